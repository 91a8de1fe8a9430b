/*
 * Handles a payment request. When playback is in the foreground, it launches the payment page with
 * the payload's link. Otherwise it dispatches an ALERT_PLAY_AFTER_PAID state event carrying a text
 * message. Both branches report true; only a null payload reports false.
 */
package com.baidu.car.radio.sdk.core.processor;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.base.router.launcher.AppLauncher;
import com.baidu.car.radio.sdk.core.event.StateEvent;
import com.baidu.car.radio.sdk.core.event.StateEventBus;
import com.baidu.car.radio.sdk.core.event.StateEventType;
import com.baidu.car.radio.sdk.core.processor.base.MessageProcessor;
import com.baidu.car.radio.sdk.net.bean.processor.LaunchPayment;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;

/**
 * 唤起收费界面处理器
 */
public class LaunchPaymentProcessor extends MessageProcessor<LaunchPayment> {
    private static final String TAG = "LaunchPaymentProcessor";

    @Override
    public Class<LaunchPayment> getPayloadClass() {
        return LaunchPayment.class;
    }

    @Override
    public boolean process(Header header, LaunchPayment data) {
        Logger.info(TAG, "data=" + data);
        // The payload is logged before this check, so a missing payload still shows up in the info
        // log as well as in the error line.
        if (data == null) {
            Logger.error(TAG, "data is null, server may be is error.");
            return false;
        }
        if (PlaybackController.getInstance().isForeground()) {
            AppLauncher.getInstance().launch("launch_payment", data.getPaymentLinkUrl());
        } else {
            // In the background no page is opened; the event text tells the user the content must
            // be purchased before it can play.
            StateEventBus.getInstance().dispatch(new StateEvent(
                    StateEventType.ALERT_PLAY_AFTER_PAID, "需要付费购买后才可播放"));
        }
        return true;
    }
}
