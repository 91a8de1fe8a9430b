/*
 * Chooses the app skin from the system night mode: DARK when the configuration's night bits say
 * yes, LIGHT otherwise. The skin is read once from the context on the first getSkin call and
 * cached. After that it changes only through applyConfiguration, which ConfigObservingService
 * calls on each configuration change, and the single registered listener hears about real changes
 * only.
 */
package com.baidu.car.radio.app.skins.fallback;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.baidu.car.radio.app.skins.GlobalSkinListener;
import com.baidu.car.radio.app.skins.SkinOption;
import com.baidu.car.radio.app.skins.SkinProvider;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FallbackSkinProvider implements SkinProvider {

    private static final SkinOption DARK = new SkinOption("dark", true);
    private static final SkinOption LIGHT = new SkinOption("light");
    /**
     * The two skins in a fixed, read-only order, returned as is by getAvailableSkins.
     */
    private static final List<SkinOption> SKINS =
        Collections.unmodifiableList(Arrays.asList(DARK, LIGHT));

    private SkinOption currentSkin;
    /**
     * Only one listener is kept; a later registerListener call replaces the earlier one.
     */
    private GlobalSkinListener listener;
    /**
     * Set once the observing service has been started, so later registrations do not start it
     * again.
     */
    private boolean started;

    private FallbackSkinProvider() {}

    public static FallbackSkinProvider getInstance() {
        return SkinHolder.INSTANCE;
    }

    /**
     * A null configuration counts as day mode. The uiMode night bits are masked out and compared
     * with UI_MODE_NIGHT_YES, so NIGHT_NO and NIGHT_UNDEFINED both give LIGHT.
     */
    private static boolean isNightMode(Configuration config) {
        if (config == null) {
            return false;
        }
        final int nightMask = Configuration.UI_MODE_NIGHT_MASK;
        return (config.uiMode & nightMask) == Configuration.UI_MODE_NIGHT_YES;
    }

    private static SkinOption skinFor(Configuration config) {
        return isNightMode(config) ? DARK : LIGHT;
    }

    @Override
    public SkinOption getSkin(Context context) {
        // Only the first call reads the context's configuration; later calls return the cached
        // skin even when another context is passed.
        if (currentSkin == null) {
            currentSkin = skinFor(context.getResources().getConfiguration());
        }
        return currentSkin;
    }

    @Override
    public List<SkinOption> getAvailableSkins() {
        return SKINS;
    }

    @Override
    public void registerListener(Context context, GlobalSkinListener globalSkinListener) {
        this.listener = globalSkinListener;
        if (!started) {
            context.startService(new Intent(context, ConfigObservingService.class));
            started = true;
        }
    }

    public void applyConfiguration(Configuration newConfig) {
        SkinOption newSkin = skinFor(newConfig);
        // An unchanged skin returns early, so repeated configuration changes with the same night
        // mode notify no one.
        if (newSkin.equals(currentSkin)) {
            return;
        }

        currentSkin = newSkin;
        if (listener != null) {
            listener.onGlobalSkinChanged(newSkin);
        }
    }

    private static class SkinHolder {
        static FallbackSkinProvider INSTANCE = new FallbackSkinProvider();
    }
}
