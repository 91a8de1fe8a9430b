package com.baidu.car.radio.sdk.video.internal;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.net.http.EnvConfig;
import com.baidu.car.radio.sdk.net.http.HttpSigner;
import com.baidu.car.radio.sdk.net.http.ServerUrls;

/**
 * class for api host config.
 */
class ApiConfig {

    /**
     * sandbox host.
     */
    public static String sandboxHost = "https://sandbox.api.example/";

    /**
     * production host.
     */
    public static String productionHost = "https://api.example/";

    /**
     * ip host.
     */
    public static String ipHost = "http://203.0.113.82";

    /**
     * sandbox appkey.
     */
    public static String sandboxKey = "YOUR_SANDBOX_APP_KEY";

    /**
     * sandbox secret.
     */
    public static String sandboxSecret = "YOUR_SANDBOX_APP_SECRET";

    /**
     * Get host for the current environment.
     *
     * @return host.
     */
    public static String getHost() {
        int env = EnvConfig.getInstance().getEnv();
        Logger.info("ApiHost", "getHost: env: " + env);
        switch (env) {
            case 3:
                return sandboxHost;
            case 2:
                return ipHost;
            case EnvConfig.ENV_DEV:
                // The dev environment (iov.config) serves the video API on its configured IoV host.
                return ServerUrls.privateFmBaseUrl;
            case 1:
            default:
                return productionHost;
        }
    }

    /**
     * Get app key.
     *
     * @return app key.
     */
    public static String getAppKey() {
        if (!getHost().equals(sandboxHost) && !getHost().equals(ipHost)) {
            return HttpSigner.getAppKey();
        } else {
            return sandboxKey;
        }
    }

    /**
     * Get app secret.
     *
     * @return app secret.
     */
    public static String getAppSecret() {
        if (!getHost().equals(sandboxHost) && !getHost().equals(ipHost)) {
            return HttpSigner.getAppSecret();
        } else {
            return sandboxSecret;
        }
    }
}
