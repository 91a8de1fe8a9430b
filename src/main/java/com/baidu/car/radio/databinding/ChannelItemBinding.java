/*
 * Binds one channel row of a category page. Setters and observable callbacks raise bits in
 * mDirtyFlags and schedule a rebind. executeBindings snapshots and clears those bits under the
 * lock, then recomputes only the outputs whose input bits are set. The row counts as selected when
 * the title matches the track's composite key and the subtitle matches the track's title. A
 * selected row shows the playing animation instead of the number and marks both texts selected,
 * while the voice helper's state LiveData drives the number's selected state.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.baidu.car.radio.R;
import com.baidu.car.radio.music.selection.SelectionState;
import com.baidu.car.radio.view.OutlineUtils;
import com.baidu.car.radio.vts.helper.VtsStateViewModel;

public class ChannelItemBinding extends CategoryPageBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 6 to 8 of the bindings array; the other slots are filled from the
     * layout's binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.fl_number, 6);
        sViewsWithIds.put(R.id.ll_title, 7);
        sViewsWithIds.put(R.id.tab_layout, 8);
    }

    public ChannelItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns a nine-entry array indexed by slot,
        // which the private constructor casts into the typed view fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ChannelItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the count of observable slots, 0 to 3, that updateRegistration,
        // updateLiveDataRegistration and onFieldChange use here; bindings[0] is the root
        // ConstraintLayout.
        super(bindingComponent, root, 4
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (com.baidu.car.radio.view.DataBindingLottieView) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (com.baidu.car.radio.view.CategoryTabLayout) bindings[8]
            , (com.baidu.car.radio.common.ui.view.BaseTextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // Clearing the tags removes the markers mapBindings read; setRootTag then tags the root
        // with this binding.
        this.rootLayout.setTag(null);
        this.cover.setTag(null);
        this.playingAnimation.setTag(null);
        this.numberText.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the full-refresh bit; each mask that guards a view update in
                // executeBindings includes it, so the next pass writes every output.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setIsPlaying(@Nullable androidx.databinding.ObservableBoolean IsPlaying) {
        // Slot 0 moves the listener to the new observable and drops the old one, so later
        // isPlaying.set calls reach onFieldChange case 0.
        updateRegistration(0, IsPlaying);
        this.mIsPlaying = IsPlaying;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setSubtitle(@Nullable androidx.databinding.ObservableField<java.lang.String> Subtitle) {
        updateRegistration(1, Subtitle);
        this.mSubtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable androidx.databinding.ObservableField<java.lang.String> Title) {
        updateRegistration(2, Title);
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setTrack(@Nullable SelectionState Track) {
        this.mTrack = Track;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIsPlaying((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeSubtitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeStateLiveData((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIsPlaying(androidx.databinding.ObservableBoolean IsPlaying, int fieldId) {
        // fieldId 0 is the whole-value change that ObservableBoolean.set and ObservableField.set
        // send; other property ids are ignored and return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitle(androidx.databinding.ObservableField<java.lang.String> Subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(androidx.databinding.ObservableField<java.lang.String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStateLiveData(androidx.lifecycle.LiveData<java.lang.Boolean> StateLiveData, int fieldId) {
        // LiveData changes arrive through the same path with fieldId 0, raising 0x8 so the
        // number's selected state is refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the bits and zeroing them under the lock means a change arriving during this pass
        // raises fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableBoolean isPlaying = mIsPlaying;
        ObservableField<String> subtitle = mSubtitle;
        ObservableField<String> title = mTitle;
        SelectionState track = mTrack;
        VtsStateViewModel voiceHelper = mVoiceHelper;

        // read isPlaying.get()
        boolean isPlayingGet = (dirtyFlags & 0x41L) != 0 && isPlaying != null ? isPlaying.get() : false;

        boolean titleGetEqualsIgnoreCaseTrackSubtitleText;
        // 0x56 means full refresh, track, title or subtitle. First test: the title must equal the
        // track's composite key, ignoring case, and a null title never matches. The 0x1000 bit
        // records a match so the second test runs.
        if ((dirtyFlags & 0x56L) != 0) {
            // read title.get()
            String titleGet = title != null ? title.get() : null;
            // read track.getCompositeKey()
            String trackSubtitleText = track != null ? track.getCompositeKey() : null;

            // read title.get().equalsIgnoreCase(track.getCompositeKey())
            if (titleGet != null) {
                titleGetEqualsIgnoreCaseTrackSubtitleText = titleGet.equalsIgnoreCase(trackSubtitleText);
            } else {
                titleGetEqualsIgnoreCaseTrackSubtitleText = false;
            }
            if(titleGetEqualsIgnoreCaseTrackSubtitleText) {
                    dirtyFlags |= 0x1000L;
            }
            else {
                    dirtyFlags |= 0x800L;
            }
        } else {
            titleGetEqualsIgnoreCaseTrackSubtitleText = false;
        }

        boolean stateLiveDataValue;
        // 0x68 includes 0x8 and 0x40, so a changed LiveData value or a full refresh re-reads the
        // state. Slot 3 is moved to whatever LiveData the current voice helper returns, and a null
        // helper or null value gives false via safeUnbox.
        if ((dirtyFlags & 0x68L) != 0) {
            LiveData<Boolean> stateLiveData;
            if (voiceHelper != null) {
                // read voiceHelper.getStateLiveData()
                stateLiveData = voiceHelper.getStateLiveData();
            } else {
                stateLiveData = null;
            }
            updateLiveDataRegistration(3, stateLiveData);

            // read safeUnbox(voiceHelper.getStateLiveData().getValue())
            stateLiveDataValue = ViewDataBinding.safeUnbox(stateLiveData != null ? stateLiveData.getValue() : null);
        } else {
            stateLiveDataValue = false;
        }

        boolean trackSelectable;
        // Second test, run only after the first matched: subtitle.get() must equal
        // track.getTitle() exactly, case included. Example: title "Rock" against key "rock" passes
        // the first test, but subtitle "Hits" against track title "hits" fails here, so the row is
        // not selected.
        if ((dirtyFlags & 0x1000L) != 0) {
            // read track.getTitle()
            String trackTitle = track != null ? track.getTitle() : null;
            // read subtitle.get()
            String subtitleGet = subtitle != null ? subtitle.get() : null;

            // read subtitle.get().equals(track.getTitle())
            if (subtitleGet != null) {
                trackSelectable = subtitleGet.equals(trackTitle);
            } else {
                trackSelectable = false;
            }
        } else {
            trackSelectable = false;
        }

        int numberTextVisibility;
        int playingAnimationVisibility;
        if ((dirtyFlags & 0x56L) != 0) {
            // the track only counts as selected when both texts match
            if (!titleGetEqualsIgnoreCaseTrackSubtitleText) {
                trackSelectable = false;
            }
            if(trackSelectable) {
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x400L;
            }
            else {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
            }
            numberTextVisibility = trackSelectable ? View.GONE : View.VISIBLE;
            playingAnimationVisibility = trackSelectable ? View.VISIBLE : View.GONE;
        } else {
            trackSelectable = false;
            numberTextVisibility = 0;
            playingAnimationVisibility = 0;
        }

        if ((dirtyFlags & 0x40L) != 0) {
                // Runs only on a full refresh, because the radius comes from a fixed dimension
                // resource and depends on no variable.
                OutlineUtils.setRoundedOutline(this.cover, this.cover.getResources().getDimension(R.dimen.subpage_list_item_cover_radius));
        }
        if ((dirtyFlags & 0x56L) != 0) {
                this.playingAnimation.setVisibility(playingAnimationVisibility);
                this.numberText.setVisibility(numberTextVisibility);
                this.titleText.setSelected(trackSelectable);
                this.subtitleText.setSelected(trackSelectable);
        }
        if ((dirtyFlags & 0x41L) != 0) {
                // Guarded by 0x41 alone, so the animation's play state updates even when the
                // selection did not change; it is set whether the animation is visible or not.
                this.playingAnimation.setPlayState(isPlayingGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {
                this.numberText.setSelected(stateLiveDataValue);
        }
    }
    /**
     * Bit layout: 0x1 isPlaying, 0x2 subtitle, 0x4 title, 0x8 state LiveData, 0x10 track, 0x40
     * full refresh; bits from 0x80 up are raised only on the local copy inside executeBindings.
     * The all-ones start value is replaced by 0x40 when the constructor calls invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (15 == variableId) {
            setIsPlaying((androidx.databinding.ObservableBoolean) variable);
        }
        else if (28 == variableId) {
            setSubtitle((androidx.databinding.ObservableField<java.lang.String>) variable);
        }
        else if (22 == variableId) {
            setTitle((androidx.databinding.ObservableField<java.lang.String>) variable);
        }
        else if (2 == variableId) {
            setTrack((SelectionState) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
