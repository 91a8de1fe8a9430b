/*
 * Concrete binding for the icon-and-text layout. setMessage stores the string, raises a dirty bit
 * and requests a rebind, and executeBindings later copies the string into the text view. The
 * constructor maps views from the inflated root, clears their binding tags and calls
 * invalidateAll, so the first pass sets everything. A long bitmask guarded by synchronized blocks
 * records what changed between a setter and the next bind.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.R;

public class IconTextBindingImpl extends IconTextBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The view with id img_empty lands in slot 2 of the mapped array; slot 0 is the root and
        // slot 1 the tagged text view.
        sViewsWithIds.put(R.id.img_empty, 2);
    }
    private final FrameLayout rootLayout;

    public IconTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private IconTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (TextView) bindings[1]
            );
        this.rootLayout = (FrameLayout) bindings[0];
        // The binding tags used to find these views during mapping are cleared once the views are
        // held in fields.
        this.rootLayout.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String text = this.text;

        // Mask 0x3 covers both bits, so the text is written on a message change or on a full
        // rebind. The field is read before this check, so the value current at bind time is the
        // one written.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, text);
        }
    }

    @Override
    public void setMessage(String Text) {
        this.text = Text;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 30 is the same id setVariable accepts for the message, so observers of this
        // binding learn which variable changed.
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    // 0x1L: text changed, 0x2L: full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (30 == variableId) {
            setMessage((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
