/*
 * Base binding type for a payment dialog layout. It exposes buttons, dividers, a cover, title,
 * price and hint texts, a TagView and a HorizontalShadeRecyclerView as public final fields, plus
 * two nested bindings for included layouts. Three abstract setters declare the dialog's variables:
 * an ObservableField of a pay option, a PayPageListener and an XMLYAccountViewModel. Protected
 * fields of the same three types are there for the subclass that implements the setters.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.accounts.xmly.PayPageListener;
import com.baidu.car.radio.accounts.xmly.XMLYAccountViewModel;
import com.baidu.car.radio.common.ui.view.recyclerview.HorizontalShadeRecyclerView;
import com.baidu.car.radio.sdk.net.bean.processor.RenderPayPage;
import com.baidu.car.radio.view.TagView;

public abstract class PayDialogBaseBinding extends ViewDataBinding {
    @NonNull
    public final Barrier barrier;
    @NonNull
    public final Button firstButton;
    @NonNull
    public final Button secondButton;
    @NonNull
    public final View firstDivider;
    @NonNull
    public final View secondDivider;
    @NonNull
    public final ImageView coverImage;
    /**
     * This is a child binding, not a view, so its views are reached through its own fields or
     * getRoot().
     */
    @NonNull
    public final TextOnlyBinding loadErrorLayout;
    @NonNull
    public final View loadingView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final HorizontalShadeRecyclerView recyclerView;
    @NonNull
    public final TagView tagView;
    @NonNull
    public final TitleBarBinding footerLayout;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView originalPriceText;
    @NonNull
    public final TextView discountText;
    @NonNull
    public final TextView vipText;
    @NonNull
    public final TextView payHintText;
    @NonNull
    public final TextView payActionText;
    /**
     * Wrapped in an ObservableField, so a subclass can register it and see the held option being
     * replaced, not just this reference being set.
     */
    protected ObservableField<RenderPayPage.PayOptionBean> mPayOptions;
    protected PayPageListener mVipInfo;
    protected XMLYAccountViewModel mUserInfo;

    /**
     * Takes every view already cast by the subclass, in the same order as the fields. A subclass
     * that maps slots must pass its arguments in exactly this order.
     */
    protected PayDialogBaseBinding(@Nullable final Object bindingComponent,
            @NonNull final View root, final int localFieldCount, final Barrier barrier,
            final Button firstButton, final Button secondButton, final View firstDivider,
            final View secondDivider, final ImageView coverImage,
            final TextOnlyBinding loadErrorLayout, final View loadingView,
            final TextView titleText, final HorizontalShadeRecyclerView recyclerView,
            final TagView tagView, final TitleBarBinding footerLayout,
            final TextView priceText, final TextView originalPriceText,
            final TextView discountText, final TextView vipText, final TextView payHintText,
            final TextView payActionText) {
        super(bindingComponent, root, localFieldCount);
        this.barrier = barrier;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.coverImage = coverImage;
        this.loadErrorLayout = loadErrorLayout;
        // setContainedBinding makes this binding the container of the included one, so the child's
        // rebind requests go through this binding. Each call comes right after its included
        // binding is assigned.
        setContainedBinding(this.loadErrorLayout);
        this.loadingView = loadingView;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
        this.tagView = tagView;
        this.footerLayout = footerLayout;
        setContainedBinding(this.footerLayout);
        this.priceText = priceText;
        this.originalPriceText = originalPriceText;
        this.discountText = discountText;
        this.vipText = vipText;
        this.payHintText = payHintText;
        this.payActionText = payActionText;
    }

    public abstract void setPayOptions(@Nullable ObservableField<RenderPayPage.PayOptionBean> payOptions);

    public abstract void setVipInfo(@Nullable PayPageListener vipInfo);

    public abstract void setUserInfo(@Nullable XMLYAccountViewModel userInfo);
}
