/*
 * Binds the daily recommendation screen: the view tree is mapped into five slots, and the loading
 * LiveData of an AudioRecommendViewModel switches between emptyView and the refresh layout. The
 * dirty flags use bit 0x1 for a change in the loading LiveData, 0x2 for a change reported by the
 * title bar, 0x4 for a new view model, and 0x8 for a full refresh. setRecommend stores the model
 * and requests a rebind; executeBindings then reads the model, re-registers the observed LiveData
 * and sets both visibilities. The title is set only on a full refresh.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.car.radio.R;
import com.baidu.car.radio.audio.home.recommend.AudioRecommendViewModel;

/**
 * Fields such as mRecommend, emptyView, refreshLayout and toolbarLayout are declared in
 * HomeRecommendBinding.
 */
public class RecommendFragmentBindingImpl extends HomeRecommendBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    private long mDirtyFlags = -1L;

    static {
        // Slot 0 (root) includes layout_title_bar into slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title_bar"},
            new int[] {3},
            new int[] {R.layout.layout_title_bar});
        // The loading view takes slot 2 and the recycler view slot 4; slot 1 is the tagged refresh
        // layout.
        sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.layout_loading, 2);
            sViewsWithIds.put(R.id.recycler_view, 4);
    }

    public RecommendFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private RecommendFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are observed: field 0 is the loading LiveData and field 1 is the
        // title-bar binding, matching onFieldChange.
        super(bindingComponent, root, 2, (android.view.View) bindings[2], (com.baidu.car.radio.view.InnerRecyclerView) bindings[4]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[1], (com.baidu.car.radio.databinding.TitleBarBinding) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-refresh bit 0x8 is set; because 0x8 is inside the 0xd mask, the
                // first pass still computes the visibilities.
                mDirtyFlags = 8L;
        }
        // The title bar is invalidated as well so it rebinds in full.
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if this binding or the title bar still has changes.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The owner is needed for LiveData observation in this binding; it is also passed to the
        // title bar.
        super.setLifecycleOwner(lifecycleOwner);
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setRecommend(@Nullable AudioRecommendViewModel Recommend) {
        // Stores the model, then sets bit 0x4 so the next pass re-reads its loading LiveData.
        this.mRecommend = Recommend;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // 37 is the same variable id that setVariable routes to this setter.
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is whatever LiveData updateLiveDataRegistration last registered in
                // executeBindings.
                return onChangeLiveData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeToolbarLayout((com.baidu.car.radio.databinding.TitleBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLiveData(androidx.lifecycle.MutableLiveData<Boolean> liveData, int fieldId) {
        // A new value in the loading LiveData (field id 0) sets bit 0x1, which falls inside the
        // 0xd mask and recomputes the visibilities.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbarLayout(TitleBarBinding ToolbarLayout, int fieldId) {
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
            // Snapshot and clear under the lock, so changes during binding are kept for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int refreshLayoutVisibility = 0;
        AudioRecommendViewModel recommend = mRecommend;
        boolean liveLiveDataGet = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> liveLiveData = null;
        int isLoadingViewVISIBLEViewGONE = 0;

        // 0xd covers bits 0x1, 0x4 and 0x8; a title-bar change alone (0x2) skips the visibility
        // work.
        if ((dirtyFlags & 0xdL) != 0) {
                if (recommend != null) {
                    liveLiveData = recommend.getLoading();
                }
                // Registering with a null LiveData drops any earlier observation, so a cleared
                // model stops driving this binding.
                updateLiveDataRegistration(0, liveLiveData);

                if (liveLiveData != null) {
                    // safeUnbox turns a null value into false, so a missing or unset LiveData
                    // counts as not loading.
                    liveLiveDataGet = ViewDataBinding.safeUnbox(liveLiveData.getValue());
                }

                // the loading view shows while loading, the refresh layout otherwise
                isLoadingViewVISIBLEViewGONE = ((liveLiveDataGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                if((dirtyFlags & 0xdL) != 0) {
                    if(liveLiveDataGet) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x100L;
                    }
                }
            // Example: loading true gives emptyView VISIBLE and refreshLayout GONE; a null model
            // gives emptyView GONE and refreshLayout VISIBLE.
            refreshLayoutVisibility = ((liveLiveDataGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.emptyView.setVisibility(isLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.refreshLayout.setVisibility(refreshLayoutVisibility);
        }
        // Runs only on a full refresh.
        if ((dirtyFlags & 0x8L) != 0) {
            this.toolbarLayout.setTitle(getRoot().getResources().getString(R.string.audio_daily_recommend));
        }
        // Runs every pass so the title bar applies its own pending changes.
        executeBindingsOn(toolbarLayout);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 37 is accepted; any other id returns false without changing state.
        if (37 == variableId) {
            setRecommend((AudioRecommendViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
