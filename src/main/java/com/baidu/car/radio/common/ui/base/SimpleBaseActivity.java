/*
 * Base activity that passes every getResources call through DensityAdapter and adapts density
 * again after a configuration change. On creation it initializes ActivityHelper and logs the
 * adapted density values. On each resume it calls FaceOSLoginChecker.requireLogin unless
 * isFaceOsEnabled returns false. After every setContentView overload, it replaces the top padding
 * of the content root with the status bar height, unless isPaddingHandled returns true.
 */
package com.baidu.car.radio.common.ui.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.baidu.car.radio.common.ui.utils.ActivityHelper;
import com.baidu.car.radio.common.ui.utils.ScreenUtils;
import com.baidu.car.radio.faceos.FaceOSLoginChecker;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.util.DensityAdapter;

public class SimpleBaseActivity extends FragmentActivity {

    protected Context context;

    /**
     * 是否消化了 topPadding 属性. <br>
     * Note: 一旦覆盖此方法，请确保正确地处理了 topPadding
     *
     * @return if top padding is handled
     */
    protected boolean isPaddingHandled() {
        return false;
    }

    /**
     * 是否在界面可见(Resume)时触发faceos登录检查
     *
     * @return boolean if faceOs is enabled
     */
    protected boolean isFaceOsEnabled() {
        return true;
    }

    /**
     * @return 适配后的resource
     */
    @Override
    public Resources getResources() {
        // Because every call goes through the adapter, the density values logged in onCreate come
        // from the adapted resources.
        return DensityAdapter.adaptResources(super.getResources());
    }

    /**
     * 配置变化时重新适配 density
     *
     * @param newConfig 新配置
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This runs after super so the new configuration is already applied when density is
        // adapted again.
        DensityAdapter.adaptDensity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // 初始化 activity 辅助类
        ActivityHelper.init(this);
        float density = getResources().getDisplayMetrics().density;
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        Logger.info("SimpleBaseActivity", "SimpleBase density >> " + density);
        Logger.info("SimpleBaseActivity", "SimpleBase scaleDensity >> " + scaledDensity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not only the first one.
        if (isFaceOsEnabled()) {
            FaceOSLoginChecker.getInstance()
                    .requireLogin();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Padding is applied after super, so the new layout is already a child of the
        // android.R.id.content frame.
        applyTopPadding();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        applyTopPadding();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        applyTopPadding();
    }

    private void applyTopPadding() {
        if (!isPaddingHandled()) {
            // 将 contentView 的 topPadding 设为状态栏高度
            View contentView = null;
            // The android.R.id.content frame holds the content that was set, and its first child
            // is taken as the layout root.
            View view = getWindow().getDecorView().findViewById(android.R.id.content);
            if (view instanceof ViewGroup) {
                ViewGroup content = (ViewGroup) view;
                if (content.getChildCount() > 0) {
                    contentView = content.getChildAt(0);
                }
            }
            // If there is no child yet, the method only logs a warning and returns; it does not
            // retry later.
            if (contentView == null) {
                Logger.warn("SimpleBaseActivity", "contentView not yet set");
                return;
            }
            int left = contentView.getPaddingLeft();
            int right = contentView.getPaddingRight();
            int bottom = contentView.getPaddingBottom();
            // The top padding is replaced, not added to, so the layout's own top padding is lost,
            // and repeated setContentView calls give the same value each time.
            contentView.setPadding(left, ScreenUtils.getStatusBarHeight(this), right, bottom);
        }
    }
}
