/*
 * Holds one lyric result: a source identifier, the lyric text and a source name. Each of the three
 * fields is read and written through plain accessors and stays null until its setter runs.
 */
package com.baidu.car.radio.sdk.net.bean.music;

/**
 * 歌词内容实体
 */
public final class LyricContent {

    private String sourceId;

    private String lycContent;

    private String sourceName;

    public String getLycContent() {
        return lycContent;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setLycContent(final String lycContent) {
        this.lycContent = lycContent;
    }

    public void setSourceId(final String sourceId) {
        this.sourceId = sourceId;
    }

    public void setSourceName(final String sourceName) {
        this.sourceName = sourceName;
    }

    @Override
    public String toString() {
        // The source name is not part of this string, so logs show only the identifier and the
        // lyric text.
        return "LyricContent{" +
                "sourceId='" + sourceId + '\'' +
                ", lycContent='" + lycContent + '\'' +
                '}';
    }
}
