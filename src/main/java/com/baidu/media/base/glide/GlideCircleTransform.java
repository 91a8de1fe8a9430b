/*
 * Crops a bitmap to its largest centered square and paints that square as an anti-aliased circle
 * into an ARGB_8888 bitmap, reused from Glide's pool when the pool returns one. Glide calls
 * transform, which hands off to circleCrop; outWidth and outHeight are ignored, so the result's
 * side equals the source's shorter side. The disk cache key and hashCode come from the class name,
 * and every GlideCircleTransform compares equal, so instances count as one transformation.
 */
package com.baidu.media.base.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class GlideCircleTransform extends BitmapTransformation {

    /**
     * The context is not used; instances hold no state.
     */
    public GlideCircleTransform(Context context) {
        super();
    }

    private static Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }

        // Example: a 300x200 source gives size 200, x = 50 and y = 0, keeping the middle square;
        // the circle radius is then 100.
        int size = Math.min(source.getWidth(), source.getHeight());

        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        // Any exception thrown while cropping or drawing is caught, and the method then returns
        // null.
        try {
            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        } catch (Exception e) {
        }

        return null;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return circleCrop(pool, toTransform);
    }

    public String getId() {
        return getClass().getName();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(getId().getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideCircleTransform;
    }

    @Override
    public int hashCode() {
        return getId().hashCode();
    }
}
