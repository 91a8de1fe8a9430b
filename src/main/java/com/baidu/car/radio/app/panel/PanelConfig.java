package com.baidu.car.radio.app.panel;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Representation of panel parameters.
 */
public interface PanelConfig {

    default boolean isCollapsible() {
        return false;
    }

    default boolean isExpandable() {
        return true;
    }

    default boolean isVisible() {
        return true;
    }

    default boolean isAnimated() {
        return true;
    }

    default boolean isItemAnimated() {
        return false;
    }

    default boolean isFullScreen() {
        return false;
    }

    /**
     * Defaults to horizontal layout.
     */
    default Orientation getOrientation() {
        return Orientation.HORIZONTAL;
    }

    /**
     * The default is null, not an empty list. Callers must handle null.
     */
    default List<ItemRenderer> getItemRenderers() {
        return null;
    }

    /**
     * Defaults to {@code 3}.
     */
    default int getMaxVisibleItems() {
        // At most three items are visible unless overridden.
        return 3;
    }

    /**
     * Five seconds unless overridden.
     */
    default long getAutoHideDelayMillis() {
        return 5000L;
    }

    /**
     * @see PanelAction
     */
    default PanelAction getPanelAction() {
        // Null by default, meaning no action is attached.
        return null;
    }

    /**
     * The splash shows an image; when false it plays the greeting video.
     */
    default boolean isImageSplash() {
        return false;
    }

    /**
     * Flags of the splash screen; none by default.
     */
    default long getSplashFlag() {
        return 0L;
    }

    /**
     * The slogan sound is played on the splash.
     */
    default boolean isSloganEnabled() {
        return true;
    }

    /**
     * Skins are enabled, so the skin follows the system until the user picks one.
     */
    default boolean isSkinEnabled() {
        return true;
    }

    /**
     * The settings row is shown on the profile page.
     */
    default boolean isSettingEnabled() {
        return true;
    }

    /**
     * The profile page uses the EX11 account layout instead of the default one.
     */
    default boolean useEx11AccountLayout() {
        return false;
    }

    /**
     * The vehicle type the panel is laid out for; 0 is the default layout.
     */
    default int getVehicleType() {
        return 0;
    }

    interface ItemRenderer {
        void bindView(Context context, View view);

        CharSequence getTitle(Context context);
    }

    enum Orientation {
        HORIZONTAL,

        VERTICAL
    }
}
