package com.baidu.car.radio.common.business.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.RequestManager;

/**
 * The app's Glide entry under the name of Glide's generated API; it hands out the same request
 * managers as {@link GlideImageLoader}.
 */
public final class GlideApp {

    private GlideApp() {
    }

    @NonNull
    public static RequestManager with(@NonNull Context context) {
        return GlideImageLoader.with(context);
    }
}
