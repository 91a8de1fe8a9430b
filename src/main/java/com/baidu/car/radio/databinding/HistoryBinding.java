/*
 * Binds the play-history screen and turns load-more on the refresh layout on or off from the view
 * model's edit-mode LiveData. setHistoryViewModel stores the model, sets bit 0x8 and schedules a
 * rebind. executeBindings then reads the model's LiveData, registers it in local slot 2 so its
 * later changes set bit 0x4 through onFieldChange, and applies the negated value. The two included
 * bindings are invalidated, given the lifecycle owner and executed together with this one. Bits:
 * 0x1 title bar, 0x2 load-error binding, 0x4 edit-mode LiveData, 0x8 view model, 0x10 full
 * invalidation.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.car.radio.R;
import com.baidu.car.radio.music.history.MusicPlayHistoryViewModel;
import com.baidu.car.radio.util.ViewBindings;
import com.baidu.car.radio.view.InnerRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HistoryBinding extends HistoryBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ten slots. The bottom layout at slot 1 holds the title bar include (slot 4), and the
        // view flipper at slot 2 holds the load-error include (slot 5). Views found by id fill
        // slots 6 to 9.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1,
                new String[] {"layout_title_bar"},
                new int[] {4},
                new int[] {R.layout.layout_title_bar});
        sIncludes.setIncludes(2,
                new String[] {"layout_load_error_large"},
                new int[] {5},
                new int[] {R.layout.layout_load_error_large});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnDelete, 6);
        sViewsWithIds.put(R.id.btnManage, 7);
        sViewsWithIds.put(R.id.recyclerView, 8);
        sViewsWithIds.put(R.id.viewDeleting, 9);
    }
    private final ConstraintLayout rootLayout;

    public HistoryBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private HistoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local field slots: 0 is the title bar, 1 is the load-error binding and 2 is the
        // edit-mode LiveData registered in executeBindings.
        super(bindingComponent, root, 3
                , (Button) bindings[6]
                , (ToggleButton) bindings[7]
                , (LoadErrorBinding) bindings[5]
                , (TitleBarBinding) bindings[4]
                , (InnerRecyclerView) bindings[8]
                , (SmartRefreshLayout) bindings[3]
                , (RelativeLayout) bindings[1]
                , (ProgressBar) bindings[9]
                , (ViewFlipper) bindings[2]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clears the mapping tags on the tagged containers once their references are held.
        this.refreshLayout.setTag(null);
        this.bottomLayout.setTag(null);
        this.viewFlipper.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full invalidation bit. Both child bindings are invalidated too, so they refresh
                // on the same pass.
                mDirtyFlags = 0x10L;
        }
        titleBar.invalidateAll();
        manageViewModel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        if (manageViewModel.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    private boolean onTitleBarChanged(TitleBarBinding titleBar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onManageChanged(LoadErrorBinding manageViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Reached when the LiveData registered in slot 2 changes value. It sets 0x4 so executeBindings
     * reads the value again.
     */
    private boolean onLoadingChanged(androidx.lifecycle.MutableLiveData<Boolean> loading, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleBar.setLifecycleOwner(lifecycleOwner);
        // The owner also matters for slot 2: data binding observes a LiveData only while a
        // lifecycle owner is set, so without one, edit-mode changes trigger no rebind.
        manageViewModel.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTitleBarChanged((TitleBarBinding) object, fieldId);
            case 1 :
                return onManageChanged((LoadErrorBinding) object, fieldId);
            case 2 :
                return onLoadingChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setHistoryViewModel(MusicPlayHistoryViewModel HistoryViewModel) {
        // The model itself is not registered as an observable; only its edit-mode LiveData is,
        // during the next executeBindings.
        this.mHistoryViewModel = HistoryViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean loadMoreEnabled = false;
        MusicPlayHistoryViewModel historyViewModel = mHistoryViewModel;
        // Mask 0x1c covers a LiveData change, a new model or a full invalidation.
        long editModeDirty = dirtyFlags & 0x1cL;
        if (editModeDirty != 0) {
            androidx.lifecycle.MutableLiveData<Boolean> historyViewModelEditModeLiveData;
            if (historyViewModel != null) {
                historyViewModelEditModeLiveData = historyViewModel.getEditModeLiveData();
            } else {
                historyViewModelEditModeLiveData = null;
            }
            // Replaces any earlier registration in slot 2, so swapping models stops listening to
            // the old LiveData. A null LiveData just clears the slot.
            updateLiveDataRegistration(2, historyViewModelEditModeLiveData);
            // load more is only enabled outside of edit mode
            loadMoreEnabled = ViewDataBinding.safeUnbox(Boolean.valueOf(!ViewDataBinding.safeUnbox(
                    historyViewModelEditModeLiveData != null ? historyViewModelEditModeLiveData.getValue() : null)));
        }
        // The title depends on no variable, so it is set only on a full invalidation.
        if ((dirtyFlags & 0x10L) != 0) {
                this.titleBar.setTitle(getRoot().getResources().getString(R.string.play_history));
        }

        // Example: a LiveData holding true gives loadMoreEnabled false. A null model, a null
        // LiveData or a null value unboxes to false, so load more is enabled.
        if (editModeDirty != 0) {
                ViewBindings.setLoadMoreEnabled(this.refreshLayout, loadMoreEnabled);
        }
        // The child bindings run after this binding's own views are updated.
        executeBindingsOn(titleBar);
        executeBindingsOn(manageViewModel);
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 37 is accepted; it is the same id setHistoryViewModel notifies.
        if (37 == variableId) {
            setHistoryViewModel((MusicPlayHistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
