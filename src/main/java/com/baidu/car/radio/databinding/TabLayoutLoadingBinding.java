/*
 * Shows either a loading view or a load-error view over a tab screen, depending on an observable
 * LoadState. setLoadStates stores the field, observes it and schedules a rebind, and changes to it
 * or to the two included bindings set bits in mDirtyFlags. executeBindings takes and clears those
 * bits under the lock. When the load state or a full invalidate is pending, it shows the loading
 * view only for LOADING and the error view only for ERROR, then rebinds the title bar and error
 * bindings.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.car.radio.BR;
import com.baidu.car.radio.R;
import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.view.CategoryTabLayout2;

public class TabLayoutLoadingBinding extends TabLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final ConstraintLayout mRoot;
    /**
     * The bits are 0x1 load error binding, 0x2 title bar binding, 0x4 load state and 0x8 full
     * invalidate. -1L starts with all of them set, so the first pass applies everything.
     */
    private long mDirtyFlags = -1L;

    static {
        // There are seven slots. The root in slot 0 includes layout_title_bar in slot 2 and
        // layout_load_error_large in slot 3, and slots 1 and 4 to 6 are views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[]{"layout_title_bar", "layout_load_error_large"}, new int[]{2, 3},
                new int[]{R.layout.layout_title_bar, R.layout.layout_load_error_large});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include_loading, 1);
        sViewsWithIds.put(R.id.tab_layout, 4);
        sViewsWithIds.put(R.id.view_pager, 5);
        sViewsWithIds.put(R.id.fl_container, 6);
    }

    public TabLayoutLoadingBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private TabLayoutLoadingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are three observed field slots, matching onFieldChange: 0 is the load error
        // binding, 1 the title bar binding and 2 the load state field registered in setLoadStates.
        super(bindingComponent, root, 3
                , (FrameLayout) bindings[6]
                , (View) bindings[1]
                , (LoadErrorBinding) bindings[3]
                , (CategoryTabLayout2) bindings[4]
                , (TitleBarBinding) bindings[2]
                , (ViewPager2) bindings[5]
        );
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        // runs binding
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x8 is kept, and both included bindings are invalidated too, so the next
            // pass rebinds all three fully.
            mDirtyFlags = 0x8L;
        }
        layoutTitleBar.invalidateAll();
        layoutLoadError.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutTitleBar.hasPendingBindings()) {
            return true;
        }
        if (layoutLoadError.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLoadStates(ObservableField<LoadState> loadStates) {
        // Registering before storing means later set() calls on the field reach onChangeLoadStates
        // through slot 2. A new field moves the observer off the old one. Passing null leaves the
        // slot unobserved and hides both views on the next pass.
        updateRegistration(2, loadStates);
        this.mLoadStates = loadStates;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // 18 is the same id that setVariable accepts.
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.layoutTitleBar.setLifecycleOwner(lifecycleOwner);
        this.layoutLoadError.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true asks the base class to schedule a rebind. Each handler reacts only to
        // BR._all and sets its own bit.
        switch (localFieldId) {
            case 0:
                return onChangeLayoutLoadError((LoadErrorBinding) object, fieldId);
            case 1:
                return onChangeLayoutTitleBar((TitleBarBinding) object, fieldId);
            case 2:
                return onChangeLoadStates((ObservableField<LoadState>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLayoutLoadError(LoadErrorBinding LayoutLoadError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLayoutTitleBar(TitleBarBinding LayoutTitleBar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoadStates(ObservableField<LoadState> loadStates, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoadState loadStatesJavaObjThis = null;
        boolean loadStatesGetValueLoadStateLOADING = false;
        boolean loadStatesGetValueLoadStateERROR = false;
        int loadStatesGetValueLoadStateLOADINGIncludeLoadingViewVISIBLEIncludeLoadingViewGONE = 0;
        int loadStatesGetValueLoadStateERRORLayoutLoadErrorFVISIBLELayoutLoadErrorFGONE = 0;

        ObservableField<LoadState> loadStates = this.mLoadStates;


        // 0xc is the load-state bit 0x4 plus the full-invalidate bit 0x8. A pass triggered only by
        // an included binding skips this block and leaves visibility unchanged.
        if ((dirtyFlags & 0xcL) != 0) {


            if (loadStates != null) {
                // read loadStates.get()
                loadStatesJavaObjThis = loadStates.get();
            }


            // read (loadStates.get()) == (LoadState.LOADING)
            loadStatesGetValueLoadStateLOADING = (((loadStatesJavaObjThis) == (LoadState.LOADING))) ? true : false;
            // read (loadStates.get()) == (LoadState.ERROR)
            loadStatesGetValueLoadStateERROR = (((loadStatesJavaObjThis) == (LoadState.ERROR))) ? true : false;
            if ((dirtyFlags & 0xcL) != 0) {
                // The bits 0x10 to 0x80 record in the local copy which way each comparison went,
                // and they are never written back to mDirtyFlags.
                if (loadStatesGetValueLoadStateLOADING) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if (loadStatesGetValueLoadStateERROR) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }


            // read (loadStates.get()) == (LoadState.LOADING) ? View.VISIBLE : View.GONE
            loadStatesGetValueLoadStateLOADINGIncludeLoadingViewVISIBLEIncludeLoadingViewGONE = ((loadStatesGetValueLoadStateLOADING) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read (loadStates.get()) == (LoadState.ERROR) ? View.VISIBLE : View.GONE
            loadStatesGetValueLoadStateERRORLayoutLoadErrorFVISIBLELayoutLoadErrorFGONE = ((loadStatesGetValueLoadStateERROR) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {
            this.includeLoading.setVisibility(loadStatesGetValueLoadStateLOADINGIncludeLoadingViewVISIBLEIncludeLoadingViewGONE);
            // The error binding's root view is the one shown or hidden.
            this.layoutLoadError.getRoot().setVisibility(loadStatesGetValueLoadStateERRORLayoutLoadErrorFVISIBLELayoutLoadErrorFGONE);
        }
        // Both included bindings are rebound on every pass, even when only the load state changed.
        executeBindingsOn(layoutTitleBar);
        executeBindingsOn(layoutLoadError);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 18 is handled, and its value must be an ObservableField, whose element type the
        // cast does not check. Any other id returns false.
        if (18 == variableId) {
            setLoadStates((ObservableField<LoadState>) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
