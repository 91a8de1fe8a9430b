/*
 * Binds a player layout whose mapped views, including a FlexboxLayout and a FragmentContainerView,
 * feed PlayMusicBinding's constructor. mapBindings fills a 26-slot array once, the private
 * constructor casts each slot and keeps the root, and invalidateAll schedules the first pass.
 * Invalidation, pending checks, the lifecycle owner and execution are all forwarded to
 * layoutProgress, so the two bindings stay in step. Every method here touches mDirtyFlags only
 * inside synchronized(this).
 */
package com.baidu.car.radio.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.car.radio.R;

public class PlayerFlexBinding extends com.baidu.car.radio.databinding.PlayMusicBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are 26 slots, indices 0 to 25: the root at 0, player_progress_control included at
        // 2, and the plain views mapped below at 1 and 3 to 25.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(26);
        sIncludes.setIncludes(0, new String[] {"player_progress_control"},
            new int[] {2}, new int[] {R.layout.player_progress_control});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_view, 1);
        sViewsWithIds.put(R.id.iv_top_palette, 3);
        sViewsWithIds.put(R.id.iv_bottom_palette, 4);
        sViewsWithIds.put(R.id.playerCoverView, 5);
        sViewsWithIds.put(R.id.play_list_container, 6);
        sViewsWithIds.put(R.id.play_list_tab_layout, 7);
        sViewsWithIds.put(R.id.play_list_view_pager, 8);
        sViewsWithIds.put(R.id.cl_player_content, 9);
        sViewsWithIds.put(R.id.tv_play_item_title, 10);
        sViewsWithIds.put(R.id.tv_play_item_subtitle, 11);
        sViewsWithIds.put(R.id.view_vip_icon, 12);
        sViewsWithIds.put(R.id.fragment_container_view, 13);
        sViewsWithIds.put(R.id.layout_control_action, 14);
        sViewsWithIds.put(R.id.iv_play_previous, 15);
        sViewsWithIds.put(R.id.playView, 16);
        sViewsWithIds.put(R.id.iv_play_next, 17);
        sViewsWithIds.put(R.id.favoriteView, 18);
        sViewsWithIds.put(R.id.iv_play_mode, 19);
        sViewsWithIds.put(R.id.iv_play_list, 20);
        sViewsWithIds.put(R.id.tv_quality_parent, 21);
        sViewsWithIds.put(R.id.tv_quality, 22);
        sViewsWithIds.put(R.id.guild_line_start, 23);
        sViewsWithIds.put(R.id.guild_line_separator, 24);
        sViewsWithIds.put(R.id.guild_line_bottom, 25);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    // bit 0: the progress control changed, bit 1: a full rebind was requested
    private long mDirtyFlags = -1L;

    public PlayerFlexBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 1 observed local field. Slot 14, layout_control_action, is cast to FlexboxLayout and
     * slot 21 to ConstraintLayout, so these ids must keep those view types in the layout.
     */
    private PlayerFlexBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (com.baidu.car.radio.view.FavoriteView) bindings[18]
            , (androidx.fragment.app.FragmentContainerView) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[25]
            , (androidx.constraintlayout.widget.Guideline) bindings[24]
            , (androidx.constraintlayout.widget.Guideline) bindings[23]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[3]
            , (com.google.android.flexbox.FlexboxLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.baidu.car.radio.view.CategoryTabLayout2) bindings[7]
            , (androidx.viewpager2.widget.ViewPager2) bindings[8]
            , (com.baidu.car.radio.view.PlayView) bindings[16]
            , (com.baidu.car.radio.play.PlayerCoverView) bindings[5]
            , (com.baidu.car.radio.databinding.SeekBarBinding) bindings[2]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (com.baidu.car.radio.view.TagView) bindings[12]
            );
        // The superclass is not given the root at index 0, so it is kept here. Its tag is cleared
        // and replaced by this binding's root tag.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets bit 1 and cascades to layoutProgress before requestRebind, so a full rebind also redoes
     * the included binding's pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        layoutProgress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while this binding's bits or layoutProgress's pending state show work. It
        // is false only after both passes have run.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutProgress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that layoutProgress observes LiveData with the same owner as this binding.
        layoutProgress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field; other ids fall through to false.
        switch (localFieldId) {
            case 0 :
                return onChangeProgressControl((com.baidu.car.radio.databinding.SeekBarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Returns true only for fieldId 0, after setting bit 0; for example, flags 0x2 become 0x3.
     */
    private boolean onChangeProgressControl(com.baidu.car.radio.databinding.SeekBarBinding ProgressControl, int fieldId) {
        // field id 0 means that all properties changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resets all bits first, then runs the included binding. This class sets no view values of
        // its own.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutProgress);
    }

    /**
     * Any variable id is refused with false, as none is declared.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return false;
    }
}
