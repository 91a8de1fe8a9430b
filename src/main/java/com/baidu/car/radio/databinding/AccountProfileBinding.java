/*
 * Binds a QQ Music account profile layout: avatar, nickname, a VIP tag with expiry text, an unbind
 * action and an included title bar. Setters store the handler or view model, set a dirty bit and
 * request a rebind, and the observed LiveData and the title bar set bits through onFieldChange.
 * executeBindings later takes and clears the bits under the lock, re-reads the account from the
 * handler's LiveData and updates only the views whose bits are set. Clicks on the info text go
 * through a PositionClickListener to onPositionClick, which asks the current view model to unbind.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.car.radio.R;
import com.baidu.car.radio.accounts.qqmusic.QQMusicAccountView;
import com.baidu.car.radio.accounts.qqmusic.QQMusicAccountViewModel;
import com.baidu.car.radio.click.PositionClickListener;
import com.baidu.car.radio.click.PositionClickListener.OnPositionClick;
import com.baidu.car.radio.sdk.account.qqmusic.QQMusicAccount;
import com.baidu.car.radio.util.ViewBindings;
import com.baidu.car.radio.view.OutlineUtils;
import com.baidu.car.radio.view.TagView;
import com.baidu.car.radio.vts.helper.VtsIndexer;

public class AccountProfileBinding extends QqMusicAccountBaseBinding implements OnPositionClick {
	/**
	 * Describes the title bar layout included under the root view (slot 0); mapBindings places its
	 * binding at slot 6.
	 */
	@Nullable
	private static final ViewDataBinding.IncludedLayouts includes;
	
	@Nullable
	private static final SparseIntArray viewsWithIds;
	
	private final View.OnClickListener callback;
	private final ConstraintLayout rootLayout;
	/**
	 * Bits: 0x1 account info live data, 0x2 title bar, 0x4 accountViewModel, 0x8 accountHandler,
	 * 0x10 full rebind. 0x20 and 0x40 record non-VIP and VIP in executeBindings().
	 */
	private long dirtyFlags = -1L;
	
	static {
		(includes = new ViewDataBinding.IncludedLayouts(7)).setIncludes(0, new String[] { "layout_title_bar" }, new int[] { 6 }, new int[] { R.layout.layout_title_bar });
		viewsWithIds = null;
	}
	
	public AccountProfileBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View view) {
		// mapBindings fills a 7-entry array: slots 0 to 5 are this layout's views and slot 6 is
		// the included title bar binding.
		this(bindingComponent, view, mapBindings(bindingComponent, view, 7, AccountProfileBinding.includes, AccountProfileBinding.viewsWithIds));
	}
	
	private AccountProfileBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View view, @NonNull final Object[] bindings) {
		// localFieldCount 2 covers slot 0, the account info LiveData, and slot 1, the title bar,
		// matching the cases in onFieldChange.
		super(bindingComponent, view, 2, (TagView) bindings[3], (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[5], (TitleBarBinding) bindings[6], (TextView) bindings[4]);
		// The tags that marked these views for mapBindings are cleared now that the views are
		// found.
		this.tagView.setTag(null);
		this.rootLayout = (ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.iconImage.setTag(null);
		this.nameText.setTag(null);
		this.infoText.setTag(null);
		this.actionText.setTag(null);
		this.setRootTag(view);
		// The listener id 1 comes back as the position in onPositionClick, which does not use it.
		this.callback = new PositionClickListener(this, 1);
		// invalidateAll sets bit 0x10, so the first executeBindings runs the one-time setup as
		// well as the account block.
		this.invalidateAll();
	}
	
	/**
	 * fieldId 0 reports that the observed LiveData value changed; other ids leave the flags alone
	 * and return false, so no rebind follows.
	 */
	private boolean onChangeAccountInfo(final LiveData<QQMusicAccount> liveData, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.dirtyFlags |= 0x1L;
				return true;
			}
		}
		return false;
	}
	
	private boolean onChangeTitleBar(final TitleBarBinding titleBarBinding, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.dirtyFlags |= 0x2L;
				return true;
			}
		}
		return false;
	}
	
	/**
	 * The view model is read at click time, so a click while none is set does nothing.
	 */
	@Override
	public final void onPositionClick(final int position, final View view) {
		final QQMusicAccountView accountViewModel = this.accountViewModel;
		if (accountViewModel != null) {
			accountViewModel.onUnbindRequested();
		}
	}
	
	/**
	 * The included title bar gets the same owner, so it observes with the same lifecycle as this
	 * binding.
	 */
	@Override
	public void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
		super.setLifecycleOwner(lifecycleOwner);
		this.includeLoginState.setLifecycleOwner(lifecycleOwner);
	}
	
	/**
	 * Bit 0x4 is outside both masks tested in executeBindings, because the view model is only read
	 * when the info text is clicked.
	 */
	@Override
	public void setAccountViewModel(@Nullable final QQMusicAccountView accountViewModel) {
		this.accountViewModel = accountViewModel;
		synchronized (this) {
			this.dirtyFlags |= 0x4L;
		}
		this.notifyPropertyChanged(3);
		super.requestRebind();
	}
	
	/**
	 * Bit 0x8 is inside the 0x19 mask, so the next rebind fetches the new handler's account
	 * LiveData and moves slot 0 to it.
	 */
	@Override
	public void setAccountHandler(@Nullable final QQMusicAccountViewModel accountHandler) {
		this.accountHandler = accountHandler;
		synchronized (this) {
			this.dirtyFlags |= 0x8L;
		}
		this.notifyPropertyChanged(37);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
		switch (localFieldId) {
		default: {
			return false;
		}
		case 0: {
			return this.onChangeAccountInfo((LiveData<QQMusicAccount>) object, fieldId);
		}
		case 1: {
			return this.onChangeTitleBar((TitleBarBinding) object, fieldId);
		}
		}
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		// Taking and zeroing the flags under the lock means changes arriving during this pass set
		// fresh bits for the next pass instead of being lost.
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		final QQMusicAccountView accountViewModel = this.accountViewModel;
		final QQMusicAccountViewModel accountHandler = this.accountHandler;
		final long n = 0L;
		// 0x19 combines account info (0x1), handler (0x8) and full rebind (0x10).
		final long n4 = dirtyFlags & 0x19L;
		String nickName = null;
		int n2 = 0;
		String avatarUrl = null;
		long vipEndTime = 0L;
		long dirtyFlags2 = n;
		if (n4 != 0L) {
			LiveData<QQMusicAccount> accountInfo;
			if (accountHandler != null) {
				accountInfo = accountHandler.getAccountInfo();
			} else {
				accountInfo = null;
			}
			// Re-registering slot 0 moves observation to the current handler's LiveData; a null
			// handler registers null in that slot.
			this.updateLiveDataRegistration(0, (LiveData) accountInfo);
			// A missing handler, LiveData or value leaves avatar and name null, end time 0 and vip
			// false.
			final QQMusicAccount account = (accountInfo != null) ? accountInfo.getValue() : null;
			boolean vip = false;
			if (account != null) {
				avatarUrl = account.getAvatarUrl();
				vip = account.isVip();
				nickName = account.getNickName();
				vipEndTime = account.getVipEndTime();
			}
			if (n4 != 0L) {
				long n5;
				if (vip) {
					n5 = 64L;
				}
				else {
					n5 = 32L;
				}
				dirtyFlags2 = (dirtyFlags | n5);
			}
			// VIP tag and expiry text are only shown for VIP accounts
			if (!vip) {
				// 8 is View.GONE and the default 0 is View.VISIBLE. Example: a null account gives
				// vip false, so the tag and the expiry text are both hidden.
				n2 = 8;
			}
		}
		// dirtyFlags2 stays 0 unless the 0x19 block ran, so a title bar change alone (0x2) skips
		// both view blocks and only the included binding is executed.
		if ((dirtyFlags2 & 0x19L) != 0x0L) {
			this.tagView.setVisibility(n2);
			ViewBindings.loadImageWithPlaceholder(this.iconImage, avatarUrl, R.mipmap.profile_default_avatar,
					  R.mipmap.profile_default_avatar);
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, nickName);
			this.actionText.setVisibility(n2);
			ViewBindings.setExpireText(this.actionText, vipEndTime);
		}
		// 0x10 is set only by invalidateAll, so the rounded avatar, the unbind click, the voice
		// node and the title bar text are set on the first pass and after each full invalidation.
		if ((dirtyFlags2 & 0x10L) != 0x0L) {
			OutlineUtils.setRoundedOutline(this.iconImage, this.iconImage.getResources().getDimension(R.dimen.music_account_img_radius));
			this.infoText.setOnClickListener(this.callback);
			VtsIndexer.bindNamedTextNode(this.infoText, this.infoText.getResources().getString(R.string.vts_scope_qqmusic_account), this.infoText.getResources().getString(R.string.vts_qqmusic_account_unbind));
			this.includeLoginState.setTitle(this.getRoot().getResources().getString(R.string.qq_music_account));
		}
		// The included title bar runs its own pending bindings after this layout's views are
		// updated.
		this.executeBindingsOn(this.includeLoginState);
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			this.dirtyFlags = 16L;
		}
		// The included binding is invalidated too, so it also rebinds in full.
		this.includeLoginState.invalidateAll();
		this.requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (this.dirtyFlags != 0L) {
				return true;
			}
		}
		// Pending work in the included title bar counts as pending here as well.
		if (this.includeLoginState.hasPendingBindings()) {
				return true;
			}
		return false;
	}

  /**
   * Ids 3 and 37 are the ids the two setters pass to notifyPropertyChanged; any other id returns
   * false.
   */
  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (3 == variableId) {
      setAccountViewModel((QQMusicAccountView) variable);
    }
    else if (37 == variableId) {
      setAccountHandler((QQMusicAccountViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
