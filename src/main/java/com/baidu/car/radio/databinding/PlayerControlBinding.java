/*
 * Abstract binding for a player control with a play button, a cover image, a PlayView, two
 * BlurViews and a title. Callers supply playing, title and load-state observables, a NewsItem, the
 * voice-state view model and a plain visible flag through the abstract setters. Implementations
 * keep these in the protected fields and compute view state from them. Compared with
 * PlayerCoverBinding, it adds the play button and the visible flag.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.home.news.bean.NewsItem;
import com.baidu.car.radio.view.PlayView;

public abstract class PlayerControlBinding extends ViewDataBinding {

    public final ImageButton playButton;
    public final ImageView coverImage;
    public final PlayView playView;
    public final com.baidu.car.radio.view.BlurView blurView;
    public final com.baidu.car.radio.view.BlurView maskBlurView;
    public final TextView titleView;

    /**
     * Receives views already located by the implementing class, plus localFieldCount, the number
     * of observable slots that class registers. Each view is stored once in a final field.
     */
    protected PlayerControlBinding(Object _bindingComponent, View _root, int localFieldCount
        , ImageButton playButton
        , ImageView coverImage
        , PlayView playView
        , com.baidu.car.radio.view.BlurView blurView
        , com.baidu.car.radio.view.BlurView maskBlurView
        , TextView titleView
    ) {
        super(_bindingComponent, _root, localFieldCount);
        this.playButton = playButton;
        this.coverImage = coverImage;
        this.playView = playView;
        this.blurView = blurView;
        this.maskBlurView = maskBlurView;
        this.titleView = titleView;
    }

    public abstract void setPlayingObservable(
            @Nullable
            androidx.databinding.ObservableBoolean playingObservable);
    public abstract void setTitleObservable(
            @Nullable
            androidx.databinding.ObservableField<String> titleObservable);
    public abstract void setNewsItem(
            @Nullable
            NewsItem newsItem);
    public abstract void setVoiceState(
            @Nullable
            com.baidu.car.radio.vts.helper.VtsStateViewModel voiceState);
    public abstract void setVisible(
            boolean visible);
    public abstract void setLoadStateObservable(
            @Nullable
            androidx.databinding.ObservableField<LoadState> loadStateObservable);

    /**
     * The observable fields hold the objects whose later set() calls an implementation listens to;
     * they stay null until their setter runs.
     */
    @Nullable
    protected androidx.databinding.ObservableBoolean playingObservable;
    @Nullable
    protected androidx.databinding.ObservableField<String> titleObservable;
    @Nullable
    protected NewsItem newsItem;

    @Nullable
    protected com.baidu.car.radio.vts.helper.VtsStateViewModel voiceState;
    /**
     * visible is a primitive, so it has no null state and is not observed; it changes only through
     * setVisible.
     */
    protected boolean visible;
    @Nullable
    protected androidx.databinding.ObservableField<LoadState> loadStateObservable;

}
