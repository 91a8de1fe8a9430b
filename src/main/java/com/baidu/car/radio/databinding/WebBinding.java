/*
 * Binds a web page layout made of a loading view, a WebView, an error ViewStub and an included
 * title bar whose title is a fixed string resource. There are no variables, and the only observed
 * field is the title bar binding. executeBindings sets the title on a full invalidate and then
 * runs the title bar binding. Once the stub has been inflated into a layout with its own binding,
 * executeBindings runs that binding too.
 */
package com.baidu.car.radio.databinding;

import android.view.View;

import com.baidu.car.radio.R;

public class WebBinding extends WebBindingBase {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots: 0 is the root, which holds the title bar at slot 2, then cl_loading is at 1,
        // the WebView at 3 and the error ViewStub at 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title_bar"},
            new int[] {2},
            new int[] {com.baidu.car.radio.R.layout.layout_title_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.baidu.car.radio.R.id.cl_loading, 1);
        sViewsWithIds.put(com.baidu.car.radio.R.id.webView, 3);
        sViewsWithIds.put(com.baidu.car.radio.R.id.error_viewstub, 4);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public WebBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private WebBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The ViewStub is wrapped in a ViewStubProxy, which tracks the stub and the view and
        // binding it inflates into.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[1]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[4])
            , (com.baidu.car.radio.databinding.TitleBarBinding) bindings[2]
            , (android.webkit.WebView) bindings[3]
            );
        // Gives the proxy this binding, which the proxy uses when binding the layout inflated from
        // the stub.
        this.errorViewStub.setContainingBinding(this);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the invalidate bit 0x2, the one bit executeBindings checks before setting
                // the title.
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
                return onChangeTitleBar((com.baidu.car.radio.databinding.TitleBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleBar(com.baidu.car.radio.databinding.TitleBarBinding TitleBar, int fieldId) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A title bar change alone, bit 0x1, does not reset the title; only a full invalidate
        // loads the string resource.
        if ((dirtyFlags & 0x2L) != 0) {
            this.titleBar.setTitle(getRoot().getResources().getString(R.string.bind_xmly_account));
        }
        titleBar.executeBindingsOn(titleBar);
        // getBinding stays null until the stub is inflated into a layout that has a binding, so
        // before that only the title bar is executed.
        if (errorViewStub.getBinding() != null) {
            errorViewStub.getBinding().executeBindingsOn(errorViewStub.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleBar
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Always false: no variables are declared for this layout.
        return false;
    }
}
