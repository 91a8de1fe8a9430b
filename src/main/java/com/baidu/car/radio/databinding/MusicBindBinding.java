/*
 * Binds the account screen to a QQMusicBindViewModel. It shows the view model's QR bitmap, toggles
 * a progress bar and an info layout from LiveData flags, marks which of three login-type images is
 * selected, and routes clicks on four views back to the view model. A LiveData change, a new view
 * model or a full invalidate each set a bit in mDirtyFlags. executeBindings then takes and clears
 * those bits under the lock, re-reads only the LiveData tied to set bits, re-registers observers
 * on them, and updates only the views that depend on them. The included title bar binding is
 * invalidated, given the lifecycle owner and rebound along with this one.
 */
package com.baidu.car.radio.databinding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.baidu.car.radio.BR;
import com.baidu.car.radio.R;
import com.baidu.car.radio.accounts.qqmusic.QQMusicBindViewModel;
import com.baidu.car.radio.click.PositionClickListener;
import com.baidu.car.radio.vts.helper.VtsIndexer;

public class MusicBindBinding extends PlayerBaseBinding implements PositionClickListener.OnPositionClick {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final ConstraintLayout mboundView0;
    /**
     * The four click listeners are built in the constructor and attached only on a full
     * invalidate. Each carries a source id that onPositionClick switches on.
     */
    private final View.OnClickListener mCallback31;
    private final View.OnClickListener mCallback29;
    private final View.OnClickListener mCallback27;
    private final View.OnClickListener mCallback28;
    /**
     * The bits are 0x1 title bar, 0x2 loggedIn, 0x4 QR code, 0x8 loading, 0x10 visible, 0x20 login
     * type, 0x40 a new account view model and 0x80 full invalidate. Starting at -1L sets all of
     * them, so the first pass binds everything.
     */
    private long mDirtyFlags = -1L;

