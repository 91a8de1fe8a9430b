package com.baidu.media.ui.navigation;

import android.app.Activity;

import com.baidu.car.radio.sdk.base.functional.Filter;
import com.baidu.car.radio.sdk.core.activity.AppActivityManager;

/**
 * Closes pages of the app by class name.
 */
public final class ActivityNavigator {
    private ActivityNavigator() {
    }

    /** Finishes every open page of this class. */
    public static void finishActivity(final String className) {
        AppActivityManager.getInstance().finishMatching(new Filter<Activity>() {
            @Override
            public boolean test(Activity activity) {
                return activity.getClass().getName().equals(className);
            }
        });
    }
}
