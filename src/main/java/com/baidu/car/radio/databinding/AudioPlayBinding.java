/*
 * Abstract binding for an audio card layout that exposes eight views: two blur views, a cover
 * image, a play control and four texts, plus five bound variables. The concrete subclass
 * implements the setters, tracks which variables changed and pushes computed values into these
 * views. This class only holds the references and the current variable values.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.audio.home.model.AudioItem;
import com.baidu.car.radio.view.BlurView;
import com.baidu.car.radio.view.ObservableImageView;
import com.baidu.car.radio.view.PlayView;
import com.baidu.car.radio.vts.helper.VtsStateViewModel;

public abstract class AudioPlayBinding extends ViewDataBinding {
  public final BlurView blurView;

  public final ObservableImageView coverImage;

  public final PlayView playView;

  public final BlurView blurOverlay;

  public final TextView titleView;

  public final TextView subtitleView;

  public final TextView durationView;

  public final TextView tagView;

  /**
   * Protected variable fields are written by the subclass setters and read back when bindings
   * execute; any of them may be null.
   */
  protected AudioItem category;

  protected Integer count;

  protected VtsStateViewModel playbackHelper;

  protected ObservableBoolean playing;

  protected ObservableField<String> label;

  protected AudioPlayBinding(
      final Object _bindingComponent,
      final View _root,
      final int localFieldCount,
      final BlurView blurView,
      final ObservableImageView coverImage,
      final PlayView playView,
      final BlurView blurOverlay,
      final TextView titleView,
      final TextView subtitleView,
      final TextView durationView,
      final TextView tagView) {
    // localFieldCount is the number of observer slots the subclass uses for its observable
    // variables.
    super(_bindingComponent, _root, localFieldCount);
    this.blurView = blurView;
    this.coverImage = coverImage;
    this.playView = playView;
    this.blurOverlay = blurOverlay;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.durationView = durationView;
    this.tagView = tagView;
  }

  /**
   * Each setter is implemented by the subclass, which stores the value, marks it dirty and
   * schedules a rebind.
   */
  public abstract void setPlaying(@Nullable ObservableBoolean playing);

  public abstract void setLabel(@Nullable ObservableField<String> label);

  public abstract void setCategory(@Nullable AudioItem category);

  public abstract void setPlaybackHelper(@Nullable VtsStateViewModel playbackHelper);

  public abstract void setCount(@Nullable Integer count);
}
