/*
 * Registers static default header and footer factories on SmartRefreshLayout. Any such layout that
 * asks for a default then gets a SimpleRefreshHeader and a LoadMoreFooter. Because the factories
 * are stored statically, one call covers every layout that asks afterwards.
 */
package com.baidu.car.radio.view.refresh;

import android.content.Context;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;

/**
 * RefreshStyles：通用模块的列表下拉刷新、上滑加载更多
 */
public final class RefreshStyles {

    /**
     * 安装通用刷新模块的默认头部和尾部样式
     */
    public static void installDefaults() {
        // Each factory call builds a new view, so no two layouts share a header or footer
        // instance.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new SimpleRefreshHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new LoadMoreFooter(context);
            }
        });
    }
}
