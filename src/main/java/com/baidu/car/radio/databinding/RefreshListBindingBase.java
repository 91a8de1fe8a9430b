/*
 * Holds the view references for refreshable list screens that have a back row and subtitle instead
 * of a title-bar include. The subclass's constructor passes in the mapped views; they are stored
 * once in final fields, and the single load-error include is registered as contained by this
 * binding.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.view.InnerRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class RefreshListBindingBase extends ViewDataBinding {
    public final ImageView ivBack;
    public final LoadErrorBinding loadError;
    public final InnerRecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;
    public final LinearLayout titleView;
    public final TextView tvCity;
    public final TextView tvSubtitle;
    public final FrameLayout viewBack;
    public final ViewFlipper loadingFlipper;

    /**
     * The flipper arrives as loadingFlipper, not viewFlipper as in the other base classes, so code
     * that uses several of these bindings must use this name here.
     */
    protected RefreshListBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivBack, LoadErrorBinding loadError, InnerRecyclerView recyclerView, SmartRefreshLayout refreshLayout
        , LinearLayout titleView, TextView tvCity, TextView tvSubtitle, FrameLayout viewBack, ViewFlipper loadingFlipper) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.loadError = loadError;
        // Registers the include so its rebind requests go through this binding.
        setContainedBinding(this.loadError);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.titleView = titleView;
        this.tvCity = tvCity;
        this.tvSubtitle = tvSubtitle;
        this.viewBack = viewBack;
        this.loadingFlipper = loadingFlipper;
    }
}
