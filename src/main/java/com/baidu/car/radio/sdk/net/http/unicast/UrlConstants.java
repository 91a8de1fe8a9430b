package com.baidu.car.radio.sdk.net.http.unicast;

import com.baidu.car.radio.sdk.net.http.ServerUrls;

public class UrlConstants {

    /**
     * Copied once at class initialization, so AUTH_URL never sees later changes to
     * ServerUrls.xiaoduBaseUrl.
     */
    private static final String baseUrl = ServerUrls.xiaoduBaseUrl;

    // 用户授权地址
    public static final String AUTH_URL = String
            .format("%s/saiya/auth?botName=YOUR_BOT_ID&from=car", baseUrl);
}
