/*
 * Connects the navigation list screen's views to code: title row, back control, a horizontal list
 * with a scroll bar, a navigate bar, a highlight tip, and an included load-error layout inside a
 * ViewFlipper. The constructors fill NavigateListBindingBase from a 12-slot array and schedule a
 * bind. This binding sets no values of its own. invalidateAll and the load-error handler only mark
 * bits in mDirtyFlags, and executeBindings clears them and runs the load-error binding's pass.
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
import com.baidu.car.radio.common.ui.view.recyclerview.CustomScrollBar;
import com.baidu.car.radio.common.ui.view.recyclerview.HorizontalShadeRecyclerView;
import com.baidu.car.radio.view.NavigateBar;

public class NavigateListBinding extends NavigateListBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The load-error layout sits inside the flipper in slot 1 and lands in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(
                1, new String[] {"layout_load_error_large"}, new int[] {2}, new int[] {R.layout.layout_load_error_large});
        // Slots 3 to 11 are found by id; the list is slot 8, the navigate bar slot 9, the tip slot
        // 10 and the scroll bar slot 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_view, 3);
        sViewsWithIds.put(R.id.view_back, 4);
        sViewsWithIds.put(R.id.iv_back, 5);
        sViewsWithIds.put(R.id.tv_title, 6);
        sViewsWithIds.put(R.id.tv_city, 7);
        sViewsWithIds.put(R.id.rv_list, 8);
        sViewsWithIds.put(R.id.navigate_bar, 9);
        sViewsWithIds.put(R.id.highlight_tip, 10);
        sViewsWithIds.put(R.id.scroll_bar, 11);
    }
    /**
     * Bit 0x1 marks a load-error change and 0x2 a full refresh. Both only make hasPendingBindings
     * true, because executeBindings does not read them.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public NavigateListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private NavigateListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 1 is for the single watched include, load-error.
        super(bindingComponent, root, 1
            , (TextView) bindings[10]
            , (ImageView) bindings[5]
            , (NavigateBar) bindings[9]
            , (LoadErrorBinding) bindings[2]
            , (HorizontalShadeRecyclerView) bindings[8]
            , (CustomScrollBar) bindings[11]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (FrameLayout) bindings[4]
            , (ViewFlipper) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Only the flipper was found by binding tag besides the root, so only its tag is cleared.
        this.viewFlipper.setTag(null);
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
        // Only a whole-object change (BR._all) marks bit 0x1.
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
        // Clears the flags without reading them, since no value here depends on them; the
        // include's pass below still runs on every call.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(loadError);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return false;
    }
}
