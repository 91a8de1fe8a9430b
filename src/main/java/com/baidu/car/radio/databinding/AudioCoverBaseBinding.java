/*
 * Holds the views and bound variables of an audio cover card. The constructor stores five views in
 * final fields. Five abstract setters accept a play flag, an index, a subtitle, the audio item and
 * a voice helper, and protected fields of matching types keep those values between rebinds.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.audio.home.model.AudioItem;
import com.baidu.car.radio.view.BlurView;
import com.baidu.car.radio.view.ObservableImageView;
import com.baidu.car.radio.view.PlayView;
import com.baidu.car.radio.vts.helper.VtsStateViewModel;

public abstract class AudioCoverBaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView image;
    @NonNull
    public final PlayView playView;
    @NonNull
    public final ObservableImageView coverView;
    @NonNull
    public final BlurView blurView;
    @NonNull
    public final TextView titleView;

    /**
     * _localFieldCount is handed to ViewDataBinding and sizes the table of observable registration
     * slots, so it must cover every slot a subclass passes to updateRegistration.
     */
    protected AudioCoverBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView image,
        PlayView playView, ObservableImageView coverView, BlurView blurView, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.playView = playView;
        this.coverView = coverView;
        this.blurView = blurView;
        this.titleView = titleView;
    }

    public abstract void setIsPlaying(@Nullable ObservableBoolean isPlaying);

    /**
     * Takes an ObservableInt rather than a plain int, so a subclass can register it and rebind
     * when the shared index changes.
     */
    public abstract void setIndex(@Nullable ObservableInt index);

    public abstract void setSubtitle(@Nullable ObservableField<String> subtitle);

    public abstract void setAudioItem(@Nullable AudioItem audioItem);

    public abstract void setVoiceHelper(@Nullable VtsStateViewModel voiceHelper);

    protected ObservableBoolean isPlaying;

    protected ObservableInt index;

    protected AudioItem audioItem;

    protected ObservableField<String> subtitle;

    protected VtsStateViewModel voiceHelper;

}
