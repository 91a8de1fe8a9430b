/*
 * Binds a title-and-description item with no variables: the constructor resolves a title and a
 * description text view by ID and hands them to the base class, and each rebind only clears the
 * dirty flags. This binding sets no text; setVariable returns false for every id and onFieldChange
 * never reports a change.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.R;

public class ItemPremiumSpecialTitleBindingImpl extends TitleDescriptionBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * tv_title goes to slot 1 and tv_desc to slot 2, which the constructor passes as titleView and
     * descView.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_desc, 2);
    }
    private final LinearLayout mRoot;
    /**
     * Starts with all bits set and is reset to 0x1 by the constructor's invalidateAll call.
     */
    private long mDirtyFlags = -1L;

    public ItemPremiumSpecialTitleBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 3 slots: the root LinearLayout and the two text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3,
                sIncludes, sViewsWithIds));
    }

    private ItemPremiumSpecialTitleBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2]

        );

        //Setting views
        this.mRoot = (LinearLayout) bindings[0];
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
