/*
 * Compound cover view for the player. It inflates its layout and reads style attributes for its
 * drawables, default cover, blur switch and blur overlay color. A URL is loaded as a GIF straight
 * into the cover, or as a bitmap through CoverLoadListener. On success, CoverLoadListener feeds
 * the palette cache and, when blur is enabled, reloads the same URL blurred into the background
 * view. setPaletteColor tints the two palette layers, and an empty URL resets the cover to the
 * default image.
 */
package com.baidu.car.radio.play;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.car.radio.R;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.util.BlurTransformation;
import com.baidu.car.radio.util.PaletteColorCache;
import com.baidu.car.radio.view.OutlineUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * 播放界面封面View.
 */
public final class PlayerCoverView extends FrameLayout {
    public static final Companion Companion = new Companion();

    private static final String TAG = "PlayerCoverView";

    /** Cover Image View. */
    private final ImageView coverView;
    /** Blurred Cover Image View. */
    private final ImageView blurredCoverView;
    /** Player Cover Background Palette view. */
    private final ImageView bgPaletteView;
    /** Player Cover Palette view. */
    private final ImageView paletteView;
    /** Player Vendor Logo. */
    private final ImageView vendorLogoView;
    /** Whether blurred cover view(background) effect is enabled. */
    private final boolean blurEnabled;
    /** Blurred cover color overlay. */
    @ColorInt
    private final int blurColor;
    /** Default cover OR icon resource id. */
    @DrawableRes
    private final int defaultCoverResId;

    /**
     * Holds the URL it was created for, so palette extraction and the blurred reload use that URL
     * rather than whatever the view shows later.
     */
    private static final class CoverLoadListener implements RequestListener<Bitmap> {
        final String url;
        final PlayerCoverView playerView;

        CoverLoadListener(String url, PlayerCoverView playerView) {
            this.url = url;
            this.playerView = playerView;
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                    Target<Bitmap> target, boolean isFirstResource) {
            if (playerView.isBlurEnabled()) {
                // 清空模糊背景
                playerView.loadBlurredCover("");
            }

            // Returning false lets Glide go on to show the error drawable set in loadCoverImage.
            return false;
        }

