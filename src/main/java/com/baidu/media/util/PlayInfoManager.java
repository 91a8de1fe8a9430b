package com.baidu.media.util;

import android.content.Context;
import android.content.Intent;

import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.media.base.SimpleOnPlayInfoCallback;
import com.baidu.media.bean.base.MediaBean;
import com.baidu.media.player.PlayCallbackRegistry;

/**
 * Tells the player page when the item being played changes, with that item. Prepared by the page
 * before it registers, released when it goes.
 */
public class PlayInfoManager {
    /** Action of the intent handed with a change. */
    public static final String ACTION_MEDIA_INFO_CHANGED = "com.baidu.media.action.MEDIA_INFO_CHANGED";
    public static final String EXTRA_INDEX = "index";
    private static final PlayInfoManager INSTANCE = new PlayInfoManager();

    /** The item being played changed. */
    public interface PlayInfoCallback {
        void onMediaInfoChanged(Context context, Intent intent, MediaBean mediaBean);
    }

    private PlayInfoCallback callback;
    private final SimpleOnPlayInfoCallback playCallback = new SimpleOnPlayInfoCallback() {
        @Override
        public void onPlayBeanChanged(int index, MediaBean bean) {
            PlayInfoCallback target = callback;
            if (target != null && bean != null) {
                Intent intent = new Intent(ACTION_MEDIA_INFO_CHANGED).putExtra(EXTRA_INDEX, index);
                target.onMediaInfoChanged(AppContextHolder.getInstance().getContext(), intent, bean);
            }
        }
    };

    public static PlayInfoManager getInstance() {
        return INSTANCE;
    }

    public void prepare() {
        PlayCallbackRegistry.getInstance().register(playCallback);
    }

    public void register(PlayInfoCallback callback) {
        this.callback = callback;
    }

    public void release() {
        callback = null;
        PlayCallbackRegistry.getInstance().unregister(playCallback);
    }
}
