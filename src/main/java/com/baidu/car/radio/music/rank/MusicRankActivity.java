/*
 * Rank screen that gives the shared detail activity its view model class and builds one album
 * fragment for each position, passing the position straight through.
 */
package com.baidu.car.radio.music.rank;

import com.baidu.car.radio.common.BaseCategoryViewModel;
import com.baidu.car.radio.common.BaseDetailActivity;
import com.baidu.car.radio.common.MusicAlbumFragment;
import com.baidu.car.radio.music.favorite.BaseMyMediaFragment;

public class MusicRankActivity extends BaseDetailActivity {
    @Override
    protected BaseMyMediaFragment createFragment(int position) {
        // The first two arguments are fixed for every position, so only the position differs
        // between pages.
        return MusicAlbumFragment.newInstance(3, "", position);
    }

    @Override
    protected <T extends BaseCategoryViewModel> Class<T> getViewModelClass() {
        return (Class<T>) MusicRankViewModel.class;
    }
}
