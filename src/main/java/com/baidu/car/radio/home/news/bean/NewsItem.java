package com.baidu.car.radio.home.news.bean;

/**
 * Base of the news home feed cards. Each subclass sets its own viewType, which picks the card
 * holder in HomeNewsDataAdapter.
 */
public class NewsItem {
    public int viewType;
    public String title;
    /**
     * Cover image of the card.
     */
    public String coverUrl;
    /**
     * Page the card opens.
     */
    public String url;
    public String link;
    public String module;
    /**
     * Key of the card's news list, as loadNewsList takes it.
     */
    public String mappingKey;

    public String getTitle() {
        return title;
    }

    /**
     * Same form as PlaybackBindings.sourceKey (module + mappingKey), so a card can tell whether
     * its list is the one playing.
     */
    public String getCompositeKey() {
        return module + mappingKey;
    }
}
