/*
 * Concrete binding for a web page layout with a loading view, an included title bar, a WebView and
 * an error stub that is inflated later. It binds no variables of its own. Each pass therefore only
 * clears its dirty bits and runs the pending bindings of the title bar and, once inflated, of the
 * error stub's binding.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.R;

public class WebPageBindingImpl extends WebViewBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots: root 0, cl_loading 1, the included layout_title_bar binding 2, webView 3 and
        // error_viewstub 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0
            , new String[] {"layout_title_bar"}
            , new int[] {2}
            , new int[] {R.layout.layout_title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_loading, 1);
        sViewsWithIds.put(R.id.webView, 3);
        sViewsWithIds.put(R.id.error_viewstub, 4);
    }
    private final ConstraintLayout rootLayout;

    public WebPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private WebPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (View) bindings[1]
            , new androidx.databinding.ViewStubProxy((ViewStub) bindings[4])
            , (TitleBarBinding) bindings[2]
            , (WebView) bindings[3]
            );
        // Links the stub proxy to this binding, so a binding created when the stub inflates
        // belongs to it.
        this.errorViewStub.setContainingBinding(this);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full rebind; the title bar binding is invalidated as well.
                mDirtyFlags = 0x2L;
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
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleBar((TitleBarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * A whole-object change in the title bar raises 0x1 and requests a rebind, which reaches the
     * title bar through executeBindingsOn.
     */
    private boolean onChangeTitleBar(TitleBarBinding TitleBarBinding, int fieldId) {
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
        // The dirty bits are cleared without being read, because no expression in this layout
        // depends on them.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(this.titleBar);
        // getBinding stays null until the stub is inflated, so the error binding is executed only
        // after that.
        if (this.errorViewStub.getBinding() != null) {
            executeBindingsOn(this.errorViewStub.getBinding());
        }
    }
    // 0x1L: titleBar changed, 0x2L: full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // No variables are declared, so every id is rejected.
        return false;
    }
}
