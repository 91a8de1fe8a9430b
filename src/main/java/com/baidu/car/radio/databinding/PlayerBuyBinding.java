/*
 * Maps a player layout's inflated view tree to typed fields and drives its binding cycle. The
 * private constructor unpacks the array from mapBindings into PlayerPageBinding's constructor and
 * keeps the root itself. No variables or view expressions exist, so a pass only clears mDirtyFlags
 * and runs the pending bindings of includedTitleBar. mDirtyFlags is guarded by the instance lock:
 * invalidateAll and onChangeProgressControl set it, hasPendingBindings reads it and
 * executeBindings clears it.
 */
package com.baidu.car.radio.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.car.radio.R;

public class PlayerBuyBinding extends PlayerPageBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The slot count 27 must match the count given to mapBindings. Slot 0, the root, includes
        // player_progress_control at array index 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(27);
        sIncludes.setIncludes(0, new String[] {"player_progress_control"},
            new int[] {2}, new int[] {R.layout.player_progress_control});
        // Indices 1 and 3 to 26 go to plain views, and together with 0 and 2 they fill all 27
        // slots without gaps.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_view, 1);
        sViewsWithIds.put(R.id.iv_top_palette, 3);
        sViewsWithIds.put(R.id.iv_bottom_palette, 4);
        sViewsWithIds.put(R.id.playerCoverView, 5);
        sViewsWithIds.put(R.id.layout_buy_options, 6);
        sViewsWithIds.put(R.id.btn_buy_album, 7);
        sViewsWithIds.put(R.id.btn_buy_vip, 8);
        sViewsWithIds.put(R.id.btn_login, 9);
        sViewsWithIds.put(R.id.play_list_container, 10);
        sViewsWithIds.put(R.id.play_list_tab_layout, 11);
        sViewsWithIds.put(R.id.play_list_view_pager, 12);
        sViewsWithIds.put(R.id.cl_player_content, 13);
        sViewsWithIds.put(R.id.tv_play_item_title, 14);
        sViewsWithIds.put(R.id.tv_play_item_subtitle, 15);
        sViewsWithIds.put(R.id.view_vip_tag, 16);
        sViewsWithIds.put(R.id.layout_control_action, 17);
        sViewsWithIds.put(R.id.iv_play_previous, 18);
        sViewsWithIds.put(R.id.playView, 19);
        sViewsWithIds.put(R.id.iv_play_next, 20);
        sViewsWithIds.put(R.id.favoriteView, 21);
        sViewsWithIds.put(R.id.iv_play_list, 22);
        sViewsWithIds.put(R.id.tv_speed, 23);
        sViewsWithIds.put(R.id.guild_line_start, 24);
        sViewsWithIds.put(R.id.guild_line_separator, 25);
        sViewsWithIds.put(R.id.guild_line_bottom, 26);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout2;

    // bit 0: the progress control changed, bit 1: a full rebind was requested
    private long mDirtyFlags = -1L;

    public PlayerBuyBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    /**
     * localFieldCount is 1, the single slot 0 that onFieldChange routes. Each cast assumes the
     * view at that index has that type, so a layout change that moves a view fails here at
     * inflation.
     */
    private PlayerBuyBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (com.baidu.car.radio.view.FavoriteView) bindings[21]
            , (androidx.constraintlayout.widget.Guideline) bindings[26]
            , (androidx.constraintlayout.widget.Guideline) bindings[25]
            , (androidx.constraintlayout.widget.Guideline) bindings[24]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (com.baidu.car.radio.view.CategoryTabLayout2) bindings[11]
            , (androidx.viewpager2.widget.ViewPager2) bindings[12]
            , (com.baidu.car.radio.view.PlayView) bindings[19]
            , (com.baidu.car.radio.play.PlayerCoverView) bindings[5]
            , (com.baidu.car.radio.databinding.SeekBarBinding) bindings[2]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[23]
            , (com.baidu.car.radio.view.TagView) bindings[16]
            );
        // Clears the root's tag after mapping and tags the root with this binding, so the binding
        // can be found from the view. It then schedules the first pass.
        this.rootLayout2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites the initial -1 with bit 1 alone. The included binding is invalidated before
     * requestRebind, so the scheduled pass refreshes both.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        includedTitleBar.invalidateAll();
        requestRebind();
    }

    /**
     * Right after construction the flags are 0x2, so this returns true until executeBindings runs.
     * The included binding is queried outside the lock.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedTitleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includedTitleBar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Any id other than 0 returns false, so no rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProgressControl((com.baidu.car.radio.databinding.SeekBarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * A single-property change returns false. An all-properties change ORs in bit 0, so 0x0
     * becomes 0x1, and returns true so the base class schedules a rebind.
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

    /**
     * Clearing before delegating means a change that lands during the pass sets a bit again and
     * stays pending.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(includedTitleBar);
    }

    /**
     * No layout variables exist, so every id is rejected.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return false;
    }
}
