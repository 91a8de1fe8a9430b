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
    /**
     * Title and subtitle default to empty strings rather than null, and selectable starts false,
     * so every getter returns a usable value before any setter is called.
     */
    private String title = "";
    private String subtitle = "";
    private boolean selectable;

    public final void setTitle(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.title = str;
    }

    public final void setSelectable(boolean z) {
        this.selectable = z;
    }

    public final void setSubtitle(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.subtitle = str;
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

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
