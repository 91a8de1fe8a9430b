/*
 * Loads the audio category list from the car radio SDK. Each request gets its own result LiveData,
 * while the loading and error flags and the error message are shared across requests. A refresh
 * while offline fails at once without calling the SDK; otherwise the SDK callback posts the flags
 * and the list.
 */
package com.baidu.car.radio.common.business.viewmodel.music.audio;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.baidu.car.radio.common.business.status.AppViewModel;
import com.baidu.car.radio.common.business.status.ErrorMessages;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.RenderCategoryEntity;
import com.baidu.car.radio.sdk.core.bean.RenderCategoryListEntity;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;

import java.util.List;

/**
 * 音频类目列表的ViewModel
 */
public class AudioCategoryViewModel extends AppViewModel {

    public final MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isError = new MutableLiveData<>();

    private final MutableLiveData<String> errorMessage = new MutableLiveData<>();

    public AudioCategoryViewModel(Application application) {
        super(application);
    }

    /**
     * Each call creates a new LiveData, so observers must watch the object this call returns. The
     * offline-refresh path uses setValue, so it must run on the main thread, and its returned
     * LiveData never receives a value. A non-refresh call goes to the SDK even when offline.
     */
    public LiveData<List<RenderCategoryEntity>> getCategories(boolean isRefresh) {
        final MutableLiveData<List<RenderCategoryEntity>> result = new MutableLiveData<>();
        if (isRefresh && !NetStateManager.getInstance().isConnected()) {
            isError.setValue(true);
            isLoading.setValue(false);
            errorMessage.setValue(ErrorMessages.getNetworkErrorMessage());
            return result;
        }
        CarRadioSdk.getAudioApi().loadAudioAllCategory(new CarRadioDataCallback<RenderCategoryListEntity>() {
            @Override
            public void onSuccess(final RenderCategoryListEntity categoryListEntity) {
                isLoading.postValue(false);
                isError.postValue(false);
                // The SDK's list is posted as is, without copying; an empty list clears the error
                // flag like any other success.
                result.postValue(categoryListEntity.getCategoryList());
            }

            @Override
            public void onFailed(int i, String s) {
                isLoading.postValue(false);
                isError.postValue(true);
            }

            @Override
            public void onStart() {
                // Only isLoading is set here, so an earlier error flag stays in place until the
                // request finishes.
                isLoading.postValue(true);
            }
        }, false);
        return result;
    }

    /**
     * The message is set only on the offline-refresh path, so SDK failures leave it at its earlier
     * value.
     */
    public LiveData<String> getErrorMessage() {
        return errorMessage;
    }
}
