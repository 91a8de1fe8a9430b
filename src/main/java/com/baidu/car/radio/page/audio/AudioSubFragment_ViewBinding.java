/*
 * Attaches the fragment's rvList and clLayer to the views with ids rv_list and cl_layer in the
 * given layout, failing if either is missing or has the wrong type, and clears both on unbind.
 */
package com.baidu.car.radio.page.audio;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.car.radio.R;
import com.baidu.car.radio.view.HandleKeyEventRecyclerView;
import com.baidu.car.radio.common.ui.view.layerlayout.LayerConstraintLayout;

public class AudioSubFragment_ViewBinding<T extends AudioSubFragment> implements Unbinder {
    protected T target;

    public AudioSubFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'",
                HandleKeyEventRecyclerView.class);
        target.clLayer = Utils.findRequiredViewAsType(source, R.id.cl_layer, "field 'clLayer'",
                LayerConstraintLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is cleared at the end of the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rvList = null;
        target.clLayer = null;

        this.target = null;
    }

}
