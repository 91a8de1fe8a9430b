/*
 * Abstract base binding for a menu screen that exposes the title bar, error layout, loading view,
 * tab layout and pager. It also holds the load state and title, which subclasses such as
 * CategoryTabLayoutBinding apply in setState and setTitle.
 */
package com.baidu.car.radio.databinding;

import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.view.CategoryTabLayout2;

public abstract class ActivityBaseMenuBinding extends ViewDataBinding {

    /**
     * Observable, so a subclass can register it and rebind when its value changes, as
     * CategoryTabLayoutBinding does.
     */
    protected ObservableField<LoadState> state;
    protected String title;
    public final CategoryTabLayout2 categoryTabLayout;
    public final LoadErrorBinding errorLayout;
    public final View loadingView;
    public final TitleBarBinding titleBar;
    public final ViewPager2 viewPager;

    public abstract void setState(ObservableField<LoadState> state);

    public abstract void setTitle(String title);

    protected ActivityBaseMenuBinding(Object bindingComponent, View root, int localFieldCount, LoadErrorBinding errorLayout, View loadingView, CategoryTabLayout2 categoryTabLayout, TitleBarBinding titleBar, ViewPager2 viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.errorLayout = errorLayout;
        // Attaches the included bindings to this one, so their rebind requests go through this
        // binding.
        setContainedBinding(errorLayout);
        this.loadingView = loadingView;
        this.categoryTabLayout = categoryTabLayout;
        this.titleBar = titleBar;
        setContainedBinding(titleBar);
        this.viewPager = viewPager;
    }
}
