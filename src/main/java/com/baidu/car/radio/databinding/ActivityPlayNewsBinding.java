/*
 * Holds final, typed references to the views of a play screen layout, so callers reach each view
 * as a field instead of looking it up by id. A concrete subclass such as PlayerTimeBinding maps
 * the inflated view tree into an array and passes each element to the protected constructor, which
 * stores it once. Nothing here binds data. The progress control is a nested binding of its own, so
 * the constructor registers it with this one to tie its rebinding to the parent.
 */
package com.baidu.car.radio.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ActivityPlayNewsBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clContent;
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
    /**
     * This field holds a nested binding rather than a view, with its own pending-binding state;
     * PlayerTimeBinding forwards invalidation, pending checks and execution to it.
     */
    @NonNull
    public final com.baidu.car.radio.databinding.SeekBarBinding playerProgressControl;
    @NonNull
    public final android.view.View titleView;
    @NonNull
    public final android.widget.TextView tvPlayItemSubtitle;
    @NonNull
    public final android.widget.TextView tvPlayItemTime;
    @NonNull
    public final android.widget.TextView tvPlayItemTitle;

    /**
     * Parameters follow the alphabetical order of the fields, and a subclass must pass views in
     * exactly this order. Neighbouring parameters share types (three Guidelines, five ImageViews,
     * three TextViews), so a swap still compiles but wires the wrong view to a field.
     * localFieldCount goes straight to the base class and sizes its table of observed local
     * fields.
     */
    protected ActivityPlayNewsBinding(@Nullable java.lang.Object bindingComponent, @NonNull android.view.View root, int localFieldCount, androidx.constraintlayout.widget.ConstraintLayout clContent, androidx.constraintlayout.widget.Guideline guildLineBottom, androidx.constraintlayout.widget.Guideline guildLineSeparator, androidx.constraintlayout.widget.Guideline guildLineStart, android.widget.ImageView ivBottomPalette, android.widget.ImageView ivPlayList, android.widget.ImageView ivPlayNext, android.widget.ImageView ivPlayPrevious, android.widget.ImageView ivTopPalette, androidx.constraintlayout.widget.ConstraintLayout layoutControlAction, androidx.constraintlayout.widget.ConstraintLayout playListContainer, com.baidu.car.radio.view.CategoryTabLayout2 playListTabLayout, androidx.viewpager2.widget.ViewPager2 playListViewPager, com.baidu.car.radio.view.PlayView playView, com.baidu.car.radio.play.PlayerCoverView playerCoverView, com.baidu.car.radio.databinding.SeekBarBinding playerProgressControl, android.view.View titleView, android.widget.TextView tvPlayItemSubtitle, android.widget.TextView tvPlayItemTime, android.widget.TextView tvPlayItemTitle) {
        super(bindingComponent, root, localFieldCount);
        this.clContent = clContent;
        this.guildLineBottom = guildLineBottom;
        this.guildLineSeparator = guildLineSeparator;
        this.guildLineStart = guildLineStart;
        this.ivBottomPalette = ivBottomPalette;
        this.ivPlayList = ivPlayList;
        this.ivPlayNext = ivPlayNext;
        this.ivPlayPrevious = ivPlayPrevious;
        this.ivTopPalette = ivTopPalette;
        this.layoutControlAction = layoutControlAction;
        this.playListContainer = playListContainer;
        this.playListTabLayout = playListTabLayout;
        this.playListViewPager = playListViewPager;
        this.playView = playView;
        this.playerCoverView = playerCoverView;
        this.playerProgressControl = playerProgressControl;
        // Registers the nested binding as contained by this one, so its rebind requests are
        // forwarded here. It reads the field, so it must come after the assignment above.
        setContainedBinding(this.playerProgressControl);
        this.titleView = titleView;
        this.tvPlayItemSubtitle = tvPlayItemSubtitle;
        this.tvPlayItemTime = tvPlayItemTime;
        this.tvPlayItemTitle = tvPlayItemTitle;
    }
}
