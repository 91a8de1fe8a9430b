/*
 * Shows a list screen's loading, error, empty and content views based on one observable LoadState.
 * setState, or setVariable with id 18, registers the field as local field 0. After that, both
 * direct calls and later changes to the field set dirty bit 1 and request a rebind.
 * executeBindings reads the state once and makes at most one status view visible. It also switches
 * between the scroll view and the refresh layout depending on whether the state is FINISH. The
 * included error and no-data bindings follow this binding's lifecycle owner, invalidation and
 * pending checks, and are rebound at the end of each pass.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.view.InnerRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class LoadableListBinding extends StatusListBinding {

    /**
     * Eight binding slots. Slot 2, the LinearLayout, hosts the two included layouts, and their
     * bindings land in slots 5 and 6.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Maps ids that carry no binding expression to slots 4 (loading view) and 7 (recycler view),
     * so mapBindings can still find them.
     */
    @Nullable
    private static final SparseIntArray viewIds;

    // views
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    private final NestedScrollView scrollView;
    // variables
    private long mDirtyFlags = -1L;

    static {
        includes = new ViewDataBinding.IncludedLayouts(8);
        includes.setIncludes(2, new String[]{"layout_load_error_large", "dynamic_load_view_no_data"},
                new int[]{5, 6},
                new int[]{R.layout.layout_load_error_large, R.layout.dynamic_load_view_no_data});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.include_loading, 4);
        viewIds.put(R.id.recycler_view, 7);
    }

    public LoadableListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills the eight-slot array that the private
        // constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewIds));
    }

    private LoadableListBinding(DataBindingComponent bindingComponent,
            @NonNull View root, @NonNull Object[] bindings) {
        // The local field count of 3 matches the three ids that onFieldChange handles: 0 for
        // state, 1 for the empty view, 2 for the error view.
        super(bindingComponent, root, 3, (View) bindings[4], (LoadErrorBinding) bindings[5],
                (TitleDescriptionBinding) bindings[6], (LinearLayout) bindings[2], (InnerRecyclerView) bindings[7],
                (SmartRefreshLayout) bindings[3]);

        // Clears the tags that were used to locate views during mapping, now that each view is
        // held in a field.
        mRootView.setTag(null);
        rootLayout = (FrameLayout) bindings[0];
        rootLayout.setTag(null);
        scrollView = (NestedScrollView) bindings[1];
        scrollView.setTag(null);
        refreshLayout.setTag(null);
        setRootTag(root);
        // Sets dirty bit 8 so the first executeBindings pass applies every visibility, even before
        // any state is set.
        invalidateAll();
    }

    /**
     * Only fieldId 0, a whole-object change of the observable field, marks the state dirty. Other
     * property ids return false and cause no rebind.
     */
    private boolean onChangeState(ObservableField<LoadState> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        return true;
    }

    /**
     * Bit 2 is outside the 0x9 mask, so this change does not re-apply visibilities. The pass still
     * rebinds the included layouts.
     */
    private boolean onChangeEmptyView(TitleDescriptionBinding field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        return true;
    }

    private boolean onChangeLoadErrorView(LoadErrorBinding field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        return true;
    }

    @Override
    public void setState(@Nullable ObservableField<LoadState> state) {
        // Registering first makes a later set() on this field route through onFieldChange case 0
        // to bit 1.
        updateRegistration(0, state);
        this.state = state;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // Uses the same id that setVariable accepts, so observers of this binding see the variable
        // change.
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included bindings need the same owner to observe any LiveData they bind.
        errorLayout.setLifecycleOwner(lifecycleOwner);
        noDataLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeState((ObservableField<LoadState>) object, fieldId);
            case 1:
                return onChangeEmptyView((TitleDescriptionBinding) object, fieldId);
            case 2:
                return onChangeLoadErrorView((LoadErrorBinding) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<LoadState> state = this.state;
        LoadState nullableObservableFieldState = null;
        boolean isStateLoading = false;
        boolean isStateEmpty = false;
        boolean isEmptyNullableObservableFieldStateERRORObject = false;
        boolean isStateFinish = false;
        boolean isStateNotFinish = false;
        int stateLoadingVISIBLEGONE = 0;
        int stateEmptyVISIBLEGONE = 0;
        int stateErrorVISIBLEGONE = 0;
        int stateFinishVISIBLEGONE = 0;
        int stateNotFinishVISIBLEGONE = 0;
        // Mask 0x9 is bit 1 (state changed) or bit 8 (full invalidate).
        if ((dirtyFlags & 0x9L) != 0) {
            // read state != null
            nullableObservableFieldState = (state != null ? state.get() : null);

            isStateLoading = (nullableObservableFieldState == LoadState.LOADING);
            isStateEmpty = (nullableObservableFieldState == LoadState.EMPTY);
            isEmptyNullableObservableFieldStateERRORObject = (nullableObservableFieldState == LoadState.ERROR);
            isStateFinish = (nullableObservableFieldState == LoadState.FINISH);
            // A null field or a null value fails every equality test. This test still passes, so
            // the scroll view stays visible and the three status views are hidden.
            isStateNotFinish = (nullableObservableFieldState != LoadState.FINISH);
            if ((dirtyFlags & 0x9L) != 0) {
                dirtyFlags |= isStateLoading ? 0x200L : 0x100L;

            }
            if ((dirtyFlags & 0x9L) != 0) {
                dirtyFlags |= isStateEmpty ? 0x80L : 0x40L;

            }
            if ((dirtyFlags & 0x9L) != 0) {
                dirtyFlags |= isEmptyNullableObservableFieldStateERRORObject ? 0x2000L : 0x1000L;

            }
            if ((dirtyFlags & 0x9L) != 0) {
                dirtyFlags |= isStateFinish ? 0x20L : 0x10L;

            }
            if ((dirtyFlags & 0x9L) != 0) {
                dirtyFlags |= isStateNotFinish ? 0x800L : 0x400L;

            }
            // Example: LOADING gives loadingView VISIBLE, the scroll view VISIBLE, the refresh
            // layout GONE, and the error and no-data views GONE.
            stateLoadingVISIBLEGONE = (isStateLoading) ? View.VISIBLE : View.GONE;
            stateEmptyVISIBLEGONE = (isStateEmpty) ? View.VISIBLE : View.GONE;
            stateErrorVISIBLEGONE = (isEmptyNullableObservableFieldStateERRORObject) ? View.VISIBLE : View.GONE;
            stateFinishVISIBLEGONE = (isStateFinish) ? View.VISIBLE : View.GONE;
            stateNotFinishVISIBLEGONE = (isStateNotFinish) ? View.VISIBLE : View.GONE;
        }
        // Without a state or full-invalidate bit, the previous visibilities are left untouched.
        if ((dirtyFlags & 0x9L) != 0) {
            this.errorLayout.getRoot().setVisibility(stateErrorVISIBLEGONE);
            this.loadingView.setVisibility(stateLoadingVISIBLEGONE);
            this.noDataLayout.getRoot().setVisibility(stateEmptyVISIBLEGONE);
            this.scrollView.setVisibility(stateNotFinishVISIBLEGONE);
            this.refreshLayout.setVisibility(stateFinishVISIBLEGONE);
        }
        // Runs after this binding's own work so that pending changes in the included layouts are
        // applied in the same pass.
        executeBindingsOn(errorLayout);
        executeBindingsOn(noDataLayout);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, replacing any partial bits with the full-rebind bit, which
            // sets off the 0x9 block on the next pass.
            mDirtyFlags = 0x8L;
        }
        errorLayout.invalidateAll();
        noDataLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work when this binding has any dirty bit, or when either included
            // binding does.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (errorLayout.hasPendingBindings()) {
            return true;
        }
        if (noDataLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, so callers can tell that the variable does not belong to
        // this layout.
        if (18 == variableId) {
            setState((ObservableField<LoadState>) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
