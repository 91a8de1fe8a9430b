package com.baidu.car.radio.sdk.core.api.internal;

/**
 * Keys under which an album's favorite and unfavorite URLs are kept in the shared URL store, so
 * the subscribe calls can find the URL the album list delivered for the album.
 */
final class FavoriteUrlKeys {

    private FavoriteUrlKeys() {
    }

    static String favoriteUrlKey(String albumId) {
        return "FAVORITE_" + albumId;
    }

    static String unfavoriteUrlKey(String albumId) {
        return "UNFAVORITE_" + albumId;
    }
}
