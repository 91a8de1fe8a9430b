/*
 * Holds the views of a search layout: a search input, clear and search icons, a result list and
 * frame, a ViewFlipper and an included load-error binding. It also holds the ObservableInt that a
 * subclass binds. A subclass passes the views in already located; the constructor stores them and
 * links the included binding as a child. What the ObservableInt drives is decided by the
 * subclass's setViewModel and binding code.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import androidx.databinding.ObservableInt;

import com.baidu.car.radio.common.ui.view.recyclerview.HorizontalShadeRecyclerView;

public abstract class SearchBindingBase extends androidx.databinding.ViewDataBinding {
    public final EditText searchInput;
    public final ImageView clearButton;
    public final ImageView searchIcon;
    public final LoadErrorBinding searchBar;
    public final HorizontalShadeRecyclerView resultList;
    public final FrameLayout resultFrame;
    public final ViewFlipper viewFlipper;
    protected ObservableInt mViewModel;

    protected SearchBindingBase(Object bindingComponent, View root, int localFieldCount,
                                EditText searchInput, ImageView clearButton, ImageView searchIcon,
                                LoadErrorBinding searchBar, HorizontalShadeRecyclerView resultList,
                                FrameLayout resultFrame, ViewFlipper viewFlipper) {
        super(bindingComponent, root, localFieldCount);
        this.searchInput = searchInput;
        this.clearButton = clearButton;
        this.searchIcon = searchIcon;
        this.searchBar = searchBar;
        setContainedBinding(this.searchBar);
        this.resultList = resultList;
        this.resultFrame = resultFrame;
        this.viewFlipper = viewFlipper;
    }

    public abstract void setViewModel(ObservableInt viewModel);
}
