/*
 * Overrides DisplayMetrics density values so layouts scale to a density set by the
 * ui_density_adapter integer resource instead of the device's own density. On its first call,
 * adaptDensity records the application's original density and scaledDensity. It then writes target
 * values into both the application's metrics and the given context's metrics, keeping the user's
 * font scale as the ratio baseScaledDensity / baseDensity. A component callback registered on that
 * first call refreshes the font ratio on configuration changes and re-adapts every live activity
 * tracked by AppActivityManager. The three static fields are shared by all calls.
 */
package com.baidu.car.radio.util;

import android.app.Activity;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.baidu.car.radio.ExApplication;
import com.baidu.car.radio.R;
import com.baidu.car.radio.sdk.core.activity.AppActivityManager;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 分辨率适配
 */
public final class DensityAdapter {
    /**
     * Zero means adaptDensity has not run yet, so this field also acts as the first-call flag.
     */
    private static float baseDensity;

    private static float baseScaledDensity;

    /**
     * ui_density_adapter divided by 160; for example, a resource value of 240 gives 1.5.
     */
    private static float adapterScale;

    /**
     * 包装指定{@link Resources}需要的适配
     *
     * @param resources 指定的{@link Resources}
     * @return 可用的{@link Resources}
     */
    public static Resources adaptResources(Resources resources) {
        // Changes the given Resources' metrics in place and returns the same object. scaledDensity
        // is set equal to density, so unlike adaptDensity this drops the font scale.
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        displayMetrics.densityDpi = resources.getInteger(R.integer.ui_density_adapter);
        displayMetrics.density = displayMetrics.densityDpi / 160.0f;
        displayMetrics.scaledDensity = displayMetrics.density;
        return resources;
    }

    /**
     * 适配指定的{@link Activity}
     *
     * @param activity 指定的{@link Activity}
     */
    public static void adaptDensity(Context activity) {
        adapterScale = activity.getResources().getInteger(R.integer.ui_density_adapter) * 1f / 160f;

        DisplayMetrics appDisplayMetrics = ExApplication.getInstance().getResources().getDisplayMetrics();

        // Only the first call captures the base values, because later calls would read metrics
        // this method has already overwritten.
        if (baseDensity == 0) {
            baseDensity = appDisplayMetrics.density;
            baseScaledDensity = appDisplayMetrics.scaledDensity;
            ExApplication.getInstance().registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    // Rereads scaledDensity after a font change. baseDensity is never reread and
                    // keeps its first captured value.
                    if (newConfig != null && newConfig.fontScale > 0) {
                        baseScaledDensity = ExApplication.getInstance().getResources().getDisplayMetrics().scaledDensity;
                    }

                    List<WeakReference<Activity>> activities = AppActivityManager.getInstance().getActivities();
                    if (activities != null) {
                        for (WeakReference<Activity> reference : activities) {
                            Activity target = reference == null ? null : reference.get();
                            if (target != null) {
                                // Re-adapting each live activity also rewrites the application
                                // metrics with the refreshed font ratio.
                                adaptDensity(target);
                            }
                        }
                    }
                }

                @Override
                public void onLowMemory() {
                }
            });
        }

        float targetDensity = adapterScale;
        // Example: base density 2.0 and base scaledDensity 2.4 (font scale 1.2) with adapterScale
        // 1.5 give 2.4 / 2.0 × 1.5 = 1.8.
        float targetScaledDensity = baseScaledDensity / baseDensity * adapterScale;
        // The int cast truncates; 160 × 1.5 gives 240.
        int targetDensityDpi = (int) (160 * adapterScale);

        appDisplayMetrics.density = targetDensity;
        appDisplayMetrics.scaledDensity = targetScaledDensity;
        appDisplayMetrics.densityDpi = targetDensityDpi;

        DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        activityDisplayMetrics.density = adapterScale;
        activityDisplayMetrics.scaledDensity = targetScaledDensity;
        activityDisplayMetrics.densityDpi = targetDensityDpi;
    }

    /**
     * 按适配比例设置{@link Context}下的密度，densityDpi置为160
     *
     * @param activity 指定的{@link Context}
     */
    public static void resetDensity(Context activity) {
        // Expects adaptDensity to have run first, because both base values stay zero until then.
        // Unlike adaptDensity, this leaves the application metrics alone and sets densityDpi to
        // 160 while density stays adapterScale.
        adapterScale = activity.getResources().getInteger(R.integer.ui_density_adapter) * 1f / 160f;
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        displayMetrics.density = adapterScale;
        displayMetrics.scaledDensity = adapterScale * (baseScaledDensity / baseDensity);
        displayMetrics.densityDpi = 160;
    }
}
