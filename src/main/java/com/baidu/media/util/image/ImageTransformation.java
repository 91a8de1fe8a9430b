/*
 * A Glide bitmap transformation that rounds cover corners at a radius fixed in pixels when it is
 * built; equality, hash and disk cache key all come from that radius, so Glide can reuse results.
 */
package com.baidu.media.util.image;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide transformation of the older pages' covers: rounds the corners by a radius in dp.
 */
public class ImageTransformation extends BitmapTransformation {
    private static final String ID = "com.baidu.media.util.image.ImageTransformation";

    private final int radiusPx;

    public ImageTransformation(Context context, int radiusDp) {
        // dp becomes pixels once, rounded: 8 dp at a density of 1.5 gives 12 px.
        this.radiusPx = Math.round(radiusDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth,
            int outHeight) {
        // The requested output size is not used; the bitmap is rounded at its own size.
        return TransformationUtils.roundedCorners(pool, toTransform, radiusPx);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageTransformation && ((ImageTransformation) o).radiusPx == radiusPx;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radiusPx;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // Cache key: the ID's bytes, then the radius as four big-endian bytes, so each radius gets
        // its own disk entry.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radiusPx).array());
    }
}
