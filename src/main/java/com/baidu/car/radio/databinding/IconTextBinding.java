/*
 * Abstract binding for a layout with an image and a text view. Subclasses implement setMessage and
 * keep the string in the protected text field until the next bind.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class IconTextBinding extends ViewDataBinding {

    protected IconTextBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView emptyImage
        , TextView textView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.emptyImage = emptyImage;
        this.textView = textView;
    }


    public abstract void setMessage(String text);
    public final ImageView emptyImage;
    public final TextView textView;
    protected String text;
}
