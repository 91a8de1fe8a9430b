/*
 * Base for an account layout binding. It holds public references to the tag, icon, name, info and
 * action views and an included title bar binding. It also keeps two protected variables that a
 * concrete subclass sets through abstract setters.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.accounts.qqmusic.QQMusicAccountView;
import com.baidu.car.radio.accounts.qqmusic.QQMusicAccountViewModel;
import com.baidu.car.radio.view.TagView;

public abstract class QqMusicAccountBaseBinding extends ViewDataBinding {
    protected QQMusicAccountViewModel accountHandler;
    protected QQMusicAccountView accountViewModel;
    @NonNull
    public final TagView tagView;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView infoText;
    @NonNull
    public final TitleBarBinding includeLoginState;
    @NonNull
    public final TextView actionText;

    /**
     * The title bar include is registered as contained, so it is linked to this binding as its
     * parent.
     */
    protected QqMusicAccountBaseBinding(Object bindingComponent, View view, int localFieldCount,
            TagView tagView, ImageView iconImage, TextView nameText, TextView infoText,
            TitleBarBinding includeLoginState, TextView actionText) {
        super(bindingComponent, view, localFieldCount);
        this.tagView = tagView;
        this.iconImage = iconImage;
        this.nameText = nameText;
        this.infoText = infoText;
        this.includeLoginState = includeLoginState;
        setContainedBinding(this.includeLoginState);
        this.actionText = actionText;
    }

    /**
     * Both setters take nullable values. The field types must match the parameter types listed
     * here.
     */
    public abstract void setAccountViewModel(@Nullable QQMusicAccountView accountViewModel);
    public abstract void setAccountHandler(@Nullable QQMusicAccountViewModel accountHandler);

}
