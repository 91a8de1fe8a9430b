/*
 * Holds the views of a tabbed category page: a title bar and a large load-error view from included
 * layouts, a tab strip with its container and divider, and a pager. It also declares an abstract
 * setter for the observable load state, which a concrete binding must implement and bind.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.view.CategoryTabLayout;

/**
 * 选项卡页面视图的databinding映射类
 */
public abstract class CategoryTabsBinding extends ViewDataBinding {

    /** 加载错误视图 */
    public final LoadErrorBinding loadErrorLarge;
    
    /** 标题栏 */
    public final TitleBarBinding titleBar;
    
    /** 标签页视图 */
    public final CategoryTabLayout tabLayout;
    
    /** 标签页容器布局 */
    public final FrameLayout tabContainer;
    
    public final View tabDivider;
    
    /** 选项卡数据 */
    protected androidx.databinding.ObservableField<LoadState> tabs;

    /** 选项卡页面的ViewPager2 */
    public final ViewPager2 viewPager;

    /**
     * Registers the two included bindings with setContainedBinding so that this binding becomes
     * their parent and drives their rebinds. The plain views are only stored.
     */
    protected CategoryTabsBinding(Object bindingComponent
            , View root, int localFieldCount,
            CategoryTabLayout tabLayout, FrameLayout tabContainer, View tabDivider,
            LoadErrorBinding loadErrorLarge, TitleBarBinding titleBar, ViewPager2 viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.tabLayout = tabLayout;
        this.tabContainer = tabContainer;
        this.tabDivider = tabDivider;
        this.loadErrorLarge = loadErrorLarge;
        setContainedBinding(this.loadErrorLarge);
        this.titleBar = titleBar;
        setContainedBinding(this.titleBar);
        this.viewPager = viewPager;
    }

    /**
     * 设置选项卡数据.
     * @param tabs 选项卡数据
     */
    public abstract void setTabs(androidx.databinding.ObservableField<LoadState> tabs);

}
