package com.baidu.media.data.note;

/**
 * A note shown in the player's note banners: title, content and a second line.
 */
public class NoteInfo {
    private final String title;
    private final String content;
    private final String subContent;

    public NoteInfo(String title, String content, String subContent) {
        this.title = title;
        this.content = content;
        this.subContent = subContent;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSubContent() {
        return subContent;
    }
}
