/*
 * Declares the radio home screen views (a root layout, a nested error-layout binding, a loading
 * view and a recycler) plus a view model variable that a subclass binds. The constructor stores
 * them and registers the error binding as a child, so it rebinds with this one.
 */
package com.baidu.car.radio.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.radio.home.HomeRadioViewModel;

public abstract class RadioHomeBinding extends ViewDataBinding {

  public final ConstraintLayout rootLayout;
  public final LoadErrorBinding loadError;
  public final View loadingView;
  public final RecyclerView recyclerView;
  protected HomeRadioViewModel mViewModel;

  protected RadioHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, LoadErrorBinding loadError, View loadingView,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.loadError = loadError;
    setContainedBinding(this.loadError);
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(HomeRadioViewModel viewModel);
}
