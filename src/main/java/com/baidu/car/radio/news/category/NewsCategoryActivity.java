/*
 * News category screen that gives the shared detail activity its view model class and builds a
 * media list fragment for each category position.
 */
package com.baidu.car.radio.news.category;

import com.baidu.car.radio.common.BaseCategoryViewModel;
import com.baidu.car.radio.common.BaseDetailActivity;
import com.baidu.car.radio.common.MediaListFragment;
import com.baidu.car.radio.music.favorite.BaseMyMediaFragment;

public class NewsCategoryActivity extends BaseDetailActivity {
    @Override
    protected BaseMyMediaFragment createFragment(int position) {
        // The position indexes the inherited categories list, so it must be below that list's
        // size. Each page is keyed by the id of its category.
        return MediaListFragment.newInstance(categories.get(position).getId(), "NEWS", false, -1);
    }

    @Override
    protected <T extends BaseCategoryViewModel> Class<T> getViewModelClass() {
        return (Class<T>) NewsCategoryViewModel.class;
    }
}
