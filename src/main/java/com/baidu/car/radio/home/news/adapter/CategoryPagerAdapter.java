/*
 * Supplies a ViewPager2 with one HomeListenCategoryFragment per category item, built from that
 * item's name and id.
 */
package com.baidu.car.radio.home.news.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.baidu.car.radio.home.news.HomeListenCategoryFragment;
import com.baidu.car.radio.home.news.bean.CategoryEntity;

import java.util.List;

public class CategoryPagerAdapter extends FragmentStateAdapter {
    private final List<CategoryEntity.CategoryItem> items;

    public CategoryPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, List<CategoryEntity.CategoryItem> items) {
        super(fragmentManager, lifecycle);
        this.items = items;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {

        // The position indexes the list that the constructor stored by reference, so that index
        // must still exist when the page is created.
        return HomeListenCategoryFragment.newInstance(items.get(position).name, items.get(position).id);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero pages instead of failing.
        return items == null ? 0 : items.size();
    }
}
