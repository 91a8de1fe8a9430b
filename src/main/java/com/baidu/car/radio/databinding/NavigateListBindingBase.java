/*
 * Holds the public view references of the navigation list layout for code that uses the binding.
 * The subclass's constructor passes in the mapped views and the load-error include; they are
 * stored once in final fields, and the include is registered as contained by this binding.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.common.ui.view.recyclerview.CustomScrollBar;
import com.baidu.car.radio.common.ui.view.recyclerview.HorizontalShadeRecyclerView;
import com.baidu.car.radio.view.NavigateBar;

public abstract class NavigateListBindingBase extends ViewDataBinding {
    public final TextView highlightTip;
    public final ImageView ivBack;
    public final NavigateBar navigateBar;
    public final LoadErrorBinding loadError;
    public final HorizontalShadeRecyclerView recyclerList;
    public final CustomScrollBar scrollBar;
    public final LinearLayout titleView;
    public final TextView tvCity;
    public final TextView tvTitle;
    public final FrameLayout viewBack;
    public final ViewFlipper viewFlipper;

    /**
     * The parameters are stored in the same order they are declared; the subclass must cast each
     * array slot to the matching type, because a slot mix-up fails only at run time with a
     * ClassCastException.
     */
    protected NavigateListBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , TextView highlightTip, ImageView ivBack, NavigateBar navigateBar, LoadErrorBinding loadError
        , HorizontalShadeRecyclerView recyclerList, CustomScrollBar scrollBar, LinearLayout titleView, TextView tvCity
        , TextView tvTitle, FrameLayout viewBack, ViewFlipper viewFlipper) {
        super(_bindingComponent, _root, _localFieldCount);
        this.highlightTip = highlightTip;
        this.ivBack = ivBack;
        this.navigateBar = navigateBar;
        this.loadError = loadError;
        // Registers the include as contained by this binding, so rebind requests from it go
        // through this binding.
        setContainedBinding(this.loadError);
        this.recyclerList = recyclerList;
        this.scrollBar = scrollBar;
        this.titleView = titleView;
        this.tvCity = tvCity;
        this.tvTitle = tvTitle;
        this.viewBack = viewBack;
        this.viewFlipper = viewFlipper;
    }
}
