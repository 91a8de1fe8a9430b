/*
 * Binds a title bar of a back button and two text views to a title, a subtitle and an Integer
 * titleAliases. Each setter stores its value, sets a dirty bit under the instance lock, notifies
 * its property id and requests a rebind. executeBindings then takes and clears the bits and
 * updates only the views whose inputs changed.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.R;

public class ActionBarTitleBinding extends TitleBarBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mRoot;

    // bit 0: titleAliases, bit 1: subtitle, bit 2: title, bit 3: full rebind
    private long mDirtyFlags = -1L;
    public ActionBarTitleBinding(DataBindingComponent bindingComponent, View root) {
        // No id table is given, so mapBindings fills all four slots by tag: 0 is the root, 1 the
        // back button, 2 the title view and 3 the subtitle view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActionBarTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageButton) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
        );
        // Clears the tags that were used to locate the views, then invalidateAll queues the first
        // full bind.
        this.backButton.setTag(null);
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.subtitleView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 3 alone is enough, because every mask in
                // executeBindings includes it.
                mDirtyFlags = 8 ;
        }requestRebind();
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
    public void setTitle(CharSequence Title) {
        // Only the dirty-bit update is locked; 34 is the same id that setVariable routes here.
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setSubtitle(CharSequence Subtitle) {
        this.mSubtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    @Override
    public void setTitleAliases(Integer TitleAliases) {
        this.mTitleAliases = TitleAliases;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags in one locked step means a setter called during this
            // pass leaves its bit set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // read VtsUtterances.quitUtterances(title, safeUnbox(titleAliases))
        java.lang.String[] quitUtterances = null;
        // read titleAliases
        java.lang.Integer titleAliases = this.mTitleAliases;
        // read subtitle
        java.lang.CharSequence subtitle = this.mSubtitle;
        // read title
        java.lang.CharSequence title = this.mTitle;

        // 0xd means title, titleAliases or a full rebind; subtitle is not an input here. safeUnbox
        // passes 0 for a null titleAliases.
        if ((dirtyFlags & 0xdL) != 0) {
                quitUtterances = com.baidu.car.radio.vts.helper.VtsUtterances.quitUtterances(title, ViewDataBinding.safeUnbox(titleAliases));
        }
        if ((dirtyFlags & 0xdL) != 0) {
                com.baidu.car.radio.vts.helper.VtsIndexer.bindTextNodeByIndex(this.backButton, -8, this.backButton.getResources().getString(R.string.vts_common_quit), quitUtterances);
        }
        // Example: after only setSubtitle the flags are 0x2, so this branch runs while the 0xd,
        // 0xc and 0x8 checks all fail.
        if ((dirtyFlags & 0xaL) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, subtitle);
        }
        if ((dirtyFlags & 0xcL) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
        }
        // Bit 3 only, so the click wiring is redone after construction or invalidateAll, not on
        // title changes.
        if ((dirtyFlags & 0x8L) != 0) {
                com.baidu.car.radio.util.ViewBindings.bindClick(this.titleView, this.backButton);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false; a value of the wrong type throws ClassCastException from the
        // cast.
        if (34 == variableId) {
            setTitle((CharSequence) variable);
        }
        else if (31 == variableId) {
            setSubtitle((CharSequence) variable);
        }
        else if (33 == variableId) {
            setTitleAliases((Integer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
