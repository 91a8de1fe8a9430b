/*
 * Fills an order history row from a purchase record, a row position, a user name and a
 * VtsStateViewModel. Each setter stores its variable, sets one dirty bit, notifies the property id
 * and requests a rebind. executeBindings copies and clears the bits under the lock, then
 * recomputes only the values whose inputs changed. The view model's Boolean LiveData is observed
 * in slot 0, so its later updates come back through onFieldChange as bit 0x1. The bits are 0x1
 * LiveData value, 0x2 user name, 0x4 record, 0x8 position, 0x10 view model and 0x20 full
 * invalidation.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.view.BaseTextView;
import com.baidu.car.radio.sdk.net.http.bean.BuyRecordBean;
import com.baidu.car.radio.util.ViewBindings;
import com.baidu.car.radio.view.TagView;
import com.baidu.car.radio.vts.helper.VtsStateViewModel;

public class OrderItemBinding extends BuyRecordItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The two guidelines are found by ID in slots 10 and 11; the other views, slots 0 to 9, are
     * located through binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.index_guideline, 10);
        sViewsWithIds.put(R.id.index_guideline_end, 11);
    }
    private final ConstraintLayout mRoot;
    private long mDirtyFlags = -1L;

    public OrderItemBinding(DataBindingComponent bindingComponent, View root) {
        // 12 slots: the root, nine tagged views and the two guidelines.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12,
                sIncludes, sViewsWithIds));
    }

    private OrderItemBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Views arrive in slot order set by the layout, so each position in this argument list has
        // to line up with the base constructor's parameter order; localFieldCount 1 is the slot
        // used for the LiveData.
        super(bindingComponent, root, 1, (TextView) bindings[8], (TextView) bindings[7],
                (Guideline) bindings[10], (Guideline) bindings[11], (TextView) bindings[1],
                (TextView) bindings[4], (BaseTextView) bindings[5], (TextView) bindings[9],
                (BaseTextView) bindings[6], (TagView) bindings[3], (TextView) bindings[2]
        );

        //Setting views
        this.dateText.setTag(null);
        this.priceText.setTag(null);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.statusText.setTag(null);
        this.amountText.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.nameText.setTag(null);
        this.tagView.setTag(null);
        this.orderText.setTag(null);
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
            // The masks tested for the record, position, view model and user name each include
            // 0x20, so a full invalidation refreshes all of them.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLiveData((LiveData<Boolean>) object, fieldId);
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

        String userNameGet = this.mUserName;
        BuyRecordBean buyRecordGet = this.mBuyRecord;
        Integer position = this.mPosition;
        VtsStateViewModel vtsScopeGet = this.mVtsScope;

        boolean isAlbumGetAudioAlbum = false;
        boolean isUnpaid = false;
        boolean statusTextSelected = false;
        String positionString = null;
        String buyRecordBuyRecordGetPriceString = null;
        String buyRecordBuyRecordGetProductTypeString = null;
        Boolean vtsScopeStateLiveDataValue = null;
        LiveData<Boolean> vtsScopeStateLiveData = null;
        long buyRecordBuyRecordGetCreateTimeLong = 0;
        String buyRecordBuyRecordGetNameString = null;
        String dateTextStringPurchaseDateFormat = null;
        String buyRecordStatusText = null;
        int buyRecordBuyRecordGetStatus = 0;
        int unpaidVisibility = 0;
        int paidVisibility = 0;
        int buyRecordStatusColor = 0;
        String orderTextString = null;

        // Runs for the record or a full rebind. A null record leaves status 0, a null price and
        // create time 0, so it is shown in the unpaid layout.
        if ((dirtyFlags & 0x24L) != 0) {
            if (buyRecordGet != null) {
                buyRecordBuyRecordGetProductTypeString = buyRecordGet.getProductType();
                buyRecordBuyRecordGetPriceString = buyRecordGet.getPrice();
                buyRecordBuyRecordGetStatus = buyRecordGet.getStatus();
                buyRecordBuyRecordGetCreateTimeLong = buyRecordGet.getCreateTime();
            }

            // Calling equals on the constant keeps a null product type from throwing and treats it
            // as not an album.
            isAlbumGetAudioAlbum = "AUDIO_ALBUM".equals(buyRecordBuyRecordGetProductTypeString);
            // status 0 shows the "to be paid" price views instead of the paid ones
            isUnpaid = buyRecordBuyRecordGetStatus == 0;
            buyRecordStatusColor = com.baidu.car.radio.me.order.OrderViewHolder.getStatusColor(buyRecordBuyRecordGetStatus);
            buyRecordStatusText = com.baidu.car.radio.me.order.OrderViewHolder.getStatusText(buyRecordBuyRecordGetStatus);
            dateTextStringPurchaseDateFormat = com.baidu.car.radio.sdk.base.utils.DateFormatter.format(buyRecordBuyRecordGetCreateTimeLong, R.string.purchase_date_format);

            // Bit 0x40 marks a product that is not an album, which triggers reading the record's
            // name further down.
            if (dirtyFlags != 0) {
                if (isAlbumGetAudioAlbum) {
                    dirtyFlags |= 0x80;
                } else {
                    dirtyFlags |= 0x40;
                }
            }
            if ((dirtyFlags & 0x24L) != 0) {
                if (isUnpaid) {
                    dirtyFlags |= 0x200 | 0x800;
                } else {
                    dirtyFlags |= 0x100 | 0x400;
                }
            }

            // Worked case: status 0 makes dateText, priceText and nameText VISIBLE and hides
            // titleText and subtitleText; status 1 reverses both groups.
            unpaidVisibility = isUnpaid ? View.VISIBLE : View.GONE;
            paidVisibility = isUnpaid ? View.GONE : View.VISIBLE;
        }

        // Runs for the position or a full rebind; a null position unboxes to 0 and is shown as the
        // text 0.
        if ((dirtyFlags & 0x28L) != 0) {
            positionString = String.valueOf(ViewDataBinding.safeUnbox(position));
        }
        // Runs for the LiveData bit, the view model or a full rebind. The observer moves to the
        // view model's current LiveData, and a null model or null value leaves statusText
        // unselected. LiveData updates arrive only while a lifecycle owner is set on the binding.
        if ((dirtyFlags & 0x31L) != 0) {
            vtsScopeStateLiveData = vtsScopeGet != null ? vtsScopeGet.getStateLiveData() : null;

            updateLiveDataRegistration(0, vtsScopeStateLiveData);

            if (vtsScopeStateLiveData != null) {
                vtsScopeStateLiveDataValue = vtsScopeStateLiveData.getValue();
            }

            statusTextSelected = ViewDataBinding.safeUnbox(vtsScopeStateLiveDataValue);
        }
        // Set only for non-album records, so an album never calls getName and orderText shows the
        // album_orders string instead.
        if ((dirtyFlags & 0x40L) != 0) {
            if (buyRecordGet != null) {
                buyRecordBuyRecordGetNameString = buyRecordGet.getName();
            }
        }
        if ((dirtyFlags & 0x24L) != 0) {
            orderTextString = isAlbumGetAudioAlbum ? this.orderText.getResources().getString(R.string.album_orders) : buyRecordBuyRecordGetNameString;
        }

        if ((dirtyFlags & 0x24L) != 0) {
            // Applies every record-derived value: visibilities from the status, the same price in
            // two formats for the unpaid and paid views, the status text and color on the tag, and
            // amountText enabled only for albums.
            this.dateText.setVisibility(unpaidVisibility);
            this.priceText.setVisibility(unpaidVisibility);
            ViewBindings.setDiscountPriceText(this.priceText, "￥%s " + this.priceText.getResources().getString(R.string.order_to_be_paid), buyRecordBuyRecordGetPriceString);
            this.amountText.setEnabled(isAlbumGetAudioAlbum);
            TextViewBindingAdapter.setText(this.titleText, dateTextStringPurchaseDateFormat);
            this.titleText.setVisibility(paidVisibility);
            this.subtitleText.setVisibility(paidVisibility);
            ViewBindings.setDiscountPriceText(this.subtitleText, "￥%s", buyRecordBuyRecordGetPriceString);
            this.nameText.setVisibility(unpaidVisibility);
            TextViewBindingAdapter.setText(this.tagView, buyRecordStatusText);
            this.tagView.setTagColorResID(buyRecordStatusColor);
            TextViewBindingAdapter.setText(this.orderText, orderTextString);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // statusText shows the row position as a string, while its selected state below
            // follows the LiveData value.
            TextViewBindingAdapter.setText(this.statusText, positionString);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.statusText.setSelected(statusTextSelected);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            // amountText takes the user name, refreshed on its own bit 0x2 or a full rebind.
            TextViewBindingAdapter.setText(this.amountText, userNameGet);
        }
    }

    @Override
    public void setVtsScope(VtsStateViewModel vtsScope) {
        // A new view model sets bit 0x10, so the next pass re-registers the LiveData observer
        // against it.
        this.mVtsScope = vtsScope;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    public void setUserName(String userName) {
        this.mUserName = userName;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setPosition(Integer position) {
        this.mPosition = position;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setBuyRecord(BuyRecordBean buyRecord) {
        this.mBuyRecord = buyRecord;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Field id 0 reports a new LiveData value; bit 0x1 then reruns only the statusText selection
     * block.
     */
    private boolean onChangeLiveData(LiveData<Boolean> liveData, int bindingFieldId) {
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
        // Dispatches by id to the matching setter, casting without a type check, so a value of the
        // wrong type throws ClassCastException; unknown ids return false.
        if (38 == variableId) {
            setVtsScope((VtsStateViewModel) variable);
        }
        else if (7 == variableId) {
            setUserName((String) variable);
        }
        else if (13 == variableId) {
            setPosition((Integer) variable);
        }
        else if (6 == variableId) {
            setBuyRecord((BuyRecordBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
