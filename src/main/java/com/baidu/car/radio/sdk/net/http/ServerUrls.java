/*
 * Chooses two base URLs once, when the class is first loaded, from the environment EnvConfig
 * reports. Later changes to that environment do not affect them.
 */
package com.baidu.car.radio.sdk.net.http;

import android.text.TextUtils;

/**
 * URL 统一管理
 */

public final class ServerUrls {
    public static final String privateFmBaseUrl = resolvePrivateFmUrl();
    public static final String xiaoduBaseUrl = resolveXiaoduUrl();

    private static String resolvePrivateFmUrl() {
        switch (EnvConfig.getInstance().getEnv()) {
            case 2:
            case 3:
                return "http://203.0.113.10";
            // In this environment a configured host takes priority; an empty or null setting falls
            // back to the same default used for every unlisted environment value.
            case 4:
                // 使用配置的主机，未配置时回退到默认地址
                String host = EnvConfig.getInstance().getIovHost();
                if (TextUtils.isEmpty(host)) {
                    host = "https://radio.service.example";
                }
                return host;
        }
        return "https://radio.service.example";
    }

    /**
     * Uses the same selection as resolvePrivateFmUrl but reads the Dumi host setting, and adds an
     * explicit port in the shared case.
     */
    private static String resolveXiaoduUrl() {
        switch (EnvConfig.getInstance().getEnv()) {
            case 2:
            case 3:
                return "http://203.0.113.10:80";
            case 4:
                // 使用配置的主机，未配置时回退到默认地址
                String host = EnvConfig.getInstance().getDumiHost();
                if (TextUtils.isEmpty(host)) {
                    host = "https://voice.service.example";
                }
                return host;
        }
        return "https://voice.service.example";
    }
}
