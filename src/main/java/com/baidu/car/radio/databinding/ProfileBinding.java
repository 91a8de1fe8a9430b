/*
 * Binds the profile screen: four action buttons, a text fed by the view model's cache-size
 * LiveData, and two alternative account sections chosen by panel configuration. The handler and
 * view model setters set dirty bits 8 and 0x10 and request a rebind. executeBindings consumes the
 * bits and uses masks to choose what to refresh, and passes both variables into the two included
 * bindings. Click listeners are built once in the constructor, each with this binding as its
 * OnPositionClick and a position number matching a case in onPositionClick.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.car.radio.R;
import com.baidu.car.radio.app.AppProvider;
import com.baidu.car.radio.app.panel.PanelConfig;
import com.baidu.car.radio.app.features.FeatureFlags;
import com.baidu.car.radio.click.PositionClickListener;
import com.baidu.car.radio.common.ui.view.BaseTextView;
import com.baidu.car.radio.me.profile.ProfileActions;
import com.baidu.car.radio.me.profile.ProfileViewModel;
import com.baidu.car.radio.vts.helper.VtsIndexer;

public class ProfileBinding extends ProfileBaseBinding implements PositionClickListener.OnPositionClick {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIds;

    // views
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    private final FrameLayout orderLayout;
    @NonNull
    private final FrameLayout settingLayout;
    @Nullable
    private final View.OnClickListener orderClickListener;
    @Nullable
    private final View.OnClickListener clearCacheClickListener;
    @Nullable
    private final View.OnClickListener skinClickListener;
    @Nullable
    private final View.OnClickListener settingClickListener;
    // variables
    private long mDirtyFlags = -1L;

    static {
        // Sixteen binding slots. The frame in slot 1 hosts the default and ex11 account includes,
        // whose bindings land in slots 9 and 10.
        includes = new ViewDataBinding.IncludedLayouts(16);
        includes.setIncludes(1, new String[]{"part_profile_account_default", "part_profile_account_ex11"},
                new int[]{9, 10},
                new int[]{R.layout.part_profile_account_default, R.layout.part_profile_account_ex11});
        // Slots 11 to 15 hold the guideline and the four caption texts, which have no expressions
        // and are found only by id.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.guideline, 11);
        viewIds.put(R.id.profile_user_order_txt, 12);
        viewIds.put(R.id.profile_user_setting_txt, 13);
        viewIds.put(R.id.profile_user_skin_txt, 14);
        viewIds.put(R.id.profile_user_clear_txt, 15);
    }

    public ProfileBinding(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, includes, viewIds));
    }

    private ProfileBinding(DataBindingComponent bindingComponent,
            @NonNull View root, @NonNull Object[] bindings) {
        // The local field count of 3 covers slot 0 for the cache-size LiveData and slots 1 and 2
        // for the two includes. The argument order must follow the base constructor's parameters,
        // not the slot order.
        super(bindingComponent, root, 3, (Guideline) bindings[11], (PartProfileAccountDefaultBinding) bindings[9],
                (AccountEx11Binding) bindings[10], (FrameLayout) bindings[1], (ImageView) bindings[6],
                (ImageView) bindings[7], (TextView) bindings[8], (BaseTextView) bindings[15],
                (ImageView) bindings[3], (BaseTextView) bindings[12], (ImageView) bindings[4],
                (BaseTextView) bindings[13], (BaseTextView) bindings[14]);

        // These three frames are private here because only this class toggles their visibility, or
        // keeps them just for tag clearing.
        rootLayout = (FrameLayout) bindings[0];
        rootLayout.setTag(null);
        orderLayout = (FrameLayout) bindings[2];
        orderLayout.setTag(null);
        settingLayout = (FrameLayout) bindings[5];
        settingLayout.setTag(null);
        rootFrame.setTag(null);
        this.skinButton.setTag(null);
        this.clearCacheButton.setTag(null);
        this.accountNameText.setTag(null);
        this.orderButton.setTag(null);
        this.settingButton.setTag(null);
        setRootTag(root);
        // Positions 1 to 4 must stay in step with the cases in onPositionClick. Listeners are
        // created once and attached during the first full rebind.
        this.orderClickListener = new PositionClickListener(this, 1);
        this.clearCacheClickListener = new PositionClickListener(this, 4);
        this.skinClickListener = new PositionClickListener(this, 3);
        this.settingClickListener = new PositionClickListener(this, 2);
        // Sets bit 0x20 so the first pass reads the configuration, attaches the listeners and
        // binds every part.
        invalidateAll();
    }

    /**
     * Bit 1 sets off only the 0x31 block, which re-reads the LiveData value into the name text.
     */
    private boolean onChangeAccountName(androidx.lifecycle.MutableLiveData<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        return true;
    }

    /**
     * Bits 2 and 4 match no mask in executeBindings. They only keep hasPendingBindings true until
     * the next pass rebinds the includes.
     */
    private boolean onChangeIncludeDefault(PartProfileAccountDefaultBinding field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        return true;
    }

    private boolean onChangeIncludeEx11(AccountEx11Binding field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        return true;
    }

    /**
     * Reads the fields at click time, so a handler or view model set after the views were bound is
     * still used. Clicks before either is set do nothing.
     */
    @Override
    public final void onPositionClick(int position, View view) {
        switch(position) {
            case 1: {
                // The handler is copied to a local so the null check and the call use the same
                // reference.
                ProfileActions accountHandler = this.accountHandler;
                boolean callbackAccountHandlerIsNull = (accountHandler != null);
                if (callbackAccountHandlerIsNull) {

                    accountHandler.openOrders();
                }
                break;
            }
            case 2: {
                ProfileActions accountHandler = this.accountHandler;
                boolean callbackAccountHandlerIsNull = (accountHandler != null);
                if (callbackAccountHandlerIsNull) {

                    accountHandler.openSettings();
                }
                break;
            }
            case 3: {
                ProfileActions accountHandler = this.accountHandler;
                boolean callbackAccountHandlerIsNull = (accountHandler != null);
                if (callbackAccountHandlerIsNull) {

                    accountHandler.openSkin();
                }
                break;
            }
            case 4: {
                // Clearing the cache goes to the view model, whose cache size feeds the name text.
                ProfileViewModel profileViewModel = this.profileViewModel;
                if (profileViewModel != null) {
                    profileViewModel.clearCache();
                }
                break;
            }
        }
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The included bindings need the same owner for their own LiveData expressions, just as
        // the cache-size LiveData here needs this binding's owner.
        super.setLifecycleOwner(lifecycleOwner);
        includeAccountDefault.setLifecycleOwner(lifecycleOwner);
        includeAccountEx11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setAccountHandler(@Nullable ProfileActions accountHandler) {
        // Only bit 8 is set, so the next pass just hands the new handler to both includes and
        // leaves visibilities and listeners as they are.
        this.accountHandler = accountHandler;
        synchronized (this) {
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setProfileViewModel(@Nullable ProfileViewModel profileViewModel) {
        // Bit 0x10 makes the next pass re-fetch the cache-size LiveData from the new model and
        // pass the model to both includes.
        this.profileViewModel = profileViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The three ids must match the registrations: LiveData at 0 and includes at 1 and 2.
        switch (localFieldId) {
            case 0:
                return onChangeAccountName((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 1:
                return onChangeIncludeDefault((PartProfileAccountDefaultBinding) object, fieldId);
            case 2:
                return onChangeIncludeEx11((AccountEx11Binding) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot-and-clear happens under the lock so updates racing with this pass set bits
        // for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProfileActions accountHandler = this.accountHandler;
        ProfileViewModel profileViewModel = this.profileViewModel;
        String profileViewModelAccountNameValue = null;
        androidx.lifecycle.MutableLiveData<String> profileViewModelAccountName = null;
        boolean settingEnabled = false;
        boolean ex11AccountLayout = false;
        boolean orderEnabled = false;
        int orderLayoutVisibility = 0;
        int settingLayoutVisibility = 0;
        int defaultAccountVisibility = 0;
        int ex11AccountVisibility = 0;
        // Configuration and feature flags are read only when bit 0x20 is set, which happens after
        // invalidateAll. Later changes to them are not seen until the next full invalidate.
        if ((dirtyFlags & 0x20L) != 0) {
            // read AppProvider.getPanelConfig()
            PanelConfig panelConfig = AppProvider.getPanelConfig();
            // read AppProvider.getFeatureFlags()
            FeatureFlags featureFlags = AppProvider.getFeatureFlags();

            // A null PanelConfig leaves both flags false. Settings are then hidden and the default
            // account section is shown.
            if (panelConfig != null) {
                settingEnabled = panelConfig.isSettingEnabled();
                ex11AccountLayout = panelConfig.useEx11AccountLayout();
            }
            if ((dirtyFlags & 0x20L) != 0) {
                dirtyFlags |= settingEnabled ? 0x80L : 0x40L;
            }
            if ((dirtyFlags & 0x20L) != 0) {
                dirtyFlags |= ex11AccountLayout ? 0x200L : 0x100L;
                dirtyFlags |= ex11AccountLayout ? 0x2000L : 0x1000L;
            }
            if (featureFlags != null) {
                orderEnabled = featureFlags.isOrderEnabled();
            }
            if ((dirtyFlags & 0x20L) != 0) {
                dirtyFlags |= orderEnabled ? 0x800L : 0x400L;
            }
            // Example: order enabled, settings disabled and the ex11 layout on give the order
            // VISIBLE, the setting GONE, the default account GONE and ex11 VISIBLE.
            orderLayoutVisibility = orderEnabled ? View.VISIBLE : View.GONE;
            settingLayoutVisibility = settingEnabled ? View.VISIBLE : View.GONE;
            // The two account sections are exact opposites, so exactly one of them is visible
            // after a full rebind.
            defaultAccountVisibility = ex11AccountLayout ? View.GONE : View.VISIBLE;
            ex11AccountVisibility = ex11AccountLayout ? View.VISIBLE : View.GONE;
        }
        // Mask 0x31 covers a LiveData value change (1), a new view model (0x10) or a full rebind
        // (0x20).
        if ((dirtyFlags & 0x31L) != 0) {
            if (profileViewModel != null) {
                profileViewModelAccountName = profileViewModel.getCacheSize();
            }
            // Registering the LiveData in slot 0 each time means its later value changes call
            // onChangeAccountName. With no view model, a null source is registered and the text
            // becomes null.
            updateLiveDataRegistration(0, profileViewModelAccountName);

            if (profileViewModelAccountName != null) {
                profileViewModelAccountNameValue = profileViewModelAccountName.getValue();
            }
        }

        // Listeners and VTS nodes are attached only in full rebinds, because they depend on
        // nothing that changes between invalidations.
        if ((dirtyFlags & 0x20L) != 0) {
            this.orderLayout.setVisibility(orderLayoutVisibility);
            this.settingLayout.setVisibility(settingLayoutVisibility);
            this.includeAccountDefault.getRoot().setVisibility(defaultAccountVisibility);
            this.includeAccountEx11.getRoot().setVisibility(ex11AccountVisibility);
            this.skinButton.setOnClickListener(skinClickListener);
            // Registers each button under the shared profile scope string and its own name string.
            // All four follow the same pattern.
            VtsIndexer.bindNamedTextNode((android.view.View) this.skinButton, this.skinButton.getResources().getString(R.string.vts_profile_scope), this.skinButton.getResources().getString(R.string.vts_profile_skins));
            this.clearCacheButton.setOnClickListener(clearCacheClickListener);
            VtsIndexer.bindNamedTextNode((android.view.View) this.clearCacheButton, this.clearCacheButton.getResources().getString(R.string.vts_profile_scope), this.clearCacheButton.getResources().getString(R.string.vts_profile_clear_cache));
            this.orderButton.setOnClickListener(orderClickListener);
            VtsIndexer.bindNamedTextNode((android.view.View) this.orderButton, this.orderButton.getResources().getString(R.string.vts_profile_scope), this.orderButton.getResources().getString(R.string.vts_profile_orders));
            this.settingButton.setOnClickListener(settingClickListener);
            VtsIndexer.bindNamedTextNode((android.view.View) this.settingButton, this.settingButton.getResources().getString(R.string.vts_profile_scope), this.settingButton.getResources().getString(R.string.vts_profile_settings));
        }
        // Mask 0x28 covers a new handler (8) or a full rebind. Both includes receive the same
        // handler, though through differently named setters.
        if ((dirtyFlags & 0x28L) != 0) {
            this.includeAccountDefault.setProfileInfo(accountHandler);
            this.includeAccountEx11.setAccountHandler(accountHandler);
        }
        // Mask 0x30 covers a new view model (0x10) or a full rebind. Both includes receive the
        // same view model.
        if ((dirtyFlags & 0x30L) != 0) {
            this.includeAccountDefault.setProfileStats(profileViewModel);
            this.includeAccountEx11.setProfileViewModel(profileViewModel);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.accountNameText, profileViewModelAccountNameValue);
        }
        // The includes run after receiving their variables, so values set just above take effect
        // in this same pass.
        executeBindingsOn(includeAccountDefault);
        executeBindingsOn(includeAccountEx11);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns the full-rebind bit, so every mask in executeBindings matches on the next
            // pass.
            mDirtyFlags = 0x20L;
        }
        includeAccountDefault.invalidateAll();
        includeAccountEx11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding or either included account binding still has dirty bits.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeAccountDefault.hasPendingBindings()) {
            return true;
        }
        if (includeAccountEx11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 3 is the handler and id 37 the view model, the same ids their setters notify. Unknown
        // ids return false.
        if (3 == variableId) {
            setAccountHandler((ProfileActions) variable);
        }
        else if (37 == variableId) {
            setProfileViewModel((ProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
