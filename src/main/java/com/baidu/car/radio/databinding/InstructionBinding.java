/*
 * Declares the views of an instruction screen (confirm and cancel buttons, a recycler and a text)
 * plus an observable selected-count variable. The constructor only stores the views, and a
 * subclass supplies setSelectedCount and the logic that ties the count to the views.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class InstructionBinding extends ViewDataBinding {

  public final Button confirmButton;
  public final Button cancelButton;
  public final RecyclerView flowLayout;
  public final TextView instructionText;
  /**
   * Null until setSelectedCount runs.
   */
  protected ObservableInt selectedCount;

  protected InstructionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button confirmButton, Button cancelButton, RecyclerView flowLayout, TextView instructionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
    this.flowLayout = flowLayout;
    this.instructionText = instructionText;
  }

  public abstract void setSelectedCount(ObservableInt selectedCount);
}
