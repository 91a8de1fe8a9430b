/*
 * Declares typed references to a pager screen's title bar, its three linear layouts and its
 * ViewPager2, plus an observable page index that drives selection. A generated subclass supplies
 * the views from the inflated layout and implements setPageIndex.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

public abstract class PagerMenuBinding extends ViewDataBinding {
    protected ObservableInt pageIndex;

    public final LinearLayout albumLayout;
    public final LinearLayout menuLayout;
    public final LinearLayout singleLayout;

    public final TitleBarBinding titleBar;

    public final ViewPager2 viewPager;

    protected PagerMenuBinding(Object bindingComponent, View root, int localFieldCount, TitleBarBinding titleBar,
            LinearLayout menuAll, LinearLayout menuSingle, LinearLayout menuAlbum, ViewPager2 viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.titleBar = titleBar;
        // The title bar is registered as a child binding, so the base class runs its pending
        // bindings along with this one.
        setContainedBinding(this.titleBar);
        this.menuLayout = menuAll;
        this.singleLayout = menuSingle;
        this.albumLayout = menuAlbum;
        this.viewPager = viewPager;
    }

    public abstract void setPageIndex(ObservableInt pageIndex);
}
