/*
 * Switches a loading view, an included small error layout and a SmartRefreshLayout on and off from
 * an ObservableField<LoadState>: LOADING shows only the loading view, ERROR only the error layout
 * and FINISH only the refresh layout. setLoadState registers the field in observer slot 1, so a
 * later set() on it reaches onChangeLoadState; both paths set bit 0x2 and request a rebind.
 * executeBindings then takes and clears mDirtyFlags, reads the field once, applies the three
 * visibilities together and runs the included layout's bindings.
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

public class LoadingRefreshBinding extends LoadingRefreshBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots: 0 the FrameLayout root, 1 the refresh layout, 2 the loading view, 3 the
        // inflated layout_load_error_small and 4 the recycler view.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"layout_load_error_small"},
            new int[] {3},
            new int[] {R.layout.layout_load_error_small});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include_loading, 2);
        sViewsWithIds.put(R.id.recycler_view, 4);
    }
    /**
     * Root view of the layout, kept so its tag can be cleared after mapping.
     */
    private final FrameLayout loadingLayout;

    public LoadingRefreshBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LoadingRefreshBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for the included error layout and 1 for the LoadState field,
        // matching onFieldChange.
        super(bindingComponent, root, 2
            , (View) bindings[2]
            , (TextOnlyBinding) bindings[3]
            , (InnerRecyclerView) bindings[4]
            , (SmartRefreshLayout) bindings[1]
            );
        this.loadingLayout = (FrameLayout) bindings[0];
        this.loadingLayout.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is a full refresh and lies in the 0x6 mask, so all three visibilities are
                // recomputed; the included binding is invalidated as well.
                mDirtyFlags = 0x4L;
        }
        loadErrorLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (loadErrorLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLoadState(ObservableField<LoadState> loadState) {
        // Registering before storing replaces the listener on any previously set field, so only
        // the current field's changes trigger a rebind; 18 is the id setVariable routes here.
        updateRegistration(1, loadState);
        this.loadState = loadState;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        loadErrorLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each handler accepts only field id 0, the whole-object change that ObservableField.set
        // reports; the included layout's bit 0x1 is outside the 0x6 mask and leads only to
        // executeBindingsOn.
        switch (localFieldId) {
            case 0 :
                return onChangeLoadErrorSmall((TextOnlyBinding) object, fieldId);
            case 1 :
                return onChangeLoadState((ObservableField<LoadState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoadErrorSmall(TextOnlyBinding LoadErrorSmallLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoadState(ObservableField<LoadState> ObservableLoadState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and zeroed under the lock so a set() during this pass schedules another
        // pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<LoadState> loadState = this.loadState;
        LoadState boxLoadStateGet = null;
        int loadingViewVisibility = View.VISIBLE;
        int errorLayoutVisibility;
        int refreshLayoutVisibility;

        // 0x6 means a new or changed LoadState field or a full refresh.
        if ((dirtyFlags & 0x6L) != 0) {
            if (loadState != null) {
                // read Observable.get()
                boxLoadStateGet = loadState.get();
            }
            // A null field or null value matches none of the three states, so all three views
            // become GONE.
            boolean viewModelLoadStateLoading = boxLoadStateGet == LoadState.LOADING;
            boolean viewModelLoadStateError = boxLoadStateGet == LoadState.ERROR;
            boolean viewModelLoadStateFinished = boxLoadStateGet == LoadState.FINISH;
            // Bits from 0x8 up only record the branch taken on the local copy; nothing below reads
            // them.
            if(viewModelLoadStateLoading) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(viewModelLoadStateError) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(viewModelLoadStateFinished) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            // Example: ERROR gives loading GONE, error layout VISIBLE, refresh layout GONE; FINISH
            // shows only the refresh layout.
            loadingViewVisibility = viewModelLoadStateLoading ? View.VISIBLE : View.GONE;
            errorLayoutVisibility = viewModelLoadStateError ? View.VISIBLE : View.GONE;
            refreshLayoutVisibility = viewModelLoadStateFinished ? View.VISIBLE : View.GONE;
        }
        else {
            refreshLayoutVisibility = View.VISIBLE;
            errorLayoutVisibility = View.VISIBLE;
        }
        // All three are set together, so after a pass at most one of them is visible.
        if ((dirtyFlags & 0x6L) != 0) {
            this.loadingView.setVisibility(loadingViewVisibility);
            this.loadErrorLayout.getRoot().setVisibility(errorLayoutVisibility);
            this.refreshLayout.setVisibility(refreshLayoutVisibility);
        }
        // Runs the included error layout's own pending bindings after this binding's.
        executeBindingsOn(loadErrorLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;    

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (18 == variableId) {
            setLoadState((ObservableField<LoadState>) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
