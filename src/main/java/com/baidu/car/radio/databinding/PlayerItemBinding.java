/*
 * Holds typed references to the views of the short_video_player_item layout: cover and avatar
 * images, a PlayerView, title, author and heat texts, and overlay and shadow views. Unlike the
 * fragment bindings it offers only bind, which attaches to a view that is already inflated instead
 * of inflating one. There are no nested bindings or variables.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.R;
import com.google.android.exoplayer2.ui.PlayerView;

public abstract class PlayerItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final View overlay;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView author;

  @NonNull
  public final TextView heat;

  @NonNull
  public final View shadow;

  /**
   * Plain assignment of the located views; nothing here is registered as contained.
   */
  protected PlayerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cover, ImageView avatar, View overlay, PlayerView playerView, TextView title,
      TextView author, TextView heat, View shadow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cover = cover;
    this.avatar = avatar;
    this.overlay = overlay;
    this.playerView = playerView;
    this.title = title;
    this.author = author;
    this.heat = heat;
    this.shadow = shadow;
  }

  @NonNull
  @Deprecated
  public static PlayerItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds the existing view against the short_video_player_item layout id; the library resolves
    // the concrete binding class for that id.
    return (PlayerItemBinding)bind(component, view, R.layout.short_video_player_item);
  }

  @NonNull
  public static PlayerItemBinding bind(@NonNull View view) {
    // Convenience overload using the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
