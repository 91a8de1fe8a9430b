/*
 * Strategy created by DataStatistics that, after the base init has started binding, validates the
 * injected public key and header values. Only if every check passes does it collect eight header
 * values into a map and queue it for the base class to merge and push. A failed check sets
 * invalidHeadParams and logs a banner instead. Messages with other codes are only logged.
 */
package com.baidu.xiaoduos.statistics.strategy;

import android.app.Application;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.xiaoduos.statistics.util.DeviceUtils;
import com.baidu.xiaoduos.statistics.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class OutsideStatisticStrategy extends BaseStatisticStrategy {

    private DataStatistics.HeadInjector injector;
    private DataStatistics.PubKeyInjector pubKeyInjector;

    OutsideStatisticStrategy(Application applicationContext,
                             DataStatistics.AppInfoInjector appInfoInjector,
                             DataStatistics.HeadInjector injector,
                             DataStatistics.PubKeyInjector pubKeyInjector) {
        super(applicationContext, appInfoInjector);
        this.injector = injector;
        this.pubKeyInjector = pubKeyInjector;
    }

    /**
     * Builds a fresh map on each call; imei falls back to the device value when the injector gives
     * none or "-1". Merging happens later on the connection thread via onHeadFieldChanged.
     */
    private void notifyHeadFieldChanged() {

        Map<String, String> headMap = new HashMap<>();
        String imeiString = injector.getImei();

        if (TextUtils.isEmpty(imeiString) || "-1".equals(imeiString)) {
            imeiString = DeviceUtils.getImei(getContext());
        }

        headMap.put("ak", injector.getAk());
        headMap.put("uuid", injector.getUUID());
        headMap.put("channel_id", injector.getMainlineChannelId());
        headMap.put("device_id", injector.getDeviceId());
        headMap.put("vin", injector.getVin());
        headMap.put("user_id", injector.getPassUserId());
        headMap.put("imei", imeiString);
        headMap.put("public_key_for_client", pubKeyInjector.getPubKeyAnalytics());

        LogUtils.debugWithCaller("OutsideStatisticStrategy.notifyHeadFieldChanged() -> headMap.size() = "
                + headMap.size());

        onHeadFieldChanged(headMap);

    }

    private boolean checkHeadParams() {
        // A null injector throws here, after the base init has already run.
        if (injector == null) {
            throw new IllegalArgumentException("passwordInjector==null is invalidate!");
        }

        /* 查询参数*/
        String uuid = injector.getUUID();
        String ak = injector.getAk();
        String channelId = injector.getMainlineChannelId();
        String deviceId = injector.getDeviceId();
        String vin = injector.getVin();
        String userId = injector.getPassUserId();
        final String simpleName = injector.getClass().getSimpleName();
        final String osVersion = Build.VERSION.RELEASE;

        /*检查参数是否合法*/
        boolean akCheck = checkValidLength(ak, simpleName + ".getAk()", 50);
        boolean osCheck = checkValidLength(osVersion, "Build.VERSION.RELEASE", 50);
        boolean channelIdCheck = checkValidLength(channelId, simpleName + ".getMainlineChannelId()", 20);
        boolean deviceIdCheck = checkValidLength(deviceId, simpleName + ".getDeviceId()", 50);
        boolean vinCheck = checkValidLength(vin, simpleName + ".getVin()", 64);
        boolean uuidCheck = checkValidLength(uuid, simpleName + ".getUUID()", 50);
        boolean userIdCheck = checkValidLength(userId, simpleName + ".getPassUserId()", 30);


        // The non-short-circuit & runs every check, so each invalid value gets its own log line
        // before the combined result returns.
        return akCheck & osCheck & channelIdCheck & deviceIdCheck & vinCheck & userIdCheck & uuidCheck;
    }

    /**
     * Throws for a null injector; otherwise true only when the key is non-empty.
     */
    private boolean isPublicKeyValid() {
        if (pubKeyInjector == null) {
            throw new IllegalArgumentException("passwordInjector==null is invalidate!");
        }

        final String simpleName = pubKeyInjector.getClass().getSimpleName();

        return checkNotEmpty(pubKeyInjector.getPubKeyAnalytics(), simpleName + ".getPubKeyAnalytics()");
    }

    @Override
    public void init() {
        // Base init runs first, so binding has started and events are accepted even if validation
        // below fails or throws.
        super.init();
        // The key is checked before the header values, so a missing key skips the header checks
        // entirely.
        if (!isPublicKeyValid()) {
            invalidHeadParams = true;
            logParamError("invalid public key");
            return;
        }
        if (!checkHeadParams()) {
            invalidHeadParams = true;
            logParamError("invalid head param, please check ak, channelId, deviceId, vin, uuid, userid, Build.VERSION.RELEASE");
            return;
        }

        notifyHeadFieldChanged();
    }

    @Override
    void handleSubClassMessage(Message msg) {
        LogUtils.debugWithCaller("OutsideStatisticStrategy.handleSubClassEvent() -> msg = " + msg);
    }

    @Override
    public void onConnectSuccess() {
        // headMap is created in base init before binding, so it is non-null when this callback
        // runs.
        LogUtils.debugWithCaller("onConnectSuccess() to AnalyticsService... mHeadMap.size() = " + headMap.size());
        super.onConnectSuccess();
    }
}
