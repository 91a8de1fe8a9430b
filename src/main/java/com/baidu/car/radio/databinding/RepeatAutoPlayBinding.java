/*
 * Binds the playback options layout, which has no variables and observes no data. The constructor
 * finds three views by id and hands them to PlaybackOptionsBaseBinding. Only invalidateAll and
 * executeBindings write mDirtyFlags: the first sets a bit and the second clears all bits without
 * touching any view, so work is pending only between an invalidation and the next pass.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.R;

public class RepeatAutoPlayBinding extends PlaybackOptionsBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root FrameLayout; the three views found by id take slots 1 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewRefresh, 1);
        sViewsWithIds.put(R.id.ctvRepeatOne, 2);
        sViewsWithIds.put(R.id.ctvAutoPlayNext, 3);
    }

    // views
    @NonNull
    private final FrameLayout mainLayout;

    public RepeatAutoPlayBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private RepeatAutoPlayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are no local field slots because nothing is observed. Slot 3 becomes autoPlayNext,
        // slot 2 becomes repeatOne and slot 1 becomes refreshView.
        super(bindingComponent, root, 0
                , (CheckedTextView) bindings[3]
                , (CheckedTextView) bindings[2]
                , (TextView) bindings[1]
        );
        this.mainLayout = (FrameLayout) bindings[0];
        this.mainLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Field initializers run before the constructor body, so the invalidateAll call there replaces
     * this all-ones value with 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no views to update, so a pass only clears the pending bits.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return false;
    }
}
