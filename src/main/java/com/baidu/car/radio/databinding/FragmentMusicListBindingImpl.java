/*
 * Drives a list screen from a single observable LoadState. setLoadState, or setVariable with id
 * 18, stores the field and subscribes to it under local field id 1, and later changes to the field
 * come back through onFieldChange. executeBindings reads the state once, computes a visibility for
 * each of four views and applies them, then runs the pending bindings of the two included layouts.
 * All of this is gated by dirtyFlags, a bit set guarded by synchronized (this): the change
 * handlers set bits in it, and executeBindings copies it and clears it.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.view.InnerRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds the refresh list layout so that at most one of four views is shown for the current
 * LoadState. A null state, or any value other than LOADING, EMPTY, ERROR or FINISH, hides all
 * four.
 */
public class FragmentMusicListBindingImpl extends FragmentMusicListBinding {
    /**
     * Six view slots in all; the setIncludes call below says that slot 0 holds the included
     * layouts at slots 3 and 4.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bits: 1 error layout changed, 2 load state set or changed, 4 no-data layout changed, 8 full
     * invalidation. The starting -1 is replaced by 8 when the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1;
    private final FrameLayout rootLayout;

    static {
        // The root at slot 0 includes the error layout at slot 3 and the no-data layout at slot 4,
        // and mapBindings turns each into a child binding.
        sIncludes.setIncludes(0, new String[]{"layout_load_error_large", "dynamic_load_view_no_data"}, new int[]{3, 4}, new int[]{R.layout.layout_load_error_large, R.layout.dynamic_load_view_no_data});
        // These views are found by id, not by binding tag: the loading include at slot 2 and the
        // recycler view at slot 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include_loading, 2);
        sViewsWithIds.put(R.id.recycler_view, 5);
    }

    public FragmentMusicListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree and returns the six-slot array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentMusicListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the SmartRefreshLayout, and 3 is the local field count, which matches the
        // three ids that onFieldChange handles.
        super(bindingComponent, root, 3, (View) bindings[2], (LoadErrorBinding) bindings[3], (TitleDescriptionBinding) bindings[4], (InnerRecyclerView) bindings[5], (SmartRefreshLayout) bindings[1]);
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the tags that mapBindings used to find these views, now that they are held as
        // fields.
        this.rootLayout.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // Forces the first pass to apply every visibility even before a state is set; with no
        // state, all four views end up GONE.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        // Pending means this binding has dirty bits, or either included binding has its own
        // pending work.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return this.loadError.hasPendingBindings() || this.loadingView.hasPendingBindings();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 8 alone is enough: mask 10 in executeBindings
            // covers it.
            this.dirtyFlags = 8L;
        }
        this.loadError.invalidateAll();
        this.loadingView.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes by the local field id the registration was made under: 0 is the error layout, 1
        // the load state, 2 the no-data layout. Any other id reports no change.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    return false;
                }
                return onChangeNoDataLayout((TitleDescriptionBinding) object, fieldId);
            }
            return onChangeState((ObservableField) object, fieldId);
        }
        return onChangeErrorLayout((LoadErrorBinding) object, fieldId);
    }

    private boolean onChangeErrorLayout(LoadErrorBinding ErrorLayout, int fieldId) {
        // Only property id 0 counts as a change. Returning true lets the library schedule a
        // rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeNoDataLayout(TitleDescriptionBinding NoDataLayout, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 4 falls outside mask 10, so a no-data layout change alters no visibility here
            // and only leads to a rebind.
            this.dirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeState(ObservableField<LoadState> observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    @Override // com.baidu.car.radio.databinding.FragmentMusicListBinding
    public void setLoadState(ObservableField<LoadState> loadState) {
        // Moves the observer from any earlier field to this one, so that its updates arrive as
        // local field 1.
        updateRegistration(1, loadState);
        this.loadState = loadState;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        // Property 18 is the same id that setVariable routes to this setter.
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passes the owner on, so that the included bindings observe LiveData under the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.loadError.setLifecycleOwner(lifecycleOwner);
        this.loadingView.setLifecycleOwner(lifecycleOwner);
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets fresh bits and is applied by a later pass instead of being lost.
            this.dirtyFlags = 0L;
        }
        ObservableField<LoadState> observableField = this.loadState;
        int loadStateLoadingRoot = 0;
        int loadStateErrorRoot = 0;
        int loadStateEmptyRoot = 0;
        LoadState loadState = null;
        int loadStateFinishRoot = 0;
        // Mask 10 is bit 2 (state) plus bit 8 (invalidate all); only these two recompute the
        // visibilities.
        long dirtyFlags4 = dirtyFlags & 10;
        if (dirtyFlags4 != 0) {
            if (observableField != null) {
                // If the field is null, loadState stays null and all four comparisons below are
                // false.
                loadState = observableField.get();
            }
            boolean loadStateIsLoading = loadState == LoadState.LOADING;
            boolean loadStateIsEmpty = loadState == LoadState.EMPTY;
            boolean loadStateIsError = loadState == LoadState.ERROR;
            boolean loadStateIsFinish = loadState == LoadState.FINISH;
            if (dirtyFlags4 != 0) {
                dirtyFlags = loadStateIsLoading ? dirtyFlags | 32 : dirtyFlags | 16;
            }
            if ((dirtyFlags & 10) != 0) {
                dirtyFlags = loadStateIsEmpty ? dirtyFlags | 2048 : dirtyFlags | 1024;
            }
            if ((dirtyFlags & 10) != 0) {
                dirtyFlags = loadStateIsError ? dirtyFlags | 512 : dirtyFlags | 256;
            }
            if ((dirtyFlags & 10) != 0) {
                dirtyFlags = loadStateIsFinish ? dirtyFlags | 128 : dirtyFlags | 64;
            }
            // Example: ERROR makes the error root VISIBLE and the other three GONE, while FINISH
            // shows only refreshLayout.
            loadStateLoadingRoot = loadStateIsLoading ? View.VISIBLE : View.GONE;
            loadStateEmptyRoot = loadStateIsEmpty ? View.VISIBLE : View.GONE;
            loadStateErrorRoot = loadStateIsError ? View.VISIBLE : View.GONE;
            if (loadStateIsFinish) {
                loadStateFinishRoot = View.VISIBLE;
            } else {
                loadStateFinishRoot = View.GONE;
            }
        }
        if ((dirtyFlags & 10) != 0) {
            // Following the values computed above, emptyView is shown for LOADING and the root of
            // loadingView is shown for EMPTY.
            this.emptyView.setVisibility(loadStateLoadingRoot);
            this.loadError.getRoot().setVisibility(loadStateErrorRoot);
            this.loadingView.getRoot().setVisibility(loadStateEmptyRoot);
            this.refreshLayout.setVisibility(loadStateFinishRoot);
        }
        // The included bindings run their own pending bindings on every pass, after these
        // visibilities are set, whatever the flags say.
        executeBindingsOn(this.loadError);
        executeBindingsOn(this.loadingView);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any id other than 18 returns false, which tells the caller this binding has no such
        // variable.
        if (18 == variableId) {
            setLoadState((ObservableField<LoadState>) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
