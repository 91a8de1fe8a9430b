/*
 * Concrete binding that turns an observable LoadState into view visibility for the loading web
 * layout. setState registers the observable, so both a new field and a later set() on it raise
 * dirty bits, either directly or through onFieldChange. executeBindings then reads the current
 * state once and shows or hides views for FINISH, LOADING and ERROR. The included error binding is
 * invalidated, given the lifecycle owner and rebound together with this one. A full rebind also
 * applies a rounded outline and a VtsIndexer node, neither of which depends on state.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.view.ExWebView;

public class LoadingWebBindingImpl extends LoadingWebBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven mapped slots; the error layout is included under slot 0, the root, and its binding
        // is placed in slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0
            , new String[] {"layout_load_error_large"}
            , new int[] {5}
            , new int[] {R.layout.layout_load_error_large});
        sViewsWithIds = new SparseIntArray();
        // These views are found by id rather than by binding tag: layout_loading becomes slot 4
        // (contentView) and txt_title becomes slot 6 (titleText).
        sViewsWithIds.put(R.id.layout_loading, 4);
        sViewsWithIds.put(R.id.txt_title, 6);
    }
    private final ConstraintLayout rootLayout;

    public LoadingWebBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LoadingWebBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields, matching onFieldChange: index 0 carries error binding changes
        // and index 1 carries state changes.
        super(bindingComponent, root, 2
            , (TextView) bindings[3]
            , (View) bindings[1]
            , (LoadErrorBinding) bindings[5]
            , (View) bindings[4]
            , (TextView) bindings[6]
            , (ExWebView) bindings[2]
            );
        this.loadingText.setTag(null);
        this.loadingView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.webView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full rebind and replaces any pending bits, so the next pass
                // reapplies every expression; the nested error binding is invalidated too.
                mDirtyFlags = 0x4L;
        }
        errorInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested error binding also counts, so a caller checking this binding
        // sees it.
        if (errorInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the lifecycle owner on so the nested binding follows the same lifecycle.
        errorInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeErrorInclude((LoadErrorBinding) object, fieldId);
            case 1 :
                return onChangeState((androidx.databinding.ObservableField<LoadState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeErrorInclude(LoadErrorBinding ErrorInclude, int fieldId) {
        // Only field id 0, the id for a whole-object change, sets a dirty bit. Any other id
        // returns false, so no rebind is requested.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeState(androidx.databinding.ObservableField<LoadState> State, int fieldId) {
        // A set() on the registered state observable arrives here and raises 0x2, the same bit
        // setState uses.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<LoadState> state = this.state;
        int stateCompatInt0 = 0;
        int stateFINISH = 0;
        boolean stateFINISHJavaLangObjectNull = false;
        boolean stateLOADINGJavaLangObjectNull = false;
        boolean stateERRORJavaLangObjectNull = false;
        int stateCompatInt1 = 0;
        LoadState stateGet = null;

        // Mask 0x6 means the state changed or a full rebind is due. An error binding change alone
        // (0x1) skips this block and only reaches executeBindingsOn below.
        if ((dirtyFlags & 0x6L) != 0) {


                // A null observable leaves stateGet null, so all three comparisons are false and
                // every state-driven view is set to GONE.
                if (state != null) {
                    // read state.get()
                    stateGet = state.get();
                }
                // read state.get() == LoadState.FINISH
                stateFINISHJavaLangObjectNull = (stateGet) == (LoadState.FINISH);
                // read state.get() == LoadState.LOADING
                stateLOADINGJavaLangObjectNull = (stateGet) == (LoadState.LOADING);
                // read state.get() == LoadState.ERROR
                stateERRORJavaLangObjectNull = (stateGet) == (LoadState.ERROR);
            if((dirtyFlags & 0x6L) != 0) {
                if(stateFINISHJavaLangObjectNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(stateLOADINGJavaLangObjectNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(stateERRORJavaLangObjectNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read state.get() == LoadState.FINISH ? View.VISIBLE : View.GONE
                stateFINISH = ((stateFINISHJavaLangObjectNull) ? (View.VISIBLE) : (View.GONE));
                // read state.get() == LoadState.LOADING ? View.VISIBLE : View.GONE
                stateCompatInt0 = ((stateLOADINGJavaLangObjectNull) ? (View.VISIBLE) : (View.GONE));
                // read state.get() == LoadState.ERROR ? View.VISIBLE : View.GONE
                stateCompatInt1 = ((stateERRORJavaLangObjectNull) ? (View.VISIBLE) : (View.GONE));
        }
        // The loading text, loading view and web view are shown only for FINISH, contentView only
        // for LOADING, and the error root only for ERROR. For example, LOADING gives contentView
        // VISIBLE and the other four GONE.
        if ((dirtyFlags & 0x6L) != 0) {

            this.loadingText.setVisibility(stateFINISH);
            this.loadingView.setVisibility(stateFINISH);
            this.errorInclude.getRoot().setVisibility(stateCompatInt1);
            this.contentView.setVisibility(stateCompatInt0);
            this.webView.setVisibility(stateFINISH);
        }
        // Only a full rebind (0x4) applies these state-independent settings, so they run once
        // after construction and again after each invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {

            com.baidu.car.radio.vts.helper.VtsIndexer.bindTextViewNode(this.loadingText, -3);
            com.baidu.car.radio.view.OutlineUtils.setRoundedOutline(this.rootLayout, (this.rootLayout.getResources()).getDimension(R.dimen.contract_dialog_radius));
        }
        // Runs the nested error binding's pending work on every pass, after this binding's own
        // views are set.
        executeBindingsOn(this.errorInclude);
    }

    @Override
    public void setState(androidx.databinding.ObservableField<LoadState> State) {
        // Moves the change listener from any previous observable to this one under local field 1,
        // so later set() calls reach onChangeState.
        updateRegistration(1, State);
        this.state = State;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Id 29 matches the state id that setVariable accepts.
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    // 0x1L: errorInclude changed, 0x2L: state changed, 0x4L: full rebind;
    // higher bits record which branch each state comparison took
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (29 == variableId) {
            setState((androidx.databinding.ObservableField<LoadState>) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
