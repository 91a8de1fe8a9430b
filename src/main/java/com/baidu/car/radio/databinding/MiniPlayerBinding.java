/*
 * Binds a compact player row. An album entity, a source-key string observable, playing and
 * favorite flags, two integers and a state view model become the row's texts, badge visibilities,
 * play state and blurred index label. Setters and observable callbacks only OR bits into
 * dirtyFlags and request a rebind. executeBindings takes and clears those bits under the instance
 * lock, derives values only for dirty inputs and writes only the affected views. The album counts
 * as current when the source key equals "AUDIO" plus the album id, ignoring case; only then does
 * the playing flag reach the play view.
 */
package com.baidu.car.radio.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.baidu.car.radio.R;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumEntity;
import com.baidu.car.radio.util.ViewBindings;
import com.baidu.car.radio.view.BlurView;
import com.baidu.car.radio.view.ObservableImageView;
import com.baidu.car.radio.view.PlayView;
import com.baidu.car.radio.vts.helper.VtsStateViewModel;

public class MiniPlayerBinding extends PlayerBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views without expressions are found by resource id: the cover goes into slot 9 and the blur
     * view into slot 10.
     */
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();

    static {
        viewIdToIndex.put(R.id.iv_cover, 9);
        viewIdToIndex.put(R.id.blur_view, 10);
    }

    // views
    private final FrameLayout rootLayout;
    /**
     * Bits: 0x1 playing flag, 0x2 favorite flag, 0x4 source key, 0x8 state LiveData, 0x10
     * firstValue, 0x20 album, 0x40 secondValue, 0x80 playback helper, 0x100 full rebind. The value
     * -1 marks everything dirty until invalidateAll narrows it to 0x100.
     */
    private long dirtyFlags = -1;

    public MiniPlayerBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an 11-slot array whose indices are the ones the private constructor
        // casts.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 11, sIncludes, viewIdToIndex));
    }

    private MiniPlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observable slots, matching local field ids 0 to 3.
        super(bindingComponent, root, 4
            , (ImageView) bindings[10]
            , (ImageButton) bindings[7]
            , (CheckBox) bindings[6]
            , (ObservableImageView) bindings[9]
            , (PlayView) bindings[1]
            , (BlurView) bindings[8]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
        );
        this.actionButton.setTag(null);
        this.checkBox.setTag(null);
        this.playView.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.blurView.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.timeView.setTag(null);
        this.durationView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x100 is part of every mask in executeBindings, so this bit alone forces a complete
            // pass.
            dirtyFlags = 0x100L;
        }
        requestRebind();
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots follow the registrations: 0 playing flag, 1 favorite flag, 2 source key, 3 state
        // LiveData.
        switch (localFieldId) {
            case 0:
                return onChangePlayingFlag((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeShuffleFlag((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeSubTitleObservable((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeStateLiveData((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangePlayingFlag(ObservableBoolean PlayingFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShuffleFlag(ObservableBoolean ShuffleFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubTitleObservable(ObservableField<String> SubTitleObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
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
    public void setAlbum(RenderAlbumEntity album) {
        // Only this setter marks 0x20, which refreshes texts, badges and the current-album match.
        this.album = album;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setSecondValue(Integer secondValue) {
        // secondValue feeds only the blur view's index text.
        this.secondValue = secondValue;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setFirstValue(Integer firstValue) {
        // firstValue matters only for a favorite row: 1 shows the check box and 2 the action
        // button.
        this.firstValue = firstValue;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setPlaybackHelper(VtsStateViewModel playbackHelper) {
        // Marking 0x80 makes the next pass fetch this helper's state LiveData and re-register slot
        // 3.
        this.playbackHelper = playbackHelper;
        synchronized (this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    @Override
    public void setIsPlaying(ObservableBoolean PlayingState) {
        // Slot 0. A change of this flag reaches the play view only while the album is current.
        updateRegistration(0, PlayingState);
        this.playingState = PlayingState;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setFavoriteState(ObservableBoolean FavoriteState) {
        // Slot 1. The favorite flag swaps the play view for the blur view and allows the check box
        // or action button.
        updateRegistration(1, FavoriteState);
        this.favoriteState = FavoriteState;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setSourceKey(ObservableField<String> Title) {
        // The source key is stored in the title field and registered in slot 2; it is only
        // compared against the album id, never displayed.
        updateRegistration(2, Title);
        this.title = Title;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Clearing under the lock lets changes made during this pass set new bits and trigger
        // another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Integer firstValue = this.firstValue;
        RenderAlbumEntity album = this.album;
        Integer secondValue = this.secondValue;
        VtsStateViewModel playbackHelper = this.playbackHelper;
        ObservableBoolean playingState = this.playingState;
        ObservableBoolean favoriteState = this.favoriteState;
        ObservableField<String> title = this.title;
        // 0x125 means album, source key, playing flag or full rebind changed: the inputs of the
        // current-album match and of the play state.
        long albumOrTitleDirty = dirtyFlags & 0x125L;
        int goneVisibility = 8;
        boolean defaultPlaying = false;
        boolean isCurrentAlbum;
        String subTitle;
        CharSequence colorfulTitle;
        boolean colorfulTitleMissing;
        int subTitleVisibility;
        int vipVisibility;
        int paidVisibility;
        boolean isCurrentAlbumSelected;
        if (albumOrTitleDirty != 0L) {
            String albumId = album != null ? album.getId() : null;
            String currentId;
            if (title != null) {
                currentId = title.get();
            } else {
                currentId = null;
            }
            // the bound id marks this album as current when it equals "AUDIO" + album id
            String audioId = "AUDIO" + albumId;
            if (currentId != null) {
                // Example: album id 42 and source key "audio42" match because case is ignored,
                // "AUDIO43" does not, and a null key never matches.
                isCurrentAlbum = currentId.equalsIgnoreCase(audioId);
            } else {
                isCurrentAlbum = false;
            }
            if (albumOrTitleDirty != 0L) {
                if (isCurrentAlbum) {
                    dirtyFlags |= 0x10000000L;
                } else {
                    dirtyFlags |= 0x8000000L;
                }
            }
            // 0x120 means album or full rebind; only then are the album's own fields read.
            long albumDirty = dirtyFlags & 0x120L;
            if (albumDirty != 0L) {
                String payType;
                if (album != null) {
                    subTitle = album.getSubTitle();
                    payType = album.getPayType();
                    colorfulTitle = album.getColorfulTitle();
                } else {
                    subTitle = null;
                    payType = null;
                    colorfulTitle = null;
                }
                boolean subTitleEmpty = TextUtils.isEmpty(subTitle);
                // Calling equals on the literal means a null pay type gives false for both badges
                // rather than an exception.
                boolean isPaid = "PAID".equals(payType);
                boolean isVip = "VIP".equals(payType);
                colorfulTitleMissing = colorfulTitle == null;
                if (albumDirty != 0L) {
                    dirtyFlags |= subTitleEmpty ? 0x4000L : 0x2000L;
                }
                if ((dirtyFlags & 0x120L) != 0L) {
                    dirtyFlags |= isPaid ? 0x10000L : 0x8000L;
                }
                if ((dirtyFlags & 0x120L) != 0L) {
                    dirtyFlags |= isVip ? 0x400L : 0x200L;
                }
                if ((dirtyFlags & 0x120L) != 0L) {
                    if (colorfulTitleMissing) {
                        // 0x1000 marks a missing colorful title, so the plain title is fetched
                        // further down.
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
                // An empty or null subtitle gives GONE (8); a pay type of PAID or VIP makes the
                // matching badge VISIBLE (0), otherwise GONE.
                subTitleVisibility = subTitleEmpty ? 8 : 0;
                paidVisibility = isPaid ? 0 : 8;
                vipVisibility = isVip ? 0 : 8;
            } else {
                paidVisibility = 0;
                vipVisibility = 0;
                subTitleVisibility = 0;
                colorfulTitleMissing = false;
                subTitle = null;
                colorfulTitle = null;
            }
            // 0x124 leaves out the playing flag, so a change of that flag alone keeps the selected
            // states as they are.
            if ((dirtyFlags & 0x124L) != 0L) {
                String id;
                if (album != null) {
                    id = album.getId();
                } else {
                    id = null;
                }
                String selectedAudioId = "AUDIO" + id;
                if (currentId != null) {
                    isCurrentAlbumSelected = currentId.equalsIgnoreCase(selectedAudioId);
                } else {
                    isCurrentAlbumSelected = false;
                }
            } else {
                isCurrentAlbumSelected = false;
            }
        } else {
            isCurrentAlbumSelected = false;
            paidVisibility = 0;
            vipVisibility = 0;
            isCurrentAlbum = false;
            subTitleVisibility = 0;
            colorfulTitleMissing = false;
            subTitle = null;
            colorfulTitle = null;
        }
        // secondValue is shown one-based: 0 displays "1", and a null value, unboxed to 0, also
        // displays "1".
        String indexText = (dirtyFlags & 0x140L) != 0L
                ? String.valueOf(ViewDataBinding.safeUnbox(secondValue) + 1) : null;
        boolean stateSelected;
        if ((dirtyFlags & 0x188L) != 0L) {
            LiveData<Boolean> stateLiveData;
            if (playbackHelper != null) {
                stateLiveData = playbackHelper.getStateLiveData();
            } else {
                stateLiveData = null;
            }
            // Re-registering on each helper or state change keeps slot 3 on the helper's current
            // LiveData; a missing LiveData or value yields false.
            updateLiveDataRegistration(3, stateLiveData);
            stateSelected = ViewDataBinding.safeUnbox(stateLiveData != null ? stateLiveData.getValue() : null);
        } else {
            stateSelected = false;
        }
        long favoriteDirty = dirtyFlags & 0x112L;
        int invisibleVisibility = 4;
        boolean favorite;
        int blurViewVisibility;
        int playViewVisibility;
        // 0x112 means favorite flag, firstValue or full rebind changed; favorite state gates both
        // the row buttons and the play/blur swap.
        if (favoriteDirty != 0L) {
            if (favoriteState != null) {
                favorite = favoriteState.get();
            } else {
                favorite = false;
            }
            if (favoriteDirty != 0L) {
                if (favorite) {
                    // These derived bits tell the button logic below which buttons may show; both
                    // are set only for a favorite row.
                    dirtyFlags = dirtyFlags | 0x100000L | 0x400000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x80000L | 0x200000L;
                }
            }
            if ((dirtyFlags & 0x102L) != 0L) {
                if (favorite) {
                    dirtyFlags = dirtyFlags | 0x1000000L | 0x4000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x800000L | 0x2000000L;
                }
            }
            if ((dirtyFlags & 0x102L) != 0L) {
                // A favorite row makes the blur view INVISIBLE (4) and the play view GONE (8);
                // otherwise both are VISIBLE.
                blurViewVisibility = favorite ? 4 : 0;
                playViewVisibility = !favorite ? 0 : goneVisibility;
            } else {
                blurViewVisibility = 0;
                playViewVisibility = 0;
            }
        } else {
            blurViewVisibility = 0;
            favorite = false;
            playViewVisibility = 0;
        }
        boolean showActionButton;
        boolean showCheckBox;
        if ((dirtyFlags & 0x500000L) != 0L) {
            // safeUnbox turns a null firstValue into 0, which matches neither button.
            int firstValueInt = ViewDataBinding.safeUnbox(firstValue);
            showActionButton = (dirtyFlags & 0x400000L) != 0L && firstValueInt == 2;
            if ((dirtyFlags & 0x100000L) != 0L) {
                showCheckBox = firstValueInt == 1;
            } else {
                showCheckBox = false;
            }
        } else {
            showCheckBox = false;
            showActionButton = false;
        }
        // The plain title is fetched only when this pass found no colorful title.
        String albumTitle = (dirtyFlags & 0x1000L) != 0L && album != null ? album.getTitle() : null;
        // The playing flag is read only when the album matched the source key in this pass.
        boolean playing = (dirtyFlags & 0x10000000L) != 0L && playingState != null ? playingState.get() : false;
        if ((dirtyFlags & 0x120L) != 0L) {
            // fall back to the plain title when there is no colorful one
            if (colorfulTitleMissing) {
                colorfulTitle = albumTitle;
            }
        } else {
            colorfulTitle = null;
        }
        long favoriteFlags = dirtyFlags & 0x112L;
        int checkBoxVisibility;
        int actionButtonVisibility;
        if (favoriteFlags != 0L) {
            // A non-favorite row never shows either button, whatever firstValue holds.
            if (!favorite) {
                showCheckBox = false;
            }
            if (!favorite) {
                showActionButton = false;
            }
            if (favoriteFlags != 0L) {
                dirtyFlags |= showCheckBox ? 0x40000L : 0x20000L;
            }
            if ((dirtyFlags & 0x112L) != 0L) {
                dirtyFlags |= showActionButton ? 0x40000000L : 0x20000000L;
            }
            // Hidden buttons use INVISIBLE (4), so they keep their layout space. Example: a
            // favorite row with firstValue 2 shows the action button and leaves the check box
            // invisible.
            checkBoxVisibility = showCheckBox ? 0 : 4;
            actionButtonVisibility = showActionButton ? 0 : invisibleVisibility;
        } else {
            checkBoxVisibility = 0;
            actionButtonVisibility = 0;
        }
        long playingDirty = 0x125L & dirtyFlags;
        // An album that is not current always passes false to the play view.
        boolean showPlaying = playingDirty != 0L && isCurrentAlbum ? playing : defaultPlaying;

        if ((dirtyFlags & 0x112L) != 0L) {
            this.actionButton.setVisibility(actionButtonVisibility);
            this.checkBox.setVisibility(checkBoxVisibility);
        }
        if ((dirtyFlags & 0x102L) != 0L) {
            this.playView.setVisibility(playViewVisibility);
            this.blurView.setVisibility(blurViewVisibility);
        }
        if (playingDirty != 0L) {
            this.playView.setPlaying(showPlaying);
        }
        if ((dirtyFlags & 0x140L) != 0L) {
            // The index text goes through the blur view helper rather than a plain setText.
            ViewBindings.setBlurText(this.blurView, indexText);
        }
        if ((dirtyFlags & 0x188L) != 0L) {
            this.blurView.setSelected(stateSelected);
        }
        if ((dirtyFlags & 0x120L) != 0L) {
            // titleView receives the album subtitle and its visibility, subtitleView the colorful
            // or fallback title, and timeView and durationView the PAID and VIP badge
            // visibilities.
            TextViewBindingAdapter.setText(this.titleView, subTitle);
            this.titleView.setVisibility(subTitleVisibility);
            TextViewBindingAdapter.setText(this.subtitleView, colorfulTitle);
            this.timeView.setVisibility(paidVisibility);
            this.durationView.setVisibility(vipVisibility);
        }
        if ((dirtyFlags & 0x124L) != 0L) {
            // Both text views are marked selected when the album matches the source key.
            this.titleView.setSelected(isCurrentAlbumSelected);
            this.subtitleView.setSelected(isCurrentAlbumSelected);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setAlbum((RenderAlbumEntity) variable);
        }
        else if (13 == variableId) {
            setSecondValue((Integer) variable);
        }
        else if (9 == variableId) {
            setFirstValue((Integer) variable);
        }
        else if (38 == variableId) {
            setPlaybackHelper((VtsStateViewModel) variable);
        }
        else if (15 == variableId) {
            setIsPlaying((ObservableBoolean) variable);
        }
        else if (10 == variableId) {
            setFavoriteState((ObservableBoolean) variable);
        }
        else if (22 == variableId) {
            setSourceKey((ObservableField<String>) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
