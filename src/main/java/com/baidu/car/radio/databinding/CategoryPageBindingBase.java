/*
 * Declares the view references and bindable variables of a category page layout: a cover, a
 * playing animation, a header with a category tab layout, and number, title and subtitle text. A
 * generated subclass hands the views to the constructor, which keeps them in public final fields.
 * The four variable setters are left abstract for that subclass to implement against the protected
 * fields.
 */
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

public abstract class CategoryPageBindingBase extends ViewDataBinding {
	public final ConstraintLayout rootLayout;
	public final FrameLayout container;
	public final ImageView cover;
	public final DataBindingLottieView playingAnimation;
	public final LinearLayout headerLayout;
	public final CategoryTabLayout categoryTabLayout;
	public final BaseTextView numberText;
	public final TextView titleText;
	public final TextView subtitleText;
	/**
	 * Title and subtitle are ObservableField holders and isPlaying an ObservableBoolean, so a
	 * subclass can register them for change callbacks; track is a plain SelectionState value and
	 * cannot be registered that way.
	 */
	protected ObservableField<String> mTitle;
	protected ObservableField<String> mSubtitle;
	protected ObservableBoolean mIsPlaying;
	/**
	 * voiceHelper has no abstract setter here, unlike title, subtitle, isPlaying and
	 * track.
	 */
	protected SelectionState mTrack;
	protected VtsStateViewModel mVoiceHelper;
	
	/**
	 * The views are stored as given. Only bindingComponent, root and localFieldCount reach the superclass constructor.
	 */
	protected CategoryPageBindingBase(final Object bindingComponent, final View root, final int localFieldCount, final ConstraintLayout rootLayout, final FrameLayout container, final ImageView cover, final DataBindingLottieView playingAnimation, final LinearLayout headerLayout, final CategoryTabLayout categoryTabLayout, final BaseTextView numberText, final TextView titleText, final TextView subtitleText) {
		// localFieldCount is the number of observable slots the subclass may register with the
		// superclass.
		super(bindingComponent, root, localFieldCount);
		this.rootLayout = rootLayout;
		this.container = container;
		this.cover = cover;
		this.playingAnimation = playingAnimation;
		this.headerLayout = headerLayout;
		this.categoryTabLayout = categoryTabLayout;
		this.numberText = numberText;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
	}
	
	public abstract void setTitle(final ObservableField<String> title);
	public abstract void setSubtitle(final ObservableField<String> subtitle);
	public abstract void setIsPlaying(final ObservableBoolean isPlaying);
	public abstract void setTrack(final SelectionState track);
}
