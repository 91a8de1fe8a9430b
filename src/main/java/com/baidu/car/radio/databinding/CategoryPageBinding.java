/*
 * Binds the category page layout. The public constructor maps the inflated view tree into a slot
 * array, and the private one hands those slots to the base fields and calls invalidateAll.
 * executeBindings does work only while bit 0x1 of mDirtyFlags is set, and only invalidateAll sets
 * it, because the constructor's -1 is overwritten at once. In that pass it passes the cover image
 * and two string resources to VtsIndexer.bindNamedTextNode and gives the root a rounded outline.
 * The layout has no variables or observed fields.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.car.radio.R;
import com.baidu.car.radio.view.OutlineUtils;
import com.baidu.car.radio.vts.helper.VtsIndexer;

public class CategoryPageBinding extends CategoryPageBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views found by resource id rather than by binding tag, keyed to their slot in the
        // bindings array: the tab list goes to slot 2 and the pager to slot 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_category_tab_list, 2);
        sViewsWithIds.put(R.id.vp_category_play_list, 3);
    }

    @NonNull
    private final ConstraintLayout mRoot;
    private long mDirtyFlags;

    public CategoryPageBinding(@NonNull final DataBindingComponent bindingComponent,
            @NonNull final View root) {
        // The array has 4 slots: slot 0 is the root ConstraintLayout, slot 1 the tagged cover
        // image, and slots 2 and 3 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private CategoryPageBinding(final DataBindingComponent bindingComponent, final View root,
            final Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (RecyclerView) bindings[2]
                , (ViewPager2) bindings[3]);
        this.mDirtyFlags = -1;
        // Clears the binding tag that mapBindings used to find this view, so the view's tag holds
        // nothing after construction.
        this.coverImage.setTag(null);
        this.mRoot = (ConstraintLayout) bindings[0];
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
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a bit set while the pass runs stays
        // set for the next pass instead of being wiped unseen.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            VtsIndexer.bindNamedTextNode(coverImage, coverImage.getResources()
                    .getString(R.string.vts_scope_home)
                    , coverImage.getResources()
                    .getString(R.string.vts_home_all_cates));
            OutlineUtils.setRoundedOutline(mRoot, mRoot.getResources()
                    .getDimension(R.dimen
                            .home_common_corner_radius));
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
