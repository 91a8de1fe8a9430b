/*
 * Binds a layout with a category tab strip and a ViewPager2 but no variables. mapBindings walks
 * the inflated view tree once and places views in an array by the slot numbers in viewsWithIds.
 * The constructor passes slots 1 and 2 to the base class and keeps slot 0 as the container. The
 * dirty flag only records that a rebind was requested, and executeBindings just resets it.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.car.radio.R;
import com.baidu.car.radio.view.CategoryTabLayout;

public class CategoryPagerBinding extends CategoryPagerBindingBase {

    // Views with id & tag.

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps view ids to slots in the bindings array; the size 3 given to mapBindings covers the
     * highest slot, 2, plus slot 0.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.category_tab, 1);
        viewsWithIds.put(R.id.view_pager, 2);
    }
    // views
    private final LinearLayout container;

    public CategoryPagerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private CategoryPagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CategoryTabLayout) bindings[1]
            , (ViewPager2) bindings[2]
        );
        this.container = (LinearLayout) bindings[0];
        // Clears the tag that the container carried in the inflated layout once it has been
        // mapped.
        this.container.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules the first pass, so hasPendingBindings reports true
        // until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0 and nothing is registered, so a field change never dirties this
        // binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // There are no layout variables, so every id is rejected with false.
        return false;
    }
}
