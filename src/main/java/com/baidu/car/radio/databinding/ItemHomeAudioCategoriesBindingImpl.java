/*
 * Binds the home categories card, whose layout declares no variables and observes nothing. The
 * constructor maps four views, with the tab layout and pager found by id, then calls
 * invalidateAll. That sets the single dirty bit 0x1, so executeBindings attaches the voice node
 * names to the background image and rounds the root's corners. Until invalidateAll runs again,
 * later passes find no bit set and change nothing.
 */
package com.baidu.car.radio.databinding;

import android.content.res.Resources;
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
import com.baidu.car.radio.view.CategoryTabLayout;
import com.baidu.car.radio.view.OutlineUtils;
import com.baidu.car.radio.vts.helper.VtsIndexer;

public class ItemHomeAudioCategoriesBindingImpl extends CategoryPagerBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 2 and 3 come only from these ids. The array size of 4 passed to mapBindings covers
        // slots 0 to 3.
        sViewsWithIds.put(R.id.category_tab, 2);
        sViewsWithIds.put(R.id.view_pager, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Starting at -1 reports pending bindings until the constructor narrows the flags to 1 through
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ItemHomeAudioCategoriesBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemHomeAudioCategoriesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so no observable is ever registered.
        super(bindingComponent, root, 0, (CategoryTabLayout) bindings[2],
              (ImageView) bindings[1], (ViewPager2) bindings[3]);

        this.backgroundImage.setTag(null);
        rootLayout =
                (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object,
                                    int fieldId) {
        // With nothing registered, no change can dirty this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // only the initial binding sets these constant values
        if ((dirtyFlags & 1) != 0) {
            // Both the scope and the node name are read from string resources on each full
            // refresh.
            VtsIndexer.bindNamedTextNode(backgroundImage, backgroundImage.getResources().getString(R.string.vts_scope_home)
                                , backgroundImage.getResources().getString(R.string.vts_home_all_cates));

            ConstraintLayout rootLayout = this.rootLayout;

            Resources rootLayout_getResources = rootLayout.getResources();
            float rootLayout_getResources_DimensionCategory_background_normal =
                    rootLayout_getResources.getDimension(R.dimen.home_common_corner_radius);
            // The radius is the home_common_corner_radius dimension, converted to pixels by
            // getDimension.
            OutlineUtils.setRoundedOutline(rootLayout,
                                                rootLayout_getResources_DimensionCategory_background_normal);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit executeBindings tests.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // The layout declares no variables, so every id is rejected.
        return false;
    }
}
