/*
 * Exposes one ImageView from an inflated layout as a public final field that a subclass
 * constructor fills after resolving the view.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageOnlyBaseBinding extends ViewDataBinding {


    public final ImageView image;

    protected ImageOnlyBaseBinding(Object bindingComponent, View root, int localFieldCount, ImageView image) {

        super(bindingComponent, root, localFieldCount);
        this.image = image;
    }
}
