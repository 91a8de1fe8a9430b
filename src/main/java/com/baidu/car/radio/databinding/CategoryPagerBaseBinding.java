/*
 * Abstract binding for a category pager screen that holds its tab layout, background image and
 * ViewPager2, all assigned once in the constructor. It declares no bound variables.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.car.radio.view.CategoryTabLayout;

public abstract class CategoryPagerBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final CategoryTabLayout categoryTab;
    @NonNull
    public final ImageView backgroundImage;
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * The views are final and non-null, so they stay fixed for the binding's life; localFieldCount
     * passes straight to ViewDataBinding.
     */
    protected CategoryPagerBaseBinding(Object bindingComponent, View root, int localFieldCount,
                                 CategoryTabLayout categoryTab,
                                 ImageView backgroundImage,
                                 ViewPager2 viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.categoryTab = categoryTab;
        this.backgroundImage = backgroundImage;
        this.viewPager = viewPager;
    }

}
