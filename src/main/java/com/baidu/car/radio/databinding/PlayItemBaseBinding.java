/*
 * Base binding type for a play item layout with a PlayView, a cover image and a title text, held
 * as public final fields set once by the subclass constructor. PlayItemBinding supplies them in
 * the order play view, cover, title.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.view.PlayView;

public abstract class PlayItemBaseBinding extends ViewDataBinding {
    @NonNull
    public final PlayView playView;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final TextView titleText;

    protected PlayItemBaseBinding(@Nullable final Object bindingComponent, @NonNull final View root,
            final int localFieldCount, final PlayView playView, final ImageView coverImage,
            final TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.playView = playView;
        this.coverImage = coverImage;
        this.titleText = titleText;
    }
}
