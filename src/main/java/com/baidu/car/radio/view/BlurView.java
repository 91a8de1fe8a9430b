/*
 * Shows a blurred crop of a source bitmap as this view's background, so the view looks like a
 * frosted window onto an image that is stretched over a backdrop view; it can also draw centered
 * text on top. setOriginBitmap maps the view's inner rect (its layout box minus the custom
 * paddings) into the backdrop's coordinates and scales that to bitmap pixels. It then crops, blurs
 * with BlurTransformation, masks with maskDrawable, pads the result back out to full size and
 * installs it as the background. onLayout records the rect, resolves the backdrop once, and
 * replays a bitmap that arrived before layout. applySkin re-crops when the skin's fill color
 * changes.
 */
package com.baidu.car.radio.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.utils.TypefaceUtils;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.skin.helper.SkinColorResolver;
import com.baidu.car.radio.skin.view.SkinCompatImageView;
import com.baidu.car.radio.util.BlurTransformation;


import java.lang.ref.WeakReference;
import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatHelper;

/**
 * 模糊封面填充背景的组件
 */
public class BlurView extends SkinCompatImageView {

    private static final String TAG = "BlurView";
    /**
     * Backdrop whose full size the source bitmap is treated as covering. It is resolved on the
     * first onLayout from backgroundViewId, falling back to the parent when that id is 0 or not
     * found, and then cached.
     */
    private View backgroundView;
    /**
     * 背景色id
     */
    private int backgroundColorResId = 0;

    private int blurRadius;
    private final int textColorResId;
    private ColorStateList textColors;
    /**
     * 图片不足的情况下填充背景颜色的色值
     */
    private int backgroundColor;
    /**
     * paddingLeft paddingTop paddingRight paddingBottom
     */
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;

    private int backgroundViewId;
    /**
     * Optional alpha mask that applyMask uses to shape the blurred image; when null the blurred
     * image is used unmasked.
     */
    private Drawable maskDrawable;

    /**
     * 已经使用了背景色填补
     */
    private boolean cropFallbackUsed;

    /**
     * Bitmap waiting for a usable layout. It is set only when setOriginBitmap has to defer, and
     * cleared once a crop is built, so onLayout replays it only in that case.
     */
    private Bitmap originBitmap;
    /**
     * Weak handle to the last bitmap that was cropped, so applySkin can rebuild the background
     * without keeping the bitmap alive.
     */
    private WeakReference<Bitmap> originBitmapRef;

    /**
     * Inner rect in the parent's coordinates: the layout box shrunk by
     * paddingLeft/Top/Right/Bottom. An empty rect means no usable layout yet.
     */
    private Rect paddingRect = new Rect();
    private Rect parentRect = new Rect();
    private Rect cropRect = new Rect();
    private Rect scratchRect = new Rect();

    private String text;
    private int textSize;
    private TextPaint textPaint;
    private Rect textBounds = new Rect();

