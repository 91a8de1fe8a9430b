/*
 * Binds a search screen to a single ObservableInt whose value picks which child of a ViewFlipper
 * is shown. The constructor locates the views through the static include and id tables, hands them
 * to SearchBindingBase, then marks everything dirty. Changes arrive from setViewModel or from the
 * observed ObservableInt through onFieldChange. Each sets a bit in mDirtyFlags and asks for a
 * rebind. executeBindings later takes and clears those bits under the lock, moves the flipper when
 * needed and runs the included load-error binding.
 */
package com.baidu.car.radio.databinding;

import android.view.View;

public class ActivityVideoSearchBindingImpl extends SearchBindingBase {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots: 0 is the root, 1 the ViewFlipper that contains the included load-error
        // layout at slot 2, and 3 to 7 the views found by id below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"layout_load_error_large"},
            new int[] {2},
            new int[] {com.baidu.car.radio.R.layout.layout_load_error_large});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.baidu.car.radio.R.id.view_back, 3);
        sViewsWithIds.put(com.baidu.car.radio.R.id.iv_icon_search, 4);
        sViewsWithIds.put(com.baidu.car.radio.R.id.editText, 5);
        sViewsWithIds.put(com.baidu.car.radio.R.id.iv_clear, 6);
        sViewsWithIds.put(com.baidu.car.radio.R.id.recycler_view, 7);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityVideoSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityVideoSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: id 0 for the included searchBar binding
        // and id 1 for the ObservableInt.
        super(bindingComponent, root, 2
            , (android.widget.EditText) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (com.baidu.car.radio.databinding.LoadErrorBinding) bindings[2]
            , (com.baidu.car.radio.common.ui.view.recyclerview.HorizontalShadeRecyclerView) bindings[7]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ViewFlipper) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings used to find the views this binding updates; setRootTag
        // then stores this binding on the root view.
        this.rootLayout.setTag(null);
        this.viewFlipper.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces every earlier bit, including the all-ones start value, with only the
                // invalidate bit 0x4, which executeBindings handles like a view model change.
                mDirtyFlags = 0x4L;
        }
        searchBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (searchBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(androidx.databinding.ObservableInt ViewModel) {
        // Registers the new ObservableInt under local field id 1, so later set() calls reach
        // onChangeViewModelIndex; an ObservableInt held earlier under that id stops being
        // observed.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        searchBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSearchBar((com.baidu.car.radio.databinding.LoadErrorBinding) object, fieldId);
            case 1 :
                return onChangeViewModelIndex((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSearchBar(com.baidu.car.radio.databinding.LoadErrorBinding SearchBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only fieldId 0, a change of the whole value, marks the view model dirty; returning true
     * tells the caller a rebind is needed.
     */
    private boolean onChangeViewModelIndex(androidx.databinding.ObservableInt ViewModelIndex, int fieldId) {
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
        int viewModelIndexGet = 0;
        androidx.databinding.ObservableInt viewModel = mViewModel;

        // 0x6 covers the view model bit and the invalidate bit. Example: after the ObservableInt
        // is set to 2, bit 0x2 is set and the flipper shows child 2. With no view model the index
        // falls back to 0, the first child.
        if ((dirtyFlags & 0x6L) != 0) {



                    // read viewModel != null ? viewModel.index : 0
                    viewModelIndexGet = (viewModel != null) ? viewModel.get() : 0;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.viewFlipper.setDisplayedChild(viewModelIndexGet);
        }
        // Runs on every pass regardless of these bits; the included binding does work only if it
        // has pending changes of its own.
        searchBar.executeBindingsOn(searchBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): searchBar
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 8, the same id setViewModel passes to notifyPropertyChanged, is
        // accepted; any other id returns false.
        if (8 == variableId) {
            setViewModel((androidx.databinding.ObservableInt) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
