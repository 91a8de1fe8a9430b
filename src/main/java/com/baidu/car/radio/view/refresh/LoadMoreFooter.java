/*
 * Footer view for SmartRefreshLayout load-more. It spins an icon while loading and, once the
 * layout reports no more data, shows a text instead. When loading starts without a network
 * connection, it speaks an error string through TTS and playback, resets the icon and ends
 * load-more at once. Only state changes and no-more-data toggles do anything; most other callbacks
 * are empty. The noMoreData flag set by setNoMoreData gates onStateChanged, so after the last page
 * the footer stops reacting to states.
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
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.sdk.core.utils.TTSUtil;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

/**
 * LoadMoreFooter：简单的上滑加载样式
 */
public class LoadMoreFooter extends FrameLayout implements RefreshFooter {

    private final TextView noMoreText;
    private final ImageView loadingIcon;
    /**
     * Last value passed to setNoMoreData; while it is true, every state change is ignored.
     */
    private boolean noMoreData;

    public LoadMoreFooter(@NonNull Context context) {
        // Each shorter constructor chains down to the four-argument one, which does all the setup.
        this(context, null);
    }

    public LoadMoreFooter(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreFooter(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public LoadMoreFooter(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The four-argument FrameLayout constructor needs API level 21 or later.
        super(context, attrs, defStyleAttr, defStyleRes);

        // Inflate simple load more footer layout
        LayoutInflater.from(context).inflate(R.layout.simple_loadmore_footer, this, true);

        // Setup layout params: match parent width, footer height
        SmartRefreshLayout.LayoutParams layoutParams = new SmartRefreshLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.srl_footer_height));
        // The height comes from the srl_footer_height dimension, wrapped in SmartRefreshLayout's
        // own LayoutParams type for the layout that hosts the footer.
        setLayoutParams(layoutParams);

        loadingIcon = findViewById(R.id.img_loading1);
        noMoreText = findViewById(R.id.txt_no_more);
        // Only the text starts hidden; the icon keeps the visibility given in the layout file
        // until a state change sets it.
        noMoreText.setVisibility(View.INVISIBLE);
    }


    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Acting only on a change means repeated calls with the same value leave the views alone;
        // the method returns true either way.
        if (noMoreData != this.noMoreData) {
            this.noMoreData = noMoreData;
            if (noMoreData) {
                noMoreText.setVisibility(View.VISIBLE);
                // Clearing before hiding stops a spin that may still be running from a load.
                loadingIcon.clearAnimation();
                loadingIcon.setVisibility(View.INVISIBLE);
            } else {
                // Only the text is hidden here; the icon stays invisible until the next Loading
                // state shows it.
                noMoreText.setVisibility(View.INVISIBLE);
            }
        }
        return true;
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
        if (noMoreData) {
            // 已抵达最后，状态不会再有变化
            return;
        }
        switch (newState) {
            case Loading:
                // 检查网络连接
                if (!NetStateManager.getInstance().isConnected()) {
                    String tips = ResourceUtils.getString(R.string.net_work_error);
                    // The same error string is both spoken through TTSUtil and handed to
                    // PlaybackController.
                    TTSUtil.play(tips);
                    PlaybackController.getInstance().play(tips);
                    // 恢复loading静止状态
                    loadingIcon.setVisibility(View.INVISIBLE);
                    loadingIcon.clearAnimation();
                    // Ends load-more at once so the footer does not remain in its loading state
                    // while offline.
                    layout.finishLoadMore();
                } else {
                    loadingIcon.setVisibility(View.VISIBLE);
                    // A fresh rotation animation is loaded on each Loading state.
                    Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.loading_rotate);
                    loadingIcon.startAnimation(animation);
                }
                break;
            case LoadFinish:
                // Finishing or cancelling stops the spin but leaves the icon visible.
                loadingIcon.clearAnimation();
                break;
            case PullUpCanceled:
                loadingIcon.clearAnimation();
                break;
            default:
                break;
        }
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {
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
