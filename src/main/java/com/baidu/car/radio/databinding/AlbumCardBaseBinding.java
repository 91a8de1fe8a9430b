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
    public final View imgOverlay;
    @NonNull
    public final ImageView playIcon;
    @NonNull
    public final ImageView posterImage;
    // variables
    @Nullable
    protected RenderAlbumEntity album;
    @Nullable
    protected ObservableField<String> title;
    @Nullable
    protected ObservableBoolean isPlaying;
    @Nullable
    protected ObservableInt mode;
    @NonNull
    public final TagView subTag;
    @NonNull
    public final TextView subTitle;
    @NonNull
    public final TextView titleText;

    protected AlbumCardBaseBinding(Object bindingComponent, View root, int localFieldCount,
                                   View imgOverlay, ImageView playIcon,
                                   ImageView posterImage,
                                   TextView subTitle,
                                   TagView subTag,
                                   TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.imgOverlay = imgOverlay;
        this.playIcon = playIcon;
        this.posterImage = posterImage;
        this.subTitle = subTitle;
        this.subTag = subTag;
        this.titleText = titleText;
    }

    public abstract void setAlbum(@Nullable RenderAlbumEntity album);

    public abstract void setTitle(@Nullable ObservableField<String> title);

    public abstract void setIsPlaying(@Nullable ObservableBoolean isPlaying);

    public abstract void setMode(@Nullable ObservableInt mode);

}
