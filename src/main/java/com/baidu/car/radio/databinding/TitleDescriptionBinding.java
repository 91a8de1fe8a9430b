/*
 * Abstract binding for a layout with an image, a title and a subtitle text view. Subclasses
 * implement setTitle and setSubtitle and keep the strings in the protected title and subtitle
 * fields until the next bind.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TitleDescriptionBinding extends ViewDataBinding {

    protected TitleDescriptionBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView emptyImage
        , TextView titleView
        , TextView subtitleView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.emptyImage = emptyImage;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }


    public abstract void setTitle(String title);
    public final ImageView emptyImage;
    public final TextView titleView;
    public final TextView subtitleView;
    protected String title;
    protected String subtitle;
    public abstract void setSubtitle(String subtitle);
}
