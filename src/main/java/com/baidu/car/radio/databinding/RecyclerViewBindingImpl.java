package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.R;
import com.baidu.car.radio.view.InnerRecyclerView;

/**
 * Maps a simple list layout into its root and a single recycler view and runs the usual rebind
 * cycle with nothing to bind. A full invalidation sets one dirty bit, so a rebind is reported as
 * pending, and the binding pass just clears that bit, because no view takes a value from data.
 */
public class RecyclerViewBindingImpl extends RecyclerViewBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The recycler takes slot 1 of a two-slot array; the root is slot 0.
    sViewsWithIds.put(R.id.recycler_view, 1);
  }
  private final ConstraintLayout rootLayout;

  public RecyclerViewBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private RecyclerViewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // No observable slots, so field changes never reach this binding.
    super(bindingComponent, root, 0
        , (InnerRecyclerView) bindings[1]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The single bit 0x1 exists only to report a pending pass until executeBindings runs.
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
    // The pass only resets the flags; leaving them set would make hasPendingBindings stay true.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    // With no variables, every id returns false.
    return false;
  }
}
