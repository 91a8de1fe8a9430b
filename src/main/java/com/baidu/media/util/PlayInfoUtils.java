package com.baidu.media.util;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.playback.PlayCallback;
import com.baidu.media.player.PlayCallbackRegistry;

/**
 * Ties a play callback to a page's lifecycle: it follows the player from now until the page is
 * destroyed.
 */
public final class PlayInfoUtils {
    private PlayInfoUtils() {
    }

    public static void observePlayInfo(LifecycleOwner owner, final PlayCallback callback) {
        PlayCallbackRegistry.getInstance().register(callback);
        owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(@NonNull LifecycleOwner source) {
                PlayCallbackRegistry.getInstance().unregister(callback);
                source.getLifecycle().removeObserver(this);
            }
        });
    }
}
