/*
 * Holds the panel's views as public final fields, each set once by the constructor from the views
 * a subclass passes in, so callers can reach any view directly. The two binding variables, the
 * ProfileActions handler and the ProfileViewModel, are protected fields with abstract setters;
 * storing them and binding them to the views is left to the subclass. The whole-object property id
 * in BR is the only property id here.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.me.profile.ProfileActions;
import com.baidu.car.radio.me.profile.ProfileViewModel;
import com.baidu.car.radio.view.TagView;

/**
 * Views of the ex11 account panel of the profile screen (part_profile_account_ex11): the user row,
 * the QQ Music, Ximalaya and premium rows and the interests row. PartProfileAccountEx11BindingImpl fills them and binds
 * them to the ProfileViewModel; clicks go to the ProfileActions handler.
 */
public abstract class AccountEx11Binding extends ViewDataBinding {
    /**
     * Each view field is non-null and final: it refers to the same view for the life of the
     * binding.
     */
    @NonNull
    public final ImageView imgAvatar;
    @NonNull
    public final ImageView imgIconPremiumVip;
    @NonNull
    public final ImageView imgQqMusicBind;
    @NonNull
    public final ImageView imgXmlyBind;
    @NonNull
    public final LinearLayout layoutAutoPay;
    @NonNull
    public final LinearLayout layoutExpire;
    @NonNull
    public final View profileFirstUserDivide;
    @NonNull
    public final View viewQqMusic;
    /**
     * A ConstraintLayout Group sets the visibility of all the views it references at once, so each
     * Group field shows or hides a whole set of views of one row.
     */
    @NonNull
    public final Group groupQqMusicBound;
    @NonNull
    public final Group groupQqMusicVip;
    @NonNull
    public final View viewPremium;
    @NonNull
    public final TextView txtQqMusicOpenVip;
    @NonNull
    public final TextView txtBindQqMusic;
    @NonNull
    public final TextView txtQqMusicVipEndTime;
    @NonNull
    public final TextView txtBindXmly;
    @NonNull
    public final TextView txtBuyAppVip;
    @NonNull
    public final TextView txtBuyXmlyVip;
    @NonNull
    public final View profileUserCenter;
    @NonNull
    public final ImageView profileUserChooseLabelEdit;
    @NonNull
    public final TextView txtInterests;
    @NonNull
    public final View profileUserDivide;
    @NonNull
    public final ImageView imgUserAction;
    @NonNull
    public final TextView txtInterestsEmpty;
    @NonNull
    public final View viewInterests;
    @NonNull
    public final TagView profileUserMusicVip;
    @NonNull
    public final View viewXmly;
    @NonNull
    public final Group groupXmlyBound;
    @NonNull
    public final TextView txtXmlyVipExpire;
    @NonNull
    public final TagView profileXmlyVip;
    @NonNull
    public final Group groupXmlyVip;
    @NonNull
    public final Space space;
    @NonNull
    public final TextView txtDisplayName;
    @NonNull
    public final TextView txtDescription;
    @NonNull
    public final TextView tvLabels;

    /**
     * Nullable, and null until something stores a handler; the setter that takes one is abstract
     * here.
     */
    @Nullable
    protected ProfileActions mActionHandler;

    /**
     * Nullable binding variable for the model; the abstract setProfileViewModel is the route for
     * setting it.
     */
    @Nullable
    protected ProfileViewModel mViewModel;

    /**
     * Parameter order fixes which bindings index lands in which field; PartProfileAccountEx11BindingImpl passes its
     * mapped views in this order.
     */
    protected AccountEx11Binding(Object bindingComponent, View root, int localFieldCount
        , ImageView imgAvatar
        , ImageView imgIconPremiumVip
        , ImageView imgQqMusicBind
        , ImageView imgXmlyBind
        , LinearLayout layoutAutoPay
        , LinearLayout layoutExpire
        , View profileFirstUserDivide
        , View viewQqMusic
        , Group groupQqMusicBound
        , Group groupQqMusicVip
        , View viewPremium
        , TextView txtQqMusicOpenVip
        , TextView txtBindQqMusic
        , TextView txtQqMusicVipEndTime
        , TextView txtBindXmly
        , TextView txtBuyAppVip
        , TextView txtBuyXmlyVip
        , View profileUserCenter
        , ImageView profileUserChooseLabelEdit
        , TextView txtInterests
        , View profileUserDivide
        , ImageView imgUserAction
        , TextView txtInterestsEmpty
        , View viewInterests
        , TagView profileUserMusicVip
        , View viewXmly
        , Group groupXmlyBound
        , TextView txtXmlyVipExpire
        , TagView profileXmlyVip
        , Group groupXmlyVip
        , Space space
        , TextView txtDisplayName
        , TextView txtDescription
        , TextView tvLabels
    ) {
        // localFieldCount tells ViewDataBinding how many observable fields the binding tracks, and
        // it is fixed here.
        super(bindingComponent, root, localFieldCount);
        // The fields are assigned in parameter order, one parameter to one field; adding a view
        // means adding it to the constructor and to this list at the same place.
        this.imgAvatar = imgAvatar;
        this.imgIconPremiumVip = imgIconPremiumVip;
        this.imgQqMusicBind = imgQqMusicBind;
        this.imgXmlyBind = imgXmlyBind;
        this.layoutAutoPay = layoutAutoPay;
        this.layoutExpire = layoutExpire;
        this.profileFirstUserDivide = profileFirstUserDivide;
        this.viewQqMusic = viewQqMusic;
        this.groupQqMusicBound = groupQqMusicBound;
        this.groupQqMusicVip = groupQqMusicVip;
        this.viewPremium = viewPremium;
        this.txtQqMusicOpenVip = txtQqMusicOpenVip;
        this.txtBindQqMusic = txtBindQqMusic;
        this.txtQqMusicVipEndTime = txtQqMusicVipEndTime;
        this.txtBindXmly = txtBindXmly;
        this.txtBuyAppVip = txtBuyAppVip;
        this.txtBuyXmlyVip = txtBuyXmlyVip;
        this.profileUserCenter = profileUserCenter;
        this.profileUserChooseLabelEdit = profileUserChooseLabelEdit;
        this.txtInterests = txtInterests;
        this.profileUserDivide = profileUserDivide;
        this.imgUserAction = imgUserAction;
        this.txtInterestsEmpty = txtInterestsEmpty;
        this.viewInterests = viewInterests;
        this.profileUserMusicVip = profileUserMusicVip;
        this.viewXmly = viewXmly;
        this.groupXmlyBound = groupXmlyBound;
        this.txtXmlyVipExpire = txtXmlyVipExpire;
        this.profileXmlyVip = profileXmlyVip;
        this.groupXmlyVip = groupXmlyVip;
        this.space = space;
        this.txtDisplayName = txtDisplayName;
        this.txtDescription = txtDescription;
        this.tvLabels = tvLabels;
    }

    /**
     * Takes the same ProfileActions type as mActionHandler; null is allowed.
     */
    public abstract void setAccountHandler(@Nullable ProfileActions accountHandler);

    /**
     * Takes the same ProfileViewModel type as mViewModel; null is allowed.
     */
    public abstract void setProfileViewModel(@Nullable ProfileViewModel viewModel);
}
