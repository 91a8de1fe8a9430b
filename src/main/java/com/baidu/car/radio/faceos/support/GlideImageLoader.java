/*
 * Implements ImageLoader on top of Glide. Each load requests the URL decoded as a Bitmap into a
 * new CustomTarget and passes the outcome to the callback. Every callback is posted through
 * ThreadUtils.runOnMainThread, so callers can set LiveData values and touch views directly.
 */
package com.baidu.car.radio.faceos.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.baidu.car.radio.common.business.glide.GlideApp;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;

public class GlideImageLoader implements ImageLoader {

    @Override
    public void load(Context context, String url, ImageLoadCallback callback) {
        GlideApp.with(context)
                .asBitmap()
                .load(url)
                .into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                    // This flag belongs to a single request because each load call builds its own
                    // target. Once a bitmap has been delivered, a later clear of the same target
                    // reports nothing more.
                    private boolean delivered;

                    @Override
                    public void onResourceReady(Bitmap resource,
                            com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                        // The flag is set before the post, so a clear that follows right after the
                        // bitmap is already suppressed.
                        delivered = true;
                        ThreadUtils.runOnMainThread(() -> notifySuccess(callback, resource));
                    }

                    // A clear before any bitmap arrives is reported as success with a null bitmap,
                    // not as failure, so onSuccess must accept null.
                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        if (delivered) {
                            return;
                        }
                        ThreadUtils.runOnMainThread(() -> notifySuccessNull(callback));
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        ThreadUtils.runOnMainThread(() -> notifyFailure(callback));
                    }
                });
    }

    /**
     * The three notify helpers only run inside the runnables posted to the main thread.
     */
    private static void notifySuccess(ImageLoadCallback callback, Bitmap bitmap) {
        callback.onSuccess(bitmap);
    }

    private static void notifySuccessNull(ImageLoadCallback callback) {
        callback.onSuccess(null);
    }

    private static void notifyFailure(ImageLoadCallback callback) {
        callback.onFailure();
    }
}
