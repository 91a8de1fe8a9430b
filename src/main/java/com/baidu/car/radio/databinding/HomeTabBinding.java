/*
 * Abstract base that holds the category tab strip, header image and page pager of the home tab
 * layout, and forwards the observable-slot count to ViewDataBinding. Subclasses supply the three
 * views from their mapped bindings.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.car.radio.view.CategoryTabLayout;

public abstract class HomeTabBinding extends ViewDataBinding {

    public final CategoryTabLayout categoryTabLayout;

    public final ImageView ivImage;

    public final ViewPager2 viewPager;

    protected HomeTabBinding(Object bindingComponent, View view, int localFieldCount,
                          CategoryTabLayout categoryTabLayout,
                          ImageView ivImage,
                          ViewPager2 viewPager) {
        super(bindingComponent, view, localFieldCount);
        this.categoryTabLayout = categoryTabLayout;
        this.ivImage = ivImage;
        this.viewPager = viewPager;
    }
}
