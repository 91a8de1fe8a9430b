/*
 * Declares the views and variables of a playback control layout: ten public view fields set once
 * in the constructor, and seven protected variables behind abstract setters that a concrete
 * subclass implements. Only secondValue has a public getter here.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.sdk.core.bean.RenderAlbumEntity;
import com.baidu.car.radio.vts.helper.VtsStateViewModel;
import com.baidu.car.radio.view.BlurView;
import com.baidu.car.radio.view.ObservableImageView;
import com.baidu.car.radio.view.PlayView;

/**
 * Playback control databinding.
 */
public abstract class PlayerBindingBase extends ViewDataBinding {

    /**
     * Going by parameter names, setSourceKey takes the value for title and setIsPlaying takes the
     * value for playingState.
     */
    protected ObservableField<String> title;
    protected RenderAlbumEntity album;
    protected VtsStateViewModel playbackHelper;
    protected ObservableBoolean playingState;
    protected ObservableBoolean favoriteState;
    /**
     * Boxed Integers, so either value may be null until it is set.
     */
    protected Integer firstValue;
    protected Integer secondValue;

    public final ImageView coverImage;
    public final ImageButton actionButton;
    public final CheckBox checkBox;
    public final ObservableImageView albumArt;
    public final PlayView playView;
    public final BlurView blurView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView timeView;
    public final TextView durationView;

    /**
     * Views must be passed in exactly this order; four are TextViews, so a swapped argument would
     * compile but expose the wrong view.
     */
    protected PlayerBindingBase(Object bindingComponent, View root, int localFieldCount, ImageView coverImage
                , ImageButton actionButton, CheckBox checkBox, ObservableImageView albumArt, PlayView playView
                , BlurView blurView, TextView titleView, TextView subtitleView, TextView timeView, TextView durationView) {
        super(bindingComponent, root, localFieldCount);
        this.coverImage = coverImage;
        this.actionButton = actionButton;
        this.checkBox = checkBox;
        this.albumArt = albumArt;
        this.playView = playView;
        this.blurView = blurView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.timeView = timeView;
        this.durationView = durationView;
    }

    public abstract void setIsPlaying(ObservableBoolean playingState);

    public abstract void setSourceKey(ObservableField<String> title);

    public abstract void setAlbum(RenderAlbumEntity album);

    public abstract void setPlaybackHelper(VtsStateViewModel playbackHelper);

    public abstract void setFavoriteState(ObservableBoolean favoriteState);

    public abstract void setFirstValue(Integer firstValue);

    public abstract void setSecondValue(Integer secondValue);

    /**
     * Returns the stored field as it is, which is null until a value is assigned.
     */
    public Integer getSecondValue() {
        return secondValue;
    }
}
