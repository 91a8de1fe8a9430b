/*
 * Declares the views of the VIP album page: included title bar and large load-error bindings, a
 * loading view, a refresh layout and a recycler view. It also holds a protected view model field
 * and an abstract setter, which a concrete binding implements.
 */
package com.baidu.car.radio.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.audio.albumlist.vip.AudioVipZoneViewModel;
import com.baidu.car.radio.view.InnerRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 用于绘制VIP专区页面视图的databinding映射类
 */
public abstract class VipAreaBaseBinding extends ViewDataBinding {

    /** 全屏加载错误视图 */
    public final LoadErrorBinding loadErrorLarge;
    
    /** 视图加载中显示视图 */
    public final View loadingLayout;
    
    /** 专辑列表 */
    public final InnerRecyclerView recyclerView;
    
    /** 上拉，下拉刷新用控件 */
    public final SmartRefreshLayout refreshLayout;
    
    /** 标题栏 */
    public final TitleBarBinding titleBar;

    /** VIP专区ViewModel */
    protected AudioVipZoneViewModel vipViewModel;

    /**
     * Registers both included bindings with setContainedBinding so this binding is their parent
     * and drives their rebinds. The plain views are only stored.
     */
    protected VipAreaBaseBinding(Object bindingComponent, View root, int localFieldCount
            , LoadErrorBinding loadErrorLarge, View loadingLayout
            , InnerRecyclerView recyclerView, SmartRefreshLayout refreshLayout
            , TitleBarBinding titleBar) {
        super(bindingComponent, root, localFieldCount);
        this.loadErrorLarge = loadErrorLarge;
        setContainedBinding(this.loadErrorLarge);
        this.loadingLayout = loadingLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.titleBar = titleBar;
        setContainedBinding(this.titleBar);
    }

    /**
     * 设置VIP专区ViewModel.
     * @param vipViewModel VIP专区ViewModel
     */
    public abstract void setViewModel(AudioVipZoneViewModel vipViewModel);
}
