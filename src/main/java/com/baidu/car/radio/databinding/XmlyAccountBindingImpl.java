/*
 * Shows an account-binding screen from an XMLYQRLoginViewModel. It switches between a login group
 * and a content group, a QR image with its progress bar, load-state views and a clickable content
 * frame. setViewModel, invalidateAll and the change callbacks for eight LiveData inputs and two
 * includes only set bits and request a rebind. executeBindings snapshots those bits, re-reads and
 * re-observes just the LiveData whose group mask is hit, and writes the matching views. Clicks on
 * the two buttons and the content frame reach onPositionClick through PositionClickListener and
 * call into the view model. The titleBar and searchBar bindings share this binding's lifecycle
 * owner, invalidation and pending state.
 */
package com.baidu.car.radio.databinding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.baidu.car.radio.R;
import com.baidu.car.radio.accounts.xmly.XMLYQRLoginViewModel;
import com.baidu.car.radio.click.PositionClickListener;
import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.vts.helper.VtsIndexer;

/**
 * Binds the account layout to an XMLYQRLoginViewModel. Each watched LiveData and each included
 * layout owns one bit of mDirtyFlags, and executeBindings() updates only the views whose inputs carry a set bit.
 */
public class XmlyAccountBindingImpl extends AccountBindingBase
        implements PositionClickListener.OnPositionClick {

    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(19);
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout contentLayout;
    private final ConstraintLayout instructLayout;
    private final Group loginGroup;
    private final Group qrcodeGroup;
    // callbacks
    private final View.OnClickListener Callback1;
    private final View.OnClickListener Callback3;
    private final View.OnClickListener Callback2;
    /**
     * Bits: 0x1 load-error include, 0x2 login-visible, 0x4 title bar include, 0x8 phone number,
     * 0x10 logged-in, 0x20 QR info, 0x40 load state, 0x80 progress-visible, 0x100 authorized,
     * 0x200 QR-visible, 0x400 view model, 0x800 full rebind. invalidateAll() in the constructor replaces the
     * initial -1 with 0x800.
     */
    private long mDirtyFlags = -1L;

    static {
        // Nineteen binding slots: slot 0 contains the title bar include in slot 12 and the
        // load-error include in slot 13, and six views found by id fill slots 11 and 14 to 18.
        sIncludes.setIncludes(0, new String[]{"layout_title_bar", "layout_load_error_large"}, new int[]{12, 13},
                new int[]{R.layout.layout_title_bar, R.layout.layout_load_error_large});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_loading, 11);
        sViewsWithIds.put(R.id.divider, 14);
        sViewsWithIds.put(R.id.layout_instruct_title, 15);
        sViewsWithIds.put(R.id.txt_benefit_vip, 16);
        sViewsWithIds.put(R.id.txt_benefit_purchased, 17);
        sViewsWithIds.put(R.id.txt_scan_hint, 18);
    }

    public XmlyAccountBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private XmlyAccountBindingImpl(DataBindingComponent bindingComponent, View root,
                                   Object[] bindings) {

        // A local field count of 10 matches the observed ids 0 to 9 that onFieldChange dispatches.
        super(bindingComponent, root, 10,
              (Button) bindings[3],
              (Button) bindings[4],
              (View) bindings[14],
              (Group) bindings[6],
              (ImageView) bindings[7],
              (LoadErrorBinding) bindings[13],
              (LinearLayout) bindings[15],
              (View) bindings[11],
              (FrameLayout) bindings[8],
              (ProgressBar) bindings[9],
              (TitleBarBinding) bindings[12],
              (TextView) bindings[17],
              (TextView) bindings[16],
              (TextView) bindings[2],
              (TextView) bindings[18]);
        // mapBindings has already located these views by their binding tags; the tags are cleared
        // once the references are held.
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.contentGroup.setTag(null);
        this.iconView.setTag(null);
        this.contentFrame.setTag(null);
        contentLayout = (LinearLayout) bindings[0];
        this.contentLayout.setTag(null);
        instructLayout = (ConstraintLayout) bindings[1];
        this.instructLayout.setTag(null);
        loginGroup = (Group) bindings[10];
        this.loginGroup.setTag(null);
        qrcodeGroup = (Group) bindings[5];
        this.qrcodeGroup.setTag(null);
        this.progressBar.setTag(null);
        this.bodyText.setTag(null);
        // Stores this binding on the root view, so the root can be mapped back to this binding.
        setRootTag(root);
        // listeners
        Callback1 = new PositionClickListener(this, 3);
        Callback3 = new PositionClickListener(this, 1);
        Callback2 = new PositionClickListener(this, 2);
        // Sets only the full-rebind bit, so the first executeBindings() attaches listeners, sets the title and
        // writes every view.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Id n sets bit 1 << n, from 0x1 for id 0 to 0x200 for id 9; a true return lets the base
        // class schedule a rebind, and an unknown id returns false.
        switch (localFieldId) {
            case 0:
                return onLoadErrorChanged((LoadErrorBinding) object, fieldId);
            case 1:
                return onLoadingChanged((LiveData<Boolean>) object, fieldId);
            case 2:
                return onTitleBarChanged((TitleBarBinding) object, fieldId);
            case 3:
                return onPhoneNumberChanged((LiveData<String>) object, fieldId);
            case 4:
                return onLoggedInChanged((LiveData<Boolean>) object, fieldId);
            case 5:
                return onUserInfoChanged((LiveData<XMLYQRLoginViewModel.QrCodeInfo>) object, fieldId);
            case 6:
                return onLoadStateChanged((LiveData<LoadState>) object, fieldId);
            case 7:
                return onBindStateChanged((LiveData<Boolean>) object, fieldId);
            case 8:
                return onAuthorizedChanged((LiveData<Boolean>) object, fieldId);
            case 9:
                return onScanHintChanged((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onLoadErrorChanged(LoadErrorBinding LoadError, int fieldId) {
        // Only field id 0 marks a bit; any other id returns false and changes nothing. Each
        // handler below follows this shape with its own bit.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onLoadingChanged(LiveData<Boolean> Loading, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onTitleBarChanged(TitleBarBinding TitleBar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onPhoneNumberChanged(LiveData<String> PhoneNumber, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onLoggedInChanged(LiveData<Boolean> LoggedIn, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onUserInfoChanged(LiveData<XMLYQRLoginViewModel.QrCodeInfo> UserInfo, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onLoadStateChanged(LiveData<LoadState> LoadState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onBindStateChanged(LiveData<Boolean> BindState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onAuthorizedChanged(LiveData<Boolean> Authorized, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onScanHintChanged(LiveData<Boolean> ScanHint, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onPositionClick(int position, View view) {
        // A null view model makes any click do nothing. Positions 2 and 3 both call
        // loadBindQrCode(), while position 1 calls autoBindAccount().
        switch (position) {
            case 3: {
                final XMLYQRLoginViewModel viewModel = this.mViewModel;
                boolean viewModelNonNull = viewModel != null;
                if (viewModelNonNull) {
                    viewModel.loadBindQrCode();
                }
                break;
            }
            case 1: {
                final XMLYQRLoginViewModel viewModel1 = this.mViewModel;
                boolean viewModel1NonNull = viewModel1 != null;
                if (viewModel1NonNull) {
                    viewModel1.autoBindAccount();
                }
                break;
            }
            case 2: {
                final XMLYQRLoginViewModel viewModel1 = this.mViewModel;
                boolean viewModel1NonNull = viewModel1 != null;
                if (viewModel1NonNull) {
                    viewModel1.loadBindQrCode();
                }
                break;
            }
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both nested bindings get the same owner so that their own LiveData registrations are
        // observed.
        titleBar.setLifecycleOwner(lifecycleOwner);
        searchBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Take-and-clear under the lock means a bit set by a callback during the writes below
        // stays pending for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        XMLYQRLoginViewModel viewModel = this.mViewModel;
        // contentFrameVisibility starts VISIBLE and can only be changed to GONE below; every other
        // local is assigned on each path before use.
        int contentFrameVisibility = View.VISIBLE;
        int loginGroupVisibility;
        int contentGroupVisibility;
        androidx.core.util.Predicate qrCodeVtsArgs;
        Bitmap qrCodeBitmap;
        int loadErrorVisibility;
        int loadingVisibility;
        int instructLayoutVisibility;
        boolean authorized;
        int qrcodeGroupVisibility;
        String phoneNumberText;
        int progressBarVisibility;

        // 0xffa is every bit except the two include bits 0x1 and 0x4. Example: if only the title
        // bar include changed, dirtyFlags is 0x4, and 0x4 & 0xffa is 0, so the else branch zeros
        // every local, all view writes are skipped, and only the executeBindingsOn calls at the
        // end do work.
        if ((dirtyFlags & 0xffaL) != 0L) {
            // Each group mask is 0xc00 (the view-model and full-rebind bits) plus the group's own
            // LiveData bit; here 0xc02 adds 0x2. A new view model or a full rebind therefore
            // re-reads every group.
            long loginFlags = dirtyFlags & 0xc02L;
            if (loginFlags != 0L) {
                LiveData<Boolean> loginVisibleData = null;
                if (viewModel != null) {
                    loginVisibleData = viewModel.getPhoneAvailable();
                }
                updateLiveDataRegistration(1, loginVisibleData);
                // safeUnbox turns a null Boolean, from a missing view model or an unset LiveData,
                // into false, so the login group is hidden and the content group shown.
                boolean loginVisible = ViewDataBinding.safeUnbox(loginVisibleData != null ? loginVisibleData.getValue() : null);
                if (loginFlags != 0L) {
                    if (loginVisible) {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x400000L;
                    }
                }
                // The two groups are always opposite: true shows loginGroup and hides
                // contentGroup, and false does the reverse.
                loginGroupVisibility = loginVisible ? View.VISIBLE : View.GONE;
                contentGroupVisibility = loginVisible ? View.GONE : View.VISIBLE;
            } else {
                loginGroupVisibility = 0;
                contentGroupVisibility = 0;
            }

            // The predicate is a plain field with no observer, so it is re-read only when the view
            // model changes or on a full rebind.
            if ((dirtyFlags & 0xc00L) != 0L && viewModel != null) {
                qrCodeVtsArgs = viewModel.qrFilter;
            } else {
                qrCodeVtsArgs = null;
            }

            // The body text is a resource prefix followed by the phone number value, rebuilt when
            // the number, the view model or a full rebind bit is set.
            if ((dirtyFlags & 0xc08L) != 0L) {
                LiveData<String> phoneNumber = null;
                if (viewModel != null) {
                    phoneNumber = viewModel.getPhoneNumber();
                }
                updateLiveDataRegistration(3, phoneNumber);
                String phoneNumberValue = phoneNumber != null ? phoneNumber.getValue() : null;
                phoneNumberText = bodyText.getResources().getString(R.string.login_xmly_phone_number) + phoneNumberValue;
            } else {
                phoneNumberText = null;
            }

            if ((dirtyFlags & 0xc20L) != 0L) {
                LiveData<XMLYQRLoginViewModel.QrCodeInfo> qrCodeInfoData = null;
                if (viewModel != null) {
                    qrCodeInfoData = viewModel.getQrCodeInfo();
                }
                updateLiveDataRegistration(5, qrCodeInfoData);
                XMLYQRLoginViewModel.QrCodeInfo qrCodeInfo = null;
                if (qrCodeInfoData != null) {
                    qrCodeInfo = qrCodeInfoData.getValue();
                }
                // Missing QR info leaves qrCodeBitmap null, and setImageBitmap(null) below then
                // clears iconView.
                if (qrCodeInfo != null) {
                    qrCodeBitmap = qrCodeInfo.qrBitmap;
                } else {
                    qrCodeBitmap = null;
                }
            } else {
                qrCodeBitmap = null;
            }

            long loadStateFlags = dirtyFlags & 0xc40L;
            if (loadStateFlags != 0L) {
                LiveData<LoadState> loadStateData = null;
                if (viewModel != null) {
                    loadStateData = viewModel.getLoadState();
                }
                updateLiveDataRegistration(6, loadStateData);
                LoadState loadState = null;
                if (loadStateData != null) {
                    loadState = loadStateData.getValue();
                }
                // At most one of these flags holds. Example: LOADING shows only progressDivider,
                // while a null state hides the searchBar root, progressDivider and instructLayout
                // together.
                boolean loadStateError = loadState == LoadState.ERROR;
                boolean loadStateLoading = loadState == LoadState.LOADING;
                boolean loadStateFinish = loadState == LoadState.FINISH;
                if (loadStateFlags != 0L) {
                    if (loadStateError) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }
                if ((dirtyFlags & 0xc40L) != 0L) {
                    if (loadStateLoading) {
                        dirtyFlags |= 0x20000000L;
                    } else {
                        dirtyFlags |= 0x10000000L;
                    }
                }
                if ((dirtyFlags & 0xc40L) != 0L) {
                    if (loadStateFinish) {
                        dirtyFlags |= 0x8000000L;
                    } else {
                        dirtyFlags |= 0x4000000L;
                    }
                }
                loadErrorVisibility = loadStateError ? View.VISIBLE : View.GONE;
                loadingVisibility = loadStateLoading ? View.VISIBLE : View.GONE;
                instructLayoutVisibility = loadStateFinish ? View.VISIBLE : View.GONE;
            } else {
                loadingVisibility = 0;
                instructLayoutVisibility = 0;
                loadErrorVisibility = 0;
            }

            long progressFlags = dirtyFlags & 0xc80L;
            if (progressFlags != 0L) {
                LiveData<Boolean> progressVisibleData = null;
                if (viewModel != null) {
                    progressVisibleData = viewModel.getQrCodeRequesting();
                }
                updateLiveDataRegistration(7, progressVisibleData);
                // True from getQrCodeRequesting() shows progressBar; null or false hides it.
                boolean progressVisible = ViewDataBinding.safeUnbox(progressVisibleData != null ? progressVisibleData.getValue() : null);
                if (progressFlags != 0L) {
                    if (progressVisible) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
                progressBarVisibility = progressVisible ? View.VISIBLE : View.GONE;
            } else {
                progressBarVisibility = 0;
            }

            // 0xd10 joins the authorized bit 0x100 with the logged-in bit 0x10, so a change to
            // either re-reads getQrCodeError() and recomputes contentFrame.
            long authorizedFlags = dirtyFlags & 0xd10L;
            if (authorizedFlags != 0L) {
                LiveData<Boolean> authorizedData = null;
                if (viewModel != null) {
                    authorizedData = viewModel.getQrCodeError();
                }
                updateLiveDataRegistration(8, authorizedData);
                authorized = ViewDataBinding.safeUnbox(authorizedData != null ? authorizedData.getValue() : null);
                if (authorizedFlags != 0L) {
                    if (authorized) {
                        dirtyFlags |= 0x2000000L;
                    } else {
                        // Bit 0x1000000 on the local copy records the not-authorized branch and is
                        // what allows the logged-in value to be read below.
                        dirtyFlags |= 0x1000000L;
                    }
                }
            } else {
                authorized = false;
            }

            // 0xe00 is the QR-visible bit 0x200 plus 0xc00; getPhoneUnavailable() returning true
            // shows qrcodeGroup.
            long qrCodeFlags = dirtyFlags & 0xe00L;
            if (qrCodeFlags != 0L) {
                LiveData<Boolean> qrCodeVisibleData = null;
                if (viewModel != null) {
                    qrCodeVisibleData = viewModel.getPhoneUnavailable();
                }
                updateLiveDataRegistration(9, qrCodeVisibleData);
                boolean qrCodeVisible = ViewDataBinding.safeUnbox(qrCodeVisibleData != null ? qrCodeVisibleData.getValue() : null);
                if (qrCodeFlags != 0L) {
                    if (qrCodeVisible) {
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x100000L;
                    }
                }
                qrcodeGroupVisibility = qrCodeVisible ? View.VISIBLE : View.GONE;
            } else {
                qrcodeGroupVisibility = 0;
            }
        } else {
            qrCodeVtsArgs = null;
            phoneNumberText = null;
            qrCodeBitmap = null;
            qrcodeGroupVisibility = 0;
            progressBarVisibility = 0;
            loginGroupVisibility = 0;
            contentGroupVisibility = 0;
            loadingVisibility = 0;
            instructLayoutVisibility = 0;
            loadErrorVisibility = 0;
            authorized = false;
        }

        // the logged-in state is only read when not already authorized
        boolean contentFrameShown;
        // Example: with authorized false and logged-in true, contentFrameShown becomes true and
        // contentFrame stays VISIBLE. When authorized is true this read, including its
        // updateLiveDataRegistration(4), is skipped, and the earlier registration for id 4 stays
        // in place.
        if ((dirtyFlags & 0x1000000L) != 0L) {
            LiveData<Boolean> loggedInData = null;
            if (viewModel != null) {
                loggedInData = viewModel.getQrLoading();
            }
            updateLiveDataRegistration(4, loggedInData);
            contentFrameShown = ViewDataBinding.safeUnbox(loggedInData != null ? loggedInData.getValue() : null);
        } else {
            contentFrameShown = false;
        }
        long contentFrameFlags = dirtyFlags & 0xd10L;
        // contentFrame is shown if either authorized or logged-in is true, and it turns GONE only
        // when both are false. Outside this mask the VISIBLE default is not written, because the
        // write below tests the same 0xd10.
        if (contentFrameFlags != 0L) {
            if (authorized) {
                contentFrameShown = true;
            }
            if (contentFrameFlags != 0L) {
                if (contentFrameShown) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            if (!contentFrameShown) {
                contentFrameVisibility = View.GONE;
            }
        }

        // 0x800 is set only by invalidateAll(), so the listeners, firstButton's voice registration and the
        // title are applied once per full rebind, not on each view-model change.
        if ((dirtyFlags & 0x800L) != 0L) {
            firstButton.setOnClickListener(Callback3);
            // Registers firstButton with VtsIndexer using the account scope string, the one-click
            // name string and its utterance array, all taken from resources.
            VtsIndexer.bindNamedTextNodeWithResId(firstButton,
                    firstButton.getResources().getString(R.string.vts_scope_xmly_account),
                    firstButton.getResources().getString(R.string.vts_xmly_account_one_click),
                    R.array.vts_xmly_account_one_click_utters);
            secondButton.setOnClickListener(Callback2);
            contentFrame.setOnClickListener(Callback1);
            titleBar.setTitle(getRoot().getResources().getString(R.string.bind_xmly_account));
        }
        // Unlike firstButton's registration, secondButton's carries the qrFilter predicate, so it
        // is redone whenever the view model changes; with no view model the predicate passed is
        // null.
        if ((dirtyFlags & 0xc00L) != 0L) {
            VtsIndexer.bindNamedTextNodeWithResIdAndCallback(secondButton,
                    secondButton.getResources().getString(R.string.vts_scope_xmly_account),
                    secondButton.getResources().getString(R.string.vts_xmly_account_show_qrcode),
                    R.array.vts_xmly_account_show_qrcode_utters, qrCodeVtsArgs);
        }
        if ((dirtyFlags & 0xc02L) != 0L) {
            this.contentGroup.setVisibility(contentGroupVisibility);
            this.loginGroup.setVisibility(loginGroupVisibility);
        }
        if ((dirtyFlags & 0xc20L) != 0L) {
            this.iconView.setImageBitmap(qrCodeBitmap);
        }
        // The load-state result lands on searchBar's root for ERROR, progressDivider for LOADING
        // and instructLayout for FINISH.
        if ((dirtyFlags & 0xc40L) != 0L) {
            this.searchBar.getRoot().setVisibility(loadErrorVisibility);
            this.progressDivider.setVisibility(loadingVisibility);
            this.instructLayout.setVisibility(instructLayoutVisibility);
        }
        if ((dirtyFlags & 0xd10L) != 0L) {
            this.contentFrame.setVisibility(contentFrameVisibility);
        }
        if ((dirtyFlags & 0xe00L) != 0L) {
            this.qrcodeGroup.setVisibility(qrcodeGroupVisibility);
        }
        if ((dirtyFlags & 0xc80L) != 0L) {
            this.progressBar.setVisibility(progressBarVisibility);
        }
        if ((dirtyFlags & 0xc08L) != 0L) {
            // The adapter leaves the view alone when the new text equals the current text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bodyText, phoneNumberText);
        }
        // Runs pending work of both nested bindings in this same pass, including when only an
        // include bit was set.
        executeBindingsOn(titleBar);
        executeBindingsOn(searchBar);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all pending bits with 0x800. Because every group mask contains 0x800, the
            // next pass recomputes every view, attaches the listeners and sets the title.
            mDirtyFlags = 0x800L;
        }
        titleBar.invalidateAll();
        searchBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending while any bit is set here or either nested binding has work, matching what
        // executeBindings would run.
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }

        if (titleBar.hasPendingBindings()) {
            return true;
        }
        if (searchBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(XMLYQRLoginViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        // Bit 0x400 lies in every group mask, so the next pass re-reads each LiveData from the new
        // model and moves the observers from the old model's LiveData to the new ones; 37 is the
        // id that setVariable accepts.
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 37 is accepted; other ids return false and change nothing, and a value of
        // another type under id 37 fails the cast.
        if (37 == variableId) {
            setViewModel((XMLYQRLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
