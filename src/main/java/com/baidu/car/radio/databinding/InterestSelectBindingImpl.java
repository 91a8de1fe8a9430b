/*
 * Binds an observable selected count to the interest selection screen: the confirm button is
 * enabled only while the count is above zero, and on a full rebind both buttons get a scope string
 * through VtsViewHelper. The constructor maps the inflated views into a twelve-slot array, passes
 * them to the parent in its fixed order and schedules a full pass. setSelectedCount and change
 * callbacks from the registered count set dirty bits and request a rebind. executeBindings later
 * snapshots and clears the bits and updates only what they cover; the guidelines, titles and
 * recyclers are never touched.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;

public class InterestSelectBindingImpl extends InterestSelectBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Each id maps to an array slot; for example R.id.flow_layout_news lands in slot 9, which the
    // private constructor casts to RecyclerView and passes as newsFlow. The two buttons in slots 1
    // and 2 have no entry here.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.guideline_start, 3);
    sViewsWithIds.put(R.id.guideline_end, 4);
    sViewsWithIds.put(R.id.txt_radio, 5);
    sViewsWithIds.put(R.id.txt_news, 6);
    sViewsWithIds.put(R.id.txt_audio, 7);
    sViewsWithIds.put(R.id.guideline_bottom, 8);
    sViewsWithIds.put(R.id.flow_layout_news, 9);
    sViewsWithIds.put(R.id.flow_layout_radio, 10);
    sViewsWithIds.put(R.id.flow_layout_audio, 11);
  }
  private final ConstraintLayout rootLayout;

  public InterestSelectBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 12 is the array length: the root in slot 0 plus eleven views in slots 1 to 11.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private InterestSelectBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 declares one observable slot, used by the selected count.
    super(bindingComponent, root, 1
        , (Button) bindings[1]
        , (Button) bindings[2]
        , (RecyclerView) bindings[11]
        , (RecyclerView) bindings[9]
        , (RecyclerView) bindings[10]
        , (Guideline) bindings[8]
        , (Guideline) bindings[4]
        , (Guideline) bindings[3]
        , (TextView) bindings[7]
        , (TextView) bindings[6]
        , (TextView) bindings[5]
        );
    // Clears the lookup tags the buttons carried for mapping; these two buttons are the only views
    // the binding pass writes to.
    this.confirmButton.setTag(null);
    this.cancelButton.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 is the full-rebind bit; the assignment also replaces the all-ones start value.
        mDirtyFlags = 0x2L;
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
  public void setSelectedCount(ObservableInt SelectedCount) {
    // Registers the count in observable slot 0, replacing whatever that slot held before.
    updateRegistration(0, SelectedCount);
    this.selectedCount = SelectedCount;
    synchronized(this) {
      // Bit 0x1 marks a new count; 26 matches the id that setVariable routes here.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(26);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeSelectedCount((ObservableInt) object, fieldId);
    }
    return false;
  }
  private boolean onChangeSelectedCount(ObservableInt SelectedCount, int fieldId) {
    // Only field id 0 flags the count and returns true to ask for a rebind; other ids are ignored.
    if (fieldId == 0) {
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
    // Taking and clearing the flags under the lock keeps a change made during the pass for the
    // next one.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ObservableInt selectedCount = this.selectedCount;
    int selectedCountGet = 0;
    boolean selectedCountGetGT0 = false;

    // Runs for a new count or a full rebind; a null count counts as 0, so the button is disabled,
    // while a count of 2 enables it.
    if ((dirtyFlags & 0x3L) != 0) {

          // read selectedCount.get()
          selectedCountGet = (selectedCount != null) ? selectedCount.get() : 0;

          // read selectedCount.get() > 0
          selectedCountGetGT0 = (selectedCountGet) > (0);
        if((dirtyFlags & 0x3L) != 0) {
          if(selectedCountGetGT0) {
                  dirtyFlags |= 0x8L;
          }
          else {
                  dirtyFlags |= 0x4L;
          }
        }
    }

    if ((dirtyFlags & 0x3L) != 0) {
      this.confirmButton.setEnabled(selectedCountGetGT0);
    }
    // Only the full-rebind bit sets the scopes, because they depend on resources and not on the
    // count.
    if ((dirtyFlags & 0x2L) != 0) {
      com.baidu.car.radio.vts.helper.VtsViewHelper.bindScope(this.confirmButton, this.confirmButton.getResources().getString(R.string.vts_scope_interests_setup));
      com.baidu.car.radio.vts.helper.VtsViewHelper.bindScope(this.cancelButton, this.cancelButton.getResources().getString(R.string.vts_scope_interests_setup));
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Only id 26 is accepted; every other id returns false without changes.
    if (26 == variableId) {
      setSelectedCount((ObservableInt) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
