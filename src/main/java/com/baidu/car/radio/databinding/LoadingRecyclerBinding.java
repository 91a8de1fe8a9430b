/*
 * Sets which parts of a list screen are visible from an observable LoadState: a loading view, an
 * error include, a no-data include, a scroll view, and the refresh layout around the list.
 * setLoadState registers the observable in field slot 0 and sets bit 0x1, and later value changes
 * arrive through onFieldChange and set the same bit. executeBindings copies and clears the dirty
 * bits under the lock and reads the state once. It then sets each view's visibility and finally
 * runs the two included bindings in the same pass.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.view.InnerRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class LoadingRecyclerBinding extends LoadingRecyclerBindingBase {

    // Views with id & tag.

    private static final ViewDataBinding.IncludedLayouts includes;
    static {
        // Eight slots in all; slot 2, the content LinearLayout, holds two included layouts whose
        // bindings land in slots 5 and 6.
        includes = new ViewDataBinding.IncludedLayouts(8);
        includes.setIncludes(2, new String[] {"layout_load_error_large", "dynamic_search_no_data"}
                , new int[] {5, 6}, new int[] { R.layout.layout_load_error_large, R.layout.dynamic_search_no_data});
    }
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // Only the loading view and the recycler are mapped by id; the remaining slots are the
        // tagged views whose tags the constructor clears.
        viewsWithIds.put(R.id.include_loading, 4);
        viewsWithIds.put(R.id.recycler_view, 7);
    }
    // views
    private final FrameLayout rootFrame;
    private final NestedScrollView scrollView;

    public LoadingRecyclerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }

    private LoadingRecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 3 as the observed-field count: slot 0 for loadState, and slots 1 and 2 for the
        // no-data and error includes, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (View) bindings[4]
            , (LoadErrorBinding) bindings[5]
            , (IconTextBinding) bindings[6]
            , (LinearLayout) bindings[2]
            , (InnerRecyclerView) bindings[7]
            , (SmartRefreshLayout) bindings[3]
        );
        this.contentLayout.setTag(null);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.scrollView = (NestedScrollView) bindings[1];
        this.scrollView.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 marks a full invalidate; executeBindings tests the mask 0x9, so both a full
                // invalidate and a loadState change recompute visibility.
                mDirtyFlags = 0x8L;
        }
        // Each included binding keeps its own dirty flags, so it must be invalidated separately.
        loadErrorBinding.invalidateAll();
        noDataBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include also counts, because executeBindings runs both of them.
        if (loadErrorBinding.hasPendingBindings()) {
            return true;
        }
        if (noDataBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the loadState observable set by setLoadState; slots 1 and 2 carry the included
        // bindings.
        switch (localFieldId) {
            case 0 :
                return onChangeLoadState((ObservableField<LoadState>) object, fieldId);
            case 1 :
                return onChangeNoDataBinding((IconTextBinding) object, fieldId);
            case 2 :
                return onChangeLoadErrorBinding((LoadErrorBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoadErrorBinding(LoadErrorBinding object, int fieldId) {
        switch (fieldId) {
            // Field id 0 means the whole include changed; bit 0x4 keeps hasPendingBindings true
            // until the next pass, which re-runs the include through executeBindingsOn.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeNoDataBinding(IconTextBinding TitleDescriptionBinding, int fieldId) {
        switch (fieldId) {
            // Same handling as the error include, using bit 0x2 for the no-data include.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeLoadState(ObservableField<LoadState> LoadState, int fieldId) {
        switch (fieldId) {
            // A new value in the observed LoadState sets 0x1, which the 0x9 mask in
            // executeBindings picks up.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLoadState(ObservableField<LoadState> loadState) {
        // updateRegistration moves the observer in slot 0 from the previous field to the new one,
        // so only the current field schedules rebinds; passing null just unregisters.
        updateRegistration(0, loadState);
        this.loadState = loadState;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners with the same variable id that setVariable accepts.
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both includes get the same lifecycle owner as this binding.
        loadErrorBinding.setLifecycleOwner(lifecycleOwner);
        noDataBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change during this pass sets a fresh bit and
        // schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<LoadState> loadState = this.loadState;
        int loadingVisibility = 0;
        int emptyVisibility = 0;
        int errorVisibility = 0;
        int finishVisibility = 0;
        int scrollVisibility = 0;
        LoadState loadStateValue = null;
        boolean loadStateLoading = false;
        boolean loadStateEmpty = false;
        boolean loadStateError = false;
        boolean loadStateFinish = false;
        boolean loadStateNotFinish = false;

        if ((dirtyFlags & 0x9L) != 0) {
            // A null observable leaves the value null, which matches no state except not-FINISH,
            // so only the scroll view is shown.
            if (loadState != null) {
                loadStateValue = loadState.get();
            }

            loadStateLoading = loadStateValue == LoadState.LOADING;
            loadStateEmpty = loadStateValue == LoadState.EMPTY;
            loadStateError = loadStateValue == LoadState.ERROR;
            loadStateFinish = loadStateValue == LoadState.FINISH;
            loadStateNotFinish = loadStateValue != LoadState.FINISH;

            if((dirtyFlags & 0x9L) != 0) {
                if(loadStateLoading) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x9L) != 0) {
                if(loadStateEmpty) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x9L) != 0) {
                if(loadStateError) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0x9L) != 0) {
                if(loadStateFinish) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x9L) != 0) {
                if(loadStateNotFinish) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
                // For example, LOADING makes the loading view and the scroll view VISIBLE and the
                // error, no-data and refresh views GONE. FINISH hides everything except the
                // refresh layout.
                loadingVisibility = loadStateLoading ? View.VISIBLE : View.GONE;
                emptyVisibility = loadStateEmpty ? View.VISIBLE : View.GONE;
                errorVisibility = loadStateError ? View.VISIBLE : View.GONE;
                finishVisibility = loadStateFinish ? View.VISIBLE : View.GONE;
                scrollVisibility = loadStateNotFinish ? View.VISIBLE : View.GONE;
        }
        // Views are only touched when a state bit or a full-invalidate bit is set, so a pass
        // caused only by an include change leaves the visibilities as they are.
        if ((dirtyFlags & 0x9L) != 0) {
            this.loadingView.setVisibility(loadingVisibility);
            this.loadErrorBinding.getRoot().setVisibility(errorVisibility);
            this.noDataBinding.getRoot().setVisibility(emptyVisibility);
            this.scrollView.setVisibility(scrollVisibility);
            this.refreshLayout.setVisibility(finishVisibility);
        }
        // Runs each include's own pending bindings after this binding's, within the same pass.
        executeBindingsOn(loadErrorBinding);
        executeBindingsOn(noDataBinding);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the loadState id is accepted; any other id returns false and changes nothing.
        if (18 == variableId) {
            setLoadState((ObservableField<LoadState>) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
