/*
 * Loads the news home page through the SDK and publishes the parsed items and a load state as
 * LiveData. The SDK callback moves the state through LOADING to FINISH or ERROR. Parsing runs on
 * the callback's thread, and both values are then set on the main thread. A forever observer on
 * FaceOsManager's login observable reloads the page when a login leaves a BDUSS present; onCleared
 * removes it again.
 */
package com.baidu.car.radio.home.news;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.business.status.AppViewModel;
import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.home.news.bean.NewsItem;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;
import com.baidu.car.radio.sdk.base.utils.observable.Observer;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.faceos.api.FaceOsData;
import com.baidu.car.radio.sdk.faceos.api.FaceOsManager;
import com.baidu.car.radio.sdk.net.bean.processor.RenderHomePage;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;

import java.util.List;

/**
 * News ViewModel
 */
public class NewsViewModel extends AppViewModel {
    private static final String TAG = "NewsViewModel";

    private final MutableLiveData<LoadState> loadState = new MutableLiveData<>();
    private final MutableLiveData<List<NewsItem>> newsList = new MutableLiveData<>();
    /**
     * Held in a field so the same instance given to observeForever can be removed in onCleared.
     */
    private final Observer<FaceOsData> loginListener = this::onLoginChanged;

    public NewsViewModel(Application application) {
        super(application);
        // observeForever has no lifecycle owner, so the observer stays registered until the
        // removal in onCleared.
        FaceOsManager.getInstance().getLoginObservable().observeForever(loginListener);
    }

    private void onLoginChanged(FaceOsData faceOsData) {
        if (FaceOsManager.getInstance().hasBduss()) {
            Logger.info(TAG, "face os login, reload news home page data.");
            loadHomePage(true);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        FaceOsManager.getInstance().getLoginObservable().removeObserver(loginListener);
    }

    /**
     * 加载首页
     */
    public void loadHomePage(boolean showLoading) {
        // Only user-started loads check the network. Offline, checkNetwork speaks the error text
        // and the state becomes ERROR without any request.
        if (showLoading && !checkNetwork()) {
            // postValue is used because this method can be called from any thread, including the
            // login observer.
            loadState.postValue(LoadState.ERROR);
            return;
        }

        CarRadioDataCallback<RenderHomePage> listener = new CarRadioDataCallback<RenderHomePage>() {
            @Override
            public void onSuccess(RenderHomePage data) {
                parsePage(data);
            }

            @Override
            public void onFailed(int errorCode, String errMsg) {
                Logger.error(TAG, "loadHomePage, errorCode=" + errorCode + ", errorMsg=" + errMsg);
                loadState.postValue(LoadState.ERROR);
            }

            @Override
            public void onStart() {
                loadState.postValue(LoadState.LOADING);
            }

            private void parsePage(RenderHomePage data) {
                List<NewsItem> newsItems = NewsHomeParser.parseHomePage(data);
                // setValue below has to run on the main thread, so the parsed list is handed over
                // there.
                ThreadUtils.runOnMain(() -> showList(newsItems));
            }

            private void showList(List<NewsItem> newsItems) {
                // An empty result counts as an error and leaves the previous list in newsList
                // unchanged.
                if (ListUtils.isEmpty(newsItems)) {
                    loadState.setValue(LoadState.ERROR);
                    return;
                }

                // The state is set to FINISH before the list is published, so observers see FINISH
                // by the time the new list arrives.
                loadState.setValue(LoadState.FINISH);
                newsList.setValue(newsItems);
            }
        };

        // The showLoading flag is passed on to the SDK call as well.
        CarRadioSdk.getNewsApi().loadNewsHomePage(listener, showLoading);
    }

    /**
     * get load state .
     */
    public MutableLiveData<LoadState> getLoadState() {
        return loadState;
    }

    /**
     * get news list
     */
    public LiveData<List<NewsItem>> getNewsList() {
        return newsList;
    }

    /**
     * 检测当前是否有网络,没有网络，则播报提示信息
     */
    public boolean checkNetwork() {
        // Has a side effect: when offline it speaks the network error text before returning false.
        boolean isConnected = NetStateManager.getInstance().isConnected();
        if (!isConnected) {
            PlaybackController.getInstance().play(ResourceUtils.getString(R.string.net_work_error));
        }
        return isConnected;
    }
}
