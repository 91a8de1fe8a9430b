/*
 * Loads the audio home page from the car radio SDK and returns the built items through a new
 * LiveData for each request. Progress and errors go to the shared loadState LiveData and the
 * no-network message to toastMessage, both observed by the fragment.
 */
package com.baidu.car.radio.audio.home;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.baidu.car.radio.audio.home.model.HomeAudioItem;
import com.baidu.car.radio.audio.home.model.HomeListBuilder;
import com.baidu.car.radio.common.business.status.AppViewModel;
import com.baidu.car.radio.common.business.status.ErrorMessages;
import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.net.bean.processor.RenderHomePage;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;

import java.util.List;

/**
 * The ViewModel for {@link HomeAudioFragment}.
 */
public class HomeAudioViewModel extends AppViewModel {

    private final MutableLiveData<String> toastMessage = new MutableLiveData<>();
    private final MutableLiveData<LoadState> loadState = new MutableLiveData<>();

    /**
     * Constructor of the {@link HomeAudioViewModel}.
     */
    public HomeAudioViewModel(Application application) {
        super(application);

    }

    /**
     * Load the data of the audios home page.
     */
    public LiveData<List<HomeAudioItem>> loadHomeItems(boolean force) {
        // A new LiveData per call; on every failure path it never gets a value, so failures reach
        // observers only through loadState.
        final MutableLiveData<List<HomeAudioItem>> result = new MutableLiveData<>();
        // The connectivity check only runs for forced loads; an unforced load goes straight to the
        // SDK, which also receives the force flag.
        if (force && !NetStateManager.getInstance().isConnected()) {
            loadState.postValue(LoadState.ERROR);
            toastMessage.postValue(ErrorMessages.getNetworkErrorMessage());
            return result;
        }

        CarRadioSdk.getAudioApi().loadHomePage(new CarRadioDataCallback() {
            @Override
            public void onFailed(int errCode, String errMsg) {
                Logger.error("AudioViewModel",
                        "loadHomePage, errorCode=" + errCode + ", errorMsg=" + errMsg);
                loadState.postValue(LoadState.ERROR);
            }

            @Override
            public void onStart() {
                loadState.postValue(LoadState.LOADING);
            }

            @Override
            public void onSuccess(Object value) {
                handlePage((RenderHomePage) value);
            }

            public void handlePage(final RenderHomePage page) {
                final List<HomeAudioItem> data = new HomeListBuilder().toHomeItems(page);
                // An empty item list counts as an error, leaving result without a value.
                if (ListUtils.isEmpty(data)) {
                    loadState.postValue(LoadState.ERROR);
                    return;
                }
                // LiveData.setValue must run on the main thread, so postResult goes through
                // ThreadUtils.post rather than calling setValue directly in the callback.
                ThreadUtils.post(() -> postResult(result, data));
            }

            private void postResult(final MutableLiveData<List<HomeAudioItem>> result,
                                    final List<HomeAudioItem> data) {
                // FINISH is set before the data, so loadState observers see the finished state
                // before the list reaches updateItems.
                loadState.setValue(LoadState.FINISH);
                result.setValue(data);
            }
        }, force);
        return result;
    }

    public LiveData<LoadState> getLoadState() {
        return loadState;
    }

    public LiveData<String> getToastMessage() {
        return toastMessage;
    }
}
