package com.baidu.car.radio.skin.helper;

import android.content.Context;

import skin.support.content.res.SkinCompatResources;


public final class SkinColorResolver {
    /**
     * Falls back to colorId when isDefaultSkin() is true or the lookup returns 0. A real result
     * of 0 can never be returned.
     */
    public static int resolveColor(Context context, int colorId) {
        SkinCompatResources instance = SkinCompatResources.getInstance();
        if (instance.isDefaultSkin()) {
            return colorId;
        }
        int accessColor = instance.getTargetResId(context, colorId);
        if (accessColor == 0) {
            return colorId;
        }
        return accessColor;
    }
}
