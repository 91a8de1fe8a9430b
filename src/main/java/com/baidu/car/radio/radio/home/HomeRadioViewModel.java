/*
 * Loads the radio home page through the SDK and exposes the mapped wrappers and a load state as
 * LiveData. loadHomePage reports LOADING when the SDK starts and ERROR on failure or when mapping
 * yields nothing. On success it switches to the main thread to publish the items and then FINISH.
 * A forced load first checks the network, and when offline it plays a spoken error and posts ERROR
 * without calling the SDK.
 */
package com.baidu.car.radio.radio.home;

import androidx.annotation.MainThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.business.status.BaseViewModel;
import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.net.bean.processor.RenderHomePage;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;

import java.util.List;

/**
 * 首页viewmodel
 */
public class HomeRadioViewModel extends BaseViewModel {

    private final MutableLiveData<LoadState> loadStateLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<RadioItemWrapper>> itemsLiveData = new MutableLiveData<>();
    /**
     * 请求首页数据
     *
     * @param isForce boolean
     */
    public void loadHomePage(boolean isForce) {
        // Non-forced loads skip this check and always reach the SDK. isForce is also passed on to
        // the SDK call.
        if (isForce && !isNetworkAvailable()) {
            loadStateLiveData.postValue(LoadState.ERROR);
            return;
        }

        CarRadioSdk.getRadioApi().loadRadioHomePage(new CarRadioDataCallback() {

            @Override
            public void onSuccess(Object data) {
                // The payload is cast without a check; a null payload maps to null and ends as
                // ERROR.
                handlePage((RenderHomePage) data);
            }

            public void handlePage(final RenderHomePage renderHomePage) {
                //数据处理
                final List<RadioItemWrapper> radioItems = HomeRadioDataMapper
                        .mapToRadioItems(renderHomePage);
                // The mapper returns null for a missing or empty page, so that case becomes ERROR.
                // Any non-empty input yields at least the favourite and location entries.
                if (ListUtils.isEmpty(radioItems)) {
                    loadStateLiveData.postValue(LoadState.ERROR);
                } else {
                    // publishItems uses setValue, which must run on the main thread, so it is
                    // posted there. The other branches use postValue, which works from any thread.
                    ThreadUtils.runOnMainThread(() -> publishItems(radioItems));
                }
            }

            @MainThread
            private void publishItems(List<RadioItemWrapper> data) {
                // Items are set before FINISH, so an observer of the load state finds the new list
                // already in place.
                itemsLiveData.setValue(data);
                loadStateLiveData.setValue(LoadState.FINISH);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                loadStateLiveData.postValue(LoadState.ERROR);
            }

            @Override
            public void onStart() {
                loadStateLiveData.postValue(LoadState.LOADING);
            }

        }, isForce);
        Logger.debug("RadioViewModel", "loadHomePage() called");
    }

    /**
     * @desc the home page items to be shown
     * @return LiveData<List<RadioItemWrapper>>
     */
    public LiveData<List<RadioItemWrapper>> getItems() {
        return itemsLiveData;
    }


    /**
     * @desc the current load state of the home page
     * @return LiveData<LoadState>
     */
    public LiveData<LoadState> getLoadState() {
        return loadStateLiveData;
    }

    /**
     * 判断网络是否可用
     *
     * @return boolean
     */
    public boolean isNetworkAvailable() {
        // Besides returning the state, an offline result plays the network error string through
        // PlaybackController.
        boolean isNetAvailable = NetStateManager.getInstance().isConnected();
        if (!isNetAvailable) {
            PlaybackController.getInstance()
                    .play(ResourceUtils.getString(R.string.net_work_error));
        }
        return isNetAvailable;
    }
}
