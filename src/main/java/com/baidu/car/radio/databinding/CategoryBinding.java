/*
 * Connects the category screen's views to code: a tab bar and a pager, with an included title bar
 * and load-error layout held in a ViewFlipper. The constructors map a 6-slot view array into
 * ViewFlipperBinding and schedule a first full bind. The dirty bits in mDirtyFlags are set by
 * invalidateAll and by changes reported from the included bindings, and executeBindings consumes
 * them. The only value this binding sets itself is the title-bar text; the includes then run their
 * own passes.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.car.radio.R;
import com.baidu.car.radio.view.CategoryTabLayout2;

public class CategoryBinding extends ViewFlipperBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The title bar is included directly under the root (slot 0) and lands in slot 2; the
        // load-error layout is inside the flipper (slot 1) and lands in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(
                0, new String[] {"layout_title_bar"}, new int[] {2}, new int[] {R.layout.layout_title_bar});
        sIncludes.setIncludes(
                1, new String[] {"layout_load_error_large"}, new int[] {3}, new int[] {R.layout.layout_load_error_large});
        // The tab layout and pager are found by id, in slots 4 and 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tabLayout, 4);
        sViewsWithIds.put(R.id.viewPager, 5);
    }
    /**
     * Bit 0x1 means load-error changed, 0x2 means the title bar changed and 0x4 means a full
     * refresh. invalidateAll in the constructor replaces the -1 start with 0x4.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public CategoryBinding(DataBindingComponent bindingComponent, View root) {
        // The size 6 covers slots 0 to 5; changing the layout's view count requires changing this
        // number and the casts together.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CategoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (LoadErrorBinding) bindings[3]
            , (TitleBarBinding) bindings[2]
            , (CategoryTabLayout2) bindings[4]
            , (ViewFlipper) bindings[1]
            , (ViewPager2) bindings[5]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clears the binding tag mapBindings used to locate the flipper.
        this.viewFlipper.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        layoutTitleBar.invalidateAll();
        layoutLoadError.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutTitleBar.hasPendingBindings()) {
            return true;
        }
        if (layoutLoadError.hasPendingBindings()) {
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
        // Only a whole-object change (BR._all) marks a bit; any other field id is ignored.
        if (fieldId == com.baidu.car.radio.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleBar(TitleBarBinding titleBar, int fieldId) {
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
        layoutTitleBar.setLifecycleOwner(lifecycleOwner);
        layoutLoadError.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so updates during the pass trigger a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The title is set only on a full refresh; a bare change in an include skips it.
        if ((dirtyFlags & 0x4L) != 0) {
            this.layoutTitleBar.setTitle(getRoot().getResources().getString(R.string.radio_category));
        }
        // The children run after the title is set, so the title bar shows it in the same pass.
        executeBindingsOn(layoutTitleBar);
        executeBindingsOn(layoutLoadError);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return false;
    }
}
