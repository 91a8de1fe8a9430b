package com.baidu.car.radio.skin.helper;

import android.content.Context;

import e.a.f.a.d_2;

public final class SkinColorResolver {
    /**
     * Falls back to colorId when d() is true or the lookup returns 0. A real result of 0 can never
     * be returned.
     */
    public static int resolveColor(Context context, int colorId) {
        d_2 instance = d_2.a();
        if (instance.d()) {
            return colorId;
        }
        int accessColor = instance.a(context, colorId);
        if (accessColor == 0) {
            return colorId;
        }
        return accessColor;
    }
}
