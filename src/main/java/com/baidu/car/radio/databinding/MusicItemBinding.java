/*
 * Keeps one music list row in step with four inputs: a mode, a playing flag, a current-item id
 * held in the title field, and an album. The setters and the observable callbacks only set dirty
 * bits and request a rebind. executeBindings() later takes and clears the bits under the lock and
 * updates only the views whose mask is hit. The play icon shows pause when the title id matches
 * "AUDIO" plus the album id and the playing flag is true; the icon is visible, and the texts
 * selected, only if the mode also equals 7. The album's pay type decides the tag text and whether
 * the tag is shown.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.R;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumEntity;
import com.baidu.car.radio.util.ViewBindings;
import com.baidu.car.radio.view.OutlineUtils;
import com.baidu.car.radio.view.TagView;

/**
 * Binds one music list item. Each input has its own dirty bit: mode 0x1, playing 0x2, title 0x4,
 * album 0x8. Bit 0x10 is set only by invalidateAll(). Higher bits are set only on the local copy inside executeBindings().
 */
public class MusicItemBinding extends AlbumCardBaseBinding  {

    /**
     * No included layouts, so mapBindings() only walks this layout's own views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with an id but no binding expression: the divider lands in slot 6 of the 7-slot array,
     * and slots 0 to 5 hold the root and the tagged views.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider, 6);
    }

    /**
     * Starts at -1 so every bit is set until the constructor calls invalidateAll().
     */
    private long mDirtyFlags = -1L;

    /**
     * Root view from slot 0, kept only so its tag can be cleared.
     */
    private final ConstraintLayout mboundView0;

