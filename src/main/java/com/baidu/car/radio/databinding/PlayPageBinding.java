/*
 * Binds the play page layout and drives its loading, error and content views from an
 * ObservableField<LoadState>. setLoadState, or setVariable with id 17, registers the field as
 * local field 1, sets bit 0x2 and requests a rebind, and later changes to the field come back
 * through onFieldChange and set the same bit. executeBindings reads the current state and shows at
 * most one of the loading view, the included error layout and the refresh layout, and a full
 * invalidation (bit 0x4) also applies the rounded outlines. The included error layout's binding is
 * invalidated, checked and executed together with this one.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.view.InnerRecyclerView;
import com.baidu.car.radio.view.OutlineUtils;
import com.baidu.car.radio.view.PlayView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PlayPageBinding extends PlayListBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The view in slot 3, the container FrameLayout, includes layout_load_error_small, whose
        // binding goes into slot 6 of the ten-slot array.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(3, new String[]{"layout_load_error_small"},
                new int[]{6}, new int[]{R.layout.layout_load_error_small});
        sViewsWithIds = new SparseIntArray();
        // Views found by id: the loading view goes to slot 5, the title to 7, the play button to 8
        // and the recycler view to 9. Slots 1 to 4 are tagged views and slot 0 is the root.
        sViewsWithIds.put(R.id.layout_loading, 5);
        sViewsWithIds.put(R.id.txt_title, 7);
        sViewsWithIds.put(R.id.btn_play, 8);
        sViewsWithIds.put(R.id.recycler_view, 9);
    }

    @NonNull
    private final ConstraintLayout mRoot;
    private long mDirtyFlags;

    public PlayPageBinding(@NonNull final DataBindingComponent bindingComponent,
            @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private PlayPageBinding(final DataBindingComponent bindingComponent, final View root,
            final Object[] bindings) {
        // 2 is the number of observable local fields: 0 for the error layout binding and 1 for the
        // load state.
        super(bindingComponent, root, 2
                , (PlayView) bindings[8]
                , (ImageView) bindings[1]
                , (ImageView) bindings[2]
                , (FrameLayout) bindings[3]
                , (TextOnlyBinding) bindings[6]
                , (View) bindings[5]
                , (InnerRecyclerView) bindings[9]
                , (SmartRefreshLayout) bindings[4]
                , (TextView) bindings[7]);
        this.mDirtyFlags = -1;
        this.imgBackground.setTag(null);
        this.imgForeground.setTag(null);
        this.container.setTag(null);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object,
            final int fieldId) {
        // localFieldId says which registered observable changed. An id with no case returns false,
        // so no rebind is requested.
        switch (localFieldId) {
            case 0:
                return onChangeLoadErrorLayout((TextOnlyBinding) object, fieldId);
            case 1:
                return onChangeLoadState((ObservableField<LoadState>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLoadErrorLayout(final TextOnlyBinding textOnlyBinding,
            final int fieldId) {
        // Field id 0 means the whole observed object changed. Any other id is ignored and returns
        // false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoadState(final ObservableField<LoadState> observable,
            final int fieldId) {
        // Bit 0x2 is the load state bit, which executeBindings tests through the 0x6 mask.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLoadState(@Nullable final ObservableField<LoadState> loadState) {
        // updateRegistration moves the listener from any previous field to the new one, so only
        // the current field triggers onChangeLoadState.
        updateRegistration(1, loadState);
        this.mLoadState = loadState;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies property id 17, the same id that setVariable routes here.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on, so the included error layout's binding uses the same lifecycle
        // owner as this one.
        this.layoutLoadError.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ObservableField<LoadState> loadState = this.mLoadState;
        int loadingVisibility = 0;
        int errorLayoutVisibility = 0;
        int refreshFragmentVisibility = 0;
        // Mask 0x6 covers both the load state bit and the full invalidation bit, so either one
        // recomputes the three visibilities.
        if ((dirtyFlags & 0x6L) != 0) {
            LoadState loadState1 = null;
            // A null field leaves loadState1 null, so all three comparisons are false and all
            // three views become GONE.
            if (loadState != null) {
                // read loadState.get()
                loadState1 = loadState.get();
            }
            boolean loadState_loading = (loadState1) == (LoadState.LOADING);
            boolean loadState_Error = (loadState1) == (LoadState.ERROR);
            boolean loadState_finished = (loadState1) == (LoadState.FINISH);
            // These bits record which branch of each test was taken, but only in the local copy of
            // the flags; mDirtyFlags itself stays unchanged.
            if ((dirtyFlags & 0x6L) != 0) {
                if (loadState_loading) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (loadState_Error) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (loadState_finished) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            // At most one of the three is VISIBLE. Any other LoadState value hides all of them.
            loadingVisibility = loadState_loading ? View.VISIBLE : View.GONE;
            errorLayoutVisibility = loadState_Error ? View.VISIBLE : View.GONE;
            refreshFragmentVisibility = loadState_finished ? View.VISIBLE : View.GONE;
        }
        // Outlines are only applied on a full invalidation
        if ((dirtyFlags & 0x4L) != 0) {
            OutlineUtils
                    .setBottomRoundedOutline(this.imgBackground, this.imgBackground.getResources()
                            .getDimension(R.dimen.home_common_corner_radius));
            OutlineUtils
                    .setBottomRoundedOutline(this.imgForeground, this.imgForeground.getResources()
                            .getDimension(R.dimen.home_common_corner_radius));
            OutlineUtils.setTopRoundedOutline(this.container
                    , this.container.getResources()
                            .getDimension(R.dimen.home_common_corner_radius));
        }
        // Example: setLoadState with a field holding ERROR gives flags 0x2, so the outline block
        // is skipped, the error layout becomes VISIBLE, and the loading view and refresh layout
        // become GONE.
        if ((dirtyFlags & 0x6L) != 0) {
            this.layoutLoadError.getRoot().setVisibility(errorLayoutVisibility);
            this.layoutLoading.setVisibility(loadingVisibility);
            this.refreshLayout.setVisibility(refreshFragmentVisibility);
        }
        // Runs the included layout's pending bindings in the same pass, after this binding's own
        // view updates.
        executeBindingsOn(this.layoutLoadError);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any pending 0x1 or 0x2 bits are replaced. 0x4 still
            // falls inside the 0x6 mask, so the visibilities are recomputed anyway.
            this.mDirtyFlags = 0x4L;
        }
        // The included layout is invalidated as well, so executeBindingsOn rebinds it fully in the
        // same pass.
        this.layoutLoadError.invalidateAll();
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout also counts as pending for this binding.
        if (this.layoutLoadError.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 17 is the only variable accepted here; any other id returns false and changes
        // nothing.
        if (17 == variableId) {
            setLoadState((ObservableField<LoadState>) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
