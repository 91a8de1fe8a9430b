/*
 * Highlights a news entry in a list when it is the item now playing. Title, subtitle and playing
 * observables sit in slots 0 to 2, and the voice-state LiveData in slot 3; each setter or observed
 * change sets a dirty bit and requests a rebind. executeBindings compares the shared title
 * (ignoring case) and subtitle (exactly) with the entry's selection state. When both match, an
 * animation replaces the title and the subtitle and duration are selected. The voice-state value
 * separately drives the title's selected state.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.baidu.car.radio.R;
import com.baidu.car.radio.music.selection.MusicSelectionState;
import com.baidu.car.radio.view.CategoryTabLayout;
import com.baidu.car.radio.view.DataBindingLottieView;
import com.baidu.car.radio.vts.helper.VtsStateViewModel;

public class ItemNewsInListBindingImpl extends MusicItemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Three views that carry ids take slots 5 to 7; the others come from binding tags.
        sViewsWithIds.put(R.id.fl_number, 5);
        sViewsWithIds.put(R.id.iv_image, 6);
        sViewsWithIds.put(R.id.tab_layout, 7);
    }
    private final ConstraintLayout clRoot;
    /**
     * All bits are set until the constructor's invalidateAll narrows the value to 0x40.
     */
    private long dirtyFlags = -1L;
    public ItemNewsInListBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }
    private ItemNewsInListBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Four observable slots are used: 0 is playing, 1 subtitle, 2 title and 3 the voice-state
        // LiveData.
        super(bindingComponent, view, 4
                , (FrameLayout) bindings[5]
                , (ImageView) bindings[6]
                , (DataBindingLottieView) bindings[1]
                , (CategoryTabLayout) bindings[7]
                , (TextView) bindings[2]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
        );
        this.lottieView.setTag(null);
        this.clRoot = (ConstraintLayout) bindings[0];
        this.clRoot.setTag(null);
        this.tvTitle.setTag(null);
        this.tvSubtitle.setTag(null);
        this.tvDuration.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x40 is the full-rebind bit and is part of every view-update mask in
            // executeBindings.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onPlayingChanged((ObservableBoolean) object, fieldId);
            case 1 :
                return onSubtitleChanged((ObservableField<String>) object, fieldId);
            case 2 :
                return onTitleChanged((ObservableField<String>) object, fieldId);
            case 3 :
                return onHelperDataChanged((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets a bit and returns true. The handlers set 0x1 for playing, 0x2 for
     * subtitle, 0x4 for title and 0x8 for the LiveData.
     */
    private boolean onPlayingChanged(ObservableBoolean Playing, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onSubtitleChanged(ObservableField<String> Subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onTitleChanged(ObservableField<String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onHelperDataChanged(LiveData<Boolean> HelperData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ObservableBoolean Playing = this.playing;
        ObservableField<String> Subtitle = this.subtitle;
        ObservableField<String> Title = this.title;
        MusicSelectionState music = this.music;
        VtsStateViewModel Helper = this.helper;
        // Needs only bit 0x1 or a full rebind. It reads the playing flag whether or not the title
        // matches, and a null observable gives false.
        boolean isPlaying = (dirtyFlags & 0x41L) != 0L && Playing != null ? Playing.get() : false;
        // 0x56 covers subtitle, title, selection state and full rebind.
        long titleFlags = dirtyFlags & 0x56L;
        String defaultSubtitle = null;
        boolean titleEquals;
        if (titleFlags != 0L) {
            String currentTitle;
            if (Title != null) {
                currentTitle = Title.get();
            } else {
                currentTitle = null;
            }
            String musicTitle = music != null ? music.getTitle() : null;
            if (currentTitle != null) {
                // Case is ignored, so "Song A" matches "song a"; a null current title never
                // matches.
                titleEquals = currentTitle.equalsIgnoreCase(musicTitle);
            } else {
                titleEquals = false;
            }
            if (titleFlags != 0L) {
                if (titleEquals) {
                    // 0x1000 records the title match on the local copy only and gates the subtitle
                    // comparison below; bits above 0x40 never reach the field.
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
        } else {
            titleEquals = false;
        }
        boolean helperSelected;
        if ((dirtyFlags & 0x68L) != 0L) {
            LiveData<Boolean> HelperData;
            if (Helper != null) {
                HelperData = Helper.getStateLiveData();
            } else {
                HelperData = null;
            }
            // Points slot 3 at the current model's LiveData so its later changes reach
            // onHelperDataChanged; a null LiveData or null value unboxes to false.
            updateLiveDataRegistration(3, HelperData);
            helperSelected = ViewDataBinding.safeUnbox(HelperData != null ? HelperData.getValue() : null);
        } else {
            helperSelected = false;
        }
        boolean subtitleEquals;
        // Subtitles are compared only after a title match in this pass, and case matters: "Artist"
        // and "artist" do not match.
        if ((dirtyFlags & 0x1000L) != 0L) {
            String musicSubtitle = music != null ? music.getSubtitle() : null;
            String currentSubtitle = Subtitle != null ? Subtitle.get() : defaultSubtitle;
            if (currentSubtitle != null) {
                subtitleEquals = currentSubtitle.equals(musicSubtitle);
            } else {
                subtitleEquals = false;
            }
        } else {
            subtitleEquals = false;
        }
        // This is the same mask as the title block, so selection is recomputed whenever the title,
        // subtitle or selection state changes.
        long selectionFlags = dirtyFlags & 0x56L;
        int titleVisibility;
        int lottieVisibility;
        if (selectionFlags != 0L) {
            // The item counts as current only when both title and subtitle match.
            if (!titleEquals) {
                subtitleEquals = false;
            }
            if (selectionFlags != 0L) {
                long flagsWithSelection;
                long extraFlag;
                // Bits 0x80 to 0x400 only mark the chosen branch on the local copy.
                if (subtitleEquals) {
                    flagsWithSelection = dirtyFlags | 0x100L;
                    extraFlag = 1024L;
                } else {
                    flagsWithSelection = dirtyFlags | 0x80L;
                    extraFlag = 512L;
                }
                dirtyFlags = flagsWithSelection | extraFlag;
            }
            // Example: when title and subtitle both match, the title is GONE, the animation
            // VISIBLE, and the subtitle and duration are selected; any mismatch gives the reverse.
            titleVisibility = subtitleEquals ? View.GONE : View.VISIBLE;
            if (!subtitleEquals) {
                lottieVisibility = View.GONE;
            } else {
                lottieVisibility = View.VISIBLE;
            }
        } else {
            subtitleEquals = false;
            // These placeholders are never applied, because the views update only under the same
            // 0x56 mask.
            titleVisibility = 0;
            lottieVisibility = 0;
        }
        if ((0x56L & dirtyFlags) != 0L) {
            this.lottieView.setVisibility(lottieVisibility);
            this.tvTitle.setVisibility(titleVisibility);
            this.tvSubtitle.setSelected(subtitleEquals);
            this.tvDuration.setSelected(subtitleEquals);
        }
        if ((dirtyFlags & 0x41L) != 0L) {
            this.lottieView.setPlayState(isPlaying);
        }
        if ((dirtyFlags & 0x68L) != 0L) {
            // Title selection follows the voice-state value, whether or not the entry is current.
            this.tvTitle.setSelected(helperSelected);
        }
    }
    /**
     * Registers slot 0 so changes reach onPlayingChanged, marks bit 0x1 and notifies id 15, the id
     * setVariable routes here. setTitle and setSubtitle do the same with slots 2 and 1 and bits
     * 0x4 and 0x2.
     */
    @Override
    public void setPlaying(ObservableBoolean Playing) {
        updateRegistration(0, Playing);
        this.playing = Playing;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setTitle(ObservableField<String> Title) {
        updateRegistration(2, Title);
        this.title = Title;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    /**
     * The selection state is not registered, so its title and subtitle are read again only when it
     * is set again or another rebind runs.
     */
    @Override
    public void setMusic(MusicSelectionState Music) {
        this.music = Music;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Only the model is stored; its LiveData is registered during executeBindings.
     */
    @Override
    public void setStateViewModel(VtsStateViewModel Helper) {
        this.helper = Helper;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    @Override
    public void setSubtitle(ObservableField<String> Subtitle) {
        updateRegistration(1, Subtitle);
        this.subtitle = Subtitle;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    /**
     * Maps the five variable ids to setters; unknown ids return false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (15 == variableId) {
            setPlaying((ObservableBoolean) variable);
        }
        else if (22 == variableId) {
            setTitle((ObservableField<String>) variable);
        }
        else if (2 == variableId) {
            setMusic((MusicSelectionState) variable);
        }
        else if (38 == variableId) {
            setStateViewModel((VtsStateViewModel) variable);
        }
        else if (28 == variableId) {
            setSubtitle((ObservableField<String>) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
