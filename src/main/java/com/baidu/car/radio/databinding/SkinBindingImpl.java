/*
 * Binds a skin chooser screen to a SkinViewModel. Six clickable controls select the dark skin, the
 * light skin or following the system, and their selected or checked state mirrors the model's
 * followSystem and skinName LiveData. Clicks go through PositionClickListener objects that carry a
 * numeric id back into onPositionClick, which calls the model. setSkinModel and the LiveData
 * changes arriving through onFieldChange both set bits in mDirtyFlags and ask for a rebind.
 * executeBindings then works out the dark, light and follow states and pushes them to the views.
 * The panel's isSkinEnabled setting, read only on a full invalidate, decides whether the
 * follow-system controls are shown.
 */
package com.baidu.car.radio.databinding;

import android.view.View;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.LiveData;

import com.baidu.car.radio.R;
import com.baidu.car.radio.app.AppProvider;
import com.baidu.car.radio.app.panel.PanelConfig;
import com.baidu.car.radio.me.skin.SkinViewModel;

public class SkinBindingImpl extends SkinBinding implements com.baidu.car.radio.click.PositionClickListener.OnPositionClick {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots: 0 is the root, which holds the included title bar at slot 7, and 1 to 6 are
        // the six controls. No extra views are looked up by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title_bar"},
            new int[] {7},
            new int[] {com.baidu.car.radio.R.layout.layout_title_bar});
        sViewsWithIds = null;
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    private final android.view.View.OnClickListener skinCallback1;
    private final android.view.View.OnClickListener skinCallback2;
    private final android.view.View.OnClickListener skinCallback3;
    private final android.view.View.OnClickListener skinCallback4;
    private final android.view.View.OnClickListener skinCallback5;
    private final android.view.View.OnClickListener skinCallback6;

    public SkinBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SkinBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed local fields: 0 is skinName, 1 is followSystem and 2 is the included
        // title bar.
        super(bindingComponent, root, 3
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[4]
            , (com.baidu.car.radio.databinding.TitleBarBinding) bindings[7]
            );
        this.skinCloseButton.setTag(null);
        this.skinConfirmButton.setTag(null);
        this.skinResetButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.skinRadio1.setTag(null);
        this.skinRadio2.setTag(null);
        this.skinRadio3.setTag(null);
        // Stores this binding on the root view. The listeners created next are wired in
        // executeBindings: skinCloseButton and skinRadio1 get the dark ids, skinResetButton and
        // skinRadio3 the light ids, and skinConfirmButton and skinRadio2 the follow-system ids.
        // These match the states each of those views displays.
        setRootTag(root);
        // listeners
        skinCallback1 = new com.baidu.car.radio.click.PositionClickListener(this, 1);
        skinCallback2 = new com.baidu.car.radio.click.PositionClickListener(this, 3);
        skinCallback3 = new com.baidu.car.radio.click.PositionClickListener(this, 4);
        skinCallback4 = new com.baidu.car.radio.click.PositionClickListener(this, 2);
        skinCallback5 = new com.baidu.car.radio.click.PositionClickListener(this, 6);
        skinCallback6 = new com.baidu.car.radio.click.PositionClickListener(this, 5);
        // Called last, after the listeners exist, because the first executeBindings pass attaches
        // them to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the invalidate bit 0x10. That bit alone triggers the panel config read, the
                // listener attachment and the title text in executeBindings.
                mDirtyFlags = 0x10L;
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
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setSkinModel(com.baidu.car.radio.me.skin.SkinViewModel SkinModel) {
        // The model itself is not observed; only its LiveData members are, and they are subscribed
        // during executeBindings.
        this.mSkinModel = SkinModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSkinName((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeFollowSystem((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeTitleBar((com.baidu.car.radio.databinding.TitleBarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is a change of the LiveData value. It sets bit 0x1, which falls inside the 0x1b
     * mask, so the whole selection state is worked out again.
     */
    private boolean onChangeSkinName(androidx.lifecycle.LiveData<java.lang.String> SkinModelSkinName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFollowSystem(androidx.lifecycle.LiveData<java.lang.Boolean> SkinModelFollowSystem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleBar(com.baidu.car.radio.databinding.TitleBarBinding TitleBar, int fieldId) {
        if (fieldId == 0) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SkinViewModel skinModel = mSkinModel;
        int followSystemVisibility = 0;
        boolean skinModelFollowSystemGetValue = false;
        boolean skinModelFollowSystemGetValueNot = false;
        boolean skinModelSkinNameLightEquals = false;
        boolean skinModelSkinNameDarkEquals = false;
        boolean darkSelected = false;
        boolean lightSelected = false;

        // Runs only on a full invalidate. A null panel config counts as false, so the
        // follow-system controls get View.GONE.
        if ((dirtyFlags & 0x10L) != 0) {
            PanelConfig panelConfig = AppProvider.getPanelConfig();
            boolean followSystemSupported = (panelConfig != null) ? panelConfig.isSkinEnabled() : false;
            if (followSystemSupported) {
                    dirtyFlags |= 0x400L;
            }
            else {
                    dirtyFlags |= 0x200L;
            }
            // the follow-system choices are hidden where the panel does not support them
            followSystemVisibility = followSystemSupported ? View.VISIBLE : View.GONE;
        }
        // 0x1b is skinName 0x1, followSystem 0x2, the model 0x8 and invalidate 0x10. A null model
        // or a null LiveData value unboxes to false, meaning the system skin is not followed. When
        // not following, the code sets 0x40 and 0x100, which request the dark and light name
        // checks below. When following, it sets 0x20 and 0x80 instead, which skip those checks.
        if ((dirtyFlags & 0x1bL) != 0) {
            LiveData<Boolean> skinModelFollowSystem = (skinModel != null) ? skinModel.getFollowSystem() : null;
            // Subscribes under local id 1 and drops any LiveData held earlier under that id, so
            // replacing the model moves observation to the new model's LiveData.
            updateLiveDataRegistration(1, skinModelFollowSystem);
            // read skinModel.followSystem.getValue()
            skinModelFollowSystemGetValue = safeUnbox(skinModelFollowSystem != null ? skinModelFollowSystem.getValue() : null);
            skinModelFollowSystemGetValueNot = !skinModelFollowSystemGetValue;
            if (skinModelFollowSystemGetValueNot) {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
            }
            else {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
            }
        }
        // the skin name only matters while the system skin is not followed
        if ((dirtyFlags & 0x140L) != 0) {
            // 0x140 is the pair of check bits set just above, so this runs only while followSystem
            // is false. Example: followSystem false and skinName "dark" give
            // skinModelSkinNameDarkEquals true and the light result false. While the system is
            // followed, the name is not read and its registration is left as it was.
            LiveData<String> skinModelSkinName = (skinModel != null) ? skinModel.getSkinName() : null;
            updateLiveDataRegistration(0, skinModelSkinName);
            // read skinModel.skinName.getValue()
            String skinModelSkinNameGetValue = (skinModelSkinName != null) ? skinModelSkinName.getValue() : null;
            if ((dirtyFlags & 0x100L) != 0) {
                skinModelSkinNameLightEquals = ("light").equals(skinModelSkinNameGetValue);
            }
            if ((dirtyFlags & 0x40L) != 0) {
                skinModelSkinNameDarkEquals = ("dark").equals(skinModelSkinNameGetValue);
            }
        }
        // While the system is followed, both stay false, so neither the dark nor the light
        // controls appear chosen.
        if ((dirtyFlags & 0x1bL) != 0) {
            // read !followSystem ? ("dark").equals(skinName) : false
            darkSelected = skinModelFollowSystemGetValueNot ? skinModelSkinNameDarkEquals : false;
            // read !followSystem ? ("light").equals(skinName) : false
            lightSelected = skinModelFollowSystemGetValueNot ? skinModelSkinNameLightEquals : false;
        }
        // Listeners, visibility and the title text are applied only on a full invalidate; the
        // listener objects never change, so later passes leave them in place.
        if ((dirtyFlags & 0x10L) != 0) {
            this.skinCloseButton.setOnClickListener(skinCallback1);
            this.skinConfirmButton.setOnClickListener(skinCallback6);
            this.skinConfirmButton.setVisibility(followSystemVisibility);
            this.skinResetButton.setOnClickListener(skinCallback2);
            this.skinRadio1.setOnClickListener(skinCallback4);
            this.skinRadio2.setOnClickListener(skinCallback5);
            this.skinRadio2.setVisibility(followSystemVisibility);
            this.skinRadio3.setOnClickListener(skinCallback3);
            this.titleBar.setTitle(getRoot().getResources().getString(R.string.change_skin));
        }
        // The dark controls take darkSelected and the light controls take lightSelected. This
        // block uses the 0x1b mask because both values depend on skinName and followSystem.
        if ((dirtyFlags & 0x1bL) != 0) {
            this.skinCloseButton.setSelected(darkSelected);
            this.skinResetButton.setSelected(lightSelected);
            CompoundButtonBindingAdapter.setChecked(this.skinRadio1, darkSelected);
            CompoundButtonBindingAdapter.setChecked(this.skinRadio3, lightSelected);
        }
        // 0x1a leaves out the skinName bit 0x1, since the follow-system controls depend only on
        // followSystem, the model and invalidate.
        if ((dirtyFlags & 0x1aL) != 0) {
            this.skinConfirmButton.setSelected(skinModelFollowSystemGetValue);
            CompoundButtonBindingAdapter.setChecked(this.skinRadio2, skinModelFollowSystemGetValue);
        }
        // Runs on every pass; the title bar binding applies only changes of its own.
        titleBar.executeBindingsOn(titleBar);
    }
    // Listener Stub Implementations

@Override
public final void onPositionClick(int id, android.view.View callbackArg_0) {
    // localize variables for thread safety
    SkinViewModel skinModel = null;
    // skinModel != null
    boolean skinModelJavaLangObjectNull = false;

    // The model is read once into a local for each click, and with no model set the click does
    // nothing. Ids 1 and 2 select "dark", 3 and 4 select "light", and 5 and 6 call followSystem.
    switch(id) {
        case 3: {
            skinModel = mSkinModel;
            skinModelJavaLangObjectNull = (skinModel) != (null);
            if (skinModelJavaLangObjectNull) {
                skinModel.selectSkin("light");
            }
            break;
        }
        case 6: {
            skinModel = mSkinModel;
            skinModelJavaLangObjectNull = (skinModel) != (null);
            if (skinModelJavaLangObjectNull) {
                skinModel.followSystem();
            }
            break;
        }
        case 4: {
            skinModel = mSkinModel;
            skinModelJavaLangObjectNull = (skinModel) != (null);
            if (skinModelJavaLangObjectNull) {
                skinModel.selectSkin("light");
            }
            break;
        }
        case 2: {
            skinModel = mSkinModel;
            skinModelJavaLangObjectNull = (skinModel) != (null);
            if (skinModelJavaLangObjectNull) {
                skinModel.selectSkin("dark");
            }
            break;
        }
        case 5: {
            skinModel = mSkinModel;
            skinModelJavaLangObjectNull = (skinModel) != (null);
            if (skinModelJavaLangObjectNull) {
                skinModel.followSystem();
            }
            break;
        }
        case 1: {
            skinModel = mSkinModel;
            skinModelJavaLangObjectNull = (skinModel) != (null);
            if (skinModelJavaLangObjectNull) {
                skinModel.selectSkin("dark");
            }
            break;
        }
    }
}
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): skinModel.skinName
        flag 1 (0x2L): skinModel.followSystem
        flag 2 (0x4L): titleBar
        flag 3 (0x8L): skinModel
        flag 4 (0x10L): null
        flag 5 (0x20L): dark check skipped (followSystem)
        flag 6 (0x40L): ("dark").equals(skinModel.skinName.getValue())
        flag 7 (0x80L): light check skipped (followSystem)
        flag 8 (0x100L): ("light").equals(skinModel.skinName.getValue())
        flag 9 (0x200L): follow system not supported
        flag 10 (0x400L): follow system supported
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 37, the id notified in setSkinModel, is accepted; any other id returns
        // false.
        if (37 == variableId) {
            setSkinModel((com.baidu.car.radio.me.skin.SkinViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
