/*
 * Abstract binding for a banner row. It holds the row's title and subtitle text views and two
 * guidelines, plus bound values for an audio item, an observable title string, a playing flag and
 * a mode. BannerBinding implements the four setters and turns these values into text and selection
 * state.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.audio.home.model.AudioItem;

public abstract class BannerBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final Guideline bannerMidGuideLine;
    @NonNull
    public final Guideline bannerRightGuideLine;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;
    // variables
    @Nullable
    protected AudioItem audioItem;
    /**
     * The trailing underscore is there because title already holds the TextView; setTitle writes
     * this field, not the view.
     */
    @Nullable
    protected ObservableField<String> title_;
    @Nullable
    protected ObservableBoolean isPlaying;
    @Nullable
    protected ObservableInt mode;

    protected BannerBaseBinding(Object bindingComponent, View root, int localFieldCount,
                          TextView subtitle,
                          Guideline bannerMidGuideLine,
                          Guideline bannerRightGuideLine,
                          TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.subtitle = subtitle;
        this.bannerMidGuideLine = bannerMidGuideLine;
        this.bannerRightGuideLine = bannerRightGuideLine;
        this.title = title;
    }

    public abstract void setAudioItem(@Nullable AudioItem audioItem);

    public abstract void setTitle(@Nullable ObservableField<String> title);

    public abstract void setPlaying(@Nullable ObservableBoolean isPlaying);

    /**
     * The value passed here is stored in the mode field, and BannerBinding compares it with 1 to
     * decide whether the banner is selected.
     */
    public abstract void setSelectedIndex(@Nullable ObservableInt mode);

}
