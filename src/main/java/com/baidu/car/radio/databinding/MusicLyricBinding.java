/*
 * Declares the views and the view-model slot of the lyric screen's binding, which a generated
 * subclass fills in, and inflates fragment_music_lyric into that type. The three-argument inflate
 * uses the default DataBindingComponent, while the four-argument form casts whatever
 * inflateInternal returns to this class.
 */
package com.baidu.car.radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.view.lyric.LyricView;
import com.baidu.car.radio.play.music.MusicLyricViewModel;

public abstract class MusicLyricBinding extends ViewDataBinding {
    public final View emptyView;
    public final View errorView;
    public final LyricView lyricView;
    public final View loadingView;
    /**
     * Set through setViewModel; the implementation reads it on each rebind.
     */
    protected MusicLyricViewModel mViewModel;
    public final ConstraintLayout rootLayout;

    /**
     * The implementation stores the model, marks it dirty and requests a rebind.
     */
    public abstract void setViewModel(MusicLyricViewModel viewModel);

    /**
     * Only stores the views it is given; _localFieldCount tells the base class how many observable
     * slots the subclass tracks.
     */
    protected MusicLyricBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, View emptyView, View errorView, View loadingView, LyricView lyricView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.emptyView = emptyView;
        this.errorView = errorView;
        this.loadingView = loadingView;
        this.lyricView = lyricView;
    }

    public static MusicLyricBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MusicLyricBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (MusicLyricBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_music_lyric, root, attachToRoot, component);
    }
}
