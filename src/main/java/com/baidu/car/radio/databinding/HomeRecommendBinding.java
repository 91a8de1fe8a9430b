/*
 * Abstract base for a recommend screen binding: it holds an empty view, a recycler view, a refresh
 * layout, an included title bar binding and an AudioRecommendViewModel variable set through
 * setRecommend.
 */
package com.baidu.car.radio.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.audio.home.recommend.AudioRecommendViewModel;
import com.baidu.car.radio.view.InnerRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class HomeRecommendBinding extends ViewDataBinding {

    protected AudioRecommendViewModel mRecommend;

    public final View emptyView;

    public final InnerRecyclerView recyclerView;

    public final SmartRefreshLayout refreshLayout;

    public final TitleBarBinding toolbarLayout;

    protected HomeRecommendBinding(Object bindingComponent, View root, int localFieldCount
        , View emptyView
        , InnerRecyclerView recyclerView
        , SmartRefreshLayout refreshLayout
        , TitleBarBinding toolbarLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.toolbarLayout = toolbarLayout;
        // Links the included title bar binding to this one, so a rebind here also runs the title
        // bar's pending bindings.
        setContainedBinding(this.toolbarLayout);
    }

    public abstract void setRecommend(AudioRecommendViewModel recommend);

}
