/*
 * Binds a full player card: a play button, a favorite button, and title and subtitle views whose
 * selected state marks the current item. loadState, playing and title are observed through
 * registration slots 0 to 2, and the view model's state LiveData through slot 3; newsItem,
 * favoriteList and viewModel are plain values. Each change sets a dirty bit and requests a rebind.
 * executeBindings then derives loading, whether the title matches the item or the favorite list,
 * and whether to show playing, recording each branch as an extra bit that gates later steps and
 * view updates.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.home.news.bean.NewsItem;
import com.baidu.car.radio.view.BlurView;
import com.baidu.car.radio.view.OutlineUtils;
import com.baidu.car.radio.view.PlayView;
import com.baidu.car.radio.vts.helper.VtsStateViewModel;

import java.util.ArrayList;

public class FullPlayerBinding extends PlayerControlBindingBase {
	@Nullable
	private static final ViewDataBinding.IncludedLayouts includes;
	
	@Nullable
	private static final SparseIntArray viewsWithIds;
	
	private final FrameLayout blurContainer;
	private final FrameLayout coverContainer;
	/**
	 * Input bits: 0x1 loadState, 0x2 playing, 0x4 title, 0x8 view-model live data, 0x10 newsItem,
	 * 0x20 favoriteList, 0x40 viewModel, 0x80 full rebind. Bits 0x100 to 0x2000 are set inside executeBindings()
	 * to record branch results.
	 */
	private long dirtyFlags = -1L;
	
	static {
		// No included layouts; iv_image and music_album_mask have ids but no expressions, and
		// mapBindings still puts them in slots 6 and 7 for the constructor.
		includes = null;
		(viewsWithIds = new SparseIntArray()).put(R.id.iv_image, 6);
		FullPlayerBinding.viewsWithIds.put(R.id.music_album_mask, 7);
	}
	
	public FullPlayerBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View view) {
		this(bindingComponent, view, mapBindings(bindingComponent, view, 8, FullPlayerBinding.includes, FullPlayerBinding.viewsWithIds));
	}
	
	private FullPlayerBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View view, @NonNull final Object[] bindings) {
		// 4 observable slots: 0 loadState, 1 playing, 2 title, 3 the view model's state LiveData.
		super(bindingComponent, view, 4, (ImageView) bindings[6], (PlayView) bindings[2], (BlurView) bindings[7], (BlurView) bindings[5], (TextView) bindings[4], (TextView) bindings[3]);
		this.playButton.setTag(null);
		this.coverContainer = (FrameLayout) bindings[0];
		this.coverContainer.setTag(null);
		this.blurContainer = (FrameLayout) bindings[1];
		this.blurContainer.setTag(null);
		this.favoriteButton.setTag(null);
		this.titleView.setTag(null);
		this.subtitleView.setTag(null);
		this.setRootTag(view);
		this.invalidateAll();
	}
	
	private boolean onChangePlaying(final ObservableBoolean observableBoolean, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.dirtyFlags |= 0x2L;
				return true;
			}
		}
		return false;
	}
	
	private boolean onChangeLoadState(final ObservableField<LoadState> loadState, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.dirtyFlags |= 0x1L;
				return true;
			}
		}
		return false;
	}
	
	private boolean onChangeViewModelData(final LiveData<Boolean> liveData, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.dirtyFlags |= 0x8L;
				return true;
			}
		}
		return false;
	}
	
	private boolean onChangeTitle(final ObservableField<String> title, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.dirtyFlags |= 0x4L;
				return true;
			}
		}
		return false;
	}
	
	@Override
	public void setPlaying(@Nullable final ObservableBoolean playing) {
		// Registering slot 1 makes later changes to the ObservableBoolean reach onChangePlaying
		// through onFieldChange.
		this.updateRegistration(1, playing);
		this.playing = playing;
		synchronized (this) {
			this.dirtyFlags |= 0x2L;
		}
		this.notifyPropertyChanged(15);
		super.requestRebind();
	}
	
	@Override
	public void setTitle(@Nullable final ObservableField<String> title) {
		this.updateRegistration(2, title);
		this.title = title;
		synchronized (this) {
			this.dirtyFlags |= 0x4L;
		}
		this.notifyPropertyChanged(22);
		super.requestRebind();
	}
	
	@Override
	public void setNewsItem(@Nullable final NewsItem newsItem) {
		// newsItem is not observed; only replacing it through this setter triggers a rebind.
		this.newsItem = newsItem;
		synchronized (this) {
			this.dirtyFlags |= 0x10L;
		}
		this.notifyPropertyChanged(2);
		super.requestRebind();
	}
	
	@Override
	public void setViewModel(@Nullable final VtsStateViewModel viewModel) {
		// Bit 0x40 makes the next pass fetch the new view model's LiveData and move slot 3 to it.
		this.viewModel = viewModel;
		synchronized (this) {
			this.dirtyFlags |= 0x40L;
		}
		this.notifyPropertyChanged(38);
		super.requestRebind();
	}
	
	@Override
	public void setFavoriteList(@Nullable final ArrayList<String> favoriteList) {
		// The list is not observed, so changes made to it after this call are seen only on a later
		// rebind that reaches the favorite check.
		this.favoriteList = favoriteList;
		synchronized (this) {
			this.dirtyFlags |= 0x20L;
		}
		this.notifyPropertyChanged(1);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
		switch (localFieldId) {
		default: {
			return false;
		}
		case 0: {
			return this.onChangeLoadState((ObservableField<LoadState>) object, fieldId);
		}
		case 1: {
			return this.onChangePlaying((ObservableBoolean) object, fieldId);
		}
		case 2: {
			return this.onChangeTitle((ObservableField<String>) object, fieldId);
		}
		case 3: {
			return this.onChangeViewModelData((LiveData<Boolean>) object, fieldId);
		}
		}
	}

	@Override
	public void setLoadState(@Nullable final ObservableField<LoadState> loadState) {
		this.updateRegistration(0, loadState);
		this.loadState = loadState;
		synchronized (this) {
			this.dirtyFlags |= 0x1L;
		}
		this.notifyPropertyChanged(18);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		final ObservableField<LoadState> loadState=this.loadState;
		final ObservableBoolean playing = this.playing;
		final ObservableField<String> title = this.title;
		final NewsItem newsItem = this.newsItem;
		final ArrayList<String> favoriteList = this.favoriteList;
		final VtsStateViewModel  viewModel=this.viewModel;
		// 0xB7 holds every input except the view model bits: loadState, playing, title, newsItem,
		// favoriteList and full rebind.
		final long changedFlags = dirtyFlags & 0xB7L;
		boolean notLoading = false;
		boolean loading = false;
		String titleValue = null;
		String itemTitle = null;
		boolean titleMatches = false;
		boolean favorite = false;
		if (changedFlags != 0L) {
				final LoadState state;
				if(loadState!=null){
					state = loadState.get();
				}else{
					state=null;
				}
			// loading needs both a loadState or full rebind change (0x81) and the LOADING state; a
			// null holder or value counts as not loading.
			loading = ((dirtyFlags & 0x81L) != 0L && state==LoadState.LOADING);
			boolean stateNotLoading;
			if (state!=LoadState.LOADING) {
				stateNotLoading = true;
			}
			else {
				stateNotLoading = false;
			}
			if (changedFlags != 0L) {
				long dirtyFlags2;
				// 0x800 records not loading, which lets the second title check below run even when
				// only loadState or playing changed.
				if (stateNotLoading) {
					dirtyFlags2 = 2048L;
				}
				else {
					dirtyFlags2 = 1024L;
				}
				dirtyFlags |= dirtyFlags2;
			}
			notLoading = stateNotLoading;
		}
		// 0xB4 covers title, newsItem, favoriteList and full rebind. Example: title "Morning News"
		// and item title "morning news" match because the compare ignores case; a null title never
		// matches.
		if ((dirtyFlags & 0xB4L) != 0L) {
				if(title!=null){
					titleValue=title.get();
				}
				if(newsItem!=null){
					itemTitle=newsItem.getTitle();
				}
			boolean matches;
			if (titleValue != null) {
				matches = (titleValue.equalsIgnoreCase(itemTitle));
			}
			else {
				matches = false;
			}
			if ((dirtyFlags & 0x8B4L) != 0x0L) {
				long dirtyFlags3;
				if (matches) {
					// 0x200 records a match and 0x100 no match; only 0x100 enables the favorite
					// list lookup.
					dirtyFlags3 = 512L;
				}
				else {
					dirtyFlags3 = 256L;
				}
				dirtyFlags |= dirtyFlags3;
			}
			titleMatches = matches;
		}
		if ((dirtyFlags & 0xC8L) != 0x0L) {
			final LiveData<Boolean> stateLiveData;
			if(viewModel!=null){
				stateLiveData=viewModel.getStateLiveData();
			}else{
				stateLiveData=null;
			}
			// Slot 3 follows the current view model's LiveData; safeUnbox turns a null holder or
			// value into false.
			this.updateLiveDataRegistration(3, stateLiveData);
			favorite = ViewDataBinding.safeUnbox((stateLiveData != null) ? stateLiveData.getValue() : null);
		}
		// Repeats the title read and compare for passes where only loadState or playing changed
		// and the block above was skipped; its result can again set 0x100 or 0x200.
		if ((dirtyFlags & 0x800L) != 0x0L) {
				if(title!=null){
					titleValue=title.get();
				}
				if(newsItem!=null){
					itemTitle=newsItem.getTitle();
				}
			boolean matches = titleMatches;
			if(titleValue!=null){
				matches=(titleValue.equalsIgnoreCase(itemTitle));
			}
			if ((dirtyFlags & 0x8B4L) != 0L) {
				long dirtyFlags4;
				if (matches) {
					dirtyFlags4 = 512L;
				}
				else {
					dirtyFlags4 = 256L;
				}
				dirtyFlags |= dirtyFlags4;
			}
			titleMatches = matches;
		}
		boolean inFavoriteList = false;
		// The title may still be null here. A null favoriteList leaves inFavoriteList false.
		if ((dirtyFlags & 0x100L) != 0x0L && favoriteList != null) {
			inFavoriteList = favoriteList.contains(titleValue);
		}
		boolean current = false;
		boolean currentAndNotLoading = false;
		// Current when the title matches the item or is in the list
		if ((dirtyFlags & 0x8B4L) != 0x0L) {
			current = !titleMatches ? inFavoriteList : true;
		}
		if ((dirtyFlags & 0xB7L) != 0x0L) {
			// 0x2000 records current and not loading, 0x1000 anything else.
			currentAndNotLoading = (current && notLoading);
			if ((dirtyFlags & 0xB7L) != 0x0L) {
				long dirtyFlags5;
				if (currentAndNotLoading) {
					dirtyFlags5 = 8192L;
				}
				else {
					dirtyFlags5 = 4096L;
				}
				dirtyFlags |= dirtyFlags5;
			}
		}
		boolean playingValue = false;
		// playing is read only under 0x2000, so it stays false for an item that is not current or
		// is loading.
		if ((dirtyFlags & 0x2000L) != 0x0L && playing != null) {
			playingValue = playing.get();
		}
		boolean showPlaying;
		// Example: a current title with loadState LOADING gives notLoading false, so the button shows
		// not-playing even if playing is true.
		if ((dirtyFlags & 0xB7L) != 0L && currentAndNotLoading) {
			showPlaying = playingValue;
		}
		else {
			showPlaying = false;
		}
		// setLoading runs only when loadState or a full rebind is dirty.
		if ((dirtyFlags & 0x81L) != 0L) {
			this.playButton.setLoading(loading);
		}
		if ((dirtyFlags & 0xB7L) != 0L) {
			this.playButton.setPlaying(showPlaying);
		}
		// 0x80 comes only from invalidateAll, so the rounded outline is applied once per full
		// invalidation.
		if ((0x80L & dirtyFlags) != 0L) {
			OutlineUtils.setRoundedOutline(this.blurContainer, this.blurContainer.getResources().getDimension(R.dimen.home_common_corner_radius));
		}
		// Favorite selection follows the view model's LiveData (0x8), the view model itself (0x40)
		// or a full rebind.
		if ((dirtyFlags & 0xC8L) != 0L) {
			this.favoriteButton.setSelected(favorite);
		}
		// titleView selection shows a direct title match only; a match through favoriteList alone
		// selects just subtitleView.
		if ((0x94L & dirtyFlags) != 0L) {
			this.titleView.setSelected(titleMatches);
		}
		if ((dirtyFlags & 0xB4L) != 0L) {
			this.subtitleView.setSelected(current);
		}
	}
	
	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Only the full rebind bit is set; the constructor's call narrows the initial -1 to
			// this.
			this.dirtyFlags = 128L;
		}
		this.requestRebind();
	}
	
	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			return this.dirtyFlags != 0x0L;
		}
	}

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    // Ids match those each setter passes to notifyPropertyChanged; unknown ids return false.
    boolean variableSet = true;
    if (15 == variableId) {
      setPlaying((ObservableBoolean) variable);
    }
    else if (22 == variableId) {
      setTitle((ObservableField<String>) variable);
    }
    else if (2 == variableId) {
      setNewsItem((NewsItem) variable);
    }
    else if (38 == variableId) {
      setViewModel((VtsStateViewModel) variable);
    }
    else if (1 == variableId) {
      setFavoriteList((ArrayList<String>) variable);
    }
    else if (18 == variableId) {
      setLoadState((ObservableField<LoadState>) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
