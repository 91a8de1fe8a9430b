/*
 * Marks a root FrameLayout and its four text views as selected when an observed selected index
 * equals this item's own index. setSelectedIndex registers the ObservableInt in observable slot 0,
 * so later value changes come back through onFieldChange as a dirty bit. setIndex sets its own
 * bit, and both setters request a rebind. executeBindings reads and clears the bits under the lock
 * before touching views. The bits are 0x1 for the selected index, 0x2 for the index and 0x4 for a
 * full invalidation.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

public class IndexedSelectionBinding extends IndexedTextBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no ID table, mapBindings finds the five views through their binding tags, and the
     * constructor then clears those tags.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private final FrameLayout mRoot;
    private long mDirtyFlags = -1L;

    public IndexedSelectionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5,
                sIncludes, sViewsWithIds));
    }

    private IndexedSelectionBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Slot 3 becomes firstText, slot 2 secondText, slot 4 thirdText and slot 1 fourthText;
        // localFieldCount 1 reserves the single observable slot for selectedIndex.
        super(bindingComponent, root, 1, (TextView) bindings[3], (TextView) bindings[2],
                (TextView) bindings[4], (TextView) bindings[1]

        );

        //Setting views
        this.mRoot = (FrameLayout) bindings[0];
        this.mRoot.setTag(null);
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        this.thirdText.setTag(null);
        this.fourthText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeSelectedIndex((ObservableInt) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        int indexGet = this.index;
        ObservableInt selectedIndexGet = this.selectedIndex;

        boolean selectedTrueFalse = false;
        int selectedIndexJavaLangInteger = 0;

        // Any of the three bits recomputes the state. A null selectedIndex reads as 0, so with
        // index 0 the item shows as selected; with selectedIndex at 2 and index 3 it does not.
        if ((dirtyFlags & 0x7L) != 0) {
            if (selectedIndexGet != null) {
                selectedIndexJavaLangInteger = selectedIndexGet.get();
            }

            selectedTrueFalse = selectedIndexJavaLangInteger == indexGet;
        }

        if ((dirtyFlags & 0x7L) != 0) {
            this.mRoot.setSelected(selectedTrueFalse);
            this.firstText.setSelected(selectedTrueFalse);
            this.secondText.setSelected(selectedTrueFalse);
            this.thirdText.setSelected(selectedTrueFalse);
            this.fourthText.setSelected(selectedTrueFalse);
        }
    }

    @Override
    public void setSelectedIndex(ObservableInt selectedIndex) {
        // Moves the change listener from the previous ObservableInt to this one before storing it.
        this.updateRegistration(0, selectedIndex);
        this.selectedIndex = selectedIndex;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    private boolean onChangeSelectedIndex(ObservableInt selectedIndex, int bindingFieldId) {
        switch (bindingFieldId) {
            // Field id 0 means the observable reported a change; it marks the selected index dirty
            // and returns true so a rebind follows.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids 4 and 23 are the ones the setters pass to notifyPropertyChanged; any other id
        // returns false.
        if (4 == variableId) {
            setSelectedIndex((ObservableInt) variable);
        }
        else if (23 == variableId) {
            setIndex((int) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
