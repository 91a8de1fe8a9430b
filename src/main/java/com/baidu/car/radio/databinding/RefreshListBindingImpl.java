/*
 * Concrete binding that maps an observable LoadState onto which of three views is visible: the
 * error layout for ERROR, the content view for LOADING and the refresh layout for FINISH. setState
 * registers the observable, so later set() calls also mark the state dirty. executeBindings reads
 * the state once per pass under the 0x5 mask. The included error binding shares invalidation,
 * pending checks, the lifecycle owner and each bind pass with this one.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.view.InnerRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RefreshListBindingImpl extends RefreshListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots: root 0, refresh layout 1 (found by binding tag), layout_loading 2, the
        // included error binding 3 and recycler_view 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0
            , new String[] {"layout_load_error_large"}
            , new int[] {3}
            , new int[] {R.layout.layout_load_error_large});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_loading, 2);
        sViewsWithIds.put(R.id.recycler_view, 4);
    }
    private final FrameLayout rootLayout;

    public RefreshListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RefreshListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field 0 carries state changes and local field 1 carries error binding changes, as
        // dispatched in onFieldChange.
        super(bindingComponent, root, 2
            , (LoadErrorBinding) bindings[3]
            , (View) bindings[2]
            , (InnerRecyclerView) bindings[4]
            , (SmartRefreshLayout) bindings[1]
            );
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the binding tags left on the root and the refresh layout after mapping.
        this.rootLayout.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full rebind replaces pending bits with 0x4 and also invalidates the nested
                // error binding.
                mDirtyFlags = 0x4L;
        }
        errorInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work inside the nested error binding also makes this binding report pending.
        if (errorInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        errorInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeState((androidx.databinding.ObservableField<LoadState>) object, fieldId);
            case 1 :
                return onChangeErrorInclude((LoadErrorBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeState(androidx.databinding.ObservableField<LoadState> State, int fieldId) {
        // Only whole-object change id 0 raises 0x1, the state bit. Other ids return false, so no
        // rebind is requested.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeErrorInclude(LoadErrorBinding ErrorInclude, int fieldId) {
        // Error binding changes raise 0x2, which is outside the 0x5 mask, so only the nested
        // binding's own pass reacts to them.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<LoadState> state = this.state;
        int stateCompatInt0 = 0;
        boolean stateERRORJavaLangObjectNull = false;
        boolean stateFINISHJavaLangObjectNull = false;
        boolean stateLOADINGJavaLangObjectNull = false;
        int stateCompatInt1 = 0;
        LoadState stateGet = null;
        int stateCompatInt2 = 0;

        // Mask 0x5 means a state change or a full rebind. With a null observable, stateGet stays
        // null, every comparison is false and all three views become GONE.
        if ((dirtyFlags & 0x5L) != 0) {


                if (state != null) {
                    // read state.get()
                    stateGet = state.get();
                }
                // read state.get() == LoadState.ERROR
                stateERRORJavaLangObjectNull = (stateGet) == (LoadState.ERROR);
                // read state.get() == LoadState.FINISH
                stateFINISHJavaLangObjectNull = (stateGet) == (LoadState.FINISH);
                // read state.get() == LoadState.LOADING
                stateLOADINGJavaLangObjectNull = (stateGet) == (LoadState.LOADING);
            if((dirtyFlags & 0x5L) != 0) {
                if(stateERRORJavaLangObjectNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(stateFINISHJavaLangObjectNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(stateLOADINGJavaLangObjectNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read stateERRORJavaLangObjectNull ? View.VISIBLE : View.GONE
                stateCompatInt0 = ((stateERRORJavaLangObjectNull) ? (View.VISIBLE) : (View.GONE));
                // read stateFINISHJavaLangObjectNull ? View.VISIBLE : View.GONE
                stateCompatInt1 = ((stateFINISHJavaLangObjectNull) ? (View.VISIBLE) : (View.GONE));
                // read stateLOADINGJavaLangObjectNull ? View.VISIBLE : View.GONE
                stateCompatInt2 = ((stateLOADINGJavaLangObjectNull) ? (View.VISIBLE) : (View.GONE));
        }
        // Example: FINISH makes refreshLayout VISIBLE and leaves the error root and contentView
        // GONE. A null state, or one other than these three, hides all three views.
        if ((dirtyFlags & 0x5L) != 0) {

            this.errorInclude.getRoot().setVisibility(stateCompatInt0);
            this.contentView.setVisibility(stateCompatInt2);
            this.refreshLayout.setVisibility(stateCompatInt1);
        }
        // This runs on every pass, even when only 0x2 was set, so the error layout's own bindings
        // stay current.
        executeBindingsOn(this.errorInclude);
    }

    @Override
    public void setState(androidx.databinding.ObservableField<LoadState> State) {
        // Moves the change listener to the new observable under local field 0.
        updateRegistration(0, State);
        this.state = State;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Id 17 is the one setVariable accepts for state.
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    // 0x1L: state changed, 0x2L: errorInclude changed, 0x4L: full rebind;
    // higher bits record which branch each state comparison took
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (17 == variableId) {
            setState((androidx.databinding.ObservableField<LoadState>) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
