/*
 * Exposes whether the voice dialog is open as LiveData. The view model registers itself with the
 * CommandReceiver singleton when constructed and unregisters in onCleared, so it hears dialog
 * events exactly while it is alive. OPENED sets true and CLOSED sets false; any other state, and
 * every event while the VTS feature flag is off, leaves the last value as it was.
 */
package com.baidu.car.radio.vts.helper;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.baidu.car.radio.app.AppProvider;
import com.baidu.car.radio.common.business.status.AppViewModel;
import com.baidu.car.radio.receiver.CommandReceiver;

/**
 * Description: vts状态数据
 */
public class VtsStateViewModel extends AppViewModel implements CommandReceiver.DialogStateListener {
    /**
     * Starts as false, so observers see closed until an OPENED event arrives.
     */
    private final MutableLiveData<Boolean> stateLiveData = new MutableLiveData<>(false);

    public VtsStateViewModel(final Application application) {
        super(application);
        //添加vts状态监听
        CommandReceiver.getInstance().addDialogStateListener(this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        //移除vts状态监听
        CommandReceiver.getInstance().removeDialogStateListener(this);
    }

    @Override
    public void onDialogStateChanged(final CommandReceiver.DialogStateEvent dialogStateEvent) {
        // The flag is read on each event, so toggling it takes effect without recreating the view
        // model.
        if (!AppProvider.getFeatureFlags().isVtsEnabled()) {
            return;
        }

        switch (dialogStateEvent.state) {
            case "OPENED":
                // setValue must be called on the main thread.
                stateLiveData.setValue(true);
                break;
            case "CLOSED":
                stateLiveData.setValue(false);
                break;
            default:
                break;
        }
    }


    /**
     * 获取vts状态
     *
     * @return Live数据
     */
    public LiveData<Boolean> getStateLiveData() {
        return stateLiveData;
    }

}
