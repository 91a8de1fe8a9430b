/*
 * Loads an image URL into a Bitmap asynchronously and reports through ImageLoadCallback. The Glide
 * implementation may pass null to onSuccess.
 */
package com.baidu.car.radio.faceos.support;

import android.content.Context;
import android.graphics.Bitmap;

public interface ImageLoader {

    interface ImageLoadCallback {
        void onSuccess(Bitmap bitmap);

        void onFailure();
    }

    void load(Context context, String url, ImageLoadCallback callback);
}
