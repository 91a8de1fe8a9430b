/*
 * Drives a screen whose three panels are switched by a LoadState held in an ObservableField, with
 * two included bindings: a title bar and an error layout. setLoadState, or a change to the field's
 * value, marks bit 0x1. executeBindings then reads the state, shows loadingView for LOADING, the
 * error layout root for ERROR and loadingLayout for FINISH, and hides the other two. A null or any
 * other state hides all three. The first pass after invalidateAll also binds four text nodes
 * through VtsIndexer and outlines tvConfirm. Each pass ends by running both included bindings.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.car.radio.BR;
import com.baidu.car.radio.R;
import com.baidu.car.radio.common.business.status.LoadState;

public class PremiumListBindingImpl extends PremiumListBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Fourteen slots: 0 is the root and 1 to 6 are tagged views; 7 and 10 to 13 come from the id
    // map, and 8 and 9 hold the included title bar and error layout declared here.
    sIncludes = new ViewDataBinding.IncludedLayouts(14);
    sIncludes.setIncludes(0, 
        new String[] {"layout_title_bar", "layout_load_error_large"},
        new int[] {8, 9},
        new int[] {R.layout.layout_title_bar,
            R.layout.layout_load_error_large});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.include_loading, 7);
    sViewsWithIds.put(R.id.top_bar, 10);
    sViewsWithIds.put(R.id.recycler_view, 11);
    sViewsWithIds.put(R.id.tv_desc, 12);
    sViewsWithIds.put(R.id.ll_button, 13);
  }

  // dirty flags: 0x1 loadState, 0x2 loadErrorLayout, 0x4 titleBar, 0x8 initial binding
  private long mDirtyFlags = -1L;

  private final ConstraintLayout rootLayout;

  /**
   * Taken from slot 1; executeBindings makes it visible only when the state is FINISH.
   */
  private final ConstraintLayout loadingLayout;

  public PremiumListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private PremiumListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 3: id 0 is the LoadState field, 1 the error layout and 2 the title bar,
    // matching the cases in onFieldChange.
    super(bindingComponent, root, 3
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[5]
        , (android.view.View) bindings[7]
        , (com.baidu.car.radio.databinding.LoadErrorBinding) bindings[9]
        , (android.widget.LinearLayout) bindings[13]
        , (android.widget.LinearLayout) bindings[2]
        , (com.baidu.car.radio.common.ui.view.recyclerview.HorizontalShadeRecyclerView) bindings[11]
        , (com.baidu.car.radio.databinding.TitleBarBinding) bindings[8]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[3]
        );
    // Tags are cleared on the views mapped by index once mapping has found them; the views found
    // through the id map are not touched here.
    this.autoPayProtocol.setTag(null);
    this.premiumServerProtocol.setTag(null);
    this.premiumPowerLayout.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.loadingLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
    this.loadingLayout.setTag(null);
    this.tvConfirm.setTag(null);
    this.recordLinkText.setTag(null);
    setRootTag(root);
    // Replaces the all-ones starting flags with just 0x8 and invalidates both included bindings
    // before the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 8L;
    }
    titleBar.invalidateAll();
    loadErrorLayout.invalidateAll();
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
    if (loadErrorLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only id 18 is accepted, the same id setLoadState notifies; any other id returns false and
    // changes nothing.
    if (18 == variableId) {
      setLoadState((androidx.databinding.ObservableField<LoadState>) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setLoadState(@Nullable ObservableField<LoadState> loadState) {
    // Registering under local id 0 moves the observer from any previous field to this one, or
    // drops it for null, so later set() calls on the new field reach onChangeLoadState.
    updateRegistration(0, loadState);
    this.mLoadState = loadState;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(18);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    this.titleBar.setLifecycleOwner(lifecycleOwner);
    this.loadErrorLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeLoadState((androidx.databinding.ObservableField<LoadState>) object, fieldId);
      case 1 :
        return onChangeLoadErrorLayout((com.baidu.car.radio.databinding.LoadErrorBinding) object, fieldId);
      case 2 :
        return onChangeTitleBar((com.baidu.car.radio.databinding.TitleBarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeLoadState(androidx.databinding.ObservableField<LoadState> LoadState, int fieldId) {
    // Only a whole-object notification (BR._all), which ObservableField sends when its value
    // changes, marks the state bit; a notification with any other field id is ignored.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  /**
   * Bits 0x2 and 0x4 are never tested in executeBindings; the included bindings are refreshed by
   * executeBindingsOn at the end of every pass regardless.
   */
  private boolean onChangeLoadErrorLayout(com.baidu.car.radio.databinding.LoadErrorBinding LoadErrorLayout, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeTitleBar(com.baidu.car.radio.databinding.TitleBarBinding TitleBar, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Flags are swapped out under the lock, so a state change that arrives during this pass stays
    // marked for the next one.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean loadStateJavaLangObjectNull = false;
    boolean loadStateJavaLangObjectNull4 = false;
    boolean loadStateJavaLangObjectNullLoadStateInt21 = false;
    androidx.databinding.ObservableField<LoadState> loadState = mLoadState;
    int loadErrorLayoutGetRoot4LoadStateInt2Boolean01 = 0;
    LoadState loadStateGet = null;
    int loadingLayoutBoolean42LoadStateInt2 = 0;
    int loadErrorLayoutGetRoot4Boolean01 = 0;

        // 0x9 joins the state bit 0x1 and the first-pass bit 0x8, so the state is also read on the
        // first pass even if setLoadState was never called; a null field then leaves loadStateGet
        // null and all three comparisons false.
        if ((dirtyFlags & 0x9L) != 0) {

                if (loadState != null) {
                    // read loadState.get()
                    loadStateGet = loadState.get();
                }

            // read loadState.get() == LoadState.LOADING
            loadStateJavaLangObjectNull = (loadStateGet) == (LoadState.LOADING);
            // read loadState.get() == LoadState.ERROR
            loadStateJavaLangObjectNull4 = (loadStateGet) == (LoadState.ERROR);
            // read loadState.get() == LoadState.FINISH
            loadStateJavaLangObjectNullLoadStateInt21 = (loadStateGet) == (LoadState.FINISH);
            if((dirtyFlags & 0x9L) != 0) {
                if(loadStateJavaLangObjectNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x9L) != 0) {
                if(loadStateJavaLangObjectNull4) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x9L) != 0) {
                if(loadStateJavaLangObjectNullLoadStateInt21) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read loadState.get() == LoadState.LOADING ? View.VISIBLE : View.GONE
                loadingLayoutBoolean42LoadStateInt2 = ((loadStateJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read loadState.get() == LoadState.ERROR ? View.VISIBLE : View.GONE
                loadErrorLayoutGetRoot4LoadStateInt2Boolean01 = ((loadStateJavaLangObjectNull4) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read loadState.get() == LoadState.FINISH ? View.VISIBLE : View.GONE
                loadErrorLayoutGetRoot4Boolean01 = ((loadStateJavaLangObjectNullLoadStateInt21) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Static texts and the outline are applied only on the initial pass; tvConfirm gets a
        // rounded outline of radius 10.
        if ((dirtyFlags & 0x8L) != 0) {

            // Each call passes the view, the shared vts_pay_premium_scope string and a string for
            // that view, all read from the view's own resources; this block runs only on the first
            // pass, so running it again needs invalidateAll.
            com.baidu.car.radio.vts.helper.VtsIndexer.bindNamedTextNode(this.autoPayProtocol, this.autoPayProtocol.getResources().getString(R.string.vts_pay_premium_scope), this.autoPayProtocol.getResources().getString(R.string.auto_pay_protocol));
            com.baidu.car.radio.vts.helper.VtsIndexer.bindNamedTextNode(this.premiumServerProtocol, this.premiumServerProtocol.getResources().getString(R.string.vts_pay_premium_scope), this.premiumServerProtocol.getResources().getString(R.string.premium_server_protocol));
            com.baidu.car.radio.vts.helper.VtsIndexer.bindNamedTextNode(this.premiumPowerLayout, this.premiumPowerLayout.getResources().getString(R.string.vts_pay_premium_scope), this.premiumPowerLayout.getResources().getString(R.string.show_premium_power));
            com.baidu.car.radio.view.OutlineUtils.setRoundedOutline(this.tvConfirm, (float)10);

            com.baidu.car.radio.vts.helper.VtsIndexer.bindNamedTextNode(this.recordLinkText, this.recordLinkText.getResources().getString(R.string.vts_pay_premium_scope), this.recordLinkText.getResources().getString(R.string.pay_premium_record));
        }
        // Example: ERROR gives loadingView GONE, the error layout root VISIBLE and loadingLayout
        // GONE; FINISH shows only loadingLayout. The local names do not follow the views: the
        // FINISH result is held in loadErrorLayoutGetRoot4Boolean01 and is applied to
        // loadingLayout.
        if ((dirtyFlags & 0x9L) != 0) {

            this.loadingView.setVisibility(loadingLayoutBoolean42LoadStateInt2);
            this.loadErrorLayout.getRoot().setVisibility(loadErrorLayoutGetRoot4LoadStateInt2Boolean01);
            this.loadingLayout.setVisibility(loadErrorLayoutGetRoot4Boolean01);
        }
        // The included bindings run last, after this binding's own views, on every pass whatever
        // bits were set.
        executeBindingsOn(titleBar);
        executeBindingsOn(loadErrorLayout);
    }
}
