/*
 * An abstract data-binding base that holds twenty-one final references to the radio player's
 * views. The constructor assigns each one exactly once from the argument of the same name. One
 * field, layoutProgress, is a nested binding and is registered with the base binding. A subclass
 * maps the inflated layout and passes the views in, so this class knows which view is which only
 * by argument order.
 */
package com.baidu.car.radio.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Shared view references of the radio player layout; PlayerFragmentBinding fills them. The live
 * program and its time are the two subtitle rows under the station title.
 */
public abstract class ActivityPlayRadioBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clPlayerContent;
    @NonNull
    public final com.baidu.car.radio.view.FavoriteView favoriteView;
    /**
     * The three Guidelines share one type and sit next to each other in the argument list, so a
     * swapped pair in the subclass call compiles and wires the wrong guideline.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guildLineBottom;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guildLineSeparator;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guildLineStart;
    @NonNull
    public final android.widget.ImageView ivBottomPalette;
    @NonNull
    public final android.widget.ImageView ivPlayList;
    @NonNull
    public final android.widget.ImageView ivPlayNext;
    @NonNull
    public final android.widget.ImageView ivPlayPrevious;
    @NonNull
    public final android.widget.ImageView ivTopPalette;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutControlAction;
    /**
     * Unlike the other fields, this holds an included layout's binding rather than a view, so its
     * views are reached through that binding's own fields.
     */
    @NonNull
    public final com.baidu.car.radio.databinding.SeekBarBinding layoutProgress;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout playListContainer;
    @NonNull
    public final com.baidu.car.radio.view.CategoryTabLayout2 playListTabLayout;
    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 playListViewPager;
    @NonNull
    public final com.baidu.car.radio.view.PlayView playView;
    @NonNull
    public final com.baidu.car.radio.play.PlayerCoverView playerCoverView;
    @NonNull
    public final android.view.View titleView;
    /**
     * tvLiveProgram, tvLiveTime and tvPlayItemTitle are all TextViews and take the last three
     * arguments, so a reordered subclass call still compiles but puts text in the wrong row.
     */
    @NonNull
    public final android.widget.TextView tvLiveProgram;
    @NonNull
    public final android.widget.TextView tvLiveTime;
    @NonNull
    public final android.widget.TextView tvPlayItemTitle;

    /**
     * Parameter order fixes which bindings index lands in which field; it follows the order the
     * subclass passes its mapped views in.
     */
    protected ActivityPlayRadioBinding(@Nullable java.lang.Object bindingComponent, @NonNull android.view.View root, int localFieldCount, androidx.constraintlayout.widget.ConstraintLayout clPlayerContent, com.baidu.car.radio.view.FavoriteView favoriteView, androidx.constraintlayout.widget.Guideline guildLineBottom, androidx.constraintlayout.widget.Guideline guildLineSeparator, androidx.constraintlayout.widget.Guideline guildLineStart, android.widget.ImageView ivBottomPalette, android.widget.ImageView ivPlayList, android.widget.ImageView ivPlayNext, android.widget.ImageView ivPlayPrevious, android.widget.ImageView ivTopPalette, androidx.constraintlayout.widget.ConstraintLayout layoutControlAction, com.baidu.car.radio.databinding.SeekBarBinding layoutProgress, androidx.constraintlayout.widget.ConstraintLayout playListContainer, com.baidu.car.radio.view.CategoryTabLayout2 playListTabLayout, androidx.viewpager2.widget.ViewPager2 playListViewPager, com.baidu.car.radio.view.PlayView playView, com.baidu.car.radio.play.PlayerCoverView playerCoverView, android.view.View titleView, android.widget.TextView tvLiveProgram, android.widget.TextView tvLiveTime, android.widget.TextView tvPlayItemTitle) {
        // The base constructor runs before any field is set. localFieldCount is the number of
        // observable slots the subclass will register, and this class registers none of its own.
        super(bindingComponent, root, localFieldCount);
        this.clPlayerContent = clPlayerContent;
        this.favoriteView = favoriteView;
        this.guildLineBottom = guildLineBottom;
        this.guildLineSeparator = guildLineSeparator;
        this.guildLineStart = guildLineStart;
        this.ivBottomPalette = ivBottomPalette;
        this.ivPlayList = ivPlayList;
        this.ivPlayNext = ivPlayNext;
        this.ivPlayPrevious = ivPlayPrevious;
        this.ivTopPalette = ivTopPalette;
        this.layoutControlAction = layoutControlAction;
        this.layoutProgress = layoutProgress;
        // Registers the include as a contained binding so its rebind requests go through this one.
        setContainedBinding(this.layoutProgress);
        // The fields assigned after the registration are plain views, so their order against
        // setContainedBinding does not matter.
        this.playListContainer = playListContainer;
        this.playListTabLayout = playListTabLayout;
        this.playListViewPager = playListViewPager;
        this.playView = playView;
        this.playerCoverView = playerCoverView;
        this.titleView = titleView;
        this.tvLiveProgram = tvLiveProgram;
        this.tvLiveTime = tvLiveTime;
        this.tvPlayItemTitle = tvPlayItemTitle;
    }
}
