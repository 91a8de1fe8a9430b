/*
 * Holds a button and an image view of one layout, each set once in the constructor. There are no
 * included bindings and no variables.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class LoginBaseBinding extends ViewDataBinding {

    public final Button loginButton;

    public final ImageView qrCodeImage;

    protected LoginBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, Button loginButton,
                               ImageView qrCodeImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loginButton = loginButton;
        this.qrCodeImage = qrCodeImage;
    }
}
