/*
 * Binds a pay option row of a constraint root and three text views to a Boolean vip flag and a
 * PayOptionBean. The vip flag sets the selected state of the root and the price view. The bean's
 * timeSpan, name and subName fill the title, price and original price views. Bits 0 and 1 track
 * the two variables and bit 2 a full rebind, so each group of views is updated only when its own
 * variable, or everything, has changed.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.sdk.net.bean.processor.RenderPayPage;

public class PayOptionItemBinding extends PayOptionBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id table is given, so mapBindings finds all four views by tag, and all four have their
     * tags cleared.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private final ConstraintLayout mRoot;

    // bit 0: vip, bit 1: payOption, bit 2: full rebind
    private long mDirtyFlags = -1L;
    public PayOptionItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PayOptionItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
        );
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.titleView.setTag(null);
        this.priceView.setTag(null);
        this.originalPriceView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 alone is enough, since both masks 0x5 and 0x6 include it.
                mDirtyFlags = 4 ;
        }requestRebind();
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
    public void setVip(Boolean Vip) {
        this.vip = Vip;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setPayOption(RenderPayPage.PayOptionBean PayOption) {
        this.payOption = PayOption;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean vip = this.vip;
        boolean booleanVip = false;
        com.baidu.car.radio.sdk.net.bean.processor.RenderPayPage.PayOptionBean payOption = this.payOption;
        java.lang.String payOptionTimeSpan = null;
        java.lang.String payOptionName = null;
        java.lang.String payOptionSubName = null;

        // 0x5 means vip or a full rebind; a null vip unboxes to false, which deselects the root
        // and the price view.
        if ((dirtyFlags & 0x5L) != 0) {
                // read (boolean)(vip)
                booleanVip = ViewDataBinding.safeUnbox(vip);
        }
        if ((dirtyFlags & 0x6L) != 0) {
                // A null bean leaves all three strings null, so the three views are given null
                // text.
                if (payOption != null) {
                    // read payOption.timeSpan
                    payOptionTimeSpan = payOption.getTimeSpan();
                    // read payOption.name
                    payOptionName = payOption.getName();
                    // read payOption.subName
                    payOptionSubName = payOption.getSubName();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Example: setVip(true) alone gives flags 0x1; both views become selected, while the
            // 0x6 branches, and so the texts, are skipped.
            this.mRoot.setSelected(booleanVip);
            this.priceView.setSelected(booleanVip);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, payOptionTimeSpan);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceView, payOptionName);
            // subName goes through ViewBindings.setPriceText with the "￥%s" pattern instead of
            // TextViewBindingAdapter.setText.
            com.baidu.car.radio.util.ViewBindings.setPriceText(this.originalPriceView, "￥%s", payOptionSubName);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 16 and 6 are the ids that setVip and setPayOption notify; other ids return false.
        if (16 == variableId) {
            setVip((Boolean) variable);
        }
        else if (6 == variableId) {
            setPayOption((RenderPayPage.PayOptionBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
