/*
 * Shows one of three views on the radio home screen from the view model's load state: the loading
 * view for LOADING, the included error layout for ERROR and the recycler for FINISH, with the
 * other two hidden. setViewModel and changes in the observed load-state LiveData set dirty bits
 * and request a rebind. executeBindings reads the state, sets the three visibilities and then runs
 * the included error binding. invalidateAll, hasPendingBindings and setLifecycleOwner all pass
 * through to that included binding so it stays in step with this one.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.radio.home.HomeRadioViewModel;

public class RadioHomeBindingImpl extends RadioHomeBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // The root, slot 0, includes the large error layout, which takes slot 3 of the four-slot array
    // and is passed on as loadError.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(0, 
            new String[] {"layout_load_error_large"},
            new int[] {3},
            new int[] {R.layout.layout_load_error_large});
    sViewsWithIds = new SparseIntArray();
    // Slot 1, the recycler, has no id entry here.
    sViewsWithIds.put(R.id.layout_loading, 2);
  }

  public RadioHomeBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private RadioHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 2 declares two observable slots: 0 for the included error binding and 1 for the load-state
    // LiveData.
    super(bindingComponent, root, 2
        , (ConstraintLayout) bindings[0]
        , (LoadErrorBinding) bindings[3]
        , (View) bindings[2]
        , (RecyclerView) bindings[1]
        );
    // Clears the lookup tags of the root and the recycler, which the loading view in slot 2 did
    // not need.
    this.rootLayout.setTag(null);
    this.recyclerView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 is the full-rebind bit; loadError.invalidateAll makes the included layout redo its
        // own full pass as well.
        mDirtyFlags = 0x8L;
    }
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
    // A pending pass in the included binding counts as pending here, because executeBindings runs
    // it.
    if (loadError.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setViewModel(HomeRadioViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x4 marks a new view model; 37 is the id setVariable maps to this setter. Its LiveData
      // is registered on the next pass, not here.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(37);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    // LiveData observed by a binding needs a lifecycle owner, so the same owner is handed to the
    // included binding.
    super.setLifecycleOwner(lifecycleOwner);
    loadError.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The slot ids match the registrations: slot 0 is the included binding, slot 1 the LiveData
    // registered in executeBindings.
    switch (localFieldId) {
      case 0 :
        return onChangeLoadError((LoadErrorBinding) object, fieldId);
      case 1 :
        return onChangeViewModelState((LiveData<LoadState>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeLoadError(LoadErrorBinding LoadError, int fieldId) {
    // Bit 0x1 marks a change in the included binding only; it is outside the 0xe mask, so
    // visibilities are not recomputed for it.
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x1L;
          }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelState(LiveData<LoadState> ViewModelState, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              // Bit 0x2 marks a new value in the load-state LiveData.
              mDirtyFlags |= 0x2L;
          }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    HomeRadioViewModel viewModel = mViewModel;
    LiveData<LoadState> viewModelState = null;
    int viewModelStateIsError1RadioHomeLoadErrorRootGONERadioHomeLoadErrorRootVISIBLE = 0;
    int viewModelStateIsFinishRadioHomeRecyclerViewVISIBLERadioHomeRecyclerViewGONE = 0;
    int viewModelStateIsLoadingRadioHomeLoadingViewAndRadioHomeRecyclerViewVISIBLERadioHomeRecyclerViewGONE1 = 0;
    LoadState viewModelStateValue = null;
    boolean viewModelStateValueIsLoading1 = false;
    boolean viewModelStateValueIsError = false;
    boolean viewModelStateValueIsFinish = false;

    // 0xe covers a state change (0x2), a new view model (0x4) and a full rebind (0x8); bit 0x1
    // alone skips this block.
    if ((dirtyFlags & 0xeL) != 0) {

          if (viewModel != null) {
                  // read viewModel.getLoadState()
                  viewModelState = viewModel.getLoadState();
          }

          // Registering on every pass moves the observation to the current view model's LiveData;
          // with no view model the value is null, which clears slot 1.
          updateLiveDataRegistration(1, viewModelState);

          // A null view model or a LiveData without a value leaves the state null, which equals
          // none of the three states, so all three views end up GONE.
          if ((viewModelState) != (null)) {
                  // read viewModel.loadState.getValue()
                  viewModelStateValue = viewModelState.getValue();
          }

          // read viewModel.loadState.getValue() == LoadState.LOADING
          viewModelStateValueIsLoading1 = (viewModelStateValue) == (LoadState.LOADING);
          // read viewModel.loadState.getValue() == LoadState.ERROR
          viewModelStateValueIsError = (viewModelStateValue) == (LoadState.ERROR);
          // read viewModel.loadState.getValue() == LoadState.FINISH
          viewModelStateValueIsFinish = (viewModelStateValue) == (LoadState.FINISH);
        if((dirtyFlags & 0xeL) != 0) {
          if(viewModelStateValueIsLoading1) {
                  dirtyFlags |= 0x20L;
          }
          else {
                  dirtyFlags |= 0x10L;
          }
        }
        if((dirtyFlags & 0xeL) != 0) {
          if(viewModelStateValueIsError) {
                  dirtyFlags |= 0x200L;
          }
          else {
                  dirtyFlags |= 0x100L;
          }
        }
        if((dirtyFlags & 0xeL) != 0) {
          if(viewModelStateValueIsFinish) {
                  dirtyFlags |= 0x80L;
          }
          else {
                  dirtyFlags |= 0x40L;
          }
        }
        // read viewModel.loadState.getValue() == LoadState.LOADING ? View.VISIBLE : View.GONE
        viewModelStateIsLoadingRadioHomeLoadingViewAndRadioHomeRecyclerViewVISIBLERadioHomeRecyclerViewGONE1 = ((viewModelStateValueIsLoading1) ? (View.VISIBLE) : (View.GONE));
        // read viewModel.loadState.getValue() == LoadState.ERROR ? View.VISIBLE : View.GONE
        viewModelStateIsError1RadioHomeLoadErrorRootGONERadioHomeLoadErrorRootVISIBLE = ((viewModelStateValueIsError) ? (View.VISIBLE) : (View.GONE));
        // read viewModel.loadState.getValue() == LoadState.FINISH ? View.VISIBLE : View.GONE
        viewModelStateIsFinishRadioHomeRecyclerViewVISIBLERadioHomeRecyclerViewGONE = ((viewModelStateValueIsFinish) ? (View.VISIBLE) : (View.GONE));
    }
    // For example, state ERROR gives the error root VISIBLE and the loading view and recycler
    // GONE; all three are set together, so no stale visibility remains.
    if ((dirtyFlags & 0xeL) != 0) {
      this.loadError.getRoot().setVisibility(viewModelStateIsError1RadioHomeLoadErrorRootGONERadioHomeLoadErrorRootVISIBLE);
      this.loadingView.setVisibility(viewModelStateIsLoadingRadioHomeLoadingViewAndRadioHomeRecyclerViewVISIBLERadioHomeRecyclerViewGONE1);
      this.recyclerView.setVisibility(viewModelStateIsFinishRadioHomeRecyclerViewVISIBLERadioHomeRecyclerViewGONE);
    }
    // Runs outside the mask check, so the included binding's own pending changes, such as those
    // flagged by bit 0x1, are applied on every pass.
    executeBindingsOn(loadError);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Only id 37 is accepted; any other id returns false and changes nothing.
    if (37 == variableId) {
      setViewModel((HomeRadioViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
