/*
 * Holds the single recycler view of a plain list layout, stored by the constructor; there are no
 * bindable variables.
 */
package com.baidu.car.radio.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.view.InnerRecyclerView;

public abstract class PlainRecyclerBinding extends ViewDataBinding {

  public final InnerRecyclerView recyclerView;

  protected PlainRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      InnerRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }
}
