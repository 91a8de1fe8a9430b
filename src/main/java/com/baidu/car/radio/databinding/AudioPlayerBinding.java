/*
 * Declares the abstract binding for an audio list row: five nullable variables (audioInfo, count,
 * playbackHelper, selected, showBadge) that a concrete subclass turns into view state, and eight
 * final references to the row's views that callers can use directly. A subclass must implement the
 * five setters. The constructor assigns each view reference once, so the references cannot change
 * after construction.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.skin.view.ExSkinCompatLottieView;
import com.baidu.car.radio.view.TagView;
import com.baidu.car.radio.vts.helper.VtsStateViewModel;

public abstract class AudioPlayerBinding extends ViewDataBinding {
    // variables
    @Nullable
    protected PlayItem audioInfo;
    @Nullable
    protected Integer count;
    @Nullable
    protected VtsStateViewModel playbackHelper;
    @Nullable
    protected Boolean selected;
    @Nullable
    protected Boolean showBadge;
    // views
    @NonNull
    public final View divider;
    @NonNull
    public final Guideline guideline2ndLine;
    @NonNull
    public final ExSkinCompatLottieView lottieView;
    @NonNull
    public final TextView badgeText;
    @NonNull
    public final TagView tag;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TagView vipTag;

    public abstract void setAudioInfo(@Nullable PlayItem audioInfo);
    public abstract void setPlaybackHelper(@Nullable VtsStateViewModel playbackHelper);
    public abstract void setShowBadge(@Nullable Boolean showBadge);
    public abstract void setCount(@Nullable Integer count);
    public abstract void setSelected(@Nullable Boolean selected);


    /**
     * localFieldCount goes straight to ViewDataBinding and sets how many observable slots the
     * binding can register; AudioPlayerBindingImpl passes 1.
     */
    protected AudioPlayerBinding(Object bindingComponent, View root, int localFieldCount
        , View divider, Guideline guideline2ndLine
        , ExSkinCompatLottieView lottieView, TextView badgeText, TagView tag
        , TextView subtitleView, TextView titleView, TagView vipTag
          ) {
        super(bindingComponent, root, localFieldCount);
        this.divider = divider;
        this.guideline2ndLine = guideline2ndLine;
        this.lottieView = lottieView;
        this.badgeText = badgeText;
        this.tag = tag;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
        this.vipTag = vipTag;
    }
}
