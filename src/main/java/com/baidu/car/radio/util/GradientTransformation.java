/*
 * A Glide bitmap transformation. It center-crops the source into the right-hand part of the output
 * and fills the whole canvas with a readable color picked from the cropped image's palette. It
 * then draws a gradient from that color to transparent, starting at the image's left edge. The two
 * percentages are checked in the constructor and feed the disk cache key, equals and hashCode, so
 * transformations with equal settings share cached results.
 */
package com.baidu.car.radio.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.palette.graphics.Palette;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * 渐变图片转换工具类
 */
public class GradientTransformation extends BitmapTransformation {
    /**
     * Identifies this class in the disk cache key; changing it changes every key, so earlier
     * cached outputs no longer match.
     */
    private static final byte[] idBytes = ("com.baidu.car.radio.util.GradientTransformation").getBytes(CHARSET);

    /**
     * 左侧留白占比 0-1
     */
    private final float paddingPercent;

    /**
     * 渐变层占比 0+
     */
    private final float gradientPercent;

    /**
     * 用于图片处理
     *
     * @param paddingPercent  指定留白占比，0为图片占满宽度，1为空图片
     * @param gradientPercent 指定渐变层占比，0为没有渐变层，1为渐变层同输出宽度
     */
    public GradientTransformation(final float paddingPercent, final float gradientPercent) {
        if (paddingPercent < 0 || paddingPercent > 1) {
            throw new IllegalArgumentException("paddingPercent must be between 0 and 1 (included)");
        }
        if (gradientPercent < 0) {
            throw new IllegalArgumentException("gradientPercent must be 0 or larger");
        }

        this.paddingPercent = paddingPercent;
        this.gradientPercent = gradientPercent;
    }

    @Override
    protected Bitmap transform(final BitmapPool pool, final Bitmap toTransform,
                               final int outWidth, final int outHeight) {
        // 计算图片实际的大小
        int paddingWidth = (int) ((1 - paddingPercent) * (float) outWidth);

        // With gradientPercent 0.2 and outWidth 1000, this is 200, so the gradient covers x 300 to
        // 500 and fades over the image's left part.
        int gradientWidth = (int) (outWidth * gradientPercent);

        int paddingBegin = outWidth - paddingWidth;

        // 截取图片
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, Math.max(paddingWidth, 1), outHeight);
        Bitmap result = Bitmap.createBitmap(outWidth, outHeight, toTransform.getConfig());

        // 填充背景
        Canvas canvas = new Canvas(result);
        // The palette comes from the cropped image, so the background matches the visible part.
        // pickReadableColor returns transparent when the palette has no swatches.
        Palette palette = Palette.from(source).generate();
        int backColor = ColorUtils.pickReadableColor(palette);
        canvas.drawColor(backColor);

        // 放置图片，上右对齐
        canvas.drawBitmap(source, paddingBegin, 0, null);

        // 绘制渐变，从背景色渐变到透明
        LinearGradient linearGradient = new LinearGradient(
            paddingBegin, 0,
            paddingBegin + gradientWidth, 0,
            backColor, 0, Shader.TileMode.CLAMP );

        Paint paint = new Paint();
        paint.setShader(linearGradient);
        paint.setDither(true);

        // The rectangle covers exactly the gradient span, so the image right of it is left
        // unchanged. A gradientPercent of 0 gives an empty rectangle.
        canvas.drawRect(paddingBegin, 0, paddingBegin + gradientWidth, outHeight, paint);

        // Returns the intermediate crop to the pool only when centerCrop made a new bitmap; the
        // input bitmap stays with the caller.
        if (source != toTransform) {
            pool.put(source);
        }

        return result;
    }

    @Override
    public void updateDiskCacheKey(final MessageDigest messageDigest) {
        messageDigest.update(idBytes);
        // The float bytes of both settings follow the class id, so different percentages give
        // different keys.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(paddingPercent).array());
        messageDigest.update(ByteBuffer.allocate(4).putFloat(gradientPercent).array());
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof GradientTransformation) {
            GradientTransformation other = (GradientTransformation) o;
            return Float.compare(other.paddingPercent, paddingPercent) == 0
                    && Float.compare(other.gradientPercent, gradientPercent) == 0;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes a fixed seed with both settings, so equal transformations under equals hash alike.
        int result = Util.hashCode(1829959768, Util.hashCode(paddingPercent));
        return Util.hashCode(result, Util.hashCode(gradientPercent));
    }
}
