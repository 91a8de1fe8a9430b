/*
 * Turns five bound variables into view state for one managed list row through a dirty-bit scheme.
 * Each setter stores its variable, sets its bit and requests a rebind. The three observables and
 * the voice state's LiveData are registered in slots 0 to 3, so their later changes reach
 * onFieldChange and set the same bits. executeBindings then takes and clears all bits under the
 * lock and touches only the views whose mask overlaps them. Besides the song match, the playing
 * flag drives the animation's play state and the voice LiveData drives the number's selected
 * state.
 */
package com.baidu.car.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.car.radio.R;
import com.baidu.car.radio.music.selection.SelectionState;
import com.baidu.car.radio.vts.helper.VtsStateViewModel;

/**
 * Highlights the row whose song is the one playing: titleObservable must equal its list's
 * composite key and artistObservable its id. When it matches, the animation replaces the number.
 */
public class ManageTabContentBinding extends com.baidu.car.radio.databinding.ManageTabBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views that have an id but no binding expression get fixed slots 5 to 7 in the bindings
        // array. Slots 1 to 4 are the views that carry binding expressions, found by their binding
        // tags, and slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cb_del, 5);
        sViewsWithIds.put(R.id.fl_number, 6);
        sViewsWithIds.put(R.id.tab_layout, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ManageTabContentBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns an array of 8 views, indexed as
        // described for sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ManageTabContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 matches slots 0 to 3 used by updateRegistration and updateLiveDataRegistration.
        // Each cast picks a view by its fixed slot, so if a layout change moves a view, its index
        // here must move too.
        super(bindingComponent, root, 4
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (com.baidu.car.radio.view.DataBindingLottieView) bindings[1]
            , (com.baidu.car.radio.view.CategoryTabLayout) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // The binding tags are only needed while mapping, so they are cleared once each view is
        // held in a field.
        this.lottieView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.numberView.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        // Ties this binding to its root view so it can be looked up from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs the bits. 0x40 is in masks 0x41, 0x56 and 0x68, so the
            // next pass recomputes every view.
            this.dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means a change has arrived since the last executeBindings cleared
            // the field.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setPlayingObservable(
        @Nullable
        androidx.databinding.ObservableBoolean playingObservable) {
        // Moves the slot-0 listener to the new observable and drops the one on the previous
        // object; passing null just unregisters it.
        updateRegistration(0, playingObservable);
        this.playingObservable = playingObservable;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Uses the same id that setVariable accepts for this variable.
        notifyPropertyChanged(15);
        // requestRebind schedules executeBindings for a later frame instead of running it here, so
        // several setter calls in a row share one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given at registration: 0 playing, 1 artist, 2 title, 3 the
        // voice LiveData. Returning true makes the base class request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangePlayingObservable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeArtistObservable((androidx.databinding.ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeTitleObservable((androidx.databinding.ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeStateLiveData((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePlayingObservable(androidx.databinding.ObservableBoolean PlayingObservable, int fieldId) {
        // Field id 0 is the whole-value change that set() on an observable reports. Any other id
        // is ignored and no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleObservable(androidx.databinding.ObservableField<String> TitleObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeArtistObservable(androidx.databinding.ObservableField<String> ArtistObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStateLiveData(androidx.lifecycle.LiveData<java.lang.Boolean> StateLiveData, int fieldId) {
        // LiveData changes arrive here with field id 0. This slot is registered only while
        // executeBindings finds a voice state with a LiveData.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setTitleObservable(
        @Nullable
        androidx.databinding.ObservableField<String> titleObservable) {
        updateRegistration(2, titleObservable);
        this.titleObservable = titleObservable;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setSongInfo(
        @Nullable
        SelectionState songInfo) {
        // songInfo is not observed. Changes inside it reach the views only when this setter runs
        // again or invalidateAll is called.
        this.songInfo = songInfo;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setVoiceState(
        @Nullable
        VtsStateViewModel voiceState) {
        // The view model itself is not observed; its LiveData is registered afresh in slot 3
        // during each pass that sees bit 0x20.
        this.voiceState = voiceState;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    @Override
    public void setArtistObservable(
        @Nullable
        androidx.databinding.ObservableField<String> artistObservable) {
        updateRegistration(1, artistObservable);
        this.artistObservable = artistObservable;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean playingObservableJavaLangBooleanTrue = false;
        androidx.databinding.ObservableField<String> artistObservable = null;
        androidx.databinding.ObservableField<String> titleObservable = null;
        java.lang.String titleObservableJavaLangObjectNull = null;
        java.lang.String songInfoCompositeKey = null;
        java.lang.String songInfoId = null;
        java.lang.String artistObservableJavaLangObjectNull = null;
        boolean songInfoEqualsTitle = false;
        boolean songInfoMatches = false;
        int numberViewVisibility = 0;
        int lottieViewVisibility = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> stateLiveData = null;
        boolean stateLiveDataGetValue = false;
        com.baidu.car.radio.vts.helper.VtsStateViewModel voiceState = null;
        com.baidu.car.radio.music.selection.SelectionState songInfo = null;
        // Copying and clearing the bits together means a change arriving during this pass sets
        // fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean playingObservable = this.playingObservable;
        // read artistObservable
        artistObservable = this.artistObservable;
        // read titleObservable
        titleObservable = this.titleObservable;
        // read songInfo
        songInfo = this.songInfo;
        // read voiceState
        voiceState = this.voiceState;

        // 0x41 means the playing observable changed or a full rebind is due. A null observable
        // leaves the play state false.
        if ((dirtyFlags & 0x41L) != 0) {
                if (playingObservable != null) {
                    // read playingObservable.get()
                    playingObservableJavaLangBooleanTrue = playingObservable.get();
                }
        }
        // Mask 0x56 covers artist, title, songInfo and full invalidation. A null title leaves the
        // match false even when the key is also null.
        if ((dirtyFlags & 0x56L) != 0) {

                if (titleObservable != null) {
                    // read titleObservable.get()
                    titleObservableJavaLangObjectNull = titleObservable.get();
                }
                if (songInfo != null) {
                    // read songInfo.getCompositeKey()
                    songInfoCompositeKey = songInfo.getCompositeKey();
                }


                // equalsIgnoreCase returns false for a null argument, so a missing SelectionState
                // or composite key never matches.
                if (titleObservableJavaLangObjectNull != null) {
                    // read titleObservable.get().equalsIgnoreCase(songInfo.getCompositeKey())
                    songInfoEqualsTitle = titleObservableJavaLangObjectNull.equalsIgnoreCase(songInfoCompositeKey);
                }
            // Records the title result in the local copy as bit 0x1000 or 0x800; only 0x1000 opens
            // the artist check below.
            if((dirtyFlags & 0x56L) != 0) {
                if(songInfoEqualsTitle) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
        }

        // 0x68 means the voice state was replaced, its LiveData emitted, or a full rebind is due.
        // Re-registering slot 3 here swaps the listener to the new voice state's LiveData. A null
        // LiveData or a null value unboxes to false.
        if ((dirtyFlags & 0x68L) != 0) {

                // read voiceState.getStateLiveData()
                stateLiveData = ((voiceState != null) ? (voiceState.getStateLiveData()) : (null));
                updateLiveDataRegistration(3, stateLiveData);


                // read voiceState.getStateLiveData().getValue()
                stateLiveDataGetValue = androidx.databinding.ViewDataBinding.safeUnbox(((stateLiveData != null) ? (stateLiveData.getValue()) : (null)));
        }
        // The artist is compared case-sensitively with songInfo.getId(), whereas the title
        // check above ignores case.
        if ((dirtyFlags & 0x1000L) != 0) {

                if (songInfo != null) {
                    // read songInfo.getId()
                    songInfoId = songInfo.getId();
                }
                if (artistObservable != null) {
                    // read artistObservable.get()
                    artistObservableJavaLangObjectNull = artistObservable.get();
                }


                // A null artist value leaves songInfoMatches false, and equals also returns false
                // for a null id.
                if (artistObservableJavaLangObjectNull != null) {
                    // read artistObservable.get().equals(songInfo.getId())
                    songInfoMatches = artistObservableJavaLangObjectNull.equals(songInfoId);
                }
        }
        if ((dirtyFlags & 0x56L) != 0) {

                // the song only matches when both the title and the artist do
                if (!songInfoEqualsTitle) {
                    // Example: the title "music1" matches the key "MUSIC1", but the artist "a"
                    // differs from the song id "b", so the result is false.
                    songInfoMatches = false;
                }
            // Example: title "Song" against key "song" and artist "7" against id "7" give true, so
            // the number goes GONE and the animation VISIBLE. Any mismatch swaps both visibilities
            // back.
            if((dirtyFlags & 0x56L) != 0) {
                if(songInfoMatches) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
            }


                // read songInfoMatches ? View.GONE : View.VISIBLE
                numberViewVisibility = ((songInfoMatches) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read songInfoMatches ? View.VISIBLE : View.GONE
                lottieViewVisibility = ((songInfoMatches) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
       // The match result sets the visibility of both the animation and the number and the
       // selected state of both text views in one block, so the four never disagree.
       if ((dirtyFlags & 0x56L) != 0) {

            this.lottieView.setVisibility(lottieViewVisibility);
            this.numberView.setVisibility(numberViewVisibility);
            this.titleView.setSelected(songInfoMatches);
            this.subtitleView.setSelected(songInfoMatches);
        }
        // The play state follows only the playing flag, not the match, so a hidden animation still
        // tracks it.
        if ((dirtyFlags & 0x41L) != 0) {

            this.lottieView.setPlayState(playingObservableJavaLangBooleanTrue);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // The number's selected state comes from the voice LiveData alone, whatever the song
            // match says.
            this.numberView.setSelected(stateLiveDataGetValue);
        }
    }
    // dirty flag
    private   long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): playingObservable
        flag 1 (0x2L): artistObservable
        flag 2 (0x4L): titleObservable
        flag 3 (0x8L): voiceState.getStateLiveData()
        flag 4 (0x10L): songInfo
        flag 5 (0x20L): voiceState
        flag 6 (0x40L): null
        flag 7 (0x80L): !songInfoMatches
        flag 8 (0x100L): songInfoMatches
        flag 9 (0x200L): !songInfoMatches
        flag 10 (0x400L): songInfoMatches
        flag 11 (0x800L): !titleObservable.get().equalsIgnoreCase(songInfo.getCompositeKey())
        flag 12 (0x1000L): titleObservable.get().equalsIgnoreCase(songInfo.getCompositeKey())
    */

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Each id here is the one its setter passes to notifyPropertyChanged. An unknown id
        // returns false so the caller can tell the variable is not part of this layout, while a
        // value of the wrong type throws ClassCastException.
        boolean variableSet = true;
        if (15 == variableId) {
            setPlayingObservable((androidx.databinding.ObservableBoolean) variable);
        }
        else if (22 == variableId) {
            setTitleObservable((androidx.databinding.ObservableField<String>) variable);
        }
        else if (2 == variableId) {
            setSongInfo((SelectionState) variable);
        }
        else if (38 == variableId) {
            setVoiceState((VtsStateViewModel) variable);
        }
        else if (28 == variableId) {
            setArtistObservable((androidx.databinding.ObservableField<String>) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
