/*
 * Holds the three views of a category page layout (a cover image, a tab list and a pager) as
 * public final fields, which a concrete subclass sets once through this constructor.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public abstract class CategoryPageBaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final RecyclerView categoryTabList;
    @NonNull
    public final ViewPager2 playListPager;

    protected CategoryPageBaseBinding(@Nullable final Object bindingComponent,
            @NonNull final View root, final int localFieldCount, final ImageView coverImage,
            final RecyclerView categoryTabList, final ViewPager2 playListPager) {
        // localFieldCount tells ViewDataBinding how many observable fields the subclass may
        // register, and CategoryPageBinding passes 0.
        super(bindingComponent, root, localFieldCount);
        this.coverImage = coverImage;
        this.categoryTabList = categoryTabList;
        this.playListPager = playListPager;
    }
}
