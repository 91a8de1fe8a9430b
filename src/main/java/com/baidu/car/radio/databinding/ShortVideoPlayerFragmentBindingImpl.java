/*
 * Binds the short video player fragment: the view tree is mapped into eleven slots and the quit
 * button is registered with VtsIndexer. Quit utterances are built from a dialog name and an alias
 * array resource. There are no observed fields, included layouts or variables, so the only dirty
 * bit is 0x1, set by invalidateAll, and one pass registers the quit button.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.R;
import com.baidu.car.radio.vts.helper.VtsIndexer;
import com.baidu.car.radio.vts.helper.VtsUtterances;

public class ShortVideoPlayerFragmentBindingImpl extends ShortVideoPlayerFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    private long mDirtyFlags = -1L;

    static {
        // The layout has no included sub-layouts.
        sIncludes = null;
        // Nine views found by id take slots 2 to 10; slot 1 is the tagged quit button and slot 0
        // the root.
        sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.viewPager, 2);
            sViewsWithIds.put(R.id.view_pager_head, 3);
            sViewsWithIds.put(R.id.view_pager_tail, 4);
            sViewsWithIds.put(R.id.viewUserHint, 5);
            sViewsWithIds.put(R.id.ivSwipeTipArrow, 6);
            sViewsWithIds.put(R.id.tvSwipeTip, 7);
            sViewsWithIds.put(R.id.guidelineEnd, 8);
            sViewsWithIds.put(R.id.guidelineStart, 9);
            sViewsWithIds.put(R.id.guidelineVerticalMiddle, 10);
    }

    public ShortVideoPlayerFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills an 11-element array indexed by the slot numbers declared above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ShortVideoPlayerFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are observed; the three guidelines come from slots 8, 9 and 10 and the
        // quit button from slot 1.
        super(bindingComponent, root, 0, (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[9], (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (android.widget.ImageView) bindings[6], (android.widget.TextView) bindings[7]
            , (android.widget.ImageButton) bindings[1], (androidx.viewpager2.widget.ViewPager2) bindings[2]
            , (android.view.View) bindings[3], (android.view.View) bindings[4], (androidx.constraintlayout.widget.Group) bindings[5]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tags are cleared on the views located by tag.
        this.quitButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this binding uses.
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // No nested bindings exist, so pending work depends on this binding's flags alone.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Nothing is observed, so no field change can dirty this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a call to invalidateAll during binding leads
            // to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Registers the button with its quit text and the utterance list that
            // VtsUtterances.quitUtterances builds from the player dialog name and alias array.
            VtsIndexer.bindTextNodeByIndex(this.quitButton, -8, this.quitButton.getResources().getString(R.string.vts_common_quit), VtsUtterances.quitUtterances(this.quitButton.getResources().getString(R.string.vts_video_player_dlg_name),  R.array.vts_video_player_dlg_alias));
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // The layout declares no variables, so every id is rejected.
        return false;
    }
}
