package com.baidu.car.radio.music.selection;

import kotlin.jvm.internal.Intrinsics;

import androidx.databinding.ObservableField;

import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.vts.key.VtsKeyed;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 音乐选中状态类
 *
 */
public final class MusicSelectionState extends SelectionState implements VtsKeyed {
    /**
     * ids has no default, so getIds returns null until setIds is called. The list is stored as
     * given, without a copy.
     */
    private List<String> ids;

    private String label = "";

    private String keyword = "";

    /**
     * Id of the source list the row was built from.
     */
    public String sourceId = "";

    /**
     * Category the row belongs to (singer search results: the singer's name).
     */
    public String categoryTitle = "";

    /**
     * Text shown for the row where title carries the item id.
     */
    public String itemTitle = "";

    /**
     * Duration text of the row's track, as the row shows it; null shows none.
     */
    public String duration;

    /**
     * The list loaded for this row; set once its load has finished.
     */
    public MediaListEntity mediaListEntity;

    /**
     * getCounter returns this same AtomicInteger every time and nothing here resets it. Callers
     * share one count, so increments from several threads are not lost.
     */
    private AtomicInteger counter = new AtomicInteger(0);

    /**
     * 加载状态观察接口
     *
     */
    private final ObservableField<LoadState> loadState = new ObservableField<>(LoadState.NONE);

    public final void setIds(List<String> list) {
        this.ids = list;
    }

    public final void setLabel(String label) {
        Intrinsics.checkNotNullParameter(label, "<set-?>");
        this.label = label;
    }

    public final void setKeyword(String keyword) {
        Intrinsics.checkNotNullParameter(keyword, "<set-?>");
        this.keyword = keyword;
    }

    public final List<String> getIds() {
        return this.ids;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getKeyword() {
        return this.keyword;
    }

    public final AtomicInteger getCounter() {
        return this.counter;
    }

    public final ObservableField<LoadState> getLoadState() {
        return this.loadState;
    }

    /**
     * Key under which the row's list is requested: the id the server gave the album or category.
     */
    public final String getRequestKey() {
        return this.id;
    }

    @Override
    public String getKey() {
        return this.id;
    }


}
