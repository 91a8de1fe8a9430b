/*
 * Produces the ordered section list and a load state for the music home page. load shows a local
 * free list when either account is missing. Otherwise it asks the SDK for the home page, converts
 * the result with MusicItemBuilder and publishes the list on the main thread. Callback paths that
 * may run off the main thread use postValue, and main-thread paths use setValue. An offline forced
 * refresh, an SDK failure or a null build result sets ERROR and leaves the previous items
 * unchanged.
 */
package com.baidu.car.radio.home.music;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.business.status.AppViewModel;
import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.sdk.faceos.api.FaceOsManager;
import com.baidu.car.radio.sdk.account.qqmusic.QQMusicManager;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.net.bean.processor.RenderHomePage;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;

import java.util.ArrayList;
import java.util.List;

public class HomeMusicViewModel extends AppViewModel {

    private final MutableLiveData<List<MusicItemWrapper>> itemsLiveData = new MutableLiveData<>();
    private final MutableLiveData<LoadState> stateLiveData = new MutableLiveData<>();

    public HomeMusicViewModel(Application application) {
        super(application);
    }

    /**
     * FREE carries a null payload, and favorite and recent carry none. With the fragment's spans
     * this makes one full column followed by two stacked cards.
     */
    private static List<MusicItemWrapper> buildFreeList() {
        List<MusicItemWrapper> list = new ArrayList<>();
        MusicItemWrapper wrapper = new MusicItemWrapper(MusicItemWrapper.TYPE_FREE, null);
        list.add(wrapper);
        list.add(new MusicItemWrapper(MusicItemWrapper.TYPE_FAVORITE));
        list.add(new MusicItemWrapper(MusicItemWrapper.TYPE_RECENT));
        return list;
    }

    private void showFreeList() {
        List<MusicItemWrapper> list = buildFreeList();
        // Items are set before the FINISH state, and both are set synchronously on the main
        // thread.
        itemsLiveData.setValue(list);
        stateLiveData.setValue(LoadState.FINISH);
    }

    public void load(boolean forceRefresh) {
        Logger.info("HomeMusicViewModel",
            "HomeMusicViewModel load called forceRefresh=" + forceRefresh);
        // Only forced loads check the network. Non-forced loads go straight to the SDK with
        // forceRefresh false.
        if (forceRefresh) {
            if (!isNetworkAvailable()) {
                Logger.error("HomeMusicViewModel", "loadHomePage, net error");
                stateLiveData.postValue(LoadState.ERROR);
                return ;
            }
        }
        QQMusicManager musicManager = QQMusicManager.getInstance();
        boolean musicAccountLoggedIn = musicManager.hasAccount();
        FaceOsManager faceOsManager = FaceOsManager.getInstance();
        boolean bdAccountLoggedIn = faceOsManager.hasBduss();
        // Both accounts are required for the server page. For example, a music account without a
        // bduss still gets the free list.
        if (!musicAccountLoggedIn || !bdAccountLoggedIn) {
            Logger.info("HomeMusicViewModel",
                "music page show freeList musicAccountNotLogin=" + musicAccountLoggedIn + ", bdAccountNotLogin=" + bdAccountLoggedIn);
            // showFreeList uses setValue, so it is dispatched to the main thread.
            ThreadUtils.runOnMainThread(this::showFreeList);
            return;
        }
        Logger.info("HomeMusicViewModel", "load called request loadMusicHomePage");
        CarRadioDataCallback callback = new CarRadioDataCallback() {
            @Override
            public void onStart() {
                stateLiveData.postValue(LoadState.LOADING);
            }

            @Override
            public void onSuccess(Object response) {
                // The response is cast to RenderHomePage without a check.
                handlePage((RenderHomePage) response);
            }

            public void handlePage(RenderHomePage homepage) {
                Logger.info("HomeMusicViewModel", "loadHomePage, onCommandReceived.");
                // The build runs on the callback's thread. Only the LiveData updates move to the
                // main thread.
                List<MusicItemWrapper> list = MusicItemBuilder.build(homepage);
                ThreadUtils.runOnMainThread(()->handleList(list));
            }

            private void handleList(List<MusicItemWrapper> list) {
                Logger.info("HomeMusicViewModel", "loadHomePage, onCommandReceived. list " + list);
                // A null list means the builder found no home items, and it is reported as ERROR.
                // An empty but non-null list still finishes.
                if (list == null) {
                    stateLiveData.setValue(LoadState.ERROR);
                } else {
                    stateLiveData.setValue(LoadState.FINISH);
                    itemsLiveData.setValue(list);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                Logger.error("HomeMusicViewModel",
                        "loadHomePage, errorCode=" + errorCode + ", errorMsg=" + errorMsg);
                stateLiveData.postValue(LoadState.ERROR);
            }
        };

        // forceRefresh is passed through to the SDK.
        CarRadioSdk.getMusicApi().loadMusicHomePage(callback, forceRefresh);
    }

    public LiveData<LoadState> getStateLiveData() {
        return stateLiveData;
    }

    public LiveData<List<MusicItemWrapper>> getItemsLiveData() {
        return itemsLiveData;
    }

    /**
     * Besides returning connectivity, this plays the network error prompt whenever the device is
     * offline.
     */
    public boolean isNetworkAvailable() {
        boolean result = NetStateManager.getInstance().isConnected();
        if (!result) {
            PlaybackController.getInstance().play(ResourceUtils.getString(R.string.net_work_error));
        }
        return result;
    }

}
