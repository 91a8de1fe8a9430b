/*
 * Declares the view fields of a screen with a bitmap image, a progress bar and an included title
 * bar. It also holds two protected variables, a QrLoginViewModel and a QrLoginListener, which are
 * filled by the abstract setters. The subclass reads mQrViewModel to drive the views' visibility
 * and the image. It reads mClickHandler when one of its two clickable views is pressed.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.faceos.ui.QrLoginListener;
import com.baidu.car.radio.faceos.ui.QrLoginViewModel;

public abstract class ScanGuideBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guidelineGuidance;

  @NonNull
  public final Guideline guidelineQrCode;

  @NonNull
  public final ImageView qrCodeImage;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final TitleBarBinding titleBar;

  @NonNull
  public final TextView loginTitle;

  @NonNull
  public final TextView guidanceAfterScan;

  @NonNull
  public final TextView guidanceBeforeScan;

  @NonNull
  public final TextView guidanceRegister;

  /**
   * Null until setQrViewModel is called; the subclass then treats the status as 0 and shows no
   * image.
   */
  protected QrLoginViewModel mQrViewModel;

  /**
   * Read at click time rather than at bind time, so replacing it takes effect on the next click
   * without a rebind.
   */
  protected QrLoginListener mClickHandler;

  protected ScanGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guidelineGuidance, Guideline guidelineQrCode, ImageView qrCodeImage,
      ImageView backIcon, ProgressBar loadingProgress, TitleBarBinding titleBar,
      TextView loginTitle, TextView guidanceAfterScan, TextView guidanceBeforeScan,
      TextView guidanceRegister) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guidelineGuidance = guidelineGuidance;
    this.guidelineQrCode = guidelineQrCode;
    this.qrCodeImage = qrCodeImage;
    this.backIcon = backIcon;
    this.loadingProgress = loadingProgress;
    this.titleBar = titleBar;
    setContainedBinding(this.titleBar);
    this.loginTitle = loginTitle;
    this.guidanceAfterScan = guidanceAfterScan;
    this.guidanceBeforeScan = guidanceBeforeScan;
    this.guidanceRegister = guidanceRegister;
  }

  public abstract void setClickHandler(@Nullable QrLoginListener clickHandler);

  public abstract void setQrViewModel(@Nullable QrLoginViewModel qrViewModel);
}
