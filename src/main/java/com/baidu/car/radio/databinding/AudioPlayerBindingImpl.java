/*
 * Turns the five row variables into view state for the audio row layout. Each setter stores its
 * value, sets one bit in mDirtyFlags and requests a rebind. executeBindings then takes and clears
 * the bits under the lock and refreshes only the views whose input bits, or the full-rebind bit
 * 0x40 from invalidateAll, are set. The play state comes from a LiveData obtained from
 * playbackHelper. That LiveData is registered in observable slot 0, so onFieldChange can mark bit
 * 0x1 when it emits. Every read and write of mDirtyFlags is synchronized on the instance, so a bit
 * set during a pass is kept for the next one.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.baidu.car.radio.R;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.skin.view.ExSkinCompatLottieView;
import com.baidu.car.radio.util.ViewBindings;
import com.baidu.car.radio.view.TagView;
import com.baidu.car.radio.vts.helper.VtsStateViewModel;

public class AudioPlayerBindingImpl extends AudioPlayerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The guideline and the divider are looked up by resource id into slots 7 and 8. The
     * constructor's casts show the other slots: 0 root layout, 1 badgeText, 2 lottieView, 3
     * titleView, 4 vipTag, 5 tag, 6 subtitleView.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.guideline_2nd_line, 7);
        sViewsWithIds.put(R.id.divider, 8);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public AudioPlayerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated view tree into a 9-entry array, slots 0 to 8, which the
        // private constructor casts into the typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private AudioPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as localFieldCount because exactly one observable is tracked: the play-state
        // LiveData registered in executeBindings.
        super(bindingComponent, root, 1
                , (View) bindings[8]
                , (Guideline) bindings[7]
                , (ExSkinCompatLottieView) bindings[2]
                , (TextView) bindings[1]
                , (TagView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[3]
                , (TagView) bindings[4]);
        // Clears the tag each bound view carried so that mapBindings could locate it.
        this.lottieView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.badgeText.setTag(null);
        this.tag.setTag(null);
        this.subtitleView.setTag(null);
        this.titleView.setTag(null);
        this.vipTag.setTag(null);
        // setRootTag attaches this binding to the root view so it can be retrieved from that view
        // later; invalidateAll then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning instead of OR-ing is enough here. 0x40 belongs to every mask that gates a
            // view write in executeBindings (0x42, 0x44, 0x48, 0x51, 0x60), so this one bit
            // refreshes every view.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true after any setter call or LiveData change until executeBindings clears the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered, holding the play-state LiveData, so any other slot id
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangePlaybackLive((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePlaybackLive(LiveData<Boolean> PlaybackLive, int fieldId) {
        // LiveData emissions arrive with fieldId 0. Returning true makes the base class request a
        // rebind. Bit 0x1 falls only in mask 0x51, so only the badge's selected state is
        // refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setAudioInfo(@Nullable PlayItem audioInfo) {
        // Each setter follows the same order: store the value, set its bit under the lock, notify
        // the property id that setVariable also dispatches on, then schedule executeBindings. Bit
        // 0x4 gates the tag, title, subtitle and VIP views.
        this.audioInfo = audioInfo;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setPlaybackHelper(@Nullable VtsStateViewModel playbackHelper) {
        // Bit 0x10 is in mask 0x51, so replacing the helper re-reads getStateLiveData and moves
        // the slot-0 registration to the new LiveData.
        this.playbackHelper = playbackHelper;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    public void setShowBadge(@Nullable Boolean showBadge) {
        // Bit 0x2 drives only the lottie animation call.
        this.showBadge = showBadge;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setCount(@Nullable Integer count) {
        // Bit 0x8 drives only the badge text.
        this.count = count;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setSelected(@Nullable Boolean selected) {
        // Bit 0x20 drives the lottie and badge visibility and the selected state of the title and
        // subtitle.
        this.selected = selected;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are copied, then cleared, under the lock. A setter that runs during this
            // pass therefore sets a fresh bit that survives to the next pass instead of being
            // wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean showBadge = this.showBadge;
        PlayItem audioInfo = this.audioInfo;
        Integer count = this.count;
        VtsStateViewModel playbackHelper = this.playbackHelper;
        Boolean selected = this.selected;
        int lottieViewVisibility = View.VISIBLE;
        // safeUnbox maps a null Boolean to false, so a missing showBadge stops the animation.
        boolean showBadgeValue = (dirtyFlags & 0x42L) != 0 ? ViewDataBinding.safeUnbox(showBadge) : false;
        long audioInfoDirtyFlags = dirtyFlags & 0x44L;
        PlayItem.AudioSourceType audioSourceType;
        boolean isHq;
        int vipTagVisibility;
        String audioSourceTypeName;
        String title;
        String subTitle1;

        // A null audioInfo yields a null title, subtitle and source type and vip false. The texts
        // are then cleared and both tags go GONE.
        if (audioInfoDirtyFlags != 0) {
            boolean vip;
            if (audioInfo != null) {
                // read audioInfo.getTitle()
                title = audioInfo.getTitle();
                // read audioInfo.getSubTitle1()
                subTitle1 = audioInfo.getSubTitle1();
                // read audioInfo.getAudioSourceType()
                audioSourceType = audioInfo.getAudioSourceType();
                // read audioInfo.isVip()
                vip = audioInfo.isVip();
            } else {
                vip = false;
                audioSourceType = null;
                title = null;
                subTitle1 = null;
            }
            // Bits 0x80 through 0x10000 exist only in this local copy and record branch outcomes.
            // Of them, only 0x800 (source is not HQ) is read later, by isSq.
            if (audioInfoDirtyFlags != 0) {
                if (vip) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            // Compares enum constants by identity; a null source type simply gives false.
            isHq = PlayItem.AudioSourceType.HQ == audioSourceType;
            vipTagVisibility = vip ? View.VISIBLE : View.GONE;
            if ((dirtyFlags & 0x44L) != 0) {
                if (isHq) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            // The tag's text is the enum constant's name, for example HQ or SQ.
            audioSourceTypeName = audioSourceType != null ? audioSourceType.name() : null;
        } else {
            vipTagVisibility = 0;
            isHq = false;
            audioSourceType = null;
            audioSourceTypeName = null;
            title = null;
            subTitle1 = null;
        }
        // read String.valueOf(ViewDataBinding.safeUnbox(count))
        String countText = (dirtyFlags & 0x48L) != 0 ? String.valueOf(ViewDataBinding.safeUnbox(count)) : null;
        boolean playbackState;
        // Runs when the helper, its LiveData or the whole binding changed. A null helper registers
        // null, which drops any earlier observer. A null LiveData or null value reads as false.
        if ((dirtyFlags & 0x51L) != 0) {
            // read playbackHelper.getStateLiveData()
            LiveData<Boolean> playbackHelperGetStateLiveData = playbackHelper != null ? playbackHelper.getStateLiveData() : null;
            updateLiveDataRegistration(0, playbackHelperGetStateLiveData);
            // read playbackHelper.getStateLiveData().getValue()
            playbackState = ViewDataBinding.safeUnbox(playbackHelperGetStateLiveData != null ? playbackHelperGetStateLiveData.getValue() : null);
        } else {
            playbackState = false;
        }
        long selectedDirtyFlags = dirtyFlags & 0x60L;
        boolean selectedValue;
        int badgeTextVisibility;
        // Selected shows the lottie view and hides the badge number with INVISIBLE, which keeps
        // its space; unselected is the reverse. Example: selected=null unboxes to false, giving
        // lottie INVISIBLE and badge VISIBLE.
        if (selectedDirtyFlags != 0) {
            selectedValue = ViewDataBinding.safeUnbox(selected);
            if (selectedDirtyFlags != 0) {
                if (selectedValue) {
                        dirtyFlags |= 0x400L | 0x10000L;
                }
                else {
                        dirtyFlags |= 0x200L | 0x8000L;
                }
            }
            lottieViewVisibility = selectedValue ? View.VISIBLE : View.INVISIBLE;
            badgeTextVisibility = selectedValue ? View.INVISIBLE : View.VISIBLE;
        } else {
            selectedValue = false;
            badgeTextVisibility = 0;
        }
        // isSq needs bit 0x800, which is set above only when the source is not HQ. Example: SQ
        // gives isHq false, so 0x800 is set, isSq is true, and the tag is visible with text SQ.
        // Any other non-null type leaves the tag GONE.
        boolean isSq = (dirtyFlags & 0x800L) != 0 && PlayItem.AudioSourceType.SQ == audioSourceType;
        long tagDirtyFlags = dirtyFlags & 0x44L;
        int tagVisibility;
        if (tagDirtyFlags != 0) {
            // the quality tag is shown for HQ and SQ sources only
            boolean showTag = isHq || isSq;
            if (tagDirtyFlags != 0) {
                dirtyFlags |= showTag ? 0x100L : 0x80L;
            }
            tagVisibility = showTag ? View.VISIBLE : View.GONE;
        } else {
            tagVisibility = 0;
        }

        // Each write block uses the same mask its value was computed under, so the placeholder
        // values from the else branches (0, false, null) never reach a view.
        if ((dirtyFlags & 0x60L) != 0) {
            this.lottieView.setVisibility(lottieViewVisibility);
            this.badgeText.setVisibility(badgeTextVisibility);
            this.subtitleView.setSelected(selectedValue);
            this.titleView.setSelected(selectedValue);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            // showBadge controls animation playback through the ViewBindings helper, not the
            // view's visibility.
            ViewBindings.setAnimationPlaying(this.lottieView, showBadgeValue);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            // safeUnbox turns a null count into 0, so the badge then shows "0" rather than empty
            // text.
            TextViewBindingAdapter.setText(this.badgeText, countText);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            // The badge's selected state follows the current play state read from the LiveData.
            this.badgeText.setSelected(playbackState);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            TextViewBindingAdapter.setText(this.tag, audioSourceTypeName);
            this.tag.setVisibility(tagVisibility);
            TextViewBindingAdapter.setText(this.subtitleView, subTitle1);
            TextViewBindingAdapter.setText(this.titleView, title);
            this.vipTag.setVisibility(vipTagVisibility);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): playbackLive
        flag 1 (0x2L): showBadge
        flag 2 (0x4L): audioInfo
        flag 3 (0x8L): count
        flag 4 (0x10L): playbackHelper
        flag 5 (0x20L): selected
        flag 6 (0x40L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Dispatches on the same ids the setters pass to notifyPropertyChanged. An unknown id
        // returns false, and a value of the wrong type fails its cast with a ClassCastException.
        if (6 == variableId) {
            setAudioInfo((PlayItem) variable);
        }
        else if (38 == variableId) {
            setPlaybackHelper((VtsStateViewModel) variable);
        }
        else if (21 == variableId) {
            setShowBadge((Boolean) variable);
        }
        else if (13 == variableId) {
            setCount((Integer) variable);
        }
        else if (25 == variableId) {
            setSelected((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
