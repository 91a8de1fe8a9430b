/*
 * Applies fixed fonts and a voice node name to a retry text view and a subtitle text view, and
 * takes no variables. Its only dirty bit is the full-rebind bit, so the work in executeBindings
 * runs after construction and after each invalidateAll, and at no other time.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.R;

/**
 * subtitleView stays private here because the base class exposes only retryButton.
 */
public class FontTextBinding extends TextOnlyBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mRoot;
    private final TextView subtitleView;

    // bit 0: full rebind
    private long mDirtyFlags = -1L;
    public FontTextBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 is the root, 1 is retryButton and 2 is subtitleView. There is no id table,
        // so all three are found by tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FontTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
        );
        // Clears the tags that were used to find the views before setRootTag and the first full
        // bind.
        this.retryButton.setTag(null);
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.subtitleView = (TextView) bindings[2];
        this.subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only bit this class uses, so hasPendingBindings turns false once
                // that single pass has run.
                mDirtyFlags = 1 ;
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

        // The voice node name and the two fonts are set in the same full-rebind pass; calling
        // invalidateAll again reapplies all three.
        if ((dirtyFlags & 0x1L) != 0) {
                java.lang.String androidStringVtsScopeRefresh = this.retryButton.getResources().getString(R.string.vts_scope_refresh);
                com.baidu.car.radio.vts.helper.VtsIndexer.bindTextViewNodeByName(this.retryButton, androidStringVtsScopeRefresh);

                // The retry button and the subtitle view get different font files, each given as
                // an assets path string.
                com.baidu.car.radio.util.ViewBindings.setFont(this.retryButton, "assets://fonts/MYingHei_18030-H_C2.ttf");
                com.baidu.car.radio.util.ViewBindings.setFont(this.subtitleView, "assets://fonts/MYingHei_18030-M_C2.ttf");
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Always false, since there are no variables to set.
        return false;
    }
}
