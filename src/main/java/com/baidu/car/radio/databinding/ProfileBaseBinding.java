/*
 * Base for the profile layout binding. It holds public references to the guideline, the two
 * alternative account sections, the root frame and the order, setting, skin and clear-cache
 * controls. It also keeps the handler and view model as protected fields that a concrete subclass
 * sets through the two abstract setters.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.common.ui.view.BaseTextView;
import com.baidu.car.radio.me.profile.ProfileActions;
import com.baidu.car.radio.me.profile.ProfileViewModel;

public abstract class ProfileBaseBinding extends ViewDataBinding {
    /**
     * Filled only by subclass setters. The concrete binding reads it when dispatching clicks and
     * passes it to the included account sections.
     */
    protected ProfileActions accountHandler;
    protected ProfileViewModel profileViewModel;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final PartProfileAccountDefaultBinding includeAccountDefault;
    @NonNull
    public final AccountEx11Binding includeAccountEx11;
    @NonNull
    public final FrameLayout rootFrame;
    @NonNull
    public final ImageView skinButton;
    @NonNull
    public final ImageView clearCacheButton;
    @NonNull
    public final TextView accountNameText;
    @NonNull
    public final BaseTextView orderText;
    @NonNull
    public final ImageView orderButton;
    @NonNull
    public final BaseTextView settingText;
    @NonNull
    public final ImageView settingButton;
    @NonNull
    public final BaseTextView skinText;
    @NonNull
    public final BaseTextView clearCacheText;

    protected ProfileBaseBinding(Object bindingComponent, View view, int localFieldCount,
            Guideline guideline, PartProfileAccountDefaultBinding includeAccountDefault,
            AccountEx11Binding includeAccountEx11, FrameLayout rootFrame,
            ImageView skinButton, ImageView clearCacheButton, TextView accountNameText,
            BaseTextView orderText, ImageView orderButton, BaseTextView settingText,
            ImageView settingButton, BaseTextView skinText, BaseTextView clearCacheText) {
        // localFieldCount tells the base class how many observable slots the subclass will
        // register.
        super(bindingComponent, view, localFieldCount);
        this.guideline = guideline;
        this.includeAccountDefault = includeAccountDefault;
        // Registering each include as contained links it to this binding as its parent. The
        // subclass also forwards lifecycle, invalidation and rebinds to it.
        setContainedBinding(this.includeAccountDefault);
        this.includeAccountEx11 = includeAccountEx11;
        setContainedBinding(this.includeAccountEx11);
        this.rootFrame = rootFrame;
        this.skinButton = skinButton;
        this.clearCacheButton = clearCacheButton;
        this.accountNameText = accountNameText;
        this.orderText = orderText;
        this.orderButton = orderButton;
        this.settingText = settingText;
        this.settingButton = settingButton;
        this.skinText = skinText;
        this.clearCacheText = clearCacheText;
    }

    /**
     * Implementations store the value, mark it dirty and request a rebind. Null is allowed and
     * leaves clicks and the included sections without a target.
     */
    public abstract void setAccountHandler(@Nullable ProfileActions accountHandler);
    public abstract void setProfileViewModel(@Nullable ProfileViewModel profileViewModel);

}
