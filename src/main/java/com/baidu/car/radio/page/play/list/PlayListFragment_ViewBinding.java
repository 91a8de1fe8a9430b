/*
 * Binds the rv_list view into PlayListFragment's rvList field and clears it on unbind. Because
 * target is set to null at the end of unbind, a second unbind throws IllegalStateException.
 */
package com.baidu.car.radio.page.play.list;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.car.radio.R;
import com.baidu.car.radio.view.HandleKeyEventRecyclerView;

/**
 * 播放列表ViewBinding
 */

public class PlayListFragment_ViewBinding<T extends PlayListFragment> implements Unbinder {
    protected T target;

    public PlayListFragment_ViewBinding(T t, View source) {
        this.target = t;

        t.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", HandleKeyEventRecyclerView.class);
    }

    @Override
    public void unbind() {
        T t = this.target;
        if (t == null) throw new IllegalStateException("Bindings already cleared.");

        t.rvList = null;

        this.target = null;
    }
}
