/*
 * Base row model holding a title, a subtitle, a selectable flag and an id, with type and cover
 * accessors that read and write viewType and coverUrl inherited from NewsItem.
 */
package com.baidu.car.radio.music.selection;

import kotlin.jvm.internal.Intrinsics;

import com.baidu.car.radio.home.news.bean.NewsItem;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 选中状态基类
 *
 */
public class SelectionState extends NewsItem {

    public static final Companion companion = new Companion(null);
    private String title = "";
    private String subtitle = "";
    private boolean selectable;
    /**
     * Id of the song, album or category the row stands for.
     */
    public String id = "";

    /**
     * The title and subtitle setters throw on null through Intrinsics, so both fields stay
     * non-null from their empty defaults.
     */
    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    public final void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public final void setSubtitle(String subtitle) {
        Intrinsics.checkNotNullParameter(subtitle, "<set-?>");
        this.subtitle = subtitle;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final boolean getSelectable() {
        return this.selectable;
    }

    /**
     * getId can be overridden, but MusicSelectionState's getKey and getRequestKey read the id
     * field directly, so an override does not change them.
     */
    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The adapter's row type (1 music, 3 news, 4 rank card), kept in viewType.
     */
    public int getType() {
        return this.viewType;
    }

    public void setType(int type) {
        this.viewType = type;
    }

    public String getCoverUrl() {
        return this.coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    /**
     * Companion has no members; its public constructor only forwards to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
