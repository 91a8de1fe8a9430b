/*
 * Describes the settings the account login layer reads: identifiers, an app key and the activity
 * that performs login.
 */
package com.baidu.car.radio.faceos.support;

import android.app.Activity;

public interface PassportParams {

    String getProductName();

    String getClientType();

    String getAppKey();

    Class<? extends Activity> getLoginActivity();
}