    static {
        // There are fifteen slots. Slot 0 is the root constraint layout that includes
        // layout_title_bar, whose binding goes in slot 7. Slots 1 to 6 are views with binding
        // expressions, and slots 8 to 14 are views found only by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, new String[]{"layout_title_bar"}, new int[]{7}, new int[]{R.layout
                .layout_title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.music_bind_scan_qr_tip, 8);
        sViewsWithIds.put(R.id.qq_music_bind_divider, 9);
        sViewsWithIds.put(R.id.music_bind_logo, 10);
        sViewsWithIds.put(R.id.music_bind, 11);
        sViewsWithIds.put(R.id.music_bind_log_merits_one, 12);
        sViewsWithIds.put(R.id.music_bind_log_merits_two, 13);
        sViewsWithIds.put(R.id.music_bind_log_merits_three, 14);
    }

    public MusicBindBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills the array in that slot order, and the private constructor casts each
        // slot to the type the base class expects. The slot numbers here and in the static block
        // must therefore stay in step.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private MusicBindBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are six observed field slots. Slot 0 is the title bar binding and slots 1 to 5 are
        // the view model's LiveData, matching the cases in onFieldChange and the ids passed to
        // updateLiveDataRegistration.
        super(bindingComponent, root, 6
                , (TextView) bindings[11]
                , (TextView) bindings[12]
                , (TextView) bindings[14]
                , (TextView) bindings[13]
                , (ImageView) bindings[10]
                , (ImageView) bindings[6]
                , (ImageView) bindings[4]
                , (ImageView) bindings[1]
                , (LinearLayout) bindings[2]
                , (ProgressBar) bindings[3]
                , (TextView) bindings[8]
                , (ImageView) bindings[5]
                , (View) bindings[9]
                , (TitleBarBinding) bindings[7]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The tags on the root and the bound views are only needed while mapBindings locates them,
        // so they are cleared here. setRootTag then tags the root with this binding.
        this.mboundView0.setTag(null);
        this.playImage.setTag(null);
        this.moreImage.setTag(null);
        this.favoriteImage.setTag(null);
        this.infoLayout.setTag(null);
        this.progressBar.setTag(null);
        this.closeImage.setTag(null);
        setRootTag(root);
        // listeners
        mCallback31 = new PositionClickListener(this, 4);
        mCallback29 = new PositionClickListener(this, 2);
        mCallback27 = new PositionClickListener(this, 1);
        mCallback28 = new PositionClickListener(this, 3);
        // runs binding
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // All pending bits are replaced by 0x80 alone. Every mask tested in executeBindings
            // contains 0x80, so the next pass re-reads everything; the title bar binding is
            // invalidated too.
            mDirtyFlags = 0x80L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Work is pending if any bit of this binding is set or if the included title bar still
            // has work.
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
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The included binding gets the same owner, so its LiveData observers follow the same
        // lifecycle as this binding's.
        super.setLifecycleOwner(lifecycleOwner);
        this.titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This is called when the object observed in slot localFieldId reports a change, and
        // returning true makes the base class schedule a rebind. Each handler reacts only to
        // BR._all and sets its slot's bit. The unchecked casts hold because slots 1 to 5 are only
        // registered with the LiveData types named here.
        switch (localFieldId) {
            case 0:
                return onChangeTitleBar((TitleBarBinding) object, fieldId);
            case 1:
                return onChangeViewModelLoggedIn((LiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeViewModelAccount((LiveData<QQMusicBindViewModel.QrCodeInfo>) object, fieldId);
            case 3:
                return onChangeViewModelLoading((LiveData<Boolean>) object, fieldId);
            case 4:
                return onChangeViewModelVisible((LiveData<Boolean>) object, fieldId);
            case 5:
                return onChangeViewModelLoginType((LiveData<QQMusicBindViewModel.LoginType>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTitleBar(TitleBarBinding TitleBar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLoggedIn(LiveData<Boolean> viewModelLoggedIn, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelAccount(LiveData<QQMusicBindViewModel.QrCodeInfo> viewModelAccount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLoading(LiveData<Boolean> viewModelLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelVisible(LiveData<Boolean> viewModelVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLoginType(LiveData<QQMusicBindViewModel.LoginType> viewModelLoginType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once into a local, so every branch below uses the same one. A
        // null view model leaves each LiveData null, which gives no bitmap, false flags and views
        // set to GONE.
        QQMusicBindViewModel accountVM = this.mAccount;
        // stays true when visible is set, otherwise takes the loggedIn value
        boolean viewModelVisibleOrLoggedIn = true;
        Bitmap viewModelAccountQrBitmap;
        int viewModelLoadingViewVISIBLEViewGONE;
        boolean viewModelVisibleGetValue;
        boolean viewModelLoginTypeJavaLangObjectNullViewModelLoginTypeQQViewModelLoginType1;
        boolean viewModelLoginTypeJavaLangObjectNullViewModelLoginTypeAPPViewModelLoginType0;
        boolean viewModelLoginTypeJavaLangObjectNullViewModelLoginTypeWECHATViewModelLoginType2;

        // 0xfe is every bit except the title bar's 0x1. A pass triggered only by the title bar
        // skips all view model reads, and no later mask matches, so only the title bar is rebound.
        if ((dirtyFlags & 0xfeL) != 0) {
            // 0xc4 is the QR bit 0x4 plus the new-view-model bit 0x40 and the full-invalidate bit
            // 0x80. The same pattern gives 0xc8 for loading and 0xe0 for login type. 0xd2 covers
            // visible plus loggedIn (0x10 and 0x2), because the info layout depends on both.
            if ((dirtyFlags & 0xc4L) != 0) {
                LiveData<QQMusicBindViewModel.QrCodeInfo> viewModelAccount = null;
                // read viewModel.account
                if (accountVM != null) {
                    viewModelAccount = accountVM.getQrCodeLiveData();
                }
                // Registering on each pass moves the observer for slot 2 to the current view
                // model's LiveData. Passing null leaves the slot unobserved.
                updateLiveDataRegistration(2, viewModelAccount);

                QQMusicBindViewModel.QrCodeInfo viewModelAccountGetValue = null;
                if (viewModelAccount != null) {
                    // read viewModel.account.getValue()
                    viewModelAccountGetValue = viewModelAccount.getValue();
                }
                // read viewModel.account.qrBitmap
                if (viewModelAccountGetValue != null) {
                    // A null QR value, or a view model without QR LiveData, yields a null bitmap,
                    // which clears favoriteImage.
                    viewModelAccountQrBitmap = viewModelAccountGetValue.qrBitmap;
                } else {
                    viewModelAccountQrBitmap = null;
                }
            } else {
                viewModelAccountQrBitmap = null;
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                LiveData<Boolean> viewModelLoading = null;
                // read viewModel.loading
                if (accountVM != null) {
                    viewModelLoading = accountVM.getLoadingLiveData();
                }
                updateLiveDataRegistration(3, viewModelLoading);

                // read viewModel.loading.getValue()
                boolean viewModelLoadingGetValue = ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.getValue() : null);
                if ((dirtyFlags & 0xc8L) != 0) {
                    // The branch bits 0x800 and 0x400 are set only on the local copy of the flags
                    // and are never written back to mDirtyFlags.
                    if (viewModelLoadingGetValue) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }

                // read viewModel.loading.getValue() ? View.VISIBLE : View.GONE
                viewModelLoadingViewVISIBLEViewGONE = ((viewModelLoadingGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            } else {
                viewModelLoadingViewVISIBLEViewGONE = 0;
            }
            if ((dirtyFlags & 0xd2L) != 0) {
                LiveData<Boolean> viewModelVisible = null;
                // read viewModel.visible
                if (accountVM != null) {
                    // The value behind the visible flag is taken from getRefreshLiveData and
                    // observed in slot 4.
                    viewModelVisible = accountVM.getRefreshLiveData();
                }
                updateLiveDataRegistration(4, viewModelVisible);

                // read viewModel.visible.getValue()
                viewModelVisibleGetValue = ViewDataBinding.safeUnbox(viewModelVisible != null ? viewModelVisible.getValue() : null);
                if ((dirtyFlags & 0xd2L) != 0) {
                    // Either 0x2000 (visible true) or 0x1000 (visible false) is set. Only 0x1000
                    // is tested later, to decide whether loggedIn needs to be read at all.
                    if (viewModelVisibleGetValue) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
            } else {
                viewModelVisibleGetValue = false;
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                LiveData<QQMusicBindViewModel.LoginType> viewModelLoginType = null;
                // read viewModel.loginType
                if (accountVM != null) {
                    viewModelLoginType = accountVM.getLoginTypeLiveData();
                }
                updateLiveDataRegistration(5, viewModelLoginType);

                QQMusicBindViewModel.LoginType viewModelLoginTypeGetValue = null;
                if (viewModelLoginType != null) {
                    // read viewModel.loginType.getValue()
                    viewModelLoginTypeGetValue = viewModelLoginType.getValue();
                }

                // read (viewModel.loginType.getValue()) == (QQMusicBindViewModel.LoginType.QQ)
                viewModelLoginTypeJavaLangObjectNullViewModelLoginTypeQQViewModelLoginType1 = (((viewModelLoginTypeGetValue) == (QQMusicBindViewModel.LoginType.QQ))) ? true : false;
                // read (viewModel.loginType.getValue()) == (QQMusicBindViewModel.LoginType.WECHAT)
                viewModelLoginTypeJavaLangObjectNullViewModelLoginTypeWECHATViewModelLoginType2 = (((viewModelLoginTypeGetValue) == (QQMusicBindViewModel.LoginType.WECHAT))) ? true : false;
                // read (viewModel.loginType.getValue()) == (QQMusicBindViewModel.LoginType.APP)
                viewModelLoginTypeJavaLangObjectNullViewModelLoginTypeAPPViewModelLoginType0 = (((viewModelLoginTypeGetValue) == (QQMusicBindViewModel.LoginType.APP))) ? true : false;
            } else {
                viewModelLoginTypeJavaLangObjectNullViewModelLoginTypeWECHATViewModelLoginType2 = false;
                viewModelLoginTypeJavaLangObjectNullViewModelLoginTypeAPPViewModelLoginType0 = false;
                viewModelLoginTypeJavaLangObjectNullViewModelLoginTypeQQViewModelLoginType1 = false;
            }
        } else {
            // These defaults never reach a view, because every later branch that would use them
            // tests a mask that is also unset here.
            viewModelAccountQrBitmap = null;
            viewModelLoginTypeJavaLangObjectNullViewModelLoginTypeWECHATViewModelLoginType2 = false;
            viewModelLoginTypeJavaLangObjectNullViewModelLoginTypeAPPViewModelLoginType0 = false;
            viewModelLoadingViewVISIBLEViewGONE = 0;
            viewModelVisibleGetValue = false;
            viewModelLoginTypeJavaLangObjectNullViewModelLoginTypeQQViewModelLoginType1 = false;
        }
        boolean viewModelLoggedInGetValue;
        // loggedIn is read only when visible was false, like a short-circuit OR. When visible is
        // true the info layout is shown anyway, and slot 1 keeps whatever registration it already
        // had. For example, visible false with loggedIn true gives VISIBLE, while visible false
        // with loggedIn null unboxes to false and gives GONE.
        if ((dirtyFlags & 0x1000L) != 0) {
            LiveData<Boolean> viewModelLoggedIn = null;
            // read viewModel.loggedIn
            if (accountVM != null) {
                viewModelLoggedIn = accountVM.getLoginSuccessLiveData();
            }
            updateLiveDataRegistration(1, viewModelLoggedIn);

            // read viewModel.loggedIn.getValue()
            viewModelLoggedInGetValue = ViewDataBinding.safeUnbox(viewModelLoggedIn != null ? viewModelLoggedIn.getValue() : null);
        } else {
            viewModelLoggedInGetValue = false;
        }
        int viewModelVisibleViewVISIBLEViewGONE;
        if ((dirtyFlags & 0xd2L) != 0) {
            if (!viewModelVisibleGetValue) {
                viewModelVisibleOrLoggedIn = viewModelLoggedInGetValue;
            }
            if ((dirtyFlags & 0xd2L) != 0) {
                // 0x200 and 0x100 are further local branch bits recording the combined result,
                // like 0x800 and 0x400 above.
                if (viewModelVisibleOrLoggedIn) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }

            // read (viewModel.visible.getValue() || viewModel.loggedIn.getValue()) ? View.VISIBLE : View.GONE
            viewModelVisibleViewVISIBLEViewGONE = ((viewModelVisibleOrLoggedIn) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        } else {
            viewModelVisibleViewVISIBLEViewGONE = 0;
        }
        // batch finished
        if ((dirtyFlags & 0xe0L) != 0) {
            // Each image is selected only when the current type matches its constant: playImage
            // for QQ, moreImage for APP and closeImage for WECHAT.
            this.playImage.setSelected(viewModelLoginTypeJavaLangObjectNullViewModelLoginTypeQQViewModelLoginType1);
            this.moreImage.setSelected(viewModelLoginTypeJavaLangObjectNullViewModelLoginTypeAPPViewModelLoginType0);
            this.closeImage.setSelected(viewModelLoginTypeJavaLangObjectNullViewModelLoginTypeWECHATViewModelLoginType2);
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // Listeners, VtsIndexer registrations and the title are set only on a full invalidate
            // (0x80), which the constructor triggers. They are applied once per invalidateAll, not
            // on each LiveData change.
            this.playImage.setOnClickListener(mCallback31);
            // Each VtsIndexer call passes the view, a scope string shared by all three images, a
            // name string for that image and an array resource id for that image.
            VtsIndexer.bindNamedTextNodeWithResId(this.playImage, this.playImage.getResources().getString(R.string.vts_scope_qqmusic_account), this.playImage.getResources().getString(R.string.vts_qqmusic_account_qrcode_qq), R.array.vts_qqmusic_account_qrcode_qq_utters);

            this.moreImage.setOnClickListener(mCallback29);
            VtsIndexer.bindNamedTextNodeWithResId(this.moreImage, this.moreImage.getResources().getString(R.string.vts_scope_qqmusic_account), this.moreImage.getResources().getString(R.string.vts_qqmusic_account_qrcode_qm), R.array.vts_qqmusic_account_qrcode_qm_utters);

            this.infoLayout.setOnClickListener(mCallback27);

            this.closeImage.setOnClickListener(mCallback28);
            VtsIndexer.bindNamedTextNodeWithResId(this.closeImage, this.closeImage.getResources().getString(R.string.vts_scope_qqmusic_account), this.closeImage.getResources().getString(R.string.vts_qqmusic_account_qrcode_wechat), R.array.vts_qqmusic_account_qrcode_wechat_utters);

            // The title is resolved from the root's resources and handed to the included title bar
            // binding before that binding is rebound below.
            String titlebarTitle = getRoot().getResources().getString(R.string.bind_qq_music_account);
            titleBar.setTitle(titlebarTitle);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            this.favoriteImage.setImageBitmap(viewModelAccountQrBitmap);
        }
        if ((dirtyFlags & 0xd2L) != 0) {
            this.infoLayout.setVisibility(viewModelVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            this.progressBar.setVisibility(viewModelLoadingViewVISIBLEViewGONE);
        }
        // The included binding is rebound at the end of every pass, after this binding's own views
        // have been updated.
        executeBindingsOn(titleBar);
    }

    // callback impls

    @Override
    public final void onPositionClick(int sourceId, View callbackView) {
        QQMusicBindViewModel viewModel = null;

        // Clicks are dispatched by the source id given to each PositionClickListener. Every case
        // reads mAccount at click time and does nothing if it is null. Case 1 starts the QR login,
        // and cases 2, 3 and 4 set the login type to APP, WECHAT and QQ.
        switch (sourceId) {
            case 1: {
                viewModel = mAccount;
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.startQrLogin();
                }
                break;
            }
            case 3: {
                viewModel = mAccount;
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.setLoginType(QQMusicBindViewModel.LoginType.WECHAT);
                }
                break;
            }
            case 2: {
                viewModel = mAccount;
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.setLoginType(QQMusicBindViewModel.LoginType.APP);
                }
                break;
            }
            case 4: {
                viewModel = mAccount;
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.setLoginType(QQMusicBindViewModel.LoginType.QQ);
                }
                break;
            }
        }
    }

    @Override
    public void setAccount(QQMusicBindViewModel account) {
        // A new view model sets bit 0x40, which is in every view-model mask. The next pass then
        // reads from the new view model and moves the observers to its LiveData, reading loggedIn
        // only when visible is false.
        this.mAccount = account;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        // 37 is the same variable id that setVariable accepts. requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 37 is handled, and its value must be a QQMusicBindViewModel or null, or
        // the cast throws ClassCastException. Any other id returns false, so callers can tell
        // nothing was set.
        if (37 == variableId) {
            setAccount((QQMusicBindViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
