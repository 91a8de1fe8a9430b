package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableField;

import com.baidu.car.radio.common.ui.view.BaseTextView;
import com.baidu.car.radio.music.selection.SelectionState;
import com.baidu.car.radio.view.CategoryTabLayout;
import com.baidu.car.radio.view.DataBindingLottieView;
import com.baidu.car.radio.vts.helper.VtsStateViewModel;

/**
 * Base for category page layouts. It holds the views, which are final and set once, and the
 * bindable variables.
 */
public abstract class CategoryPageBindingBase extends ViewDataBinding {
	public final ConstraintLayout rootLayout;
	public final FrameLayout container;
	public final ImageView coverImage;
	public final DataBindingLottieView lottieView;
	public final LinearLayout headerLayout;
	public final CategoryTabLayout categoryTabLayout;
	public final BaseTextView titleView;
	public final TextView subtitleView;
	public final TextView badgeText;
	protected ObservableField<String> title;
	protected ObservableField<String> subtitle;
	protected ObservableBoolean selectable;
	/**
	 * viewModel has no abstract setter here, unlike title, subtitle, selectable and
	 * selectionState.
	 */
	protected SelectionState selectionState;
	protected VtsStateViewModel viewModel;
	
	/**
	 * The views are stored as given. Only o, view and n reach the superclass constructor.
	 */
	protected CategoryPageBindingBase(final Object o, final View view, final int n, final ConstraintLayout rootLayout, final FrameLayout container, final ImageView coverImage, final DataBindingLottieView lottieView, final LinearLayout headerLayout, final CategoryTabLayout categoryTabLayout, final BaseTextView titleView, final TextView subtitleView, final TextView badgeText) {
		super(o, view, n);
		this.rootLayout = rootLayout;
		this.container = container;
		this.coverImage = coverImage;
		this.lottieView = lottieView;
		this.headerLayout = headerLayout;
		this.categoryTabLayout = categoryTabLayout;
		this.titleView = titleView;
		this.subtitleView = subtitleView;
		this.badgeText = badgeText;
	}
	
	public abstract void setTitle(final ObservableField<String> title);
	public abstract void setSubtitle(final ObservableField<String> subtitle);
	public abstract void setSelectable(final ObservableBoolean selectable);
	public abstract void setSelectionState(final SelectionState selectionState);
}
