/*
 * Base binding for a tab screen built around a view flipper. It holds the load-error and title bar
 * bindings, a tab layout, the flipper and a view pager, and registers both included bindings as
 * contained bindings of this one.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.ViewFlipper;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.car.radio.view.CategoryTabLayout2;

public abstract class ViewFlipperBinding extends ViewDataBinding {

    protected ViewFlipperBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 LoadErrorBinding layoutLoadError,
                                 TitleBarBinding layoutTitleBar,
                                 CategoryTabLayout2 tabLayout,
                                 ViewFlipper viewFlipper,
                                 ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutLoadError = layoutLoadError;
        // Only the two included bindings are registered as contained bindings; the tab layout,
        // flipper and pager are plain views.
        setContainedBinding(layoutLoadError);
        this.layoutTitleBar = layoutTitleBar;
        setContainedBinding(layoutTitleBar);
        this.tabLayout = tabLayout;
        this.viewFlipper = viewFlipper;
        this.viewPager = viewPager;
    }

    public final LoadErrorBinding layoutLoadError;
    public final TitleBarBinding layoutTitleBar;
    public final CategoryTabLayout2 tabLayout;
    public final ViewFlipper viewFlipper;
    public final ViewPager2 viewPager;
}
