/*
 * Exposes a NestedScrollableHost and a ViewPager2 from one inflated layout as public final fields,
 * set once by a subclass constructor from the resolved views.
 */
package com.baidu.car.radio.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.car.radio.vip.NestedScrollableHost;

public abstract class PagerContainerBaseBinding extends ViewDataBinding {


    public final NestedScrollableHost scrollHost;

    public final ViewPager2 viewPager;

    protected PagerContainerBaseBinding(Object bindingComponent, View root, int localFieldCount, NestedScrollableHost scrollHost, ViewPager2 viewPager) {

        super(bindingComponent, root, localFieldCount);
        this.scrollHost = scrollHost;
        this.viewPager = viewPager;
    }
}
