/*
 * Marks a two-text news row as selected when the first text source equals the item's composite
 * key, ignoring case, and the second text source equals the item's id exactly. It writes through
 * the firstText, secondText and newsItem fields of NewsItemBaseBinding. The two ObservableField
 * texts are registered in observable slots 1 and 0, so their changes, like every setter call, set
 * bits in mDirtyFlags and schedule executeBindings. That pass works from a snapshot of the flags
 * and applies the result to the container's selected state and the divider's visibility.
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

public class TextPairBindingImpl extends NewsItemBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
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

    public TextPairBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private TextPairBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 2 reserves one observable slot for each of the two text sources.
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
            // Bit 0x8 is within the 0xf mask tested throughout executeBindings, so it makes the
            // next pass recompute everything.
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
        // Slot 0 holds secondText and slot 1 holds firstText, as registered in setSecondText and
        // setFirstText. onChangeTitle therefore handles secondText, and onChangeSubtitle handles
        // firstText.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeSubtitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(ObservableField<String> Title, int fieldId) {
        // A whole-value change arrives as fieldId 0. It marks bit 0x1 and returns true so the base
        // class requests a rebind.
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
    public void setFirstText(@Nullable ObservableField<String> FirstText) {
        // Registering before storing moves the slot-1 listener to the new field, or drops it on
        // null, so later set calls on that field re-run the bindings.
        updateRegistration(1, FirstText);
        this.firstText = FirstText;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setNewsItem(@Nullable NewsListItem newsItem) {
        // The item is stored without any registration, so edits inside the item take effect only
        // on the next pass triggered by a setter or text change.
        this.newsItem = newsItem;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setSecondText(@Nullable ObservableField<String> SecondText) {
        updateRegistration(0, SecondText);
        this.secondText = SecondText;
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
            // The flags are read and reset together under the lock, so a bit raised during this
            // pass is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<String> secondText = this.secondText;
        ObservableField<String> firstText = this.firstText;
        NewsListItem newsItem = this.newsItem;
        long itemDirtyFlags = dirtyFlags & 0xfL;
        String secondTextGet = null;
        int dividerVisibility = View.VISIBLE;
        boolean firstTextMatchesKey;

        // Runs on any input change, since all input bits are in 0xf. A null firstText field or
        // value means no match. A null item hands null to equalsIgnoreCase, which yields false.
        if (itemDirtyFlags != 0) {
            String firstTextGet;
            if (firstText != null) {
                // read firstText.get()
                firstTextGet = firstText.get();
            } else {
                firstTextGet = null;
            }
            // read newsItem.getCompositeKey()
            String newsItemCompositeKey = newsItem != null ? newsItem.getCompositeKey() : null;
            if (firstTextGet != null) {
                // read firstText.get().equalsIgnoreCase(newsItem.getCompositeKey())
                firstTextMatchesKey = firstTextGet.equalsIgnoreCase(newsItemCompositeKey);
            } else {
                firstTextMatchesKey = false;
            }
            if (itemDirtyFlags != 0) {
                if (firstTextMatchesKey) {
                        // Local-only bit 0x80 records the key match and gates the id comparison
                        // below; it is never stored back into mDirtyFlags.
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        } else {
            firstTextMatchesKey = false;
        }
        boolean itemSelected;
        if ((dirtyFlags & 0x80L) != 0) {
            // read newsItem.id
            String newsItemName = newsItem != null ? newsItem.id : null;
            if (secondText != null) {
                // read secondText.get()
                secondTextGet = secondText.get();
            }
            // Exact, case-sensitive comparison against the item's id.
            if (secondTextGet != null) {
                // read secondText.get().equals(newsItem.id)
                itemSelected = secondTextGet.equals(newsItemName);
            } else {
                itemSelected = false;
            }
        } else {
            itemSelected = false;
        }
        long selectionDirtyFlags = dirtyFlags & 0xfL;
        // Example: first text "k1", key "K1", second text "42", id "42" selects the row and keeps
        // the divider visible. First text "k2" fails the key check, so the row is unselected and
        // the divider goes GONE.
        if (selectionDirtyFlags != 0) {
            // selected only when the first text matches the key and the second text the name
            if (!firstTextMatchesKey) {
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
            // Only these two views are written; the divider is visible just for the selected row.
            this.divider.setVisibility(dividerVisibility);
            this.container.setSelected(itemSelected);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): secondText
        flag 1 (0x2L): firstText
        flag 2 (0x4L): newsItem
        flag 3 (0x8L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids are the ones the setters notify: 22 for firstText, 2 for newsItem, 28 for
        // secondText. Any other id is reported as not set.
        if (22 == variableId) {
            setFirstText((ObservableField<String>) variable);
        }
        else if (2 == variableId) {
            setNewsItem((NewsListItem) variable);
        }
        else if (28 == variableId) {
            setSecondText((ObservableField<String>) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
