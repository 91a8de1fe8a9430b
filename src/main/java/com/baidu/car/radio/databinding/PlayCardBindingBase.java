/*
 * Holds the view references of the play card layout and the loadState variable it binds.
 * PlayListBinding extends it: it pulls the views out of its slot array, passes them to this
 * constructor, and implements setLoadState() to react to state changes.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.view.InnerRecyclerView;
import com.baidu.car.radio.view.PlayView;
import com.baidu.car.radio.view.RecommendImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class PlayCardBindingBase extends ViewDataBinding {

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
    @NonNull
    public final TextOnlyBinding layoutLoadError;
    @NonNull
    public final View layoutLoading;
    @NonNull
    public final InnerRecyclerView recyclerView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final TextView tvDescription;
    @NonNull
    public final TextView txtTitle;

    /**
     * Read by the subclass in executeBindings(); while it is null, PlayListBinding leaves all
     * three state views invisible.
     */
    @Bindable
    protected ObservableField<LoadState> mLoadState;

    /**
     * localFieldCount is the number of observable slots the subclass registers; PlayListBinding
     * passes 2.
     */
    protected PlayCardBindingBase(Object bindingComponent, View root, int localFieldCount
        , PlayView btnPlay
        , ImageView gradientHeadline
        , ImageView imgBackground
        , RecommendImageView imgCover
        , ImageView imgForeground
        , TextOnlyBinding layoutLoadError
        , View layoutLoading
        , InnerRecyclerView recyclerView
        , SmartRefreshLayout refreshLayout
        , TextView tvDescription
        , TextView txtTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btnPlay = btnPlay;
        this.gradientHeadline = gradientHeadline;
        this.imgBackground = imgBackground;
        this.imgCover = imgCover;
        this.imgForeground = imgForeground;
        this.layoutLoadError = layoutLoadError;
        // Marks the included binding as contained by this one, so PlayListBinding can run it with
        // executeBindingsOn() inside its own pass.
        setContainedBinding(this.layoutLoadError);
        this.layoutLoading = layoutLoading;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.tvDescription = tvDescription;
        this.txtTitle = txtTitle;
    }

    /**
     * PlayListBinding's version stores the field, registers it in slot 1 for change callbacks and
     * requests a rebind.
     */
    public abstract void setLoadState(@Nullable ObservableField<LoadState> loadState);
}
