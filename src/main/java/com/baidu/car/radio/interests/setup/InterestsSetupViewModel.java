/*
 * Runs the two interest saves through InterestsManager via ThreadUtils and hands each result back
 * as LiveData that the activity observes.
 */
package com.baidu.car.radio.interests.setup;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.baidu.car.radio.common.business.status.AppViewModel;
import com.baidu.car.radio.interests.InterestsManager;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.net.http.labels.bean.InformationLabelList.InformationLabel;
import com.baidu.car.radio.sdk.net.http.labels.bean.MusicLabelGroup;

import java.util.Collection;

/**
 * 兴趣设置视图数据存储类.
 */
public class InterestsSetupViewModel extends AppViewModel {

    public InterestsSetupViewModel(Application application) {
        super(application);
    }

    /**
     * Runs on the executor, so the result is delivered with postValue, which hands it to the main
     * thread.
     */
    private void runMusicSave(Collection<MusicLabelGroup.MusicLabel> ids,
                              MutableLiveData<Boolean> result) {
        result.postValue(InterestsManager.getInstance().saveMusicLabels(ids));
    }

    private void runInfoSave(Collection<InformationLabel> newsIds,
                             Collection<InformationLabel> audioIds,
                             Collection<InformationLabel> radioIds,
                             MutableLiveData<Boolean> result) {
        // All three categories are saved in one manager call, and its Boolean result is posted
        // unchanged.
        result.postValue(InterestsManager.getInstance().saveInformationLabels(
                newsIds, audioIds, radioIds, true, true, true));
    }

    /**
     * Returns at once, with a new LiveData for each call. The value arrives later, after the
     * background save completes.
     */
    public LiveData<Boolean> saveMusicLabels(Collection<MusicLabelGroup.MusicLabel> ids) {
        MutableLiveData<Boolean> result = new MutableLiveData<>();
        // The LiveData is returned before the task is known to have run, and an observer attached
        // right after the call still receives the value once posted.
        ThreadUtils.execute(() -> runMusicSave(ids, result));
        return result;
    }

    /**
     * All three collections are passed through as given, including empty ones. Like the music
     * save, each call returns a new LiveData.
     */
    public LiveData<Boolean> saveInfoLabels(Collection<InformationLabel> newsIds,
                                            Collection<InformationLabel> audioIds,
                                            Collection<InformationLabel> radioIds) {
        MutableLiveData<Boolean> result = new MutableLiveData<>();
        ThreadUtils.execute(() -> runInfoSave(newsIds, audioIds, radioIds, result));
        return result;
    }
}
