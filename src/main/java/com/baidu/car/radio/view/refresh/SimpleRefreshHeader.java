/*
 * Pull-down refresh header for SmartRefreshLayout. Its icon turns in step with the drag, spins
 * with an animation while refreshing, and hides when the refresh finishes or the pull is
 * cancelled. When a refresh starts without a network connection, it speaks an error string through
 * TTS and playback, resets the icon and finishes the refresh at once. Every state change is
 * logged. All other callbacks are empty.
 */
package com.baidu.car.radio.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.utils.TTSUtil;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

/**
 * SimpleRefreshHeader：简单的下拉刷新样式
 */
public class SimpleRefreshHeader extends FrameLayout implements RefreshHeader {

    /**
     * Single icon used both for the drag rotation and for the refresh spin.
     */
    private final ImageView loadingIcon;

    public SimpleRefreshHeader(@NonNull Context context) {
        this(context, null);
    }

    public SimpleRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SimpleRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The four-argument FrameLayout constructor needs API level 21 or later.
        super(context, attrs, defStyleAttr, defStyleRes);

        // Inflate simple refresh header layout
        LayoutInflater.from(getContext()).inflate(R.layout.simple_refresh_header, this, true);

        loadingIcon = findViewById(R.id.img_loading1);

        // Unlike the footer, the icon starts visible so the first pull can already show it
        // turning.
        loadingIcon.setVisibility(View.VISIBLE);

        // Setup layout params: match parent width, header height
        SmartRefreshLayout.LayoutParams layoutParams = new SmartRefreshLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.srl_header_height));
        setLayoutParams(layoutParams);
    }

    /**
     * A new Animation is loaded on each call, so every refresh starts its own spin.
     */
    private Animation createLoadingAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.loading_rotate);
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        return 0;
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Every transition is logged, including those the switch below ignores.
        Logger.info("SimpleHeader", "newState " + newState);
        // States with no case here leave the icon unchanged.
        switch (newState) {
            case PullDownToRefresh:
                // Shows the icon again after a previous finish or cancel hid it.
                loadingIcon.setVisibility(View.VISIBLE);
                break;
            case Refreshing:
                // The spin starts before the network check, so when offline it is started and
                // cleared within the same call.
                Animation animation = createLoadingAnimation();
                loadingIcon.startAnimation(animation);
                // 检查网络连接
                Logger.info("SimpleHeader", "connect " + NetStateManager.getInstance().isConnected());
                if (!NetStateManager.getInstance().isConnected()) {
                    String tips = ResourceUtils.getString(R.string.net_work_error);
                    TTSUtil.play(tips);
                    // The error tip is both spoken and passed to playback, then the icon is reset
                    // before layout.finishRefresh() is called.
                    PlaybackController.getInstance().play(tips);
                    // 恢复loading静止状态
                    loadingIcon.setVisibility(View.INVISIBLE);
                    loadingIcon.clearAnimation();
                    // Ends the refresh at once when offline instead of leaving the header
                    // spinning.
                    layout.finishRefresh();
                }
                break;
            case RefreshFinish:
                // Hides the icon and stops the spin once the refresh ends.
                loadingIcon.setVisibility(View.INVISIBLE);
                loadingIcon.clearAnimation();
                break;
            case PullDownCanceled:
                // No animation has been started at this point, only a rotation set by onMoving, so
                // hiding the icon is enough.
                loadingIcon.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headHeight, int extendHeight) {
        if (isDragging) {
            // Example: percent 0.25 gives a 90 degree turn and 1.0 a full turn, and values above 1
            // go past a full circle. Only a finger drag turns the icon; movement while not
            // dragging leaves it as it is.
            loadingIcon.setRotation(360 * percent);
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    /**
     * Opening by itself (auto refresh or load) is not supported; the layout is left unchanged.
     */
    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }
}
