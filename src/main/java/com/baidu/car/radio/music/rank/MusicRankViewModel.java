/*
 * Loads the music rank category list from the SDK and reports the load through the inherited state
 * and category LiveData. Each successful load also refreshes a static copy of the categories.
 */
package com.baidu.car.radio.music.rank;

import com.baidu.car.radio.common.BaseCategoryViewModel;
import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.RenderCategoryEntity;
import com.baidu.car.radio.sdk.core.bean.RenderCategoryListEntity;

import java.util.ArrayList;
import java.util.List;

public class MusicRankViewModel extends BaseCategoryViewModel {
    /**
     * Static, so it outlives any one view model instance and is shared by all of them. It is empty
     * until a load succeeds, and it keeps the last successful list after later failures.
     */
    public static final List<RenderCategoryEntity> categories = new ArrayList<>();

    @Override
    public void refresh() {
        CarRadioSdk.getMusicApi().loadMusicRankList(new CarRadioDataCallback<RenderCategoryListEntity>() {
            @Override
            public void onStart() {
                loadStateData.postValue(LoadState.LOADING);
            }

            @Override
            public void onSuccess(RenderCategoryListEntity data) {
                onRankLoaded(data);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                loadStateData.postValue(LoadState.ERROR);
            }

            public void onRankLoaded(RenderCategoryListEntity entity) {
                // State is posted as FINISH before the categories, so an observer of the state can
                // see FINISH while the category value still holds the old list.
                loadStateData.postValue(LoadState.FINISH);
                categoriesData.postValue(entity.getCategoryList());
                // Clear then add replaces the old list in place, so code holding a reference to
                // this list sees the new categories without taking a new reference.
                categories.clear();
                categories.addAll(entity.getCategoryList());
            }
        }, false);
    }
}
