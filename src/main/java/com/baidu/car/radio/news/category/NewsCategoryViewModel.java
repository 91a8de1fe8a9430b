/*
 * Loads all news categories from the SDK and reports the load through the inherited state and
 * category LiveData. Unlike the rank model, it keeps no static copy.
 */
package com.baidu.car.radio.news.category;

import com.baidu.car.radio.common.BaseCategoryViewModel;
import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.RenderCategoryListEntity;

public class NewsCategoryViewModel extends BaseCategoryViewModel {

    @Override
    public void refresh() {
        CarRadioSdk.getNewsApi().loadNewsAllCategory(new CarRadioDataCallback<RenderCategoryListEntity>() {
            @Override
            public void onStart() {
                loadStateData.postValue(LoadState.LOADING);
            }

            @Override
            public void onSuccess(RenderCategoryListEntity data) {
                onCategoriesLoaded(data);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                loadStateData.postValue(LoadState.ERROR);
            }

            public void onCategoriesLoaded(RenderCategoryListEntity entity) {
                // Categories are posted before FINISH, so an observer reacting to FINISH already
                // finds the new list queued.
                categoriesData.postValue(entity.getCategoryList());
                loadStateData.postValue(LoadState.FINISH);
            }
        }, false);
    }
}
