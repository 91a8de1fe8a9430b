package com.baidu.car.radio.sdk.base.app.playback;

/**
 * 播放器控制类
 */
public class PlaybackController {
    /**
     * With no delegate set, every call is a no-op and isPlaying returns false.
     */
    private PlaybackControl delegate;

    private static class SingletonHolder {
        private static final PlaybackController INSTANCE = new PlaybackController();
    }

    public static PlaybackController getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 设置播放器控制代理
     *
     * @param delegate 播放器控制代理
     */
    public void setGlobalTip(PlaybackControl delegate) {
        // Replacing the delegate, or clearing it with null, affects all later calls; the previous
        // delegate is not released here.
        this.delegate = delegate;
    }

    /**
     * 使用指定的播放链接发起播放
     *
     * @param url 播放链接
     */
    public void play(String url) {
        if (delegate != null) {
            delegate.play(url);
        }
    }

    /**
     * 使用指定的播放链接发起播放
     *
     * @param url      播放链接
     * @param sid      播放内容ID
     * @param eid      播放节目ID
     * @param callback 播放发起完成回调
     */
    public void showConfirmDialog(String url, String sid, String eid, PlaybackCallback callback) {
        // Without a delegate the callback is never invoked, neither onSuccess nor onError, so
        // callers waiting on it get no answer.
        if (delegate != null) {
            delegate.playWithCallback(url, sid, eid, callback);
        }
    }

    /**
     * 播放状态
     *
     * @return 如果当前正在播放，返回 true; 否则, 返回 false
     */
    public boolean isForeground() {
        if (delegate != null) {
            return delegate.isPlaying();
        }
        return false;
    }

    /**
     * 停止播放
     */
    public void stop() {
        if (delegate != null) {
            delegate.stop();
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        if (delegate != null) {
            delegate.release();
        }
    }
}
