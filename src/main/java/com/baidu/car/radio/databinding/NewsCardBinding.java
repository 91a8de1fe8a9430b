/*
 * Chooses the play or pause icon of a news card. The current-title observable (slot 0) and the
 * playing flag (slot 1) are observed, while the news item is stored plainly; each change sets a
 * dirty bit and requests a rebind. executeBindings matches the shared title against the item's
 * title, ignoring case. It shows the pause icon only when they match and playback is on, and the
 * play icon in every other case.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.R;
import com.baidu.car.radio.home.news.bean.NewsItem;
import com.baidu.car.radio.util.ViewBindings;

public class NewsCardBinding extends ItemNewsCollectionCardBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The cover image and title take slots 2 and 3 by id; the play/pause icon and card root
        // come from binding tags.
        sViewsWithIds.put(R.id.iv_image, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
    }
    private final CardView cvRoot;
    /**
     * All bits are set until invalidateAll narrows the value to 0x8.
     */
    private long dirtyFlags = -1L;
    public NewsCardBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }
    private NewsCardBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The ImageView in slot 1, not the cover, becomes ivPlayPause.
        super(bindingComponent, view, 2
                , (ImageView) bindings[2]
                , (ImageView) bindings[1]
                , (TextView) bindings[3]
        );
        this.ivPlayPause.setTag(null);
        this.cvRoot = (CardView) bindings[0];
        this.cvRoot.setTag(null);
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
            // 0x8 is the full-rebind bit; the other field bits are 0x1 for title, 0x2 for playing
            // and 0x4 for the item.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((ObservableField<String>) object, fieldId);
            case 1 :
                return onPlayingChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets a bit and returns true: playing sets 0x2 and title sets 0x1.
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
    private boolean onTitleChanged(ObservableField<String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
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
        ObservableField<String> title = this.title;
        ObservableBoolean playing = this.playing;
        NewsItem newsItem = this.newsItem;
        // 0xf means any input changed or a full rebind was requested.
        long itemFlags = dirtyFlags & 0xfL;
        int playIcon = 0;
        boolean titleEquals;
        if (itemFlags != 0L) {
            String newsItemTitle = null;
            String currentTitle;
            if (title != null) {
                currentTitle = title.get();
            } else {
                currentTitle = null;
            }
            if (newsItem != null) {
                newsItemTitle = newsItem.getTitle();
            }
            if (currentTitle != null) {
                // Case is ignored; a null current title or a null item title gives no match.
                titleEquals = currentTitle.equalsIgnoreCase(newsItemTitle);
            } else {
                titleEquals = false;
            }
            if (itemFlags != 0L) {
                if (titleEquals) {
                    // 0x80 marks the match on the local copy only; it never reaches the field and
                    // is unrelated to the full-rebind bit 0x8.
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
        } else {
            titleEquals = false;
        }
        // Playing is read only when the titles match and the observable is non-null, and the
        // result is held as 1 or 0.
        int isPlaying = (dirtyFlags & 0x80L) != 0L && playing != null ? playing.get() ? 1 : 0 : 0;
        long iconFlags = dirtyFlags & 0xfL;
        if (iconFlags != 0L) {
            if (titleEquals) {
                // Example: matching titles with playing true give 1 and the pause icon; a matching
                // but paused item, or a different item while playing, leaves 0 and the play icon.
                playIcon = isPlaying;
            }
            if (iconFlags != 0L) {
                dirtyFlags |= playIcon != 0 ? 32L : 16L;
            }
            // Pause icon only for the item that is currently playing.
            playIcon = playIcon != 0 ? R.mipmap.ic_pause_small_54 : R.mipmap.ic_play_small_54;
        }
        // Same mask as above, so playIcon always holds a resource id when it is applied, never its
        // initial 0.
        if ((dirtyFlags & 0xfL) != 0L) {
            ViewBindings.setImageRes(this.ivPlayPause, playIcon);
        }
    }
    /**
     * Registers slot 0 so title changes reach onTitleChanged, marks bit 0x1 and notifies id 22,
     * which setVariable routes here. setPlaying uses slot 1, bit 0x2 and id 15.
     */
    @Override
    public void setTitle(ObservableField<String> Title) {
        updateRegistration(0, Title);
        this.title = Title;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setPlaying(ObservableBoolean Playing) {
        updateRegistration(1, Playing);
        this.playing = Playing;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    /**
     * The item is not observed; only a new setItem call or another rebind reads its title again.
     */
    @Override
    public void setItem(NewsItem Newsitem) {
        this.newsItem = Newsitem;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Unknown ids return false; a known id with the wrong type throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (22 == variableId) {
            setTitle((ObservableField<String>) variable);
        }
        else if (15 == variableId) {
            setPlaying((ObservableBoolean) variable);
        }
        else if (2 == variableId) {
            setItem((NewsItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
