/*
 * Binds a premium operation item that holds only a banner image, with no variables: views are
 * resolved once in the constructor, and rebinding just clears the dirty flags. setVariable rejects
 * every id and onFieldChange never signals a change, so nothing in this class changes the banner
 * after construction.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.R;

public class ItemPremiumOperationBindingImpl extends ImageOnlyBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the banner ID to slot 1; slot 0 is the root ConstraintLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_banner, 1);
    }
    private final ConstraintLayout mRoot;
    private long mDirtyFlags = -1L;

    public ItemPremiumOperationBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 2 slots: the root and the banner image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2,
                sIncludes, sViewsWithIds));
    }

    private ItemPremiumOperationBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1]

        );

        //Setting views
        this.mRoot = (ConstraintLayout) bindings[0];
        // Clears the root's binding tag, then setRootTag ties this binding to the root view.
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
