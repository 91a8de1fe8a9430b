/*
 * Holds the category list view and the included title bar binding for one inflated layout. The
 * subclass maps the views and passes them in once through the constructor.
 */
package com.baidu.car.radio.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.categorylist.music.MusicCategoryListLayout;

public abstract class CategoryListBaseBinding extends ViewDataBinding {

    public final MusicCategoryListLayout categoryListView;

    public final TitleBarBinding titleBar;

    protected CategoryListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      MusicCategoryListLayout categoryListView, TitleBarBinding titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.categoryListView = categoryListView;
        this.titleBar = titleBar;
        // Links the title bar binding to this one so that its rebinds run inside this binding's
        // pending-bindings pass.
        setContainedBinding(this.titleBar);
    }
}
