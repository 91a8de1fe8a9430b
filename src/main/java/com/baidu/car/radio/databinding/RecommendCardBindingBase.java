/*
 * Holds the view references of the recommend card layout; RecommendCardBinding fills them from its
 * slot array and applies the subtitle font. The class declares no bindable variable and no
 * abstract setter, so its only state is the view fields set once in the constructor.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.view.DynamicLoadView;
import com.baidu.car.radio.view.PlayView;
import com.baidu.car.radio.view.RecommendImageView;

public abstract class RecommendCardBindingBase extends ViewDataBinding {

    @NonNull
    public final PlayView btnPlay;
    @NonNull
    public final ImageView gradientHeadline;
    @NonNull
    public final ImageView imgBackground;
    @NonNull
    public final RecommendImageView imgCover;
    @NonNull
    public final ImageView imgForeground;
    /**
     * Filled from the view with id rv_music_dynamic_load, slot 8 in RecommendCardBinding.
     */
    @NonNull
    public final DynamicLoadView dynamicLoadView;
    @NonNull
    public final TextView txtSubtitle;
    @NonNull
    public final TextView txtTitle;

    

    /**
     * Each argument is stored as given; localFieldCount goes to ViewDataBinding, and
     * RecommendCardBinding passes 0.
     */
    protected RecommendCardBindingBase(Object bindingComponent, View root, int localFieldCount
        , PlayView btnPlay
        , ImageView gradientHeadline
        , ImageView imgBackground
        , RecommendImageView imgCover
        , ImageView imgForeground
        , DynamicLoadView dynamicLoadView
        , TextView txtSubtitle
        , TextView txtTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btnPlay = btnPlay;
        this.gradientHeadline = gradientHeadline;
        this.imgBackground = imgBackground;
        this.imgCover = imgCover;
        this.imgForeground = imgForeground;
        this.dynamicLoadView = dynamicLoadView;
        this.txtSubtitle = txtSubtitle;
        this.txtTitle = txtTitle;
    }

}
