/*
 * Abstract binding for a playing card that only keeps four final view references (cover image,
 * operation tag, blur mask and title) passed in by a subclass constructor. It declares no bindable
 * variables.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.view.BlurView;
import com.baidu.car.radio.view.TagView;

public abstract class PlayingCardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cover;

  @NonNull
  public final TagView ivOperation;

  @NonNull
  public final BlurView blurMask;

  @NonNull
  public final TextView title;

  /**
   * _localFieldCount goes to ViewDataBinding unchanged, and PlayingCardBindingImpl passes 2.
   */
  protected PlayingCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cover, TagView ivOperation, BlurView blurMask, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cover = cover;
    this.ivOperation = ivOperation;
    this.blurMask = blurMask;
    this.title = title;
  }
}
