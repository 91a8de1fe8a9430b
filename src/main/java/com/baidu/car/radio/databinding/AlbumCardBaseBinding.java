/*
 * Abstract binding for an album card. It keeps final references to the card's cover overlay, play
 * icon, cover image, tag view, and title and subtitle text views, all set once in the constructor.
 * It also declares setters for four bound values: the album entity, an observable title, an
 * observable playing flag and an observable mode. A concrete subclass implements those setters,
 * keeps the values in the protected fields and pushes them into the views.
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

import com.baidu.car.radio.sdk.core.bean.RenderAlbumEntity;
import com.baidu.car.radio.view.TagView;

public abstract class AlbumCardBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final View coverOverlay;
    @NonNull
    public final ImageView playIcon;
    @NonNull
    public final ImageView coverImage;
    // variables
    @Nullable
    protected RenderAlbumEntity mAlbum;
    /**
     * This field and the other bound values are protected so the subclass setters can store them,
     * and each stays null until its setter runs.
     */
    @Nullable
    protected ObservableField<String> mTitle;
    @Nullable
    protected ObservableBoolean mPlaying;
    @Nullable
    protected ObservableInt mMode;
    @NonNull
    public final TagView tagView;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;

    /**
     * localFieldCount is handed to ViewDataBinding and sizes the table of observable slots that
     * the subclass can register for change callbacks.
     */
    protected AlbumCardBaseBinding(Object bindingComponent, View root, int localFieldCount,
                                   View coverOverlay, ImageView playIcon,
                                   ImageView coverImage,
                                   TextView subtitleText,
                                   TagView tagView,
                                   TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.coverOverlay = coverOverlay;
        this.playIcon = playIcon;
        this.coverImage = coverImage;
        this.subtitleText = subtitleText;
        this.tagView = tagView;
        this.titleText = titleText;
    }

    public abstract void setAlbum(@Nullable RenderAlbumEntity album);

    public abstract void setTitle(@Nullable ObservableField<String> title);

    public abstract void setPlaying(@Nullable ObservableBoolean playing);

    public abstract void setMode(@Nullable ObservableInt mode);

}
