/*
 * Binds the play item layout. All three child views are found by id into slots 1 to 3 of a
 * four-slot array, so only the root ConstraintLayout in slot 0 has a binding tag to clear.
 * invalidateAll sets bit 0x1 and requests a rebind, and the pass then rounds the root's outline
 * with home_common_corner_radius and clears the flags. The layout declares no variables, so
 * setVariable rejects every id.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.R;
import com.baidu.car.radio.view.OutlineUtils;
import com.baidu.car.radio.view.PlayView;

public class PlayItemBinding extends PlayItemBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_cover, 1);
        sViewsWithIds.put(R.id.txt_title, 2);
        sViewsWithIds.put(R.id.btn_play, 3);
    }

    @NonNull
    private final ConstraintLayout mRoot;
    private long mDirtyFlags;

    public PlayItemBinding(@NonNull final DataBindingComponent bindingComponent,
            @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private PlayItemBinding(final DataBindingComponent bindingComponent, final View root,
            final Object[] bindings) {
        // btn_play maps to slot 3 and is cast to PlayView. The base order puts it first, before
        // the cover in slot 1 and the title in slot 2.
        super(bindingComponent, root, 0
                , (PlayView) bindings[3]
                , (ImageView) bindings[1]
                , (TextView) bindings[2]);
        this.mDirtyFlags = -1;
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
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Only invalidateAll sets this bit, so the outline is applied once after construction and
        // again after each later invalidateAll.
        if ((dirtyFlags & 0x1L) != 0) {
            OutlineUtils.setRoundedOutline(this.mRoot, this.mRoot.getResources()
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
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for every id, meaning this binding has no variables to set.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return false;
    }
}
