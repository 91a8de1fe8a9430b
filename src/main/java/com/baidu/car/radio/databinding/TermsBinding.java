/*
 * Binds a terms screen to a TermsViewModel. The model's title LiveData becomes the text of the
 * included title bar, and its content LiveData becomes the text of contentText. setViewModel
 * stores the model and flags it dirty, while LiveData updates reach onFieldChange and flag only
 * the value that changed. executeBindings takes and clears the flags under the lock and re-reads
 * and re-subscribes only the flagged LiveData. It then writes each changed value to its view, so a
 * content update never rewrites the title.
 */
package com.baidu.car.radio.databinding;

import android.view.View;

public class TermsBinding extends TermsBindingBase {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three slots: 0 is the root, which holds the included title bar at slot 2, and 1 is the
        // content text view. No views are looked up by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title_bar"},
            new int[] {2},
            new int[] {com.baidu.car.radio.R.layout.layout_title_bar});
        sViewsWithIds = null;
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public TermsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TermsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed local fields: 0 is the title, 1 the content and 2 the included title bar.
        super(bindingComponent, root, 3
            , (com.baidu.car.radio.databinding.TitleBarBinding) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the invalidate bit 0x10. It lies inside every mask in executeBindings, so
                // the first pass reads both values.
                mDirtyFlags = 0x10L;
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
    public void setViewModel(com.baidu.car.radio.me.terms.TermsViewModel ViewModel) {
        // The model itself is not observed. Its title and content are subscribed in
        // executeBindings, because bit 0x8 passes both of their masks.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelContent((androidx.lifecycle.LiveData<java.lang.CharSequence>) object, fieldId);
            case 2 :
                return onChangeTitleBar((com.baidu.car.radio.databinding.TitleBarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is a change of the LiveData value; returning true asks for a rebind.
     */
    private boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContent(androidx.lifecycle.LiveData<java.lang.CharSequence> ViewModelContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleBar(com.baidu.car.radio.databinding.TitleBarBinding TitleBar, int fieldId) {
        if (fieldId == 0) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitleGetValue = null;
        com.baidu.car.radio.me.terms.TermsViewModel viewModel = mViewModel;
        java.lang.CharSequence viewModelContentGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTitle = null;
        androidx.lifecycle.LiveData<java.lang.CharSequence> viewModelContent = null;

        // 0x1b is title 0x1, content 0x2, the model 0x8 and invalidate 0x10. Inside, 0x19 leaves
        // out the content bit and 0x1a leaves out the title bit. Example: a new content value sets
        // only 0x2, so 0x1a matches and 0x19 does not, and the title is neither re-read nor
        // rewritten.
        if ((dirtyFlags & 0x1bL) != 0) {

                if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                            // read viewModel.getTitle()
                            viewModelTitle = viewModel.getTitle();
                    }

                    // Called even when viewModel is null. It then passes null, stops observing the
                    // previous model's title, and the title written out is null.
                    updateLiveDataRegistration(0, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.getTitle().getValue()
                        viewModelTitleGetValue = viewModelTitle.getValue();
                    }
                }
                if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                            // read viewModel.getContent()
                            viewModelContent = viewModel.getContent();
                    }

                    // The content works the same way under local id 1: a null model clears the
                    // subscription and leaves the text value null.
                    updateLiveDataRegistration(1, viewModelContent);


                    if (viewModelContent != null) {
                        // read viewModel.getContent().getValue()
                        viewModelContentGetValue = viewModelContent.getValue();
                    }
                }
        }
        // The title goes to the included title bar, not to a view of this layout.
        if ((dirtyFlags & 0x19L) != 0) {
            this.titleBar.setTitle(viewModelTitleGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, viewModelContentGetValue);
        }
        // Runs on every pass, so the title just set on the title bar is applied in this same pass,
        // along with any changes of its own.
        titleBar.executeBindingsOn(titleBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): viewModel.content
        flag 2 (0x4L): titleBar
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Accepts only variable id 37, the id notified in setViewModel; other ids return false.
        if (37 == variableId) {
            setViewModel((com.baidu.car.radio.me.terms.TermsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
