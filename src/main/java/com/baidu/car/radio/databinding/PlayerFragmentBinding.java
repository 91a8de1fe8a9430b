/*
 * Binds the player screen layout, whose only bound part is an included progress control; it
 * declares no variables, so setVariable accepts none. The constructor maps 22 slots, passes the
 * views and the included SeekBarBinding to ActivityPlayRadioBinding, tags the root and forces a
 * first bind. Invalidation, pending-work checks, the lifecycle owner and each rebind are all
 * forwarded to the included binding. Changes that binding reports just mark this one dirty.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.car.radio.BR;
import com.baidu.car.radio.R;
import com.baidu.car.radio.play.PlayerCoverView;
import com.baidu.car.radio.view.CategoryTabLayout2;
import com.baidu.car.radio.view.FavoriteView;
import com.baidu.car.radio.view.PlayView;

public class PlayerFragmentBinding extends ActivityPlayRadioBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    /**
     * Every bit is set at the start, so the binding is pending until its first pass. Later, 0x2
     * marks a full invalidate and 0x1 a change reported by the progress control.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout mRoot;

    static {
        // Slot 0 is the root constraint layout that includes player_progress_control, whose
        // binding goes in slot 2. Slots 1 and 3 to 21 are views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(22);
        sIncludes.setIncludes(0, new String[]{"player_progress_control"}
                , new int[]{2}, new int[]{R.layout.player_progress_control});
        sViewsWithIds = new SparseIntArray();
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
        sViewsWithIds.put(R.id.tv_play_item_subtitle2, 12);
        sViewsWithIds.put(R.id.layout_control_action, 13);
        sViewsWithIds.put(R.id.iv_play_previous, 14);
        sViewsWithIds.put(R.id.playView, 15);
        sViewsWithIds.put(R.id.iv_play_next, 16);
        sViewsWithIds.put(R.id.favoriteView, 17);
        sViewsWithIds.put(R.id.iv_play_list, 18);
        sViewsWithIds.put(R.id.guild_line_start, 19);
        sViewsWithIds.put(R.id.guild_line_separator, 20);
        sViewsWithIds.put(R.id.guild_line_bottom, 21);
    }

    public PlayerFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private PlayerFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type at its slot, and the argument order must match the
        // parent constructor's parameters. The single observed field slot is used at local field
        // id 0 by the progress control binding.
        super(bindingComponent, root, 1
                , (ConstraintLayout) bindings[9]
                , (FavoriteView) bindings[17]
                , (Guideline) bindings[21]
                , (Guideline) bindings[20]
                , (Guideline) bindings[19]
                , (ImageView) bindings[4]
                , (ImageView) bindings[18]
                , (ImageView) bindings[16]
                , (ImageView) bindings[14]
                , (ImageView) bindings[3]
                , (ConstraintLayout) bindings[13]
                , (SeekBarBinding) bindings[2]
                , (ConstraintLayout) bindings[6]
                , (CategoryTabLayout2) bindings[7]
                , (ViewPager2) bindings[8]
                , (PlayView) bindings[15]
                , (PlayerCoverView) bindings[5]
                , (View) bindings[1]
                , (TextView) bindings[11]
                , (TextView) bindings[12]
                , (TextView) bindings[10]
        );
        this.mRoot = (ConstraintLayout) bindings[0];
        // The root's tag is only needed while the views are mapped, so it is cleared before
        // setRootTag stores this binding on the root.
        this.mRoot.setTag(null);
        setRootTag(root);
        // runs binding
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated too, so both are fully rebound on the next pass.
        layoutProgress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work is reported as pending when this binding's flags are non-zero or the progress
        // control still has work.
        if (layoutProgress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The progress control gets the same lifecycle owner, so its observers follow this
        // binding's lifecycle.
        layoutProgress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangePlayerProgressControl((SeekBarBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Only whole-object notifications (BR._all) count. Other field ids return false and request no
     * rebind.
     */
    private boolean onChangePlayerProgressControl(SeekBarBinding layoutProgress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared without being tested, because this binding has no expressions of
        // its own; the only work is rebinding the progress control.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(this.layoutProgress);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // No variables are declared, so every id is rejected with false.
        return false;
    }
}
