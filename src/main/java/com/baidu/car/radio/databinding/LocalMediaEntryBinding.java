/*
 * Binds the local media entry item, whose root is itself the single TextView. mapBindings fills a
 * one-slot array, the constructor stores slot 0 as itemText, and invalidateAll marks the binding
 * dirty. The binding pass has no view work and only clears mDirtyFlags, so hasPendingBindings
 * returns false once the pass has run.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LocalMediaEntryBinding extends LocalMediaEntryBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags;

    public LocalMediaEntryBinding(@NonNull final DataBindingComponent bindingComponent,
            @NonNull final View root) {
        // No ids or includes are mapped, so the array holds only the root view, in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private LocalMediaEntryBinding(final DataBindingComponent bindingComponent, final View root,
            final Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[0]);
        this.mDirtyFlags = -1;
        this.itemText.setTag(null);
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
        // Nothing is bound for this layout. The pass only resets the flags so the binding no
        // longer reports pending work.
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