        @Override
        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                                       DataSource dataSource, boolean isFirstResource) {
            // Writes to slot 7 of the palette cache, the slot AbstractPlayerActivity observes to
            // tint the player.
            PaletteColorCache.extractColor(url, resource, 7);

            if (playerView.isBlurEnabled()) {
                // 模糊背景
                playerView.loadBlurredCover(url);
            }

            // False leaves Glide to set the bitmap into coverView as usual.
            return false;
        }
    }

    public static final class Companion {
        private Companion() {

        }
    }

    public PlayerCoverView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerCoverView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates with this frame as parent, so every view found below is a child of this view.
        View view = View.inflate(context, R.layout.player_cover_view, this);
        coverView = view.findViewById(R.id.iv_player_cover);
        blurredCoverView = view.findViewById(R.id.iv_blurred_cover);
        bgPaletteView = view.findViewById(R.id.iv_player_cover_bg_palette);
        paletteView = view.findViewById(R.id.iv_player_cover_palette);
        vendorLogoView = view.findViewById(R.id.iv_player_vendor_logo);
        ImageView coverBgView = view.findViewById(R.id.iv_player_cover_bg);
        ImageView coverDecorator = view.findViewById(R.id.iv_player_cover_decorator);

        // The cover, blurred cover and palette layer share one corner radius, so they stay
        // aligned.
        final float radius = context.getResources().getDimension(R.dimen.player_cover_radius);
        OutlineUtils.setRoundedOutline(coverView, radius);
        OutlineUtils.setRoundedOutline(blurredCoverView, radius);
        OutlineUtils.setRoundedOutline(paletteView, radius);

        // Each attribute falls back to a bundled default; blur is off and the overlay is
        // transparent unless the layout sets them.
        TypedArray typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.PlayerCoverView);

        int coverBgResId = typedArray.getResourceId(R.styleable.PlayerCoverView_coverBackground, R.mipmap.player_music_cover_bg);
        int coverBgPaletteResId = typedArray.getResourceId(R.styleable.PlayerCoverView_coverBackgroundPalette, R.drawable.player_music_cover_bg_palette);
        int coverPaletteResId = typedArray.getResourceId(R.styleable.PlayerCoverView_coverPalette, R.drawable.player_music_cover_palette);
        int coverDecoratorResId = typedArray.getResourceId(R.styleable.PlayerCoverView_coverDecorator, R.drawable.player_music_cover_decorator);
        defaultCoverResId = typedArray.getResourceId(R.styleable.PlayerCoverView_coverDefault, R.mipmap.cover_default_music_square);
        blurEnabled = typedArray.getBoolean(R.styleable.PlayerCoverView_coverBlurEnabled, false);
        blurColor = typedArray.getColor(R.styleable.PlayerCoverView_coverBlurColor, Color.TRANSPARENT);

        // Recycled once every value has been read; the typed array must not be used after this.
        typedArray.recycle();

        coverBgView.setImageResource(coverBgResId);
        bgPaletteView.setImageResource(coverBgPaletteResId);
        paletteView.setImageResource(coverPaletteResId);
        coverDecorator.setImageResource(coverDecoratorResId);
    }

    /**
     * Set dominant color from palette.
     *
     * @param color @ColorInt
     */
    public void setPaletteColor(@ColorInt Integer color) {
        // Null is ignored, so the previous tint stays.
        if (color != null) {
            bgPaletteView.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            paletteView.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Set whether cover is blurred.
     *
     * @param blurred true if blurred else not.
     */
    public void setCoverBlurred(boolean blurred) {
        // When blur is disabled in XML, the blurred view's visibility is never changed here.
        if (!blurEnabled) {
            Logger.debug(TAG, "setCoverBlurred(): cover blurring is not enabled");

            return;
        }

        blurredCoverView.setVisibility(blurred ? VISIBLE : GONE);
    }

    /**
     * Set cover image by url.
     *
     * @param imageUrl Cover image url.
     */
    public void setCoverImageUrl(String imageUrl) {
        Logger.info(TAG, "setCoverImageUrl() called with: imageUrl = " + imageUrl);

        // GIF URLs skip CoverLoadListener, so they update neither the palette nor the blurred
        // background.
        if (isGifUrl(imageUrl)) {
            loadGifCover(imageUrl);

        } else {
            loadCoverImage(imageUrl);
        }
    }

    /**
     * Set vendor logo.
     *
     * @param imageUrl Vendor logo image url.
     */
    @SuppressLint("CheckResult")
    public void setVendorLogo(String imageUrl) {
        Logger.info(TAG, "setVendorLogo() called with: imageUrl = " + imageUrl);

        Glide.with(this).load(imageUrl).into(vendorLogoView);
    }

    private boolean isBlurEnabled() {
        return blurEnabled;
    }

    /**
     * Example: "x.GIF" has length 5, so the comparison starts at offset 2 and matches; a string
     * shorter than 3 gives a negative offset, for which regionMatches returns false.
     */
    private boolean isGifUrl(String imageUrl) {
        // case-insensitive "gif" suffix check
        return imageUrl != null && imageUrl.regionMatches(true, imageUrl.length() - 3, "gif", 0, 3);
    }

    @SuppressLint("CheckResult")
    private void loadGifCover(String gifUrl) {
        Logger.info(TAG, "showGif()");
        // An empty URL shows the default cover, posted to the main thread.
        if (!TextUtils.isEmpty(gifUrl)) {
            Glide.with(this)
                    .load(gifUrl)
                    .placeholder(defaultCoverResId)
                    .error(defaultCoverResId)
                    .into(coverView);
        } else {
            ThreadUtils.runOnMainThread(() -> {
                coverView.setImageResource(defaultCoverResId);
            });
        }
    }

    @SuppressLint("CheckResult")
    private void loadCoverImage(String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            // asBitmap is needed because CoverLoadListener is typed for Bitmap and passes that
            // bitmap to extractColor.
            Glide.with(this)
                    .asBitmap()
                    .load(imageUrl)
                    .listener(new CoverLoadListener(imageUrl, this))
                    .placeholder(defaultCoverResId)
                    .error(defaultCoverResId)
                    .into(coverView);
        } else {
            ThreadUtils.runOnMainThread(() -> {
                // Clearing cancels any pending request on coverView first, so an earlier, slower
                // load cannot replace the default afterwards; the blurred view is cleared only
                // when blur is enabled.
                Glide.with(this).clear(coverView);
                coverView.setImageResource(defaultCoverResId);
                if (blurEnabled) {
                    Glide.with(this).clear(blurredCoverView);
                }
            });
        }
    }

    @SuppressLint("CheckResult")
    private void loadBlurredCover(String imageUrl) {
        // BlurTransformation is given the blurColor from XML as the overlay tint.
        Glide.with(this)
                .asBitmap()
                .load(imageUrl)
                .transform(new BlurTransformation(getContext(), null, blurColor))
                .into(blurredCoverView);
    }

}
