package com.baidu.media.manager;

import android.content.Context;
import android.content.Intent;

import com.baidu.media.service.MediaPlayService;
import com.baidu.media.util.Logger;

/**
 * Starts the older player's service.
 */
public class ServiceLauncher {
    private static final ServiceLauncher INSTANCE = new ServiceLauncher();

    public static ServiceLauncher getInstance() {
        return INSTANCE;
    }

    public void start(Context context) {
        try {
            context.startService(new Intent(context, MediaPlayService.class));
        } catch (IllegalStateException e) {
            // Background start limits: the service starts with the next foreground use.
            Logger.e("ServiceLauncher", "start: " + e);
        }
    }
}
