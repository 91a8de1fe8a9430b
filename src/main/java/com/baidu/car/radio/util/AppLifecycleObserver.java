/*
 * Reacts to the observed lifecycle reaching started or stopped. It tells the CoDriver client
 * whether the app is in the foreground or background, then sends the matching display event and
 * two analytics reports.
 */
package com.baidu.car.radio.util;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.baidu.car.radio.common.business.report.BuryPointUtil;
import com.baidu.car.radio.common.business.report.EventData;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.dataprovider.DataProviderManager;
import com.baidu.codriver.client.CoDriverClient;

/**
 * Application在前后台切换的观察者
 */
public class AppLifecycleObserver implements LifecycleObserver {

    private static final String TAG = "AppLifecycleObserver";

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void onAppStarted() {
        Logger.debug(TAG, "onAppStarted() called");
        // The foreground notification goes out before any reporting, so the CoDriver client learns
        // the new state first.
        CoDriverClient.getInstance().notifyAppState(CoDriverClient.AppState.FOREGROUND);
        DataProviderManager.reportDisplayEvent31();
        BuryPointUtil.reportEvent("MUS30125", 4);

        // The same event id is reported in both callbacks; event_state 1 marks the start side and
        // 2 marks the stop side.
        BuryPointUtil.reportData(EventData.builder().setEventId("MUS10219").putIntParam("event_state", 1).build());
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onAppStopped() {
        Logger.debug(TAG, "onAppStopped() called");
        // Mirrors onAppStarted step for step, with background state, display event 32 and the
        // stop-side analytics ids.
        CoDriverClient.getInstance().notifyAppState(CoDriverClient.AppState.BACKGROUND);
        DataProviderManager.reportDisplayEvent32();
        BuryPointUtil.reportEvent("MUS30126", 4);

        BuryPointUtil.reportData(EventData.builder().setEventId("MUS10219").putIntParam("event_state", 2).build());
    }

}
