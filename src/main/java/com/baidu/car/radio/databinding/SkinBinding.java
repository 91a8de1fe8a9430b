/*
 * Declares the typed views of a skin picker screen: close, confirm and reset buttons, three radio
 * buttons and an included title bar. It also holds the skin view model variable, which a generated
 * subclass binds through setSkinModel.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;

import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.me.skin.SkinViewModel;

public abstract class SkinBinding extends ViewDataBinding {
    public final ImageButton skinCloseButton;
    public final ImageButton skinConfirmButton;
    public final ImageButton skinResetButton;

    public final RadioButton skinRadio1;
    public final RadioButton skinRadio2;
    public final RadioButton skinRadio3;

    public final TitleBarBinding titleBar;

    protected SkinViewModel mSkinModel;

    protected SkinBinding(Object bindingComponent, View root, int localFieldCount, ImageButton closeButton,
            ImageButton confirmButton, ImageButton resetButton, RadioButton skinDeftRadio, RadioButton skinCountryRadio,
            RadioButton skinNightRadio, TitleBarBinding titleBar) {
        super(bindingComponent, root, localFieldCount);
        this.skinCloseButton = closeButton;
        this.skinConfirmButton = confirmButton;
        this.skinResetButton = resetButton;
        // The constructor parameters are stored in order as skinRadio1 to skinRadio3.
        this.skinRadio1 = skinDeftRadio;
        this.skinRadio2 = skinCountryRadio;
        this.skinRadio3 = skinNightRadio;
        this.titleBar = titleBar;
        // The title bar is registered as a child binding, so its pending bindings run together
        // with this binding's.
        setContainedBinding(this.titleBar);
    }

    public abstract void setSkinModel(SkinViewModel skinModel);

}
