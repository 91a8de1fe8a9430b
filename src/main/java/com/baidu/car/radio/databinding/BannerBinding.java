/*
 * Keeps a banner's text and divider line in step with its bound values. setSelectedIndex, setTitle
 * and setAudioItem store a value, set a bit in mDirtyFlags and request a rebind; the first two
 * also register their observable. Observable changes come back through onFieldChange, which sets
 * the same bits. executeBindings later takes and clears the bits, reads the audio item's title and
 * subtitle, and marks title, subtitle and line as selected only when mode is 1 and the observable
 * title matches the item's source key ignoring case. Every change to the flags after construction
 * happens inside synchronized (this).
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
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.baidu.car.radio.R;
import com.baidu.car.radio.audio.home.model.AudioItem;

public class BannerBinding extends BannerBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The two guidelines are found by id and land in slots 4 and 5 of the six-slot array that
        // mapBindings fills; slots 0 to 3 hold the root, the line view, the title and the
        // subtitle.
        sViewsWithIds.put(R.id.banner_right_guide_line, 4);
        sViewsWithIds.put(R.id.banner_mid_guide_line, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final View viewLine;

    /**
     * Starts with every bit set, and the constructor's invalidateAll then narrows it to the
     * full-refresh bit 0x10.
     */
    private long mDirtyFlags = -1L;

    public BannerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private BannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots: 0 for mode, 1 for the playing flag and 2 for the title, matching
        // the cases in onFieldChange.
        super(bindingComponent, root, 3
              , (TextView) bindings[3]
              , (Guideline) bindings[5]
              , (Guideline) bindings[4], (TextView) bindings[2]);

        // Clears the binding tags that mapBindings used to locate these views.
        this.subtitle.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        viewLine = (View) bindings[1];
        viewLine.setTag(null);

        this.title.setTag(null);

        // setRootTag links the root view to this binding, and invalidateAll queues a first full
        // pass so the views are written before any setter runs.
        setRootTag(root);
        invalidateAll();
    }

    // bits of mDirtyFlags marking which observed values changed since the last executeBindings()
    private static final long DIRTY_BIT_MODE = 1L << 0L;
    private static final long DIRTY_BIT_PLAY = 1L << 1L;
    private static final long DIRTY_BIT_TITLE = 1L << 2L;
    /**
     * The next bit, 0x10, is the full-refresh bit set only by invalidateAll; 0x20 to 0x100 are set
     * only inside executeBindings to record which branch of the selection test was taken.
     */
    private static final long DIRTY_BIT_AUDIO_ITEM = 1L << 3L;

    /**
     * Returns true while any bit is set, including the initial all-ones value, so callers know
     * executeBindings still has work to do.
     */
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
    public void setPlaying(@Nullable ObservableBoolean isPlaying) {
        // Only stores the value: there is no registration, dirty bit or rebind, and
        // executeBindings never reads isPlaying.
        this.isPlaying = isPlaying;
    }

    @Override
    public void setSelectedIndex(@Nullable ObservableInt mode) {
        // Moves the slot-0 listener from the previous observable to this one, and a null argument
        // just drops it, so a later set() on the value reaches onFieldChange as local field 0.
        updateRegistration(0, mode);
        this.mode = mode;
        synchronized (this) {
            mDirtyFlags |= DIRTY_BIT_MODE;
        }
        // 20 is the variable id that setVariable routes to this setter; notifying it tells
        // listeners on this binding that the value changed.
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setTitle(@Nullable ObservableField<String> title1) {
        // Slot 2 ties the title observable to onChangeTitle.
        updateRegistration(2, title1);
        this.title_ = title1;
        synchronized (this) {
            mDirtyFlags |= DIRTY_BIT_TITLE;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public void setAudioItem(@Nullable AudioItem audioItem) {
        // The item is a plain object and is not observed, so later changes to its fields show only
        // when something else triggers a rebind.
        this.audioItem = audioItem;
        synchronized (this) {
            mDirtyFlags |= DIRTY_BIT_AUDIO_ITEM;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    private boolean onChangeMode(@Nullable ObservableInt changedVariable, int fieldId) {
        // fieldId 0 is the whole-object change these observables send from set(); any other id
        // returns false and schedules no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= DIRTY_BIT_MODE;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePlaying(@Nullable ObservableBoolean changedVariable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= DIRTY_BIT_PLAY;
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object,
                                    int fieldId) {
        // localFieldId is the slot given to updateRegistration, and returning true tells
        // ViewDataBinding to schedule executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeMode((ObservableInt) object, fieldId);
            case 1 :
                return onChangePlaying((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeTitle(
                    (ObservableField<String>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags under the lock means a change that arrives mid-pass sets
        // fresh bits and gets its own pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        ObservableInt mode = this.mode;
        AudioItem audioItem = this.audioItem;
        ObservableField<String> title = this.title_;

        int modeGet0 = 0;
        String audioItemC = null;
        String titleVoiceBannerSubtitleText = null;
        String audioItemId = null;
        int indexGet10View0View8 = 0;
        String audioItemB10 = null;
        String bannerSubtitleTextAudioItemCAudioItemB = null;
        boolean audioItemVtsSubtitle = false;
        boolean booleanAudioItemB11BAudioItemVtsSubtitleTitleUpdateTest9 =
                    false;

        // 0x1d: mode, title or audioItem changed, or all bindings invalidated
        if ((dirtyFlags & 0x1dL) != 0) {
            // A null mode reads as 0, which never equals 1, so the banner ends unselected.
            if (mode != null) {
                // read mode.get()
                modeGet0 = mode.get();
            }

            // read mode.get() == 1
            audioItemVtsSubtitle = (modeGet0) == (1);
            // Sets 0x40 when mode is 1, which allows the title and source-key read below, and 0x20
            // otherwise; for mode 2, the match is skipped and the result is false.
            if ((dirtyFlags & 0x1dL) != 0) {
                if (audioItemVtsSubtitle) {
                    dirtyFlags |= 0x40L;
                }
                else {
                    dirtyFlags |= 0x20L;
                }
            }
        }
        // 0x18 is the item bit plus the full-refresh bit, so the text is reread only when the item
        // changes or on a full pass.
        if ((dirtyFlags & 0x18L) != 0) {
            if (audioItem != null) {
                // read audioItem.title
                audioItemB10 = audioItem.title;
                // read audioItem.subtitle
                audioItemC = audioItem.subtitle;
            }

            // A null item or subtitle gives an empty subtitle string, while the title text stays
            // null.
            bannerSubtitleTextAudioItemCAudioItemB = audioItemC != null ? audioItemC : "";
        }
        // Reached only when mode is 1, so the title and source key are read only when the result
        // can matter.
        if ((dirtyFlags & 0x40L) != 0) {
            if (audioItem != null) {
                // read audioItem.getSourceKey()
                audioItemId = audioItem.getSourceKey();
            }

            if (title != null) {
                // read title.get()
                titleVoiceBannerSubtitleText = title.get();
            }

            // A null title string counts as no match, and a null source key also makes
            // equalsIgnoreCase return false.
            if (titleVoiceBannerSubtitleText != null) {
                // read title.get().equalsIgnoreCase(audioItem.getSourceKey())
                booleanAudioItemB11BAudioItemVtsSubtitleTitleUpdateTest9 = titleVoiceBannerSubtitleText.equalsIgnoreCase(audioItemId);
            } else {
                booleanAudioItemB11BAudioItemVtsSubtitleTitleUpdateTest9 = false;
            }
        }

        if ((dirtyFlags & 0x1dL) != 0) {
            // mode.get() == 1 && title.get().equalsIgnoreCase(audioItem.getSourceKey())
            audioItemVtsSubtitle = audioItemVtsSubtitle ? booleanAudioItemB11BAudioItemVtsSubtitleTitleUpdateTest9 : false;
            // Example: mode 1, title "abc" and source key "ABC" give true, so the texts become
            // selected and the line VISIBLE; with mode 1 and title "abd" the result is false and
            // the line GONE.
            if (audioItemVtsSubtitle) {
                // 0x100 and 0x80 record the outcome, but nothing later in this method reads them.
                dirtyFlags |= 0x100L;
            }
            else {
                dirtyFlags |= 0x80L;
            }

            // the line is visible (0) only for the matching item, otherwise gone (8)
            indexGet10View0View8 = audioItemVtsSubtitle ? View.VISIBLE : View.GONE;
        }

        // Uses the same mask as the computation, so the views are written only when the selection
        // was recomputed and never with the false defaults.
        if ((dirtyFlags & 0x1dL) != 0) {
            this.subtitle.setSelected(audioItemVtsSubtitle);
            this.viewLine.setVisibility(indexGet10View0View8);
            this.title.setSelected(audioItemVtsSubtitle);
        }
        // The text views are written only on item changes or full passes, so a change to mode or
        // title alone leaves the text untouched.
        if ((dirtyFlags & 0x18L) != 0) {
            TextViewBindingAdapter.setText(this.subtitle,
                                                bannerSubtitleTextAudioItemCAudioItemB);
            TextViewBindingAdapter.setText(this.title,
                                                audioItemB10);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 is the full-refresh bit 0x10, which falls inside both the 0x1d and 0x18 masks, so
            // every view is written; it replaces the pending bits rather than adding to them.
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids 20, 22 and 6 match those the setters notify; any other id returns false and leaves
        // the binding untouched.
        if (20 == variableId) {
            setSelectedIndex((ObservableInt) variable);
        }
        else if (22 == variableId) {
            setTitle((ObservableField<String>) variable);
        }
        else if (6 == variableId) {
            setAudioItem((AudioItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
