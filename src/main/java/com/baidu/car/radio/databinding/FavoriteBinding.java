/*
 * Binds the favorites tab screen: an included title bar, a tab strip, a view pager and three
 * action containers whose visibility follows an edit-mode flag and the selected tab. setEditMode
 * and setSelectedTab register their observables in local slots 0 and 1, set their dirty bit and
 * schedule a rebind; a later change in either value reaches onFieldChange, which sets the same
 * bit. executeBindings takes and clears the bits under the lock, derives the visibilities and
 * applies only those whose inputs changed. Bits: 0x1 edit mode, 0x2 selected tab, 0x4 title bar,
 * 0x8 full invalidation.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.car.radio.R;
import com.baidu.car.radio.view.CategoryTabLayout;
import com.baidu.car.radio.vts.helper.VtsIndexer;

public class FavoriteBinding extends CategoryTabBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ten slots. The include is declared inside the content frame at slot 1 and fills slot 5.
        // Views found by id fill slots 6 to 9, and slots 2 to 4 are the tagged action containers.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1,
                new String[] {"layout_title_bar"},
                new int[] {5},
                new int[] {R.layout.layout_title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_del, 6);
        sViewsWithIds.put(R.id.tv_del, 7);
        sViewsWithIds.put(R.id.category_tab, 8);
        sViewsWithIds.put(R.id.view_pager, 9);
    }
    private final ConstraintLayout rootLayout;

    public FavoriteBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FavoriteBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local field slots: 0 is edit mode, 1 is selected tab and 2 is the title bar,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 3
                , (CategoryTabLayout) bindings[8]
                , (ImageView) bindings[6]
                , (TitleBarBinding) bindings[5]
                , (LinearLayout) bindings[2]
                , (LinearLayout) bindings[3]
                , (LinearLayout) bindings[4]
                , (FrameLayout) bindings[1]
                , (TextView) bindings[7]
                , (ViewPager2) bindings[9]
        );
        // Clears the mapping tags on the bound containers once their references are held.
        this.deleteContainer.setTag(null);
        this.editContainer.setTag(null);
        this.manageContainer.setTag(null);
        this.contentFrame.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone makes executeBindings recompute every visibility and set the title and
                // the VtsIndexer text nodes.
                mDirtyFlags = 0x8L;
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
    private boolean onTitleBarChanged(TitleBarBinding titleBar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onSelectedTabChanged(ObservableInt selectedTab, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onEditModeChanged(ObservableBoolean editMode, int fieldId) {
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
                return onEditModeChanged((ObservableBoolean) object, fieldId);
            case 1 :
                return onSelectedTabChanged((ObservableInt) object, fieldId);
            case 2 :
                return onTitleBarChanged((TitleBarBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setEditMode(ObservableBoolean EditMode) {
        // Registering in slot 0 means later changes to the value inside the ObservableBoolean set
        // bit 0x1 through onFieldChange. A null argument just clears the slot.
        updateRegistration(0, EditMode);
        this.mEditMode = EditMode;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 14 is the same id that setVariable routes to this setter.
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setSelectedTab(ObservableInt SelectedTab) {
        updateRegistration(1, SelectedTab);
        this.mSelectedTab = SelectedTab;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableBoolean editMode = mEditMode;
        ObservableInt selectedTab = mSelectedTab;
        // Mask 0xb covers edit mode, selected tab and full invalidation, so a change in any of
        // them makes the edit flag be read again.
        long editModeDirty = dirtyFlags & 0xbL;
        int deleteContainerVisibility = View.VISIBLE;
        boolean editModeGet;
        int editContainerVisibility;
        int manageContainerVisibility;
        if (editModeDirty != 0) {
            // A null observable is treated as not editing.
            if (editMode != null) {
                editModeGet = editMode.get();
            } else {
                editModeGet = false;
            }
            if (editModeDirty != 0) {
                if (editModeGet) {
                    // Bit 0x80 records that edit mode is on; the showDelete check below reads it.
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x9L) != 0) {
                if (editModeGet) {
                    dirtyFlags |= 0x200L | 0x800L;
                } else {
                    dirtyFlags |= 0x100L | 0x400L;
                }
            }
            // Mask 0x9 (edit mode or full invalidation) gates the two container visibilities, so a
            // selected-tab change alone leaves them untouched. Example: editModeGet true gives
            // editContainer VISIBLE and manageContainer GONE; false gives the reverse.
            if ((dirtyFlags & 0x9L) != 0) {
                editContainerVisibility = editModeGet ? View.VISIBLE : View.GONE;
                manageContainerVisibility = editModeGet ? View.GONE : View.VISIBLE;
            } else {
                editContainerVisibility = 0;
                manageContainerVisibility = 0;
            }
        } else {
            editModeGet = false;
            editContainerVisibility = 0;
            manageContainerVisibility = 0;
        }
        // the delete entry is only shown in edit mode on the first tab
        boolean showDelete = (dirtyFlags & 0x80L) != 0
                && (selectedTab != null ? selectedTab.get() : 0) == 0;
        // Worked case: edit on with tab 0 gives showDelete true, so deleteContainer stays VISIBLE.
        // Edit on with tab 1 gives GONE. A null selectedTab is read as index 0, so with edit on
        // the delete entry shows.
        long deleteDirty = dirtyFlags & 0xbL;
        if (deleteDirty != 0) {
            // Edit off always hides the delete container, whatever tab is selected.
            if (!editModeGet) {
                showDelete = false;
            }
            if (deleteDirty != 0) {
                dirtyFlags |= showDelete ? 0x20L : 0x10L;
            }
            if (!showDelete) {
                deleteContainerVisibility = View.GONE;
            }
        }
        // Runs only on a full invalidation, because the title string and the three text nodes with
        // their negative ids depend on no variable.
        if ((dirtyFlags & 0x8L) != 0) {
                this.titleBar.setTitle(getRoot().getResources().getString(R.string.str_music_favorite));

                VtsIndexer.bindTextNode(this.deleteContainer, -5, this.deleteContainer.getResources().getString(R.string.vts_edit_delete));
                VtsIndexer.bindTextNode(this.editContainer, -6, this.editContainer.getResources().getString(R.string.vts_edit_done));
                VtsIndexer.bindTextNode(this.manageContainer, -4, this.manageContainer.getResources().getString(R.string.vts_edit_manage));
        }

        // Visibilities are applied only when their inputs changed. A title-bar-only rebind (0x4)
        // leaves the containers as they are.
        if ((dirtyFlags & 0xbL) != 0) {
                this.deleteContainer.setVisibility(deleteContainerVisibility);
        }
        if ((dirtyFlags & 0x9L) != 0) {
                this.editContainer.setVisibility(editContainerVisibility);
                this.manageContainer.setVisibility(manageContainerVisibility);
        }
        executeBindingsOn(titleBar);
    }
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x8.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true only for ids 14 and 4. A value of the wrong type makes the cast throw
        // ClassCastException.
        boolean variableSet = true;
        if (14 == variableId) {
            setEditMode((ObservableBoolean) variable);
        }
        else if (4 == variableId) {
            setSelectedTab((ObservableInt) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
