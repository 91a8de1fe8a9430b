/*
 * Holds typed references to the views of the short_video_favorite_fragment layout: three buttons,
 * a shaded horizontal recycler view, a view flipper and two included sub-layouts exposed as their
 * own bindings. Callers get an instance through inflate, which passes the layout id to the data
 * binding library; the library builds a concrete subclass that calls the protected constructor
 * with the views it found.
 */
package com.baidu.car.radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.view.recyclerview.HorizontalShadeRecyclerView;

public abstract class FavoriteFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button deleteButton;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final HorizontalShadeRecyclerView recyclerView;

  @NonNull
  public final Button manageButton;

  @NonNull
  public final LoadErrorBinding loadError;

  @NonNull
  public final TitleBarBinding titleBar;

  @NonNull
  public final ViewFlipper viewFlipper;

  /**
   * Receives views already located by the concrete subclass; _localFieldCount tells the base class
   * how many observed fields that subclass tracks.
   */
  protected FavoriteFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button deleteButton, Button doneButton, Button manageButton, LoadErrorBinding loadError,
      HorizontalShadeRecyclerView recyclerView, TitleBarBinding titleBar,
      ViewFlipper viewFlipper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteButton = deleteButton;
    this.doneButton = doneButton;
    this.manageButton = manageButton;
    this.loadError = loadError;
    // Registering each included binding as contained ties it to this parent binding, so it is
    // refreshed through this one; titleBar gets the same treatment below.
    setContainedBinding(this.loadError);
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
    setContainedBinding(this.titleBar);
    this.viewFlipper = viewFlipper;
  }

  @NonNull
  public static FavoriteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FavoriteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on the library mapping this layout id to a subclass of this type.
    return (FavoriteFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.short_video_favorite_fragment, root, attachToRoot, component);
  }
}
