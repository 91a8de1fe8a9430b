/*
 * Holds a search layout's input field, three image views and a view pager, each set once in the
 * constructor. There are no included bindings or variables, so a subclass only has to map the
 * views.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

public abstract class SearchBaseBinding extends ViewDataBinding {
    public final EditText searchInput;
    public final ImageView backButton;
    public final ImageView searchIcon;
    public final ImageView clearButton;
    public final ViewPager2 viewPager;

    protected SearchBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText searchInput, ImageView backButton, ImageView searchIcon,
            ImageView clearButton, ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchInput = searchInput;
        this.backButton = backButton;
        this.searchIcon = searchIcon;
        this.clearButton = clearButton;
        this.viewPager = viewPager;
    }
}
