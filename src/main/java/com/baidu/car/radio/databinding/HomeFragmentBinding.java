/*
 * Holds typed references to the views of the short_video_home_fragment layout: a custom pager
 * root, a ViewPager2, a view flipper, several text labels, swipe hint views, a constraint Group
 * and an included load-error layout. inflate passes the layout id to the data binding library,
 * which creates the concrete subclass; that subclass locates the views and calls the protected
 * constructor. Only loadError is a nested binding, and it is registered as contained so it
 * refreshes with this binding.
 */
package com.baidu.car.radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.car.radio.R;
import com.baidu.car.radio.video.home.ViewPagerRoot;

public abstract class HomeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ViewPagerRoot customActionLayout;

  @NonNull
  public final ImageView swipeTipArrow;

  @NonNull
  public final LoadErrorBinding loadError;

  @NonNull
  public final TextView swipeTipText;

  @NonNull
  public final TextView favoriteLabel;

  @NonNull
  public final ViewFlipper viewSwitcher;

  @NonNull
  public final TextView likeBadge;

  @NonNull
  public final TextView viewLocked;

  @NonNull
  public final TextView videoLabel;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TextView searchLabel;

  @NonNull
  public final Group viewUserHint;

  /**
   * Twelve view references arrive in the order of the concrete subclass's mapped slots;
   * _localFieldCount is the number of observed fields the subclass tracks.
   */
  protected HomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPagerRoot customActionLayout, ImageView swipeTipArrow, LoadErrorBinding loadError,
      TextView swipeTipText, TextView favoriteLabel, ViewFlipper viewSwitcher, TextView likeBadge,
      TextView viewLocked, TextView videoLabel, ViewPager2 viewPager, TextView searchLabel,
      Group viewUserHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customActionLayout = customActionLayout;
    this.swipeTipArrow = swipeTipArrow;
    this.loadError = loadError;
    // Ties the included load-error binding to this one; no other member is a binding.
    setContainedBinding(this.loadError);
    this.swipeTipText = swipeTipText;
    this.favoriteLabel = favoriteLabel;
    this.viewSwitcher = viewSwitcher;
    this.likeBadge = likeBadge;
    this.viewLocked = viewLocked;
    this.videoLabel = videoLabel;
    this.viewPager = viewPager;
    this.searchLabel = searchLabel;
    // viewUserHint is a constraint Group, so changing its visibility affects the views it
    // references, not the Group itself.
    this.viewUserHint = viewUserHint;
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on the library mapping this layout id to a subclass of this type.
    return (HomeFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.short_video_home_fragment, root, attachToRoot, component);
  }
}
