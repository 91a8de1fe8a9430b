// Stand-in for the Baidu passport SDK (com.baidu.sapi2), which no registry serves: a sign-in
// service. Plain stand-in: nobody is logged in and a QR code is never scanned unless a test calls
// SapiAccountService.scanQrCode / confirmQrLogin. Only the members the app calls are here.
package com.baidu.sapi2;

import android.content.Context;

/**
 * The app's passport settings, kept as given.
 */
public class SapiConfiguration {
    private final Context context;
    private final String productLineTpl;
    private final String clientType;
    private final String appKey;
    private final boolean supportFaceLogin;
    private final boolean debug;

    private SapiConfiguration(Builder builder) {
        context = builder.context;
        productLineTpl = builder.productLineTpl;
        clientType = builder.clientType;
        appKey = builder.appKey;
        supportFaceLogin = builder.supportFaceLogin;
        debug = builder.debug;
    }

    public static class Builder {
        private final Context context;
        private String productLineTpl;
        private String clientType;
        private String appKey;
        private boolean supportFaceLogin;
        private boolean debug;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setProductLineInfo(String productLineTpl, String clientType, String appKey) {
            this.productLineTpl = productLineTpl;
            this.clientType = clientType;
            this.appKey = appKey;
            return this;
        }

        public Builder setSupportFaceLogin(boolean supportFaceLogin) {
            this.supportFaceLogin = supportFaceLogin;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public SapiConfiguration build() {
            return new SapiConfiguration(this);
        }
    }
}
