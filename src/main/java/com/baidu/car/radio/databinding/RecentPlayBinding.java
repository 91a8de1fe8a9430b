/*
 * Connects the recent-play screen's views to code. The constructors fill RecentPlayBindingBase
 * from an 11-slot array and schedule a full bind. mDirtyFlags takes bits from invalidateAll and
 * from changes in the title-bar and load-error includes. executeBindings sets the three buttons'
 * voice labels and the recent-play title on a full refresh, then runs both includes' own passes.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.car.radio.R;
import com.baidu.car.radio.view.InnerRecyclerView;
import com.baidu.car.radio.vts.helper.VtsIndexer;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds the recent play screen. It has the same structure as ActivityRadioFavoriteListBindingImpl and differs only in
 * its title string.
 */
public class RecentPlayBinding extends RecentPlayBindingBase {

    /**
     * The title bar is inside slot 1 and lands in slot 6; the load-error layout is inside the
     * flipper (slot 5) and lands in slot 7.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(
                1, new String[] {"layout_title_bar"}, new int[] {6}, new int[] {R.layout.layout_title_bar});
        sIncludes.setIncludes(
                5, new String[] {"layout_load_error_large"}, new int[] {7}, new int[] {R.layout.layout_load_error_large});
        // Found by id: the progress bar in slot 8, the refresh layout in slot 9 and the list in
        // slot 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewDeleting, 8);
        sViewsWithIds.put(R.id.refreshLayout, 9);
        sViewsWithIds.put(R.id.recyclerView, 10);
    }
    /**
     * Bit 0x1 is the title bar, 0x2 is load-error and 0x4 is a full refresh. The -1 start is
     * overwritten to 0x4 by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public RecentPlayBinding(DataBindingComponent bindingComponent, View root) {
        // The count 11 must equal the highest slot used plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private RecentPlayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Delete, done and manage are read from slots 2, 4 and 3, because the manage button comes
        // before done in the layout walk.
        super(bindingComponent, root, 2
            , (Button) bindings[2]
            , (Button) bindings[4]
            , (Button) bindings[3]
            , (LoadErrorBinding) bindings[7]
            , (TitleBarBinding) bindings[6]
            , (InnerRecyclerView) bindings[10]
            , (SmartRefreshLayout) bindings[9]
            , (RelativeLayout) bindings[1]
            , (ProgressBar) bindings[8]
            , (ViewFlipper) bindings[5]
            );
        // Clears the binding tags that mapBindings read to place these views.
        this.deleteButton.setTag(null);
        this.doneButton.setTag(null);
        this.manageButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout.setTag(null);
        this.viewFlipper.setTag(null);
        setRootTag(root);
        // Triggers the first bind so the labels and title appear without waiting for a later
        // change.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        titleBar.invalidateAll();
        loadError.invalidateAll();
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
        if (loadError.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleBar((TitleBarBinding) object, fieldId);
            case 1 :
                return onChangeLoadError((LoadErrorBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoadError(LoadErrorBinding loadError, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x2.
        if (fieldId == com.baidu.car.radio.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleBar(TitleBarBinding titleBar, int fieldId) {
        // Only a whole-object change sets bit 0x1 for the title bar.
        if (fieldId == com.baidu.car.radio.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleBar.setLifecycleOwner(lifecycleOwner);
        loadError.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so updates during binding set fresh bits and cause
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the full-refresh bit applies these strings; the numbers -5, -6 and -4 tell the
        // three buttons apart in VtsIndexer.
        if ((dirtyFlags & 0x4L) != 0) {
            VtsIndexer.bindTextNode(this.deleteButton, -5, deleteButton.getResources().getString(R.string.vts_edit_delete));
            VtsIndexer.bindTextNode(this.doneButton, -6, doneButton.getResources().getString(R.string.vts_edit_done));
            VtsIndexer.bindTextNode(this.manageButton, -4, manageButton.getResources().getString(R.string.vts_edit_manage));
            this.titleBar.setTitle(getRoot().getResources().getString(R.string.recent_play));
        }
        // Runs after setTitle, so the title bar shows the recent-play title in this pass.
        executeBindingsOn(titleBar);
        executeBindingsOn(loadError);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return false;
    }
}
