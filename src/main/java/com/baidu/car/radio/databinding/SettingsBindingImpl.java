/*
 * Binds the settings layout to a SettingsViewModel and a SettingsClickListener. The model's four
 * LiveData values (VIP state, auto-play mode, quality and connection) are registered as local
 * fields 0, 2, 3 and 4, and the title bar as field 1. Each change sets a bit in dirtyFlags and
 * requests a rebind; executeBindings then takes and clears the bits, recomputes only the values
 * whose bits are set and pushes them to the views. Clicks go the other way: each clickable view
 * carries a PositionClickListener whose number selects a branch of onPositionClick.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.baidu.car.radio.R;
import com.baidu.car.radio.app.AppProvider;
import com.baidu.car.radio.app.features.FeatureFlags;
import com.baidu.car.radio.click.PositionClickListener;
import com.baidu.car.radio.me.settings.AutoPlayMode;
import com.baidu.car.radio.me.settings.SettingsClickListener;
import com.baidu.car.radio.me.settings.SettingsViewModel;
import com.baidu.car.radio.util.ViewBindings;
import com.baidu.car.radio.view.TagView;

public class SettingsBindingImpl extends SettingsBinding implements PositionClickListener.OnPositionClick {

    /**
     * There are 29 slots. Slots 0 to 14 are tagged views of the layout, slot 15 is the title bar
     * included inside the root, and slots 16 to 28 come from viewIdMap.
     */
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(29);
    private static final SparseIntArray viewIdMap;

    static {
        includes.setIncludes(0, new String[]{"layout_title_bar"}, new int[]{15},
                new int[]{R.layout.layout_title_bar});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.guideline, 16);
        viewIdMap.put(R.id.group_quality, 17);
        viewIdMap.put(R.id.group_auto_play, 18);
        viewIdMap.put(R.id.txt_quality, 19);
        viewIdMap.put(R.id.vDebug, 20);
        viewIdMap.put(R.id.txt_auto_play, 21);
        viewIdMap.put(R.id.tagView, 22);
        viewIdMap.put(R.id.txt_last_source_desc, 23);
        viewIdMap.put(R.id.txt_ai_radio_desc, 24);
        viewIdMap.put(R.id.guideline_bottom, 25);
        viewIdMap.put(R.id.bottom_divider_0, 26);
        viewIdMap.put(R.id.bottom_divider_1, 27);
        viewIdMap.put(R.id.bottom_divider_2, 28);
    }

    public SettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, includes, viewIdMap));
    }

    private SettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 5 covers the four model LiveData values plus the title bar. Each
        // slot is cast to the view type the matching constructor parameter expects.
        super(bindingComponent, root, 5, (View) bindings[26],
                (View) bindings[27], (View) bindings[28], (View) bindings[4],
                (View) bindings[5], (TextView) bindings[10], (TextView) bindings[9], (View) bindings[18],
                (View) bindings[17], (Guideline) bindings[16], (Guideline) bindings[25], (RadioButton) bindings[7],
                (RadioButton) bindings[6], (RadioButton) bindings[8], (RadioButton) bindings[2],
                (RadioButton) bindings[3], (RadioButton) bindings[1], (TagView) bindings[22],
                (TitleBarBinding) bindings[15], (TextView) bindings[11], (TextView) bindings[24], (TextView) bindings[21],
                (TextView) bindings[23], (TextView) bindings[19],
                (TextView) bindings[12], (View) bindings[20]);
        // The tags used to locate views during mapBindings are cleared. setRootTag then ties this
        // binding to the root view.
        this.topDivider.setTag(null);
        this.middleDivider.setTag(null);
        this.qualityTitle.setTag(null);
        this.autoPlayTitle.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.qualityGroup = (Group) bindings[13];
        this.qualityGroup.setTag(null);
        this.autoPlayGroup = (Group) bindings[14];
        this.autoPlayGroup.setTag(null);
        this.aiRadio.setTag(null);
        this.lastSourceRadio.setTag(null);
        this.noneRadio.setTag(null);
        this.qualityHighRadio.setTag(null);
        this.qualityLowRadio.setTag(null);
        this.autoPlayRadio.setTag(null);
        this.statusText.setTag(null);
        this.versionText.setTag(null);
        setRootTag(root);
        // Each listener carries the number that onPositionClick switches on. Numbers 1 to 3 set
        // quality 1 to 3, and 4 and 5 call onQualityRestricted. Numbers 6 to 8 set auto-play mode
        // LAST_SOURCE, AI and NONE, 9 calls onServingTermsClick and 10 calls onPrivacyClick. The
        // listeners are created once here, and executeBindings attaches them to views on a full
        // rebind.
        this.autoPlayBgClickListener = new PositionClickListener(this, 4);
        this.noneClickListener = new PositionClickListener(this, 8);
        this.aiClickListener = new PositionClickListener(this, 7);
        this.autoPlayRadioClickListener = new PositionClickListener(this, 1);
        this.autoPlayTitleClickListener = new PositionClickListener(this, 9);
        this.qualityHighClickListener = new PositionClickListener(this, 2);
        this.qualityTitleClickListener = new PositionClickListener(this, 10);
        this.topDividerClickListener = new PositionClickListener(this, 5);
        this.qualityLowClickListener = new PositionClickListener(this, 3);
        this.lastSourceClickListener = new PositionClickListener(this, 6);
        invalidateAll();
    }

    private final View.OnClickListener autoPlayBgClickListener;
    private final Group autoPlayGroup;
    private final View.OnClickListener autoPlayRadioClickListener;
    private final View.OnClickListener autoPlayTitleClickListener;
    /**
     * The bits are 1 VIP, 2 title bar, 4 auto-play mode, 8 quality, 0x10 connection, 0x20
     * listener, 0x40 model and 0x80 full rebind. The masks in executeBindings combine a field bit
     * with 0x40 and 0x80; for example, 193 = 0x80 | 0x40 | 1 selects the VIP-dependent views.
     */
    private long dirtyFlags = -1L;
    private final View.OnClickListener aiClickListener;
    private final View.OnClickListener lastSourceClickListener;
    private final View.OnClickListener noneClickListener;
    private final View.OnClickListener qualityHighClickListener;
    private final View.OnClickListener qualityLowClickListener;
    private final ConstraintLayout rootLayout;
    private final Group qualityGroup;
    private final View.OnClickListener qualityTitleClickListener;
    private final View.OnClickListener topDividerClickListener;

    // position is the id each PositionClickListener was created with
    @Override
    public final void onPositionClick(int position, View view) {
        SettingsViewModel model;
        AutoPlayMode mode;
        // Each branch copies the field into a local and skips the call when it is null, so clicks
        // that arrive before setSettingsModel or setSettingsActions do nothing. Example: a click
        // on the listener made with 7 calls setAutoPlayMode(AI).
        switch (position) {
            case 1:
                model = settingsModel;
                if (model != null) {
                    model.setQuality(1);
                }
                break;
            case 2:
                model = settingsModel;
                if (model != null) {
                    model.setQuality(2);
                }
                break;
            case 3:
                model = settingsModel;
                if (model != null) {
                    model.setQuality(3);
                }
                break;
            case 4:
            case 5:
                // Both divider listeners, 4 and 5, end here and report onQualityRestricted.
                SettingsClickListener actions = settingsActions;
                if (actions != null) {
                    actions.onQualityRestricted();
                }
                break;
            case 6:
                model = settingsModel;
                if (model != null) {
                    mode = AutoPlayMode.LAST_SOURCE;
                    model.setAutoPlayMode(mode);
                }
                break;
            case 7:
                model = settingsModel;
                if (model != null) {
                    mode = AutoPlayMode.AI;
                    model.setAutoPlayMode(mode);
                }
                break;
            case 8:
                model = settingsModel;
                if (model != null) {
                    mode = AutoPlayMode.NONE;
                    model.setAutoPlayMode(mode);
                }
                break;
            case 9:
                actions = settingsActions;
                if (actions != null) {
                    actions.onServingTermsClick();
                }
                break;
            case 10:
                actions = settingsActions;
                if (actions != null) {
                    actions.onPrivacyClick();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setSettingsActions(SettingsClickListener settingsActions) {
        this.settingsActions = settingsActions;
        synchronized (this) {
            // No block in executeBindings tests 0x20. The listener is read when a click happens,
            // so setting it needs only the property notification and a rebind request.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setSettingsModel(SettingsViewModel model) {
        this.settingsModel = model;
        synchronized (this) {
            // 0x40 is part of every model mask in executeBindings, so a new model makes every
            // LiveData value be read again and moves each registration from the old model's
            // LiveData to the new one's.
            dirtyFlags |= 0x40L;
        }
        // Ids 3 and 37 are the same ids that setVariable routes to these setters.
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (this.titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // bit 0x80 requests a full rebind
        synchronized (this) {
            // Assigned rather than ORed, because 0x80 is in every mask executeBindings tests. This
            // one bit therefore reapplies everything, including the feature flags and the click
            // listeners that are set only on a full rebind.
            dirtyFlags = 128L;
        }
        this.titleBar.invalidateAll();
        requestRebind();
    }

    private boolean onAutoPlayChanged(LiveData<AutoPlayMode> livedata, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        return true;
    }

    private boolean onActivatedChanged(LiveData<Boolean> livedata, int fieldId) {
        int localFieldId = 0;
        if (fieldId != localFieldId) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        return true;
    }

    private boolean onTitleBarChanged(TitleBarBinding binding, int fieldId) {
        int localFieldId = 0;
        if (fieldId != localFieldId) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        return true;
    }

    private boolean onQualityChanged(LiveData<Integer> livedata, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 8L;
        }
        return true;
    }

    private boolean onVipChanged(LiveData<Boolean> livedata, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps the local field id, as given to updateLiveDataRegistration or used for the title
        // bar, to its handler. Each handler reacts only to field id 0 and sets that field's dirty
        // bit.
        switch (localFieldId) {
            case 0:
                return onVipChanged((LiveData<Boolean>) object, fieldId);
            case 1:
                return onTitleBarChanged((TitleBarBinding) object, fieldId);
            case 2:
                return onAutoPlayChanged((LiveData<AutoPlayMode>) object, fieldId);
            case 3:
                return onQualityChanged((LiveData<Integer>) object, fieldId);
            case 4:
                return onActivatedChanged((LiveData<Boolean>) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int quality;
        synchronized (this) {
            // The bits are copied and cleared under the lock before any work is done. A change
            // that arrives mid-bind therefore sets fresh bits and schedules another pass instead
            // of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SettingsClickListener actions = this.settingsActions;
        SettingsViewModel model = this.settingsModel;
        long FEATURE_FLAGS_MASK = 128;
        long featureFlagsMask = dirtyFlags & FEATURE_FLAGS_MASK;
        boolean showCover = false;
        int autoPlayVisible = 0;
        int qualityVisible = 0;
        // Feature flags are read only on a full rebind. Visibility 0 is View.VISIBLE and 8 is
        // View.GONE, so the quality group shows only when isLegacyLayout is true and the auto-play
        // group only when isShowCover is true. With no FeatureFlags, both groups are GONE.
        if (featureFlagsMask != 0) {
            boolean isLegacyLayout = false;
            FeatureFlags featureFlag = AppProvider.getFeatureFlags();
            if (featureFlag != null) {
                isLegacyLayout = featureFlag.isLegacyLayout();
                showCover = featureFlag.isShowCover();
            }
            if (featureFlagsMask != 0) {
                dirtyFlags |= isLegacyLayout ? 512 : 256;
            }
            if ((dirtyFlags & FEATURE_FLAGS_MASK) != 0) {
                dirtyFlags |= showCover ? 8192 : 4096;
            }
            qualityVisible = isLegacyLayout ? 0 : 8;
            autoPlayVisible = showCover ? 0 : 8;
        }
        boolean autoPlayVisibled = false;
        boolean qualityMid = false;
        boolean isHighQuality = false;
        boolean qualityLow = false;
        boolean autoPlayLastSource = false;
        boolean autoPlayAiEnable = false;
        boolean autoPlayDisable = false;
        String activatedStatus = null;
        int dividerVisible = 0;
        String versionName = null;
        // 221 is 0x80 | 0x40 | 0x10 | 8 | 4 | 1, so every model read is skipped unless there is a
        // full rebind, a new model or a change in one of the four LiveData values.
        if ((dirtyFlags & 221) != 0) {
            if ((dirtyFlags & 193) != 0) {
                // A null model or null value reads as false through safeUnbox. VIP true hides both
                // dividers and enables noneRadio and qualityHighRadio. VIP false shows the
                // dividers, whose clicks call onQualityRestricted, and disables those two radios.
                LiveData<Boolean> boolVip = model != null ? model.getVip() : null;
                updateLiveDataRegistration(0, boolVip);
                boolean isVip = ViewDataBinding.safeUnbox(boolVip != null ? boolVip.getValue() : null);
                if ((dirtyFlags & 193) != 0) {
                    dirtyFlags |= isVip ? 2048 : 1024;
                }
                dividerVisible = isVip ? 8 : 0;
                qualityLow = isVip;
            }
            if ((dirtyFlags & 192) != 0) {
                // The version text is the resource prefix followed by the model's version name.
                // With no model, Java string concatenation appends the text null.
                String versionDate = model != null ? model.getVersionName() : null;
                versionName = this.versionText.getResources().getString(R.string.settings_version_name) + versionDate;
            }
            if ((dirtyFlags & 196) != 0) {
                // At most one of the three flags is true; a null model or null value leaves every
                // auto-play radio unchecked.
                LiveData<AutoPlayMode> autoPlayLive = model != null ? model.getAutoPlayMode() : null;
                updateLiveDataRegistration(2, autoPlayLive);
                AutoPlayMode autoPlayMode = autoPlayLive != null ? autoPlayLive.getValue() : null;
                autoPlayLastSource = autoPlayMode == AutoPlayMode.LAST_SOURCE;
                autoPlayAiEnable = autoPlayMode == AutoPlayMode.AI;
                autoPlayDisable = autoPlayMode == AutoPlayMode.NONE;
            }
            if ((dirtyFlags & 200) != 0) {
                // A null value unboxes to 0, which leaves all quality radios unchecked. Example:
                // quality 3 sets qualityMid, so qualityHighRadio is checked; quality 1 checks
                // qualityLowRadio and quality 2 checks noneRadio.
                LiveData<Integer> quailityLive = model != null ? model.getQuality() : null;
                updateLiveDataRegistration(3, quailityLive);
                quality = ViewDataBinding.safeUnbox(quailityLive != null ? quailityLive.getValue() : null);
                autoPlayVisibled = (quality == 1);
                qualityMid = (quality == 3);
                isHighQuality = (quality == 2);
            }
            if ((dirtyFlags & 208) != 0) {
                // The connection state picks one of two status strings for statusText; a null
                // value reads as not connected.
                LiveData<Boolean> isConnectedLive = model != null ? model.getConnected() : null;
                updateLiveDataRegistration(4, isConnectedLive);
                boolean isConnected = ViewDataBinding.safeUnbox(isConnectedLive != null ? isConnectedLive.getValue() : null);
                if ((dirtyFlags & 208) != 0) {
                    dirtyFlags |= isConnected ? 32768 : 16384;
                }
                activatedStatus = this.statusText.getResources().getString(isConnected ? R.string.settings_activate_status_y : R.string.settings_activate_status_n);
            }
        }
        // Some work happens only on a full rebind: attaching the click listeners, setting group
        // visibility and setting the title. Each radio gets the listener whose number also drives
        // its checked state below. For example, noneRadio gets listener 2 and is checked when
        // quality is 2, and lastSourceRadio gets listener 8 and is checked for NONE.
        if ((dirtyFlags & FEATURE_FLAGS_MASK) != 0) {
            this.topDivider.setOnClickListener(this.autoPlayBgClickListener);
            this.middleDivider.setOnClickListener(this.topDividerClickListener);
            this.qualityTitle.setOnClickListener(this.qualityTitleClickListener);
            this.autoPlayTitle.setOnClickListener(this.autoPlayTitleClickListener);
            this.qualityGroup.setVisibility(qualityVisible);
            this.autoPlayGroup.setVisibility(autoPlayVisible);
            this.aiRadio.setOnClickListener(this.aiClickListener);
            this.autoPlayRadio.setOnClickListener(this.lastSourceClickListener);
            this.lastSourceRadio.setOnClickListener(this.noneClickListener);
            this.noneRadio.setOnClickListener(this.qualityHighClickListener);
            this.qualityHighRadio.setOnClickListener(this.qualityLowClickListener);
            this.qualityLowRadio.setOnClickListener(this.autoPlayRadioClickListener);
            this.titleBar.setTitle(getRoot().getResources().getString(R.string.settings));
        }
        if ((dirtyFlags & 193) != 0) {
            this.topDivider.setVisibility(dividerVisible);
            this.middleDivider.setVisibility(dividerVisible);
            this.noneRadio.setEnabled(qualityLow);
            this.qualityHighRadio.setEnabled(qualityLow);
        }
        if ((dirtyFlags & 196) != 0) {
            // Each radio receives the same flag for setChecked and for ViewBindings.setBold.
            CompoundButtonBindingAdapter.setChecked(this.aiRadio, autoPlayAiEnable);
            ViewBindings.setBold(this.aiRadio, autoPlayAiEnable);
            CompoundButtonBindingAdapter.setChecked(this.autoPlayRadio, autoPlayLastSource);
            ViewBindings.setBold(this.autoPlayRadio, autoPlayLastSource);
            CompoundButtonBindingAdapter.setChecked(this.lastSourceRadio, autoPlayDisable);
            ViewBindings.setBold(this.lastSourceRadio, autoPlayDisable);
        }
        if ((dirtyFlags & 200) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.noneRadio, isHighQuality);
            ViewBindings.setBold(this.noneRadio, isHighQuality);
            CompoundButtonBindingAdapter.setChecked(this.qualityHighRadio, qualityMid);
            ViewBindings.setBold(this.qualityHighRadio, qualityMid);
            CompoundButtonBindingAdapter.setChecked(this.qualityLowRadio, autoPlayVisibled);
            ViewBindings.setBold(this.qualityLowRadio, autoPlayVisibled);
        }
        if ((dirtyFlags & 208) != 0) {
            TextViewBindingAdapter.setText(this.statusText, activatedStatus);
        }
        if ((dirtyFlags & 192) != 0) {
            TextViewBindingAdapter.setText(this.versionText, versionName);
        }
        // The title bar's pending bindings run last, after this binding's own views are updated.
        executeBindingsOn(this.titleBar);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Id 3 sets the click listener and id 37 the model. Any other id returns false, so the
        // caller knows it was not handled here.
        boolean variableSet = true;
        if (3 == variableId) {
            setSettingsActions((SettingsClickListener) variable);
        }
        else if (37 == variableId) {
            setSettingsModel((SettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
