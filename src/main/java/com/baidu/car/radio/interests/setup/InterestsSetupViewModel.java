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
    /**
     * Each kind has a single LiveData that is reused by every save call, so all callers observe
     * the same instance.
     */
    private final MutableLiveData<Boolean> musicResult;
    private final MutableLiveData<Boolean> infoResult;

    public InterestsSetupViewModel(Application application) {
        super(application);
        musicResult = new MutableLiveData<>();
        infoResult = new MutableLiveData<>();
    }

    /**
     * Runs on the ThreadUtils executor, not the caller's thread.
     */
    private void runMusicSave(Collection<MusicLabelGroup.MusicLabel> ids) {
        musicResult.postValue(InterestsManager.getInstance().saveMusicLabels(ids));
    }

    private void runInfoSave(Collection<InformationLabel> newsIds,
                             Collection<InformationLabel> audioIds,
                             Collection<InformationLabel> radioIds) {
        infoResult.postValue(InterestsManager.getInstance().saveInformationLabels(
                newsIds, audioIds, radioIds, true, true, true));
    }

    /**
     * Returns at once. The value arrives later, after the background save completes.
     */
    public LiveData<Boolean> saveMusicLabels(Collection<MusicLabelGroup.MusicLabel> ids) {
        ThreadUtils.execute(() -> runMusicSave(ids));
        return musicResult;
    }

    /**
     * All three collections are passed through as given, including empty ones.
     */
    public LiveData<Boolean> saveInfoLabels(Collection<InformationLabel> newsIds,
                                            Collection<InformationLabel> audioIds,
                                            Collection<InformationLabel> radioIds) {
        ThreadUtils.execute(() -> runInfoSave(newsIds, audioIds, radioIds));
        return infoResult;
    }
}
