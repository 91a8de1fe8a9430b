/*
 * Decides whether a PlayItem matches an id and a source name, comparing both without regard to
 * case and forming the item's source as its module followed by its mapping key.
 */
package com.baidu.car.radio.util;

import com.baidu.car.radio.sdk.net.patch.PlayItem;

/**
 * PlayItem辅助类
 */
public final class PlayItemMatcher {

    /**
     * 判断是否是同一个PlayItem
     *
     * @param item       待判断的PlayItem
     * @param itemId     目标的itemId
     * @param sourceName 目标的sourceName
     *
     * @return true表示是同一个PlayItem
     */
    public static boolean isSameItem(PlayItem item, String itemId, String sourceName) {
        if (item == null) {
            return false;
        }

        // 判断是否指定的项目，需要结合itemId和sourceName
        String playerItemId = item.getId();
        // A null itemId argument makes equalsIgnoreCase return false, so it never matches.
        if (playerItemId == null || !playerItemId.equalsIgnoreCase(itemId)) {
            return false;
        }

        // Concatenation turns a null module or key into the text "null", so the result is never
        // null. The formula matches the sourceKey built in PlaybackBindings.
        String playerSource = item.getModule() + item.getMappingKey();
        if (playerSource == null || !playerSource.equalsIgnoreCase(sourceName)) {
            return false;
        }

        return true;
    }
}
