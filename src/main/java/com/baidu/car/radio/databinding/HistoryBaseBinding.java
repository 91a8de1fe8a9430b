/*
 * Base for the play-history layout: delete and manage buttons, a list inside a refresh layout, a
 * bottom area, a progress bar, a view flipper and two included bindings. The includes are a title
 * bar and the load-error binding held in manageViewModel. All views are set once in the
 * constructor. The history view model is stored here and read by the subclass when it rebinds.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.music.history.MusicPlayHistoryViewModel;
import com.baidu.car.radio.view.InnerRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class HistoryBaseBinding extends ViewDataBinding {

    public final Button deleteButton;

    public final ToggleButton manageButton;

    public final LoadErrorBinding manageViewModel;

    public final InnerRecyclerView recyclerView;

    public final SmartRefreshLayout refreshLayout;

    public final RelativeLayout bottomLayout;

    public final ProgressBar deletingProgress;

    public final TitleBarBinding titleBar;

    public final ViewFlipper viewFlipper;

    /**
     * Null until setHistoryViewModel is called; the subclass then treats the edit-mode data as
     * absent.
     */
    protected MusicPlayHistoryViewModel mHistoryViewModel;

    protected HistoryBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, Button deleteButton,
                                 ToggleButton manageButton, LoadErrorBinding manageViewModel, TitleBarBinding titleBar,
                                 InnerRecyclerView recyclerView, SmartRefreshLayout refreshLayout,
                                 RelativeLayout bottomLayout, ProgressBar deletingProgress, ViewFlipper viewFlipper) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deleteButton = deleteButton;
        this.manageButton = manageButton;
        this.manageViewModel = manageViewModel;
        // Both included bindings are registered as children, so their pending work runs inside
        // this binding's pass.
        setContainedBinding(this.manageViewModel);
        this.titleBar = titleBar;
        setContainedBinding(this.titleBar);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.bottomLayout = bottomLayout;
        this.deletingProgress = deletingProgress;
        this.viewFlipper = viewFlipper;
    }

    public abstract void setHistoryViewModel(MusicPlayHistoryViewModel historyViewModel);
}
