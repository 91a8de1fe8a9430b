package com.baidu.car.radio.music.selection;

import kotlin.jvm.internal.Intrinsics;

import androidx.databinding.ObservableField;

import com.baidu.car.radio.common.business.status.LoadState2;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 音乐选中状态类
 *
 */
public final class MusicSelectionState extends SelectionState {
    /**
     * ids has no default, so getIds returns null until setIds is called. The list is stored as
     * given, without a copy.
     */
    private List<String> ids;

    private String label = "";

    private String keyword = "";

    /**
     * getCounter returns this same AtomicInteger every time and nothing here resets it. Callers
     * share one count, so increments from several threads are not lost.
     */
    private AtomicInteger counter = new AtomicInteger(0);

    /**
     * 加载状态观察接口
     *
     */
    private final ObservableField<LoadState2> loadState = new ObservableField<>(LoadState2.NONE);

    public final void setIds(List<String> list) {
        this.ids = list;
    }

    public final void setLabel(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.label = str;
    }

    public final void setKeyword(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.keyword = str;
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

    public final ObservableField<LoadState2> getLoadState() {
        return this.loadState;
    }


}
