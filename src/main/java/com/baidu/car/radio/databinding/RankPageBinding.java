/*
 * Binds the rank page layout. The constructor maps a three-slot view array (root in slot 0, tagged
 * rank icon in 1, pager found by id in 2), clears the binding tags it used and calls
 * invalidateAll. That sets bit 0x1 and requests a rebind. The binding pass then hands the rank
 * icon and the vts_scope_home and vts_home_all_toplist strings to VtsIndexer.bindNamedTextNode and
 * rounds the root's outline. No variables or observed fields exist, so only invalidateAll marks
 * the binding dirty.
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
import com.baidu.car.radio.view.OutlineUtils;
import com.baidu.car.radio.vts.helper.VtsIndexer;

public class RankPageBinding extends RankPageBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vp_rank_view_pager, 2);
    }

    @NonNull
    private final ConstraintLayout mRoot;
    private long mDirtyFlags;

    public RankPageBinding(@NonNull final DataBindingComponent bindingComponent,
            @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private RankPageBinding(final DataBindingComponent bindingComponent, final View root,
            final Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (ViewPager2) bindings[2]);
        // invalidateAll replaces the -1 right away, leaving only bit 0x1 set.
        this.mDirtyFlags = -1;
        this.rankIcon.setTag(null);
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
        // The flags are copied and cleared in one locked step, so a bit set during the pass leads
        // to another pass rather than being cleared unseen.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            VtsIndexer.bindNamedTextNode(this.rankIcon, this.rankIcon.getResources()
                    .getString(R.string.vts_scope_home)
                    , this.rankIcon.getResources().getString(R.string.vts_home_all_toplist));
            OutlineUtils
                    .setRoundedOutline(this.mRoot, this.mRoot.getResources()
                            .getDimension(R.dimen.home_common_corner_radius));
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
        // Returns true from construction until the first pass runs, and again after each
        // invalidateAll until the next pass.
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
