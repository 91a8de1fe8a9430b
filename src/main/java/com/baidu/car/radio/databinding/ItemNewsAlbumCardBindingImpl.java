/*
 * Drives a news album card from six inputs: a visibility flag, a load state, a playing flag, the
 * currently playing title, the card's news item and a voice-state model. Each setter records a
 * dirty bit and requests a rebind. Observable inputs are registered in slots 0 to 3, so their
 * changes reach onFieldChange, which sets the same bits. executeBindings copies the bits, derives
 * visibility, loading, title match and playing state, and updates only the views whose inputs
 * changed. The card shows playing only when the shared title matches its item and nothing is
 * loading.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.home.news.bean.NewsItem;
import com.baidu.car.radio.view.BlurView;
import com.baidu.car.radio.view.OutlineUtils;
import com.baidu.car.radio.view.PlayView;
import com.baidu.car.radio.vts.helper.VtsStateViewModel;

public class ItemNewsAlbumCardBindingImpl extends PlayerControlBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The image and mask views carry ids and land in slots 6 and 7; the other six slots come
        // from binding tags.
        sViewsWithIds.put(R.id.iv_image, 6);
        sViewsWithIds.put(R.id.music_album_mask, 7);
    }
    private final FrameLayout rootLayout;
    private final FrameLayout blurContainer;
    /**
     * All bits are set until the constructor's invalidateAll narrows the value to 0x80.
     */
    private long dirtyFlags = -1L;
    public ItemNewsAlbumCardBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }
    private ItemNewsAlbumCardBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Four observable slots are used: 0 is the load state, 1 playing, 2 title and 3 the
        // voice-state LiveData.
        super(bindingComponent, view, 4
                , (ImageButton) bindings[2]
                , (ImageView) bindings[6]
                , (PlayView) bindings[3]
                , (BlurView) bindings[7]
                , (BlurView) bindings[5]
                , (TextView) bindings[4]
        );
        this.playButton.setTag(null);
        this.playView.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.blurContainer = (FrameLayout) bindings[1];
        this.blurContainer.setTag(null);
        this.maskBlurView.setTag(null);
        this.titleView.setTag(null);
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
            // Bit 0x80 means full rebind, and every view-update mask in executeBindings includes
            // it, so each view is refreshed.
            dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls; an unknown slot returns false, so no
        // rebind is scheduled.
        switch (localFieldId) {
            case 0 :
                return onStateChanged((ObservableField<LoadState>) object, fieldId);
            case 1 :
                return onPlayingChanged((ObservableBoolean) object, fieldId);
            case 2 :
                return onTitleChanged((ObservableField<String>) object, fieldId);
            case 3 :
                return onHelperDataChanged((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets the dirty bit and returns true; any other id is ignored. The three
     * handlers below follow the same rule, with bits 0x1 for state, 0x8 for the LiveData and 0x4
     * for title.
     */
    private boolean onPlayingChanged(ObservableBoolean Playing, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onStateChanged(ObservableField<LoadState> State, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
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
    private boolean onTitleChanged(ObservableField<String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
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
        // Inputs are read into locals once, so the whole pass works from one set of values even if
        // a setter runs meanwhile.
        boolean visible = this.visible;
        ObservableField<LoadState> State = this.loadStateObservable;
        ObservableBoolean Playing = this.playingObservable;
        ObservableField<String> Title = this.titleObservable;
        NewsItem Newsitem = this.newsItem;
        VtsStateViewModel Helper = this.voiceState;
        // 0x90 is the visible bit plus the full-rebind bit.
        long visibleFlags = dirtyFlags & 0x90L;
        int maskVisibility;
        int playViewVisibility;
        int playButtonVisibility;
        if (visibleFlags != 0L) {
            if (visibleFlags != 0L) {
                long flagsWithVisibility;
                long extraFlag;
                if (visible) {
                    // Bits from 0x100 upward are set only on this local copy; they mark which
                    // branch was taken and never reach the field.
                    flagsWithVisibility = dirtyFlags | 0x800L | 0x8000L;
                    extraFlag = 131072L;
                } else {
                    flagsWithVisibility = dirtyFlags | 0x400L | 0x4000L;
                    extraFlag = 65536L;
                }
                dirtyFlags = flagsWithVisibility | extraFlag;
            }
            // When visible, the play button replaces the play view and the mask is hidden.
            maskVisibility = visible ? View.INVISIBLE : View.VISIBLE;
            playViewVisibility = View.GONE;
            playButtonVisibility = visible ? View.VISIBLE : View.GONE;
            // For example, visible false gives play view VISIBLE, button GONE and mask VISIBLE.
            if (!visible) {
                playViewVisibility = View.VISIBLE;
            }
        } else {
            // These zeros are never applied, because setVisibility runs only under the same 0x90
            // mask.
            playButtonVisibility = 0;
            maskVisibility = 0;
            playViewVisibility = 0;
        }
        // 0xa7 covers load state, playing, title, news item and full rebind, which is everything
        // the playing decision depends on.
        long stateFlags = dirtyFlags & 0xa7L;
        Boolean defaultHelperValue = null;
        int notLoading;
        boolean loading;
        if (stateFlags != 0L) {
            LoadState loadState;
            if (State != null) {
                loadState = State.get();
            } else {
                loadState = null;
            }
            notLoading = 1;
            // Loading needs the load-state or full-rebind bit; a null observable or null value
            // counts as not loading.
            loading = (dirtyFlags & 0x81L) != 0L && loadState == LoadState.LOADING;
            if (loadState == LoadState.LOADING) {
                notLoading = 0;
            }
            if (stateFlags != 0L) {
                if (notLoading != 0) {
                    // 0x200 marks "not loading", which lets the block below recompute the title
                    // match when only state or playing changed.
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
        } else {
            loading = false;
            notLoading = 0;
        }
        String currentTitle;
        String newsItemTitle;
        boolean titleEquals;
        // Runs on a title change, a news item change or a full rebind. A null current title never
        // matches, and case is ignored, so "Morning News" equals "morning news".
        if ((dirtyFlags & 0xa4L) != 0L) {
            if (Title != null) {
                currentTitle = Title.get();
            } else {
                currentTitle = null;
            }
            if (Newsitem != null) {
                newsItemTitle = Newsitem.getTitle();
            } else {
                newsItemTitle = null;
            }
            if (currentTitle != null) {
                titleEquals = currentTitle.equalsIgnoreCase(newsItemTitle);
            } else {
                titleEquals = false;
            }
        } else {
            currentTitle = null;
            newsItemTitle = null;
            titleEquals = false;
        }
        boolean helperSelected;
        // Runs on a LiveData change, a new voice-state model or a full rebind.
        if ((dirtyFlags & 0xc8L) != 0L) {
            LiveData<Boolean> HelperData;
            if (Helper != null) {
                HelperData = Helper.getStateLiveData();
            } else {
                HelperData = null;
            }
            // Points slot 3 at the current model's LiveData, so its later changes arrive through
            // onHelperDataChanged.
            updateLiveDataRegistration(3, HelperData);
            // A null LiveData or a null value unboxes to false.
            helperSelected = ViewDataBinding.safeUnbox(HelperData != null ? HelperData.getValue() : defaultHelperValue);
        } else {
            helperSelected = false;
        }
        // The 0xa4 block skips the match when only state or playing changed. For example, a
        // playing change alone (bit 0x2) leaves titleEquals false until this step recomputes it.
        if ((dirtyFlags & 0x200L) != 0L) {
            if (Title != null) {
                currentTitle = Title.get();
            }
            if (Newsitem != null) {
                newsItemTitle = Newsitem.getTitle();
            }
            if (currentTitle != null) {
                titleEquals = currentTitle.equalsIgnoreCase(newsItemTitle);
            }
        }
        long matchFlags = dirtyFlags & 0xa7L;
        boolean titleEqualsNotLoading;
        // The match counts only when nothing is loading; for example, a matching title with state
        // LOADING yields false.
        if (matchFlags != 0L) {
            if (notLoading != 0) {
                titleEqualsNotLoading = titleEquals;
            } else {
                titleEqualsNotLoading = false;
            }
            if (matchFlags != 0L) {
                if (titleEqualsNotLoading) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
        } else {
            titleEqualsNotLoading = false;
        }
        // The ternary binds after the &&, so Playing is read only when the match bit 0x2000 is set
        // and the observable is non-null.
        boolean isPlaying = (0x2000L & dirtyFlags) != 0L && Playing != null ? Playing.get() : false;
        long playingFlags = dirtyFlags & 0xa7L;
        // Forces false when none of the 0xa7 inputs changed or the card is not the matching idle
        // item.
        if (playingFlags == 0L || !titleEqualsNotLoading) {
            isPlaying = false;
        }
        if ((0x90L & dirtyFlags) != 0L) {
            this.playButton.setVisibility(playButtonVisibility);
            this.playView.setVisibility(playViewVisibility);
            this.maskBlurView.setVisibility(maskVisibility);
        }
        // Traced example: the title matches, the state is LOADING and playing is true; this gives
        // setLoading(true) and setPlaying(false).
        if (playingFlags != 0L) {
            this.playView.setPlaying(isPlaying);
        }
        if ((dirtyFlags & 0x81L) != 0L) {
            this.playView.setLoading(loading);
        }
        if ((0x80L & dirtyFlags) != 0L) {
            // A fixed radius of 20 is applied only on full rebind.
            OutlineUtils.setRoundedOutline(this.blurContainer, 20.0F);
        }
        if ((dirtyFlags & 0xc8L) != 0L) {
            // Mask selection mirrors the voice-state LiveData value.
            this.maskBlurView.setSelected(helperSelected);
        }
        if ((dirtyFlags & 0xa4L) != 0L) {
            // Title selection uses the raw match, so it stays selected while loading, unlike the
            // play state.
            this.titleView.setSelected(titleEquals);
        }
    }
    /**
     * Registers slot 1 so changes reach onPlayingChanged, marks bit 0x2 and notifies id 15, the id
     * setVariable routes here. setTitleObservable and setLoadStateObservable do the same with
     * slots 2 and 0.
     */
    @Override
    public void setPlayingObservable(ObservableBoolean PlayingObservable) {
        updateRegistration(1, PlayingObservable);
        this.playingObservable = PlayingObservable;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setTitleObservable(ObservableField<String> TitleObservable) {
        updateRegistration(2, TitleObservable);
        this.titleObservable = TitleObservable;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    /**
     * The item is stored without observation, so changes inside it are read only on a later
     * rebind.
     */
    @Override
    public void setNewsItem(NewsItem Newsitem) {
        this.newsItem = Newsitem;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Only the model is stored; its LiveData is registered during executeBindings.
     */
    @Override
    public void setVoiceState(VtsStateViewModel Helper) {
        this.voiceState = Helper;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    @Override
    public void setVisible(boolean Visible) {
        this.visible = Visible;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setLoadStateObservable(ObservableField<LoadState> LoadStateObservable) {
        updateRegistration(0, LoadStateObservable);
        this.loadStateObservable = LoadStateObservable;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    /**
     * Routes variable ids to the typed setters. An unknown id returns false, and a known id with
     * the wrong type throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (15 == variableId) {
            setPlayingObservable((ObservableBoolean) variable);
        }
        else if (22 == variableId) {
            setTitleObservable((ObservableField<String>) variable);
        }
        else if (2 == variableId) {
            setNewsItem((NewsItem) variable);
        }
        else if (38 == variableId) {
            setVoiceState((VtsStateViewModel) variable);
        }
        else if (14 == variableId) {
            setVisible((boolean) variable);
        }
        else if (18 == variableId) {
            setLoadStateObservable((ObservableField<LoadState>) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
