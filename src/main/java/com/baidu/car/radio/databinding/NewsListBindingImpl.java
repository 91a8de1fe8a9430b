/*
 * Shows at most one of a loading view, an included error layout and a news RecyclerView, chosen by
 * the load state that a NewsViewModel holds in a MutableLiveData. A new view model, a LiveData
 * change, an include change or invalidateAll each set a bit in mDirtyFlags and request a rebind.
 * executeBindings swaps the bits out under the lock, re-reads the state when bit 0x2, 0x4 or 0x8
 * is set, and writes the three visibilities together. Lifecycle owner, invalidation and pending
 * work are passed on to the error include.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.home.news.NewsViewModel;

public class NewsListBindingImpl extends NewsListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bits: 0x1 load-error include, 0x2 load-state data, 0x4 view model, 0x8 full rebind. Bits
     * 0x10 to 0x200 are set only inside executeBindings() to record branches.
     */
    private long mDirtyFlags = -1L;

    static {
        // Slot 0 is the root layout holding the error include in slot 3; layout_loading is found
        // by id into slot 2, and slot 1 becomes the list.
        sIncludes.setIncludes(0, new String[]{"layout_load_error_large"}, new int[]{3},
                new int[]{R.layout.layout_load_error_large});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_loading, 2);
    }

    public NewsListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private NewsListBindingImpl(DataBindingComponent bindingComponent, View root,
                                Object[] bindings) {

        // Two observed local fields, matching onFieldChange: 0 is the error include and 1 is the
        // MutableLiveData of the load state.
        super(bindingComponent, root, 2, (ConstraintLayout) bindings[0], (LoadErrorBinding) bindings[3], (View) bindings[2], (RecyclerView) bindings[1]);
        this.rootLayout.setTag(null);
        this.newsList.setTag(null);
        setRootTag(root);
        // Leaves only bit 0x8 set in place of the initial -1; it falls inside 0xe, so the first
        // executeBindings reads the state and sets all three views.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onLoadErrorChanged((LoadErrorBinding) object, fieldId);
            case 1:
                // A true result tells the base class the change matters, which schedules a rebind;
                // unknown ids return false.
                return onLoadStateChanged((androidx.lifecycle.MutableLiveData<LoadState>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Without a lifecycle owner the include's LiveData registrations are not observed, so the
        // include receives the same owner.
        loadErrorLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The bits are taken and zeroed in one locked step, so a bit set during the writes below
        // survives for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        NewsViewModel viewModel = mViewModel;
        // Example: a fresh view model sets 0x4, and 0x4 & 0xe is 0x4, so the state is re-read; a
        // change reported only by the include sets 0x1, which this mask ignores.
        long loadStateFlags = dirtyFlags & 0xeL;
        int loadErrorVisibility = 0;
        int loadingViewVisibility;
        int newsListVisibility;

        if (loadStateFlags != 0L) {
            androidx.lifecycle.MutableLiveData<LoadState> loadStateData = null;
            LoadState loadState = null;
            if (viewModel != null) {
                loadStateData = viewModel.getLoadState();
            }
            // Makes field 1 observe the model's current MutableLiveData, replacing the earlier
            // one; passing null when there is no model removes the observer.
            updateLiveDataRegistration(1, loadStateData);
            if (loadStateData != null) {
                loadState = loadStateData.getValue();
            }

            // LOADING, ERROR and FINISH each show one view; a null state or any other value hides
            // all three.
            boolean loadStateLoading = loadState == LoadState.LOADING;
            boolean loadStateError = loadState == LoadState.ERROR;
            boolean loadStateFinish = loadState == LoadState.FINISH;
            if (loadStateFlags != 0L) {
                if (loadStateLoading) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0xeL) != 0L) {
                if (loadStateError) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0xeL) != 0L) {
                if (loadStateFinish) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }

            loadingViewVisibility = loadStateLoading ? View.VISIBLE : View.GONE;
            loadErrorVisibility = loadStateError ? View.VISIBLE : View.GONE;
            newsListVisibility = loadStateFinish ? View.VISIBLE : View.GONE;
        } else {
            // Not applied to views, because the writes below check the same 0xe mask.
            loadingViewVisibility = 0;
            newsListVisibility = 0;
        }
        if ((dirtyFlags & 0xeL) != 0L) {
            this.loadErrorLayout.getRoot().setVisibility(loadErrorVisibility);
            this.loadingView.setVisibility(loadingViewVisibility);
            this.newsList.setVisibility(newsListVisibility);
        }
        // The include's pending bindings run in this pass whatever bits were set here.
        executeBindingsOn(loadErrorLayout);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the pending bits rather than OR-ing them; 0x8 alone drives a full
            // recompute.
            mDirtyFlags = 0x8L;
        }
        loadErrorLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }

        if (loadErrorLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(NewsViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // Id 37 is the one matched in setVariable; bit 0x4 makes the next pass call getLoadState()
        // on the new model and observe its result.
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    private boolean onLoadErrorChanged(LoadErrorBinding LoadError, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onLoadStateChanged(
            androidx.lifecycle.MutableLiveData<LoadState> LoadState,
            int fieldId
    ) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Other ids return false with no change; a value that is not a NewsViewModel under id 37
        // fails the cast.
        if (37 == variableId) {
            setViewModel((NewsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
