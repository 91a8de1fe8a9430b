/*
 * Holds references to the views of a player page as public final fields and declares no variables,
 * setters or binding logic of its own. A subclass finds the views and passes them in the order of
 * the constructor's parameters, and the constructor stores each one. The only nested binding,
 * includedTitleBar, is registered with setContainedBinding, so its rebind requests are forwarded
 * through this binding.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.car.radio.play.PlayerCoverView;
import com.baidu.car.radio.view.CategoryTabLayout2;
import com.baidu.car.radio.view.FavoriteView;
import com.baidu.car.radio.view.PlayView;
import com.baidu.car.radio.view.TagView;

public abstract class PlayerPageBinding extends ViewDataBinding {
  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final Button thirdButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FavoriteView favoriteView;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final Guideline guidelineMiddle;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView shadowImage;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ImageView discIcon;

  @NonNull
  public final LinearLayout controlsLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout playerLayout;

  @NonNull
  public final CategoryTabLayout2 categoryTabs;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final PlayView playView;

  @NonNull
  public final PlayerCoverView coverView;

  /**
   * This field is typed SeekBarBinding, so it is a nested binding rather than a View; reach its
   * views through its own fields, and use getRoot for the view itself.
   */
  @NonNull
  public final SeekBarBinding includedTitleBar;

  @NonNull
  public final View statusBarView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TagView tagView;

  /**
   * Parameters are positional, and many share a type: three Buttons, five ImageViews, three
   * Guidelines, three ConstraintLayouts and three TextViews. Swapping two arguments of the same
   * type still compiles but silently puts the wrong view in a field, so callers must keep to this
   * exact order.
   */
  protected PlayerPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button firstButton, Button secondButton, Button thirdButton, ConstraintLayout rootLayout,
      FavoriteView favoriteView, Guideline guidelineTop, Guideline guidelineMiddle,
      Guideline guidelineBottom, ImageView coverImage, ImageView backgroundImage,
      ImageView shadowImage, ImageView playIcon, ImageView discIcon, LinearLayout controlsLayout,
      ConstraintLayout contentLayout, ConstraintLayout playerLayout,
      CategoryTabLayout2 categoryTabs, ViewPager2 viewPager, PlayView playView,
      PlayerCoverView coverView, SeekBarBinding includedTitleBar, View statusBarView,
      TextView titleText, TextView subtitleText, TextView timeText, TagView tagView) {
    // _localFieldCount is passed through unchanged; it must cover every observable the subclass
    // registers, because this class registers none itself.
    super(_bindingComponent, _root, _localFieldCount);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.rootLayout = rootLayout;
    this.favoriteView = favoriteView;
    this.guidelineTop = guidelineTop;
    this.guidelineMiddle = guidelineMiddle;
    this.guidelineBottom = guidelineBottom;
    this.coverImage = coverImage;
    this.backgroundImage = backgroundImage;
    this.shadowImage = shadowImage;
    this.playIcon = playIcon;
    this.discIcon = discIcon;
    this.controlsLayout = controlsLayout;
    this.contentLayout = contentLayout;
    this.playerLayout = playerLayout;
    this.categoryTabs = categoryTabs;
    this.viewPager = viewPager;
    this.playView = playView;
    this.coverView = coverView;
    this.includedTitleBar = includedTitleBar;
    // This call reads the field that was just assigned, so it has to stay after that assignment;
    // every field is final, so nothing here changes after construction.
    setContainedBinding(this.includedTitleBar);
    this.statusBarView = statusBarView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.tagView = tagView;
  }
}
