/*
 * Binds the name list layout, a LinearLayout root holding a name TextView and a RecyclerView that
 * are both found by id. The constructor maps a three-slot array, hands slots 2 and 1 to the base
 * fields and calls invalidateAll. The binding pass has no view work and only clears mDirtyFlags.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;

public class NameListBinding extends NameListBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // txt_name goes to slot 1 and flow_layout to slot 2; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txt_name, 1);
        sViewsWithIds.put(R.id.flow_layout, 2);
    }

    @NonNull
    private final LinearLayout mRoot;
    private long mDirtyFlags;

    public NameListBinding(@NonNull final DataBindingComponent bindingComponent,
            @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private NameListBinding(final DataBindingComponent bindingComponent, final View root,
            final Object[] bindings) {
        // Base order is RecyclerView then TextView, so slot 2 is passed before slot 1. The
        // flow_layout view must be a RecyclerView or this cast throws ClassCastException.
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[2]
                , (TextView) bindings[1]);
        this.mDirtyFlags = -1;
        this.mRoot = (LinearLayout) bindings[0];
        // Only the root carries a binding tag. The children were found by id, so their tags are
        // left as they are.
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object,
            final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return false;
    }
}
