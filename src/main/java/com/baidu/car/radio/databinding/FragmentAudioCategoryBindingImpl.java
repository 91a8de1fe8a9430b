/*
 * Sets the visibility of contentView, the included small error layout and the SmartRefreshLayout
 * from two LiveData of a CategoryAlbumsViewModel: getLoading and getRefreshing. setCategory or a
 * LiveData change sets bits in mDirtyFlags (0x1 loading changed, 0x2 included layout changed, 0x4
 * refreshing changed, 0x8 new category, 0x10 full refresh) and requests a rebind. executeBindings
 * then takes and clears those bits, re-reads both LiveData, re-registers them in observer slots 0
 * and 2, and applies only the visibilities whose inputs changed. LiveData changes reach this
 * binding only once a lifecycle owner is set, and the owner is forwarded to the included layout.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.baidu.car.radio.R;
import com.baidu.car.radio.audio.categories.CategoryAlbumsViewModel;
import com.baidu.car.radio.view.InnerRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FragmentAudioCategoryBindingImpl extends FragmentAudioCategoryBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The bindings array is 5 long; index 3 is filled by inflating layout_load_error_small
        // inside the view at index 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"layout_load_error_small"},
            new int[] {3},
            new int[] {R.layout.layout_load_error_small});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_loading, 2);
        sViewsWithIds.put(R.id.recycler_view, 4);
    }

    public FragmentAudioCategoryBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentAudioCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots: 0 for the loading LiveData, 1 for the included error layout, 2
        // for the refreshing LiveData, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (ConstraintLayout) bindings[0]
            , (TextOnlyBinding) bindings[3]
            , (View) bindings[2]
            , (InnerRecyclerView) bindings[4]
            , (SmartRefreshLayout) bindings[1]
            );
        this.rootLayout.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask used in executeBindings (0x19, 0x1c, 0x1d), so all
                // three visibilities are recomputed; the included binding is invalidated too so it
                // rebinds along with this one.
                mDirtyFlags = 0x10L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The included layout can have pending work even when this binding has none.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleBar.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public void setCategory(CategoryAlbumsViewModel Category) {
        this.category = Category;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each handler only sets its dirty bit and returns true so a rebind is scheduled; an
        // unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeLoadingFlag((LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeLoadErrorSmall((TextOnlyBinding) object, fieldId);
            case 2 :
                return onChangeErrorFlag((LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoadingFlag(LiveData<java.lang.Boolean> ViewModelLoadingFlag, int fieldId) {
        // Only field id 0, a whole-object change as a LiveData update reports, counts; other ids
        // return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoadErrorSmall(TextOnlyBinding LoadErrorSmallLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeErrorFlag(LiveData<java.lang.Boolean> ViewModelErrorFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing mDirtyFlags under the lock lets changes that arrive during this pass
        // set fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CategoryAlbumsViewModel category = this.category;
        java.lang.Boolean viewModelErrorFlagGet = null;
        LiveData<java.lang.Boolean> viewModelErrorFlag = null;
        boolean loading;
        int contentViewVisibility;
        boolean error;
        int errorLayoutVisibility;

        // 0x1d is every input of the refresh layout: loading change, refreshing change, new
        // category or full refresh; an included-layout change alone (0x2) skips to
        // executeBindingsOn.
        if ((dirtyFlags & 0x1dL) != 0) {
            LiveData<java.lang.Boolean> viewModelLoadingFlag = null;
            if (category != null) {
                // read ViewModel.loadingFlag
                viewModelLoadingFlag = category.getLoading();
            }
            // Re-registering each pass moves the observer from an old LiveData to the current one,
            // or drops it when the category is null.
            updateLiveDataRegistration(0, viewModelLoadingFlag);
            // safeUnbox turns a null LiveData or null value into false, so a missing category
            // counts as not loading.
            loading = ViewDataBinding.safeUnbox(viewModelLoadingFlag != null ? viewModelLoadingFlag.getValue() : null);
            if(loading) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
            if((dirtyFlags & 0x19L) != 0) {
                if(loading) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            // With inputs changed, contentView is GONE when not loading and VISIBLE when loading;
            // e.g. a new category with loading true gives VISIBLE, with loading false gives GONE.
            contentViewVisibility = ((dirtyFlags & 0x19L) != 0 && !loading) ? View.GONE : View.VISIBLE;

            // Only a refreshing change, a new category or a full refresh (0x1c) re-read the
            // refreshing flag here; otherwise error starts out false.
            if ((dirtyFlags & 0x1cL) != 0) {
                if (category != null) {
                    // read ViewModel.errorFlag
                    viewModelErrorFlag = category.getRefreshing();
                }
                updateLiveDataRegistration(2, viewModelErrorFlag);
                if (viewModelErrorFlag != null) {
                    viewModelErrorFlagGet = viewModelErrorFlag.getValue();
                }
                error = ViewDataBinding.safeUnbox(viewModelErrorFlagGet);
                if(error) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
                // The included error layout is shown only while the refreshing value is true.
                errorLayoutVisibility = error ? View.VISIBLE : View.GONE;
            }
            else {
                error = false;
                errorLayoutVisibility = View.VISIBLE;
            }
        }
        else {
            loading = false;
            contentViewVisibility = View.VISIBLE;
            error = false;
            errorLayoutVisibility = View.VISIBLE;
        }

        // not loading: the error flag alone decides whether the refresh layout is shown
        if ((dirtyFlags & 0x20L) != 0) {
            // This gives error the current refreshing value even when only the loading flag
            // changed (bit 0x1), a case the branch above skips; a null category leaves error
            // false.
            LiveData<java.lang.Boolean> errorFlag = category != null ? category.getRefreshing() : viewModelErrorFlag;
            updateLiveDataRegistration(2, errorFlag);
            error = ViewDataBinding.safeUnbox(errorFlag != null ? errorFlag.getValue() : viewModelErrorFlagGet);
            if((dirtyFlags & 0x1cL) != 0) {
                if(error) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
        }
        int refreshLayoutVisibility;
        // The refresh layout is hidden while loading or on error, since loading forces error to
        // true: loading true gives GONE, loading false with refreshing true gives GONE, both false
        // give VISIBLE.
        if ((dirtyFlags & 0x1dL) != 0) {
            if (loading) {
                error = true;
            }
            if(error) {
                    dirtyFlags |= 0x400L;
            }
            else {
                    dirtyFlags |= 0x200L;
            }
            refreshLayoutVisibility = error ? View.GONE : View.VISIBLE;
        }
        else {
            refreshLayoutVisibility = View.VISIBLE;
        }

        // Each view is touched only when one of its inputs changed in this pass.
        if ((dirtyFlags & 0x1cL) != 0) {
            this.titleBar.getRoot().setVisibility(errorLayoutVisibility);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.contentView.setVisibility(contentViewVisibility);
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            this.refreshLayout.setVisibility(refreshLayoutVisibility);
        }
        // Runs the included layout's own pending bindings after this binding's.
        executeBindingsOn(titleBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;    

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (37 == variableId) {
            setCategory((CategoryAlbumsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
