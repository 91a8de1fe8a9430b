/*
 * Declares the views and bindable variables shared by player control layouts: cover, play button,
 * blurred cover, favorite button, title and subtitle. A subclass such as FullPlayerBinding
 * receives the views from mapBindings, passes them to this constructor and implements the six
 * setters, which store into the protected fields below before requesting a rebind.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableField;

import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.home.news.bean.NewsItem;
import com.baidu.car.radio.view.BlurView;
import com.baidu.car.radio.view.PlayView;
import com.baidu.car.radio.vts.helper.VtsStateViewModel;

import java.util.ArrayList;

public abstract class PlayerControlBindingBase extends ViewDataBinding {
	public final ImageView cover;
	public final PlayView playButton;
	public final BlurView coverBlur;
	/**
	 * favoriteButton is a BlurView; FullPlayerBinding toggles its selected state from the view
	 * model's LiveData.
	 */
	public final BlurView favoriteButton;
	public final TextView titleView;
	public final TextView subtitleView;
	protected VtsStateViewModel viewModel;
	/**
	 * In FullPlayerBinding, loadState, playing and title are registered holders, while newsItem
	 * and favoriteList are read only when a rebind runs.
	 */
	protected ObservableField<LoadState> loadState;
	protected ObservableBoolean playing;
	protected ObservableField<String> title;
	protected NewsItem newsItem;
	protected ArrayList<String> favoriteList;
	
	protected PlayerControlBindingBase(final Object bindingComponent, final View root, final int localFieldCount, final ImageView cover, final PlayView playButton, final BlurView coverBlur, final BlurView favoriteButton, final TextView titleView, final TextView subtitleView) {
		super(bindingComponent, root, localFieldCount);
		this.cover = cover;
		this.playButton = playButton;
		this.coverBlur = coverBlur;
		this.favoriteButton = favoriteButton;
		this.titleView = titleView;
		this.subtitleView = subtitleView;
	}
	
	public abstract void setLoadState(final ObservableField<LoadState> loadState);
	public abstract void setPlaying(final ObservableBoolean playing);
	public abstract void setTitle(final ObservableField<String> title);
	public abstract void setNewsItem(final NewsItem newsItem);
	public abstract void setFavoriteList(final ArrayList<String> favoriteList);
	public abstract void setViewModel(final VtsStateViewModel viewModel);
}
