/*
 * Binds the VIP payment dialog. Three variables (a PayPageListener, an account view model and an
 * observable pay option) and two LiveData values from the account model feed one rebind pass,
 * which sets button texts, price, avatar, VIP tag, expiry, and the visibility of the loading,
 * error and benefit views. Each setter or observed change ORs a bit into mDirtyFlags and requests
 * a rebind. executeBindings takes and clears those bits, derives values only for the groups whose
 * masks match, and applies them under the same masks. Payment support from AppProvider's
 * FeatureFlags gates most views, and clicks on the title and two buttons come back through
 * numbered PositionClickListeners to onPositionClick.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.baidu.car.radio.R;
import com.baidu.car.radio.accounts.xmly.PayPageListener;
import com.baidu.car.radio.accounts.xmly.XMLYAccountViewModel;
import com.baidu.car.radio.app.AppProvider;
import com.baidu.car.radio.app.features.FeatureFlags;
import com.baidu.car.radio.click.PositionClickListener;
import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.common.ui.view.recyclerview.HorizontalShadeRecyclerView;
import com.baidu.car.radio.sdk.ximalaya.XimalayaAccount;
import com.baidu.car.radio.sdk.net.bean.processor.RenderPayPage;
import com.baidu.car.radio.util.ViewBindings;
import com.baidu.car.radio.view.OutlineUtils;
import com.baidu.car.radio.view.TagView;
import com.baidu.car.radio.vts.helper.VtsIndexer;

public class VipPayBindingImpl extends PayDialogBaseBinding implements PositionClickListener.OnPositionClick {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are 20 binding-array slots. Slot 0's layout includes layout_title_bar at slot 12
        // and layout_load_error_small at slot 13.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title_bar", "layout_load_error_small"},
            new int[] {12, 13},
            new int[] {R.layout.layout_title_bar,
                R.layout.layout_load_error_small});
        // Views found by id map to slots 11 and 14 to 19. Slots 1 to 10 are not listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_loading, 11);
        sViewsWithIds.put(R.id.divider, 14);
        sViewsWithIds.put(R.id.barrier, 15);
        sViewsWithIds.put(R.id.txt_vip_title, 16);
        sViewsWithIds.put(R.id.txt_vip_privilege_badge, 17);
        sViewsWithIds.put(R.id.txt_vip_privilege_listen, 18);
        sViewsWithIds.put(R.id.txt_vip_privilege_discount, 19);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Group at slot 10 whose visibility follows payment support. It is set only on a full rebind.
     */
    private final Group mboundView10;
    /**
     * Listeners for the title text (1), the first button (2) and the second button (3). Each one
     * passes its number to onPositionClick.
     */
    @NonNull
    private final View.OnClickListener mCallback3;
    @NonNull
    private final View.OnClickListener mCallback1;
    @NonNull
    private final View.OnClickListener mCallback2;

    public VipPayBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private VipPayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable slots, 0 to 4, that onFieldChange handles. Slots 12 and 13
        // hold the included title-bar and load-error bindings.
        super(bindingComponent, root, 5
            , (Barrier) bindings[15]
            , (Button) bindings[8]
            , (Button) bindings[9]
            , (View) bindings[14]
            , (View) bindings[1]
            , (ImageView) bindings[2]
            , (TextOnlyBinding) bindings[13]
            , (View) bindings[11]
            , (TextView) bindings[6]
            , (HorizontalShadeRecyclerView) bindings[7]
            , (TagView) bindings[4]
            , (TitleBarBinding) bindings[12]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[17]
            , (TextView) bindings[19]
            , (TextView) bindings[18]
            , (TextView) bindings[16]
            );
        // The locating tag is cleared on every bound view after mapping.
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.secondDivider.setTag(null);
        this.coverImage.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (Group) bindings[10];
        this.mboundView10.setTag(null);
        this.titleText.setTag(null);
        this.recyclerView.setTag(null);
        this.tagView.setTag(null);
        this.originalPriceText.setTag(null);
        this.priceText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new PositionClickListener(this, 3);
        mCallback1 = new PositionClickListener(this, 1);
        mCallback2 = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a full rebind replaces any pending bits with
                // 0x80, which every group mask tested in executeBindings includes.
                mDirtyFlags = 0x80L;
        }
        // The included bindings are invalidated too, so their own views are rebuilt on the next
        // pass.
        footerLayout.invalidateAll();
        loadErrorLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included layout also counts as pending here.
        if (footerLayout.hasPendingBindings()) {
            return true;
        }
        if (loadErrorLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // ids as passed to notifyPropertyChanged by the setters below
        if (3 == variableId) {
            setVipInfo((PayPageListener) variable);
        }
        else if (37 == variableId) {
            setUserInfo((XMLYAccountViewModel) variable);
        }
        else if (27 == variableId) {
            setPayOptions((ObservableField<RenderPayPage.PayOptionBean>) variable);
        }
        else {
            // Unknown ids change nothing and return false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPayOptions(@Nullable ObservableField<RenderPayPage.PayOptionBean> PayOptions) {
        // Moves slot-4 observation to the new field, so its later set() calls reach
        // onChangePayOptions. The previously passed field is no longer observed.
        updateRegistration(4, PayOptions);
        this.mPayOptions = PayOptions;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The owner is forwarded to the included bindings. LiveData registered in slots 1 and 3 is
        // observed against this owner.
        super.setLifecycleOwner(lifecycleOwner);
        footerLayout.setLifecycleOwner(lifecycleOwner);
        loadErrorLayout.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public void setVipInfo(@Nullable PayPageListener VipInfo) {
        // The listener is not observable, and bit 0x20 is in none of the masks tested in
        // executeBindings. mVipInfo is read only at click time in onPositionClick.
        this.mVipInfo = VipInfo;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setUserInfo(@Nullable XMLYAccountViewModel UserInfo) {
        // Only the model is stored here. Its loginState and vipPacksState LiveData are registered
        // in executeBindings, so a new model's values are picked up on the next pass.
        this.mUserInfo = UserInfo;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Bits: 0x1 load-error layout, 0x2 login state, 0x4 title bar, 0x8 VIP packs state, 0x10
        // pay option. Bits 0x20, 0x40 and 0x80 come from setVipInfo, setUserInfo and
        // invalidateAll.
        switch (localFieldId) {
            case 0 :
                return onChangeLoadErrorLayout((TextOnlyBinding) object, fieldId);
            case 1 :
                return onChangeUserInfoLoginState((LiveData<XimalayaAccount>) object, fieldId);
            case 2 :
                return onChangeFooterLayout((TitleBarBinding) object, fieldId);
            case 3 :
                return onChangeUserInfoVipPacksState((LiveData<LoadState>) object, fieldId);
            case 4 :
                return onChangePayOptions((ObservableField<RenderPayPage.PayOptionBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoadErrorLayout(TextOnlyBinding LoadErrorLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserInfoLoginState(LiveData<XimalayaAccount> UserInfoLoginState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFooterLayout(TitleBarBinding FooterLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserInfoVipPacksState(LiveData<LoadState> UserInfoVipPacksState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePayOptions(ObservableField<RenderPayPage.PayOptionBean> PayOptions, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are snapshotted and cleared under the lock, so changes during the pass set
        // fresh bits instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read once into locals, so the whole pass works on one set of values.
        ObservableField<RenderPayPage.PayOptionBean> payOptions = mPayOptions;
        PayPageListener vipInfo = mVipInfo;
        XMLYAccountViewModel userInfo = mUserInfo;
        RenderPayPage.PayOptionBean payOptionsGet;
        String vipInfoSubName;
        String priceFormat;
        String firstButtonText;
        int vipVisibility;
        String ximalayaAccountImgUrl;
        String ximalayaAccountUserName;
        long ximalayaAccountVipExpire;
        // 0xd2 covers a full rebind, userInfo, the pay option and the login state, which are
        // everything that affects the price text or the account fields.
        if ((dirtyFlags & 0xd2L) != 0) {
            payOptionsGet = (payOptions != null) ? payOptions.get() : null;
            LiveData<XimalayaAccount> userInfoLoginState = (userInfo != null) ? userInfo.getLoginState() : null;
            // Registers the current login LiveData in slot 1 and replaces any earlier one, so each
            // new account value sets bit 0x2.
            updateLiveDataRegistration(1, userInfoLoginState);
            vipInfoSubName = (payOptionsGet != null) ? payOptionsGet.getSubName() : null;
            XimalayaAccount ximalayaAccount = (userInfoLoginState != null) ? userInfoLoginState.getValue() : null;
            String price = "\uffe5" + vipInfoSubName;
            boolean isVip = (ximalayaAccount != null) ? ximalayaAccount.isVip() : false;
            if ((dirtyFlags & 0x40c2L) != 0) {
                // Bits above 0x80 record which branch a condition took. Of these, 0x1000,
                // 0x1000000, 0x10000000 and 0x100000000 are tested later to decide which values to
                // compute.
                dirtyFlags |= isVip ? 0x200000L : 0x100000L;
            }
            if ((dirtyFlags & 0xd2L) != 0) {
                dirtyFlags |= isVip ? 0x80000000L : 0x40000000L;
            }
            // The action label is the audio_renew_now string for VIP accounts and the
            // audio_open_now string otherwise, including when there is no account.
            String actionText = firstButton.getResources().getString(isVip ? R.string.audio_renew_now : R.string.audio_open_now);
            priceFormat = "\uffe5%s " + actionText;
            firstButtonText = price + " " + actionText;
            long loginDirty = dirtyFlags & 0xc2L;
            // A non-VIP account, or no account, hides the VIP tag and the expiry text, and through
            // secondButtonVisibility it also hides the second button.
            if (loginDirty != 0 && !isVip) {
                vipVisibility = View.GONE;
            } else {
                vipVisibility = View.VISIBLE;
            }
            // With no account, the avatar URL and name are null and the expiry is 0. The apply
            // step passes these on as they are.
            if (loginDirty != 0 && ximalayaAccount != null) {
                ximalayaAccountImgUrl = ximalayaAccount.getImgUrl();
                ximalayaAccountVipExpire = ximalayaAccount.getVipExpire();
                ximalayaAccountUserName = ximalayaAccount.getUserName();
            } else {
                ximalayaAccountVipExpire = 0L;
                ximalayaAccountImgUrl = null;
                ximalayaAccountUserName = null;
            }
        } else {
            // These defaults are never applied, because each apply step tests a mask contained in
            // 0xd2.
            ximalayaAccountVipExpire = 0L;
            payOptionsGet = null;
            firstButtonText = null;
            ximalayaAccountImgUrl = null;
            ximalayaAccountUserName = null;
            priceFormat = null;
            vipInfoSubName = null;
            vipVisibility = View.VISIBLE;
        }
        boolean payUnsupported;
        int groupVisibility;
        int dividerVisibility;
        // 0xda adds the VIP packs bit to 0xd2. A null FeatureFlags counts as payment unsupported.
        if ((dirtyFlags & 0xdaL) != 0) {
            FeatureFlags featureFlags = AppProvider.getFeatureFlags();
            long initDirty = dirtyFlags & 0x80L;
            // Group visibility uses payment support only on a full rebind, which matches where
            // mboundView10 is updated.
            if (initDirty != 0) {
                boolean groupShown = (featureFlags != null) ? featureFlags.isPaymentSupported() : false;
                if (initDirty != 0) {
                    dirtyFlags |= groupShown ? 0x800000L : 0x400000L;
                }
                groupVisibility = !groupShown ? View.GONE : View.VISIBLE;
            } else {
                groupVisibility = View.VISIBLE;
            }
            boolean paySupported = (featureFlags != null) ? featureFlags.isPaymentSupported() : false;
            if ((dirtyFlags & 0x80L) != 0) {
                dirtyFlags |= paySupported ? 0x8000000L : 0x4000000L;
            }
            // Example on a full rebind: when payment is supported, the divider is GONE and the
            // group is VISIBLE; when it is unsupported, the divider is VISIBLE and the group is
            // GONE.
            dividerVisibility = ((dirtyFlags & 0x80L) != 0 && paySupported) ? View.GONE : View.VISIBLE;
            payUnsupported = !paySupported;
            // When payment is supported, this sets bits 0x1000, 0x1000000 and 0x10000000, so the
            // load-state block below reads the packs state. When it is unsupported, that block is
            // skipped.
            if ((dirtyFlags & 0xc8L) != 0) {
                if (payUnsupported) {
                    dirtyFlags = dirtyFlags | 0x2000L | 0x2000000L | 0x20000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x1000L | 0x1000000L | 0x10000000L;
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                dirtyFlags |= payUnsupported ? 0x8000L : 0x4000L;
            }
            // Bit 0x100000000 is set only when payment is supported, so the first button's
            // visibility then depends on whether an option exists.
            if ((dirtyFlags & 0x90L) != 0) {
                dirtyFlags |= payUnsupported ? 0x200000000L : 0x100000000L;
            }
        } else {
            payUnsupported = false;
            groupVisibility = View.VISIBLE;
            dividerVisibility = View.VISIBLE;
        }
        long payOptionsDirty = dirtyFlags & 0x100000000L;
        int payOptionsVisibility;
        if (payOptionsDirty != 0) {
            boolean noPayOption = payOptionsGet == null;
            if (payOptionsDirty != 0) {
                dirtyFlags |= noPayOption ? 0x80000L : 0x40000L;
            }
            // INVISIBLE rather than GONE keeps the first button's space while no option is
            // selected.
            payOptionsVisibility = noPayOption ? View.INVISIBLE : View.VISIBLE;
        } else {
            payOptionsVisibility = View.VISIBLE;
        }
        // Example: with payment supported, a VIP account gives VISIBLE and a non-VIP account gives
        // GONE. With payment unsupported, the result is always GONE.
        int secondButtonVisibility = ((dirtyFlags & 0xc2L) != 0) ? (payUnsupported ? View.GONE : vipVisibility) : View.VISIBLE;
        int errorVisibility;
        int loadingVisibility;
        int benefitsVisibility;
        // Runs only when the branch bits above show that payment is supported. It registers the
        // VIP packs LiveData in slot 3, so its changes set bit 0x8.
        if ((dirtyFlags & 0x11001000L) != 0) {
            LiveData<LoadState> userInfoVipPacksState = (userInfo != null) ? userInfo.getVipPacksState() : null;
            updateLiveDataRegistration(3, userInfoVipPacksState);
            LoadState userInfoVipPacksStateValue = (userInfoVipPacksState != null) ? userInfoVipPacksState.getValue() : null;
            long loadingDirty = dirtyFlags & 0x1000L;
            if (loadingDirty != 0) {
                // The loading view is VISIBLE only for LOADING.
                boolean loading = userInfoVipPacksStateValue == LoadState.LOADING;
                if (loadingDirty != 0) {
                    dirtyFlags |= loading ? 0x800L : 0x400L;
                }
                loadingVisibility = !loading ? View.GONE : View.VISIBLE;
            } else {
                loadingVisibility = View.VISIBLE;
            }
            long finishDirty = dirtyFlags & 0x1000000L;
            if (finishDirty != 0) {
                // The benefits list is INVISIBLE, keeping its space, for any state other than
                // FINISH, including null.
                boolean notFinished = userInfoVipPacksStateValue != LoadState.FINISH;
                if (finishDirty != 0) {
                    dirtyFlags |= notFinished ? 0x200L : 0x100L;
                }
                benefitsVisibility = notFinished ? View.INVISIBLE : View.VISIBLE;
            } else {
                benefitsVisibility = View.VISIBLE;
            }
            long errorDirty = dirtyFlags & 0x10000000L;
            if (errorDirty != 0) {
                // The error layout shows only for ERROR.
                boolean error = userInfoVipPacksStateValue == LoadState.ERROR;
                if (errorDirty != 0) {
                    dirtyFlags |= error ? 0x20000L : 0x10000L;
                }
                errorVisibility = !error ? View.GONE : View.VISIBLE;
            } else {
                errorVisibility = View.VISIBLE;
            }
        } else {
            errorVisibility = View.VISIBLE;
            loadingVisibility = View.VISIBLE;
            benefitsVisibility = View.VISIBLE;
        }
        // Unsupported payment forces all three views to GONE, and otherwise the derived values
        // stand. Example: supported and FINISH gives loading GONE, list VISIBLE and error GONE.
        long stateDirty = dirtyFlags & 0xc8L;
        if (stateDirty != 0) {
            if (payUnsupported) {
                loadingVisibility = View.GONE;
            }
            if (payUnsupported) {
                benefitsVisibility = View.GONE;
            }
            if (payUnsupported) {
                errorVisibility = View.GONE;
            }
        } else {
            errorVisibility = View.VISIBLE;
            benefitsVisibility = View.VISIBLE;
            loadingVisibility = View.VISIBLE;
        }
        long firstButtonDirty = dirtyFlags & 0x90L;
        // Example: with payment supported, an option gives VISIBLE and no option gives INVISIBLE.
        // With payment unsupported, the result is GONE.
        int firstButtonVisibility = (firstButtonDirty != 0) ? (payUnsupported ? View.GONE : payOptionsVisibility) : View.VISIBLE;
        // One-time setup on a full rebind: click listeners, VtsIndexer names, divider and group
        // visibility, the avatar outline and the footer title.
        if ((dirtyFlags & 0x80L) != 0) {
            this.firstButton.setOnClickListener(mCallback2);
            this.secondButton.setOnClickListener(mCallback3);
            VtsIndexer.bindTextViewNodeByName(this.secondButton, this.secondButton.getResources().getString(R.string.vts_scope_xmly_account));
            this.secondDivider.setVisibility(dividerVisibility);
            OutlineUtils.setRoundedOutline(this.coverImage,
                this.coverImage.getResources().getDimension(R.dimen.avatar_radius));
            this.mboundView10.setVisibility(groupVisibility);
            this.titleText.setOnClickListener(mCallback1);
            VtsIndexer.bindTextViewNodeByName(this.titleText, this.titleText.getResources().getString(R.string.vts_scope_xmly_account));
            footerLayout.setTitle(getRoot().getResources().getString(R.string.ximalaya_account));
        }
        if ((dirtyFlags & 0xd2L) != 0) {
            TextViewBindingAdapter.setText(this.firstButton, firstButtonText);
            // setPriceText runs after setText and receives both the format and the sub-name.
            ViewBindings.setPriceText(this.firstButton, priceFormat, vipInfoSubName);
        }
        if (firstButtonDirty != 0) {
            this.firstButton.setVisibility(firstButtonVisibility);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            this.secondButton.setVisibility(secondButtonVisibility);
            ViewBindings.loadImageWithPlaceholder(this.coverImage, ximalayaAccountImgUrl, R.mipmap.profile_default_avatar, R.mipmap.profile_default_avatar);
            this.tagView.setVisibility(vipVisibility);
            // originalPriceText shows the account user name, and priceText shows the VIP expiry
            // through ViewBindings.setExpireText.
            TextViewBindingAdapter.setText(this.originalPriceText, ximalayaAccountUserName);
            this.priceText.setVisibility(vipVisibility);
            ViewBindings.setExpireText(this.priceText, ximalayaAccountVipExpire);
        }
        if (stateDirty != 0) {
            this.loadErrorLayout.getRoot().setVisibility(errorVisibility);
            this.loadingView.setVisibility(loadingVisibility);
            this.recyclerView.setVisibility(benefitsVisibility);
        }
        // The included layouts bind last, after this pass has set the footer title.
        executeBindingsOn(footerLayout);
        executeBindingsOn(loadErrorLayout);
    }

    @Override
    public final void onPositionClick(int callbackArg_0, View callbackArg_1) {
        // Listener numbers are 1 for the title text, 2 for the first button and 3 for the second
        // button. The fields are read at click time and null-checked, so a click before setVipInfo
        // does nothing.
        switch(callbackArg_0) {
            case 1: {
                PayPageListener vipInfo = mVipInfo;
                if (vipInfo != null) {
                    vipInfo.onUnbindRequested();
                }
                break;
            }
            case 2: {
                PayPageListener vipInfo = mVipInfo;
                ObservableField<RenderPayPage.PayOptionBean> payOptions = mPayOptions;
                if (vipInfo != null && payOptions != null) {
                    // Passes the option that is current at click time, which is null if the field
                    // holds none.
                    vipInfo.onPayOptionSelected(payOptions.get());
                }
                break;
            }
            case 3: {
                PayPageListener vipInfo = mVipInfo;
                if (vipInfo != null) {
                    vipInfo.onPayFailed();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
