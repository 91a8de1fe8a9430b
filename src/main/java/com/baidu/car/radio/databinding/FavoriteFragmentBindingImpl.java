/*
 * Binds the favorite screen: the view tree is mapped into an eight-slot array, the slots go to the
 * parent constructor, and each rebind registers the manage, done and delete buttons and the title
 * bar's title and aliases with VtsIndexer. A dirty-flag long controls the work: invalidateAll sets
 * bit 0x8, which triggers the one-time text binding, while bits 0x1 and 0x2 record changes
 * reported by the included load-error and title-bar bindings. Every executeBindings pass also
 * forwards to both included bindings, so they refresh together with this one.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.car.radio.R;
import com.baidu.car.radio.vts.helper.VtsIndexer;

public class FavoriteFragmentBindingImpl extends FavoriteFragmentBinding  {

    /**
     * Describes which slots hold included layouts; sViewsWithIds maps view ids to slots for views
     * found by id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Starts with all bits set, so the object counts as dirty before the constructor's
     * invalidateAll narrows it.
     */
    private long mDirtyFlags = -1L;

    static {
        // Slot 0 (root) includes layout_title_bar into slot 5, and slot 4 (the view flipper)
        // includes layout_load_error_large into slot 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title_bar"},
            new int[] {5},
            new int[] {R.layout.layout_title_bar});
        sIncludes.setIncludes(4, 
            new String[] {"layout_load_error_large"},
            new int[] {6},
            new int[] {R.layout.layout_load_error_large});
        sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.recycler_view, 7);
    }

    public FavoriteFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills an 8-element array indexed by the slot numbers
        // declared above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FavoriteFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are observed: field 0 is loadError and field 1 is titleBar, matching
        // onFieldChange. Slot order here differs from the parameter order, for example slot 3 is
        // the delete button and slot 1 the manage button.
        super(bindingComponent, root, 2, (android.widget.Button) bindings[3], (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[1], (com.baidu.car.radio.databinding.LoadErrorBinding) bindings[6]
            , (com.baidu.car.radio.common.ui.view.recyclerview.HorizontalShadeRecyclerView) bindings[7], (com.baidu.car.radio.databinding.TitleBarBinding) bindings[5]
            , (android.widget.ViewFlipper) bindings[4]);
        // Clears the tags that marked these views for mapping, so they are not reused as binding
        // markers.
        this.deleteButton.setTag(null);
        this.doneButton.setTag(null);
        this.manageButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.viewFlipper.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags, so only the full-refresh bit 0x8 is pending
                // afterwards.
                mDirtyFlags = 8L;
        }
        // Included bindings are invalidated too; they hold their own flags and would otherwise
        // skip their first full bind.
        titleBar.invalidateAll();
        loadError.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if this binding or either included one still has unbound changes.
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
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the included bindings observe with the same owner.
        titleBar.setLifecycleOwner(lifecycleOwner);
        loadError.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Dispatches by local field id; ids other than 0 and 1 are ignored and report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeLoadError((com.baidu.car.radio.databinding.LoadErrorBinding) object, fieldId);
            case 1 :
                return onChangeTitleBar((com.baidu.car.radio.databinding.TitleBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoadError(LoadErrorBinding LoadError, int fieldId) {
        // Only field id 0 marks the binding dirty; other ids return false and schedule nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleBar(TitleBarBinding TitleBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change arriving during the bind sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs only after invalidateAll; a change in an included binding (bits 0x1 or 0x2) does
        // not redo these texts.
        if ((dirtyFlags & 0x8L) != 0) {
            VtsIndexer.bindTextNode(this.deleteButton, -5, this.deleteButton.getResources().getString(R.string.delete));
            // The done and manage buttons are registered with a resource text and an utterance
            // array; the delete button gets the text only.
            VtsIndexer.bindTextNodeWithResId(this.doneButton, -6, this.doneButton.getResources().getString(R.string.done),  R.array.vts_common_favorite_manage_done_utters);
            VtsIndexer.bindTextNodeWithResId(this.manageButton, -4, this.manageButton.getResources().getString(R.string.manage),  R.array.vts_common_favorite_manage_start_utters);
            this.titleBar.setTitle(getRoot().getResources().getString(R.string.kan_kan_favorite));
            // Aliases are passed as a boxed array resource id.
            this.titleBar.setTitleAliases(Integer.valueOf(R.array.vts_video_favorite_title_alias));
        }
        // Executed on every pass, whatever the flags, so pending changes inside the included
        // bindings are always applied.
        executeBindingsOn(titleBar);
        executeBindingsOn(loadError);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // No layout variables exist, so every id is rejected.
        return false;
    }
}
