/*
 * Binds the home screen: the view tree is mapped into a 13-slot array, the slots go to the parent
 * constructor, and on a full refresh the favorite, video and search labels are registered with
 * VtsIndexer under the video scope name. Bit 0x2 of the dirty flags is the full-refresh bit set by
 * invalidateAll; bit 0x1 records a change reported by the included load-error binding. Each
 * executeBindings pass forwards to that included binding.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.car.radio.R;
import com.baidu.car.radio.vts.helper.VtsIndexer;

public class HomeFragmentBindingImpl extends HomeFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final FrameLayout rootLayout;

    private long mDirtyFlags = -1L;

    static {
        // Slot 1 (the view switcher) includes layout_load_error_large into slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(1, 
            new String[] {"layout_load_error_large"},
            new int[] {5},
            new int[] {R.layout.layout_load_error_large});
        // Seven views found by id take slots 6 to 12; slots 0 to 4 are the tagged root and labels.
        sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.customActionLayout, 6);
            sViewsWithIds.put(R.id.viewPager, 7);
            sViewsWithIds.put(R.id.viewLikePlusOne, 8);
            sViewsWithIds.put(R.id.viewUserHint, 9);
            sViewsWithIds.put(R.id.ivSwipeTipArrow, 10);
            sViewsWithIds.put(R.id.tvSwipeTip, 11);
            sViewsWithIds.put(R.id.view_locked, 12);
    }

    public HomeFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills a 13-element array indexed by the slot numbers declared above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private HomeFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed (field 0, loadError). Slot 8, found by the viewLikePlusOne
        // id, becomes likeBadge, and slot 12 becomes viewLocked.
        super(bindingComponent, root, 1, (com.baidu.car.radio.video.home.ViewPagerRoot) bindings[6]
            , (android.widget.ImageView) bindings[10], (com.baidu.car.radio.databinding.LoadErrorBinding) bindings[5]
            , (android.widget.TextView) bindings[11], (android.widget.TextView) bindings[3]
            , (android.widget.ViewFlipper) bindings[1], (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12], (android.widget.TextView) bindings[4]
            , (androidx.viewpager2.widget.ViewPager2) bindings[7], (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.Group) bindings[9]);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Tags are cleared only on the views that were located by tag; views found by id keep
        // theirs.
        this.rootLayout.setTag(null);
        this.favoriteLabel.setTag(null);
        this.viewSwitcher.setTag(null);
        this.videoLabel.setTag(null);
        this.searchLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-refresh bit is left set, so the labels are bound once on the next
                // pass.
                mDirtyFlags = 2L;
        }
        // The included binding is invalidated too so it also rebinds in full.
        loadError.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if this binding or the included load-error binding still has changes.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (loadError.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding observes with the same owner as this one.
        loadError.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Only local field 0 is handled; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeLoadError((com.baidu.car.radio.databinding.LoadErrorBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoadError(LoadErrorBinding LoadError, int fieldId) {
        // Field id 0 is the only change that marks this binding dirty.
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
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so changes made during binding land in the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A change coming only from loadError (bit 0x1) skips this block and just falls through to
        // the included binding.
        if ((dirtyFlags & 0x2L) != 0) {
            // Favorite and search labels are registered with a scope name, a node name and an
            // utterance array; the video label only by scope name.
            VtsIndexer.bindNamedTextNodeWithResId(this.favoriteLabel, this.favoriteLabel.getResources().getString(R.string.vts_scope_video), this.favoriteLabel.getResources().getString(R.string.vts_video_favorite),  R.array.vts_video_favorite_utters);
            VtsIndexer.bindTextViewNodeByName(this.videoLabel, this.videoLabel.getResources().getString(R.string.vts_scope_video));
            VtsIndexer.bindNamedTextNodeWithResId(this.searchLabel, this.searchLabel.getResources().getString(R.string.vts_scope_video), this.searchLabel.getResources().getString(R.string.vts_video_search),  R.array.vts_video_search_utters);
        }
        // Runs on every pass so the included binding's own pending changes are applied.
        executeBindingsOn(loadError);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // The layout declares no variables, so every id is rejected.
        return false;
    }
}
