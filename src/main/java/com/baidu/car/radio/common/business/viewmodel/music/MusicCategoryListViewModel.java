/*
 * Loads the music category list from the car radio SDK and exposes it as LiveData, together with
 * loading and error flags. init starts the request on a ThreadUtils background task and the SDK
 * callback sets the flags. A successful non-empty result is deep-copied on another background task
 * before it is posted. Every LiveData write uses postValue, so updates can come from any thread.
 * checkNetwork tests connectivity and, when offline, passes the network error text to
 * PlaybackController.play.
 */
package com.baidu.car.radio.common.business.viewmodel.music;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.baidu.car.radio.common.business.AppResources;
import com.baidu.car.radio.common.business.status.BaseViewModel;
import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.RenderCategoryEntity;
import com.baidu.car.radio.sdk.core.bean.RenderCategoryListEntity;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;

import java.util.ArrayList;
import java.util.List;

public class MusicCategoryListViewModel extends BaseViewModel {
    /**
     * categoryList changes only on a non-empty successful load, so a failed or empty reload keeps
     * the previous list.
     */
    public final MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    public final MutableLiveData<List<RenderCategoryEntity>> categoryList = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isError = new MutableLiveData<>();

    private void updateDataList(RenderCategoryListEntity categoryListEntity) {
        Logger.error("MusicCategoryListViewModel", "categoryListEntity = " + categoryListEntity);
        // A null or empty result clears both flags without posting a list, so it shows as neither
        // an error nor loading.
        if (categoryListEntity == null || ListUtils.isEmpty(
                categoryListEntity.getCategoryList())) {
            Logger.error("MusicCategoryListViewModel", "updateDataList list empty, categoryListEntity="
                    + categoryListEntity);
            isError.postValue(false);
            isLoading.postValue(false);
            return;
        }
        Logger.debug("MusicCategoryListViewModel", "updateDataList, categoryListEntity=" + categoryListEntity);
        // The copy runs on a separate background task, so the list is posted after this callback
        // returns.
        ThreadUtils.execute(() -> copyAndPostList(categoryListEntity));
    }

    private void copyAndPostList(RenderCategoryListEntity categoryListEntity) {
        // Builds a new list of deepClone() results, so the posted list is a separate object from
        // the SDK's list.
        List<RenderCategoryEntity> sourceList = new ArrayList<>();
        if (!ListUtils.isEmpty(categoryListEntity.getCategoryList())) {
            for (RenderCategoryEntity entity : categoryListEntity.getCategoryList()) {
                sourceList.add(entity.deepClone());
            }
        }
        isError.postValue(false);
        isLoading.postValue(false);
        categoryList.postValue(sourceList);
    }

    private void loadCategories() {
        // onStart marks loading and clears the error, onFailed ends loading with an error, and
        // onSuccess hands the entity to updateDataList. The failure code and message are not kept.
        CarRadioSdk.getMusicApi().loadMusicAllCategory(new CarRadioDataCallback<RenderCategoryListEntity>() {
            @Override
            public void onFailed(int i, String s) {
                isLoading.postValue(false);
                isError.postValue(true);
            }

            @Override
            public void onStart() {
                isLoading.postValue(true);
                isError.postValue(false);
            }

            @Override
            public void onSuccess(final RenderCategoryListEntity categoryListEntity) {
                updateDataList(categoryListEntity);
            }
        }, false);
    }


    /**
     * 初始化
     */
    public void init(LifecycleOwner owner) {
        ThreadUtils.execute(() -> {
            loadCategories();
        });
    }

    /**
     * Returns the current connection state. The context is dereferenced without a null check, so
     * AppContextHolder must already hold one when the device is offline.
     */
    public boolean checkNetwork() {
        boolean isConnected = NetStateManager.getInstance().isConnected();

        if (!isConnected) {
            Context context = AppContextHolder.getInstance().getContext();
            PlaybackController.getInstance().play(
                    context.getString(AppResources.StringResources.net_work_error));
        }

        return isConnected;
    }
}
