/*
 * Base for a player layout: several text and image views, an info layout, a progress bar, a
 * divider and an included title bar, all set once in the constructor, plus an account view model
 * the subclass stores through setAccount. The title bar is linked as a child binding, so rebinding
 * this binding also runs its pending work.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.accounts.qqmusic.QQMusicBindViewModel;

public abstract class PlayerBaseBinding extends ViewDataBinding {

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView countText;

    public final TextView nameText;

    public final ImageView coverImage;

    public final ImageView playImage;

    public final ImageView moreImage;

    public final ImageView favoriteImage;

    public final LinearLayout infoLayout;

    public final ProgressBar progressBar;

    public final TextView emptyText;

    public final ImageView closeImage;

    public final View divider;

    public final TitleBarBinding titleBar;

    /**
     * Null until setAccount is called; it is read only by the subclass.
     */
    protected QQMusicBindViewModel mAccount;

    protected PlayerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText,
                                TextView subtitleText, TextView countText, TextView nameText, ImageView coverImage,
                                ImageView playImage, ImageView moreImage, ImageView favoriteImage,
                                LinearLayout infoLayout, ProgressBar progressBar, TextView emptyText,
                                ImageView closeImage, View divider,
                                TitleBarBinding titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.countText = countText;
        this.nameText = nameText;
        this.coverImage = coverImage;
        this.playImage = playImage;
        this.moreImage = moreImage;
        this.favoriteImage = favoriteImage;
        this.infoLayout = infoLayout;
        this.progressBar = progressBar;
        this.emptyText = emptyText;
        this.closeImage = closeImage;
        this.divider = divider;
        this.titleBar = titleBar;
        setContainedBinding(this.titleBar);
    }

    public abstract void setAccount(QQMusicBindViewModel account);
}
