/*
 * Binds the pager menu layout to an observable page index, which selects either the list icon and
 * label or the album icon and label. Setters and change callbacks only set bits in dirtyFlags and
 * request a rebind. executeBindings then takes and clears those bits under the object lock and
 * updates the views. It ends by running the included title bar's bindings.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.car.radio.R;

public class PagerMenuBindingImpl extends PagerMenuBinding {


    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIdMap;

    static {
        // There are ten slots. Slots 0 to 4 are the layout's tagged views, slot 5 is the title bar
        // included inside the root at slot 0, and slots 6 to 9 are the views listed in viewIdMap.
        includes = new ViewDataBinding.IncludedLayouts(10);
        includes.setIncludes(0, new String[]{"layout_title_bar"}, new int[]{5}, new int[]{R.layout.layout_title_bar});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.ll_menu, 6);
        viewIdMap.put(R.id.ll_single, 7);
        viewIdMap.put(R.id.ll_album, 8);
        viewIdMap.put(R.id.view_pager, 9);
    }

    public PagerMenuBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewIdMap));
    }

    private PagerMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field 0 is the page index and field 1 is the title bar, matching the cases in
        // onFieldChange.
        super(bindingComponent, root, 2,
                (TitleBarBinding) bindings[5], (LinearLayout) bindings[8], (LinearLayout) bindings[6],
                (LinearLayout) bindings[7], (ViewPager2) bindings[9]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.listIcon = (ImageView) bindings[1];
        this.listIcon.setTag(null);
        this.listLabel = (TextView) bindings[2];
        this.listLabel.setTag(null);
        this.albumIcon = (ImageView) bindings[3];
        this.albumIcon.setTag(null);
        this.albumLabel = (TextView) bindings[4];
        this.albumLabel.setTag(null);
        // The tags used to locate views are cleared. The root is then tagged with this binding so
        // the binding can be looked up from the view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 1 marks a page index change, bit 2 a title bar change and bit 4 a full rebind. The
     * constructor's invalidateAll overwrites the initial all-ones value with 4.
     */
    private long dirtyFlags = -1L;
    private final ImageView albumIcon;
    private final TextView albumLabel;
    private final ConstraintLayout rootLayout;
    private final ImageView listIcon;
    private final TextView listLabel;

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included title bar observes with the same lifecycle owner.
        this.titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Title bar work counts as pending here, because executeBindings runs it.
        if (this.titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        this.titleBar.invalidateAll();
        requestRebind();
    }

    private boolean onPageIndexChanged(ObservableInt observableInt, int fieldId) {
        // Only field id 0 marks the page index dirty. Returning false tells the base class no
        // rebind is needed.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        return true;
    }


    private boolean onTitleBarChanged(TitleBarBinding binding, int fieldId) {
        int localFieldId = 0;
        if (fieldId != localFieldId) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onPageIndexChanged((ObservableInt) object, fieldId);
            case 1:
                return onTitleBarChanged((TitleBarBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setPageIndex(ObservableInt pageIndex) {
        // Registers the new object as local field 0, replacing any earlier registration, so its
        // later set() calls reach onPageIndexChanged.
        updateRegistration(0, pageIndex);
        this.pageIndex = pageIndex;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int index = 0;
        ObservableInt pageIndex = this.pageIndex;
        boolean activated = false;
        boolean activated2 = false;
        // Bit 4 is tested too, so a full rebind recomputes selection, and a null pageIndex reads
        // as 0. Example: index 1 sets activated and clears activated2, which selects the album
        // pair; index 2 selects neither pair.
        if ((dirtyFlags & 5L) != 0) {
            index = pageIndex != null ? pageIndex.get() : 0;
            activated = (index == 1);
            activated2 = (index == 0);
        }
        if ((dirtyFlags & 5L) != 0) {
            this.listIcon.setSelected(activated2);
            this.listLabel.setSelected(activated2);
            this.albumIcon.setSelected(activated);
            this.albumLabel.setSelected(activated);
        }
        executeBindingsOn(this.titleBar);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (4 == variableId) {
            setPageIndex((ObservableInt) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
