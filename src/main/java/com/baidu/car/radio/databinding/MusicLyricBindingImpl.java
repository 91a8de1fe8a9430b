/*
 * Shows at most one of four lyric views, chosen by the LyricLoadState in the view model's
 * LiveData. setViewModel stores the model and marks it dirty. executeBindings then fetches
 * getLyricState(), observes that LiveData as local field 0 and sets each view's visibility from
 * its current value. Each later value of the LiveData comes back through onFieldChange, sets bit 1
 * and triggers another pass. dirtyFlags is guarded by synchronized (this) and cleared at the start
 * of every pass.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.view.lyric.LyricView;
import com.baidu.car.radio.play.music.LyricLoadState;
import com.baidu.car.radio.play.music.MusicLyricViewModel;

public class MusicLyricBindingImpl extends MusicLyricBinding {
    /**
     * No included layouts: every view is found either by id or by binding tag.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bits: 1 lyric-state LiveData changed, 2 view model set, 4 full invalidation.
     */
    private long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // The loading, empty and error views are found by id at slots 2, 3 and 4, while the lyric
        // view at slot 1 and the root at slot 0 come from binding tags.
        sparseIntArray.put(R.id.layout_loading, 2);
        sViewsWithIds.put(R.id.layout_empty, 3);
        sViewsWithIds.put(R.id.layout_error, 4);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // There are no included bindings, so only this object's flags count.
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone is enough, since mask 7 in executeBindings includes it and the next pass
            // recomputes everything.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    public MusicLyricBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private MusicLyricBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (ConstraintLayout) bindings[0], (View) bindings[3], (View) bindings[4], (View) bindings[2], (LyricView) bindings[1]);
        // This -1 is overwritten with 4 by the invalidateAll call at the end of this constructor.
        this.dirtyFlags = -1;
        this.rootLayout.setTag(null);
        this.lyricView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the lyric-state LiveData, is ever registered, so any other id
        // reports no change.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModelData((LiveData) object, fieldId);
    }

    private boolean onChangeViewModelData(LiveData<LyricLoadState> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override // com.baidu.car.radio.databinding.MusicLyricBinding
    public void setViewModel(MusicLyricViewModel viewModel) {
        // The view model itself is not observed; only the LiveData it returns is, and only once
        // the next pass registers it.
        this.mViewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        // Property 37 is the id that setVariable maps to this setter.
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        int viewModelDataViewGONEEmpty;
        int viewModelDataViewGONELoading;
        int viewModelDataViewGONEError;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MusicLyricViewModel viewModel = this.mViewModel;
        LyricLoadState viewModelDataValue = null;
        int viewModelDataViewVISIBILITY = 0;
        // Mask 7 covers all three dirty bits; if none of them is set, no visibility is touched.
        if ((dirtyFlags & 7) != 0) {
            // A null view model gives a null LiveData, which clears the registration at slot 0 and
            // leaves the value null, so every view goes GONE.
            LiveData<LyricLoadState> viewModelData = viewModel != null ? viewModel.getLyricState() : null;
            // Changes to this LiveData reach onFieldChange only while the binding has a lifecycle
            // owner.
            updateLiveDataRegistration(0, viewModelData);
            if (viewModelData != null) {
                viewModelDataValue = viewModelData.getValue();
            }
            // Each flag is 1 when the value equals its state, so at most one of the four can be 1.
            int viewModelDataViewVISIBILITY2 = viewModelDataValue == LyricLoadState.LOADING ? 1 : 0;
            int viewModelDataViewVISIBILITY3 = viewModelDataValue == LyricLoadState.LOADED ? 1 : 0;
            int viewModelDataViewVISIBILITY4 = viewModelDataValue == LyricLoadState.ERROR ? 1 : 0;
            int viewModelDataViewVISIBILITY5 = viewModelDataValue == LyricLoadState.EMPTY ? 1 : 0;
            if ((dirtyFlags & 7) != 0) {
                dirtyFlags |= viewModelDataViewVISIBILITY2 != 0 ? 64 : 32;
            }
            if ((dirtyFlags & 7) != 0) {
                dirtyFlags |= viewModelDataViewVISIBILITY3 != 0 ? 256 : 128;
            }
            if ((dirtyFlags & 7) != 0) {
                dirtyFlags |= viewModelDataViewVISIBILITY4 != 0 ? 16 : 8;
            }
            if ((dirtyFlags & 7) != 0) {
                dirtyFlags |= viewModelDataViewVISIBILITY5 != 0 ? 1024 : 512;
            }
            // Example: LOADING makes loadingView VISIBLE and the others GONE, LOADED shows only
            // lyricView, and EMPTY shows only emptyView.
            viewModelDataViewGONEEmpty = viewModelDataViewVISIBILITY2 != 0 ? View.VISIBLE : View.GONE;
            viewModelDataViewGONELoading = viewModelDataViewVISIBILITY3 != 0 ? View.VISIBLE : View.GONE;
            viewModelDataViewGONEError = viewModelDataViewVISIBILITY4 != 0 ? View.VISIBLE : View.GONE;
            if (viewModelDataViewVISIBILITY5 != 0) {
                viewModelDataViewVISIBILITY = View.VISIBLE;
            } else {
                viewModelDataViewVISIBILITY = View.GONE;
            }
        } else {
            // These defaults are never applied, because the setVisibility calls below test the
            // same mask.
            viewModelDataViewGONEEmpty = 0;
            viewModelDataViewGONELoading = 0;
            viewModelDataViewGONEError = 0;
        }
        if ((dirtyFlags & 7) != 0) {
            this.emptyView.setVisibility(viewModelDataViewVISIBILITY);
            this.errorView.setVisibility(viewModelDataViewGONEError);
            this.loadingView.setVisibility(viewModelDataViewGONEEmpty);
            this.lyricView.setVisibility(viewModelDataViewGONELoading);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 37 is accepted; any other id returns false.
        if (37 == variableId) {
            setViewModel((MusicLyricViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
