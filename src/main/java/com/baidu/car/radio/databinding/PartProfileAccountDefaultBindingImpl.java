/*
 * Binds the profile account panel. It reads four LiveData values (FaceOsData, QQMusicAccount,
 * XimalayaAccount and a label list) from the ProfileViewModel in mProfileStats and pushes them
 * into image, text and visibility properties. Six clicks go through PositionClickListener back
 * into ProfileActions methods on mProfileInfo. Setters, LiveData callbacks and invalidateAll all
 * set bits in mDirtyFlags under the instance lock and then request a rebind. executeBindings then
 * snapshots and clears the mask and rewrites only the view groups whose bits are set. Listeners,
 * the avatar outline and VtsIndexer nodes are set up only on a full invalidation (bit 0x40).
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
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
import com.baidu.car.radio.util.ViewBindings;
import com.baidu.car.radio.view.OutlineUtils;
import com.baidu.car.radio.view.TagView;
import com.baidu.car.radio.vts.helper.VtsIndexer;

import java.util.List;

public class PartProfileAccountDefaultBindingImpl extends PartProfileAccountDefaultBinding implements PositionClickListener.OnPositionClick {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression. mapBindings stores each one at the index
     * given here, 22 to 27, after the root and the views cast in the constructor, which is why 28
     * slots are requested.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.profile_user_center, 22);
        sViewsWithIds.put(R.id.txt_username_label, 23);
        sViewsWithIds.put(R.id.profile_user_choose_label_edit, 24);
        sViewsWithIds.put(R.id.profile_user_music_vip, 25);
        sViewsWithIds.put(R.id.profile_user_divide, 26);
        sViewsWithIds.put(R.id.profile_xmly_vip, 27);
    }

    /**
     * Pending-change bitmask. Bits 0x1, 0x2, 0x4 and 0x8 are LiveData slots 0 to 3, 0x10 is
     * mProfileStats, 0x20 is mProfileInfo and 0x40 is a full invalidation. The constructor's
     * invalidateAll replaces the initial -1 with 0x40.
     */
    private long mDirtyFlags = -1L;

    private final ConstraintLayout mRootLayout;

    /**
     * Each listener carries the position that onPositionClick switches on. 1 is logout on
     * verifyIcon, 2 is interests on divider4, 3 is QQ bind on nameView, 4 is QQ account on
     * divider1, 5 is Ximalaya bind on bioView and 6 is Ximalaya account on divider5.
     */
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback6;
    private final View.OnClickListener mCallback1;

    public PartProfileAccountDefaultBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }

    private PartProfileAccountDefaultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 4 as the local field count, one slot for each LiveData that executeBindings
        // registers. The bindings index chosen for each argument decides which layout view lands
        // in each base-class field.
        super(bindingComponent, root, 4,
                (ImageView) bindings[1], (ImageView) bindings[9],
                (ImageView) bindings[16], (View) bindings[12],
                (Group) bindings[13], (Group) bindings[14],
                (TextView) bindings[8], (TextView) bindings[11],
                (TextView) bindings[15], (View) bindings[22],
                (ImageView) bindings[24], (TextView) bindings[6],
                (View) bindings[26], (ImageView) bindings[2],
                (TextView) bindings[7], (View) bindings[5],
                (TextView) bindings[10], (TagView) bindings[25],
                (View) bindings[19], (Group) bindings[20],
                (TextView) bindings[18], (TextView) bindings[17],
                (TagView) bindings[27], (Group) bindings[21],
                (TextView) bindings[3], (TextView) bindings[4],
                (TextView) bindings[23]);
        // Clears the binding tags that mapBindings used to find each of these views.
        this.avatar.setTag(null);
        this.avatarFrame.setTag(null);
        this.genderIcon.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.divider1.setTag(null);
        this.groupInfo.setTag(null);
        this.groupTags.setTag(null);
        this.nameView.setTag(null);
        this.idView.setTag(null);
        this.bioView.setTag(null);
        this.followCountView.setTag(null);
        this.verifyIcon.setTag(null);
        this.fansCountView.setTag(null);
        this.divider4.setTag(null);
        this.likeCountView.setTag(null);
        this.divider5.setTag(null);
        this.groupExtra.setTag(null);
        this.timeView.setTag(null);
        this.descView.setTag(null);
        this.groupFooter.setTag(null);
        this.scoreView.setTag(null);
        this.rankView.setTag(null);
        // Records this binding on the root view, so it can later be looked up from that view.
        setRootTag(root);
        this.mCallback4 = new PositionClickListener(this, 4);
        this.mCallback2 = new PositionClickListener(this, 2);
        this.mCallback5 = new PositionClickListener(this, 5);
        this.mCallback3 = new PositionClickListener(this, 3);
        this.mCallback6 = new PositionClickListener(this, 6);
        this.mCallback1 = new PositionClickListener(this, 1);
        // Sets bit 0x40 so the first pass attaches listeners and reads all four LiveData sources.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps the slot a LiveData was registered under to its dirty bit: slot n sets bit 1 << n.
        // Returning true makes the framework schedule a rebind, and an unknown slot returns false.
        switch (localFieldId) {
            case 0:
                return onChangeLiveDataVip((LiveData<FaceOsData>) object, fieldId);
            case 1:
                return onChangeLiveDataUser((LiveData<QQMusicAccount>) object, fieldId); // QQ音乐账号
            case 2:
                return onChangeLiveDataThirdParty((LiveData<XimalayaAccount>) object, fieldId); // 喜马拉雅账号
            case 3:
                return onChangeLiveDataTags((LiveData<List<String>>) object, fieldId); // 用户标签
        }
        return false;
    }

    private boolean onChangeLiveDataVip(LiveData<FaceOsData> LiveData, int fieldId) {
        // Only fieldId 0 marks the slot dirty; that is the whole-value change a LiveData observer
        // reports. Any other id returns false and schedules nothing.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    // QQ音乐账号
    private boolean onChangeLiveDataUser(LiveData<QQMusicAccount> LiveData, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // Bit 0x2 limits the next pass to the QQ section and its view writes. Avatar,
                    // Ximalaya and label views are left as they are.
                    this.mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    // 喜马拉雅账号
    private boolean onChangeLiveDataThirdParty(LiveData<XimalayaAccount> LiveData, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    // 用户标签
    private boolean onChangeLiveDataTags(LiveData<List<String>> LiveData, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // Bit 0x8 drives only the pair of label-visibility writes at the end of
                    // executeBindings.
                    this.mDirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }

    // 子控件点击事件在这里处理
    @Override
    public final void onPositionClick(int position, View v) {
        // Each case reads mProfileInfo at click time, so a ProfileActions object set after binding
        // takes effect without a rebind. While none is set, every click is ignored.
        switch (position) {
            case 1:
                ProfileActions viewModel = this.mProfileInfo;
                boolean viewModelJavaLangObjectNull = (viewModel == null) ? false : true;
                if (viewModelJavaLangObjectNull) {
                    viewModel.logout();
                }
                break;
            case 2:
                viewModel = this.mProfileInfo;
                viewModelJavaLangObjectNull = (viewModel == null) ? false : true;
                if (viewModelJavaLangObjectNull) {
                    viewModel.openInterests();
                }
                break;
            case 3:
                viewModel = this.mProfileInfo;
                viewModelJavaLangObjectNull = (viewModel == null) ? false : true;
                if (viewModelJavaLangObjectNull) {
                    viewModel.openQQMusicBind(); // 绑定QQ音乐
                }
                break;
            case 4:
                viewModel = this.mProfileInfo;
                viewModelJavaLangObjectNull = (viewModel == null) ? false : true;
                if (viewModelJavaLangObjectNull) {
                    viewModel.openQQMusicAccount();
                }
                break;
            case 5:
                viewModel = this.mProfileInfo;
                viewModelJavaLangObjectNull = (viewModel == null) ? false : true;
                if (viewModelJavaLangObjectNull) {
                    viewModel.openXmlyBind(); // 绑定喜马拉雅
                }
                break;
            case 6:
                viewModel = this.mProfileInfo;
                viewModelJavaLangObjectNull = (viewModel == null) ? false : true;
                if (viewModelJavaLangObjectNull) {
                    viewModel.openXmlyAccount();
                }
                break;
            default:
                break;
        }
    }

    // 绑定数据
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshots and clears the mask under the lock. Bits set by a LiveData callback or setter
        // while this pass runs are kept for the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // mProfileStats feeds every section below. Bit 0x20 from setProfileInfo is tested by no
        // mask here, because the actions object is used only when a click arrives.
        ProfileViewModel profileViewModelStats = this.mProfileStats;
        ProfileActions profileActionsInfo = this.mProfileInfo;

        // Panel expandability is read only on a full invalidation. A null PanelConfig counts as
        // not expandable, which leaves verifyIcon INVISIBLE rather than VISIBLE.
        long panelDirty = dirtyFlags & 0x40L;
        int profileGoToExpandable;
        if (panelDirty != 0L) {
            PanelConfig panelConfig = AppProvider.getPanelConfig();
            boolean expandable;
            if (panelConfig != null) {
                expandable = panelConfig.isExpandable();
            } else {
                expandable = false;
            }
            if (panelDirty != 0L) {
                if (expandable) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }
            profileGoToExpandable = expandable ? View.VISIBLE : View.INVISIBLE;
        } else {
            // Placeholder only; this value is applied inside the 0x40 block, which never runs when
            // this branch is taken.
            profileGoToExpandable = 0;
        }

        List<String> labels = null;
        String dataBaiduPortraitUrl;
        String baiduNickName;
        String dataBaiduDisplayName;
        long vipEndTimeQQ;
        String nickName;
        int qqBindIcon;
        int qqBoundVisibility;
        int qqVipVisibility;
        int bindQqVisibility;
        long dataXMLYVipExpire;
        String dataXMLYUserName;
        int xmlyBindIcon;
        int xmlyBoundVisibility;
        int xmlyVipVisibility;
        int bindXmlyVisibility;
        int noLabelsVisibility;
        int labelsVisibility;

        // 0x5f is the union of the four section masks 0x51, 0x52, 0x54 and 0x58. Each mask is its
        // LiveData bit plus 0x10 (new mProfileStats) and 0x40 (full refresh). For example, after
        // setProfileStats only 0x10 is set, so all four sections run and re-register their
        // LiveData. A lone QQ change (0x2) runs only the QQ section.
        if ((dirtyFlags & 0x5fL) != 0L) {
            if ((dirtyFlags & 0x51L) != 0L) {
                LiveData<FaceOsData> faceOsLiveData;
                if (profileViewModelStats != null) {
                    faceOsLiveData = profileViewModelStats.getPlayInfo();
                } else {
                    faceOsLiveData = null;
                }
                // Observes this LiveData on slot 0 and replaces whatever was registered there
                // before. Passing null drops the old registration, so a null mProfileStats stops
                // updates from the previous model.
                updateLiveDataRegistration(0, faceOsLiveData);
                FaceOsData dataBaidu;
                if (faceOsLiveData != null) {
                    dataBaidu = faceOsLiveData.getValue();
                } else {
                    dataBaidu = null;
                }
                // When no FaceOsData is present, the avatar URL and both texts become null, and
                // those nulls are passed on to the view setters below.
                if (dataBaidu != null) {
                    baiduNickName = dataBaidu.getNickName();
                    dataBaiduDisplayName = dataBaidu.getDisplayName();
                    dataBaiduPortraitUrl = dataBaidu.getPortraitUrl();
                } else {
                    dataBaiduPortraitUrl = null;
                    baiduNickName = null;
                    dataBaiduDisplayName = null;
                }
            } else {
                dataBaiduPortraitUrl = null;
                baiduNickName = null;
                dataBaiduDisplayName = null;
            }

            // QQ音乐账号
            long qqDirty = dirtyFlags & 0x52L;
            if (qqDirty != 0L) {
                LiveData<QQMusicAccount> qqLiveData;
                if (profileViewModelStats != null) {
                    qqLiveData = profileViewModelStats.getUser();
                } else {
                    qqLiveData = null;
                }
                updateLiveDataRegistration(1, qqLiveData);
                QQMusicAccount qqAccount;
                if (qqLiveData != null) {
                    qqAccount = qqLiveData.getValue();
                } else {
                    qqAccount = null;
                }
                boolean qqVip;
                // A null account counts as not bound, with VIP false and an end time of 0.
                if (qqAccount != null) {
                    qqVip = qqAccount.isVip();
                    vipEndTimeQQ = qqAccount.getVipEndTime();
                    nickName = qqAccount.getNickName();
                } else {
                    vipEndTimeQQ = 0L;
                    nickName = null;
                    qqVip = false;
                }
                if (qqDirty != 0L) {
                    if (qqVip) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
                // Whether the account is null, not the VIP flag, selects the bound or unbound
                // layout. Unbound shows the bind entry nameView, hides groupInfo with GONE and
                // uses the not-bound icon.
                boolean profileViewModelUserLiveDataGetValueJavaLangObjectNull = (qqAccount == null);
                if ((dirtyFlags & 0x52L) != 0L) {
                    if (profileViewModelUserLiveDataGetValueJavaLangObjectNull) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x20000L;
                    }
                }

                // groupTags is shown only for a VIP account; GONE also frees its layout space.
                if (qqVip) {
                    qqVipVisibility = View.VISIBLE;
                } else {
                    qqVipVisibility = View.GONE;
                }

                if (profileViewModelUserLiveDataGetValueJavaLangObjectNull) {
                    qqBindIcon = R.mipmap.profile_qq_not_bind;
                } else {
                    qqBindIcon = R.mipmap.profile_qq_music_binded;
                }

                if (profileViewModelUserLiveDataGetValueJavaLangObjectNull) {
                    bindQqVisibility = View.VISIBLE;
                } else {
                    // INVISIBLE rather than GONE keeps the bind entry's space in the layout once
                    // an account is bound.
                    bindQqVisibility = View.INVISIBLE;
                }

                if (profileViewModelUserLiveDataGetValueJavaLangObjectNull) {
                    qqBoundVisibility = View.GONE;
                } else {
                    qqBoundVisibility = View.VISIBLE;
                }
            } else {
                // Zero and null placeholders. The QQ view writes are guarded by the same 0x52
                // mask, so these values never reach a view.
                vipEndTimeQQ = 0L;
                nickName = null;
                qqBoundVisibility = 0;
                qqVipVisibility = 0;
                qqBindIcon = 0;
                bindQqVisibility = 0;
            }

            // 喜马拉雅账号
            long xmlyDirty = dirtyFlags & 0x54L;
            if (xmlyDirty != 0L) {
                LiveData<XimalayaAccount> xmlyLiveData;
                if (profileViewModelStats != null) {
                    xmlyLiveData = profileViewModelStats.getVip();
                } else {
                    xmlyLiveData = null;
                }
                updateLiveDataRegistration(2, xmlyLiveData);
                XimalayaAccount data;
                if (xmlyLiveData != null) {
                    data = xmlyLiveData.getValue();
                } else {
                    data = null;
                }
                boolean xmlyVip;
                // Same rule as the QQ section: null Ximalaya data means unbound, not VIP and an
                // expire value of 0.
                if (data != null) {
                    dataXMLYUserName = data.getUserName();
                    dataXMLYVipExpire = data.getVipExpire();
                    xmlyVip = data.isVip();
                } else {
                    dataXMLYVipExpire = 0L;
                    dataXMLYUserName = null;
                    xmlyVip = false;
                }
                if (xmlyDirty != 0L) {
                    if (xmlyVip) {
                        dirtyFlags |= 0x10000000L;
                    } else {
                        dirtyFlags |= 0x8000000L;
                    }
                }
                // Unbound puts the not-bound icon on genderIcon, shows the bind entry bioView and
                // hides groupExtra with GONE. Bound reverses these, with bioView set to INVISIBLE.
                boolean xmlyLiveDataVipViewModelJavaLangObjectNull = (data == null);
                if ((dirtyFlags & 0x54L) != 0L) {
                    if (xmlyLiveDataVipViewModelJavaLangObjectNull) {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x1000000L;
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x800000L;
                        dirtyFlags |= 0x2000000L;
                    }
                }

                // groupFooter is shown only for a VIP Ximalaya account.
                if (xmlyVip) {
                    xmlyVipVisibility = View.VISIBLE;
                } else {
                    xmlyVipVisibility = View.GONE;
                }

                if (xmlyLiveDataVipViewModelJavaLangObjectNull) {
                    xmlyBindIcon = R.mipmap.profile_xmly_not_bind;
                } else {
                    xmlyBindIcon = R.mipmap.profile_xmly_binded;
                }

                if (xmlyLiveDataVipViewModelJavaLangObjectNull) {
                    xmlyBoundVisibility = View.GONE;
                } else {
                    xmlyBoundVisibility = View.VISIBLE;
                }

                if (xmlyLiveDataVipViewModelJavaLangObjectNull) {
                    bindXmlyVisibility = View.VISIBLE;
                } else {
                    bindXmlyVisibility = View.INVISIBLE;
                }
            } else {
                dataXMLYVipExpire = 0L;
                dataXMLYUserName = null;
                xmlyVipVisibility = 0;
                bindXmlyVisibility = 0;
                xmlyBindIcon = 0;
                xmlyBoundVisibility = 0;
            }

            // 用户标签
            long labelsDirty = dirtyFlags & 0x58L;
            if (labelsDirty != 0L) {
                LiveData<List<String>> labelsLiveData;
                if (profileViewModelStats != null) {
                    labelsLiveData = profileViewModelStats.getLabels();
                } else {
                    labelsLiveData = null;
                }
                updateLiveDataRegistration(3, labelsLiveData);
                // labels stays null when there is no LiveData or it holds no value yet, and null
                // counts as zero labels.
                if (labelsLiveData != null) {
                    labels = labelsLiveData.getValue();
                }
                // For example, an empty list gives size 0, so isHasLabels is false:
                // followCountView gets VISIBLE and fansCountView gets GONE. A list with one entry
                // reverses the pair.
                boolean isHasLabels = (labels != null ? labels.size() : 0) > 0;

                if (labelsDirty != 0L) {
                    if (isHasLabels) {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x200000L;
                    }
                }

                labelsVisibility = isHasLabels ? View.VISIBLE : View.GONE;
                noLabelsVisibility = isHasLabels ? View.GONE : View.VISIBLE;
            } else {
                noLabelsVisibility = 0;
                labelsVisibility = 0;
            }
        } else {
            // Nothing derived from mProfileStats is dirty. None of these placeholders is written,
            // because every later view write checks a mask contained in 0x5f.
            vipEndTimeQQ = 0L;
            dataXMLYVipExpire = 0L;
            nickName = null;
            dataBaiduDisplayName = null;
            baiduNickName = null;
            dataBaiduPortraitUrl = null;
            dataXMLYUserName = null;
            qqBoundVisibility = 0;
            qqVipVisibility = 0;
            bindQqVisibility = 0;
            qqBindIcon = 0;
            xmlyVipVisibility = 0;
            xmlyBoundVisibility = 0;
            bindXmlyVisibility = 0;
            xmlyBindIcon = 0;
            noLabelsVisibility = 0;
            labelsVisibility = 0;
        }

        // ViewBindings.loadImage gets the portrait URL, null included. scoreView shows the
        // nickname and rankView the display name.
        if ((dirtyFlags & 0x51L) != 0L) {
            ViewBindings.loadImage(this.avatar, dataBaiduPortraitUrl);
            TextViewBindingAdapter.setText(this.scoreView, baiduNickName);
            TextViewBindingAdapter.setText(this.rankView, dataBaiduDisplayName);
        }

        // One-time setup that runs only on a full invalidation. The avatar outline radius comes
        // from a dimension resource, and the six listeners are attached. Four views are also
        // registered with VtsIndexer under the shared profile scope string, plus a name string and
        // an utterance array.
        if ((0x40L & dirtyFlags) != 0L) {
            // 添加监听
            OutlineUtils.setRoundedOutline(this.avatar,
                    this.avatar.getResources().getDimension(R.dimen.profile_img_avatar_border_radius));
            this.divider1.setOnClickListener(this.mCallback4);
            VtsIndexer.bindNamedTextNodeWithResId(divider1, this.divider1.getResources().getString(R.string.vts_profile_scope),
                    this.divider1.getResources().getString(R.string.vts_profile_qq_music), R.array.vts_profile_qq_music_utters);
            this.nameView.setOnClickListener(this.mCallback3);
            VtsIndexer.bindNamedTextNodeWithResId(nameView, this.nameView.getResources().getString(R.string.vts_profile_scope),
                    this.nameView.getResources().getString(R.string.vts_profile_bind_qq_music), R.array.vts_profile_bind_qq_music_utters);
            this.bioView.setOnClickListener(this.mCallback5);
            VtsIndexer.bindNamedTextNodeWithResId(bioView, this.bioView.getResources().getString(R.string.vts_profile_scope),
                    this.bioView.getResources().getString(R.string.vts_profile_bind_xmly), R.array.vts_profile_bind_xmly_utters);
            this.verifyIcon.setOnClickListener(this.mCallback1);
            // Uses the visibility computed from PanelConfig at the top; it is valid here because
            // both steps depend on bit 0x40.
            this.verifyIcon.setVisibility(profileGoToExpandable);
            this.divider4.setOnClickListener(this.mCallback2);
            this.divider5.setOnClickListener(this.mCallback6);
            VtsIndexer.bindNamedTextNodeWithResId(divider5, this.divider5.getResources().getString(R.string.vts_profile_scope),
                    this.divider5.getResources().getString(R.string.vts_profile_xmly), R.array.vts_profile_xmly_utters);
        }

        // 绑定QQ音乐信息
        if ((dirtyFlags & 0x52L) != 0L) {
            // Applies the QQ values chosen above. idView gets the VIP end time through
            // ViewBindings.setExpireText, which is 0 when no account is bound.
            this.avatarFrame.setImageResource(qqBindIcon);
            this.groupInfo.setVisibility(qqBoundVisibility);
            this.groupTags.setVisibility(qqVipVisibility);
            this.nameView.setVisibility(bindQqVisibility);
            ViewBindings.setExpireText(this.idView, vipEndTimeQQ);
            TextViewBindingAdapter.setText(this.likeCountView, nickName);
        }

        // 绑定喜马拉雅信息
        if ((dirtyFlags & 0x54L) != 0L) {
            // Applies the Ximalaya values. The bind icon goes through ViewBindings.setImageRes and
            // timeView shows the VIP expire value, which is 0 when unbound.
            ViewBindings.setImageRes(this.genderIcon, xmlyBindIcon);
            this.bioView.setVisibility(bindXmlyVisibility);
            this.groupExtra.setVisibility(xmlyBoundVisibility);
            ViewBindings.setExpireText(this.timeView, dataXMLYVipExpire);
            TextViewBindingAdapter.setText(this.descView, dataXMLYUserName);
            this.groupFooter.setVisibility(xmlyVipVisibility);
        }

        // Exactly one of these two views ends up VISIBLE and the other GONE, since both values
        // come from the same isHasLabels test.
        if ((dirtyFlags & 0x58L) != 0L) {
            this.followCountView.setVisibility(noLabelsVisibility);
            this.fansCountView.setVisibility(labelsVisibility);
        }
    }

    @Override
    public void setProfileInfo(@Nullable ProfileActions item) {
        // Sets bit 0x20 and notifies property 3, the id that setVariable routes to this setter.
        // The rebind it requests changes no view, since no mask in executeBindings includes 0x20.
        this.mProfileInfo = item;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setProfileStats(@Nullable ProfileViewModel item) {
        // Bit 0x10 is part of every section mask, so a new ProfileViewModel makes the next pass
        // re-read and re-register all four LiveData sources. 37 is the property id that
        // setVariable uses for it.
        this.mProfileStats = item;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        this.notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing drops other pending bits. That does no harm, because
            // every mask tested in executeBindings contains 0x40.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true while any bit is set, 0x20 alone included, until executeBindings clears the
        // mask.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Dispatches by property id: 3 goes to setProfileInfo and 37 to setProfileStats. Any other
        // id returns false, and a value of the wrong type for a known id throws ClassCastException
        // at the cast.
        boolean variableSet = true;
        if (3 == variableId) {
            setProfileInfo((ProfileActions) variable);
        }
        else if (37 == variableId) {
            setProfileStats((ProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
