/*
 * Implements FaceOsClient by forwarding account calls to the FaceOsAccountManager singleton and
 * launching the configured login activity. init must run first, since it hands the listener to the
 * account manager and saves the context that openLoginPage starts from.
 */
package com.baidu.car.radio.faceos;

import android.content.Context;
import android.content.Intent;

import com.baidu.car.radio.faceos.support.FaceOsServices;
import com.baidu.car.radio.faceos.support.PassportParams;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.faceos.api.FaceOsAccountListener;
import com.baidu.car.radio.sdk.faceos.api.FaceOsClient;

public class FaceOsApiImpl implements FaceOsClient {

    private Context context;

    @Override
    public void init(Context context, FaceOsAccountListener listener) {
        this.context = context;
        FaceOsAccountManager.getInstance().setup(context, listener);
    }

    @Override
    public void loadAccount() {
        FaceOsAccountManager.getInstance().notifyCurrentSession();
    }

    @Override
    public void logoutAccount() {
        FaceOsAccountManager.getInstance().logout();
    }

    @Override
    public void openLoginPage() {
        PassportParams passportParams =
                FaceOsServices.getPassportParams();
        Class<?> activityClass =
                passportParams == null ? null : passportParams.getLoginActivity();
        // Without PassportParams or a login activity class, the call only logs.
        if (activityClass == null) {
            Logger.error("FaceOsApiImpl", "you must provide an Activity Implementation");
            return;
        }
        Intent intent = new Intent(context, activityClass);
        // Starting an activity from a context that may not be an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void openPayPage(String appId, String appSecret, String thirdPartOrderNum, String productName) {
        // Forwards as a single payment with autoRenew false.
        openRenewPayPage(appId, appSecret, thirdPartOrderNum, productName, false);
    }

    @Override
    public void openRenewPayPage(String appId, String appSecret, String thirdPartOrderNum, String productName, boolean autoRenew) {

    }

}
