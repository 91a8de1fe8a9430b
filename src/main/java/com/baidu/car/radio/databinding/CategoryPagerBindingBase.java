/*
 * Holds the tab layout and the pager that CategoryPagerBinding takes from its bindings array, so
 * callers can reach both views directly.
 */
package com.baidu.car.radio.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.car.radio.view.CategoryTabLayout;

/**
 * Category pager databinding.
 */
public abstract class CategoryPagerBindingBase extends ViewDataBinding {

    public final CategoryTabLayout categoryTab;
    public final ViewPager2 viewPager;

    protected CategoryPagerBindingBase(Object bindingComponent, View root, int localFieldCount
                , CategoryTabLayout categoryTab, ViewPager2 viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.categoryTab = categoryTab;
        this.viewPager = viewPager;
    }
}
