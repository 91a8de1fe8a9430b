/*
 * Binds one album card. A play item, its position, title and subtitle observables, a playing flag
 * and a state view model become the card's title text, cover and tag visibility, a playing
 * animation and selection states. Setters and observable callbacks only OR bits into dirtyFlags
 * and request a rebind. executeBindings later takes and clears those bits under the instance lock
 * and updates only the views whose inputs changed. Observable inputs sit in slots 0 to 3, so their
 * later changes come back through onFieldChange as the same bits the setters set.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.baidu.car.radio.R;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.skin.view.ExSkinCompatLottieView;
import com.baidu.car.radio.util.PlayItemMatcher;
import com.baidu.car.radio.util.ViewBindings;
import com.baidu.car.radio.view.TagView;
import com.baidu.car.radio.vts.helper.VtsStateViewModel;

public class AlbumCardBinding extends CardOverlayBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views without binding expressions are found by resource id: the guideline lands in slot 6
     * and the tag group in slot 7 of the array that mapBindings fills.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.guideline, 6);
        sViewsWithIds.put(R.id.group_tags, 7);
    }

    // views
    private final ConstraintLayout rootLayout;
    private final ImageView coverView;
    /**
     * One bit per input: 0x1 playing flag, 0x2 subtitle, 0x4 title, 0x8 state LiveData, 0x10
     * position, 0x20 media item, 0x40 state view model, 0x80 full rebind. Starting at -1 marks
     * everything dirty until the constructor's invalidateAll narrows it to 0x80.
     */
    private long dirtyFlags = -1;

    public AlbumCardBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an 8-slot array with the root and child views, indexed as the private
        // constructor casts them.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private AlbumCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable slots, matching the local field ids 0 to 3 handled in
        // onFieldChange.
        super(bindingComponent, root, 4
            , (FrameLayout) bindings[7]
            , (Guideline) bindings[6]
            , (ExSkinCompatLottieView) bindings[1]
            , (TagView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
        );
        // Each mapped view has its tag cleared once mapBindings has located it.
        this.lottieView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.coverView = (ImageView) bindings[5];
        this.coverView.setTag(null);
        this.tagView.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        // invalidateAll sets the 0x80 bit, which every mask in executeBindings includes, so the
        // first pass writes every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing is enough, because 0x80 alone selects every update
            // branch.
            dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a rebind is still due, including one left by a change that arrived
            // during a binding pass.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration or updateLiveDataRegistration; an
        // unknown slot returns false, so no rebind is scheduled.
        switch (localFieldId) {
            case 0:
                return onChangeIsPlaying((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeSubTitleObservable((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeTitleObservable((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeStateLiveData((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIsPlaying(ObservableBoolean IsPlaying, int fieldId) {
        // Only fieldId 0, a change of the whole observable, marks the input dirty; returning true
        // tells the framework a rebind is needed.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubTitleObservable(ObservableField<String> SubTitleObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleObservable(ObservableField<String> TitleObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * The LiveData in slot 3 is registered from executeBindings, not from a setter, so it follows
     * whichever view model is current.
     */
    private boolean onChangeStateLiveData(LiveData<Boolean> StateLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setPosition(Long position) {
        // Position has no registration, so only another call to this setter refreshes the subtitle
        // text.
        this.mPosition = position;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setVtsHelper(VtsStateViewModel vtsHelper) {
        // Marking 0x40 makes the next pass fetch this view model's state LiveData and re-register
        // slot 3.
        this.mVtsHelper = vtsHelper;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    @Override
    public void setIsPlaying(ObservableBoolean IsPlaying) {
        // Registering slot 0 means later changes of this ObservableBoolean arrive through
        // onFieldChange as bit 0x1.
        updateRegistration(0, IsPlaying);
        this.mIsPlaying = IsPlaying;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setMediaItem(PlayItem mediaItem) {
        // No registration is made for the item, so only this setter marks 0x20 and refreshes
        // title, cover and tag.
        this.mMediaItem = mediaItem;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setSubTitle(ObservableField<String> SubTitle) {
        updateRegistration(1, SubTitle);
        this.mSubTitle = SubTitle;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setTitle(ObservableField<String> Title) {
        updateRegistration(2, Title);
        this.mTitle = Title;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the bits under the lock means a change made while this pass runs
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Long position = this.mPosition;
        ObservableBoolean isPlaying = this.mIsPlaying;
        PlayItem mediaItem = this.mMediaItem;
        ObservableField<String> subTitleObservable = this.mSubTitle;
        ObservableField<String> titleObservable = this.mTitle;
        VtsStateViewModel vtsHelper = this.mVtsHelper;
        // Each mask lists the inputs a value depends on plus the 0x80 bit; here it is position.
        // safeUnbox turns a null position into 0, so the text is "0", and position 4 gives "4".
        String positionText = (dirtyFlags & 0x90L) != 0L ? String.valueOf(ViewDataBinding.safeUnbox(position)) : null;
        boolean defaultPlaying = false;
        int coverVisibility;
        boolean sameItem;
        int subtitleVisibility;
        int lottieVisibility;
        String mediaItemTitle;
        int tagVisibility;
        // 0xa7 covers media item, title, subtitle, playing flag and full rebind: everything that
        // feeds the item fields or the same-item match.
        if ((dirtyFlags & 0xa7L) != 0L) {
            long mediaItemDirty = dirtyFlags & 0xa0L;
            int goneVisibility = 8;
            if (mediaItemDirty != 0L) {
                boolean paymentRequired;
                boolean trialResource;
                // A null item hides both cover and tag and leaves the title null.
                if (mediaItem != null) {
                    mediaItemTitle = mediaItem.getTitle();
                    paymentRequired = mediaItem.isPaymentRequired();
                    trialResource = mediaItem.isTrialResource();
                } else {
                    paymentRequired = false;
                    trialResource = false;
                    mediaItemTitle = null;
                }
                if (mediaItemDirty != 0L) {
                    dirtyFlags |= paymentRequired ? 0x200L : 0x100L;
                }
                if ((dirtyFlags & 0xa0L) != 0L) {
                    dirtyFlags |= trialResource ? 0x8000L : 0x4000L;
                }
                // 8 is View.GONE and 0 is View.VISIBLE. For example, a paid, non-trial item shows
                // the cover view and hides the tag.
                coverVisibility = paymentRequired ? 0 : 8;
                tagVisibility = trialResource ? 0 : 8;
            } else {
                // These defaults are never written, since the view updates that use them need
                // 0xa0, which is clear in this branch.
                coverVisibility = 0;
                tagVisibility = 0;
                mediaItemTitle = null;
            }
            // The match is recomputed from the current title and subtitle values whenever any of
            // these inputs changed; an absent observable passes null.
            sameItem = PlayItemMatcher.isSameItem(mediaItem,
                    subTitleObservable != null ? subTitleObservable.get() : null,
                    titleObservable != null ? titleObservable.get() : null);
            if ((dirtyFlags & 0xa6L) != 0L) {
                if (sameItem) {
                    dirtyFlags = dirtyFlags | 0x800L | 0x2000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x400L | 0x1000L;
                }
            }
            if ((dirtyFlags & 0xa7L) != 0L) {
                if (sameItem) {
                    // 0x20000 records a match for this pass only, and it gates the read of the
                    // playing flag below.
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0xa6L) != 0L) {
                // A matching card hides its subtitle (GONE) and shows the lottie view; any other
                // card shows the subtitle and hides the lottie view.
                subtitleVisibility = sameItem ? 8 : 0;
                lottieVisibility = sameItem ? 0 : goneVisibility;
            } else {
                subtitleVisibility = 0;
                lottieVisibility = 0;
            }
        } else {
            sameItem = false;
            subtitleVisibility = 0;
            lottieVisibility = 0;
            tagVisibility = 0;
            coverVisibility = 0;
            mediaItemTitle = null;
        }
        // 0xc8 means the state view model, its state LiveData or a full rebind changed.
        long stateDirty = dirtyFlags & 0xc8L;
        boolean stateSelected;
        if (stateDirty != 0L) {
            LiveData<Boolean> stateLiveData;
            if (vtsHelper != null) {
                stateLiveData = vtsHelper.getStateLiveData();
            } else {
                stateLiveData = null;
            }
            // Re-registering slot 3 on each such pass follows the view model's current LiveData; a
            // missing LiveData or value becomes false after safeUnbox.
            updateLiveDataRegistration(3, stateLiveData);
            stateSelected = ViewDataBinding.safeUnbox(stateLiveData != null ? stateLiveData.getValue() : null);
        } else {
            stateSelected = false;
        }
        // The flag is read only when 0x20000 was set, so a non-matching card never reads it.
        boolean playing = (dirtyFlags & 0x20000L) != 0L && isPlaying != null ? isPlaying.get() : false;
        long playingDirty = 0xa7L & dirtyFlags;
        // the animation only runs for the item that is currently playing
        boolean showPlaying = playingDirty != 0L && sameItem ? playing : defaultPlaying;

        // A changed title alone (0x4) reaches this block and the animation update but not the 0xa0
        // block, so cover, tag and title text stay as they were.
        if ((dirtyFlags & 0xa6L) != 0L) {
            this.lottieView.setVisibility(lottieVisibility);
            this.titleView.setSelected(sameItem);
            ViewBindings.setBold(this.titleView, sameItem);
            this.subtitleView.setVisibility(subtitleVisibility);
        }
        if (playingDirty != 0L) {
            // For example, the matching card with the flag true runs the animation, the flag
            // turning false stops it, and a non-matching card always gets false.
            ViewBindings.setAnimationPlaying(this.lottieView, showPlaying);
        }
        if ((dirtyFlags & 0xa0L) != 0L) {
            this.coverView.setVisibility(coverVisibility);
            this.tagView.setVisibility(tagVisibility);
            TextViewBindingAdapter.setText(this.titleView, mediaItemTitle);
        }
        if ((dirtyFlags & 0x90L) != 0L) {
            // The subtitle view shows the position text, though the block above hides it on the
            // matching card.
            this.subtitleView.setText(positionText);
        }
        if (stateDirty != 0L) {
            // stateSelected drives only the subtitle view's selected state.
            this.subtitleView.setSelected(stateSelected);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Each known variable id is routed to its setter and any other id returns false; a value
        // of the wrong type for its id fails the cast.
        boolean variableSet = true;
        if (23 == variableId) {
            setPosition((Long) variable);
        }
        else if (38 == variableId) {
            setVtsHelper((VtsStateViewModel) variable);
        }
        else if (21 == variableId) {
            setIsPlaying((ObservableBoolean) variable);
        }
        else if (6 == variableId) {
            setMediaItem((PlayItem) variable);
        }
        else if (28 == variableId) {
            setSubTitle((ObservableField<String>) variable);
        }
        else if (22 == variableId) {
            setTitle((ObservableField<String>) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
