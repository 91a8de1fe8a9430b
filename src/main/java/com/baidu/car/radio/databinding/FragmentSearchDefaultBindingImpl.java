/*
 * Builds the search default binding by mapping nine slots of the inflated tree in one pass. Each
 * slot is cast to its declared type and passed to the base constructor, except slot 0, a
 * FrameLayout, which stays private. No variables or observables are bound, so the dirty flag only
 * records that a rebind was requested, and executeBindings resets it.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.car.radio.R;
import com.baidu.car.radio.view.CategoryTabLayout;
import com.baidu.car.radio.view.SearchHistoryRecyclerView;
import com.google.android.material.appbar.AppBarLayout;

public class FragmentSearchDefaultBindingImpl extends FragmentSearchDefaultBinding {

    // Views with id & tag.

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slot numbers 1 to 8 index the array built by mapBindings, and the constructor's casts must
     * use the same numbers. For example, R.id.tv_clear maps to slot 4, which is cast to ImageView
     * and becomes clearIcon.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.coordinator, 1);
        viewsWithIds.put(R.id.app_bar, 2);
        viewsWithIds.put(R.id.ll_history, 3);
        viewsWithIds.put(R.id.tv_clear, 4);
        viewsWithIds.put(R.id.fl_search_history, 5);
        viewsWithIds.put(R.id.ll_hot_parent, 6);
        viewsWithIds.put(R.id.category_tab, 7);
        viewsWithIds.put(R.id.view_pager, 8);
    }
    // views
    private final FrameLayout searchHistoryContainer;

    public FragmentSearchDefaultBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 9 is one more than the highest slot, 8, leaving slot 0 for the FrameLayout
        // kept below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
    }

    private FragmentSearchDefaultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[2]
            , (CategoryTabLayout) bindings[7]
            , (CoordinatorLayout) bindings[1]
            , (SearchHistoryRecyclerView) bindings[5]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[6]
            , (ImageView) bindings[4]
            , (ViewPager2) bindings[8]
        );
        this.searchHistoryContainer = (FrameLayout) bindings[0];
        this.searchHistoryContainer.setTag(null);
        setRootTag(root);
        // Sets flag 0x1 and requests a rebind, so hasPendingBindings reports true until the first
        // executeBindings clears it.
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
        // Nothing is observed, so field changes never schedule a rebind.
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
        return false;
    }
}
