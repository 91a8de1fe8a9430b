/*
 * Collects fixed link strings for music pages and actions, each pairing a host segment with a
 * path: homepage, recommendations, top lists, history, favourites, self-built and category sheet
 * lists, and searches. There are two families, one under the audio_music host and one using
 * vehicle or search routes under a second host. The class exposes only public static final String
 * values and holds no state, so callers read the fields directly. Entries ending in query= expect
 * the caller to append a search term; for example, SEARCH_SONG + "jazz" ends in
 * searchv2?query=jazz. CAR_RADIO_CHANGE_VEHICLE_MODE instead has two %s slots, filled in order
 * with a scenes value and an is_ai_feed value, so it must pass through String.format with exactly
 * two arguments.
 */
package com.baidu.car.radio.sdk.net.dcs.upload;

/**
 * @ClassName MusicDcsUploadLinkClickUrl
 * @Description 链接
 **/
public class MusicDcsUploadLinkClickUrl {

    /**
     * 主页
     */
    public static final String MUSIC_HOME_PAGE =
            "dueros://audio_music/iov/homepage";

    /**
     * 猜你喜欢
     */
    public static final String GUESS_LIKE =
            "dueros://audio_music/iov/recommend";

    /**
     * 榜单
     */
    public static final String RANKING_LIST =
            "dueros://audio_music/iov/iovtoplistv2";

    /**
     * 播放历史
     */
    public static final String PLAY_HISTORY =
            "dueros://audio_music/search/history";

    /**
     * 推荐歌曲
     */
    public static final String RECOMMENDED_SONG =
            "dueros://audio_music/iov/recommendv2";

    /**
     * 清除播放记录
     */
    public static final String CLEAR_PLAY_HISTORY =
            "dueros://audio_music/iov/clearhistorylist";

    /**
     * 最爱歌单列表
     */
    public static final String FAVORITE_LIST =
            "dueros://audio_music/iov/favoritesheetlist";

    /**
     * 最爱歌曲列表
     */
    public static final String FAVORITE_SONG_LIST =
            "dueros://audio_music/iov/favoritelist";

    /**
     * 自建歌单列表
     */
    public static final String SELF_LIST =
            "dueros://audio_music/iov/selfsheetlist";

    /**
     * 分类歌单列表
     */
    public static final String CATEGORY_LIST =
            "dueros://audio_music/iov/categorylist";

    /**
     * 搜索歌曲
     */
    public static final String SEARCH_SONG =
            "dueros://audio_music/iov/searchv2?query=";

    /**
     * 车载落地页-主页
     */
    public static final String CAR_RADIO_MUSIC_HOME_PAGE =
            "dueros://YOUR_BOT_ID/vehicle/homepage";

    /**
     * 车载落地页-猜你喜欢
     */
    public static final String CAR_RADIO_GUESS_LIKE =
            "dueros://YOUR_BOT_ID/vehicle/recommendDetail";

    /**
     * 车载落地页-歌曲搜索
     */
    public static final String CAR_RADIO_SEARCH_MUSIC =
            "dueros://YOUR_BOT_ID/search?type=song_list&query=";

    /**
     * 车载落地页-专辑搜索
     */
    public static final String CAR_RADIO_SEARCH_ALBUM =
            "dueros://YOUR_BOT_ID/search?type=album_list&query=";

    /**
     * 车载落地页-歌手搜索
     */
    public static final String CAR_RADIO_SEARCH_SINGER =
            "dueros://YOUR_BOT_ID/search?type=singer_list&query=";

    /**
     * 车载落地页-歌单搜索
     */
    public static final String CAR_RADIO_SEARCH_MUSIC_LIST =
            "dueros://YOUR_BOT_ID/search?type=sheet_list&query=";

    /**
     * 车载落地页-热歌
     */
    public static final String CAR_RADIO_HOT_MUSIC =
            "dueros://YOUR_BOT_ID/search?type=hot_music";

    /**
     * 车载落地页-最爱列表
     */
    public static final String CAR_RADIO_FAVORITE_LIST =
            "dueros://YOUR_BOT_ID/vehicle/favoriteSheetList";

    /**
     * 车载落地页-自建列表
     */
    public static final String CAR_RADIO_SELF_LIST =
            "dueros://YOUR_BOT_ID/vehicle/selfSheetList";

    /**
     * 车载落地页-分类列表
     */
    public static final String CAR_RADIO_CATEGORY_LIST =
            "dueros://YOUR_BOT_ID/vehicle/categorylist";

    /**
     * 车载落地页-榜单
     */
    public static final String CAR_RADIO_RANKING =
            "dueros://YOUR_BOT_ID/vehicle/toplist";

    /**
     * 车载落地页-歌手
     */
    public static final String CAR_RADIO_SINGER_LIST =
            "dueros://YOUR_BOT_ID/vehicle/singerList";

    /**
     * 车载落地页-AI
     */
    public static final String CAR_RADIO_CHANGE_VEHICLE_MODE =
            "dueros://YOUR_BOT_ID/getMetaFeed?scenes=%s&is_ai_feed=%s";

    /**
     * The constructor is private and empty so that nothing outside can create an instance, since
     * every member is a static constant reached through the class name.
     */
    private MusicDcsUploadLinkClickUrl() {
    }
}
