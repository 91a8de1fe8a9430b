/*
 * Abstract binding for a managed list row with a delete check box, a number area, a Lottie
 * animation view, a tab layout and three text views. Callers hand in playing, title and artist
 * observables, the row's SelectionState and the voice-state view model through the abstract
 * setters. Implementations such as ManageTabContentBinding keep these in the protected fields and
 * work out from them which views are shown or look selected. The final view fields are set once by
 * the constructor and never change after that.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.music.selection.SelectionState;
import com.baidu.car.radio.view.CategoryTabLayout;
import com.baidu.car.radio.view.DataBindingLottieView;
import com.baidu.car.radio.vts.helper.VtsStateViewModel;

public abstract class ManageTabBinding extends ViewDataBinding {

    public final CheckBox deleteCheckBox;
    public final FrameLayout numberLayout;
    public final DataBindingLottieView lottieView;
    public final CategoryTabLayout tabLayout;
    public final TextView numberView;
    public final TextView titleView;
    public final TextView subtitleView;

    /**
     * The subclass passes views it has already located in the inflated layout. It also passes
     * localFieldCount, the number of observable slots it will register, which the base class uses
     * to size its listener table.
     */
    protected ManageTabBinding(Object _bindingComponent, View _root, int localFieldCount
        , CheckBox deleteCheckBox
        , FrameLayout numberLayout
        , DataBindingLottieView lottieView
        , CategoryTabLayout tabLayout
        , TextView numberView
        , TextView titleView
        , TextView subtitleView
    ) {
        super(_bindingComponent, _root, localFieldCount);
        this.deleteCheckBox = deleteCheckBox;
        this.numberLayout = numberLayout;
        this.lottieView = lottieView;
        this.tabLayout = tabLayout;
        this.numberView = numberView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public abstract void setPlayingObservable(
            @Nullable
            androidx.databinding.ObservableBoolean playingObservable);
    public abstract void setTitleObservable(
            @Nullable
            androidx.databinding.ObservableField<String> titleObservable);
    public abstract void setSongInfo(
            @Nullable
            SelectionState songInfo);
    public abstract void setVoiceState(
            @Nullable
            VtsStateViewModel voiceState);
    public abstract void setArtistObservable(
            @Nullable
            androidx.databinding.ObservableField<String> artistObservable);

    /**
     * The observable fields stay null until their setter runs; implementations read them on each
     * pass instead of caching their values.
     */
    @Nullable
    protected androidx.databinding.ObservableBoolean playingObservable;
    @Nullable
    protected androidx.databinding.ObservableField<String> titleObservable;
    @Nullable
    protected SelectionState songInfo;

    @Nullable
    protected VtsStateViewModel voiceState;

    @Nullable
    protected androidx.databinding.ObservableField<String> artistObservable;

}
