/*
 * Shows an indicator entry as selected when a shared ObservableInt equals the entry's own index.
 * When selected, the icon becomes visible and the label takes the selected color; otherwise the
 * icon is INVISIBLE and the label takes the other color. The observable is registered in slot 0,
 * so its set() calls reach onFieldChange and set bit 0x1, while the index is a plain int with bit
 * 0x2. Both setters request a rebind, and executeBindings recomputes the comparison on any bit and
 * applies it to both views.
 */
package com.baidu.car.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SelectedIndicatorBinding extends com.baidu.car.radio.databinding.IconLabelBaseBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are found by id. Slots 1 and 2 are the label and the icon, located by their binding
     * tags, and slot 0 is the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public SelectedIndicatorBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SelectedIndicatorBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is used, for the selected index.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.iconView.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.labelText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is the full-rebind bit, inside mask 0x7, so the first pass sets both views.
            this.dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered slot, so any other localFieldId returns false.
                return onChangeSelectedIndex((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSelectedIndex(androidx.databinding.ObservableInt SelectedIndex, int fieldId) {
        // Only the whole-value change with field id 0 marks bit 0x1 and leads to a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int selectedIndexLabelColor = 0;
        int selectedIndexItemVisibility = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The fields are read after the lock is released; a setter running concurrently sets a new
        // bit, which triggers another pass.
        int index = this.index;
        boolean selectedIndexInt1 = false;
        int selectedIndexInt0 = 0;
        androidx.databinding.ObservableInt selectedIndex = this.indexObservable;

        if ((dirtyFlags & 0x7L) != 0) {
                // A null observable counts as 0, so with no observable the entry with index 0
                // shows as selected. Example: observable 2 and index 2 make the icon VISIBLE;
                // index 3 makes it INVISIBLE, which still keeps its space in the layout.
                if (selectedIndex != null) {
                    // read selectedIndex.get()
                    selectedIndexInt0 = selectedIndex.get();
                }


                // read selectedIndex.get() == index
                selectedIndexInt1 = (selectedIndexInt0) == (index);
            if((dirtyFlags & 0x7L) != 0) {
                if(selectedIndexInt1) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


                // read selectedIndex.get() == index ? white : 60% white
                selectedIndexLabelColor = ((selectedIndexInt1) ? (0xffffffff) : (0x99ffffff));
                // read selectedIndex.get() == index ? View.VISIBLE : View.INVISIBLE
                selectedIndexItemVisibility = ((selectedIndexInt1) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Icon visibility and label color are set together from the same comparison, so they
            // never disagree.
            this.iconView.setVisibility(selectedIndexItemVisibility);
            this.labelText.setTextColor(selectedIndexLabelColor);
        }
    }
    // dirty flag
    private   long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): selectedIndex
        flag 1 (0x2L): index
        flag 2 (0x4L): null
        flag 3 (0x8L): selectedIndex.get() != index
        flag 4 (0x10L): selectedIndex.get() == index
        flag 5 (0x20L): selectedIndex.get() != index
        flag 6 (0x40L): selectedIndex.get() == index
    */

    /**
     * The shared observable index of the selected entry; slot 0, so a later set() marks 0x1.
     */
    public void setSelectedIndex(@Nullable androidx.databinding.ObservableInt SelectedIndex) {
        // The listener moves from the previous observable to this one, so set() on the old one no
        // longer rebinds this entry.
        updateRegistration(0, SelectedIndex);
        this.indexObservable = SelectedIndex;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * This entry's own index, compared with the selected index.
     */
    public void setIndex(int Index) {
        // Not observed; bit 0x2 makes the next pass compare against the new index.
        this.index = Index;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Unknown ids return false. The int cast throws NullPointerException on null, and either
        // cast throws ClassCastException on the wrong type.
        boolean variableSet = true;
        if (4 == variableId) {
            setSelectedIndex((androidx.databinding.ObservableInt) variable);
        }
        else if (12 == variableId) {
            setIndex((int) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
