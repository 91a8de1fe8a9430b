/*
 * Connects the city list screen's views to code: a back row, a subtitle text, a refreshable list
 * and an included load-error layout inside a ViewFlipper. The constructors fill
 * RefreshListBindingBase from a 10-slot array and schedule a full bind. mDirtyFlags holds bit 0x1
 * for load-error changes and bit 0x2 for a full refresh. On a full refresh, executeBindings runs
 * ViewBindings.bindClick with the subtitle and back views, then hands off to the load-error
 * binding.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.car.radio.R;
import com.baidu.car.radio.util.ViewBindings;
import com.baidu.car.radio.view.InnerRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CityListBinding extends RefreshListBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only one include exists here: the load-error layout sits inside the flipper in slot 2
        // and lands in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(
                2, new String[] {"layout_load_error_large"}, new int[] {3}, new int[] {R.layout.layout_load_error_large});
        // Views found by id fill slots 4 to 9: title row, back frame, back icon, city text,
        // refresh layout and list.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_view, 4);
        sViewsWithIds.put(R.id.view_back, 5);
        sViewsWithIds.put(R.id.iv_back, 6);
        sViewsWithIds.put(R.id.tv_city, 7);
        sViewsWithIds.put(R.id.refreshLayout, 8);
        sViewsWithIds.put(R.id.recyclerView, 9);
    }
    /**
     * The -1 start is replaced by 0x2 when invalidateAll runs in the constructor.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public CityListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private CityListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1 because load-error is the only included binding watched for
        // changes.
        super(bindingComponent, root, 1
            , (ImageView) bindings[6]
            , (LoadErrorBinding) bindings[3]
            , (InnerRecyclerView) bindings[9]
            , (SmartRefreshLayout) bindings[8]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[7]
            , (TextView) bindings[1]
            , (FrameLayout) bindings[5]
            , (ViewFlipper) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The subtitle (slot 1) and the flipper (slot 2) were found by binding tag, so those tags
        // are cleared after mapping.
        this.tvSubtitle.setTag(null);
        this.loadingFlipper.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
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
        }
        return false;
    }
    private boolean onChangeLoadError(LoadErrorBinding loadError, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1.
        if (fieldId == com.baidu.car.radio.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        loadError.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so changes made during the pass set new bits.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The click wiring runs only on a full refresh, not when just the include changed.
        if ((dirtyFlags & 0x2L) != 0) {
            ViewBindings.bindClick(this.tvSubtitle, viewBack);
        }
        executeBindingsOn(loadError);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return false;
    }
}
