/*
 * Declares the views of a listening screen: a content layout, a top bar, a fragment container, a
 * tab selection layout and a play bar. It has no bindable variables; the constructor just stores
 * the references a subclass passes in.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.playbar.PlayBar;
import com.baidu.car.radio.view.tab.SubTabSelectLayout;

public abstract class ListenFragmentBinding extends ViewDataBinding {

  public final LinearLayout contentLayout;
  public final LinearLayout topBarLayout;
  public final FrameLayout fragmentContainer;
  public final SubTabSelectLayout tabSelectLayout;
  public final PlayBar playBar;

  /**
   * The views arrive in a fixed order that the subclass's casts must match.
   */
  protected ListenFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout contentLayout, LinearLayout topBarLayout, FrameLayout fragmentContainer,
      SubTabSelectLayout tabSelectLayout, PlayBar playBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.topBarLayout = topBarLayout;
    this.fragmentContainer = fragmentContainer;
    this.tabSelectLayout = tabSelectLayout;
    this.playBar = playBar;
  }
}
