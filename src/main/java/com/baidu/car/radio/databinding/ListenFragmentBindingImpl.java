/*
 * Wires the listening screen's views and, on each full rebind, gives the content layout a scope
 * and a name through VtsViewHelper.bindScopeWithName, both read from string resources. There are
 * no variables or observables, so the only dirty bit is the full-rebind bit set by invalidateAll,
 * and setVariable and onFieldChange always return false.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.R;
import com.baidu.car.radio.playbar.PlayBar;
import com.baidu.car.radio.view.tab.SubTabSelectLayout;

public class ListenFragmentBindingImpl extends ListenFragmentBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 2 to 5 come from these ids; slot 1, the content layout, has no entry here and is the
    // view bound later in executeBindings.
    sViewsWithIds.put(R.id.listen_fragment_container, 2);
    sViewsWithIds.put(R.id.play_bar, 3);
    sViewsWithIds.put(R.id.listen_tab_select_layout, 4);
    sViewsWithIds.put(R.id.layout_topbar, 5);
  }
  private final FrameLayout rootLayout;

  public ListenFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ListenFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero observable slots, since nothing here is observed.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[1]
        , (LinearLayout) bindings[5]
        , (FrameLayout) bindings[2]
        , (SubTabSelectLayout) bindings[4]
        , (PlayBar) bindings[3]
        );
    // Clears the lookup tag the content layout carried for mapping; the root gets the same
    // treatment below.
    this.contentLayout.setTag(null);
    this.rootLayout = (FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only bit in use, and setting it replaces the all-ones start value.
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
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Clearing here makes hasPendingBindings report false until invalidateAll runs again.
      mDirtyFlags = 0;
    }
    // The strings are looked up through the content layout's own resources on each full rebind.
    if ((dirtyFlags & 0x1L) != 0) {
      com.baidu.car.radio.vts.helper.VtsViewHelper.bindScopeWithName(this.contentLayout, this.contentLayout.getResources().getString(R.string.vts_scope_home), this.contentLayout.getResources().getString(R.string.search));
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    return false;
  }
}
