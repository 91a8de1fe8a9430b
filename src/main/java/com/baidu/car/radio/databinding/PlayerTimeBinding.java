/*
 * Concrete binding for ActivityPlayNewsBinding. It maps a 21-slot view array, keeps the root
 * layout and passes each typed view to the abstract parent, which stores them and registers
 * playerProgressControl as a contained binding. Binding work here is bookkeeping only: mDirtyFlags
 * records pending work, and each pass clears it and runs playerProgressControl's own bindings.
 */
package com.baidu.car.radio.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.car.radio.R;

public class PlayerTimeBinding extends ActivityPlayNewsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 21 must match the count passed to mapBindings. The included progress layout takes index
        // 2 and the root index 0.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(0, new String[] {"player_progress_control"},
            new int[] {2}, new int[] {R.layout.player_progress_control});
        // Ids 1 and 3 to 20 fill the remaining slots.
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
        sViewsWithIds.put(R.id.tv_play_item_time, 12);
        sViewsWithIds.put(R.id.layout_control_action, 13);
        sViewsWithIds.put(R.id.iv_play_previous, 14);
        sViewsWithIds.put(R.id.playView, 15);
        sViewsWithIds.put(R.id.iv_play_next, 16);
        sViewsWithIds.put(R.id.iv_play_list, 17);
        sViewsWithIds.put(R.id.guild_line_start, 18);
        sViewsWithIds.put(R.id.guild_line_separator, 19);
        sViewsWithIds.put(R.id.guild_line_bottom, 20);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    // bit 0: the progress control changed, bit 1: a full rebind was requested
    private long mDirtyFlags = -1L;

    public PlayerTimeBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private PlayerTimeBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Arguments follow ActivityPlayNewsBinding's parameters, not array order. The three
        // Guidelines go in as 20, 19, 18 and the TextViews as 11, 12, 10, so subtitle, time and
        // title land in the matching fields.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[20]
            , (androidx.constraintlayout.widget.Guideline) bindings[19]
            , (androidx.constraintlayout.widget.Guideline) bindings[18]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.baidu.car.radio.view.CategoryTabLayout2) bindings[7]
            , (androidx.viewpager2.widget.ViewPager2) bindings[8]
            , (com.baidu.car.radio.view.PlayView) bindings[15]
            , (com.baidu.car.radio.play.PlayerCoverView) bindings[5]
            , (com.baidu.car.radio.databinding.SeekBarBinding) bindings[2]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            );
        // Index 0 is the root view itself, which the parent does not store.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 1 alone marks a full rebind. playerProgressControl is invalidated first so that the pass
     * covers it too.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        playerProgressControl.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Holds the lock only for the flag check. playerProgressControl's pending state also
        // counts, so a dirty nested binding alone makes this true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (playerProgressControl.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the nested binding on the same lifecycle owner as this one.
        playerProgressControl.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local slot 0, which the constructor's count of 1 allows, is handled.
        switch (localFieldId) {
            case 0 :
                return onChangeProgressControl((com.baidu.car.radio.databinding.SeekBarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 sets bit 0 and asks for a rebind by returning true; for example, after a pass the
     * flags go from 0x0 to 0x1. Other ids change nothing.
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
        // Clears the bits before running the nested binding, so any change during the pass leaves
        // the flags nonzero.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(playerProgressControl);
    }

    /**
     * No variables are declared, so the result is false for every id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return false;
    }
}
