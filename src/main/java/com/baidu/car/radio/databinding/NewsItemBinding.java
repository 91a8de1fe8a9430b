/*
 * Abstract binding for a news list row. It keeps references to eight views (image frame, play
 * icon, cover, divider image, content layout, tab layout and two texts) and four variables: a
 * selected id, a title, the NewsListItem and a playing flag. A subclass implements the setters and
 * decides how these variables drive the views.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.home.news.bean.NewsListItem;
import com.baidu.car.radio.view.CategoryTabLayout;

public abstract class NewsItemBinding extends ViewDataBinding {
  public final FrameLayout imageContainer;

  public final ImageView playIcon;

  public final ImageView coverImage;

  public final ImageView dividerImage;

  public final LinearLayout contentLayout;

  public final CategoryTabLayout tabLayout;

  public final TextView titleView;

  public final TextView subtitleView;

  /**
   * selectedId and title are ObservableFields, so the subclass can observe them. The item is a
   * plain reference that changes only through setItem.
   */
  protected ObservableField<String> selectedId;

  protected ObservableField<String> title;

  protected NewsListItem item;

  protected ObservableBoolean playing;

  /**
   * localFieldCount gives the number of observer slots for the observable variables.
   */
  protected NewsItemBinding(
      final Object _bindingComponent,
      final View _root,
      final int localFieldCount,
      final FrameLayout imageContainer,
      final ImageView playIcon,
      final ImageView coverImage,
      final ImageView dividerImage,
      final LinearLayout contentLayout,
      final CategoryTabLayout tabLayout,
      final TextView titleView,
      final TextView subtitleView) {
    super(_bindingComponent, _root, localFieldCount);
    this.imageContainer = imageContainer;
    this.playIcon = playIcon;
    this.coverImage = coverImage;
    this.dividerImage = dividerImage;
    this.contentLayout = contentLayout;
    this.tabLayout = tabLayout;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  public abstract void setSelectedId(@Nullable ObservableField<String> selectedId);

  public abstract void setTitle(@Nullable ObservableField<String> title);

  public abstract void setItem(@Nullable NewsListItem item);

  public abstract void setPlaying(@Nullable ObservableBoolean playing);
}
