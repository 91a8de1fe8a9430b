/*
 * Maps each backend action name to the single handler instance that serves it. The static block
 * fills the table once, when the class is first initialized. It is a plain HashMap that anyone can
 * read or change through the public field. For every handler shown here, the key equals the string
 * that handler's getAction returns and that its matchesAction accepts, so a new entry has to use
 * the same name in both places.
 */
package com.baidu.car.radio.sdk.net.dcs;

import java.util.HashMap;

/**
 * DCS 网络请求注册表
 */
public final class HandlerRegistry {

    /**
     * key为请求后台的name，value为处理请求name的Handler
     */
    public final static HashMap HANDLERS = new HashMap<>();

    static {
        // Each of the fifty keys is distinct, so no put replaces an earlier one; if a key
        // repeated, HashMap would keep only the last handler. Because the map is declared raw, get
        // returns Object and callers must cast.
        HANDLERS.put("audio_all_category", new AudioAllCategoryHandler());
        HANDLERS.put("radio_favorite", new RadioFavoriteHandler());
        HANDLERS.put("news_all_category", new NewsAllCategoryHandler());
        HANDLERS.put("audio_one_click_album", new OneClickAlbumHandler());
        HANDLERS.put("search_song", new SearchSongHandler());
        HANDLERS.put("radio_homepage", new RadioHomepageHandler());
        HANDLERS.put("audio_pay_options", new PayOptionsHandler());
        HANDLERS.put("search_album", new SearchAlbumHandler());
        HANDLERS.put("music_all_category", new MusicAllCategoryHandler());
        HANDLERS.put("music_self_list", new MusicSelfListHandler());
        HANDLERS.put("hot_radio", new HotRadioHandler());
        HANDLERS.put("ai_favorite_decoupling", new FavoriteDecouplingHandler());
        HANDLERS.put("premium_vip_all_categories", new PremiumVipAllCategoriesHandler());
        HANDLERS.put("music_refresh_list", new MusicRefreshListHandler());
        HANDLERS.put("search_radio", new SearchRadioHandler());
        HANDLERS.put("hot_music", new HotMusicHandler());
        HANDLERS.put("audio_delete_recent_play", new AudioDeleteRecentPlayHandler());
        HANDLERS.put("search_music_list", new SearchMusicListHandler());
        HANDLERS.put("audio_one_click_audio", new OneClickAudioHandler());
        HANDLERS.put("radio_del_recent", new RadioDelRecentHandler());
        HANDLERS.put("hot_audio", new HotAudioHandler());
        HANDLERS.put("search_audio", new SearchAudioHandler());
        HANDLERS.put("music_random_decoupling", new MusicRandomDecouplingHandler());
        // audio_recent_play and radio_recent_play are separate keys with separate handlers, so
        // lookups need the exact, case-sensitive name.
        HANDLERS.put("audio_recent_play", new RecentPlayHandler());
        HANDLERS.put("audio_vip_zone", new VipZoneHandler());
        HANDLERS.put("music_guess_like", new MusicGuessLikeHandler());
        HANDLERS.put("radio_get_channel_detail", new RadioChannelDetailHandler());
        HANDLERS.put("audio_check_subscription", new AudioCheckSubscriptionHandler());
        HANDLERS.put("hot_news", new HotNewsHandler());
        HANDLERS.put("audio_subscribe_in_player", new SubscribeInPlayerHandler());
        HANDLERS.put("audio_pay_page", new PayPageHandler());
        HANDLERS.put("music_singer_list", new MusicSingerListHandler());
        HANDLERS.put("radio_del_favorite", new RadioDelFavoriteHandler());
        HANDLERS.put("search_singer", new SearchSingerHandler());
        HANDLERS.put("music_favorite_decoupling", new MusicFavoriteDecouplingHandler());
        HANDLERS.put("music_category_music_list", new MusicCategoryMusicListHandler());
        HANDLERS.put("premium_vip_all_product", new PremiumVipAllProductHandler());
        HANDLERS.put("radio_my_favorite", new RadioMyFavoriteHandler());
        // For example, get("audio_homepage") yields the HomepageHandler built here, and the same
        // instance on every later lookup.
        HANDLERS.put("audio_homepage", new HomepageHandler());
        HANDLERS.put("music_recent_decoupling", new MusicRecentDecouplingHandler());
        HANDLERS.put("radio_all_category", new RadioAllCategoryHandler());
        HANDLERS.put("audio_purchased", new PurchasedHandler());
        HANDLERS.put("radio_recent_play", new RadioRecentPlayHandler());
        HANDLERS.put("music_favorite_album", new MusicFavoriteAlbumHandler());
        HANDLERS.put("audio_get_subscribed", new GetSubscribedHandler());
        HANDLERS.put("music_homepage", new MusicHomepageHandler());
        HANDLERS.put("music_all_rank", new MusicAllRankHandler());
        HANDLERS.put("news_homepage", new NewsHomepageHandler());
        HANDLERS.put("search_news", new SearchNewsHandler());
        // A name that is not registered yields null from get.
        HANDLERS.put("radio_city_list", new RadioCityListHandler());
    }
}
