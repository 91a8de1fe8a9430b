/*
 * Holds state for a news list screen. loadNews fetches a list through the SDK, reporting progress
 * through loadState and the result through newsList, both exposed read-only. The two voice tip
 * methods map a type code from 0 to 3 to a fixed event code and report it through BuryPointUtil.
 * setChannel only stores a title and an id.
 */
package com.baidu.car.radio.common.business.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.baidu.car.radio.common.business.report.BuryPointUtil;
import com.baidu.car.radio.common.business.status.BaseViewModel;
import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;

public class NewsViewModel extends BaseViewModel {

    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    private String channelTitle;
    private String channelId;

    private final MutableLiveData<MediaListEntity> newsList = new MutableLiveData<>();

    /**
     * Moves to LOADING on start, then to ERROR or FINISH. On success, FINISH is posted before the
     * list.
     */
    private final MutableLiveData<LoadState> loadState = new MutableLiveData<>();

    /**
     * Types 0 to 3 each select one event code, and any other type returns without reporting. The
     * second argument here is always 4, whereas playVoiceTipTimed passes the caller's value.
     */
    public void playVoiceTip(int type) {
        String eventCode = null;
        switch (type) {
            case 0:
                eventCode = "MUS30124";
                break;
            case 1:
                eventCode = "MUS30116";
                break;
            case 2:
                eventCode = "MUS10242";
                break;
            case 3:
                eventCode = "MUS30117";
                break;
            default:
                return;
        }
        BuryPointUtil.reportEvent(eventCode, 4);
    }

    /**
     * Uses the same type range as playVoiceTip with a different set of event codes, and reports
     * the caller's duration unchanged.
     */
    public void playVoiceTipTimed(int type, int duration) {
        String eventCode = null;
        switch (type) {
            case 0:
                eventCode = "MUS30000";
                break;
            case 1:
                eventCode = "MUS30025";
                break;
            case 2:
                eventCode = "MUS10240";
                break;
            case 3:
                eventCode = "MUS30031";
                break;
            default:
                return;
        }
        BuryPointUtil.reportEvent(eventCode, duration);
    }

    public void setChannel(String title, String channelId) {
        this.channelTitle = title;
        this.channelId = channelId;
    }

    /**
     * The id argument, not the stored channelId, selects the list, and refresh is forwarded to the
     * SDK. Failure details are dropped, so observers only see ERROR.
     */
    public void loadNews(String id, boolean refresh) {
        CarRadioSdk.getNewsApi().loadNewsList(id, new CarRadioDataCallback<MediaListEntity>() {

            @Override
            public void onStart() {
                loadState.postValue(LoadState.LOADING);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                loadState.postValue(LoadState.ERROR);
            }

            @Override
            public void onSuccess(MediaListEntity mediaList) {
                loadState.postValue(LoadState.FINISH);
                newsList.postValue(mediaList);
            }

        }, refresh, false);
    }

    /**
     * Exposed as LiveData so callers cannot post values.
     */
    public LiveData<LoadState> getLoadState() {
        return loadState;
    }

    public LiveData<MediaListEntity> getNewsList() {
        return newsList;
    }

}
