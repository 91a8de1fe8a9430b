/*
 * Shows a group of audio categories as a custom tab strip above a ViewPager2, with one
 * AudioCategoryFragment page per category. bindItem rebuilds the pager and tab adapters only when
 * a different HomeCategoriesItem object is bound or an adapter is missing, so binding the same
 * group again keeps the current pages and tab selection. Tabs and pages share position numbers:
 * tapping a tab marks it selected and jumps the pager to the same index. Tapping the background
 * image opens the full categories screen.
 */
package com.baidu.car.radio.audio.home.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableInt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.baidu.car.radio.R;
import com.baidu.car.radio.audio.categories.AudioCategoriesActivity;
import com.baidu.car.radio.audio.home.category.AudioCategoryFragment;
import com.baidu.car.radio.audio.home.model.HomeCategoriesItem;
import com.baidu.car.radio.audio.home.model.HomeCategory;
import com.baidu.car.radio.databinding.CategoryPagerBaseBinding;
import com.baidu.car.radio.databinding.CounterBinding;
import com.baidu.car.radio.view.CategoryTabLayout;
import com.baidu.car.radio.vts.core.VtsNodeInfo;
import com.baidu.car.radio.vts.helper.VtsViewUtils;

import java.util.List;

public class CategoryTabViewHolder extends LifecycleBindingViewHolder<CategoryPagerBaseBinding, HomeCategoriesItem> {

    private final FragmentManager fragmentManager;

    private CategoryPagerAdapter pagerAdapter;
    private CategoryTabLayout.TabAdapter tabAdapter;

    private HomeCategoriesItem currentGroup;

    public CategoryTabViewHolder(CategoryPagerBaseBinding binding, LifecycleOwner lifecycleOwner,
                                 FragmentManager fragmentManager) {
        super(binding, lifecycleOwner);
        this.fragmentManager = fragmentManager;

        binding.backgroundImage.setOnClickListener(CategoryTabViewHolder::openCategories);
    }

    private static void openCategories(View view) {
        Context context = view.getContext();
        context.startActivity(new Intent(context, AudioCategoriesActivity.class));
    }

    @Override
    protected boolean isDisabled() {
        return false;
    }

    @Override
    protected void bindItem() {
        final CategoryPagerBaseBinding binding = getBinding();
        final HomeCategoriesItem group = getData();
        // This is an identity check, not equals, so an equal but new group object still forces new
        // adapters.
        final boolean forceUpdate = group != currentGroup;
        currentGroup = group;

        if (forceUpdate || pagerAdapter == null) {
            // The pager is built even when categories is null; its adapter then reports zero
            // pages.
            pagerAdapter = new CategoryPagerAdapter(fragmentManager, lifecycleOwner.getLifecycle(), group.categories);
            binding.viewPager.setAdapter(pagerAdapter);
        }

        // Without categories the method stops after the pager and builds no tab adapter.
        if (group.categories == null) {
            return;
        }

        if (forceUpdate || tabAdapter == null) {
            tabAdapter = new CategoryTabLayout.TabAdapter() {

                // Selected tab index, handed to every tab's binding through setCounter so each tab
                // can compare it with its own index; it starts at the first tab.
                private final ObservableInt selectedPosition = new ObservableInt(0);

                @Override
                protected int getCount() {
                    return group.categories.size();
                }

                @Override
                protected View createTabView(ViewGroup parent, int position) {
                    final Context context = getBinding().getRoot().getContext();
                    final CounterBinding tabBinding = DataBindingUtil.inflate(
                            LayoutInflater.from(context),
                            R.layout.item_category_tag_view,
                            parent,
                            false);
                    tabBinding.setIndex(position);
                    tabBinding.setCounter(selectedPosition);

                    final String name = group.categories.get(position).title;
                    tabBinding.labelView.setText(name);
                    tabBinding.getRoot().setOnClickListener(view -> onTabClicked(position, view));

                    // The predicate is true when this tab's bound index differs from
                    // selectedPosition; for example, with tab 2 selected, tab 2's node gives false
                    // and tab 0's gives true.
                    VtsViewUtils.speakOnClick(
                            tabBinding.getRoot(),
                            name,
                            position,
                            node -> isNotSelected(tabBinding, node)
                    );

                    return tabBinding.getRoot();
                }

                private boolean isNotSelected(CounterBinding tabBinding, VtsNodeInfo node) {
                    return tabBinding.getIndex() != selectedPosition.get();
                }

                // The selection is updated before the pager moves, and passing false switches off
                // the smooth-scroll animation.
                private void onTabClicked(int position, View ignored) {
                    selectedPosition.set(position);

                    final CategoryPagerBaseBinding binding = getBinding();
                    binding.viewPager.setCurrentItem(position, false);
                }
            };
            //将CategoryTabLayout的基础逻辑同viewPager2绑定在一起
            binding.categoryTab.setAdapter(tabAdapter);
        }
    }

    /**
     * One fragment per category, created from the category's id and title and tied to the owner's
     * Lifecycle; a null list gives zero pages.
     */
    private class CategoryPagerAdapter extends FragmentStateAdapter {

        private final List<HomeCategory> items;

        public CategoryPagerAdapter(FragmentManager fm, Lifecycle lifecycle,
                                    List<HomeCategory> items) {
            super(fm, lifecycle);
            this.items = items;
        }

        @Override
        public Fragment createFragment(int position) {
            HomeCategory item = items.get(position);
            return AudioCategoryFragment.newInstance(item.categoryId, item.title);
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }
    }
}
