/*
 * Concrete binding that writes a title and an optional subtitle into two text views, and hides the
 * subtitle view when the subtitle is empty. Each setter stores its string, raises its own dirty
 * bit and requests a rebind. executeBindings then updates only the views whose bit, or the
 * full-rebind bit, is set.
 */
package com.baidu.car.radio.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.R;

public class TitleDescriptionBindingImpl extends TitleDescriptionBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // img_empty is found by id into slot 3; slots 1 and 2 hold the tagged subtitle and title
        // views, and slot 0 holds the root.
        sViewsWithIds.put(R.id.img_empty, 3);
    }
    private final FrameLayout rootLayout;

    public TitleDescriptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TitleDescriptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 replaces pending bits, so both the title mask (0x5) and the subtitle mask
                // (0x6) match on the next pass.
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
        java.lang.String title = this.title;
        int subtitleVISIBLEGONE = 0;
        java.lang.String subtitle = this.subtitle;
        boolean subtitleJavaLangObjectNull = false;

        // TextUtils.isEmpty is true for both null and "", so either one hides the subtitle view.
        // For example, subtitle "" gives GONE, while "News" gives VISIBLE with that text.
        if ((dirtyFlags & 0x6L) != 0) {


                // read TextUtils.isEmpty(subtitle)
                subtitleJavaLangObjectNull = TextUtils.isEmpty(subtitle);
            if((dirtyFlags & 0x6L) != 0) {
                if(subtitleJavaLangObjectNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE
                subtitleVISIBLEGONE = ((subtitleJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Mask 0x5 is the title bit or a full rebind, so a subtitle-only change leaves the title
        // view untouched.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
        }
        // Text and visibility are set together, so the subtitle view's visibility always follows
        // the value that was just written.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, subtitle);
            this.subtitleView.setVisibility(subtitleVISIBLEGONE);
        }
    }

    @Override
    public void setTitle(String Title) {
        this.title = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Id 30 matches the title branch of setVariable.
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(String Subtitle) {
        this.subtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Id 32 matches the subtitle branch of setVariable. The title uses 30, so the two ids must
        // stay distinct for setVariable to route correctly.
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    // 0x1L: title changed, 0x2L: subtitle changed, 0x4L: full rebind;
    // 0x8L/0x10L record whether the subtitle was empty
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, so a caller can tell that the variable does not belong to
        // this layout.
        if (30 == variableId) {
            setTitle((String) variable);
        }
        else if (32 == variableId) {
            setSubtitle((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
