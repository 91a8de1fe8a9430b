/*
 * Declares an abstract data-binding base that holds final references to the views of a music
 * player layout, including image buttons, text labels, guidelines, a tab layout with a pager, and
 * a nested progress binding. Its only behavior is the constructor, which hands the root view and
 * counts to ViewDataBinding and then copies each passed view into its matching field. The nested
 * seek-bar binding is also registered with the parent. Subclasses locate the views and must pass
 * them in the constructor's parameter order.
 */
package com.baidu.car.radio.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Shared view references of the music player layout; PlayerFlexBinding fills them. The palette
 * images, the play-list pager and the progress include are read by MusicPlayActivity.
 */
public abstract class PlayMusicBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Every field below is final and set once in the constructor, so a binding instance keeps the
     * same view objects for its whole life. The NonNull marks are annotations only; the
     * constructor stores whatever it is given without checking.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clPlayerContent;
    @NonNull
    public final com.baidu.car.radio.view.FavoriteView favoriteView;
    @NonNull
    public final androidx.fragment.app.FragmentContainerView fragmentContainerView;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guildLineBottom;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guildLineSeparator;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guildLineStart;
    @NonNull
    public final android.widget.ImageView ivPalette;
    @NonNull
    public final android.widget.ImageView ivPlayList;
    @NonNull
    public final android.widget.ImageView ivPlayMode;
    @NonNull
    public final android.widget.ImageView ivPlayNext;
    @NonNull
    public final android.widget.ImageView ivPlayPrevious;
    @NonNull
    public final android.widget.ImageView ivBgPalette;
    @NonNull
    public final com.google.android.flexbox.FlexboxLayout layoutControlAction;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout playListContainer;
    @NonNull
    public final com.baidu.car.radio.view.CategoryTabLayout2 tabLayout;
    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 viewPager;
    @NonNull
    public final com.baidu.car.radio.view.PlayView playView;
    @NonNull
    public final com.baidu.car.radio.play.PlayerCoverView coverView;
    /**
     * Unlike the other fields, this is a nested SeekBarBinding, not a View, so its views are
     * reached through that binding's own fields.
     */
    @NonNull
    public final com.baidu.car.radio.databinding.SeekBarBinding layoutProgress;
    /**
     * Typed as a plain View, so callers get only generic View operations here unless they cast.
     */
    @NonNull
    public final android.view.View titleView;
    @NonNull
    public final android.widget.TextView tvSubtitle;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.TextView tvQuality;
    /**
     * Despite the tv prefix, this is a ConstraintLayout container, while tvQuality above is the
     * TextView itself.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout tvQualityParent;
    /**
     * A TagView rather than a TextView, so text-style calls depend on what TagView exposes.
     */
    @NonNull
    public final com.baidu.car.radio.view.TagView tvVipTag;

    /**
     * Parameter order fixes which bindings index lands in which field; it follows the order the
     * subclass passes its mapped views in.
     */
    protected PlayMusicBinding(@Nullable java.lang.Object bindingComponent, @NonNull android.view.View root, int localFieldCount, androidx.constraintlayout.widget.ConstraintLayout clPlayerContent, com.baidu.car.radio.view.FavoriteView favoriteView, androidx.fragment.app.FragmentContainerView fragmentContainerView, androidx.constraintlayout.widget.Guideline guildLineBottom, androidx.constraintlayout.widget.Guideline guildLineSeparator, androidx.constraintlayout.widget.Guideline guildLineStart, android.widget.ImageView ivPalette, android.widget.ImageView ivPlayList, android.widget.ImageView ivPlayMode, android.widget.ImageView ivPlayNext, android.widget.ImageView ivPlayPrevious, android.widget.ImageView ivBgPalette, com.google.android.flexbox.FlexboxLayout layoutControlAction, androidx.constraintlayout.widget.ConstraintLayout playListContainer, com.baidu.car.radio.view.CategoryTabLayout2 tabLayout, androidx.viewpager2.widget.ViewPager2 viewPager, com.baidu.car.radio.view.PlayView playView, com.baidu.car.radio.play.PlayerCoverView coverView, com.baidu.car.radio.databinding.SeekBarBinding layoutProgress, android.view.View titleView, android.widget.TextView tvSubtitle, android.widget.TextView tvTitle, android.widget.TextView tvQuality, androidx.constraintlayout.widget.ConstraintLayout tvQualityParent, com.baidu.car.radio.view.TagView tvVipTag) {
        // The base class is built first with the root and localFieldCount, which ViewDataBinding
        // uses to size its tracking of observed variables. The view fields are assigned only after
        // this call returns.
        super(bindingComponent, root, localFieldCount);
        this.clPlayerContent = clPlayerContent;
        this.favoriteView = favoriteView;
        this.fragmentContainerView = fragmentContainerView;
        this.guildLineBottom = guildLineBottom;
        this.guildLineSeparator = guildLineSeparator;
        this.guildLineStart = guildLineStart;
        this.ivPalette = ivPalette;
        this.ivPlayList = ivPlayList;
        this.ivPlayMode = ivPlayMode;
        this.ivPlayNext = ivPlayNext;
        this.ivPlayPrevious = ivPlayPrevious;
        this.ivBgPalette = ivBgPalette;
        this.layoutControlAction = layoutControlAction;
        this.playListContainer = playListContainer;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.playView = playView;
        this.coverView = coverView;
        // This assignment has to come before the registration below, since that call reads the
        // field and would otherwise receive null.
        this.layoutProgress = layoutProgress;
        // Registers the include as a contained binding so its rebind requests go through this one.
        setContainedBinding(this.layoutProgress);
        this.titleView = titleView;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
        this.tvQuality = tvQuality;
        this.tvQualityParent = tvQualityParent;
        // Assignment order after the super call does not matter except for layoutProgress; each
        // field takes the parameter of the same name.
        this.tvVipTag = tvVipTag;
    }
}
