/*
 * Names each kind of list the player can play and pairs it with a numeric index and the source
 * type of its items. fromIndex maps an index back to a constant by scanning values(), and the
 * static helpers classify a type; each helper returns false for null.
 */
package com.baidu.media.bean.base;

/**
 * The kind of list the player plays. The index travels in intents and bundles (-1 for none);
 * the from type is the {@link MediaFromType} of the list's items.
 */
public enum MediaPlayListType {
    DEFAULT_UNKNOWN(-1, MediaFromType.DEFAULT_UNKNOWN),
    MUSIC(0, MediaFromType.MUSIC),
    DAILY(1, MediaFromType.MUSIC),
    LIKE(2, MediaFromType.MUSIC),
    SELF(3, MediaFromType.MUSIC),
    RECENT_PLAY(4, MediaFromType.MUSIC),
    SEARCH_MUSIC(5, MediaFromType.MUSIC),
    VOICE_MUSIC(6, MediaFromType.MUSIC),
    AUDIO(7, MediaFromType.AUDIO),
    RECENT_AUDIO(8, MediaFromType.AUDIO),
    SEARCH_AUDIO(9, MediaFromType.AUDIO),
    VOICE_AUDIO(10, MediaFromType.AUDIO),
    NEWS(11, MediaFromType.NEWS),
    SEARCH_NEWS(12, MediaFromType.NEWS),
    VOICE_NEWS(13, MediaFromType.NEWS),
    LOCAL(14, MediaFromType.LOCAL),
    NATIVE_RADIO(15, MediaFromType.NATIVE_RADIO);

    /**
     * Distinct for every constant here, so fromIndex finds at most one match.
     */
    private final int index;
    private final int fromType;

    MediaPlayListType(int index, int fromType) {
        this.index = index;
        this.fromType = fromType;
    }

    public int getIndex() {
        return index;
    }

    public int getFromType() {
        return fromType;
    }

    /**
     * @return the type with this index, or null for -1 and unknown indexes
     */
    public static MediaPlayListType fromIndex(int index) {
        // Any negative index, including DEFAULT_UNKNOWN's own -1, stops here, so fromIndex never
        // returns DEFAULT_UNKNOWN.
        if (index < 0) {
            return null;
        }
        // A linear scan over the 17 constants: 7 gives AUDIO, while 16 matches nothing and gives
        // null.
        for (MediaPlayListType type : values()) {
            if (type.index == index) {
                return type;
            }
        }
        return null;
    }

    public static boolean isMusicList(MediaPlayListType type) {
        // Tests the source type, not the constant, so DAILY, LIKE and the search and voice music
        // lists count as music too.
        return type != null && type.fromType == MediaFromType.MUSIC;
    }

    public static boolean isAudio(MediaPlayListType type) {
        return type != null && type.fromType == MediaFromType.AUDIO;
    }

    public static boolean isAudioList(MediaPlayListType type) {
        // The same test as isAudio.
        return isAudio(type);
    }

    public static boolean isNewsList(MediaPlayListType type) {
        return type != null && type.fromType == MediaFromType.NEWS;
    }

    public static boolean isRecentList(MediaPlayListType type) {
        // Compares constants by identity; only these two types count as recent.
        return type == RECENT_PLAY || type == RECENT_AUDIO;
    }

    public static boolean isSearchList(MediaPlayListType type) {
        return type == SEARCH_MUSIC || type == SEARCH_AUDIO || type == SEARCH_NEWS;
    }

    public static boolean isVoiceList(MediaPlayListType type) {
        return type == VOICE_MUSIC || type == VOICE_AUDIO || type == VOICE_NEWS;
    }
}
