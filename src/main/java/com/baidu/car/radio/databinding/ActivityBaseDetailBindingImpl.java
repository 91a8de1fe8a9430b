/*
 * Binds a detail screen layout to an observable load state held in tabs; the layout has a title
 * bar, a large load-error include, a category tab strip and a pager. Dirty flags record what
 * changed: bits 1 and 2 for changes in the two included bindings, bit 4 for the tabs field or its
 * value, and bit 8 for a full invalidate. executeBindings reads the state only when bit 4 or 8 is
 * set, shows or hides the divider and error views from it, then runs the two included bindings.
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

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.view.CategoryTabLayout;

@SuppressWarnings("unchecked")
public class ActivityBaseDetailBindingImpl extends CategoryTabsBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Seven view slots: the root at 0, the two includes at 2 and 3, and the id-only views at
        // 1, 4, 5 and 6.
        includedLayouts = new ViewDataBinding.IncludedLayouts(7);
        includedLayouts.setIncludes(0, new String[]{"layout_title_bar", "layout_load_error_large"}, new int[]{2, 3}, new int[]{R.layout.layout_title_bar, R.layout.layout_load_error_large});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include_loading, 1);
        sViewsWithIds.put(R.id.category_tab, 4);
        sViewsWithIds.put(R.id.view_pager, 5);
        sViewsWithIds.put(R.id.fl_container, 6);
    }

    private final ConstraintLayout rootView;
    private long mDirtyFlags;

    public ActivityBaseDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, sViewsWithIds));
    }

    private ActivityBaseDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] itemsObjects) {
        // The included bindings come in as slots 2 and 3; 3 is passed as the local field count,
        // matching the ids 0 to 2 used in onFieldChange.
        super(bindingComponent, root, 3, (CategoryTabLayout) itemsObjects[4], (FrameLayout) itemsObjects[6], (View) itemsObjects[1], (LoadErrorBinding) itemsObjects[3], (TitleBarBinding) itemsObjects[2], (ViewPager2) itemsObjects[5]);
        this.mDirtyFlags = -1;
        this.rootView = (ConstraintLayout) itemsObjects[0];
        this.rootView.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings applies the state.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending if this binding or either included binding has unapplied changes.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.titleBar.hasPendingBindings()) {
            return true;
        }
        if (!this.loadErrorLarge.hasPendingBindings()) {
            return false;
        }
        return true;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // Passed on so the included bindings observe with the same lifecycle.
        this.titleBar.setLifecycleOwner(owner);
        this.loadErrorLarge.setLifecycleOwner(owner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0 and 1 are the included bindings and 2 is the tabs field; only fieldId 0
        // marks anything dirty.
        if (localFieldId == 0) {
            return onTitleBarChanged((LoadErrorBinding) object, fieldId);
        }
        if (localFieldId == 1) {
            return onErrorLayoutChanged((TitleBarBinding) object, fieldId);
        }
        if (localFieldId != 2) {
            return false;
        }
        return onStateChanged((ObservableField<LoadState>) (ObservableField) object, fieldId);
    }

    private boolean onTitleBarChanged(LoadErrorBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onErrorLayoutChanged(TitleBarBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onStateChanged(ObservableField<LoadState> object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    @Override
    public void setTabs(ObservableField<LoadState> tabs) {
        // Registers the field under local id 2, so later value changes reach onStateChanged and
        // set bit 4.
        updateRegistration(2, tabs);
        this.tabs = tabs;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        // 18 is this variable's id, the same one setVariable accepts.
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int errorVisibility;
        int dividerVisibility;
        LoadState state;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so changes that arrive during binding
            // schedule another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ObservableField<LoadState> tabsField = this.tabs;
        // Mask 12 is bit 4 (tabs changed) or bit 8 (full invalidate).
        if ((dirtyFlags & 12) != 0) {
            if (tabsField != null) {
                state = tabsField.get();
            } else {
                state = null;
            }
            boolean isLoadStateLoading = state == LoadState.LOADING;
            boolean isLoadStateError = state == LoadState.ERROR;
            if ((dirtyFlags & 12) != 0) {
                if (isLoadStateLoading) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }
            if ((dirtyFlags & 12) != 0) {
                if (isLoadStateError) {
                    dirtyFlags |= 128;
                } else {
                    dirtyFlags |= 64;
                }
            }
            // For example, LOADING gives the divider VISIBLE and the error view GONE; a null field
            // or any state other than LOADING or ERROR hides both and removes them from layout.
            dividerVisibility = isLoadStateLoading ? View.VISIBLE : View.GONE;
            errorVisibility = isLoadStateError ? View.VISIBLE : View.GONE;
        } else {
            dividerVisibility = 0;
            errorVisibility = 0;
        }
        // Without bit 4 or 8, the zero values above are never applied.
        if ((12 & dirtyFlags) != 0) {
            this.tabDivider.setVisibility(dividerVisibility);
            this.loadErrorLarge.getRoot().setVisibility(errorVisibility);
        }
        // Included bindings run on every pass, whatever flags were set here.
        executeBindingsOn(this.titleBar);
        executeBindingsOn(this.loadErrorLarge);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all flags with bit 8 and invalidates both includes, forcing a full rebind.
            this.mDirtyFlags = 8;
        }
        this.titleBar.invalidateAll();
        this.loadErrorLarge.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any other variable id is rejected with false.
        if (18 == variableId) {
            setTabs((ObservableField<LoadState>) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
