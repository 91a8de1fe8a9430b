/*
 * Base binding for a layout with a title bar and a frame container. Subclasses pass both views in,
 * and the title bar is registered as a contained binding of this one.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractFrameTitleBinding extends ViewDataBinding {

    protected AbstractFrameTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        FrameLayout flContainer, TitleBarBinding layoutTitleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flContainer = flContainer;
        this.layoutTitleBar = layoutTitleBar;
        setContainedBinding(layoutTitleBar);
    }

    public final FrameLayout flContainer;

    public final TitleBarBinding layoutTitleBar;
}
