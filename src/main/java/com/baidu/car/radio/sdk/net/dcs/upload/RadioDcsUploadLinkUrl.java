/*
 * Gathers radio link strings under the audio_live host, plus a few search routes under another
 * host. They cover recommendation feeds, history, favourites, city and category lists, and their
 * vehicle-page counterparts. Some constants fix their query parameters: RECENT_PLAY_URL and
 * CAR_RADIO_QUERY_ONLINE_RADIO always request page 1 with pageSize 20, so a caller that needs
 * another page must build its own string. CAR_RADIO_RADIO_DELETE_HISTORY and
 * CAR_RADIO_RADIO_DELETE_FAVORITES end in listId=, and the search entries end in query=, so the
 * caller appends the id or term. The clear and favorite-get entries carry their action in the
 * query string itself.
 */
package com.baidu.car.radio.sdk.net.dcs.upload;

/**
 * @ClassName RadioDcsUploadLinkUrl
 * @Description 链接
 **/
public class RadioDcsUploadLinkUrl {

    /**
     * 推荐列表
     */
    public static final String DAILY_RECOMMEND_URL =
            "dueros://audio_live/api/iovRec";

    /**
     * 本地推荐列表
     */
    public static final String LOCAL_RECOMMEND_URL =
            "dueros://audio_live/api/iovRecLBS";

    /**
     * 近期播放列表
     */
    public static final String RECENT_PLAY_URL =
            "dueros://audio_live/api/history?pageSize=20&page=1&policy=time";

    /**
     * 城市列表
     */
    public static final String QUERY_CITY_LIST =
            "dueros://audio_live/api/iovCity";

    /**
     * 收藏列表
     */
    public static final String QUERY_FAVORITE_LIST =
            "dueros://audio_live/api/favorite?action=get";

    /**
     * 清除播放记录
     */
    public static final String CLEAR_RECENT_PLAY_RECORD =
            "dueros://audio_live/api/history?action=clear";

    /**
     * 电台分类列表
     */
    public static final String RADIO_CATEGORY_LIST =
            "dueros://audio_live/api/typelist";

    /**
     * 车载落地页-首页
     */
    public static final String CAR_RADIO_RADIO_HOME_PAGE =
            "dueros://audio_live/vehicle/homepage";

    /**
     * 车载落地页-网络电台
     */
    public static final String CAR_RADIO_QUERY_ONLINE_RADIO =
            "dueros://audio_live/api/channel/iovFilter?pageSize=20&page=1&iovcmd=network";

    /**
     * 车载落地页-电台搜索
     */
    public static final String CAR_RADIO_SEARCH_RADIO =
            "dueros://YOUR_BOT_ID/search?type=radio_list&query=";

    /**
     * 车载落地页-电台历史
     */
    public static final String CAR_RADIO_RADIO_HISTORY =
            "dueros://audio_live/vehicle/historyList";

    /**
     * 车载落地页-电台历史删除
     */
    public static final String CAR_RADIO_RADIO_DELETE_HISTORY =
            "dueros://audio_live/vehicle/historyDelList?listId=";

    /**
     * 车载落地页-电台历史清空
     */
    public static final String CAR_RADIO_RADIO_CLEAR_HISTORY =
            "dueros://audio_live/vehicle/historyClear";

    /**
     * 车载落地页-电台收藏列表
     */
    public static final String CAR_RADIO_RADIO_FAVORITE_LIST =
            "dueros://audio_live/vehicle/favoriteList";

    /**
     * 车载落地页-电台收藏删除
     */
    public static final String CAR_RADIO_RADIO_DELETE_FAVORITES =
            "dueros://audio_live/vehicle/favoriteDelList?listId=";

    /**
     * 车载落地页-电台收藏清空
     */
    public static final String CAR_RADIO_RADIO_CLEAR_FAVORITES =
            "dueros://audio_live/vehicle/favoriteClear";

    /**
     * 车载落地页-电台分类列表
     */
    public static final String CAR_RADIO_RADIO_CATEGORY =
            "dueros://audio_live/vehicle/category";

    /**
     * 车载落地页-电台城市列表
     */
    public static final String CAR_RADIO_RADIO_CITY_LIST =
            "dueros://audio_live/vehicle/cityList";

    /**
     * 车载落地页-电台城市详情
     */
    public static final String CAR_RADIO_RADIO_CITY_DETAIL =
            "dueros://audio_live/vehicle/cityDetail";

    /**
     * 车载落地页-热门电台
     */
    public static final String CAR_RADIO_HOT_RADIO =
            "dueros://YOUR_BOT_ID/search?type=hot_radio";

    /**
     * The private constructor keeps this class a pure constant holder, so no instance is ever
     * created and there is no per-instance state to manage.
     */
    private RadioDcsUploadLinkUrl() {
    }
}
