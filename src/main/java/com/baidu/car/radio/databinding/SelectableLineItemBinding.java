/*
 * Marks a line item's title as selected and bold when a shared ObservableInt equals this row's
 * selectedValue. The observable is registered in slot 0, so its later set() calls set bit 0x1 and
 * request a rebind, while selectedValue is a plain int that marks bit 0x2 through its setter.
 * executeBindings recomputes the comparison whenever any bit is set and applies it to the title;
 * the line image is not bound.
 */
package com.baidu.car.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.car.radio.R;

public class SelectableLineItemBinding extends com.baidu.car.radio.databinding.LineItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only the line image is found by id, in slot 2. Slot 1 is the title, found by its binding
        // tag, and slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_line, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public SelectableLineItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SelectableLineItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is used, for selectedObservable.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is the full-rebind bit. All three bits fall in mask 0x7, so the first pass binds
            // the title.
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
    public void setSelectedObservable(
        @Nullable
        androidx.databinding.ObservableInt selectedObservable) {
        // A null observable unregisters the listener and is read as 0 in executeBindings, so a row
        // whose selectedValue is 0 then shows as selected.
        updateRegistration(0, selectedObservable);
        this.selectedObservable = selectedObservable;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSelectedObservable((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSelectedObservable(androidx.databinding.ObservableInt SelectedObservable, int fieldId) {
        // Only the whole-value change with field id 0 marks bit 0x1.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setSelectedValue(
        int selectedValue) {
        // Not observed; bit 0x2 makes the next pass compare against the new value.
        this.selectedValue = selectedValue;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int selectedObservableGet = 0;
        boolean selectedObservableJavaLangBooleanFalse = false;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int selectedValue = this.selectedValue;
        androidx.databinding.ObservableInt selectedObservable = this.selectedObservable;

       // Mask 0x7 covers all three bits, so any change recomputes the comparison. Example: the
       // observable holds 3 and selectedValue is 3, so the title is selected and bold; set(4)
       // makes both false on the next pass.
       if ((dirtyFlags & 0x7L) != 0) {
                if (selectedObservable != null) {
                    // read selectedObservable.get()
                    selectedObservableGet = selectedObservable.get();
                }
                // read selectedObservable.get() == selectedValue
                selectedObservableJavaLangBooleanFalse = (selectedObservableGet == selectedValue);

            this.titleView.setSelected(selectedObservableJavaLangBooleanFalse);
            // setBold receives the same result as the selected state, so the two always change
            // together.
            com.baidu.car.radio.util.ViewBindings.setBold(this.titleView, selectedObservableJavaLangBooleanFalse);
        }
    }
    // dirty flag
    private   long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): selectedObservable
        flag 1 (0x2L): selectedValue
        flag 2 (0x4L): null
    */

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // The int cast unboxes an Integer, so a null variable throws NullPointerException and a
        // non-Integer throws ClassCastException.
        boolean variableSet = true;
        if (4 == variableId) {
            setSelectedObservable((androidx.databinding.ObservableInt) variable);
        }
        else if (12 == variableId) {
            setSelectedValue((int) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
