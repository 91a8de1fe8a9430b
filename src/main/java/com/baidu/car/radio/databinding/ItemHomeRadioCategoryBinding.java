/*
 * Base binding type holding a CategoryTabLayout2, a cover image and a ViewPager2 as public final
 * fields. CategoryTabBinding fills them from its mapped view slots.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.car.radio.view.CategoryTabLayout2;

public abstract class ItemHomeRadioCategoryBinding extends ViewDataBinding {
    @NonNull
    public final CategoryTabLayout2 tabLayout;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Argument order is tab layout, cover image, pager, so a subclass must pass its slots in this
     * order rather than in slot order.
     */
    protected ItemHomeRadioCategoryBinding(@Nullable final Object bindingComponent,
            @NonNull final View root, final int localFieldCount,
            final CategoryTabLayout2 tabLayout, final ImageView coverImage,
            final ViewPager2 viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.tabLayout = tabLayout;
        this.coverImage = coverImage;
        this.viewPager = viewPager;
    }
}
