/*
 * Holds final, typed references to the views of the short video player fragment layout, each
 * assigned once by the constructor that an implementation subclass calls with views cast from its
 * mapped array. Callers get an instance from inflate: the three-argument form supplies the default
 * binding component, and the four-argument form inflates the layout through
 * ViewDataBinding.inflateInternal and casts the result. Screen code reads the public fields
 * directly.
 */
package com.baidu.car.radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.car.radio.R;

/**
 * Binding for short_video_player_fragment. It has no variables and no included layouts.
 */
public abstract class ShortVideoPlayerFragmentBinding extends ViewDataBinding {
  /**
   * The three guidelines draw nothing; they only supply positions that other views in the layout
   * are constrained to.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineVerticalMiddle;

  @NonNull
  public final ImageView swipeTipArrow;

  /**
   * Mapped to slot 1 by the implementation, which clears its tag and attaches the quit voice
   * binding to it.
   */
  @NonNull
  public final ImageButton quitButton;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final View viewPagerHead;

  @NonNull
  public final TextView swipeTip;

  @NonNull
  public final View viewPagerTail;

  /**
   * Being a ConstraintLayout Group, one visibility change here applies to every view it
   * references.
   */
  @NonNull
  public final Group viewUserHint;

  /**
   * The parameter order differs from the field order. The implementation passes its casts in this
   * parameter order, so both must change together.
   */
  protected ShortVideoPlayerFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guidelineEnd, Guideline guidelineStart, Guideline guidelineVerticalMiddle,
      ImageView swipeTipArrow, TextView swipeTip, ImageButton quitButton, ViewPager2 viewPager,
      View viewPagerHead, View viewPagerTail, Group viewUserHint) {
    // Every view field is final, so each must be assigned exactly once in this constructor.
    super(_bindingComponent, _root, _localFieldCount);
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineVerticalMiddle = guidelineVerticalMiddle;
    this.swipeTipArrow = swipeTipArrow;
    this.swipeTip = swipeTip;
    this.quitButton = quitButton;
    this.viewPager = viewPager;
    this.viewPagerHead = viewPagerHead;
    this.viewPagerTail = viewPagerTail;
    this.viewUserHint = viewUserHint;
  }

  /**
   * The root gives layout params to the inflated view and receives it only when attachToRoot is
   * true.
   */
  @NonNull
  public static ShortVideoPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default DataBindingComponent to the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShortVideoPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only because this layout id inflates to a ShortVideoPlayerFragmentBinding
    // implementation.
    return (ShortVideoPlayerFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.short_video_player_fragment, root, attachToRoot, component);
  }
}