    /**
     * Inflation entry: mapBindings() collects 7 view slots from the root, then the private
     * constructor hands them to the base class.
     */
    public MusicItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes,
                sViewsWithIds));
    }

    private MusicItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable slots this binding registers: mode (0), playing (1) and
        // title (2), the same ids used by updateRegistration() and onFieldChange().
        super(bindingComponent, root, 3
                , (android.view.View) bindings[6]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[5]
                , (TagView) bindings[4]
                , (android.widget.TextView) bindings[3]
        );
        // Clears the layout tags that mapBindings() used to find these views.
        this.coverImage.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.playIcon.setTag(null);
        this.titleText.setTag(null);
        this.tagView.setTag(null);
        this.subtitleText.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);

        // invalidateAll() replaces the -1 with 16 (0x10). 0x10 falls inside every mask executeBindings() tests (0x1e, 0x18,
        // 0x1d, 0x10), so the first pass recomputes every view.
        invalidateAll();
    }

    /**
     * True while any dirty bit is still waiting for executeBindings(); the read uses the same lock
     * as the setters.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    /**
     * Drops every input bit and leaves only 0x10, which alone still reaches every view update;
     * requestRebind() schedules the pass rather than running it here.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration(): 0 mode, 1 playing, 2 title.
        // Returning true tells the framework a rebind is needed; any other slot returns false.
        switch (localFieldId) {
            case 0:
                return onModeChanged((ObservableInt) object, fieldId);
            case 1:
                return onPlayingChanged((ObservableBoolean) object, fieldId);
            case 2:
                return onTitleChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the row dirty with bit 0x2; a change reported under any other field id
     * is ignored and returns false.
     */
    private boolean onPlayingChanged(ObservableBoolean Playing, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern as onPlayingChanged(), setting the mode bit 0x1.
     */
    private boolean onModeChanged(ObservableInt Mode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern, setting the title bit 0x4.
     */
    private boolean onTitleChanged(ObservableField<String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setPlaying(@Nullable ObservableBoolean Playing) {
        // Moves the change listener to this observable under slot 1, so later set() calls on it
        // arrive in onFieldChange().
        updateRegistration(1, Playing);
        this.mPlaying = Playing;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // 21 is the property id that setVariable() also maps to this setter.
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setMode(@Nullable ObservableInt Mode) {
        // Slot 0 and property id 20, the same pair onFieldChange() and setVariable() use.
        updateRegistration(0, Mode);
        this.mMode = Mode;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setTitle(@Nullable ObservableField<String> Title) {
        // Slot 2 and property id 22, matching onFieldChange() and setVariable().
        updateRegistration(2, Title);
        this.mTitle = Title;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setAlbum(@Nullable RenderAlbumEntity album) {
        // The album is a plain object with no listener, so edits inside it after this call are not
        // seen; only calling setAlbum() again sets bit 0x8.
        this.mAlbum = album;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the dirty bits in one locked step, so a setter that runs during the
        // pass sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each input is read into a local once, so every view in this pass is computed from the
        // same references.
        RenderAlbumEntity album = mAlbum;
        int modeState = 0;
        boolean audioIsCurrent = false;
        boolean isPay = false;
        String albumPayType = null;
        String albumId = null;
        String currentId = null;
        ObservableInt mode = mMode;
        boolean audioIsCurrentMode = false;
        String tagValue = null;
        String vipText = null;
        ObservableBoolean Play = mPlaying;
        int playPlayImageViewIconAndroidDrawableIcSmallPauseAndroidDrawableIcSmallPlay = 0;
        int free = 0;
        ObservableField<String> Title = mTitle;
        int size = 0;
        int playVisibility = 0;
        boolean Playing = false;
        boolean playing = false;

        // Runs for playing, title, album or the initial bit. It works out whether this row is the
        // current item and, when the album or initial bit is set, the pay-type values.
        if ((dirtyFlags & 0x1e) != 0) {
            if ((dirtyFlags & 0x18) != 0) {
                if (album != null) {
                    albumPayType = album.getPayType();
                }

                // The constant is the receiver, so a null pay type gives isFree and isPay both
                // false without an exception.
                boolean isFree = "FREE".equalsIgnoreCase(albumPayType);
                isPay = "PAID".equalsIgnoreCase(albumPayType);
                if((dirtyFlags & 0x18) != 0) {
                    // Local bits 0x80 to 0x400 record which branch was taken; bit 0x200 (not paid)
                    // later decides whether the VIP text is looked up.
                    if(isFree) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }

                if((dirtyFlags & 0x18) != 0) {
                    if(isPay) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }

                // 8 is View.GONE, so a free album hides the tag; every other pay type leaves it
                // visible (0 is View.VISIBLE).
                if (isFree) {
                    free = 8;
                } else {
                    free = 0;
                }
            }
            if (album != null) {
                albumId = album.getId();
            }
            if (Title != null) {
                currentId = Title.get();
            }

            // the current item id is the album id with an "AUDIO" prefix
            String audioId = "AUDIO" + albumId;
            // Example: with album id "123" the expected id is "AUDIO123", and a title of
            // "audio123" matches because case is ignored; a null title leaves audioIsCurrent
            // false.
            if (currentId != null) {
                audioIsCurrent = currentId.equalsIgnoreCase(audioId);
            }
            // Bit 0x40 marks the row as current and is what later permits reading the playing
            // flag.
            if ((dirtyFlags & 0x1e) != 0) {
                if(audioIsCurrent) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
        }


        // Runs for mode, title, album or the initial bit. The row can only count as playing if the
        // mode value equals 7; a null mode reads as 0 and never matches.
        if ((dirtyFlags & 0x1d) != 0) {
            modeState = 7;
            if (mode != null) {
                size = mode.get();
            }
            audioIsCurrentMode = modeState == size;

            if((dirtyFlags & 0x1d) != 0) {
                if(audioIsCurrentMode) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
        }
        // Bit 0x40000 means the mode matched. When only the mode changed (bit 0x1), the 0x1e block
        // above did not run and audioIsCurrent is still false, so it is worked out again here
        // before Playing is derived.
        if((dirtyFlags & 0x40000L) != 0) {
            if (album != null) {
                albumId = album.getId();
            }
            if (Title != null) {
                currentId = Title.get();
            }

            String audioId1 = "AUDIO" + albumId;
            if (currentId != null) {
                audioIsCurrent = currentId.equalsIgnoreCase(audioId1);
            }
            // On a mode-only pass no current bit is set here, which is consistent with the icon
            // block below also being skipped then.
            if ((dirtyFlags & 0x1e) != 0) {
                if(audioIsCurrent) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
        }

        // Bit 0x200 is set only when the album or initial bit was dirty and the pay type was not
        // "PAID", so the VIP lookup is skipped for paid albums.
        if ((dirtyFlags & 0x200L) != 0) {
            boolean isVip = "VIP".equalsIgnoreCase(albumPayType);
            if((dirtyFlags & 0x200L) != 0) {
                if(isVip) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }

            // Example: pay type "vip" gives the VIP string, while a null or unknown pay type gives
            // an empty text and a tag that stays visible.
            if (isVip) {
                vipText = tagView.getResources().getString(R.string.vip);
            } else {
                vipText = "";
            }
        }

        // Tag text by pay type: "PAID" gives the pay string, "VIP" the VIP string, anything else
        // an empty string; for "FREE" the text is empty and the tag is hidden anyway.
        if ((dirtyFlags & 0x18) != 0) {
            if (isPay) {
                tagValue = tagView.getResources().getString(R.string.pay);
            } else {
                tagValue = vipText;
            }
        }

        // Playing needs both the mode match and the id match. Example: mode 7 with a matching id
        // gives a VISIBLE play icon and selected texts; mode 3 gives GONE and unselected texts
        // whatever the id.
        if ((dirtyFlags & 0x1d) != 0) {
            if (audioIsCurrentMode) {
                Playing = audioIsCurrent;
            } else {
                Playing = false;
            }
            if((dirtyFlags & 0x1d) != 0) {
                if(Playing) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }

            if (Playing) {
                playVisibility = 0;
            } else {
                playVisibility = 8;
            }
        }

        // The playing flag is read only when this row is current (bit 0x40); otherwise playing
        // stays false, so a flag meant for another row never shows the pause icon here.
        if ((dirtyFlags & 0x40L) != 0) {
            if(Play!=null) {
                playing = Play.get();
            } else {
                playing = false;
            }
        }
        else {
            playing = false;
        }
        // The icon uses the id match and the playing flag but not the mode, so a mode-only change
        // leaves the icon as it was.
        if ((dirtyFlags & 0x1e) != 0) {
            boolean showPause = audioIsCurrent && playing;

            if (showPause) {
                dirtyFlags |= 0x10000L;
            } else {
                dirtyFlags |= 0x8000L;
            }

            if(showPause) {
                playPlayImageViewIconAndroidDrawableIcSmallPauseAndroidDrawableIcSmallPlay = R.mipmap.ic_pause_small_54;
            } else {
                playPlayImageViewIconAndroidDrawableIcSmallPauseAndroidDrawableIcSmallPlay = R.mipmap.ic_play_small_54;
            }
        }
        // 0x10 comes only from invalidateAll(), so the rounded outline is set on the first pass, not on each
        // data change.
        if((dirtyFlags & 0x10L) != 0) {
            OutlineUtils.setRoundedOutline(coverImage,coverImage.getResources().getDimension(R.dimen.home_list_item_cover_radius));
        }
        if ((dirtyFlags & 0x1e) != 0) {
            ViewBindings.setImageRes(playIcon, playPlayImageViewIconAndroidDrawableIcSmallPauseAndroidDrawableIcSmallPlay);
        }
        // Visibility and selection are refreshed for mode, title, album or initial bits, but not
        // for a playing-flag change alone.
        if ((dirtyFlags & 0x1d) != 0) {
            playIcon.setVisibility(playVisibility);
            titleText.setSelected(Playing);
            subtitleText.setSelected(Playing);
        }

        // The tag is updated only when the album changed or on the initial pass.
        if ((dirtyFlags & 0x18) != 0) {
            tagView.setVisibility(free);
            tagView.setText(tagValue);
        }
    }
    

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Maps the property ids used by the setters; any other id returns false so the caller
        // knows the variable does not belong to this layout.
        boolean variableSet = true;
        if (21 == variableId) {
            setPlaying((ObservableBoolean) variable);
        }
        else if (20 == variableId) {
            setMode((ObservableInt) variable);
        }
        else if (22 == variableId) {
            setTitle((ObservableField<String>) variable);
        }
        else if (6 == variableId) {
            setAlbum((RenderAlbumEntity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
