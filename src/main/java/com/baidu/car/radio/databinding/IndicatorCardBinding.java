/*
 * Binds a card layout with two outlined cards and three page indicator images, highlighting the
 * indicator that matches the index variable. setIndex marks bit 0x2 and requests a rebind.
 * invalidateAll sets bit 0x4, and only that full rebind applies the corner outlines to the two
 * cards. executeBindings derives helper bits from the index, then updates all three indicator
 * images whenever the index or a full rebind is pending.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.R;
import com.baidu.car.radio.util.ViewBindings;

public class IndicatorCardBinding extends IndicatorBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps four view IDs to slots 6 through 9; slots 0 to 5 are the root, the two cards and the
     * three indicators, found through binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_title, 6);
        sViewsWithIds.put(R.id.tv_subtitle, 7);
        sViewsWithIds.put(R.id.tv_desc, 8);
        sViewsWithIds.put(R.id.iv_cover, 9);
    }
    private final ConstraintLayout mRoot;
    private final LinearLayout firstCard;
    private final LinearLayout secondCard;
    private final ImageView firstIndicator;
    private final ImageView secondIndicator;
    private final ImageView thirdIndicator;
    /**
     * All bits are set at first; the constructor's invalidateAll call narrows this to 0x4.
     */
    private long mDirtyFlags = -1L;

    public IndicatorCardBinding(DataBindingComponent bindingComponent, View root) {
        // 10 slots: the root, two cards, three indicators and four ID-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10,
                sIncludes, sViewsWithIds));
    }

    private IndicatorCardBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // localFieldCount 1 leaves one observable slot, matching the single case handled in
        // onFieldChange.
        super(bindingComponent, root, 1, (ImageView) bindings[9], (TextView) bindings[8],
                (TextView) bindings[7], (TextView) bindings[6]
        );

        //Setting views
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.firstCard = (LinearLayout) bindings[1];
        this.firstCard.setTag(null);
        this.secondCard = (LinearLayout) bindings[2];
        this.secondCard.setTag(null);
        this.firstIndicator = (ImageView) bindings[3];
        this.firstIndicator.setTag(null);
        this.secondIndicator = (ImageView) bindings[4];
        this.secondIndicator.setTag(null);
        this.thirdIndicator = (ImageView) bindings[5];
        this.thirdIndicator.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeSelectedIndex((ObservableInt) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        int indexGet = this.index;

        boolean indexIntegerThree = false;
        boolean indexIntegerTwo = false;
        boolean indexIntegerZeroOrThree = false;
        boolean indexIntegerZero = false;
        boolean indexIntegerOne = false;

        // Bit 0x2 or 0x4 means the index must be re-evaluated; the 0x40 and 0x20 bits record
        // whether index is 0, and only the 0x20 path later tests for 3.
        if ((dirtyFlags & 0x6L) != 0) {

            indexIntegerZero = indexGet == 0;
            indexIntegerTwo = indexGet == 2;
            indexIntegerOne = indexGet == 1;

            if (dirtyFlags != 0) {
                if (indexIntegerZero) {
                    dirtyFlags |= 0x40;
                } else {
                    dirtyFlags |= 0x20;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (indexIntegerTwo) {
                    dirtyFlags |= 0x10;
                } else {
                    dirtyFlags |= 0x8;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (indexIntegerOne) {
                    dirtyFlags |= 0x400;
                } else {
                    dirtyFlags |= 0x200;
                }
            }
        }
        // Reached only when index is not 0, since index 0 already decides the first indicator.
        if ((dirtyFlags & 0x20L) != 0) {
            indexIntegerThree = indexGet == 3;
        }
        // Worked cases: index 0 or 3 selects the first indicator, 1 the second and 2 the third;
        // any other value, such as 5 or -1, leaves all three with the normal image.
        if ((dirtyFlags & 0x6L) != 0) {
            // index 3 also selects the first indicator
            indexIntegerZeroOrThree = indexIntegerZero || indexIntegerThree;
            if (indexIntegerZeroOrThree) {
                dirtyFlags |= 0x100;
            } else {
                dirtyFlags |= 0x80;
            }
        }

        // Runs only on a full invalidation, so setIndex alone never reapplies the outlines; the
        // first card gets setRoundedOutline and the second setEndRoundedOutline, both with the
        // home_common_corner_radius dimension read from resources.
        if ((dirtyFlags & 0x4L) != 0) {
            com.baidu.car.radio.view.OutlineUtils.setRoundedOutline(this.firstCard, 
                    this.firstCard.getResources().getDimension(R.dimen.home_common_corner_radius));
            com.baidu.car.radio.view.OutlineUtils.setEndRoundedOutline(this.secondCard, 
                    this.secondCard.getResources().getDimension(R.dimen.home_common_corner_radius));
        }
        // Each indicator gets the selected image when its own condition holds and the normal image
        // otherwise; the three conditions exclude each other, so one or none is highlighted.
        if ((dirtyFlags & 0x6L) != 0) {
            ViewBindings.setImageRes(this.firstIndicator, indexIntegerZeroOrThree ?
                    R.mipmap.ic_permium_recommend_indicator_selected :
                    R.mipmap.ic_permium_recommend_indicator_normal);
            ViewBindings.setImageRes(this.secondIndicator, indexIntegerOne ?
                    R.mipmap.ic_permium_recommend_indicator_selected :
                    R.mipmap.ic_permium_recommend_indicator_normal);
            ViewBindings.setImageRes(this.thirdIndicator, indexIntegerTwo ?
                    R.mipmap.ic_permium_recommend_indicator_selected :
                    R.mipmap.ic_permium_recommend_indicator_normal);
        }
    }

    @Override
    public void setSelectedIndex(ObservableInt selectedIndex) {
        // Only stores the value: no dirty bit is set and no rebind is requested.
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    /**
     * Field id 0 marks bit 0x1 and returns true so the binding schedules a rebind.
     */
    private boolean onChangeSelectedIndex(ObservableInt selectedIndex, int bindingFieldId) {
        switch (bindingFieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 23 is accepted, routed to setIndex; any other id returns false without changing
        // state.
        if (23 == variableId) {
            setIndex((int) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
