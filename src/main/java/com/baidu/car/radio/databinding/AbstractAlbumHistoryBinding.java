/*
 * Holds the views of an album-history layout and two included bindings as public final fields for
 * data binding, and leaves both variable setters abstract. The constructor passes the binding
 * component, root and local field count to ViewDataBinding. It then assigns each view to its field
 * and registers the title-bar and load-error bindings as contained bindings of this one.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.audio.albumlist.subscriptions.SubscriptionsViewModel;
import com.baidu.car.radio.view.InnerRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Base binding that holds the layout's views and included bindings; subclasses supply setEditing
 * and setSubscriptions.
 */
public abstract class AbstractAlbumHistoryBinding extends ViewDataBinding {
  /**
   * Backing fields for the two variables. Nothing in this class assigns them.
   */
  protected SubscriptionsViewModel mSubscriptions;

  protected ObservableBoolean mEditMode;

  public final LinearLayout deleteButton;

  public final LoadErrorBinding loadErrorLarge;

  public final View loadingView;

  public final LinearLayout toolbarLayout;

  public final LinearLayout emptyLayout;

  public final InnerRecyclerView recyclerView;

  public final SmartRefreshLayout refreshLayout;

  public final TitleBarBinding titleBar;

  protected AbstractAlbumHistoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout deleteButton, LoadErrorBinding loadErrorLarge,
      View loadingView, LinearLayout toolbarLayout, LinearLayout emptyLayout,
      InnerRecyclerView recyclerView, SmartRefreshLayout refreshLayout,
      TitleBarBinding titleBar) {
    // The local field count tells ViewDataBinding how many observable slots the concrete binding
    // will register.
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteButton = deleteButton;
    this.loadErrorLarge = loadErrorLarge;
    // setContainedBinding makes this binding the container of the included one, so the included
    // layout is handled as part of this binding rather than on its own. The title bar gets the
    // same treatment below.
    setContainedBinding(loadErrorLarge);
    this.loadingView = loadingView;
    this.toolbarLayout = toolbarLayout;
    this.emptyLayout = emptyLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
    setContainedBinding(titleBar);
  }

  public abstract void setEditing(ObservableBoolean editMode);

  public abstract void setSubscriptions(SubscriptionsViewModel subscriptions);
}
