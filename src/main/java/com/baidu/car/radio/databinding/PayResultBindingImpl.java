/*
 * Binds a layout that has one included title bar and no variables. The constructor maps the
 * inflated tree into an 11-slot array, hands the slots to the parent constructor and then calls
 * invalidateAll. The first executeBindings pass sets the title bar text from a string resource,
 * and every pass then runs the title bar's own pending bindings. Dirty state lives in mDirtyFlags,
 * guarded by synchronized(this). invalidateAll, hasPendingBindings and setLifecycleOwner each also
 * forward to the title bar.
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

import com.baidu.car.radio.BR;
import com.baidu.car.radio.R;

public class PayResultBindingImpl extends PayResultBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0 is the root, which includes layout_title_bar into slot 1; slots 2 to 10 come from the
    // id map below, which gives the 11 entries that mapBindings is asked for.
    sIncludes = new ViewDataBinding.IncludedLayouts(11);
    sIncludes.setIncludes(0, 
        new String[] {"layout_title_bar"},
        new int[] {1},
        new int[] {R.layout.layout_title_bar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.divider, 2);
    sViewsWithIds.put(R.id.img_icon, 3);
    sViewsWithIds.put(R.id.txt_title, 4);
    sViewsWithIds.put(R.id.label_pay_amount, 5);
    sViewsWithIds.put(R.id.txt_price, 6);
    sViewsWithIds.put(R.id.label_order_id, 7);
    sViewsWithIds.put(R.id.txt_order_id, 8);
    sViewsWithIds.put(R.id.btn_goto_orders, 9);
    sViewsWithIds.put(R.id.btn_return, 10);
  }

  // dirty flags: 0x1 titleBar, 0x2 initial binding
  private long mDirtyFlags = -1L;

  private final ConstraintLayout rootLayout;

  public PayResultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private PayResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the local field count: only the title bar is observed, at local id 0, which matches
    // the single case in onFieldChange.
    super(bindingComponent, root, 1
        , (android.widget.Button) bindings[9]
        , (android.widget.Button) bindings[10]
        , (android.view.View) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[5]
        , (com.baidu.car.radio.databinding.TitleBarBinding) bindings[1]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[4]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Replaces the all-ones starting value of mDirtyFlags with just the initial bit 0x2,
    // invalidates the title bar and schedules the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 2L;
    }
    titleBar.invalidateAll();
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
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // This binding has no variables, so every id is rejected with false.
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    this.titleBar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeTitleBar((com.baidu.car.radio.databinding.TitleBarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeTitleBar(com.baidu.car.radio.databinding.TitleBarBinding TitleBar, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and zeroing the flags under the lock means a change that arrives during this pass
    // sets bits for a later pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String stringGetStringResPayResult = null;

    // Only the initial bit leads here, so the title is set once per invalidateAll; a title bar
    // change (0x1) skips this block and only reaches executeBindingsOn below.
    if ((dirtyFlags & 0x2L) != 0) {

            // read @string/pay_result
            stringGetStringResPayResult = getRoot().getResources().getString(R.string.pay_result);
            this.titleBar.setTitle(stringGetStringResPayResult);
    }
    executeBindingsOn(titleBar);
  }
}
