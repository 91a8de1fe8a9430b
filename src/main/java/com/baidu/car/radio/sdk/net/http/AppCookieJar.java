/*
 * Connects OkHttp's cookie hooks to a persistent CookieStore. saveFromResponse stores each
 * response cookie under the request host, and every outgoing request gets that host's unexpired
 * stored cookies plus a newly built BDUSS cookie.
 */
package com.baidu.car.radio.sdk.net.http;

import android.content.Context;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Cookie存取器，实现了OkHTTP的CookieJar接口。
 * <p>
 * Cookie序列化后持久化存储，每次请求时附带BDUSS Cookie。
 */
class AppCookieJar implements CookieJar {
    private final CookieStore cookieStore;

    public AppCookieJar(Context context) {
        cookieStore = new CookieStore(context);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = cookieStore.getCookiesForUrl(url);
        // This adds to the list the store returns, which getCookiesForUrl builds fresh on each
        // call, so the store's cache is untouched. The BDUSS value is read again from
        // ParamRegistry on every request.
        cookies.add(createBdussCookie());
        return cookies;
    }

    public static Cookie createBdussCookie() {
        String bduss = ParamRegistry.getParamValue("BDUSS");
        if (bduss == null) {
            bduss = "";
        }
        Cookie bdussCookie = new Cookie.Builder()
                .domain("service.example")
                .path("/")
                .name("BDUSS")
                .value(bduss)
                .httpOnly()
                .secure()
                .build();
        return bdussCookie;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        if (cookies != null && cookies.size() > 0) {
            for (Cookie item : cookies) {
                cookieStore.saveCookie(url, item);
            }
        }
    }
}
