/*
 * Plays the newcomer guide video once from a raw resource; when it ends, the player is released
 * and hidden and the optional listener is notified.
 */
package com.baidu.car.radio.home.ai;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.base.BaseFragment;
import com.baidu.car.radio.skin.helper.SkinColorResolver;
import com.baidu.car.radio.view.VideoPlayerView;

/**
 * 新手引导
 */
public class NewerGuideFragment extends BaseFragment {

    /**
     * 引导播放结束监听器
     */
    public interface Listener {
        /**
         * 引导播放结束回调
         */
        void onFinish();
    }

    private VideoPlayerView videoPlayer;
    private NewerGuideFragment.Listener listener;

    private void initVideoPlayer(View view) {
        videoPlayer = view.findViewById(R.id.ai_newer_guide_player);
        // Repeat is off, so the clip plays once and onEnded marks the end of the guide; the raw
        // video id is passed through SkinColorResolver.resolveColor first.
        videoPlayer.setRepeat(false).playRaw(SkinColorResolver.resolveColor(videoPlayer
                .getContext(), R.raw.ai_newer_guide));
        videoPlayer.setVideoPlayListener(new VideoPlayerView.VideoPlayListenerAdapter() {
            @Override
            public void onEnded() {
                super.onEnded();
                videoPlayer.release(true);
                videoPlayer.setVisibility(View.GONE);
                // listener may be null, in which case the guide ends without notifying anyone.
                if (listener != null) {
                    listener.onFinish();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.ai_newer_guide_layout, null);
        initVideoPlayer(view);
        return view;
    }

}
