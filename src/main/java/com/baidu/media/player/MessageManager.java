package com.baidu.media.player;

import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.media.util.ToastUtils;

/**
 * Messages of the older player to the user, shown over whatever page is in front.
 */
public class MessageManager {
    private static final MessageManager INSTANCE = new MessageManager();

    /** Shows short messages. */
    public interface Toaster {
        void show(String message);
    }

    private final Toaster toaster = new Toaster() {
        @Override
        public void show(String message) {
            ToastUtils.show(AppContextHolder.getInstance().getContext(), message);
        }
    };

    public static MessageManager getInstance() {
        return INSTANCE;
    }

    public Toaster getToaster() {
        return toaster;
    }
}
