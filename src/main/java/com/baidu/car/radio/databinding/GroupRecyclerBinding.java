/*
 * Binds the grouped list layout without any variables: the public constructor resolves the views,
 * the base class stores them, and every rebind only clears the dirty flags. Since no data is
 * bound, setVariable rejects every id and onFieldChange never reports a change, so this class
 * never alters the views after construction.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;

public class GroupRecyclerBinding extends GroupRecyclerBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view IDs to slots in the bindings array: title to 1, list to 2 and divider to 3; slot 0
     * holds the root ConstraintLayout, as the constructor's cast shows.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.group_title, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.divider, 3);
    }
    private final ConstraintLayout mRoot;
    /**
     * Starts with every bit set; the constructor's invalidateAll call replaces it with the single
     * full-rebind bit 0x1.
     */
    private long mDirtyFlags = -1L;

    public GroupRecyclerBinding(DataBindingComponent bindingComponent, View root) {
        // 4 is the array size: the root plus the three ID-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4,
                sIncludes, sViewsWithIds));
    }

    private GroupRecyclerBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0, (View) bindings[3], (TextView) bindings[1],
                (RecyclerView) bindings[2]

        );

        //Setting views
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return false;
    }
}
