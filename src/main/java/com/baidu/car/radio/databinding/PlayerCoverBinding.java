/*
 * Abstract binding for a player cover with a cover image, a PlayView, two BlurViews and a title.
 * The five abstract setters hand in playing, title and load-state observables, a NewsItem and the
 * voice-state view model. PlayerCoverContentBinding implements them and, in executeBindings,
 * decides from them whether the PlayView shows playing or loading and which views look selected.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.home.news.bean.NewsItem;
import com.baidu.car.radio.view.PlayView;

public abstract class PlayerCoverBinding extends ViewDataBinding {

    public final ImageView coverImage;
    public final PlayView playView;
    public final com.baidu.car.radio.view.BlurView blurView;
    public final com.baidu.car.radio.view.BlurView maskBlurView;
    public final TextView titleView;

    /**
     * Each view argument is stored once in a final field. localFieldCount tells the base class how
     * many observable slots the implementation will register.
     */
    protected PlayerCoverBinding(Object _bindingComponent, View _root, int localFieldCount
        , ImageView coverImage
        , PlayView playView
        , com.baidu.car.radio.view.BlurView blurView
        , com.baidu.car.radio.view.BlurView maskBlurView
        , TextView titleView
    ) {
        super(_bindingComponent, _root, localFieldCount);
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
    public abstract void setLoadStateObservable(
            @Nullable
            androidx.databinding.ObservableField<LoadState> loadStateObservable);

    @Nullable
    protected androidx.databinding.ObservableBoolean playingObservable;
    @Nullable
    protected androidx.databinding.ObservableField<String> titleObservable;
    /**
     * newsItem is a plain object, so changes inside it reach the views only when setNewsItem is
     * called again.
     */
    @Nullable
    protected NewsItem newsItem;

    @Nullable
    protected com.baidu.car.radio.vts.helper.VtsStateViewModel voiceState;

    @Nullable
    protected androidx.databinding.ObservableField<LoadState> loadStateObservable;

}
