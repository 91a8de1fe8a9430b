/*
 * Holds news link strings: two under the audio_news host, a keyword query and a homepage with a
 * fixed sn parameter, and four vehicle or search routes under another host. NEWS_SEARCH and
 * CAR_RADIO_SEARCH_NEWS end in an open parameter, so the caller appends the keyword directly.
 */
package com.baidu.car.radio.sdk.net.dcs.upload;

/**
 * @ClassName NewsDcsUploadLinkUrl
 * @Description 链接
 **/
public class NewsDcsUploadLinkUrl {
    /**
     * 新闻查询
     */
    public static final String NEWS_SEARCH =
            "dueros://audio_news/iovQuery?type=audio&keyword=";

    /**
     * 新闻首页
     */
    public static final String NEWS_HOME_PAGE =
            "dueros://audio_news/iovHomePage?sn=1.1";

    /**
     * 车载落地页-新闻首页
     */
    public static final String CAR_RADIO_NEWS_HOME_PAGE =
            "dueros://YOUR_BOT_ID/news/homepage";

    /**
     * 车载落地页-新闻分类
     */
    public static final String CAR_RADIO_NEWS_CATEGORY =
            "dueros://YOUR_BOT_ID/news/category";

    /**
     * 车载落地页-新闻搜索
     */
    public static final String CAR_RADIO_SEARCH_NEWS =
            "dueros://YOUR_BOT_ID/search?type=news_list&query=";

    /**
     * 车载落地页-热点新闻
     */
    public static final String CAR_RADIO_HOT_NEWS =
            "dueros://YOUR_BOT_ID/search?type=hot_news";

    /**
     * Blocks instantiation, because the class only holds constants.
     */
    private NewsDcsUploadLinkUrl() {
    }
}
