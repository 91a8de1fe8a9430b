/*
 * Base binding for a tab screen. It holds a title bar and a load-error view as contained bindings,
 * plus a loading view, a tab layout, a view pager and a frame container. Subclasses bind an
 * observable load state through setLoadStates.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.view.CategoryTabLayout2;

public abstract class TabLayoutBinding extends ViewDataBinding {

    protected TabLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               FrameLayout flContainer, View includeLoading,
                               LoadErrorBinding layoutLoadError, CategoryTabLayout2 tabLayout,
                               TitleBarBinding layoutTitleBar,
                               ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flContainer = flContainer;
        this.includeLoading = includeLoading;
        this.layoutLoadError = layoutLoadError;
        // setContainedBinding ties each included binding to this one as its container.
        // includeLoading is a plain view with no binding of its own.
        setContainedBinding(layoutLoadError);
        this.tabLayout = tabLayout;
        this.layoutTitleBar = layoutTitleBar;
        setContainedBinding(layoutTitleBar);
        this.viewPager = viewPager;
    }

    public final FrameLayout flContainer;

    public final View includeLoading;

    public final LoadErrorBinding layoutLoadError;

    public final CategoryTabLayout2 tabLayout;

    public final TitleBarBinding layoutTitleBar;

    public final ViewPager2 viewPager;

    /**
     * Holds the last value given to setLoadStates, which the subclass reads during
     * executeBindings.
     */
    protected ObservableField<LoadState> mLoadStates;

    public abstract void setLoadStates(ObservableField<LoadState> loadStates);
}
