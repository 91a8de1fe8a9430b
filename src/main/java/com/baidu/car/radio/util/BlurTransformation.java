/*
 * Supplies a Glide bitmap transformation that scales the source to the requested size and blurs
 * either the whole image or only a crop region anchored to the bottom edge, then optionally
 * overlays a tint color. All instances share one RenderScript context, created lazily from the
 * application context. blurBitmap is a separate static helper that creates and destroys its own
 * context on each call. The disk cache key, equals and hashCode all combine cropRect, fixedSize
 * and tintColor, so Glide treats two transformations with the same values as interchangeable.
 */
package com.baidu.car.radio.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class BlurTransformation extends BitmapTransformation {
    /**
     * fixedSize only feeds the cache key, equality and hash; no drawing step reads it.
     */
    private final int fixedSize = 80;

    /**
     * Blur radius handed to ScriptIntrinsicBlur; 25 is the largest radius that intrinsic accepts.
     */
    private static final float scale = 25.0f;

    /**
     * The class-name bytes open the disk cache key, so this transformation's entries differ from
     * those of other transformations.
     */
    private static final byte[] cacheKeyBytes = "com.baidu.car.radio.util.BlurTransformation".getBytes(CHARSET);
    private final Rect cropRect;
    private final int tintColor;
    private final RenderScript renderScript;
    private static RenderScript sharedRenderScript;

    /**
     * Synchronized so concurrent Glide threads create at most one context; using the application
     * context ties it to the application rather than to the caller's Context.
     */
    private static synchronized RenderScript obtainRenderScript(Context context) {
        if (sharedRenderScript == null) {
            sharedRenderScript = RenderScript.create(context.getApplicationContext());
        }
        return sharedRenderScript;
    }

    /**
     * @param context 上下文
     * @param cropRect 裁剪矩形，代表该bitmap原版中被使用到的区域
     */
    public BlurTransformation(Context context, Rect cropRect) {
        this(context, cropRect, 0);
    }

    /**
     * @param context 上下文
     * @param cropRect 裁剪矩形，代表该bitmap原版中被使用到的区域
     * @param tintColor 上蒙版色值，如果不用蒙版可为0
     */
    public BlurTransformation(Context context, Rect cropRect, int tintColor) {
        // One RenderScript context shared by all instances, reused on every transform call.
        renderScript = obtainRenderScript(context);
        this.cropRect = cropRect;
        this.tintColor = tintColor;
    }

    /**
     * Blurs the whole image into a new ARGB_8888 bitmap of the same size, using a temporary
     * RenderScript context that is destroyed before returning; if creation yields null, the new
     * and still empty output is returned unblurred.
     */
    public static Bitmap blurBitmap(Context context, Bitmap image) {
        Bitmap outputBitmap =
                Bitmap.createBitmap(
                        image.getWidth(),
                        image.getHeight(),
                        Bitmap.Config.ARGB_8888);

        RenderScript rs = RenderScript.create(context);
        if (rs == null) {
            Logger.error("BlurTransformation", "blur: renderScript is null.");
            return outputBitmap;
        }

        ScriptIntrinsicBlur scriptIntrinsicBlur =
                ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, image);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
        scriptIntrinsicBlur.setRadius(BlurTransformation.scale);
        scriptIntrinsicBlur.setInput(tmpIn);
        scriptIntrinsicBlur.forEach(tmpOut);
        // The blurred pixels are copied into outputBitmap before rs.destroy releases the context.
        tmpOut.copyTo(outputBitmap);
        rs.destroy();

        return outputBitmap;
    }

    /**
     * {@inheritDoc}
     *
     * @param pool 图片对象复用池
     * @param source 被裁剪的图片对象
     * @param outWidth 图片对象输出宽度
     * @param outHeight 图片对象输出高度
     */
    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        // cropRect is copied so the offset and clamping below never alter the field that equals,
        // hashCode and the cache key read.
        Rect scaledCropRect = cropRect == null ? null : new Rect(cropRect);
        // dstBitmapScaled becomes the returned result; only the temporary crop bitmap is put back
        // into the pool below.
        Bitmap dstBitmapScaled = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dstBitmapScaled);

        // 将原图bitmap按比例放大到目标图宽高
        Rect dstRect = new Rect(0, 0, outWidth, outHeight);
        canvas.drawBitmap(source, null, dstRect, paint);

        if (scaledCropRect != null) {
            // Shifts the rect vertically so its bottom meets the output's bottom edge while
            // keeping its height; for example, crop (0,100,200,300) on a 400-high output moves
            // down by 100 to (0,200,200,400).
            scaledCropRect.offset(0, outHeight - scaledCropRect.bottom);
            // Clamping trims the shifted rect to the output bounds; for example, a right edge of
            // 500 on a 320-wide output becomes 320, and a crop taller than the output gets top 0.
            scaledCropRect.left = Math.max(scaledCropRect.left, 0);
            scaledCropRect.top = Math.max(scaledCropRect.top, 0);
            scaledCropRect.right = Math.min(scaledCropRect.right, outWidth);
            scaledCropRect.bottom = Math.min(scaledCropRect.bottom, outHeight);
        }
        // The crop counts as valid only when it exists and differs from the full output rectangle;
        // a full-size crop takes the whole-image path and skips the extra copy.
        boolean isCropRectValied = (scaledCropRect != null) && !(scaledCropRect.top == 0 &&
                scaledCropRect.left == 0 &&
                scaledCropRect.right == outWidth &&
                scaledCropRect.bottom == outHeight);
        // 若裁剪信息有效，则先将原图中用不到的部分裁掉
        Bitmap croppedSource = isCropRectValied ? pool.get(scaledCropRect.width(),
                scaledCropRect.height(),
                Bitmap.Config.ARGB_8888) : dstBitmapScaled;
        if (isCropRectValied) {
            new Canvas(croppedSource).drawBitmap(dstBitmapScaled, scaledCropRect,
                    new Rect(0, 0, scaledCropRect.width(), scaledCropRect.height()), paint);
        }

        // 调用脚本给 croppedSource 进行模糊
        Bitmap croppedSourceBlurred;
        Allocation tmpIn = Allocation.createFromBitmap(renderScript, croppedSource,
                Allocation.MipmapControl.MIPMAP_FULL, Allocation.USAGE_SHARED);
        // The output allocation takes the input's type, so copyTo can write the blur straight back
        // into croppedSource.
        Allocation tmpOut = Allocation.createTyped(renderScript, tmpIn.getType());
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(renderScript,
                Element.U8_4(renderScript));
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.setRadius(scale);
        theIntrinsic.forEach(tmpOut);
        // The blur overwrites croppedSource itself; in the uncropped case that bitmap is
        // dstBitmapScaled, so the whole output is blurred in place.
        croppedSourceBlurred = croppedSource;
        tmpOut.copyTo(croppedSourceBlurred);
        // The allocations and script are destroyed on each call, while the shared RenderScript
        // context stays alive for later transforms.
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();

        if (isCropRectValied) {
            // 将模糊后的截图贴回到大图上
            canvas.drawBitmap(croppedSourceBlurred, null, scaledCropRect, paint);

            // 给截图区蒙版
            if (tintColor != 0) {
                paint.setColor(tintColor);
                // drawRect fills the crop area with the tint on top of the blurred patch, so a
                // translucent color lets the blur show through.
                canvas.drawRect(scaledCropRect, paint);
            }

            // Only the temporary crop bitmap returns to the pool; in the whole-image path
            // croppedSource is dstBitmapScaled, which must survive as the result.
            pool.put(croppedSourceBlurred);
        } else {
            // 如果裁剪区无效则直接整图蒙版
            if (tintColor != 0) {
                // drawColor blends with source-over, so a translucent tint colors the blurred
                // image rather than replacing it.
                canvas.drawColor(tintColor);
            }
        }

        Logger.debug("BlurTransformation", "transform: " + dstBitmapScaled.getWidth() + ", " +
                dstBitmapScaled.getHeight());
        return dstBitmapScaled;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Key bytes are the class name, then the four crop edges as 16 bytes only when cropRect
        // exists, then fixedSize and tintColor as 4 bytes each; a null crop and an all-zero crop
        // therefore give different keys.
        messageDigest.update(cacheKeyBytes);
        if (cropRect != null) {
            messageDigest.update(java.nio.ByteBuffer.allocate(16)
                    .putInt(cropRect.left)
                    .putInt(cropRect.top)
                    .putInt(cropRect.right)
                    .putInt(cropRect.bottom).array());
        }
        messageDigest.update(java.nio.ByteBuffer.allocate(4)
                .putInt(fixedSize).array());
        messageDigest.update(java.nio.ByteBuffer.allocate(4)
                .putInt(tintColor).array());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof BlurTransformation) {
            BlurTransformation that = (BlurTransformation) o;
            // Crop rects match when both are null or both are present and equal by value.
            return (this.cropRect == that.cropRect || (this.cropRect != null &&
                    that.cropRect != null && this.cropRect.equals(that.cropRect)))
                    && (this.fixedSize == that.fixedSize)
                    && (this.tintColor == that.tintColor);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Fields are folded in by Util.hashCode in the same order the cache key uses, so equal
        // instances hash alike.
        int result = Util.hashCode(-1440342833, this.cropRect == null ? 0 : this.cropRect.hashCode());
        result = Util.hashCode(result, Util.hashCode(fixedSize));
        return Util.hashCode(result, Util.hashCode(tintColor));
    }
}
