// Stand-in for the Baidu passport SDK (com.baidu.sapi2), which no registry serves: a sign-in
// service. Plain stand-in: nobody is logged in and a QR code is never scanned unless a test calls
// SapiAccountService.scanQrCode / confirmQrLogin. Only the members the app calls are here.
package com.baidu.sapi2;

import com.baidu.sapi2.callback.GlobalCallback;

/**
 * Holds the passport session of this process (in memory, none at start).
 */
public class SapiAccountManager {

    private static final SapiAccountManager INSTANCE = new SapiAccountManager();
    private static volatile GlobalCallback globalCallback;

    private final SapiAccountService accountService = new SapiAccountService(this);
    private SapiConfiguration configuration;
    private SapiAccount session;

    private SapiAccountManager() {
    }

    public static SapiAccountManager getInstance() {
        return INSTANCE;
    }

    public static void setGlobalCallback(GlobalCallback callback) {
        globalCallback = callback;
    }

    public synchronized void init(SapiConfiguration configuration) {
        this.configuration = configuration;
    }

    public SapiAccountService getAccountService() {
        return accountService;
    }

    public synchronized boolean isLogin() {
        return session != null;
    }

    public synchronized SapiAccount getSession() {
        return session;
    }

    /**
     * Ends the session; the global callback hears of it only when there was one.
     */
    public void logout() {
        SapiAccount old;
        synchronized (this) {
            old = session;
            session = null;
        }
        GlobalCallback callback = globalCallback;
        if (old != null && callback != null) {
            callback.onLogoutSuccess(old);
        }
    }

    /**
     * Called by the account service when a test confirms a QR login.
     */
    void login(SapiAccount account) {
        synchronized (this) {
            session = account;
        }
        GlobalCallback callback = globalCallback;
        if (callback != null) {
            callback.onLoginStatusChange();
        }
    }
}
