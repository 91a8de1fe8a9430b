/*
 * Holds the views and bound variables of an album card. The constructor fixes eight views in final
 * fields. Seven abstract setters let a concrete binding such as ItemGlobalSearchRadioBindingImpl
 * accept values, which it keeps in the protected fields below and applies on its next rebind.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.home.news.bean.NewsItem;
import com.baidu.car.radio.view.BlurView;
import com.baidu.car.radio.view.PlayView;
import com.baidu.car.radio.vts.helper.VtsStateViewModel;

public abstract class AlbumBaseBinding extends ViewDataBinding {
    /**
     * In ItemGlobalSearchRadioBindingImpl this receives the include_loading view, whose visibility
     * follows the load state.
     */
    @NonNull
    public final View root;
    @NonNull
    public final ImageView cover;
    @NonNull
    public final PlayView playView;
    @NonNull
    public final BlurView blurView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final BlurView blurView2;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView statusView;

    /**
     * _localFieldCount sizes the table of observable registration slots the subclass uses;
     * ItemGlobalSearchRadioBindingImpl passes 5, for slots 0 to 4 in its onFieldChange.
     */
    protected AlbumBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, View root,
        ImageView cover, PlayView playView, BlurView blurView, TextView titleView, BlurView blurView2,
        TextView subtitleView, TextView statusView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.cover = cover;
        this.playView = playView;
        this.blurView = blurView;
        this.titleView = titleView;
        this.blurView2 = blurView2;
        this.subtitleView = subtitleView;
        this.statusView = statusView;
    }

    public abstract void setIsPlaying(@Nullable ObservableBoolean isPlaying);

    public abstract void setTitle(@Nullable ObservableField<String> title);

    public abstract void setNewsItem(@Nullable NewsItem newsItem);

    public abstract void setVoiceHelper(@Nullable VtsStateViewModel voiceHelper);

    public abstract void setSubtitle(@Nullable String subtitle);

    public abstract void setVisible(boolean visible);

    public abstract void setSubtitleObservable(@Nullable ObservableField<String> subtitleObservable);

    protected ObservableBoolean isPlaying;

    protected ObservableField<String> subtitleObservable;

    /**
     * ItemGlobalSearchRadioBindingImpl.setSubtitle writes this field and its setTitle writes
     * subtitle, so each of these two fields is filled by the setter of the other name.
     */
    protected String title;

    protected ObservableField<String> subtitle;

    protected NewsItem newsItem;

    protected VtsStateViewModel voiceHelper;

    protected boolean visible;

    protected ObservableField<LoadState> loadState;

}
