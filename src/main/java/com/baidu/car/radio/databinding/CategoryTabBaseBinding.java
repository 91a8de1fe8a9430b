/*
 * Base for a tab screen layout: a tab strip, a view pager, a content frame with delete, edit and
 * manage containers, and an included title bar. Views are passed once to the constructor and stay
 * final. The edit-mode flag and the selected tab index are observables that the subclass registers
 * and reads when it rebinds.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.car.radio.view.CategoryTabLayout;

public abstract class CategoryTabBaseBinding extends ViewDataBinding {

    public final CategoryTabLayout categoryTabs;

    public final ImageView deleteIcon;

    public final LinearLayout deleteContainer;

    public final LinearLayout editContainer;

    public final LinearLayout manageContainer;

    public final FrameLayout contentFrame;

    public final TextView deleteText;

    public final TitleBarBinding titleBar;

    public final ViewPager2 viewPager;

    /**
     * Stored here but registered and read only by the subclass's setters and executeBindings.
     * Either may be null until its setter runs.
     */
    protected ObservableBoolean mEditMode;
    protected ObservableInt mSelectedTab;

    protected CategoryTabBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     CategoryTabLayout categoryTabs, ImageView deleteIcon,
                                     TitleBarBinding titleBar, LinearLayout deleteContainer, LinearLayout editContainer,
                                     LinearLayout manageContainer, FrameLayout contentFrame, TextView deleteText,
                                     ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.categoryTabs = categoryTabs;
        this.deleteIcon = deleteIcon;
        this.titleBar = titleBar;
        // Registers the title bar as a child so its pending work runs as part of this binding's
        // rebind.
        setContainedBinding(this.titleBar);
        this.deleteContainer = deleteContainer;
        this.editContainer = editContainer;
        this.manageContainer = manageContainer;
        this.contentFrame = contentFrame;
        this.deleteText = deleteText;
        this.viewPager = viewPager;
    }

    /**
     * Implementations register the observable, so a later change to its value triggers a rebind,
     * not only a call that replaces the object.
     */
    public abstract void setEditMode(ObservableBoolean editMode);

    public abstract void setSelectedTab(ObservableInt selectedTab);
}
