/*
 * Holds the public view references of the recent-play layout for code that uses the binding. The
 * subclass's constructor passes in the mapped views and two includes; they are stored once in
 * final fields, and both includes are registered as contained by this binding.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.view.InnerRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class RecentPlayBindingBase extends ViewDataBinding {
    public final Button deleteButton;
    public final Button doneButton;
    public final Button manageButton;
    public final LoadErrorBinding loadError;
    public final TitleBarBinding titleBar;
    public final InnerRecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;
    public final RelativeLayout contentLayout;
    public final ProgressBar progressBar;
    public final ViewFlipper viewFlipper;

    /**
     * Some parameter names differ from their fields: radioRefreshList is stored as refreshLayout,
     * rlManageFavorite as contentLayout and viewDeleting as progressBar.
     */
    protected RecentPlayBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , Button deleteButton, Button doneButton, Button manageButton, LoadErrorBinding loadError
        , TitleBarBinding titleBar, InnerRecyclerView recyclerView, SmartRefreshLayout radioRefreshList
        , RelativeLayout rlManageFavorite, ProgressBar viewDeleting, ViewFlipper viewFlipper) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deleteButton = deleteButton;
        this.doneButton = doneButton;
        this.manageButton = manageButton;
        this.loadError = loadError;
        // Registers the include so its rebind requests go through this binding.
        setContainedBinding(this.loadError);
        this.titleBar = titleBar;
        // Registers the title bar the same way as loadError.
        setContainedBinding(this.titleBar);
        this.recyclerView = recyclerView;
        this.refreshLayout = radioRefreshList;
        this.contentLayout = rlManageFavorite;
        this.progressBar = viewDeleting;
        this.viewFlipper = viewFlipper;
    }
}
