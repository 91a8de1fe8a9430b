package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.audio.albumlist.subscriptions.SubscriptionsViewModel;
import com.baidu.car.radio.view.InnerRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Base binding that holds the layout's views and included bindings; subclasses supply setIsEditing
 * and setViewModel.
 */
public abstract class AbstractAlbumHistoryBinding extends ViewDataBinding {
  protected SubscriptionsViewModel viewModel;

  protected ObservableBoolean isEditing;

  public final LinearLayout historyLayout;

  public final LayoutLoadErrorLargeBinding errorLayout;

  public final View layoutLoading;

  public final LinearLayout actionLayout;

  public final LinearLayout manageLayout;

  public final InnerRecyclerView recyclerView;

  public final SmartRefreshLayout refreshLayout;

  public final LayoutTitleBarBinding titleBar;

  protected AbstractAlbumHistoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout historyLayout, LayoutLoadErrorLargeBinding errorLayout,
      View layoutLoading, LinearLayout actionLayout, LinearLayout manageLayout,
      InnerRecyclerView recyclerView, SmartRefreshLayout refreshLayout,
      LayoutTitleBarBinding titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.historyLayout = historyLayout;
    this.errorLayout = errorLayout;
    // Registering the include as contained routes its rebinds through this binding, as is also
    // done for the title bar below.
    setContainedBinding(errorLayout);
    this.layoutLoading = layoutLoading;
    this.actionLayout = actionLayout;
    this.manageLayout = manageLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
    setContainedBinding(titleBar);
  }

  public abstract void setIsEditing(ObservableBoolean isEditing);

  public abstract void setViewModel(SubscriptionsViewModel viewModel);
}
