/*
 * Backs the welcome flow with three LiveData values: whether label setup is required, the user's
 * label snapshot, and a signal that pending labels were flushed. Each observe method starts its
 * work through ThreadUtils.runAsync and returns the field at once; the work delivers its result
 * with postValue, so observers get it on the main thread. The two loads run the InterestsManager
 * query on the IO pool and wait for it with a time limit.
 */
package com.baidu.car.radio;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.baidu.car.radio.common.business.status.AppViewModel;
import com.baidu.car.radio.interests.InterestsManager;
import com.baidu.car.radio.sdk.base.executor.ThreadPools;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.log.Logger;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class MainViewModel extends AppViewModel {

    private final MutableLiveData<Boolean> requiresSetup = new MutableLiveData<>();
    private final MutableLiveData<Boolean> settingSaved = new MutableLiveData<>();
    private final MutableLiveData<InterestsManager.LabelSnapshot> userLabels = new MutableLiveData<>();

    private void loadUserLabels(long timeout) {
        Future<InterestsManager.LabelSnapshot> future =
                ThreadPools.getIoExecutor().submit(MainViewModel::fetchUserLabels);
        try {
            // Blocks this background thread for up to timeout ms; on timeout, failure or interrupt
            // it posts null, which the activity treats as a reason to go to Home.
            userLabels.postValue(future.get(timeout, TimeUnit.MILLISECONDS));
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            e.printStackTrace();
            userLabels.postValue(null);
            Logger.warn("MainViewModel", "load all user labels timeout");
        }
    }

    private void saveSettings() {
        // The flush finishes before true is posted, so observers see the signal only after pending
        // labels are written out.
        InterestsManager.getInstance().flushPendingLabels();
        settingSaved.postValue(true);
    }

    private void loadRequiresSetup(long timeout) {
        Future<Boolean> future =
                ThreadPools.getIoExecutor().submit(MainViewModel::fetchRequiresSetup);
        try {
            // On timeout or failure, false is posted, so a slow check skips the setup screen.
            requiresSetup.postValue(future.get(timeout, TimeUnit.MILLISECONDS));
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            e.printStackTrace();
            requiresSetup.postValue(false);
            Logger.warn("MainViewModel", "checking if setting required timeout");
        }
    }

    private static InterestsManager.LabelSnapshot fetchUserLabels() {
        return InterestsManager.getInstance().getLabelSnapshot();
    }

    private static Boolean fetchRequiresSetup() {
        return InterestsManager.getInstance().needsLabelSelection();
    }

    /**
     * Each call starts a new check but returns the same LiveData, so a value posted earlier
     * reaches a new observer right away.
     */
    public LiveData<Boolean> observeRequiresSetup(long timeout) {
        MainViewModel viewModel = MainViewModel.this;
        ThreadUtils.runAsync(() -> viewModel.loadRequiresSetup(timeout));
        return requiresSetup;
    }

    public LiveData<InterestsManager.LabelSnapshot> observeUserLabels(long timeout) {
        MainViewModel viewModel = MainViewModel.this;
        ThreadUtils.runAsync(() -> viewModel.loadUserLabels(timeout));
        return userLabels;
    }

    public LiveData<Boolean> observeSettingSaved() {
        MainViewModel viewModel = MainViewModel.this;
        ThreadUtils.runAsync(() -> viewModel.saveSettings());
        return settingSaved;
    }

    public MainViewModel(Application application) {
        super(application);
    }
}
