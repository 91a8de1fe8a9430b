/*
 * Holds typed references to the views of a music list screen, including two nested bindings for
 * the error and loading layouts, and declares the load-state variable that a subclass binds. The
 * constructor stores each view and registers the two nested bindings as children of this one, so
 * they take part in this binding's rebind passes.
 */
package com.baidu.car.radio.databinding;

import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.view.InnerRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentMusicListBinding extends ViewDataBinding {

  public final View emptyView;
  public final LoadErrorBinding loadError;
  public final TitleDescriptionBinding loadingView;
  public final InnerRecyclerView recyclerView;
  public final SmartRefreshLayout refreshLayout;
  protected ObservableField<LoadState> loadState;

  protected FragmentMusicListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View emptyView, LoadErrorBinding loadError, TitleDescriptionBinding loadingView,
      InnerRecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.loadError = loadError;
    // Each nested binding is registered right after it is stored; the recycler, refresh layout and
    // empty view are plain views and need no such call.
    setContainedBinding(this.loadError);
    this.loadingView = loadingView;
    setContainedBinding(this.loadingView);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  public abstract void setLoadState(ObservableField<LoadState> loadState);
}
