/*
 * Binds the play card layout. The constructor maps a six-slot view array, hands it to the base
 * fields in their declared order, clears the cover's binding tag and calls invalidateAll. While
 * bit 0x1 is set, the binding pass gives only the cover image a rounded outline sized by
 * home_list_item_cover_radius. No variables or observed fields exist, so only invalidateAll sets
 * that bit.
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

public class PlayCardBinding extends PlayCardBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Four views are found by id into slots 2 to 5. Slot 1 is the tagged cover and slot 0 the
        // root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.home_music_grid_pause, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_subtitle, 4);
        sViewsWithIds.put(R.id.iv_line, 5);
    }

    @NonNull
    private final ConstraintLayout mRoot;
    private long mDirtyFlags;

    public PlayCardBinding(@NonNull final DataBindingComponent bindingComponent,
            @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private PlayCardBinding(final DataBindingComponent bindingComponent, final View root,
            final Object[] bindings) {
        // Slots go in base order, not slot order: pause is slot 2, cover slot 1, line slot 5,
        // subtitle slot 4 and title slot 3.
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (ImageView) bindings[1]
                , (ImageView) bindings[5]
                , (TextView) bindings[4]
                , (TextView) bindings[3]);
        this.mDirtyFlags = -1;
        this.ivCover.setTag(null);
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
        // Copying and zeroing the flags under the lock lets a concurrent invalidateAll set bit 0x1
        // again for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            OutlineUtils.setRoundedOutline(this.ivCover, this.ivCover.getResources()
                    .getDimension(R.dimen.home_list_item_cover_radius));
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
