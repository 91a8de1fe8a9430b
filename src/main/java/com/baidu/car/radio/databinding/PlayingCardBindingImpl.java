/*
 * Concrete playing-card binding: the constructor locates six views through mapBindings, gives four
 * of them to the parent and keeps the root and a status container itself, then requests a full
 * rebind. Each rebind pass takes and clears mDirtyFlags under a lock. On a full invalidation (bit
 * 0x8) it rounds the status container's outline using the home_common_corner_radius dimension.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.R;
import com.baidu.car.radio.view.BlurView;
import com.baidu.car.radio.view.OutlineUtils;
import com.baidu.car.radio.view.TagView;

public class PlayingCardBindingImpl extends PlayingCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    private final FrameLayout mboundView0;
    @NonNull
    private final FrameLayout statusContainer;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        // Maps view ids to binding-array slots 2 to 5, while slots 0 (root) and 1 (status
        // container) are not listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_image, 2);
        sViewsWithIds.put(R.id.music_album_mask, 3);
        sViewsWithIds.put(R.id.iv_operation, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
    }

    public PlayingCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 6 is the length of the bindings array, covering slots 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private PlayingCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 reserves the two observable slots that onFieldChange handles.
        super(bindingComponent, root, 2
            , (ImageView) bindings[2]
            , (TagView) bindings[4]
            , (BlurView) bindings[3]
            , (TextView) bindings[5]
            );
        // invalidateAll below replaces this value, leaving only bit 0x8 set.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (FrameLayout) bindings[0];
        // The tag that was used to locate this view is cleared once the view is mapped.
        this.mboundView0.setTag(null);
        this.statusContainer = (FrameLayout) bindings[1];
        this.statusContainer.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any earlier bits are replaced by the single
                // full-rebind bit 0x8.
                mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 sets bit 0x1 and slot 1 sets bit 0x2, and both return true to ask for a rebind.
        // Any other slot, or any fieldId other than 0, returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeFlag((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(ObservableField<String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFlag(ObservableBoolean Flag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen under the lock, so a change that lands during the pass sets
        // fresh bits for a later pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The outline is applied only on a full invalidation. Example: the constructor leaves 0x8
        // set, so the first pass rounds statusContainer, and this happens again after each
        // invalidateAll.
        if ((dirtyFlags & 0x8L) != 0) {
            OutlineUtils.setRoundedOutline(this.statusContainer,
                this.statusContainer.getResources().getDimension(R.dimen.home_common_corner_radius));
        }
    }
}
