package com.baidu.media.helper;

import com.baidu.media.bean.base.MediaBean;
import com.baidu.media.bean.base.MediaFromType;

/**
 * Builds the arguments of {@link com.baidu.media.data.collect.CollectRepository#collect}: the
 * category of an item's source and the item's collect parameter.
 */
public final class CollectParamBuilder {
    public static final String CATEGORY_MUSIC = "music";
    public static final String CATEGORY_AUDIO = "audio";
    public static final String CATEGORY_NEWS = "news";

    private CollectParamBuilder() {
    }

    /**
     * @return "like:id" to collect the item, "unlike:id" to remove it
     */
    public static String buildCollectParam(MediaBean bean, boolean like) {
        return (like ? "like:" : "unlike:") + bean.getId();
    }

    /** The category of a {@link MediaFromType}; empty for sources that cannot be collected. */
    public static String getCategory(int fromType) {
        switch (fromType) {
            case MediaFromType.MUSIC:
                return CATEGORY_MUSIC;
            case MediaFromType.AUDIO:
                return CATEGORY_AUDIO;
            case MediaFromType.NEWS:
                return CATEGORY_NEWS;
            default:
                return "";
        }
    }
}
