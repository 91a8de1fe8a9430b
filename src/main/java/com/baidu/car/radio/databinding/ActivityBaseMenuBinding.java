package com.baidu.car.radio.databinding;

import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.car.radio.common.business.status.LoadState2;
import com.baidu.car.radio.view.CategoryTabLayout2;

/**
 * Base for the category tab layout binding. titleBar and errorLayout are nested bindings. The
 * other fields are plain views.
 */
public abstract class ActivityBaseMenuBinding extends ViewDataBinding {

    protected ObservableField<LoadState2> state;
    protected String title;
    public final CategoryTabLayout2 categoryTabLayout;
    public final LoadErrorBinding errorLayout;
    public final View loadingView;
    public final TitleBarBinding titleBar;
    public final ViewPager2 viewPager;

    /**
     * A subclass must store the observable, register it for change tracking and request a rebind.
     */
    public abstract void setState(ObservableField<LoadState2> state);

    public abstract void setTitle(String str);

    protected ActivityBaseMenuBinding(Object bindingComponent, View root, int localFieldCount, LoadErrorBinding errorLayout2, View loadingView2, CategoryTabLayout2 categoryTabLayout2, TitleBarBinding titleBar2, ViewPager2 viewPager2) {
        super(bindingComponent, root, localFieldCount);
        this.errorLayout = errorLayout2;
        // Registering as a contained binding ties the nested binding's lifecycle and rebinds to
        // this one.
        setContainedBinding(errorLayout2);
        this.loadingView = loadingView2;
        this.categoryTabLayout = categoryTabLayout2;
        this.titleBar = titleBar2;
        setContainedBinding(titleBar2);
        this.viewPager = viewPager2;
    }
}
