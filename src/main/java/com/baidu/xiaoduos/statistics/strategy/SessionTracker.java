/*
 * Tracks whether the app has visible activities, and keeps a session id, as a process-wide
 * singleton. init runs once: it creates the listener list, registers Activity lifecycle callbacks
 * on the Application, and builds the session id. Started and stopped activities move startedCount
 * and notify listeners of foreground or background. Destroyed activities drop createdCount, and
 * reaching zero fires onAllActivitiesDestroyed.
 */
package com.baidu.xiaoduos.statistics.strategy;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.baidu.xiaoduos.statistics.util.LogUtils;
import com.baidu.xiaoduos.statistics.util.PreferenceUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SessionTracker {

    private String sessionId;

    private int startedCount = 0;
    private int createdCount = 0;
    /**
     * CopyOnWriteArrayList lets the notify loops iterate without breaking if the list changes
     * during a callback. The list is created before the callbacks are registered, so the loops
     * never see null.
     */
    private List<ForegroundListener> listeners;
    private boolean initialized;

    public static SessionTracker getInstance(){
        return SessionTracker.SingletonHolder.INSTANCE;
    }

    /**
     * The holder class builds the instance on the first getInstance call, and JVM class
     * initialization makes that creation thread-safe.
     */
    private static final class SingletonHolder {
        private static final SessionTracker INSTANCE = new SessionTracker();
    }

    private void registerLifecycleCallbacks(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                createdCount++;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                createdCount--;
                notifyBackgroundIfNeeded();
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
                // Listeners are notified on every start, not only on the 0 to 1 transition. A
                // second activity starting moves the count from 1 to 2 and fires onForeground
                // again.
                notifyStateChanged();
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCount--;
                // Example: A started (1), B started (2), A stopped (1) fires onForeground; B
                // stopped (0) fires onBackground.
                notifyStateChanged();
            }
        });
    }

    private void notifyStateChanged() {
        if (startedCount > 0) {
            for (ForegroundListener listener : listeners) {
                listener.onForeground();
            }
        } else {
            for (ForegroundListener listener : listeners) {
                listener.onBackground();
            }
        }
    }

    private void notifyBackgroundIfNeeded() {
        // Fires only on the destroy that brings the count to exactly 0.
        if (createdCount == 0) {
            for (ForegroundListener listener : listeners) {
                listener.onAllActivitiesDestroyed();
            }
        }
    }

    public void init(Context context) {
        // Repeated calls return early, so the lifecycle callbacks are registered and the session
        // id is created only once through init.
        if (initialized) {
            return;
        }
        listeners = new CopyOnWriteArrayList<>();
        registerLifecycleCallbacks(context);
        createSessionId(context);
        initialized = true;
    }

    public String getSessionId(){
        return sessionId;
    }

    public void createSessionId(Context context){
        // The id is the current time in milliseconds, a dot, and the int PreferenceUtils returns
        // for key START_COUNT with default 0. Calling this again replaces the id.
        sessionId = System.currentTimeMillis() + "." + PreferenceUtils.getAndIncrementInt(context, "START_COUNT", 0);
        LogUtils.warn("createSessionId " + sessionId);
    }

    public String getState(){
        // Derived from startedCount alone, with the same rule as isForeground.
        return isForeground()? "foreground": "background";
    }

    public boolean isForeground() {
        return startedCount > 0;
    }

    public interface ForegroundListener {

        void onForeground();

        void onBackground();

        void onAllActivitiesDestroyed();
    }
}
