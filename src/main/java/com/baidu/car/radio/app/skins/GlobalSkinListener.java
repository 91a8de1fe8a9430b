package com.baidu.car.radio.app.skins;

/**
 * An interface for those interested in global skin changes.
 */
public interface GlobalSkinListener {
    /**
     * Called when the global skin changes.
     * @param newSkin the skin changed to.
     */
    void onGlobalSkinChanged(SkinOption newSkin);
}
