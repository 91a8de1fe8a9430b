/*
 * Binds a category layout into ItemHomeRadioCategoryBinding's tab layout, cover image and pager
 * fields. The constructor maps the view tree, clears the binding tags it used and calls
 * invalidateAll, which sets bit 0x1 and requests a rebind. The binding pass then gives the root a
 * rounded outline and passes the cover image with two string resources to
 * VtsIndexer.bindNamedTextNode. No variables or observed fields exist, so nothing else marks the
 * binding dirty.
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
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.car.radio.R;
import com.baidu.car.radio.view.CategoryTabLayout2;
import com.baidu.car.radio.view.OutlineUtils;
import com.baidu.car.radio.vts.helper.VtsIndexer;

public class CategoryTabBinding extends ItemHomeRadioCategoryBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The tab layout is found by id into slot 2 and the pager into slot 3. Slot 1 is the
        // tagged cover image and slot 0 the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tab_layout, 2);
        sViewsWithIds.put(R.id.view_pager, 3);
    }

    @NonNull
    private final ConstraintLayout mRoot;
    private long mDirtyFlags;

    public CategoryTabBinding(@NonNull final DataBindingComponent bindingComponent,
            @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private CategoryTabBinding(final DataBindingComponent bindingComponent, final View root,
            final Object[] bindings) {
        // Slots are passed in the base constructor's order (tab layout, cover image, pager), not
        // in slot order, so slot 2 comes first.
        super(bindingComponent, root, 0
                , (CategoryTabLayout2) bindings[2]
                , (ImageView) bindings[1]
                , (ViewPager2) bindings[3]);
        this.mDirtyFlags = -1;
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.coverImage.setTag(null);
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
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Both calls read their resources from the view they act on. getDimension returns the
        // corner radius in pixels as a float.
        if ((dirtyFlags & 0x1L) != 0) {
            OutlineUtils.setRoundedOutline(this.mRoot, this.mRoot.getResources()
                    .getDimension(R.dimen.home_common_corner_radius));
            VtsIndexer.bindNamedTextNode(this.coverImage, this.coverImage.getResources()
                    .getString(R.string.vts_scope_home)
                    , this.coverImage.getResources().getString(R.string.vts_home_all_cates));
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
