/*
 * Declares the view handles of the search screen's default page: an app bar and coordinator, a
 * history section with its list and clear icon, a hot section, and a category tab with its pager.
 * FragmentSearchDefaultBindingImpl fills them from its bindings array. Every field is final, so it
 * is set once in the constructor.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.car.radio.view.CategoryTabLayout;
import com.baidu.car.radio.view.SearchHistoryRecyclerView;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Search databinding.
 */
public abstract class FragmentSearchDefaultBinding extends ViewDataBinding {

    public final AppBarLayout appBar;
    public final CategoryTabLayout categoryTab;
    public final CoordinatorLayout coordinator;
    public final SearchHistoryRecyclerView searchHistory;
    public final LinearLayout historyLayout;
    public final LinearLayout hotLayout;
    public final ImageView clearIcon;
    public final ViewPager2 viewPager;

    /**
     * The argument order must match the casts in the subclass constructor; historyLayout and
     * hotLayout share a type, so swapping them would compile but expose the wrong section.
     */
    protected FragmentSearchDefaultBinding(Object bindingComponent, View root, int localFieldCount, AppBarLayout appBar
                , CategoryTabLayout categoryTab, CoordinatorLayout coordinator, SearchHistoryRecyclerView searchHistory
                , LinearLayout historyLayout, LinearLayout hotLayout, ImageView clearIcon, ViewPager2 viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.categoryTab = categoryTab;
        this.coordinator = coordinator;
        this.searchHistory = searchHistory;
        this.historyLayout = historyLayout;
        this.hotLayout = hotLayout;
        this.clearIcon = clearIcon;
        this.viewPager = viewPager;
    }
}
