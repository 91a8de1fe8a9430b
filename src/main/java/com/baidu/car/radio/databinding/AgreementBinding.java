/*
 * Binds the agreement layout: it maps the root plus eleven id'd views into a 12-slot array and
 * passes them, cast, to AgreementBaseBinding. It declares no variables and observes nothing, so
 * setVariable rejects every id, onFieldChange never reports a change and executeBindings only
 * clears the dirty flag. The constructor's invalidateAll leaves the flag nonzero, so
 * hasPendingBindings is true until the first executeBindings runs.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;

public class AgreementBinding extends AgreementBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its index in the bindings array; these indexes must match the casts in
     * the private constructor, e.g. R.id.btn_accept at 11 becomes acceptButton and
     * R.id.guideline_start at 1 becomes startGuideline.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline_start, 1);
        sViewsWithIds.put(R.id.guideline_end, 2);
        sViewsWithIds.put(R.id.txt_title, 3);
        sViewsWithIds.put(R.id.txt_permission_intro, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
        sViewsWithIds.put(R.id.txt_contracts_intro_prefix, 6);
        sViewsWithIds.put(R.id.btn_serving_terms, 7);
        sViewsWithIds.put(R.id.txt_and, 8);
        sViewsWithIds.put(R.id.btn_privacy_policy, 9);
        sViewsWithIds.put(R.id.btn_quit, 10);
        sViewsWithIds.put(R.id.btn_accept, 11);
    }
    private final ConstraintLayout rootLayout;

    public AgreementBinding(DataBindingComponent bindingComponent, View root) {
        // Size 12 covers index 0 for the root plus indexes 1 to 11 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private AgreementBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[11]
            , (TextView) bindings[9]
            , (Button) bindings[10]
            , (TextView) bindings[7]
            , (Guideline) bindings[2]
            , (Guideline) bindings[1]
            , (RecyclerView) bindings[5]
            , (TextView) bindings[8]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            );
        // Index 0 is the layout root; clearing its tag after mapping and calling setRootTag links
        // this binding to the root view.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit suffices because nothing else is tracked; any nonzero value makes
                // hasPendingBindings return true.
                mDirtyFlags = 0x1L;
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
        // Nothing is bound in this layout, so a pass only resets the flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;    

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return false;
    }
}
