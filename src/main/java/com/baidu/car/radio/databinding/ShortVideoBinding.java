/*
 * Holds typed references to a short video screen's two frame layouts, one for the list and one for
 * the player. No binding variables are declared, so a subclass only supplies the views.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ShortVideoBinding extends ViewDataBinding {
    public final FrameLayout shortVideoListContainer;
    public final FrameLayout shortVideoPlayerContainer;

    protected ShortVideoBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout shortVideoListContainer,
            FrameLayout shortVideoPlayerContainer) {
        super(bindingComponent, root, localFieldCount);
        this.shortVideoListContainer = shortVideoListContainer;
        this.shortVideoPlayerContainer = shortVideoPlayerContainer;
    }

}
