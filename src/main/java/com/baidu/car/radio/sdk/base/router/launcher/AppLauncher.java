package com.baidu.car.radio.sdk.base.router.launcher;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.log.Logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's router: pages register under a route name, and the sdk opens them by that name
 * without knowing their classes. Routes run on the main thread with the application context.
 */
public final class AppLauncher {
    private static final String TAG = "AppLauncher";

    /**
     * Opens one page.
     */
    public interface Route {
        /**
         * @param context the application context
         * @param data    the argument given to launch, or null
         */
        void launch(Context context, Object data);
    }

    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private volatile Context context;

    private static class SingletonHolder {
        private static final AppLauncher INSTANCE = new AppLauncher();
    }

    private AppLauncher() {
    }

    public static AppLauncher getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * A start from outside an activity needs FLAG_ACTIVITY_NEW_TASK, so the context handed to the
     * routes adds it to each start.
     */
    public void init(Context context) {
        this.context = new ContextWrapper(context.getApplicationContext()) {
            @Override
            public void startActivity(Intent intent) {
                super.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        };
    }

    /**
     * A later registration under the same name replaces the earlier one.
     */
    public void register(String name, Route route) {
        routes.put(name, route);
    }

    public void launch(String name) {
        launch(name, null);
    }

    /**
     * Opens the page registered under name; an unknown name, or a launcher not yet initialised,
     * is logged and nothing opens.
     */
    public void launch(String name, Object data) {
        Route route = routes.get(name);
        Context appContext = context;
        if (route == null || appContext == null) {
            Logger.warn(TAG, "launch: no route " + name + (appContext == null ? " (not initialized)" : ""));
            return;
        }
        Logger.info(TAG, "launch: " + name);
        ThreadUtils.runOnMainThread(() -> route.launch(appContext, data));
    }

    public void navigate(String name) {
        launch(name, null);
    }
}
