/*
 * Base binding type for a play card layout. It exposes a pause image, a cover image, a line image
 * and title and subtitle texts as public final fields that the subclass constructor sets once.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class PlayCardBaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView homeMusicGridPause;
    @NonNull
    public final ImageView ivCover;
    @NonNull
    public final ImageView ivLine;
    @NonNull
    public final TextView tvSubtitle;
    @NonNull
    public final TextView tvTitle;

    /**
     * Argument order is pause, cover, line, subtitle, title, and PlayCardBinding passes its slots
     * 2, 1, 5, 4, 3 to match.
     */
    protected PlayCardBaseBinding(@Nullable final Object bindingComponent,
            @NonNull final View root, final int localFieldCount, final ImageView homeMusicGridPause,
            final ImageView ivCover, final ImageView ivLine, final TextView tvSubtitle,
            final TextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.homeMusicGridPause = homeMusicGridPause;
        this.ivCover = ivCover;
        this.ivLine = ivLine;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }
}
