package com.baidu.car.radio.app.skins;

import android.content.Context;

import java.util.List;

/**
 * Provides the skins available to the app.
 */
public interface SkinProvider {

    /**
     * @return the skin related to the current configuration from {@code context}.
     */
    SkinOption getSkin(Context context);

    /**
     * Returns the list of <strong>all</strong> skins providers can switch to.
     */
    List<SkinOption> getAvailableSkins();

    /**
     * Registers a global listener to notify it about any skin change.
     */
    void registerListener(Context context, GlobalSkinListener globalSkinListener);

}
