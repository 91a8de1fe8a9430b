/*
 * Supplies fixed passport settings and names PassQrCodeLoginActivity as the login screen. The app
 * key comes from passing a constant through CipherManager.encrypt on the first call. The result is
 * then kept in a static field, so later calls, from any instance, skip the cipher step.
 */
package com.baidu.car.radio.faceos.support;

import android.app.Activity;

import com.baidu.car.radio.faceos.ui.PassQrCodeLoginActivity;
import com.baidu.car.radio.util.CipherManager;

public class PassportParamsImpl implements PassportParams {
    private static String cachedAppKey;


    @Override
    public String getProductName() {
        return "dumedia";
    }

    @Override
    public String getClientType() {
        return "1";
    }

    @Override
    public String getAppKey() {
        synchronized (this) {
            if (cachedAppKey == null) {
                cachedAppKey = CipherManager.getInstance().encrypt("e6SEWCPiOMw1RwbAryJz/bpaFuCAFCAuifnWm0i+wG9=");
            }
            return cachedAppKey;
        }
    }

    @Override
    public Class<? extends Activity> getLoginActivity() {
        return PassQrCodeLoginActivity.class;
    }
}
