/*
 * Binds a layout whose root linear layout holds an included title bar and a frame container, and
 * it has no variables of its own. The constructor maps the inflated views into a four-slot array,
 * hands the container and the title bar binding to the base class, and forces a first bind. A
 * rebind only passes work down to the title bar binding, and changes that binding reports just
 * mark this one dirty.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.car.radio.BR;
import com.baidu.car.radio.R;

public class FrameTitleBinding extends AbstractFrameTitleBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final LinearLayout llRoot;
    private final LinearLayout llTitleBar;
    /**
     * Starts with every bit set, so the binding reports pending work until its first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    static {
        // There are four slots: 0 is the root, 1 is the title bar row that includes
        // layout_title_bar, 2 holds that included binding, and 3 is the container found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1, new String[]{"layout_title_bar"}, new int[]{2}, new int[]{R.layout
                .layout_title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_container, 3);
    }

    public FrameTitleBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FrameTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field slot, which the title bar binding uses at local field id 0.
        super(bindingComponent, root, 1
                , (FrameLayout) bindings[3]
                , (TitleBarBinding) bindings[2]
        );
        this.llRoot = (LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.llTitleBar = (LinearLayout) bindings[1];
        this.llTitleBar.setTag(null);
        setRootTag(root);
        // runs binding
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 marks a full invalidate, and the title bar binding is invalidated too, so
            // both redo their bindings on the next pass.
            mDirtyFlags = 0x2L;
        }
        layoutTitleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutTitleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.layoutTitleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLayoutTitleBar((TitleBarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLayoutTitleBar(TitleBarBinding LayoutTitleBar, int fieldId) {
        // Only whole-object notifications (BR._all) mark this binding dirty. Any other field id
        // returns false, so no rebind is requested.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared without being tested, because the only work is rebinding the
            // title bar.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutTitleBar);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return false;
    }
}
