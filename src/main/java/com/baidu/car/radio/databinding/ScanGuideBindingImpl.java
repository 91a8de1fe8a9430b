/*
 * Maps a status integer from the view model's LiveData to the visibility of six views, shows the
 * view model's bitmap in qrCodeImage and wires two click listeners to the QrLoginListener. Setting
 * the view model marks 0x10, and a change to either LiveData marks 0x1 or 0x4 through
 * onFieldChange. executeBindings then re-reads only the parts whose bits are set and registers the
 * LiveData it read. The first pass after invalidateAll also attaches the listeners and sets the
 * title text. onPositionClick dispatches on the id given to each PositionClickListener.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.car.radio.BR;
import com.baidu.car.radio.R;
import com.baidu.car.radio.faceos.ui.QrLoginListener;
import com.baidu.car.radio.faceos.ui.QrLoginViewModel;
import com.baidu.car.radio.click.PositionClickListener;

public class ScanGuideBindingImpl extends ScanGuideBinding implements PositionClickListener.OnPositionClick {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Fourteen slots: 0 is the root and 1 to 7 are tagged views; 8 holds the included title bar
    // and 9 to 13 come from the id map.
    sIncludes = new ViewDataBinding.IncludedLayouts(14);
    sIncludes.setIncludes(0, 
        new String[] {"layout_title_bar"},
        new int[] {8},
        new int[] {R.layout.layout_title_bar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.guideline_qr_code, 9);
    sViewsWithIds.put(R.id.guideline_guidance, 10);
    sViewsWithIds.put(R.id.txt_guidance_before_scanning, 11);
    sViewsWithIds.put(R.id.txt_guidance_register, 12);
    sViewsWithIds.put(R.id.txt_guidance_after_scanning, 13);
  }

  // dirty flags: 0x1 qrViewModel.qrImageLiveData, 0x2 titleBar, 0x4 qrViewModel.statusLiveData,
  // 0x8 clickHandler, 0x10 qrViewModel, 0x20 initial binding
  private long mDirtyFlags = -1L;

  private final LinearLayout rootLayout;

  private final ImageView scanIcon;

  private final Group registerGroup;

  private final Group afterScanGroup;

  /**
   * Created once in the constructor with id 2 and attached on the first pass, so the same listener
   * serves every handler set later.
   */
  private final View.OnClickListener mCallback18;

  /**
   * Id 1; it is attached to backIcon and leads to refreshQrCode.
   */
  private final View.OnClickListener mCallback17;

  public ScanGuideBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private ScanGuideBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 3: id 0 is the image LiveData, 1 the title bar and 2 the status LiveData,
    // matching onFieldChange.
    super(bindingComponent, root, 3
        , (androidx.constraintlayout.widget.Guideline) bindings[10]
        , (androidx.constraintlayout.widget.Guideline) bindings[9]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ProgressBar) bindings[2]
        , (com.baidu.car.radio.databinding.TitleBarBinding) bindings[8]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[12]
        );
    this.qrCodeImage.setTag(null);
    this.backIcon.setTag(null);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.scanIcon = (android.widget.ImageView) bindings[4];
    this.scanIcon.setTag(null);
    this.registerGroup = (androidx.constraintlayout.widget.Group) bindings[5];
    this.registerGroup.setTag(null);
    this.afterScanGroup = (androidx.constraintlayout.widget.Group) bindings[7];
    this.afterScanGroup.setTag(null);
    this.loadingProgress.setTag(null);
    this.loginTitle.setTag(null);
    setRootTag(root);
    // listeners
    mCallback18 = new PositionClickListener(this, 2);
    mCallback17 = new PositionClickListener(this, 1);
    // The listeners must exist before this call because the first pass attaches them; this call
    // replaces the all-ones starting flags with 0x20.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 32L;
    }
    titleBar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (titleBar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 3 goes to the click handler and 37 to the view model; any other id returns false.
    if (3 == variableId) {
      setClickHandler((com.baidu.car.radio.faceos.ui.QrLoginListener) variable);
    }
    else if (37 == variableId) {
      setQrViewModel((com.baidu.car.radio.faceos.ui.QrLoginViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClickHandler(@Nullable QrLoginListener clickHandler) {
    // The handler is not registered, and no branch of executeBindings tests 0x8, because the
    // listeners read mClickHandler only when clicked.
    this.mClickHandler = clickHandler;
    synchronized(this) {
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public void setQrViewModel(@Nullable QrLoginViewModel qrViewModel) {
    // The view model itself is not observed; only its two LiveData are, and they are registered
    // inside executeBindings once bit 0x10 lets those branches run.
    this.mQrViewModel = qrViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(37);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // LiveData registered by this binding deliver changes only while a lifecycle owner is set, so
    // call this before expecting status or image updates.
    super.setLifecycleOwner(lifecycleOwner);
    this.titleBar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeQrViewModelQrImageLiveData((androidx.lifecycle.LiveData<android.graphics.Bitmap>) object, fieldId);
      case 1 :
        return onChangeTitleBar((com.baidu.car.radio.databinding.TitleBarBinding) object, fieldId);
      case 2 :
        return onChangeQrViewModelStatusLiveData((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeQrViewModelQrImageLiveData(androidx.lifecycle.LiveData<android.graphics.Bitmap> QrViewModelQrImageLiveData, int fieldId) {
    // A LiveData change arrives as BR._all and marks the image bit, so the next pass re-reads the
    // value and sets the bitmap again.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeTitleBar(com.baidu.car.radio.databinding.TitleBarBinding TitleBar, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeQrViewModelStatusLiveData(androidx.lifecycle.LiveData<java.lang.Integer> QrViewModelStatusLiveData, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Flags are swapped out under the lock; bits set by LiveData callbacks during this pass stay
    // for the next one.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.baidu.car.radio.faceos.ui.QrLoginListener clickHandler = mClickHandler;
    androidx.lifecycle.LiveData<android.graphics.Bitmap> qrViewModelQrImageLiveData = null;
    android.graphics.Bitmap qrViewModelQrImageLiveDataGetValue = null;
    androidx.lifecycle.LiveData<java.lang.Integer> qrViewModelStatusLiveData = null;
    java.lang.Integer qrViewModelStatusLiveDataValue = null;
    int androidxDatabindingViewDataBindingSafeUnboxQrViewModelStatusLiveDataValue = 0;
    com.baidu.car.radio.faceos.ui.QrLoginViewModel qrViewModel = mQrViewModel;
    boolean qrViewModelStatusLiveInt0 = false;
    boolean qrViewModelStatusLiveInt01 = false;
    boolean qrViewModelStatusLiveInt2 = false;
    boolean qrViewModelStatusLiveInt3 = false;
    boolean qrViewModelStatusLiveInt3Boolean01 = false;
    boolean qrViewModelStatusLiveInt1OrInt3 = false;
    int qrViewModelStatusLiveInt0Visibility = 0;
    int qrViewModelStatusLiveInt2Visibility = 0;
    int qrViewModelStatusLiveInt3Visibility = 0;
    int qrViewModelStatusLiveIntNot3Visibility = 0;
    int qrViewModelStatusLiveInt1OrInt3Visibility = 0;

    // 0x35 joins the image (0x1), status (0x4), view model (0x10) and first-pass (0x20) bits. 0x31
    // and 0x34 below narrow it to the image work or the status work, so a status change alone does
    // not touch the bitmap.
    if ((dirtyFlags & 0x35L) != 0) {

        if ((dirtyFlags & 0x31L) != 0) {

                if (qrViewModel != null) {
                    // read qrViewModel.qrImageLiveData
                    qrViewModelQrImageLiveData = qrViewModel.getQrImageLiveData();
                }
                // Registering the LiveData just read replaces the previous registration at id 0,
                // so a new view model's LiveData is observed instead of the old one; a null view
                // model clears it.
                updateLiveDataRegistration(0, qrViewModelQrImageLiveData);

                if (qrViewModelQrImageLiveData != null) {
                    // read qrViewModel.qrImageLiveData.getValue()
                    qrViewModelQrImageLiveDataGetValue = qrViewModelQrImageLiveData.getValue();
                }
        }
        if ((dirtyFlags & 0x34L) != 0) {

                if (qrViewModel != null) {
                    // read qrViewModel.statusLiveData
                    qrViewModelStatusLiveData = qrViewModel.getStatusLiveData();
                }
                updateLiveDataRegistration(2, qrViewModelStatusLiveData);

                if (qrViewModelStatusLiveData != null) {
                    // read qrViewModel.statusLiveData.getValue()
                    qrViewModelStatusLiveDataValue = qrViewModelStatusLiveData.getValue();
                }

                // read ViewDataBinding.safeUnbox(qrViewModel.statusLiveData.getValue())
                androidxDatabindingViewDataBindingSafeUnboxQrViewModelStatusLiveDataValue = ViewDataBinding.safeUnbox(qrViewModelStatusLiveDataValue);

            // safeUnbox turns a missing value into 0, so a null view model, a null LiveData or an
            // unset value all count as status 0.
            qrViewModelStatusLiveInt3 = (androidxDatabindingViewDataBindingSafeUnboxQrViewModelStatusLiveDataValue) == (3);
            qrViewModelStatusLiveInt0 = (androidxDatabindingViewDataBindingSafeUnboxQrViewModelStatusLiveDataValue) == (0);
            qrViewModelStatusLiveInt3Boolean01 = (androidxDatabindingViewDataBindingSafeUnboxQrViewModelStatusLiveDataValue) != (3);
            qrViewModelStatusLiveInt01 = (androidxDatabindingViewDataBindingSafeUnboxQrViewModelStatusLiveDataValue) == (1);
            qrViewModelStatusLiveInt2 = (androidxDatabindingViewDataBindingSafeUnboxQrViewModelStatusLiveDataValue) == (2);
            if((dirtyFlags & 0x34L) != 0) {
                if(qrViewModelStatusLiveInt3) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            if((dirtyFlags & 0x34L) != 0) {
                if(qrViewModelStatusLiveInt0) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x34L) != 0) {
                if(qrViewModelStatusLiveInt3Boolean01) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            if((dirtyFlags & 0x34L) != 0) {
                if(qrViewModelStatusLiveInt01) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0x34L) != 0) {
                if(qrViewModelStatusLiveInt2) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
                // Status 0 shows loadingProgress, and the not-3 result keeps registerGroup visible
                // for statuses 0, 1 and 2.
                qrViewModelStatusLiveInt0Visibility = ((qrViewModelStatusLiveInt0) ? (View.VISIBLE) : (View.GONE));
                qrViewModelStatusLiveIntNot3Visibility = ((qrViewModelStatusLiveInt3Boolean01) ? (View.VISIBLE) : (View.GONE));
                qrViewModelStatusLiveInt2Visibility = ((qrViewModelStatusLiveInt2) ? (View.VISIBLE) : (View.GONE));
                qrViewModelStatusLiveInt3Visibility = ((qrViewModelStatusLiveInt3) ? (View.VISIBLE) : (View.GONE));
        }
    }

        // This sits outside the block above but under the same 0x34 test, and 0x34 lies inside
        // 0x35, so it always sees the booleans that block just set.
        if ((dirtyFlags & 0x34L) != 0) {

            // the QR code is shown while the status is 1 or 3
            qrViewModelStatusLiveInt1OrInt3 = (qrViewModelStatusLiveInt01) ? true : qrViewModelStatusLiveInt3;
            if((dirtyFlags & 0x34L) != 0) {
                if(qrViewModelStatusLiveInt1OrInt3) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            qrViewModelStatusLiveInt1OrInt3Visibility = ((qrViewModelStatusLiveInt1OrInt3) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // Example: status 3 shows qrCodeImage, scanIcon and afterScanGroup and hides backIcon,
            // registerGroup and loadingProgress. Status 2 shows backIcon and registerGroup only,
            // and status 1 shows qrCodeImage and registerGroup only.
            this.qrCodeImage.setVisibility(qrViewModelStatusLiveInt1OrInt3Visibility);
            this.backIcon.setVisibility(qrViewModelStatusLiveInt2Visibility);
            this.scanIcon.setVisibility(qrViewModelStatusLiveInt3Visibility);
            this.registerGroup.setVisibility(qrViewModelStatusLiveIntNot3Visibility);
            this.afterScanGroup.setVisibility(qrViewModelStatusLiveInt3Visibility);
            this.loadingProgress.setVisibility(qrViewModelStatusLiveInt0Visibility);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // Runs for image or view model changes and on the first pass; a null view model or
            // value sets a null bitmap, clearing the image.
            this.qrCodeImage.setImageBitmap(qrViewModelQrImageLiveDataGetValue);
        }
        // Runs only on the first pass: both listeners are attached and the title bar text is set
        // from a string resource, and later variable changes never repeat this.
        if ((dirtyFlags & 0x20L) != 0) {

            this.backIcon.setOnClickListener(mCallback17);
            // read @string/pass_login_title
            this.titleBar.setTitle(getRoot().getResources().getString(R.string.pass_login_title));
            this.loginTitle.setOnClickListener(mCallback18);
        }
        // The title bar's bindings run after this binding's own views on every pass.
        executeBindingsOn(titleBar);
    }

    // Listener Stub Implementations
  @Override
  public final void onPositionClick(int sourceId, View view) {
    // localize variables for thread safety
    switch(sourceId) {
      // Source id 2 comes from loginTitle and calls close.
      case 2: {
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // clickHandler
        com.baidu.car.radio.faceos.ui.QrLoginListener clickHandler = mClickHandler;

        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        // With no handler set, the click does nothing rather than failing.
        if (clickHandlerJavaLangObjectNull) {

            clickHandler.close();
        }
        break;
      }
      // Id 1 comes from backIcon through mCallback17 and asks the handler to refresh; an id not
      // listed falls through the switch and does nothing.
      case 1: {
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // clickHandler
        com.baidu.car.radio.faceos.ui.QrLoginListener clickHandler = mClickHandler;

        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {

            clickHandler.refreshQrCode();
        }
        break;
      }
    }
  }
}
