/*
 * Abstract binding that exposes a label view plus an index and an ObservableInt counter as bound
 * variables. The setters are left to a subclass, and only the index has a getter here.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

public abstract class CounterBinding extends ViewDataBinding {
  @NonNull public final TextView labelView;

  /**
   * Holds 0 until a subclass's setIndex stores a value.
   */
  protected int index;

  protected ObservableInt counter;

  protected CounterBinding(
      final Object _bindingComponent,
      final View _root,
      final int localFieldCount,
      final TextView labelView) {
    super(_bindingComponent, _root, localFieldCount);
    this.labelView = labelView;
  }

  public abstract void setCounter(@Nullable ObservableInt counter);

  public abstract void setIndex(int index);

  public int getIndex() {
    return this.index;
  }
}
