/*
 * Binds a tip layout of a retry text view, an icon and a tip text view, and takes no variables.
 * Its only dirty bit is the full-rebind bit. After construction and after each invalidateAll,
 * executeBindings names the retry button's voice node and leaves the icon and tip views untouched.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.view.BaseTextView;

public class TipIconBinding extends LoadErrorBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The icon and tip views come from slots 2 and 3 by id, so only slot 1, the retry button,
        // and the root are found by tag and have their tags cleared.
        sViewsWithIds.put(R.id.iv_ic, 2);
        sViewsWithIds.put(R.id.tv_tip, 3);
    }
    private final LinearLayout mRoot;

    // bit 0: full rebind
    private long mDirtyFlags = -1L;
    public TipIconBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TipIconBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (ImageView) bindings[2]
            , (BaseTextView) bindings[3]
        );
        this.retryButton.setTag(null);
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0 again, and that is the only condition executeBindings checks.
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
        // Always false; the constructor registers zero local fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x1L) != 0) {
                // The string is read through retryButton's resources, so it follows that view's
                // configuration.
                java.lang.String androidStringVtsScopeRefresh = this.retryButton.getResources().getString(R.string.vts_scope_refresh);
                com.baidu.car.radio.vts.helper.VtsIndexer.bindTextViewNodeByName(this.retryButton, androidStringVtsScopeRefresh);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Always false, since there are no variables to set.
        return false;
    }
}
