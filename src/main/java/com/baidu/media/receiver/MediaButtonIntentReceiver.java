/*
 * Handles hardware media-button broadcasts in two ways. The received intent, with its KeyEvent
 * extra, is redirected to MediaPlayService and started there. Key-down events are then also mapped
 * straight onto PlayPositionManager transport calls. Key-up events and non-media-button actions
 * reach no player call.
 */
package com.baidu.media.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.baidu.media.player.PlayPositionManager;
import com.baidu.media.util.Logger;
import com.baidu.media.service.MediaPlayService;

public class MediaButtonIntentReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.debug("MediaButton onReceive action:" + action);
        if (Intent.ACTION_MEDIA_BUTTON.equals(action)) {
            KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            int keyCode = event.getKeyCode();
            int keyAction = event.getAction();
            long downTime = event.getEventTime();
            Logger.info("keyCode:" + keyCode + ",keyAction:"
                    + keyAction + ",eventTime:" + downTime);
            // 由service处理这些事件
            intent.setComponent(
                    new ComponentName(context,
                            MediaPlayService.class));
            // setComponent turned the received broadcast intent into an explicit service intent,
            // so the service gets the same action and key event extra.
            context.startService(intent);
            // Only ACTION_DOWN acts, so a press-and-release pair triggers one transport call
            // rather than two.
            if (keyAction == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    // Headset hook and play/pause share one toggle: pause when PlayPositionManager
                    // reports playing, otherwise play.
                    case KeyEvent.KEYCODE_HEADSETHOOK:
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        if (PlayPositionManager.getInstance().isPlaying()) {
                            PlayPositionManager.getInstance().pause();
                        } else {
                            PlayPositionManager.getInstance().play();
                        }
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PLAY:
                        PlayPositionManager.getInstance().play();
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PAUSE:
                        PlayPositionManager.getInstance().pause();
                        break;
                    case KeyEvent.KEYCODE_MEDIA_STOP:
                        PlayPositionManager.getInstance().stop();
                        break;
                    case KeyEvent.KEYCODE_MEDIA_NEXT:
                        PlayPositionManager.getInstance().next();
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                        PlayPositionManager.getInstance().previous();
                        break;

                    // Other key codes are still forwarded to the service above but get no direct
                    // handling here.
                    default:
                        break;
                }
            }
        }
    }

}
