/*
 * Shows at most one of three views of a home list from the HomeAudioViewModel's LoadState
 * LiveData: the loading view while LOADING, the included large error layout while ERROR, and the
 * RecyclerView only at FINISH. setHomeViewModel and LiveData changes set bits in mDirtyFlags (0x1
 * included layout changed, 0x2 load state changed, 0x4 new view model, 0x8 full refresh) and
 * request a rebind. executeBindings takes and clears the bits, re-reads and re-registers the
 * LiveData in observer slot 1 and sets all three visibilities together. LiveData changes arrive
 * only once a lifecycle owner is set, which is also forwarded to the included layout.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.audio.home.HomeAudioViewModel;
import com.baidu.car.radio.common.business.status.LoadState;

public class HomeListBinding extends HomeListBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four slots: 0 the root, 1 the RecyclerView, 2 the loading view and 3 the inflated
        // layout_load_error_large.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"layout_load_error_large"},
            new int[] {3},
            new int[] {R.layout.layout_load_error_large});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_loading, 2);
    }

    public HomeListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private HomeListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for the included error layout and 1 for the LoadState LiveData,
        // matching onFieldChange.
        super(bindingComponent, root, 2
            , (ConstraintLayout) bindings[0]
            , (LoadErrorBinding) bindings[3]
            , (View) bindings[2]
            , (RecyclerView) bindings[1]
            );
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 falls in the 0xe mask, so every visibility is recomputed; the included
                // binding is invalidated with it.
                mDirtyFlags = 0x8L;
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
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        loadErrorLayout.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public void setHomeViewModel(HomeAudioViewModel Home) {
        this.viewModel = Home;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLoadErrorLarge((LoadErrorBinding) object, fieldId);
            case 1 :
                return onChangeLoadState((LiveData<LoadState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoadErrorLarge(LoadErrorBinding LoadErrorLargeLayout, int fieldId) {
        // Only field id 0, a whole-object change, counts; the 0x1 bit set here is outside 0xe and
        // leads only to executeBindingsOn.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoadState(LiveData<LoadState> viewModelLoadState, int fieldId) {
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
        // Taking and zeroing the flags under the lock keeps changes that arrive mid-pass for the
        // next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HomeAudioViewModel home = this.viewModel;
        int errorLayoutVisibility = View.VISIBLE;
        int recyclerViewVisibility;
        int loadingViewVisibility;

        // 0xe means a LoadState change, a new view model or a full refresh.
        if ((dirtyFlags & 0xeL) != 0) {
            LoadState homeViewModelLoadStateGet = null;
            LiveData<LoadState> boxHomeViewModelLoadState = null;
            if (home != null) {
                // read HomeViewModel.loadState
                boxHomeViewModelLoadState = home.getLoadState();
            }
            // Re-registering each pass moves the observer to the current LiveData, or drops it
            // when the view model is null.
            updateLiveDataRegistration(1, boxHomeViewModelLoadState);

            if (boxHomeViewModelLoadState != null) {
                homeViewModelLoadStateGet = boxHomeViewModelLoadState.getValue();
            }
            // A null state, from no view model or an unset LiveData, is neither FINISH, LOADING
            // nor ERROR, so all three views become GONE.
            boolean notFinished = homeViewModelLoadStateGet != LoadState.FINISH;
            boolean loading = homeViewModelLoadStateGet == LoadState.LOADING;
            boolean error = homeViewModelLoadStateGet == LoadState.ERROR;
            // Bits from 0x10 up are set only on this local copy to record the branch taken;
            // nothing below reads them.
            if(notFinished) {
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x100L;
            }
            if((dirtyFlags & 0xeL) != 0) {
                if(loading) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0xeL) != 0) {
                if(error) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            // Example: LOADING gives recycler GONE, loading view VISIBLE, error layout GONE;
            // FINISH gives recycler VISIBLE and both others GONE.
            recyclerViewVisibility = notFinished ? View.GONE : View.VISIBLE;
            loadingViewVisibility = loading ? View.VISIBLE : View.GONE;
            if (!error) {
                errorLayoutVisibility = View.GONE;
            }
        }
        else {
            recyclerViewVisibility = View.VISIBLE;
            loadingViewVisibility = View.VISIBLE;
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // All three are set in one step so the views never disagree about the current state.
            this.loadErrorLayout.getRoot().setVisibility(errorLayoutVisibility);
            this.loadingView.setVisibility(loadingViewVisibility);
            this.recyclerView.setVisibility(recyclerViewVisibility);
        }
        // Runs the included error layout's pending bindings after this binding's.
        executeBindingsOn(loadErrorLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;    

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (37 == variableId) {
            setHomeViewModel((HomeAudioViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
