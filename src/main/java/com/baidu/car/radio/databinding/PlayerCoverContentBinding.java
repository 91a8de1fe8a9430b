/*
 * Decides whether the cover's PlayView shows playing or loading, and which views look selected,
 * from a load state, a playing flag, a title and a NewsItem. The PlayView plays only when nothing
 * is loading, the title observable matches the NewsItem's title ignoring case, and the playing
 * flag is true; it shows loading whenever the load state is LOADING. Setters and observable
 * changes set dirty bits and request a rebind. executeBindings takes and clears those bits and
 * updates only the views whose mask they touch, applying the rounded outline only on a full
 * rebind.
 */
package com.baidu.car.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.home.news.bean.NewsItem;
import com.baidu.car.radio.view.OutlineUtils;

public class PlayerCoverContentBinding extends com.baidu.car.radio.databinding.PlayerCoverBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 5 and 6 are views found by id. Slots 1 to 4 come from the views' binding tags, and
        // slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_image, 5);
        sViewsWithIds.put(R.id.music_album_mask, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    @NonNull
    private final android.widget.FrameLayout coverLayout;

    public PlayerCoverContentBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the bindings array, slots 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PlayerCoverContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 4 observable slots: 0 load state, 1 playing, 2 title, 3 the voice LiveData.
        // blurView is taken from id slot 6 and maskBlurView from tagged slot 4, so only
        // maskBlurView is bound by an expression.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[5]
            , (com.baidu.car.radio.view.PlayView) bindings[2]
            , (com.baidu.car.radio.view.BlurView) bindings[6]
            , (com.baidu.car.radio.view.BlurView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.playView.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.coverLayout = (android.widget.FrameLayout) bindings[1];
        this.coverLayout.setTag(null);
        this.maskBlurView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only bit 0x40 is set, and every input mask below contains it, so the next pass
            // recomputes all views and reapplies the outline.
            this.dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
        // Here playing uses slot 1 and bit 0x2, whereas ManageTabContentBinding gives it slot 0.
        updateRegistration(1, playingObservable);
        this.playingObservable = playingObservable;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot order is 0 load state, 1 playing, 2 title, 3 voice LiveData. A true result makes
        // the base class request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeLoadStateObservable((androidx.databinding.ObservableField<LoadState>) object, fieldId);
            case 1 :
                return onChangePlayingObservable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeTitleObservable((androidx.databinding.ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeStateLiveData((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoadStateObservable(androidx.databinding.ObservableField<LoadState> LoadStateObservable, int fieldId) {
        // Only field id 0, the whole-value change that set() reports, marks the bit; other ids
        // return false.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePlayingObservable(androidx.databinding.ObservableBoolean PlayingObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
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
    private boolean onChangeStateLiveData(androidx.lifecycle.LiveData<java.lang.Boolean> StateLiveData, int fieldId) {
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
    public void setNewsItem(
        @Nullable
        NewsItem newsItem) {
        // newsItem is not observed; changes inside it need another setNewsItem call or
        // invalidateAll.
        this.newsItem = newsItem;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setVoiceState(
        @Nullable
        com.baidu.car.radio.vts.helper.VtsStateViewModel voiceState) {
        this.voiceState = voiceState;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    @Override
    public void setLoadStateObservable(
        @Nullable
        androidx.databinding.ObservableField<LoadState> loadStateObservable) {
        // Load state takes slot 0 and bit 0x1, which feeds both the playing mask 0x57 and the
        // loading mask 0x41.
        updateRegistration(0, loadStateObservable);
        this.loadStateObservable = loadStateObservable;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        androidx.databinding.ObservableField<LoadState> loadStateObservable = null;
        androidx.databinding.ObservableField<String> titleObservable = null;
        androidx.databinding.ObservableBoolean playingObservable = null;
        NewsItem newsItem = null;
        com.baidu.car.radio.vts.helper.VtsStateViewModel voiceState = null;
        LoadState loadStateObservableLoadState2Loading = null;
        boolean loadStateObservableLoadStateLoading = false;
        boolean loadStateObservableNotLoading = false;
        java.lang.String titleObservableJavaLangObjectNull = null;
        java.lang.String newsItemTitle = null;
        boolean newsItemEqualsTitle = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> stateLiveData = null;
        boolean stateLiveDataGetValue = false;
        boolean notLoadingNewsItemEqualsTitle = false;
        boolean playingObservableJavaLangBooleanTrue = false;
        boolean playViewPlayingPlaying = false;
        // Copying and clearing the bits under one lock means a change arriving during this pass
        // schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // read loadStateObservable
        loadStateObservable = this.loadStateObservable;
        // read playingObservable
        playingObservable = this.playingObservable;
        // read titleObservable
        titleObservable = this.titleObservable;
        // read newsItem
        newsItem = this.newsItem;
        // read voiceState
        voiceState = this.voiceState;

        // 0x57 also includes the playing (0x2) and title (0x4) bits, because the final playing
        // value depends on the load state too, so the load state is re-read for those passes. A
        // null observable or a null value counts as not loading.
        if ((dirtyFlags & 0x57L) != 0) {

                if (loadStateObservable != null) {
                    // read loadStateObservable.get()
                    loadStateObservableLoadState2Loading = loadStateObservable.get();
                }


                // Only a load-state or full change computes the LOADING flag. On other passes it
                // stays false, but setLoading is not called then either.
                if ((dirtyFlags & 0x41L) != 0) {
                    // read loadStateObservable.get() == LoadState.LOADING
                    loadStateObservableLoadStateLoading = loadStateObservableLoadState2Loading == (LoadState.LOADING);
                }
                // read loadStateObservable.get() != LoadState.LOADING
                loadStateObservableNotLoading = loadStateObservableLoadState2Loading != (LoadState.LOADING);
            // Bit 0x100 (not loading) opens the repeated title comparison below.
            if((dirtyFlags & 0x57L) != 0) {
                if(loadStateObservableNotLoading) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }
        // 0x54 means the title, the NewsItem or a full rebind. A null title value or a null
        // NewsItem title leaves the match false, and this same result sets the title's selected
        // state.
        if ((dirtyFlags & 0x54L) != 0) {

                if (titleObservable != null) {
                    // read titleObservable.get()
                    titleObservableJavaLangObjectNull = titleObservable.get();
                }
                if (newsItem != null) {
                    // read newsItem.getTitle()
                    newsItemTitle = newsItem.getTitle();
                }


                if (titleObservableJavaLangObjectNull != null) {
                    // read titleObservable.get().equalsIgnoreCase(newsItem.getTitle())
                    newsItemEqualsTitle = titleObservableJavaLangObjectNull.equalsIgnoreCase(newsItemTitle);
                }
        }

        // Re-registering slot 3 moves the listener to the current voice state's LiveData. A null
        // LiveData or a null value unboxes to false.
        if ((dirtyFlags & 0x68L) != 0) {

                // read voiceState.getStateLiveData()
                stateLiveData = ((voiceState != null) ? (voiceState.getStateLiveData()) : (null));
                updateLiveDataRegistration(3, stateLiveData);


                // read voiceState.getStateLiveData().getValue()
                stateLiveDataGetValue = androidx.databinding.ViewDataBinding.safeUnbox(((stateLiveData != null) ? (stateLiveData.getValue()) : (null)));
        }
        // The comparison is repeated here because a pass started only by the load state (0x1) or
        // playing (0x2) skips the 0x54 block, which would leave newsItemEqualsTitle false while
        // not loading.
        if ((dirtyFlags & 0x100L) != 0) {

                if (titleObservable != null) {
                    // read titleObservable.get()
                    titleObservableJavaLangObjectNull = titleObservable.get();
                }
                if (newsItem != null) {
                    // read newsItem.getTitle()
                    newsItemTitle = newsItem.getTitle();
                }


                if (titleObservableJavaLangObjectNull != null) {
                    // read titleObservable.get().equalsIgnoreCase(newsItem.getTitle())
                    newsItemEqualsTitle = titleObservableJavaLangObjectNull.equalsIgnoreCase(newsItemTitle);
                }
        }
        if ((dirtyFlags & 0x57L) != 0) {

                // the title only counts while nothing is loading
                notLoadingNewsItemEqualsTitle = ((loadStateObservableNotLoading) ? (newsItemEqualsTitle) : (false));
            // Bit 0x400 lets the playing flag be read below only once the load and title
            // conditions already hold.
            if((dirtyFlags & 0x57L) != 0) {
                if(notLoadingNewsItemEqualsTitle) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
        }
        // When 0x400 is clear, playing stays false, which is the result anyway.
        if ((dirtyFlags & 0x400L) != 0) {

                if (playingObservable != null) {
                    // read playingObservable.get()
                    playingObservableJavaLangBooleanTrue = playingObservable.get();
                }
        }
        if ((dirtyFlags & 0x57L) != 0) {

                // Example: not loading, title "News" against NewsItem title "news", and playing
                // true give setPlaying(true). With the load state LOADING, the same inputs give
                // setPlaying(false) and, through 0x41, setLoading(true).
                playViewPlayingPlaying = ((notLoadingNewsItemEqualsTitle) ? (playingObservableJavaLangBooleanTrue) : (false));
        }
       if ((dirtyFlags & 0x57L) != 0) {

            this.playView.setPlaying(playViewPlayingPlaying);
        }
        if ((dirtyFlags & 0x41L) != 0) {

            // The loading state depends on the load state alone, independent of the title match.
            this.playView.setLoading(loadStateObservableLoadStateLoading);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // The outline call with 20.0f runs only on a full rebind, such as at construction or
            // after invalidateAll, and not on variable changes.
            OutlineUtils.setRoundedOutline(this.coverLayout, 20.0f);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // The mask blur's selected state follows the voice LiveData alone.
            this.maskBlurView.setSelected(stateLiveDataGetValue);
        }
        if ((dirtyFlags & 0x54L) != 0) {

            // The title's selected state uses the title match alone, ignoring load state and
            // playing, so a matching title stays selected while loading.
            this.titleView.setSelected(newsItemEqualsTitle);
        }
    }
    // dirty flag
    private   long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): loadStateObservable
        flag 1 (0x2L): playingObservable
        flag 2 (0x4L): titleObservable
        flag 3 (0x8L): voiceState.getStateLiveData()
        flag 4 (0x10L): newsItem
        flag 5 (0x20L): voiceState
        flag 6 (0x40L): null
        flag 7 (0x80L): loadStateObservable.get() == LoadState.LOADING
        flag 8 (0x100L): loadStateObservable.get() != LoadState.LOADING
        flag 9 (0x200L): !notLoadingNewsItemEqualsTitle
        flag 10 (0x400L): notLoadingNewsItemEqualsTitle
    */

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Each id is the one its setter sends to notifyPropertyChanged. Unknown ids return false,
        // and a value of the wrong type throws ClassCastException.
        boolean variableSet = true;
        if (15 == variableId) {
            setPlayingObservable((androidx.databinding.ObservableBoolean) variable);
        }
        else if (22 == variableId) {
            setTitleObservable((androidx.databinding.ObservableField<String>) variable);
        }
        else if (2 == variableId) {
            setNewsItem((NewsItem) variable);
        }
        else if (38 == variableId) {
            setVoiceState((com.baidu.car.radio.vts.helper.VtsStateViewModel) variable);
        }
        else if (18 == variableId) {
            setLoadStateObservable((androidx.databinding.ObservableField<LoadState>) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
