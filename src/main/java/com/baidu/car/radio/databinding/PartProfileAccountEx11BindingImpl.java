/*
 * Binds the profile account panel: the user's name, nickname and avatar, a premium membership
 * block with buy, expiry and auto-pay rows, the QQMusicAccount and XimalayaAccount rows with bind
 * and VIP states, and an interests label. Five LiveData values taken from the ProfileViewModel are
 * observed in local slots 0 to 4. A change in one of them sets its own bit in mDirtyFlags, and
 * executeBindings later recomputes and writes only the view groups whose bit mask is hit. Whenever
 * the full-rebind bit 0x80 is set, the pass also attaches click listeners and registers voice
 * nodes. Every click goes through a PositionClickListener carrying a numeric id, which
 * onPositionClick turns into a ProfileActions call.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.widget.Space;
import androidx.lifecycle.LiveData;

import com.baidu.car.radio.R;
import com.baidu.car.radio.app.AppProvider;
import com.baidu.car.radio.app.panel.PanelConfig;
import com.baidu.car.radio.click.PositionClickListener;
import com.baidu.car.radio.me.profile.ProfileActions;
import com.baidu.car.radio.me.profile.ProfileViewModel;
import com.baidu.car.radio.sdk.faceos.api.FaceOsData;
import com.baidu.car.radio.sdk.account.qqmusic.QQMusicAccount;
import com.baidu.car.radio.sdk.ximalaya.XimalayaAccount;
import com.baidu.car.radio.sdk.net.http.vip.PremiumVipData;
import com.baidu.car.radio.util.ViewBindings;
import com.baidu.car.radio.view.OutlineUtils;
import com.baidu.car.radio.view.TagView;
import com.baidu.car.radio.vts.helper.VtsIndexer;

import java.util.List;

public class PartProfileAccountEx11BindingImpl extends AccountEx11Binding
	implements PositionClickListener.OnPositionClick{

	private static final ViewDataBinding.IncludedLayouts sIncludes;
	/**
	 * Maps view ids to slots 32 to 40 of the bindings array for views that carry no binding
	 * expression, so mapBindings finds them by id rather than by tag.
	 */
	private static final SparseIntArray sViewsWithIds;

	/**
	 * Views kept only by this class, each cached from its slot in the bindings array in the
	 * constructor.
	 */
	private final ConstraintLayout mRootLayout;
	private final LinearLayout mPremiumContainer;
	private final TextView mPremiumPayText;
	private final TextView mPremiumExpiredText;
	private final LinearLayout mAutoPayContainer;
	private final TextView mCloseAutoText;
	private final TextView mAutoPayText;
	/**
	 * One listener per clickable view, each holding the source id that onPositionClick switches
	 * on. They are created once in the constructor and attached in the full-rebind pass.
	 */
	private final View.OnClickListener mXmlyClickListener;
	private final View.OnClickListener mBindXmlyListener;
	private final View.OnClickListener mBindQqMusicListener;
	private final View.OnClickListener mUserCenterListener;
	private final View.OnClickListener mUnbindQqMusicListener;
	private final View.OnClickListener mAutoPayListener;
	private final View.OnClickListener mInterestsListener;
	private final View.OnClickListener mPremiumVipListener;
	private final View.OnClickListener mXmlyListener;
	private final View.OnClickListener mBuyAppVipListener;
	private final View.OnClickListener mBuyXmlyVipListener;
	private final View.OnClickListener mQqMusicListener;
	/**
	 * Pending-change bits, guarded by synchronized(this): 0x1 user LiveData, 0x2 premium VIP
	 * LiveData, 0x4 QQMusicAccount LiveData, 0x8 XimalayaAccount LiveData, 0x10 interests list,
	 * 0x20 view model, 0x40 action handler, 0x80 full rebind. Higher bits appear only on the local
	 * copy inside executeBindings.
	 */
	private long mDirtyFlags;

	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.profile_user_center, 32);
		sViewsWithIds.put(R.id.space, 33);
		sViewsWithIds.put(R.id.txt_username_label, 34);
		sViewsWithIds.put(R.id.profile_user_choose_label_edit, 35);
		sViewsWithIds.put(R.id.profile_user_music_vip, 36);
		sViewsWithIds.put(R.id.profile_first_user_divide, 37);
		sViewsWithIds.put(R.id.profile_user_divide, 38);
		sViewsWithIds.put(R.id.img_icon_premium_vip, 39);
		sViewsWithIds.put(R.id.profile_xmly_vip, 40);
	}

	/**
	 * mapBindings walks the inflated view tree once and fills a 41-entry array, slots 0 to 40,
	 * which the private constructor then casts by index. Each index must match the layout's tags
	 * and sViewsWithIds.
	 */
	public PartProfileAccountEx11BindingImpl(final DataBindingComponent bindingComponent,
	                       final View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
	}

	private PartProfileAccountEx11BindingImpl(final DataBindingComponent bindingComponent, final View root,
	                        final Object[] bindings) {
		// 5 is the number of local observable slots, matching the LiveData ids 0 to 4 handled in
		// onFieldChange. The cast order must match the parameter order of the AccountEx11Binding
		// constructor.
		super(bindingComponent, root, 5
			, (ImageView) bindings[1]
			, (ImageView) bindings[39]
			, (ImageView) bindings[10]
			, (ImageView) bindings[28]
			, (LinearLayout) bindings[21]
			, (LinearLayout) bindings[17]
			, (View) bindings[37]
			, (View) bindings[12]
			, (Group) bindings[13]
			, (Group) bindings[14]
			, (View) bindings[15]
			, (TextView) bindings[9]
			, (TextView) bindings[8]
			, (TextView) bindings[11]
			, (TextView) bindings[26]
			, (TextView) bindings[16]
			, (TextView) bindings[27]
			, (View) bindings[32]
			, (ImageView) bindings[35]
			, (TextView) bindings[6]
			, (View) bindings[38]
			, (ImageView) bindings[2]
			, (TextView) bindings[7]
			, (View) bindings[5]
			, (TagView) bindings[36]
			, (View) bindings[25]
			, (Group) bindings[30]
			, (TextView) bindings[29]
			, (TagView) bindings[40]
			, (Group) bindings[31]
			, (Space) bindings[33]
			, (TextView) bindings[3]
			, (TextView) bindings[4]
			, (TextView) bindings[34]
		);
		// -1 marks every bit, but invalidateAll at the end of this constructor replaces it with
		// 0x80 alone.
		mDirtyFlags = -1L;
		// Clears the tags that mapBindings used to locate these views; the root gets the binding's
		// own tag through setRootTag.
		imgAvatar.setTag(null);
		imgQqMusicBind.setTag(null);
		imgXmlyBind.setTag(null);
		layoutAutoPay.setTag(null);
		layoutExpire.setTag(null);
		mRootLayout = (ConstraintLayout) bindings[0];
		mRootLayout.setTag(null);
		mPremiumContainer = (LinearLayout) bindings[18];
		mPremiumContainer.setTag(null);
		mPremiumPayText = (TextView) bindings[19];
		mPremiumPayText.setTag(null);
		mPremiumExpiredText = (TextView) bindings[20];
		mPremiumExpiredText.setTag(null);
		mAutoPayContainer = (LinearLayout) bindings[22];
		mAutoPayContainer.setTag(null);
		mCloseAutoText = (TextView) bindings[23];
		mCloseAutoText.setTag(null);
		mAutoPayText = (TextView) bindings[24];
		mAutoPayText.setTag(null);
		viewQqMusic.setTag(null);
		groupQqMusicBound.setTag(null);
		groupQqMusicVip.setTag(null);
		viewPremium.setTag(null);
		txtQqMusicOpenVip.setTag(null);
		txtBindQqMusic.setTag(null);
		txtQqMusicVipEndTime.setTag(null);
		txtBindXmly.setTag(null);
		txtBuyAppVip.setTag(null);
		txtBuyXmlyVip.setTag(null);
		txtInterestsEmpty.setTag(null);
		imgUserAction.setTag(null);
		txtInterests.setTag(null);
		viewInterests.setTag(null);
		viewXmly.setTag(null);
		groupXmlyBound.setTag(null);
		txtXmlyVipExpire.setTag(null);
		groupXmlyVip.setTag(null);
		txtDisplayName.setTag(null);
		txtDescription.setTag(null);
		this.setRootTag(root);
		// The id given here selects the branch in onPositionClick. For example, mPremiumContainer
		// gets id 8 and txtBuyAppVip gets id 7, so both open the premium purchase.
		mXmlyClickListener = new PositionClickListener(this, 10);
		mBindXmlyListener = new PositionClickListener(this, 11);
		mBindQqMusicListener = new PositionClickListener(this, 4);
		mUserCenterListener = new PositionClickListener(this, 8);
		mUnbindQqMusicListener = new PositionClickListener(this, 3);
		mAutoPayListener = new PositionClickListener(this, 9);
		mInterestsListener = new PositionClickListener(this, 2);
		mPremiumVipListener = new PositionClickListener(this, 6);
		mXmlyListener = new PositionClickListener(this, 1);
		mBuyAppVipListener = new PositionClickListener(this, 7);
		mBuyXmlyVipListener = new PositionClickListener(this, 12);
		mQqMusicListener = new PositionClickListener(this, 5);
		// Schedules the first pass with only bit 0x80 set, which every mask in executeBindings
		// includes.
		invalidateAll();
	}

	/**
	 * Reached through onFieldChange for slot 0. Only field id 0 marks bit 0x1 and returns true,
	 * which has the base class schedule a rebind; any other id is ignored.
	 */
	private boolean onUserChanged(final LiveData<FaceOsData> liveData, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |= (long) 0x1L;
				return true;
			}
		}
		return false;
	}

	/**
	 * Slot 1, premium VIP data: marks bit 0x2, with the same contract as onUserChanged.
	 */
	private boolean onVipDataChanged(final LiveData<PremiumVipData> liveData, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |= (long) 0x2L;
				return true;
			}
		}
		return false;
	}

	/**
	 * Slot 2, QQMusicAccount: marks bit 0x4.
	 */
	private boolean onVipStatusChanged(final LiveData<QQMusicAccount> liveData, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |= (long) 0x4L;
				return true;
			}
		}
		return false;
	}

	/**
	 * Slot 3, XimalayaAccount: marks bit 0x8.
	 */
	private boolean onXmlyStatusChanged(final LiveData<XimalayaAccount> liveData, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |= (long) 0x8L;
				return true;
			}
		}
		return false;
	}

	/**
	 * Slot 4, interests list: marks bit 0x10.
	 */
	private boolean onInterestsChanged(final LiveData<List<String>> liveData, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |= (long) 0x10L;
				return true;
			}
		}
		return false;
	}

	/**
	 * A null mActionHandler makes every click a no-op, and unknown ids are ignored. Several ids
	 * share an action: 3 and 4 both call openQQMusicBind, 7 and 8 both call openPayPremiumVip,
	 * and 10 and 12 both call openXmlyAccount.
	 */
	@Override
	public final void onPositionClick(final int sourceId, final View callbackArg_0) {
		switch (sourceId) {
			case 1: {
				// Read once into a local so the null check and the call see the same handler even
				// if setAccountHandler runs meanwhile.
				final ProfileActions actions = mActionHandler;
				if ((actions == null ? 0 : 1) != 0) {
					actions.logout();
				}
				return;
			}
			case 2: {
				final ProfileActions actions = mActionHandler;
				if ((actions == null ? 0 : 1) != 0) {
					actions.openInterests();
				}
				return;
			}
			case 3: {
				final ProfileActions actions = mActionHandler;
				if ((actions == null ? 0 : 1) != 0) {
					actions.openQQMusicBind();
				}
				return;
			}
			case 4: {
				final ProfileActions actions = mActionHandler;
				if ((actions == null ? 0 : 1) != 0) {
					actions.openQQMusicBind();
				}
				return;
			}
			case 5: {
				final ProfileActions actions = mActionHandler;
				if ((actions == null ? 0 : 1) != 0) {
					actions.openQQMusicAccount();
				}
				return;
			}
			case 6: {
				final ProfileActions actions = mActionHandler;
				if ((actions == null ? 0 : 1) != 0) {
					actions.openPremiumZone();
				}
				return;
			}
			case 7: {
				final ProfileActions actions = mActionHandler;
				if ((actions == null ? 0 : 1) != 0) {
					actions.openPayPremiumVip();
				}
				return;
			}
			case 8: {
				final ProfileActions actions = mActionHandler;
				if ((actions == null ? 0 : 1) != 0) {
					actions.openPayPremiumVip();
				}
				return;
			}
			case 9: {
				final ProfileActions actions = mActionHandler;
				if ((actions == null ? 0 : 1) != 0) {
					actions.cancelAutoPay();
				}
				return;
			}
			case 10: {
				final ProfileActions actions = mActionHandler;
				if ((actions == null ? 0 : 1) != 0) {
					actions.openXmlyAccount();
				}
				return;
			}
			case 11: {
				final ProfileActions actions = mActionHandler;
				if ((actions == null ? 0 : 1) != 0) {
					actions.openXmlyBind();
				}
				return;
			}
			case 12: {
				final ProfileActions actions = mActionHandler;
				if ((actions == null ? 0 : 1) != 0) {
					actions.openXmlyAccount();
				}
				return;
			}
			default:
				break;
		}
	}

	/**
	 * The new handler is used on the next click without any view update. Bit 0x40 lies outside
	 * every mask that executeBindings tests, so the rebind it requests writes no view.
	 */
	@Override
	public void setAccountHandler(final ProfileActions actionHandler) {
		this.mActionHandler = actionHandler;
		synchronized (this) {
			this.mDirtyFlags |= 0x40L;
		}
		notifyPropertyChanged(3);
		super.requestRebind();
	}

	/**
	 * Bit 0x20 is in every LiveData mask (0xa1, 0xa2, 0xa4, 0xa8, 0xb0). The next pass therefore
	 * re-reads all five LiveData from the new model and moves the observers to them. A null model
	 * drops the observers and shows the unbound, empty state.
	 */
	@Override
	public void setProfileViewModel(final ProfileViewModel viewModel) {
		this.mViewModel = viewModel;
		synchronized (this) {
			this.mDirtyFlags |= 0x20L;
		}
		notifyPropertyChanged(37);
		super.requestRebind();
	}

	/**
	 * Routes a LiveData change by its local slot, which is the first argument given to
	 * updateLiveDataRegistration in executeBindings. Unknown slots return false, so no rebind is
	 * scheduled.
	 */
	@Override
	protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
		switch (localFieldId) {
			case 0:
				return onUserChanged((LiveData<FaceOsData>) object, fieldId);
			case 1:
				return onVipDataChanged((LiveData<PremiumVipData>) object, fieldId);
			case 2:
				return onVipStatusChanged((LiveData<QQMusicAccount>) object, fieldId);
			case 3:
				return onXmlyStatusChanged((LiveData<XimalayaAccount>) object, fieldId);
			case 4:
				return onInterestsChanged((LiveData<List<String>>) object, fieldId);
		}
		return false;
	}

	/**
	 * Works in three stages: take and clear the pending bits, derive values for each dirty group
	 * while ORing branch markers into the local copy, then write to the views only the groups
	 * whose mask is hit.
	 */
	@Override
	protected void executeBindings() {
		long dirtyFlags;
		// Snapshot and clear under the lock. A change that lands during this pass sets fresh bits
		// and gets its own pass instead of being lost.
		synchronized (this) {
			dirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0L;
		}
		// Read once, so the whole pass works from one view model even if a setter runs meanwhile.
		final ProfileViewModel viewModel = this.mViewModel;
		final ProfileActions actionHandler = this.mActionHandler;

		// visibility of the user action icon depends on the app's panel configuration
		long configDirty = dirtyFlags & 0x80L;
		int userActionVisibility;
		// A null panel config counts as not expandable, giving INVISIBLE (4); expandable gives
		// VISIBLE (0). The value is applied only in the 0x80 block, so a config change shows up
		// only after invalidateAll.
		if (configDirty != 0L) {
			PanelConfig panelConfig = AppProvider.getPanelConfig();
			boolean panelEnabled;
			if (panelConfig != null) {
				panelEnabled = panelConfig.isExpandable();
			} else {
				panelEnabled = false;
			}
			if (configDirty != 0L) {
				// Bits from here upward are set only on the local copy, to record which way a
				// condition went. Later steps test 0x20000, 0x8000000, 0x2000000, 0x80000 and
				// 0x2000, and none of these bits reach mDirtyFlags.
				dirtyFlags |= panelEnabled ? 137438953472L : 68719476736L;
			}
			if (!panelEnabled) {
				userActionVisibility = 4;
			} else {
				userActionVisibility = 0;
			}
		} else {
			userActionVisibility = 0;
		}

		// Each local gets a value on every path. The else-branch defaults, such as null text or 0,
		// are never shown, because each write block tests the same mask that chose its branch.
		String userAvatar;
		long qqMusicVipEndTime;
		int qqMusicBound;
		int xmlyBound;
		XimalayaAccount xmlyAccount;
		int hasVipData;
		int qqMusicBoundVisibility;
		int interestsEmptyVisibility;
		int interestsVisibility;
		PremiumVipData.DetailDTO vipDetail;
		int bindXmlyVisibility;
		long xmlyVipExpire;
		int xmlyBindImage;
		int xmlyBoundVisibility;
		int xmlyVipVisibility;
		boolean qqMusicVip;
		String expiredText;
		String autoPayText;
		String userDescription;
		int qqMusicVipVisibility;
		int qqMusicBindImage;
		int bindQqMusicVisibility;
		int vipStatus;
		String userDisplayName;
		int vipActive;
		// 0xbf is every low bit except 0x40, so a handler-only change skips all value work.
		if ((0xbfL & dirtyFlags) != 0L) {
			// 0xa1 covers full rebind, view model, or user LiveData.
			if ((dirtyFlags & 0xa1L) != 0L) {
				LiveData<FaceOsData> userData;
				if (viewModel != null) {
					userData = viewModel.getPlayInfo();
				} else {
					userData = null;
				}
				// Moves the slot 0 observer to this LiveData, or drops it when null, so later
				// changes arrive through onUserChanged.
				updateLiveDataRegistration(0, userData);
				FaceOsData user;
				if (userData != null) {
					user = userData.getValue();
				} else {
					user = null;
				}
				// With no user value, the avatar URL and both texts are cleared to null.
				if (user != null) {
					userDisplayName = user.getDisplayName();
					userDescription = user.getNickName();
					userAvatar = user.getPortraitUrl();
				} else {
					userAvatar = null;
					userDisplayName = null;
					userDescription = null;
				}
			} else {
				userAvatar = null;
				userDisplayName = null;
				userDescription = null;
			}
			// 0xa2 covers full rebind, view model, or premium VIP LiveData.
			long vipDataDirty = dirtyFlags & 0xa2L;
			if (vipDataDirty != 0L) {
				LiveData<PremiumVipData> vipData;
				if (viewModel != null) {
					vipData = viewModel.getPremiumVip();
				} else {
					vipData = null;
				}
				updateLiveDataRegistration(1, vipData);
				PremiumVipData vipDataValue;
				if (vipData != null) {
					vipDataValue = vipData.getValue();
				} else {
					vipDataValue = null;
				}
				if (vipDataValue != null) {
					vipDetail = vipDataValue.getDetail();
				} else {
					vipDetail = null;
				}
				// hasVipData is 1 whenever a PremiumVipData value exists, even if its detail is
				// null. vipStatus then stays 0, which later shows the buy button.
				if (vipDataValue != null) {
					hasVipData = 1;
				} else {
					hasVipData = 0;
				}
				if (vipDataDirty != 0L) {
					if (hasVipData != 0) {
						dirtyFlags |= 0x2000000L;
					} else {
						dirtyFlags |= 0x1000000L;
					}
				}
				String expireDate;
				if (vipDetail != null) {
					expireDate = vipDetail.getEndTime();
					vipStatus = vipDetail.getHasRight();
				} else {
					vipStatus = 0;
					expireDate = null;
				}
				// Both strings are formatted with the same end time, which is null when there is
				// no detail.
				expiredText = mPremiumExpiredText.getResources().getString(R.string.expired, expireDate);
				autoPayText = mAutoPayText.getResources().getString(R.string.auto_pay, expireDate);
				// Only a hasRight value of exactly 1 counts as active; any other value gives
				// vipActive 0.
				if (vipStatus == 1) {
					vipActive = 1;
				} else {
					vipActive = 0;
				}
				if ((dirtyFlags & 0xa2L) != 0L) {
					if (vipActive != 0) {
						dirtyFlags = dirtyFlags | 0x20000L | 0x8000000L;
					} else {
						dirtyFlags = dirtyFlags | 0x10000L | 0x4000000L;
					}
				}
			} else {
				hasVipData = 0;
				vipStatus = 0;
				vipActive = 0;
				expiredText = null;
				autoPayText = null;
				vipDetail = null;
			}
			// 0xa4 covers full rebind, view model, or QQMusicAccount LiveData. A non-null account
			// counts as bound whatever its VIP state.
			long qqMusicDirty = dirtyFlags & 0xa4L;
			// 8 is View.GONE, used below for the interests-empty text.
			int gone = 8;
			if (qqMusicDirty != 0L) {
				LiveData<QQMusicAccount> qqMusicData;
				if (viewModel != null) {
					qqMusicData = viewModel.getUser();
				} else {
					qqMusicData = null;
				}
				updateLiveDataRegistration(2, qqMusicData);
				QQMusicAccount qqMusicAccount;
				if (qqMusicData != null) {
					qqMusicAccount = qqMusicData.getValue();
				} else {
					qqMusicAccount = null;
				}
				// With no account, the end time is 0 and the VIP flag is false.
				if (qqMusicAccount != null) {
					qqMusicVip = qqMusicAccount.isVip();
					qqMusicVipEndTime = qqMusicAccount.getVipEndTime();
				} else {
					qqMusicVipEndTime = 0L;
					qqMusicVip = false;
				}
				if (qqMusicDirty != 0L) {
					dirtyFlags |= qqMusicVip ? 512L : 256L;
				}
				int qqMusicUnbound;
				if (qqMusicAccount == null) {
					qqMusicUnbound = 1;
				} else {
					qqMusicUnbound = 0;
				}
				if (qqMusicAccount != null) {
					qqMusicBound = 1;
				} else {
					qqMusicBound = 0;
				}
				if ((dirtyFlags & 0xa4L) != 0L) {
					if (qqMusicUnbound != 0) {
						dirtyFlags = dirtyFlags | 0x800000L | 0x80000000L | 34359738368L;
					} else {
						dirtyFlags = dirtyFlags | 0x400000L | 0x40000000L | 17179869184L;
					}
				}
				if ((dirtyFlags & 0xa4L) != 0L) {
					if (qqMusicBound != 0) {
						dirtyFlags |= 0x80000L;
					} else {
						dirtyFlags |= 0x40000L;
					}
				}
				// Example: a bound non-VIP account gives the image profile_qq_music_binded, the
				// bound group VISIBLE, the VIP group GONE and the bind text INVISIBLE. The
				// open-VIP text is decided further down.
				if (qqMusicVip) {
					qqMusicVipVisibility = 0;
				} else {
					qqMusicVipVisibility = 8;
				}
				if (qqMusicUnbound != 0) {
					qqMusicBindImage = R.mipmap.profile_qq_not_bind;
				} else {
					qqMusicBindImage = R.mipmap.profile_qq_music_binded;
				}
				if (qqMusicUnbound != 0) {
					bindQqMusicVisibility = 0;
				} else {
					bindQqMusicVisibility = 4;
				}
				if (qqMusicUnbound != 0) {
					qqMusicBoundVisibility = 8;
				} else {
					qqMusicBoundVisibility = 0;
				}
			} else {
				qqMusicVipEndTime = 0L;
				qqMusicBound = 0;
				qqMusicVip = false;
				qqMusicBoundVisibility = 0;
				qqMusicVipVisibility = 0;
				qqMusicBindImage = 0;
				bindQqMusicVisibility = 0;
			}
			// 0xa8 covers full rebind, view model, or XimalayaAccount LiveData. The rules mirror
			// the QQMusicAccount group, and xmlyAccount is kept for a second isVip read below.
			long xmlyDirty = dirtyFlags & 0xa8L;
			if (xmlyDirty != 0L) {
				LiveData<XimalayaAccount> xmlyData;
				if (viewModel != null) {
					xmlyData = viewModel.getVip();
				} else {
					xmlyData = null;
				}
				updateLiveDataRegistration(3, xmlyData);
				if (xmlyData != null) {
					xmlyAccount = xmlyData.getValue();
				} else {
					xmlyAccount = null;
				}
				boolean xmlyVip;
				if (xmlyAccount != null) {
					xmlyVipExpire = xmlyAccount.getVipExpire();
					xmlyVip = xmlyAccount.isVip();
				} else {
					xmlyVip = false;
					xmlyVipExpire = 0L;
				}
				if (xmlyDirty != 0L) {
					dirtyFlags |= xmlyVip ? 140737488355328L : 70368744177664L;
				}
				int xmlyUnbound;
				if (xmlyAccount == null) {
					xmlyUnbound = 1;
				} else {
					xmlyUnbound = 0;
				}
				if (xmlyAccount != null) {
					xmlyBound = 1;
				} else {
					xmlyBound = 0;
				}
				if ((dirtyFlags & 0xa8L) != 0L) {
					if (xmlyUnbound != 0) {
						dirtyFlags = dirtyFlags | 0x20000000L | 0x80000000000L | 35184372088832L;
					} else {
						dirtyFlags = dirtyFlags | 0x10000000L | 0x40000000000L | 17592186044416L;
					}
				}
				if ((dirtyFlags & 0xa8L) != 0L) {
					if (xmlyBound != 0) {
						dirtyFlags |= 0x2000L;
					} else {
						dirtyFlags |= 0x1000L;
					}
				}
				if (xmlyVip) {
					xmlyVipVisibility = 0;
				} else {
					xmlyVipVisibility = 8;
				}
				if (xmlyUnbound != 0) {
					xmlyBindImage = R.mipmap.profile_xmly_not_bind;
				} else {
					xmlyBindImage = R.mipmap.profile_xmly_binded;
				}
				if (xmlyUnbound != 0) {
					xmlyBoundVisibility = 8;
				} else {
					xmlyBoundVisibility = 0;
				}
				if (xmlyUnbound != 0) {
					bindXmlyVisibility = 0;
				} else {
					bindXmlyVisibility = 4;
				}
			} else {
				xmlyAccount = null;
				xmlyVipVisibility = 0;
				bindXmlyVisibility = 0;
				xmlyVipExpire = 0L;
				xmlyBound = 0;
				xmlyBindImage = 0;
				xmlyBoundVisibility = 0;
			}
			// 0xb0 covers full rebind, view model, or interests list.
			long interestsDirty = dirtyFlags & 0xb0L;
			if (interestsDirty != 0L) {
				LiveData<List<String>> interestsData;
				if (viewModel != null) {
					interestsData = viewModel.getLabels();
				} else {
					interestsData = null;
				}
				updateLiveDataRegistration(4, interestsData);
				List<String> interests;
				if (interestsData != null) {
					interests = interestsData.getValue();
				} else {
					interests = null;
				}
				int interestsNotEmpty;
				// A null list is treated like an empty one. Example: three labels give
				// txtInterestsEmpty GONE and txtInterests VISIBLE, and an empty or null list flips
				// both.
				if ((interests != null ? interests.size() : 0) > 0) {
					interestsNotEmpty = 1;
				} else {
					interestsNotEmpty = 0;
				}
				if (interestsDirty != 0L) {
					if (interestsNotEmpty != 0) {
						dirtyFlags = dirtyFlags | 0x200000000L | 2199023255552L;
					} else {
						dirtyFlags = dirtyFlags | 0x100000000L | 1099511627776L;
					}
				}
				interestsEmptyVisibility = interestsNotEmpty == 0 ? 0 : gone;
				interestsVisibility = interestsNotEmpty != 0 ? 0 : 8;
			} else {
				interestsEmptyVisibility = 0;
				interestsVisibility = 0;
			}
		} else {
			hasVipData = 0;
			qqMusicBoundVisibility = 0;
			qqMusicVipVisibility = 0;
			qqMusicBound = 0;
			vipDetail = null;
			userDisplayName = null;
			userDescription = null;
			userAvatar = null;
			qqMusicBindImage = 0;
			bindQqMusicVisibility = 0;
			vipStatus = 0;
			qqMusicVip = false;
			vipActive = 0;
			expiredText = null;
			autoPayText = null;
			xmlyVipVisibility = 0;
			xmlyAccount = null;
			qqMusicVipEndTime = 0L;
			xmlyBound = 0;
			interestsEmptyVisibility = 0;
			interestsVisibility = 0;
			bindXmlyVisibility = 0;
			xmlyVipExpire = 0L;
			xmlyBindImage = 0;
			xmlyBoundVisibility = 0;
		}
		int vipInactive;
		// vipInactive needs the 0x2000000 marker, which is set only when a PremiumVipData value
		// exists, and a hasRight of 0. Example: hasRight 2 is neither active nor inactive, so the
		// buy, auto-pay and expiry views all end INVISIBLE.
		if ((dirtyFlags & 0x2000000L) != 0L && vipStatus == 0) {
			vipInactive = 1;
		} else {
			vipInactive = 0;
		}
		int autoPayOn;
		int autoPayOff;
		// 0x20000 and 0x8000000 are set only when hasRight is 1, so renewStatus matters only for
		// an active membership. renewStatus 1 gives autoPayOn, 0 gives autoPayOff, and any other
		// value gives neither.
		if ((dirtyFlags & 0x8020000L) != 0L) {
			int autoPay;
			if (vipDetail != null) {
				autoPay = vipDetail.getRenewStatus();
			} else {
				autoPay = 0;
			}
			if ((dirtyFlags & 0x8000000L) != 0L && autoPay == 1) {
				autoPayOn = 1;
			} else {
				autoPayOn = 0;
			}
			if ((dirtyFlags & 0x20000L) != 0L && autoPay == 0) {
				autoPayOff = 1;
			} else {
				autoPayOff = 0;
			}
		} else {
			autoPayOff = 0;
			autoPayOn = 0;
		}
		boolean qqMusicNotVip;
		// 0x80000 is the bound marker from the QQMusicAccount group; while unbound, qqMusicNotVip
		// stays false.
		if ((dirtyFlags & 0x80000L) != 0L) {
			qqMusicNotVip = !qqMusicVip;
		} else {
			qqMusicNotVip = false;
		}
		boolean xmlyNotVip;
		// Re-reads isVip from the stored XimalayaAccount; 0x2000 is that group's bound marker.
		if ((dirtyFlags & 0x2000L) != 0L) {
			xmlyNotVip = !(xmlyAccount != null ? xmlyAccount.isVip() : false);
		} else {
			xmlyNotVip = false;
		}
		long xmlyVipDirty = dirtyFlags & 0xa8L;
		int buyXmlyVipVisibility;
		// txtBuyXmlyVip is VISIBLE only for a bound, non-VIP account; otherwise it is INVISIBLE
		// and keeps its space.
		if (xmlyVipDirty != 0L) {
			if (xmlyBound == 0) {
				xmlyNotVip = false;
			}
			if (xmlyVipDirty != 0L) {
				dirtyFlags |= xmlyNotVip ? 562949953421312L : 281474976710656L;
			}
			buyXmlyVipVisibility = xmlyNotVip ? 0 : 4;
		} else {
			buyXmlyVipVisibility = 0;
		}
		long premiumDirty = dirtyFlags & 0xa2L;
		int autoPayLayoutVisibility;
		int buyAppVipVisibility;
		int expireLayoutVisibility;
		// Example with hasRight 1 and renewStatus 0: autoPayOff is 1 and autoPayOn is 0, so
		// layoutExpire is VISIBLE while layoutAutoPay and txtBuyAppVip are INVISIBLE. With
		// hasRight 0, only txtBuyAppVip is VISIBLE. At most one of the three is VISIBLE, since
		// each needs a different hasRight or renewStatus value.
		if (premiumDirty != 0L) {
			if (vipActive == 0) {
				autoPayOff = 0;
			}
			if (hasVipData == 0) {
				vipInactive = 0;
			}
			if (vipActive == 0) {
				autoPayOn = 0;
			}
			if (premiumDirty != 0L) {
				dirtyFlags |= autoPayOff != 0 ? 549755813888L : 274877906944L;
			}
			if ((dirtyFlags & 0xa2L) != 0L) {
				dirtyFlags |= vipInactive != 0 ? 2097152L : 1048576L;
			}
			if ((dirtyFlags & 0xa2L) != 0L) {
				dirtyFlags |= autoPayOn != 0 ? 32768L : 16384L;
			}
			if (autoPayOff != 0) {
				expireLayoutVisibility = 0;
			} else {
				expireLayoutVisibility = 4;
			}
			autoPayLayoutVisibility = autoPayOn != 0 ? 0 : 4;
			buyAppVipVisibility = vipInactive != 0 ? 0 : 4;
		} else {
			expireLayoutVisibility = 0;
			autoPayLayoutVisibility = 0;
			buyAppVipVisibility = 0;
		}
		long qqMusicVipDirty = dirtyFlags & 0xa4L;
		int qqMusicOpenVipVisibility;
		// txtQqMusicOpenVip is VISIBLE only for a bound, non-VIP QQMusicAccount; otherwise it is
		// INVISIBLE.
		if (qqMusicVipDirty != 0L) {
			if (qqMusicBound == 0) {
				qqMusicNotVip = false;
			}
			if (qqMusicVipDirty != 0L) {
				dirtyFlags |= qqMusicNotVip ? 2048L : 1024L;
			}
			qqMusicOpenVipVisibility = qqMusicNotVip ? 0 : 4;
		} else {
			qqMusicOpenVipVisibility = 0;
		}

		// Write stage: each block below tests the same mask its values were computed under. With
		// no user, loadImage receives a null URL.
		if ((dirtyFlags & 0xa1L) != 0L) {
			ViewBindings.loadImage(imgAvatar, userAvatar);
			TextViewBindingAdapter.setText(txtDisplayName, userDisplayName);
			TextViewBindingAdapter.setText(txtDescription, userDescription);
		}
		// Done only on a full rebind: avatar outline, click listeners and VtsIndexer voice
		// registration. txtQqMusicOpenVip and txtBindQqMusic register the same voice string and
		// utterances, and both clicks lead to openQQMusicBind. imgUserAction uses id 1, which
		// calls logout.
		if ((0x80L & dirtyFlags) != 0L) {
			OutlineUtils.setRoundedOutline(imgAvatar, imgAvatar.getResources().getDimension(R.dimen.profile_img_avatar_border_radius));
			mPremiumContainer.setOnClickListener(mUserCenterListener);
			VtsIndexer.bindNamedTextNode(mPremiumPayText, mPremiumPayText.getResources().getString(R.string.vts_profile_scope), mPremiumPayText.getResources().getString(R.string.profile_premium_pay_right_now));
			mAutoPayContainer.setOnClickListener(mAutoPayListener);
			VtsIndexer.bindNamedTextNode(mCloseAutoText, mCloseAutoText.getResources().getString(R.string.vts_profile_scope), mCloseAutoText.getResources().getString(R.string.profile_premium_close_auto));
			viewQqMusic.setOnClickListener(mQqMusicListener);
			VtsIndexer.bindNamedTextNodeWithResId(viewQqMusic, viewQqMusic.getResources().getString(R.string.vts_profile_scope), viewQqMusic.getResources().getString(R.string.vts_profile_qq_music), R.array.vts_profile_qq_music_utters);
			viewPremium.setOnClickListener(mPremiumVipListener);
			VtsIndexer.bindNamedTextNodeWithResId(viewPremium, viewPremium.getResources().getString(R.string.vts_profile_scope), viewPremium.getResources().getString(R.string.app_name), R.array.vts_profile_premium_utters);
			txtQqMusicOpenVip.setOnClickListener(mBindQqMusicListener);
			VtsIndexer.bindNamedTextNodeWithResId(txtQqMusicOpenVip, txtQqMusicOpenVip.getResources().getString(R.string.vts_profile_scope), txtQqMusicOpenVip.getResources().getString(R.string.vts_profile_bind_qq_music), R.array.vts_profile_bind_qq_music_utters);
			txtBindQqMusic.setOnClickListener(mUnbindQqMusicListener);
			VtsIndexer.bindNamedTextNodeWithResId(txtBindQqMusic, txtBindQqMusic.getResources().getString(R.string.vts_profile_scope), txtBindQqMusic.getResources().getString(R.string.vts_profile_bind_qq_music), R.array.vts_profile_bind_qq_music_utters);
			txtBindXmly.setOnClickListener(mBindXmlyListener);
			VtsIndexer.bindNamedTextNodeWithResId(txtBindXmly, txtBindXmly.getResources().getString(R.string.vts_profile_scope), txtBindXmly.getResources().getString(R.string.vts_profile_bind_xmly), R.array.vts_profile_bind_xmly_utters);
			txtBuyAppVip.setOnClickListener(mBuyAppVipListener);
			VtsIndexer.bindNamedTextNode(txtBuyAppVip, txtBuyAppVip.getResources().getString(R.string.vts_profile_scope), txtBuyAppVip.getResources().getString(R.string.audio_buy_app_vip));
			txtBuyXmlyVip.setOnClickListener(mBuyXmlyVipListener);
			VtsIndexer.bindNamedTextNode(txtBuyXmlyVip, txtBuyXmlyVip.getResources().getString(R.string.vts_profile_scope), txtBuyXmlyVip.getResources().getString(R.string.audio_buy_xmly_vip));
			// imgUserAction's visibility is set only here, from the panel config value computed at
			// the top of this pass.
			imgUserAction.setOnClickListener(mXmlyListener);
			imgUserAction.setVisibility(userActionVisibility);
			viewInterests.setOnClickListener(mInterestsListener);
			VtsIndexer.bindNamedTextNode(viewInterests, viewInterests.getResources().getString(R.string.vts_profile_scope), viewInterests.getResources().getString(R.string.vts_profile_interests));
			viewXmly.setOnClickListener(mXmlyClickListener);
			VtsIndexer.bindNamedTextNodeWithResId(viewXmly, viewXmly.getResources().getString(R.string.vts_profile_scope), viewXmly.getResources().getString(R.string.vts_profile_xmly), R.array.vts_profile_xmly_utters);
		}
		// setExpireText receives 0 when there is no QQMusicAccount.
		if ((dirtyFlags & 0xa4L) != 0L) {
			imgQqMusicBind.setImageResource(qqMusicBindImage);
			groupQqMusicBound.setVisibility(qqMusicBoundVisibility);
			groupQqMusicVip.setVisibility(qqMusicVipVisibility);
			txtQqMusicOpenVip.setVisibility(qqMusicOpenVipVisibility);
			txtBindQqMusic.setVisibility(bindQqMusicVisibility);
			ViewBindings.setExpireText(txtQqMusicVipEndTime, qqMusicVipEndTime);
		}
		// setExpireText receives 0 when there is no XimalayaAccount.
		if ((dirtyFlags & 0xa8L) != 0L) {
			ViewBindings.setImageRes(imgXmlyBind, xmlyBindImage);
			txtBindXmly.setVisibility(bindXmlyVisibility);
			txtBuyXmlyVip.setVisibility(buyXmlyVipVisibility);
			groupXmlyBound.setVisibility(xmlyBoundVisibility);
			ViewBindings.setExpireText(txtXmlyVipExpire, xmlyVipExpire);
			groupXmlyVip.setVisibility(xmlyVipVisibility);
		}
		// The premium texts are rewritten for every dirty pass of this group, even while their
		// layouts are INVISIBLE.
		if ((dirtyFlags & 0xa2L) != 0L) {
			layoutAutoPay.setVisibility(autoPayLayoutVisibility);
			layoutExpire.setVisibility(expireLayoutVisibility);
			TextViewBindingAdapter.setText(mPremiumExpiredText, expiredText);
			TextViewBindingAdapter.setText(mAutoPayText, autoPayText);
			txtBuyAppVip.setVisibility(buyAppVipVisibility);
		}
		if ((dirtyFlags & 0xb0L) != 0L) {
			txtInterestsEmpty.setVisibility(interestsEmptyVisibility);
			txtInterests.setVisibility(interestsVisibility);
		}
	}

	/**
	 * Replaces all pending bits with 0x80 rather than adding to them. Since 0x80 is in every mask,
	 * nothing is lost, and the pass also reattaches listeners, re-registers voice nodes and
	 * re-reads the panel config.
	 */
	@Override
	public void invalidateAll() {
		synchronized (this) {
			this.mDirtyFlags = 0x80;
		}
		requestRebind();
	}

	/**
	 * True while any bit is set, including 0x40 alone after setAccountHandler.
	 */
	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (this.mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

  /**
   * Ids 3 and 37 are the same ids the setters pass to notifyPropertyChanged. Any other id returns
   * false and changes nothing, and a value of the wrong type for a known id fails its cast with
   * ClassCastException.
   */
  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (3 == variableId) {
      setAccountHandler((ProfileActions) variable);
    }
    else if (37 == variableId) {
      setProfileViewModel((ProfileViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
