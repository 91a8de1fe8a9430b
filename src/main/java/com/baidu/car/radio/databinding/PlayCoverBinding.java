/*
 * Drives a play view, a blur view and a title text from an audio item, an observable playing flag,
 * an observable index, an observable subtitle and a voice helper's state LiveData. Setters and
 * observable callbacks set bits in mDirtyFlags and request a rebind. executeBindings then takes
 * and clears the bits under the lock and updates only the views whose inputs changed. The play
 * view shows playing only when index is 6, the subtitle matches the item's source key ignoring
 * case, and the playing flag is true. The blur view gets the item's index as text, and its
 * selected state comes from the LiveData value.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.baidu.car.radio.R;
import com.baidu.car.radio.audio.home.model.AudioItem;
import com.baidu.car.radio.util.ViewBindings;
import com.baidu.car.radio.view.BlurView;
import com.baidu.car.radio.view.ObservableImageView;
import com.baidu.car.radio.view.PlayView;
import com.baidu.car.radio.vts.helper.VtsStateViewModel;

public class PlayCoverBinding extends AudioCoverBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These two views are found by id and land in slots 4 and 5 of the six-slot array from
        // mapBindings; slot 0 is the root frame, and slots 1 to 3 are found through binding tags
        // that the constructor clears.
        sViewsWithIds.put(R.id.iv_cover, 4);
        sViewsWithIds.put(R.id.blur_view, 5);
    }
    // views
    @NonNull
    private final FrameLayout rootLayout;

    /**
     * All ones at first, then narrowed to the full-refresh bit 0x40 by the constructor's
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public PlayCoverBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private PlayCoverBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observable slots: 0 for the playing flag, 1 for the index, 2 for the subtitle and 3
        // for the voice helper's state LiveData, matching onFieldChange.
        super(bindingComponent, root, 4 /* localFieldCount */
              , (ImageView) bindings[5], (PlayView) bindings[1],
                (ObservableImageView) bindings[4], (BlurView) bindings[3], (TextView) bindings[2]);

        playView.setTag(null);
        rootLayout = (FrameLayout) bindings[0];
        rootLayout.setTag(null);
        blurView.setTag(null);

        titleView.setTag(null);

        // setRootTag links the root to this binding, and invalidateAll queues the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    // bits of mDirtyFlags marking which observed values changed since the last executeBindings()
    private static final long DIRTY_BIT_PLAYING = 1L << 0L;
    private static final long DIRTY_BIT_INDEX = 1L << 1L;
    /**
     * Set by setSubtitle and by changes to the subtitle observable.
     */
    private static final long DIRTY_BIT_TITLE = 1L << 2L;
    /**
     * Set when the LiveData in slot 3, taken from the voice helper, emits.
     */
    private static final long DIRTY_BIT_FAVORITE = 1L << 3L;
    private static final long DIRTY_BIT_AUDIO_ITEM = 1L << 4L;
    /**
     * The next bit, 0x40, is the full-refresh bit set by invalidateAll; 0x80 to 0x400 are set only
     * inside executeBindings to record which branch of the index and match tests was taken.
     */
    private static final long DIRTY_BIT_VOICE_HELPER = 1L << 5L;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setIsPlaying(@Nullable ObservableBoolean isPlaying) {
        // After this, set() calls on the flag come back as onFieldChange with local field 0.
        updateRegistration(0, isPlaying);
        this.isPlaying = isPlaying;
        synchronized (this) {
            mDirtyFlags |= DIRTY_BIT_PLAYING;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setIndex(@Nullable ObservableInt index) {
        // Slot 1 ties the index observable to onChangeMode.
        updateRegistration(1, index);
        this.index = index;
        synchronized (this) {
            mDirtyFlags |= DIRTY_BIT_INDEX;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(@Nullable ObservableField<String> subtitle) {
        updateRegistration(2, subtitle);
        this.subtitle = subtitle;
        synchronized (this) {
            mDirtyFlags |= DIRTY_BIT_TITLE;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public void setAudioItem(AudioItem audioItem) {
        // The item is not observed, so changes to its fields appear only after a later rebind,
        // such as another setAudioItem call.
        this.audioItem = audioItem;
        synchronized (this) {
            mDirtyFlags |= DIRTY_BIT_AUDIO_ITEM;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setVoiceHelper(VtsStateViewModel voiceHelper) {
        // Only stored here; its LiveData is registered in executeBindings, so slot 3 follows
        // whatever LiveData the current helper returns.
        this.voiceHelper = voiceHelper;
        synchronized (this) {
            mDirtyFlags |= DIRTY_BIT_VOICE_HELPER;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    private boolean onChangePlaying(@Nullable ObservableBoolean changedVariable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= DIRTY_BIT_PLAYING;
            }
            return true;
        }
        return false;
    }

    /**
     * Bound to slot 1, so it marks the index bit.
     */
    private boolean onChangeMode(@Nullable ObservableInt changedVariable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= DIRTY_BIT_INDEX;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitle(@Nullable ObservableField<String> changedVariable,
                                  int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= DIRTY_BIT_TITLE;
            }
            return true;
        }
        return false;
    }

    /**
     * Receives updates for slot 3; data binding reports a LiveData change with fieldId 0.
     */
    private boolean onChangeFavorite(@Nullable LiveData<Boolean> changedVariable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= DIRTY_BIT_FAVORITE;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object,
                                    int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangePlaying((ObservableBoolean) object, fieldId);
        case 1 :
            return onChangeMode((ObservableInt) object, fieldId);
        case 2 :
            return onChangeTitle((ObservableField<String>) object, fieldId);
        case 3 :
            return onChangeFavorite((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and clear happen under the lock, so changes during the pass set new bits
        // for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isPlayingGet = false;

        ObservableBoolean isPlaying = this.isPlaying;
        ObservableInt index = this.index;
        AudioItem audioItem = this.audioItem;
        ObservableField<String> subtitle = this.subtitle;
        VtsStateViewModel voiceHelper = this.voiceHelper;

        // These are the defaults for null inputs: the index reads 0, the flags are false and the
        // strings are null.
        int indexGet = 0;
        boolean booleanBlurVtsSubtitle = false;
        String subtitleGet = null;
        String audioItemTitle = null;
        String audioItemId = null;
        String blurTextValue = null;
        boolean voiceHelperStateLiveDataA = false;
        boolean booleanBlurVtsSubtitleIndexGet6 = false;
        LiveData<Boolean> voiceHelperStateLiveData = null;

        // 0x57: isPlaying, index, subtitle or audioItem changed, or all bindings invalidated
        if ((dirtyFlags & 0x57L) != 0) {
            if (index != null) {
                // read index.get()
                indexGet = index.get();
            }

            booleanBlurVtsSubtitle = (6) == (indexGet);
            // Sets 0x100 when index is 6, which opens the subtitle match below; otherwise it sets
            // 0x80 and the match is skipped.
            if ((dirtyFlags & 0x57L) != 0) {
                if (booleanBlurVtsSubtitle) {
                    dirtyFlags |= 0x100L;
                }
                else {
                    dirtyFlags |= 0x80L;
                }
            }
        }

        // 0x50 is the item bit plus full refresh; a null item leaves the title null and the count
        // 0, so the blur text becomes "0".
        if ((dirtyFlags & 0x50L) != 0) {
            int audioItemCount = 0;
            if (audioItem != null) {
                // read audioItem.title
                audioItemTitle = audioItem.title;
                // read audioItem.index
                audioItemCount = audioItem.index;
            }
            // Example: audioItem.index 12 gives the blur text "12".
            blurTextValue = String.valueOf(audioItemCount);
        }
        // 0x68 covers the voice helper, its LiveData and full refresh.
        if ((dirtyFlags & 0x68L) != 0) {
            if (voiceHelper != null) {
                // read voiceHelper.getStateLiveData()
                voiceHelperStateLiveData = voiceHelper.getStateLiveData();
            }
            // Registering on each pass moves slot 3 to the current helper's LiveData, or drops it
            // when there is none; LiveData updates arrive only once a lifecycle owner is set on
            // the binding.
            updateLiveDataRegistration(3, voiceHelperStateLiveData);

            // safeUnbox turns a missing LiveData or a null value into false.
            voiceHelperStateLiveDataA = ViewDataBinding.safeUnbox(voiceHelperStateLiveData != null ? voiceHelperStateLiveData.getValue()
                                            : null);
        }
        if ((dirtyFlags & 0x100L) != 0) {
            if (audioItem != null) {
                // read audioItem.getSourceKey()
                audioItemId = audioItem.getSourceKey();
            }

            if (subtitle != null) {
                // read subtitle.get()
                subtitleGet = subtitle.get();
            }

            // A null subtitle counts as no match, and a null source key also makes
            // equalsIgnoreCase return false.
            if (subtitleGet != null) {
                // read subtitle.get().equalsIgnoreCase(audioItem.getSourceKey())
                booleanBlurVtsSubtitleIndexGet6 = subtitleGet.equalsIgnoreCase(audioItemId);
            } else {
                booleanBlurVtsSubtitleIndexGet6 = false;
            }
        }
        if ((dirtyFlags & 0x57L) != 0) {
            // index.get() == 6 && subtitle.get().equalsIgnoreCase(audioItem.getSourceKey())
            booleanBlurVtsSubtitle = booleanBlurVtsSubtitle ? booleanBlurVtsSubtitleIndexGet6 : false;
            // Example: index 6, subtitle "abc" and source key "ABC" give true and set 0x400; index
            // 5 gives false whatever the strings are.
            if (booleanBlurVtsSubtitle) {
                dirtyFlags |= 0x400L;
            }
            else {
                dirtyFlags |= 0x200L;
            }
        }
        // The playing flag is read only on a match, so with index 5 a true flag is never read.
        if ((dirtyFlags & 0x400L) != 0) {
            if (isPlaying != null) {
                // read isPlaying.get()
                isPlayingGet = isPlaying.get();
            }
        }
        if ((dirtyFlags & 0x57L) != 0) {
            // Forces false when there is no match, so the play view shows playing only for the
            // matching item.
            isPlayingGet = booleanBlurVtsSubtitle ? isPlayingGet : false;
        }
        if ((dirtyFlags & 0x57L) != 0) {
            this.playView.setPlaying(isPlayingGet);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            ViewBindings.setBlurText(this.blurView, blurTextValue);
            TextViewBindingAdapter.setText(this.titleView, audioItemTitle);
        }
        // The selected state follows the LiveData value and is false when the helper, the LiveData
        // or the value is null.
        if ((dirtyFlags & 0x68L) != 0) {
            this.blurView.setSelected(voiceHelperStateLiveDataA);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 64 is the full-refresh bit 0x40, which lies inside 0x57, 0x50 and 0x68, so every
            // view is written; it replaces pending bits rather than adding to them.
            mDirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // These ids match those the setters notify; any other id returns false and changes
        // nothing.
        if (15 == variableId) {
            setIsPlaying((ObservableBoolean) variable);
        }
        else if (19 == variableId) {
            setIndex((ObservableInt) variable);
        }
        else if (22 == variableId) {
            setSubtitle((ObservableField<String>) variable);
        }
        else if (6 == variableId) {
            setAudioItem((AudioItem) variable);
        }
        else if (38 == variableId) {
            setVoiceHelper((VtsStateViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
