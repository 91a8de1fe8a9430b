/*
 * Holds final references to the agreement screen's views (three-plus-one buttons and text links,
 * two guidelines, a RecyclerView and four text labels) so callers reach them as fields instead of
 * looking them up. A subclass finds each view in the inflated layout and passes it to the
 * constructor, which only stores it and hands the binding component, root and observable slot
 * count on to ViewDataBinding.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AgreementBaseBinding extends ViewDataBinding{
    public final Button acceptButton;
    public final TextView privacyPolicyButton;
    public final Button quitButton;
    public final TextView servingTermsButton;
    public final Guideline endGuideline;
    public final Guideline startGuideline;
    public final RecyclerView recyclerView;
    public final TextView andText;
    public final TextView contractsIntroPrefixText;
    public final TextView permissionIntroText;
    public final TextView titleText;

    /**
     * Each view is stored exactly as passed; the subclass picks them from its bindings array by
     * index, so a wrong index there gives a field the wrong view or fails on the cast in the
     * subclass.
     */
    protected AgreementBaseBinding(Object bindingComponent, View root, int localFieldCount
        , Button acceptButton
        , TextView privacyPolicyButton
        , Button quitButton
        , TextView servingTermsButton
        , Guideline endGuideline
        , Guideline startGuideline
        , RecyclerView recyclerView
        , TextView andText
        , TextView contractsIntroPrefixText
        , TextView permissionIntroText
        , TextView titleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.acceptButton = acceptButton;
        this.privacyPolicyButton = privacyPolicyButton;
        this.quitButton = quitButton;
        this.servingTermsButton = servingTermsButton;
        this.endGuideline = endGuideline;
        this.startGuideline = startGuideline;
        this.recyclerView = recyclerView;
        this.andText = andText;
        this.contractsIntroPrefixText = contractsIntroPrefixText;
        this.permissionIntroText = permissionIntroText;
        this.titleText = titleText;
    }

}
