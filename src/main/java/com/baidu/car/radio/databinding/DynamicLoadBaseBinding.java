/*
 * Holds a dynamic load view and the included title bar binding for one layout. The title bar is
 * linked as a child binding so it rebinds together with this one.
 */
package com.baidu.car.radio.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.view.DynamicLoadView;

public abstract class DynamicLoadBaseBinding extends ViewDataBinding {

    public final DynamicLoadView loadView;

    public final TitleBarBinding titleBar;

    protected DynamicLoadBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     DynamicLoadView loadView, TitleBarBinding titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadView = loadView;
        this.titleBar = titleBar;
        setContainedBinding(this.titleBar);
    }
}
