// Stand-in for the Baidu IM SDK (com.baidu.android.imsdk), which no registry serves: the push
// message channel. Plain stand-in: it accepts init, logins and listeners and delivers nothing by
// itself; only a test may deliver messages (BIMManager.deliverMessages). Only the members the app
// calls are here.
package com.baidu.android.imsdk.account;

import android.content.Context;

/**
 * IM login state. No IM server answers here, so the state stays logged out.
 */
public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance(Context context) {
        return INSTANCE;
    }

    public boolean isIMLogined() {
        return false;
    }
}
