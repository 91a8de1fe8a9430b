/*
 * Declares the abstract binding for a pay option row. It holds two nullable variables, a
 * RenderPayPage.PayOptionBean and a vip flag, set through abstract setters a subclass must
 * implement. It also holds final references to the title, price and original price text views,
 * which the constructor assigns once.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.sdk.net.bean.processor.RenderPayPage;

public abstract class PayOptionBinding extends ViewDataBinding {
    // variables
    @Nullable
    protected RenderPayPage.PayOptionBean payOption;
    @Nullable
    protected Boolean vip;
    // views
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView priceView;
    @NonNull
    public final TextView originalPriceView;

    public abstract void setPayOption(@Nullable RenderPayPage.PayOptionBean payOption);
    public abstract void setVip(@Nullable Boolean vip);


    /**
     * localFieldCount is handed to ViewDataBinding as the number of observable slots.
     */
    protected PayOptionBinding(Object bindingComponent, View root, int localFieldCount
        , TextView titleView, TextView priceView, TextView originalPriceView
          ) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.priceView = priceView;
        this.originalPriceView = originalPriceView;
    }
}
