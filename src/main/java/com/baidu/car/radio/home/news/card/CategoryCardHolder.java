/*
 * Shows a CategoryEntity as a card with a tab strip above a ViewPager2 of category pages. Tapping
 * a tab stores its index in a shared ObservableInt and moves the pager to the same index. Both
 * adapters are rebuilt only when a different entity object is bound, so rebinding the same object
 * keeps the current page and selection. Tapping the image opens the full category screen.
 */
package com.baidu.car.radio.home.news.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableInt;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.baidu.car.radio.R;
import com.baidu.car.radio.adapter.binding.BaseMediaBinding;
import com.baidu.car.radio.common.BaseDetailActivity;
import com.baidu.car.radio.databinding.CounterBinding;
import com.baidu.car.radio.databinding.HomeTabBinding;
import com.baidu.car.radio.home.news.adapter.CategoryPagerAdapter;
import com.baidu.car.radio.home.news.bean.CategoryEntity;
import com.baidu.car.radio.news.category.NewsCategoryActivity;
import com.baidu.car.radio.view.CategoryTabLayout;
import com.baidu.car.radio.vts.helper.VtsViewUtils;

public class CategoryCardHolder extends BaseMediaBinding<HomeTabBinding, CategoryEntity> {
    private final FragmentManager fragmentManager;
    private final Lifecycle lifecycle;
    private CategoryEntity category;
    private CategoryPagerAdapter categoryAdapter;
    private CategoryTabLayout.TabAdapter tagAdapter;

    public CategoryCardHolder(HomeTabBinding binding, FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(binding);

        this.fragmentManager = fragmentManager;
        this.lifecycle = lifecycle;
        // Set once here, and it reads nothing from the bound item, so it stays valid across
        // rebinds.
        binding.ivImage.setOnClickListener(v -> navigateToCategory(binding, v));
    }

    private void navigateToCategory(HomeTabBinding binding, View v) {
        BaseDetailActivity
                .startActivity(getBinding().getRoot().getContext(), NewsCategoryActivity.class,
                        binding.getRoot().getContext().getString(R.string.str_news_category));
    }

    @Override
    protected boolean isDisabled() {
        return false;
    }

    @Override
    protected void bindItem() {
        CategoryEntity newItem = getData();
        // This is a reference comparison, so a new entity object with equal content still counts
        // as changed and rebuilds both adapters.
        final boolean changed = category != newItem;

        category = newItem;
        // Swiping is off, so pages change only through tab taps.
        this.getBinding().viewPager.setUserInputEnabled(false);

        if (changed || categoryAdapter == null) {
            categoryAdapter = new CategoryPagerAdapter(fragmentManager, lifecycle, newItem.items);
            getBinding().viewPager.setAdapter(categoryAdapter);
        }

        // If items is null the tab strip is rebuilt with no tabs.
        if (changed || tagAdapter == null) {
            tagAdapter = new CategoryTabLayout.TabAdapter() {
                // Shared by every tab view this adapter creates. It starts at 0, matching the
                // first page of the new pager adapter.
                private final ObservableInt selected = new ObservableInt(0);

                private void onTabSelected(int index, View v) {
                    selected.set(index);
                    // false moves the pager without the smooth-scroll animation.
                    getBinding().viewPager.setCurrentItem(index, false);
                }

                @Override
                protected int getCount() {
                    // Reads getData() at call time rather than newItem, and gives zero tabs for a
                    // null list.
                    return getData().items == null ? 0 : getData().items.size();
                }

                @Override
                protected View createTabView(ViewGroup parent, int index) {
                    CounterBinding binding = DataBindingUtil
                            .inflate(LayoutInflater.from(getBinding().getRoot().getContext()), R.layout.item_category_tag_view, parent, false);

                    binding.setIndex(index);
                    // Each tab binds its own index and the shared counter, so every tab updates
                    // when selected changes.
                    binding.setCounter(selected);
                    String name = getData().items.get(index).name;
                    binding.labelView.setText(name);
                    binding.getRoot().setOnClickListener(v -> onTabSelected(index, v));
                    // The last argument is true only when this tab is not the selected one.
                    VtsViewUtils.speakOnClick(binding.getRoot(), name, index, vts -> binding.getIndex() != selected.get());
                    return binding.getRoot();

                }
            };
            getBinding().categoryTabLayout.setAdapter(tagAdapter);
        }
    }
}
