package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Base that holds three icons and two labels. The subclass maps them and sets the observed field
 * count.
 */
public abstract class PlayCardBaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconLeft;
    @NonNull
    public final ImageView iconCenter;
    @NonNull
    public final ImageView iconRight;
    @NonNull
    public final TextView labelFirst;
    @NonNull
    public final TextView labelSecond;

    protected PlayCardBaseBinding(@Nullable final Object bindingComponent,
            @NonNull final View root, final int localFieldCount, final ImageView iconLeft,
            final ImageView iconCenter, final ImageView iconRight, final TextView labelFirst,
            final TextView labelSecond) {
        super(bindingComponent, root, localFieldCount);
        this.iconLeft = iconLeft;
        this.iconCenter = iconCenter;
        this.iconRight = iconRight;
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
    }
}
