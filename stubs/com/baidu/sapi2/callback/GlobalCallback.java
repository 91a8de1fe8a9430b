// Stand-in for the Baidu passport SDK (com.baidu.sapi2), which no registry serves: a sign-in
// service. Plain stand-in: nobody is logged in and a QR code is never scanned unless a test calls
// SapiAccountService.scanQrCode / confirmQrLogin. Only the members the app calls are here.
package com.baidu.sapi2.callback;

import com.baidu.sapi2.SapiAccount;

/**
 * Session events, set once through SapiAccountManager.setGlobalCallback.
 */
public interface GlobalCallback {
    void onLoginStatusChange();

    void onLogoutSuccess(SapiAccount sapiAccount);

    void onNeedInitPassSdk();
}
