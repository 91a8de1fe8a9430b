/*
 * Declares the view fields of one screen and the protected mLoadState that the abstract setter
 * fills. Two of the fields, loadErrorLayout and titleBar, are nested bindings and are registered
 * with setContainedBinding. Callers pass the state holder through setLoadState and later change
 * its value. The concrete class reads mLoadState during its bind pass.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.common.ui.view.recyclerview.HorizontalShadeRecyclerView;

/**
 * Holds the views of the premium list layout and one variable, an ObservableField of LoadState,
 * which the concrete subclass binds to view visibility.
 */
public abstract class PremiumListBinding extends ViewDataBinding {
  @NonNull
  public final TextView autoPayProtocol;

  @NonNull
  public final TextView premiumServerProtocol;

  @NonNull
  public final View loadingView;

  @NonNull
  public final LoadErrorBinding loadErrorLayout;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final LinearLayout premiumPowerLayout;

  @NonNull
  public final HorizontalShadeRecyclerView recyclerView;

  @NonNull
  public final TitleBarBinding titleBar;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView recordLinkText;

  /**
   * Protected so the subclass can read it while binding; it stays null until setLoadState is
   * called.
   */
  protected ObservableField<LoadState> mLoadState;

  protected PremiumListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView autoPayProtocol, TextView premiumServerProtocol, View loadingView,
      LoadErrorBinding loadErrorLayout, LinearLayout buttonContainer,
      LinearLayout premiumPowerLayout, HorizontalShadeRecyclerView recyclerView,
      TitleBarBinding titleBar, LinearLayout topBar, TextView tvConfirm, TextView descText,
      TextView recordLinkText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.autoPayProtocol = autoPayProtocol;
    this.premiumServerProtocol = premiumServerProtocol;
    this.loadingView = loadingView;
    this.loadErrorLayout = loadErrorLayout;
    setContainedBinding(this.loadErrorLayout);
    this.buttonContainer = buttonContainer;
    this.premiumPowerLayout = premiumPowerLayout;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
    setContainedBinding(this.titleBar);
    this.topBar = topBar;
    this.tvConfirm = tvConfirm;
    this.descText = descText;
    this.recordLinkText = recordLinkText;
  }

  /**
   * PremiumListBindingImpl stores the field, registers it for change callbacks and schedules a
   * rebind; passing null leaves all three state-driven views hidden.
   */
  public abstract void setLoadState(@Nullable ObservableField<LoadState> loadState);
}
