/*
 * Binds a pager layout whose root is the NestedScrollableHost itself, with no variables. The
 * constructor resolves the root and the ViewPager2 and passes them to the base class, and
 * rebinding only clears the dirty flags. setVariable rejects every id and onFieldChange never
 * reports a change.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.car.radio.R;
import com.baidu.car.radio.vip.NestedScrollableHost;

public class PagerContainerBinding extends PagerContainerBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // view_pager goes to slot 1; slot 0 is the root, cast to NestedScrollableHost and stored
        // as scrollHost, so no separate root field is kept.
        sViewsWithIds.put(R.id.view_pager, 1);
    }
    private long mDirtyFlags = -1L;

    public PagerContainerBinding(DataBindingComponent bindingComponent, View root) {
        // 2 slots: the root host and the pager.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2,
                sIncludes, sViewsWithIds));
    }

    private PagerContainerBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0, (NestedScrollableHost) bindings[0],
                (ViewPager2) bindings[1]

        );

        //Setting views
        this.scrollHost.setTag(null);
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
