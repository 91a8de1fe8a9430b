/*
 * Binds the fragment's recycler view and layer container by id and type. unbind clears them again
 * and throws if run a second time.
 */
package com.baidu.car.radio.page.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.car.radio.R;
import com.baidu.car.radio.view.HandleKeyEventRecyclerView;
import com.baidu.car.radio.common.ui.view.layerlayout.LayerConstraintLayout;

public class MediaListFragment_ViewBinding<T extends MediaListFragment> implements Unbinder {
    protected T target;
    public MediaListFragment_ViewBinding(T target, View view) {
        this.target = target;
        // Both views must exist in fragment_media_list with these exact types, or construction
        // throws before setupRecyclerView can use them.
        target.rvList = Utils.findRequiredViewAsType(view, R.id.rv_list, "field 'rvList'", HandleKeyEventRecyclerView.class);
        target.clLayer = Utils.findRequiredViewAsType(view, R.id.cl_layer, "field 'clLayer'", LayerConstraintLayout.class);
    }

    @Override
    public void unbind() {
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.rvList = null;
        t.clLayer = null;
        this.target = null;
    }
}
