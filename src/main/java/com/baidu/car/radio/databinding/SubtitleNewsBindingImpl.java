/*
 * Decides whether a news row is shown as selected: the subtitle source must equal the item's
 * composite key, ignoring case, and the title source must equal the item's id exactly. The two
 * ObservableField sources are registered in observable slots 0 (title) and 1 (subtitle). A change
 * to either, like a call to any of the three setters, sets a bit in mDirtyFlags and schedules
 * executeBindings. That pass sets the container's selected state and shows the divider only for a
 * selected row. The title and subtitle text views themselves are not written here.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.R;
import com.baidu.car.radio.home.news.bean.NewsListItem;

public class SubtitleNewsBindingImpl extends SubtitleNewsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * tv_title and tv_subtitle are found by id in slots 3 and 4. The root, divider and container,
     * which this class binds, occupy slots 0 to 2.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_subtitle, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final View divider;
    @NonNull
    private final LinearLayout container;

    public SubtitleNewsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private SubtitleNewsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 2 gives one observable slot each to the title and subtitle sources.
        super(bindingComponent, root, 2
                , (TextView) bindings[4]
                , (TextView) bindings[3]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.divider = (View) bindings[1];
        this.divider.setTag(null);
        this.container = (LinearLayout) bindings[2];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 lies inside the 0xf mask that every step of executeBindings checks, so it forces
            // a full re-evaluation.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the title source and slot 1 the subtitle source, matching the
        // updateRegistration calls in setTitle and setSubtitle.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeSubtitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(ObservableField<String> Title, int fieldId) {
        // Only a whole-value change (fieldId 0, which ObservableField.set reports) marks the title
        // dirty; returning true lets the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitle(ObservableField<String> Subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setSubtitle(@Nullable ObservableField<String> Subtitle) {
        // updateRegistration moves the slot-1 listener from any previous field to this one, and
        // null just removes it. This happens before the value is stored, so later set calls on the
        // new field trigger rebinds.
        updateRegistration(1, Subtitle);
        this.subtitleSource = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setNewsItem(@Nullable NewsListItem newsItem) {
        // newsItem is a plain value and is not observed, so changes inside the item only show
        // after this setter or another dirty bit triggers a pass.
        this.newsItem = newsItem;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setTitle(@Nullable ObservableField<String> Title) {
        updateRegistration(0, Title);
        this.titleSource = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Taking and clearing the flags under the lock keeps any bit set during this pass for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<String> titleSource = this.titleSource;
        ObservableField<String> subtitleSource = this.subtitleSource;
        NewsListItem newsItem = this.newsItem;
        long itemDirtyFlags = dirtyFlags & 0xfL;
        String titleSourceGet = null;
        int dividerVisibility = View.VISIBLE;
        boolean subtitleMatchesKey;

        // Every input bit is inside 0xf, so this runs on any change. A null subtitle source or
        // value gives no match. A null item passes null to equalsIgnoreCase, which returns false.
        if (itemDirtyFlags != 0) {
            String subtitleSourceGet;
            if (subtitleSource != null) {
                // read subtitleSource.get()
                subtitleSourceGet = subtitleSource.get();
            } else {
                subtitleSourceGet = null;
            }
            // read newsItem.getCompositeKey()
            String newsItemCompositeKey = newsItem != null ? newsItem.getCompositeKey() : null;
            if (subtitleSourceGet != null) {
                // read subtitleSource.get().equalsIgnoreCase(newsItem.getCompositeKey())
                subtitleMatchesKey = subtitleSourceGet.equalsIgnoreCase(newsItemCompositeKey);
            } else {
                subtitleMatchesKey = false;
            }
            if (itemDirtyFlags != 0) {
                if (subtitleMatchesKey) {
                        // 0x80 is a local marker for a subtitle match; the title is compared only
                        // when it is set.
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        } else {
            subtitleMatchesKey = false;
        }
        boolean itemSelected;
        if ((dirtyFlags & 0x80L) != 0) {
            // read newsItem.id
            String newsItemName = newsItem != null ? newsItem.id : null;
            if (titleSource != null) {
                // read titleSource.get()
                titleSourceGet = titleSource.get();
            }
            // This comparison is case sensitive, unlike the subtitle check.
            if (titleSourceGet != null) {
                // read titleSource.get().equals(newsItem.id)
                itemSelected = titleSourceGet.equals(newsItemName);
            } else {
                itemSelected = false;
            }
        } else {
            itemSelected = false;
        }
        long selectionDirtyFlags = dirtyFlags & 0xfL;
        // Example: subtitle "ab", key "AB", title "7", id "7" gives selected true and a visible
        // divider; title "8" instead gives false and the divider GONE.
        if (selectionDirtyFlags != 0) {
            // selected only when the subtitle matches the key and the title the name
            if (!subtitleMatchesKey) {
                itemSelected = false;
            }
            if (selectionDirtyFlags != 0) {
                dirtyFlags |= itemSelected ? 0x20L : 0x10L;
            }
            if (!itemSelected) {
                dividerVisibility = View.GONE;
            }
        } else {
            itemSelected = false;
        }

        if ((dirtyFlags & 0xfL) != 0) {
            // The divider stays VISIBLE only for the selected row and is GONE otherwise; the
            // container's selected state follows the same result.
            this.divider.setVisibility(dividerVisibility);
            this.container.setSelected(itemSelected);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): subtitle
        flag 2 (0x4L): newsItem
        flag 3 (0x8L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids match those the setters notify: 22 for subtitle, 2 for newsItem, 28 for title. Any
        // other id returns false.
        if (22 == variableId) {
            setSubtitle((ObservableField<String>) variable);
        }
        else if (2 == variableId) {
            setNewsItem((NewsListItem) variable);
        }
        else if (28 == variableId) {
            setTitle((ObservableField<String>) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
