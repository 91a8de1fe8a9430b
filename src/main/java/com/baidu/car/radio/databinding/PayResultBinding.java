/*
 * Holds references to the views of one layout as public final fields, each assigned once in the
 * constructor, including a nested TitleBarBinding for an included title bar. The class declares no
 * variables and no binding logic of its own. A subclass looks the views up and passes them in. The
 * nested binding is registered with setContainedBinding so that its rebind requests are forwarded
 * through this binding.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PayResultBinding extends ViewDataBinding {
  @NonNull
  public final Button gotoOrdersButton;

  @NonNull
  public final Button returnButton;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView orderIdLabel;

  @NonNull
  public final TextView payAmountLabel;

  @NonNull
  public final TitleBarBinding titleBar;

  @NonNull
  public final TextView orderIdText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView titleText;

  protected PayResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button gotoOrdersButton, Button returnButton, View divider, ImageView iconImage,
      TextView orderIdLabel, TextView payAmountLabel, TitleBarBinding titleBar,
      TextView orderIdText, TextView priceText, TextView titleText) {
    // The local field count passed up sizes the table of observed fields; PayResultBindingImpl
    // passes 1, for the title bar.
    super(_bindingComponent, _root, _localFieldCount);
    this.gotoOrdersButton = gotoOrdersButton;
    this.returnButton = returnButton;
    this.divider = divider;
    this.iconImage = iconImage;
    this.orderIdLabel = orderIdLabel;
    this.payAmountLabel = payAmountLabel;
    this.titleBar = titleBar;
    setContainedBinding(this.titleBar);
    this.orderIdText = orderIdText;
    this.priceText = priceText;
    this.titleText = titleText;
  }
}
