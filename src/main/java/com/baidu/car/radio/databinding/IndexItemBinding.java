/*
 * Binds one row of an index list. setIndex stores the row's own position and setIndexObservable
 * the currently chosen position, each raising a dirty bit and scheduling a rebind. executeBindings
 * sets the line's left padding from the position and marks the label selected and bold when the
 * two positions are equal. Through its slot-0 registration, every row refreshes whenever the
 * shared ObservableInt changes.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.R;
import com.baidu.car.radio.util.ViewBindings;

public class IndexItemBinding extends IndexBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only iv_line is located by id, into slot 2, which becomes the image field; the line root
        // and the label come from binding tags.
        sViewsWithIds.put(R.id.iv_line, 2);
    }
    @NonNull
    private final android.widget.LinearLayout line;

    public IndexItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private IndexItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, used by indexObservable.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.line = (android.widget.LinearLayout) bindings[0];
        this.line.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit; 0x1 is indexObservable and 0x2 is index.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setIndexObservable(@Nullable androidx.databinding.ObservableInt IndexObservable) {
        // Registers slot 0 so later indexObservable.set calls reach onChangeIndexObservable and
        // raise 0x1.
        updateRegistration(0, IndexObservable);
        this.indexObservable = IndexObservable;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIndexObservable((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIndexObservable(androidx.databinding.ObservableInt IndexObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    @Override
    public void setIndex(int Index) {
        this.index = Index;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int index = this.index;
        ObservableInt indexObservable = this.indexObservable;
        boolean indexObservableIndex = false;
        int indexIndexLineGET30 = 0;

        // 0x7 means any input changed. The padding is recomputed only when the index itself or a
        // full refresh is pending, since a change of the chosen position cannot affect it.
        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x6L) != 0) {
                // read index == 0
                boolean indexEqualsZero = (index) == (0);
                if(indexEqualsZero) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }

                // read (index == 0) ? 0 : 30
                indexIndexLineGET30 = ((indexEqualsZero) ? (0) : (30));
            }

            // read indexObservable.get() == index
            indexObservableIndex = (indexObservable != null ? indexObservable.get() : 0) == index;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // every row but the first gets the value 30
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingLeft(this.line, indexIndexLineGET30);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // A null indexObservable reads as 0, so row 0 is selected when none is set. Example:
            // chosen position 2 makes the row with index 2 selected and bold and leaves all others
            // plain.
            this.label.setSelected(indexObservableIndex);
            ViewBindings.setBold(this.label, indexObservableIndex);
        }
    }
    /**
     * The all-ones start value is replaced by 0x4 when the constructor calls invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (4 == variableId) {
            setIndexObservable((androidx.databinding.ObservableInt) variable);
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
