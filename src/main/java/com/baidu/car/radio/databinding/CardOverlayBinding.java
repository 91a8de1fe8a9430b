/*
 * Abstract base for the album card binding. It holds the six views the card layout exposes and the
 * six bound inputs, and leaves the setters and the binding pass to the concrete class, as
 * AlbumCardBinding does.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.skin.view.ExSkinCompatLottieView;
import com.baidu.car.radio.view.TagView;

public abstract class CardOverlayBinding extends ViewDataBinding {

    public final FrameLayout container;
    public final Guideline guideline;
    public final ExSkinCompatLottieView lottieView;
    public final TagView tagView;
    public final TextView titleView;
    public final TextView subtitleView;

    /**
     * Inputs are protected so the subclass's executeBindings can read them; in AlbumCardBinding
     * only the setters assign them, each also marking its dirty bit.
     */
    protected Long mPosition;
    protected ObservableBoolean mIsPlaying;
    protected com.baidu.car.radio.sdk.net.patch.PlayItem mMediaItem;
    protected androidx.databinding.ObservableField<String> mTitle;
    protected androidx.databinding.ObservableField<String> mSubTitle;
    protected com.baidu.car.radio.vts.helper.VtsStateViewModel mVtsHelper;

    protected CardOverlayBinding(Object parentbindingComponent, View root, int len,
            FrameLayout container,
            Guideline guideline,
            ExSkinCompatLottieView lottieView,
            TagView tagView,
            TextView titleView,
            TextView subtitleView) {
        // len is the number of observable slots the subclass registers; AlbumCardBinding passes 4.
        super(parentbindingComponent, root, len);
        this.container = container;
        this.guideline = guideline;
        this.lottieView = lottieView;
        this.tagView = tagView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public abstract void setPosition(Long position);

    public abstract void setIsPlaying(ObservableBoolean isPlaying);

    public abstract void setMediaItem(com.baidu.car.radio.sdk.net.patch.PlayItem mediaItem);

    public abstract void setTitle(androidx.databinding.ObservableField<String> title);

    public abstract void setSubTitle(androidx.databinding.ObservableField<String> subTitle);

    public abstract void setVtsHelper(com.baidu.car.radio.vts.helper.VtsStateViewModel vtsHelper);

}
