/*
 * Connects the daily recommendation screen's views to code: a refreshable list and an included
 * load-error layout inside a ViewFlipper, under an included title bar. The constructors fill
 * RecyclerRefreshBindingBase from a 6-slot array and schedule a full bind. Bits 0x1 (load-error),
 * 0x2 (title bar) and 0x4 (full refresh) in mDirtyFlags are raised by the change handlers and
 * invalidateAll. executeBindings sets the title only on a full refresh and always runs both
 * includes' own passes afterwards.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.car.radio.R;
import com.baidu.car.radio.view.InnerRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DailyRecommendBinding extends RecyclerRefreshBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The title bar sits under the root (slot 0) and lands in slot 2; the load-error layout
        // sits inside the flipper (slot 1) and lands in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(
                0, new String[] {"layout_title_bar"}, new int[] {2}, new int[] {R.layout.layout_title_bar});
        sIncludes.setIncludes(
                1, new String[] {"layout_load_error_large"}, new int[] {3}, new int[] {R.layout.layout_load_error_large});
        // The refresh layout and list are found by id, in slots 4 and 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refreshLayout, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
    }
    /**
     * Overwritten by invalidateAll in the constructor, so only bit 0x4 is left set.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public DailyRecommendBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DailyRecommendBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of watched includes, which are the title bar and load-error.
        super(bindingComponent, root, 2
            , (LoadErrorBinding) bindings[3]
            , (TitleBarBinding) bindings[2]
            , (InnerRecyclerView) bindings[5]
            , (SmartRefreshLayout) bindings[4]
            , (ViewFlipper) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clears the binding tag that mapBindings used to find the flipper.
        this.viewFlipper.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        titleBar.invalidateAll();
        loadError.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        if (loadError.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLoadError((LoadErrorBinding) object, fieldId);
            case 1 :
                return onChangeTitleBar((TitleBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoadError(LoadErrorBinding loadError, int fieldId) {
        // Only a whole-object change (BR._all) marks the bit.
        if (fieldId == com.baidu.car.radio.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleBar(TitleBarBinding titleBar, int fieldId) {
        // Same as onChangeLoadError, but for the title bar.
        if (fieldId == com.baidu.car.radio.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleBar.setLifecycleOwner(lifecycleOwner);
        loadError.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so updates during binding queue another
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full refresh sets the title string.
        if ((dirtyFlags & 0x4L) != 0) {
            this.titleBar.setTitle(getRoot().getResources().getString(R.string.radio_daily_recommend));
        }
        // The includes run after the title is set, so the new title shows in this pass.
        executeBindingsOn(titleBar);
        executeBindingsOn(loadError);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return false;
    }
}
