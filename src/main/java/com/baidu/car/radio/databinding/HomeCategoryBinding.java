/*
 * Binds the home category tab layout. It maps the inflated views into slots, hands the tab strip,
 * image and pager to HomeTabBinding, and runs one fixed setup pass. No variables or observables
 * exist, so the only dirty bit is the one invalidateAll sets. The constructor requests that
 * rebind, and executeBindings then tags the image for voice lookup and rounds the inner layout's
 * corners once.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.car.radio.R;
import com.baidu.car.radio.view.CategoryTabLayout;
import com.baidu.car.radio.view.OutlineUtils;
import com.baidu.car.radio.vts.helper.VtsIndexer;

public class HomeCategoryBinding extends HomeTabBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Views that carry ids go to fixed slots 3 and 4 of the five-slot array; slots 0 to 2 are
        // filled from binding tags.
        sViewsWithIds.put(R.id.category_tab, 3);
        sViewsWithIds.put(R.id.view_pager, 4);
    }
    private final FrameLayout rootLayout;
    private final ConstraintLayout clRoot;
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the first pass clears
     * it.
     */
    private long dirtyFlags = -1L;
    public HomeCategoryBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }
    private HomeCategoryBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0
                , (CategoryTabLayout) bindings[3]
                , (ImageView) bindings[2]
                , (ViewPager2) bindings[4]
        );
        // Clears the tag that mapBindings used to find this view's slot; the two layouts below are
        // cleared the same way.
        this.ivImage.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.clRoot = (ConstraintLayout) bindings[1];
        this.clRoot.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag this class uses, and it stands for the one-time setup in
            // executeBindings.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // The bits are copied and cleared under the lock, so a flag set while the views are
            // being updated survives for the next pass.
            this.dirtyFlags = 0L;
        }

        if ((dirtyFlags & 0x1L) != 0) {
            VtsIndexer.bindNamedTextNode(this.ivImage,
                    this.ivImage.getResources().getString(R.string.vts_scope_home),
                    this.ivImage.getResources().getString(R.string.vts_home_all_cates));
            ConstraintLayout clRoot = this.clRoot;
            OutlineUtils.setRoundedOutline(clRoot, clRoot.getResources().getDimension(R.dimen.home_common_corner_radius));
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // No layout variables are declared, so every id is rejected.
        return false;
    }
}
