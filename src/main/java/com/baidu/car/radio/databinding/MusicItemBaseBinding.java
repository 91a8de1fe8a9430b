/*
 * Abstract base for music-style list items. It keeps the seven views that a subclass maps from its
 * layout, and the five protected inputs that the subclass's setters store: title, subtitle,
 * playing flag, selection state and voice-state model. ItemNewsInListBindingImpl extends it and
 * reads these inputs in executeBindings to decide which entry is current and how to show it.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.music.selection.MusicSelectionState;
import com.baidu.car.radio.view.CategoryTabLayout;
import com.baidu.car.radio.view.DataBindingLottieView;
import com.baidu.car.radio.vts.helper.VtsStateViewModel;

public abstract class MusicItemBaseBinding extends ViewDataBinding {

    public final FrameLayout flNumber;

    public final ImageView ivImage;

    public final DataBindingLottieView lottieView;

    public final CategoryTabLayout tabLayout;

    public final TextView tvTitle;

    public final TextView tvSubtitle;

    public final TextView tvDuration;
    /**
     * In ItemNewsInListBindingImpl these observables are compared with the selection state's own
     * title and subtitle to find the playing entry.
     */
    protected ObservableField<String> title;
    protected ObservableField<String> subtitle;
    protected ObservableBoolean playing;
    protected MusicSelectionState music;
    /**
     * In ItemNewsInListBindingImpl, this model's LiveData drives the title's selected state.
     */
    protected VtsStateViewModel helper;

    protected MusicItemBaseBinding(Object bindingComponent, View view, int localFieldCount,
                                FrameLayout flNumber,
                                ImageView ivImage,
                                DataBindingLottieView lottieView,
                                CategoryTabLayout tabLayout,
                                TextView tvTitle,
                                TextView tvSubtitle,
                                TextView tvDuration) {
        // localFieldCount sizes the observable slots that the subclass may register.
        super(bindingComponent, view, localFieldCount);
        this.flNumber = flNumber;
        this.ivImage = ivImage;
        this.lottieView = lottieView;
        this.tabLayout = tabLayout;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.tvDuration = tvDuration;
    }
    public abstract void setTitle(ObservableField<String> Title);
    public abstract void setPlaying(ObservableBoolean Playing);
    public abstract void setMusic(MusicSelectionState Music);
    public abstract void setStateViewModel(VtsStateViewModel Helper);
    public abstract void setSubtitle(ObservableField<String> Subtitle);
}
