/*
 * Holds typed references to the views of a short video item: a blur view, a card container, a
 * selection check box, cover and avatar images, title, author and heat texts, and shadow and
 * index-reference views. It also carries a bindable VtsStateViewModel that the concrete subclass
 * reads during binding. Callers attach the model through the abstract setViewModel, which the
 * subclass implements so that setting it triggers a rebind.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.view.BlurView;
import com.baidu.car.radio.vts.helper.VtsStateViewModel;

public abstract class ShortVideoItemBinding extends ViewDataBinding {
  @NonNull
  public final BlurView blurView;

  @NonNull
  public final ImageView authorAvatar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final CardView cardViewVideoContainer;

  @NonNull
  public final ImageView imageViewCover;

  @NonNull
  public final TextView tvAuthorName;

  @NonNull
  public final View viewShadow;

  @NonNull
  public final View viewIndexRef;

  @NonNull
  public final TextView tvHeat;

  @Bindable
  protected VtsStateViewModel mViewModel;

  @NonNull
  public final CheckBox checkBox;

  /**
   * Ten view references arrive in the concrete subclass's slot order; _localFieldCount is the
   * number of observed fields the subclass tracks.
   */
  protected ShortVideoItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BlurView blurView, CardView cardViewVideoContainer, CheckBox checkBox, View viewIndexRef,
      ImageView authorAvatar, ImageView imageViewCover, TextView tvAuthorName, TextView tvHeat,
      TextView tvTitle, View viewShadow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blurView = blurView;
    this.cardViewVideoContainer = cardViewVideoContainer;
    this.checkBox = checkBox;
    this.viewIndexRef = viewIndexRef;
    this.authorAvatar = authorAvatar;
    this.imageViewCover = imageViewCover;
    this.tvAuthorName = tvAuthorName;
    this.tvHeat = tvHeat;
    this.tvTitle = tvTitle;
    this.viewShadow = viewShadow;
  }

  /**
   * Implementations store the model and schedule a rebind.
   */
  public abstract void setViewModel(@Nullable VtsStateViewModel viewModel);
}