    public BlurView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlurView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.BlurView);
        blurRadius = styledAttributes.getDimensionPixelSize(
                1,
                0);
        textColorResId = styledAttributes.getResourceId(2, 0);
        textSize = styledAttributes.getDimensionPixelSize(3, 0);
        backgroundViewId = styledAttributes.getResourceId(0, 0);
        maskDrawable = styledAttributes.getDrawable(4);
        {
            paddingLeft = styledAttributes.getDimensionPixelSize(6, 0);
            paddingTop = styledAttributes.getDimensionPixelSize(8, 0);
            paddingRight = styledAttributes.getDimensionPixelSize(7, 0);
            paddingBottom = styledAttributes.getDimensionPixelSize(5, 0);
        }
        {
            backgroundColorResId = styledAttributes.getResourceId(9, 0);
        }
        styledAttributes.recycle();
        textPaint = new TextPaint();

        // If the font fails to load, the paint keeps the default typeface.
        Typeface typeface = TypefaceUtils.loadTypeface(getContext(), "assets://fonts/LynkcoDisplay-Bold.otf");
        if (null != typeface) {
            textPaint.setTypeface(typeface);
        }
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setFakeBoldText(true);

        // Colors are resolved here, so the first crop and draw already have the text color and the
        // fill color.
        applyTints();
        loadBackgroundColor();
    }

    /**
     * Keeps the bitmap's pixels only where maskDrawable is opaque. The result alpha is the bitmap
     * alpha times the mask alpha, so a half-transparent mask pixel halves that pixel. The mask is
     * stretched to the bitmap's size.
     */
    private Bitmap applyMask(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        if (maskDrawable == null) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        canvas.drawBitmap(bitmap, 0, 0, paint); // src

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // With a DST_IN paint, the layer holding the mask is composited onto the already drawn
        // bitmap when restore() runs, and that cuts the bitmap to the mask's shape.
        canvas.saveLayer(0, 0, w, h, paint);
        maskDrawable.setBounds(0, 0, w, h);
        maskDrawable.draw(canvas);
        canvas.restore();

        return result;
    }

    /**
     * 裁切bitmap到对应大小
     */
    private Bitmap cropBitmap(Bitmap originalBitmap, int left, int top, int right, int bottom) {
        int originalBitmapWidth = originalBitmap.getWidth();
        int originalBitmapHeight = originalBitmap.getHeight();
        // Fast path: the region lies fully inside the bitmap and the config is ARGB_8888, so a
        // plain sub-bitmap is returned and no fill color is involved.
        if (left >= 0 && top >= 0 && right <= originalBitmapWidth && bottom <= originalBitmapHeight
                && originalBitmap.getConfig() == Bitmap.Config.ARGB_8888) {
            return Bitmap.createBitmap(originalBitmap, left, top, right - left, bottom - top);
        }
        //图片大小不足的时候用屏幕背景色填充
        Bitmap fallbackBitmap = Bitmap.createBitmap(right - left, bottom - top, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(fallbackBitmap);
        // Only the overlap with the real bitmap is copied, shifted by any negative offset.
        // Example: left=-20, right=80 on a 60-px-wide bitmap gives source x 0..60 and dest x
        // 20..80, and x 0..20 stays fill color.
        Rect source = new Rect(Math.max(left, 0), Math.max(top, 0), Math.min(right, originalBitmapWidth), Math.min(bottom, originalBitmapHeight));
        Rect dest = new Rect(left < 0 ? -left : 0, top < 0 ? -top : 0, 0, 0);
        dest.right = dest.left + source.width();
        dest.bottom = dest.top + source.height();
        // The fill goes down first so the copied pixels land on top of it.
        canvas.drawColor(backgroundColor);
        canvas.drawBitmap(originalBitmap, source, dest, null);
        // The fill color is now baked into the result, so applySkin() must redo the crop when that color
        // changes.
        cropFallbackUsed = true;
        return fallbackBitmap;
    }

    /**
     * Returns a new bitmap that is larger by the given margins, with the image drawn at (left,
     * top) and transparent margins. Example: 100x50 with 10 on every side gives 120x70, with the
     * image at (10,10).
     */
    private static Bitmap padBitmap(Bitmap originalBitmap, int left, int top, int right, int bottom) {
        Bitmap bitmap = Bitmap.createBitmap(
                originalBitmap.getWidth() + left + right, originalBitmap.getHeight() + top + bottom,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(originalBitmap, left, top, null);
        return bitmap;
    }

    /**
     * Text color comes from the skin-resolved resource. When no resource id resolves, it falls
     * back to white.
     */
    private void applyTints() {
        int resolvedTextColor = SkinCompatHelper.checkResourceId(textColorResId);
        if (0 != resolvedTextColor) {
            resolvedTextColor = SkinColorResolver.resolveColor(getContext(), resolvedTextColor);
        }
        textColors = (0 == resolvedTextColor) ? ColorStateList.valueOf(Color.WHITE) : getResources().getColorStateList(resolvedTextColor, null);
    }

    /**
     * When no id resolves, backgroundColor keeps its previous value, which is 0 (transparent)
     * before any color is loaded.
     */
    private void loadBackgroundColor() {
        backgroundColorResId = SkinCompatHelper.checkResourceId(backgroundColorResId);
        if (0 != backgroundColorResId) {
            backgroundColor = SkinCompatResources.getColor(getContext(), backgroundColorResId);
        }
    }

    /**
     * Runs through post() from onLayout, so the crop uses the sizes of the finished layout.
     */
    private void applyOriginBitmap() {
        //重新进行裁切
        setOriginBitmap(originBitmap);
    }

    private void getTxtWidth() {
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
    }

    // Reloads the skin-dependent colors and redraws.
    @Override
    public void applySkin() {
        super.applySkin();
        // The crop is rebuilt only when a fill color is baked into it and that color really
        // changed. If the weak reference has been collected, the old background stays in place.
        if (cropFallbackUsed) {
            int oldColor = backgroundColor;
            loadBackgroundColor();
            if (oldColor != backgroundColor) {
                Bitmap originBitmapCopy = null == originBitmapRef ? null : originBitmapRef.get();
                if (null != originBitmapCopy) {
                    setOriginBitmap(originBitmapCopy);
                }
            }
        }

        applyTints();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        getTxtWidth();
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        Logger.info(TAG, String.format("onDraw: txtRect %d", textBounds.height()));
        // Baseline that centers the text box vertically in the inner area. Example: height 100, no
        // padding, ascent -30, descent 10 gives 50 - 10 + 20 = 60, so the glyph box spans 30..70.
        // Note that the first term uses integer division.
        float y = (getHeight() - paddingTop - paddingBottom) / 2 - fontMetrics.descent + (fontMetrics.descent - fontMetrics.ascent) / 2 + paddingTop;
        textPaint.setColor(textColors.getColorForState(getDrawableState(), textColors.getDefaultColor()));
        // Horizontal centering inside the inner area, using the measured text bounds from
        // getTxtWidth.
        float x = (getWidth() - paddingLeft - paddingRight - textBounds.width()) / 2 + paddingLeft;
        canvas.drawText(text, x, y, textPaint);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        Logger.error(TAG, String.format("left %d top %d right %d bottom %d", l, t, r, b));
        // l/t/r/b are relative to the parent, so paddingRect is in the parent's coordinate space,
        // which is the space that setOriginBitmap converts from.
        paddingRect.set(l + paddingLeft, t + paddingTop, r - paddingRight, b - paddingBottom);
        if (backgroundView == null) {
            if (backgroundViewId == 0) {
                String errMsg = "background_view not assigned, use parent view.";
                Logger.warn(TAG, errMsg);
                backgroundView = (View) getParent();
            } else {
                backgroundView = ((View) getParent()).findViewById(backgroundViewId);
                if (backgroundView == null) {
                    String errMsg = "background_view not found, use parent instead";
                    Logger.warn(TAG, errMsg);
                    backgroundView = (View) getParent();
                }
            }
        }
        // A non-null originBitmap means an earlier setOriginBitmap was deferred, so the crop is
        // retried once this layout pass ends.
        if (originBitmap != null) {
            post(this::applyOriginBitmap);
        }
    }

    public void setOriginBitmap(Bitmap bitmap) {
        // A null bitmap only drops a pending bitmap. The current background is left as it is.
        if (null == bitmap) {
            originBitmap = null;
            return;
        }
        // Before the first layout the rect is empty, so the bitmap is stored for onLayout to
        // replay and the background is cleared meanwhile.
        if (paddingRect.isEmpty()) {
            originBitmap = bitmap;
            setBackground(null);
            return;
        }

        // When the backdrop is the parent, paddingRect is already in its coordinates. Otherwise
        // cropRect is moved from parent space into backdrop space. Only the size of parentRect is
        // used afterwards.
        if (backgroundView == getParent()) {
            parentRect.set(0, 0, backgroundView.getWidth(), backgroundView.getHeight());
            cropRect.set(paddingRect);
        } else {
            ViewGroup vp = (ViewGroup) getParent();
            parentRect.set(0, 0, backgroundView.getWidth(), backgroundView.getHeight());
            vp.offsetDescendantRectToMyCoords(backgroundView, parentRect);
            cropRect.set(paddingRect);
            vp.offsetRectIntoDescendantCoords(backgroundView, cropRect);
        }
        // A backdrop that is not laid out yet has zero size, which would divide by zero below, so
        // the bitmap is deferred again.
        if (parentRect.isEmpty()) {
            originBitmap = bitmap;
            setBackground(null);
            return;
        }
        originBitmap = null;
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        int parentWidth = parentRect.width();
        int parentHeight = parentRect.height();

        // The crop rect is scaled from backdrop pixels to bitmap pixels. Example: a 1000-px-wide
        // backdrop, a 500-px bitmap and cropRect.left 200 give bitmapLeft 100. Multiplying before
        // dividing keeps integer precision.
        int bitmapLeft = cropRect.left * bitmapWidth / parentWidth;
        int bitmapRight = cropRect.right * bitmapWidth / parentWidth;
        int bitmapTop = cropRect.top * bitmapHeight / parentHeight;
        int bitmapBottom = cropRect.bottom * bitmapHeight / parentHeight;

        // Order matters: crop first so only the visible part is blurred, then blur, then mask, so
        // the mask edge stays sharp.
        Bitmap sourceBitmap = cropBitmap(bitmap, bitmapLeft, bitmapTop, bitmapRight, bitmapBottom);
        Bitmap blurredBitmap = BlurTransformation.blurBitmap(getContext(), sourceBitmap);
        blurredBitmap = applyMask(blurredBitmap);
        // With padding, the blurred image is placed back at its offset inside a full-size bitmap,
        // so it lines up with the inner rect and not the whole view.
        if (paddingLeft == 0 && paddingTop == 0 && paddingRight == 0 && paddingBottom == 0) {
            setBackground(new BitmapDrawable(getResources(), blurredBitmap));
        } else {
            blurredBitmap = padBitmap(blurredBitmap, paddingLeft, paddingTop, paddingRight, paddingBottom);
            setBackground(new BitmapDrawable(getResources(), blurredBitmap));
        }
        originBitmapRef = new WeakReference<>(bitmap);
    }

    public void setOriginDrawable(Drawable drawable) {
        // Only BitmapDrawable sources are used. Any other drawable is ignored, and the current
        // background stays.
        if (drawable instanceof BitmapDrawable) {
            setOriginBitmap(((BitmapDrawable) drawable).getBitmap());
        }
    }

    public void setText(String text) {
        this.text = text;
        // postInvalidate lets callers set the text from any thread.
        postInvalidate();
    }
}
