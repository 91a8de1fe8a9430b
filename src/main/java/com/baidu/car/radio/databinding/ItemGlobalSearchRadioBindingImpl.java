/*
 * Binds one radio card in global search results onto the views held by AlbumBaseBinding. Setters
 * and observable callbacks raise bits in mDirtyFlags; executeBindings snapshots and clears them,
 * then recomputes only the outputs whose inputs changed. A card counts as selected when the
 * subtitle field matches the news item's composite key and the title field matches
 * subtitleObservable, both ignoring case; the play view then mirrors isPlaying. The visible flag
 * swaps the blur drawable and hides the image, mask and title. The load state shows the loading
 * view, and the voice helper's LiveData drives blurView2's selected state.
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
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.home.news.bean.NewsItem;
import com.baidu.car.radio.view.BlurView;
import com.baidu.car.radio.view.OutlineUtils;
import com.baidu.car.radio.view.PlayView;
import com.baidu.car.radio.vts.helper.VtsStateViewModel;

public class ItemGlobalSearchRadioBindingImpl extends AlbumBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit layout: 0x1 loadState, 0x2 isPlaying, 0x4 subtitleObservable, 0x8 setTitle, 0x10 state
     * LiveData, 0x20 setSubtitle, 0x40 newsItem, 0x80 voiceHelper, 0x100 visible, 0x200 full
     * refresh; bits from 0x400 up are raised only on the local copy in executeBindings. The -1
     * start is replaced by 0x200 in the constructor.
     */
    private long mDirtyFlags = -1L;
    /**
     * flNumber, flCover, ivImage and ivMask have no field in AlbumBaseBinding, so they are kept
     * here.
     */
    @NonNull
    private final FrameLayout flNumber;
    @NonNull
    private final FrameLayout flCover;
    @NonNull
    private final ImageView ivImage;
    @NonNull
    private final ImageView ivMask;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Id-mapped slots 9 to 11 become root, cover and blurView; all other slots come from
        // binding tags.
        sViewsWithIds.put(R.id.include_loading, 9);
        sViewsWithIds.put(R.id.iv_image, 10);
        sViewsWithIds.put(R.id.music_album_mask, 11);
    }

    public ItemGlobalSearchRadioBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ItemGlobalSearchRadioBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable slots, 0 to 4, matching onFieldChange; the base root field
        // receives the include_loading view from slot 9.
        super(bindingComponent, root, 5, (View) bindings[9], (ImageView) bindings[10],
            (PlayView) bindings[2], (BlurView) bindings[11], (TextView) bindings[8], (BlurView) bindings[6],
            (TextView) bindings[4], (TextView) bindings[3]);
        // Tagged views have their tags cleared once mapped; setRootTag then tags the root with
        // this binding.
        this.playView.setTag(null);
        this.flNumber = (FrameLayout) bindings[0];
        this.flNumber.setTag(null);
        this.flCover = (FrameLayout) bindings[1];
        this.flCover.setTag(null);
        this.ivImage = (ImageView) bindings[5];
        this.ivImage.setTag(null);
        this.ivMask = (ImageView) bindings[7];
        this.ivMask.setTag(null);
        this.titleView.setTag(null);
        this.blurView2.setTag(null);
        this.subtitleView.setTag(null);
        this.statusView.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Full-refresh bit; every mask guarding a view update includes 0x200, so the first
            // pass writes each output.
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setIsPlaying(@Nullable ObservableBoolean IsPlaying) {
        // Slot 1 follows the new ObservableBoolean, and the old one is unregistered, so later
        // isPlaying.set calls reach onChangeIsPlaying.
        updateRegistration(1, IsPlaying);
        this.isPlaying = IsPlaying;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setSubtitleObservable(@Nullable ObservableField<String> SubtitleObservable) {
        // Slot 2: changes of the text compared in the second selection test arrive through
        // onChangeSubtitleObservable.
        updateRegistration(2, SubtitleObservable);
        this.subtitleObservable = SubtitleObservable;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setTitle(@Nullable ObservableField<String> Title) {
        updateRegistration(3, Title);
        // Stores into the field named subtitle, which executeBindings compares with
        // newsItem.getCompositeKey().
        this.subtitle = Title;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public void setNewsItem(@Nullable NewsItem NewsItem) {
        // NewsItem is not observable; replacing it is the only way its composite key is re-read.
        this.newsItem = NewsItem;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setVoiceHelper(@Nullable VtsStateViewModel VoiceHelper) {
        // No registration here: executeBindings obtains the helper's LiveData and registers it in
        // slot 4 when bit 0x80 is set.
        this.voiceHelper = VoiceHelper;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(@Nullable String Subtitle) {
        // Stores into the field named title, which the second selection test compares with
        // subtitleObservable.get().
        this.title = Subtitle;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setVisible(boolean Visible) {
        // Plain boolean; bit 0x100 feeds the 0x300 mask that swaps the drawable and the
        // visibilities.
        this.visible = Visible;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLoadState((ObservableField<LoadState>) object, fieldId);
            case 1:
                return onChangeIsPlaying((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeSubtitleObservable((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeSubtitle((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeStateLiveData((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIsPlaying(ObservableBoolean IsPlaying, int fieldId) {
        // Only fieldId 0, the whole-value change sent by set, counts; other ids return false and
        // cause no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSubtitleObservable(ObservableField<String> SubtitleObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 3, the ObservableField passed to setTitle, raising 0x8.
     */
    private boolean onChangeSubtitle(ObservableField<String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoadState(ObservableField<LoadState> LoadState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStateLiveData(LiveData<Boolean> StateLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the bits under the lock lets a change during this pass raise fresh
        // bits and start another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<LoadState> loadState = this.loadState;
        ObservableBoolean isPlaying = this.isPlaying;
        ObservableField<String> subtitleObservable = this.subtitleObservable;
        String title = this.title;
        ObservableField<String> subtitle = this.subtitle;
        NewsItem newsItem = this.newsItem;
        VtsStateViewModel voiceHelper = this.voiceHelper;
        boolean visible = this.visible;

        int visibleINVISIBLEGONE;
        // LOADING shows the view held in root; any other state, or a null loadState, hides it with
        // GONE.
        if ((dirtyFlags & 0x201L) != 0) {
            // read loadState.get() == LOADING
            boolean loadStateEqualsLoading =
                (loadState != null ? loadState.get() : null) == LoadState.LOADING;
            if (loadStateEqualsLoading) {
                dirtyFlags |= 0x8000L;
            } else {
                dirtyFlags |= 0x4000L;
            }
            visibleINVISIBLEGONE = ((loadStateEqualsLoading) ? (View.VISIBLE) : (View.GONE));
        } else {
            visibleINVISIBLEGONE = 0;
        }

        boolean subtitleNewsItemSubtitleEqualsSubtitleGet;
        // 0x26e covers every input of the selection test: full refresh, newsItem, both text
        // setters, subtitleObservable and isPlaying. First test: the subtitle field must equal
        // newsItem.getCompositeKey(), ignoring case, and a null subtitle field fails.
        if ((dirtyFlags & 0x26eL) != 0) {
            // read subtitle.get()
            String subtitleGet = subtitle != null ? subtitle.get() : null;
            // read newsItem.getCompositeKey()
            String subtitleNewsItemSubtitle = newsItem != null ? newsItem.getCompositeKey() : null;

            // read subtitle.get().equalsIgnoreCase(newsItem.getCompositeKey())
            if (subtitleGet != null) {
                subtitleNewsItemSubtitleEqualsSubtitleGet = subtitleGet.equalsIgnoreCase(subtitleNewsItemSubtitle);
            } else {
                subtitleNewsItemSubtitleEqualsSubtitleGet = false;
            }
            if (subtitleNewsItemSubtitleEqualsSubtitleGet) {
                dirtyFlags |= 0x20000L;
            } else {
                dirtyFlags |= 0x10000L;
            }
        } else {
            subtitleNewsItemSubtitleEqualsSubtitleGet = false;
        }

        boolean boxedTrackSelectable;
        // 0x290 re-reads the state on a full refresh, a new voice helper or a LiveData change.
        // Slot 4 is moved to the current helper's LiveData, and a null helper or value unboxes to
        // false.
        if ((dirtyFlags & 0x290L) != 0) {
            LiveData<Boolean> voiceHelperStateLiveData;
            if (voiceHelper != null) {
                // read voiceHelper.getStateLiveData()
                voiceHelperStateLiveData = voiceHelper.getStateLiveData();
            } else {
                voiceHelperStateLiveData = null;
            }
            updateLiveDataRegistration(4, voiceHelperStateLiveData);

            // read safeUnbox(voiceHelper.getStateLiveData().getValue())
            boxedTrackSelectable = ViewDataBinding.safeUnbox(
                voiceHelperStateLiveData != null ? voiceHelperStateLiveData.getValue() : null);
        } else {
            boxedTrackSelectable = false;
        }

        int blurBlurBlurNoShadowU30000INVISIBLEINVISIBLE;
        int visibleVISIBLEINVISIBLE;
        // Example: visible true gives the album_blur_index_mask drawable and hides ivImage, ivMask
        // and titleView with GONE; false gives the no-shadow drawable and shows them.
        if ((dirtyFlags & 0x300L) != 0) {
            if (visible) {
                dirtyFlags |= 0x800L;
                dirtyFlags |= 0x2000L;
            } else {
                dirtyFlags |= 0x400L;
                dirtyFlags |= 0x1000L;
            }
            blurBlurBlurNoShadowU30000INVISIBLEINVISIBLE = ((visible)
                ? (R.drawable.album_blur_index_mask)
                : (R.drawable.bg_album_blur_index_no_shadow));
            visibleVISIBLEINVISIBLE = ((visible) ? (View.GONE) : (View.VISIBLE));
        } else {
            blurBlurBlurNoShadowU30000INVISIBLEINVISIBLE = 0;
            visibleVISIBLEINVISIBLE = 0;
        }

        boolean trackSelectable;
        // Second test, run only after the first matched: the title field must equal
        // subtitleObservable.get(), ignoring case. Example: subtitle field "Daily" against
        // newsItem composite key "DAILY" passes, then title "Top" against "top" passes, so the card
        // counts as selected.
        if ((dirtyFlags & 0x20000L) != 0) {
            // read subtitleObservable.get()
            String subtitleObservableGet = subtitleObservable != null ? subtitleObservable.get() : null;

            // read title.equalsIgnoreCase(subtitleObservable.get())
            if (title != null) {
                trackSelectable = title.equalsIgnoreCase(subtitleObservableGet);
            } else {
                trackSelectable = false;
            }
        } else {
            trackSelectable = false;
        }
        if ((dirtyFlags & 0x26eL) != 0) {
            // the item only counts as selected when both texts match
            if (!subtitleNewsItemSubtitleEqualsSubtitleGet) {
                trackSelectable = false;
            }
            // Bits 0x80000 and 0x40000 record the outcome; only 0x80000 lets the next step read
            // isPlaying.
            if (trackSelectable) {
                dirtyFlags |= 0x80000L;
            } else {
                dirtyFlags |= 0x40000L;
            }
        } else {
            trackSelectable = false;
        }

        // read isPlaying.get()
        boolean isPlayingGet = (dirtyFlags & 0x80000L) != 0 && isPlaying != null ? isPlaying.get() : false;
        // The play view shows playing only on a selected card whose isPlaying is true; a card that
        // is not selected, or a null isPlaying, yields false. Example: selected and playing gives
        // true; selected but paused gives false.
        boolean playViewPlaying = (dirtyFlags & 0x26eL) != 0 && trackSelectable ? isPlayingGet : false;

        if ((dirtyFlags & 0x201L) != 0) {
            // Acts on the include_loading view held in root, not on the whole card.
            this.root.setVisibility(visibleINVISIBLEGONE);
        }
        if ((dirtyFlags & 0x26eL) != 0) {
            this.playView.setPlaying(playViewPlaying);
        }
        // The corner radius is a fixed dimension resource, so it is applied on full refresh only.
        if ((dirtyFlags & 0x200L) != 0) {
            OutlineUtils.setRoundedOutline(
                this.flCover,
                this.flCover.getResources().getDimension(R.dimen.home_common_corner_radius));
        }
        if ((dirtyFlags & 0x300L) != 0) {
            this.ivImage.setVisibility(visibleVISIBLEINVISIBLE);
            this.ivMask.setVisibility(visibleVISIBLEINVISIBLE);
            this.titleView.setVisibility(visibleVISIBLEINVISIBLE);
            // blurView2 takes both the visibility-driven drawable here and the voice-state
            // selected flag below.
            this.blurView2.setImageResource(blurBlurBlurNoShadowU30000INVISIBLEINVISIBLE);
        }
        if ((dirtyFlags & 0x290L) != 0) {
            this.blurView2.setSelected(boxedTrackSelectable);
        }
        // 0x26c omits the isPlaying bit, so a play or pause alone leaves these two selected states
        // untouched while the play view above still updates.
        if ((dirtyFlags & 0x26cL) != 0) {
            this.subtitleView.setSelected(trackSelectable);
            this.statusView.setSelected(trackSelectable);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (15 == variableId) {
            setIsPlaying((ObservableBoolean) variable);
        }
        else if (5 == variableId) {
            setSubtitleObservable((ObservableField<String>) variable);
        }
        else if (22 == variableId) {
            setTitle((ObservableField<String>) variable);
        }
        else if (2 == variableId) {
            setNewsItem((NewsItem) variable);
        }
        else if (38 == variableId) {
            setVoiceHelper((VtsStateViewModel) variable);
        }
        else if (28 == variableId) {
            setSubtitle((String) variable);
        }
        else if (11 == variableId) {
            setVisible((boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
