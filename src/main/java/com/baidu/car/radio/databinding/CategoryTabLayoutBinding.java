/*
 * Binds a menu screen layout to a load state and a title, switching which of the error layout,
 * loading view and pager is visible. Setters and change callbacks only OR bits into mDirtyFlags
 * under the object lock and request a rebind. executeBindings later swaps the flags out and
 * applies only what they mark. The bits are 1 for the error layout include, 2 for state, 4 for the
 * title bar include, 8 for title and 16 for a full invalidate. The included error and title bar
 * bindings are bound after this one on every pass.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.view.CategoryTabLayout2;

@SuppressWarnings("unchecked")
public class CategoryTabLayoutBinding extends ActivityBaseMenuBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Six view slots: the root at 0, the pager at 1, the loading view at 2, the two includes
        // at 3 and 4, and the tab layout at 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[]{"layout_title_bar", "layout_load_error_large"}, new int[]{3, 4}, new int[]{R.layout.layout_title_bar, R.layout.layout_load_error_large});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_loading, 2);
        sViewsWithIds.put(R.id.tab_layout, 5);
    }

    private final ConstraintLayout rootView;
    private long mDirtyFlags;

    public CategoryTabLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private CategoryTabLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] itemsObjects) {
        // Slot order here must match the base constructor's parameters: error layout, loading
        // view, tab layout, title bar, pager.
        super(bindingComponent, root, 3, (LoadErrorBinding) itemsObjects[4], (View) itemsObjects[2], (CategoryTabLayout2) itemsObjects[5], (TitleBarBinding) itemsObjects[3], (ViewPager2) itemsObjects[1]);
        this.mDirtyFlags = -1;
        this.rootView = (ConstraintLayout) itemsObjects[0];
        this.rootView.setTag(null);
        this.viewPager.setTag(null);
        setRootTag(root);
        // Leaves only bit 16 set, so the first pass applies both state and title.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if this binding or either included binding still has changes to apply.
        if (this.errorLayout.hasPendingBindings()) {
            return true;
        }
        if (!this.titleBar.hasPendingBindings()) {
            return false;
        }
        return true;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // Included bindings share the owner so their observers follow the same lifecycle.
        this.errorLayout.setLifecycleOwner(owner);
        this.titleBar.setLifecycleOwner(owner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids are 0 for the error layout, 1 for the state field and 2 for the title bar; a
        // fieldId other than 0 is ignored.
        if (localFieldId == 0) {
            return onErrorLayoutChanged((LoadErrorBinding) object, fieldId);
        }
        if (localFieldId == 1) {
            return onStateChanged((ObservableField<LoadState>) (ObservableField) object, fieldId);
        }
        if (localFieldId != 2) {
            return false;
        }
        return onTitleBarChanged((TitleBarBinding) object, fieldId);
    }

    private boolean onErrorLayoutChanged(LoadErrorBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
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
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onTitleBarChanged(TitleBarBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setState(ObservableField<LoadState> state) {
        // Registering under local id 1 routes value changes of the new field to onStateChanged,
        // which sets bit 2 again.
        updateRegistration(1, state);
        this.state = state;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void setTitle(String title) {
        // A plain String is not observed, so only another setTitle call updates the title bar.
        this.title = title;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        // 32 is the title variable id, which setVariable also accepts.
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int errorVisibility;
        int finishVisibility;
        int loadingVisibility;
        LoadState loadState;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ObservableField<LoadState> stateField = this.state;
        String title = this.title;
        // Mask 18 is bit 2 (state) or bit 16 (full invalidate); only then is the state read.
        if ((18 & dirtyFlags) != 0) {
            if (stateField != null) {
                loadState = stateField.get();
            } else {
                loadState = null;
            }
            boolean isLoadStateError = loadState == LoadState.ERROR;
            boolean isLoadStateFinish = loadState == LoadState.FINISH;
            boolean isLoadStateLoading = loadState == LoadState.LOADING;
            if ((dirtyFlags & 18) != 0) {
                if (isLoadStateError) {
                    dirtyFlags |= 64;
                } else {
                    dirtyFlags |= 32;
                }
            }
            if ((dirtyFlags & 18) != 0) {
                if (isLoadStateFinish) {
                    dirtyFlags |= 256;
                } else {
                    dirtyFlags |= 128;
                }
            }
            if ((dirtyFlags & 18) != 0) {
                if (isLoadStateLoading) {
                    dirtyFlags |= 1024;
                } else {
                    dirtyFlags |= 512;
                }
            }
            // Exactly one of the three is VISIBLE for ERROR, FINISH or LOADING; for example,
            // FINISH shows the pager and hides the others. A null field or any other value hides
            // all three, and INVISIBLE keeps their layout space.
            errorVisibility = isLoadStateError ? View.VISIBLE : View.INVISIBLE;
            finishVisibility = isLoadStateFinish ? View.VISIBLE : View.INVISIBLE;
            loadingVisibility = isLoadStateLoading ? View.VISIBLE : View.INVISIBLE;
        } else {
            errorVisibility = 0;
            finishVisibility = 0;
            loadingVisibility = 0;
        }
        // Views change only when bit 2 or 16 is set, so the zero defaults from the else branch
        // never reach them.
        if ((18 & dirtyFlags) != 0) {
            // The load error layout is the one shown for ERROR.
            this.errorLayout.getRoot().setVisibility(errorVisibility);
            this.loadingView.setVisibility(loadingVisibility);
            this.viewPager.setVisibility(finishVisibility);
        }
        // Mask 24 is bit 8 (title set) or bit 16 (full invalidate). The title goes to the binding
        // held in titleBar.
        if ((24 & dirtyFlags) != 0) {
            this.titleBar.setTitle(title);
        }
        // Included bindings execute on every pass after this binding's own views are set.
        executeBindingsOn(this.errorLayout);
        executeBindingsOn(this.titleBar);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any earlier bits with 16 and invalidates both includes before scheduling
            // a rebind.
            this.mDirtyFlags = 16;
        }
        this.errorLayout.invalidateAll();
        this.titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 17 maps to state and 32 to title; any other id returns false.
        if (17 == variableId) {
            setState((ObservableField<LoadState>) variable);
        }
        else if (32 == variableId) {
            setTitle((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
