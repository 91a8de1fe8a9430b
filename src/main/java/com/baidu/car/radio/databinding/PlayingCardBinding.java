package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.view.BlurView;
import com.baidu.car.radio.view.TagView;

/**
 * Holds the views of the playing card layout. Every field is non-null and is fixed once the
 * constructor runs, so callers can use the views without checks.
 */
public abstract class PlayingCardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TagView ivOperation;

  @NonNull
  public final BlurView musicAlbumMask;

  @NonNull
  public final TextView tvTitle;

  protected PlayingCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivImage, TagView ivOperation, BlurView musicAlbumMask, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImage = ivImage;
    this.ivOperation = ivOperation;
    this.musicAlbumMask = musicAlbumMask;
    this.tvTitle = tvTitle;
  }
}
