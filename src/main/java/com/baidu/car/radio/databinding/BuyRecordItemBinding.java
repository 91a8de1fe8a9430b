/*
 * Abstract binding for a purchase-record list item that stores eleven view references given to its
 * constructor and declares four bindable variables: a VtsStateViewModel scope, a user name, a
 * position and a BuyRecordBean. A subclass implements the four setters to store these values and
 * refresh the views.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.common.ui.view.BaseTextView;
import com.baidu.car.radio.sdk.net.http.bean.BuyRecordBean;
import com.baidu.car.radio.view.TagView;
import com.baidu.car.radio.vts.helper.VtsStateViewModel;

public abstract class BuyRecordItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView priceText;

  /**
   * The two guidelines carry no data and are exposed only as view references, like the text views.
   */
  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final BaseTextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final BaseTextView nameText;

  @NonNull
  public final TagView tagView;

  @NonNull
  public final TextView orderText;

  /**
   * These fields are protected so that a subclass's setters can store values in them. Nothing in
   * this class reads them.
   */
  @Bindable
  protected VtsStateViewModel mVtsScope;

  @Bindable
  protected String mUserName;

  @Bindable
  protected Integer mPosition;

  @Bindable
  protected BuyRecordBean mBuyRecord;

  /**
   * _localFieldCount is passed straight to ViewDataBinding and sets how many observable slots the
   * subclass may register. Each view argument is kept unchanged in its final field.
   */
  protected BuyRecordItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dateText, TextView priceText, Guideline startGuide, Guideline endGuide,
      TextView statusText, TextView amountText, BaseTextView titleText, TextView subtitleText,
      BaseTextView nameText, TagView tagView, TextView orderText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateText = dateText;
    this.priceText = priceText;
    this.startGuide = startGuide;
    this.endGuide = endGuide;
    this.statusText = statusText;
    this.amountText = amountText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.nameText = nameText;
    this.tagView = tagView;
    this.orderText = orderText;
  }

  /**
   * Every setter accepts null, and the implementing subclass decides how the views show a null
   * value.
   */
  public abstract void setVtsScope(@Nullable VtsStateViewModel vtsScope);

  public abstract void setUserName(@Nullable String userName);

  /**
   * The position is a boxed Integer, so null is a legal value here, unlike with an int.
   */
  public abstract void setPosition(@Nullable Integer position);

  public abstract void setBuyRecord(@Nullable BuyRecordBean buyRecord);
}
