/*
 * Binds the category-list layout, which declares no variables. It maps the views into fields and
 * forwards lifecycle, invalidation and rebinds to the included small load-error binding. Dirty bit
 * 1 marks a change reported by that include and bit 2 a full invalidate. executeBindings only
 * clears the bits and rebinds the include, so visibility of the flipper, loading view and list is
 * not set here.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.view.RoundConstraintLayout;
import com.baidu.car.radio.view.InnerRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RadioCategoryListBinding extends RadioCategoryListBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIds;

    // views
    @NonNull
    private final RoundConstraintLayout rootLayout;
    // variables
    private long mDirtyFlags = -1L;

    static {
        // Six slots. The flipper in slot 1 hosts the included small error layout, whose binding, a
        // TextOnlyBinding, lands in slot 3.
        includes = new ViewDataBinding.IncludedLayouts(6);
        includes.setIncludes(1, new String[]{"layout_load_error_small"}, new int[]{3},
                new int[]{R.layout.layout_load_error_small});
        viewIds = new SparseIntArray();
        // Loading view, refresh layout and recycler view are found by id into slots 2, 4 and 5.
        viewIds.put(R.id.viewLoading, 2);
        viewIds.put(R.id.refreshLayout, 4);
        viewIds.put(R.id.recyclerView, 5);
    }

    public RadioCategoryListBinding(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewIds));
    }

    private RadioCategoryListBinding(DataBindingComponent bindingComponent,
            @NonNull View root, @NonNull Object[] bindings) {
        // One local field, slot 0, for the included error binding, matching the single case in
        // onFieldChange.
        super(bindingComponent, root, 1, (TextOnlyBinding) bindings[3], (InnerRecyclerView) bindings[5],
                (SmartRefreshLayout) bindings[4], (ViewFlipper) bindings[1], (View) bindings[2]);

        rootLayout = (RoundConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        this.viewFlipper.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Any fieldId other than 0 is ignored and causes no rebind.
     */
    private boolean onChangeLoadErrorView(TextOnlyBinding field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeLoadError.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLoadErrorView((TextOnlyBinding) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions to evaluate, so the pass clears its bits and only rebinds the include.
        synchronized (this) {
            mDirtyFlags = 0;
        }

        executeBindingsOn(includeLoadError);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns the full-invalidate bit, replacing any partial bit, and asks the include to
            // invalidate too.
            mDirtyFlags = 0x2L;
        }
        includeLoadError.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeLoadError.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // This layout has no variables, so every id is reported as not set.
        return false;
    }
}
