/*
 * Binds a layout whose root holds an included title bar and a category list view, and sets the
 * title bar text. The public constructor maps the view tree into a three-slot array (root, title
 * bar binding, list view). The private constructor hands those slots to the base class, and
 * invalidateAll then marks everything dirty and schedules a rebind. executeBindings takes and
 * clears mDirtyFlags under the lock, sets the title only after a full invalidation, and then runs
 * the title bar's own bindings.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.car.radio.R;
import com.baidu.car.radio.categorylist.music.MusicCategoryListLayout;

public class CategoryListBinding extends CategoryListBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Three slots: 0 is the root, 1 is the included title bar and 2 is the list view. The
        // include is declared inside the view at slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
                new String[] {"layout_title_bar"},
                new int[] {1},
                new int[] {R.layout.layout_title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.music_category_list_layout, 2);
    }
    private final ConstraintLayout rootLayout;

    public CategoryListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 3, sIncludes, CategoryListBinding.sViewsWithIds));
    }
    private CategoryListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, slot 0, which onFieldChange routes to the title bar.
        super(bindingComponent, root, 1
                , (MusicCategoryListLayout) bindings[2]
                , (TitleBarBinding) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view; setRootTag then attaches this
        // binding to the root so it can be looked up from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the all-ones value from the field initializer is
                // replaced by the single full-invalidation bit 0x2.
                mDirtyFlags = 0x2L;
        }
        titleBar.invalidateAll();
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
        return false;
    }
    /**
     * Field id 0 is data binding's whole-object change. It sets bit 0x1 and returns true so a
     * rebind is requested; any other field id is ignored and returns false.
     */
    private boolean onTitleBarChanged(TitleBarBinding titleBar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTitleBarChanged((TitleBarBinding) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full invalidation sets the title. A title bar change alone (flags 0x1) skips this
        // and just reruns the title bar's bindings below.
        if ((dirtyFlags & 0x2L) != 0) {
                this.titleBar.setTitle(getRoot().getResources().getString(R.string.music_more_category));
        }
        executeBindingsOn(titleBar);
    }
    /**
     * Starts with every bit set, so hasPendingBindings reports work even before the constructor's
     * invalidateAll. Bit 0x1 is a title bar change and bit 0x2 is a full invalidation.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // This layout has no bindable variables, so every id is rejected.
        return false;
    }
}
