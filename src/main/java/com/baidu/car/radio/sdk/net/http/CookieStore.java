/*
 * Keeps cookies in memory per host and mirrors them into private SharedPreferences so they survive
 * restarts. The preferences hold two kinds of entry: a host key whose value is a comma-joined list
 * of cookie keys in name@domain form, and one entry per cookie key holding the hex of a
 * Java-serialized SerializableCookie. The constructor rebuilds the map from these entries,
 * saveCookie updates both the map and the preferences, and getCookiesForUrl leaves out cookies
 * that have expired.
 */
package com.baidu.car.radio.sdk.net.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.car.radio.sdk.base.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

class CookieStore {
    private static final String TAG = "CookieStore";

    /*
     * 根据域名缓存好的Cookie容器
     */
    private final Map<String, ConcurrentHashMap<String, Cookie>> cookiesByDomain = new HashMap<>();
    /*
     * Cookie持久化存放器
     */
    private final SharedPreferences prefs;

    CookieStore(Context context) {
        prefs = context.getSharedPreferences("car.radio.sdk.cookies", Context.MODE_PRIVATE);
        // 初始化的时候，全量加载所有Cookie
        Map<String, ?> allCookies = prefs.getAll();
        for (Map.Entry<String, ?> entry : allCookies.entrySet()) {
            // Every preference entry is split as if it were a host list, including the per-cookie
            // hex entries. A hex value gives a single token, and getString returns null for it
            // unless some key equals it, so such entries are skipped.
            String[] cookies = TextUtils.split((String) entry.getValue(), ",");
            for (String name : cookies) {
                String encodedCookie = prefs.getString(name, null);
                if (encodedCookie != null) {
                    Cookie decodedCookie = deserializeCookie(encodedCookie);
                    if (decodedCookie != null) {
                        if (!cookiesByDomain.containsKey(entry.getKey())) {
                            cookiesByDomain.put(entry.getKey(), new ConcurrentHashMap<>());
                        }
                        cookiesByDomain.get(entry.getKey()).put(name, decodedCookie);
                    }
                }
            }
        }
    }

    protected String serializeCookie(SerializableCookie cookie) {
        if (cookie == null) {
            return null;
        }

        byte[] bytes = null;
        try (ByteArrayOutputStream os = new ByteArrayOutputStream();
             ObjectOutputStream ous = new ObjectOutputStream(os)) {
            ous.writeObject(cookie);
            bytes = os.toByteArray();
        } catch (IOException e) {
            Logger.error(TAG, e);
        }
        if (bytes != null) {
            return bytesToHex(bytes);
        }
        return null;
    }

    /**
     * Combines name and domain, so a cookie named sid for domain x is stored as sid@x. Same-named
     * cookies from different domains under one host therefore do not overwrite each other.
     */
    protected String cookieKey(Cookie cookie) {
        return cookie.name() + "@" + cookie.domain();
    }

    protected String bytesToHex(byte[] bytes) {
        final StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte value : bytes) {
            // Masking with 0xff maps a negative byte into 0 to 255, so -1 becomes ff, and the
            // padding zero turns 10 into 0a. Every byte thus yields two characters that hexToBytes
            // can pair back up.
            int intVal = value & 0xff;
            if (intVal < 0x10) {
                builder.append('0');
            }
            builder.append(Integer.toHexString(intVal));
        }
        return builder.toString().toUpperCase(Locale.US);
    }

    public synchronized List<Cookie> getCookiesForUrl(HttpUrl url) {
        final List<Cookie> cookies = new ArrayList<>();
        if (cookiesByDomain.containsKey(url.host())) {
            for (Cookie cookie : cookiesByDomain.get(url.host()).values()) {
                // Cookies loaded at startup or saved earlier may have expired since; they are
                // skipped here but stay in the map and in the preferences.
                if (cookie.expiresAt() > System.currentTimeMillis()) {
                    cookies.add(cookie);
                }
            }
        }
        return cookies;
    }

    protected Cookie deserializeCookie(String encodedCookie) {
        byte[] bytes = hexToBytes(encodedCookie);
        Cookie decodedCookie = null;

        try (ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
             ObjectInputStream ois = new ObjectInputStream(bais)) {
            decodedCookie = ((SerializableCookie) ois.readObject()).getCookies();
        } catch (IOException | ClassNotFoundException e) {
            Logger.error(TAG, e);
        }

        return decodedCookie;
    }

    synchronized void saveCookie(HttpUrl url, Cookie cookie) {
        String name = cookieKey(cookie);
        // 未过期的则缓存保存
        if (cookie.expiresAt() > System.currentTimeMillis()) {
            if (!cookiesByDomain.containsKey(url.host())) {
                cookiesByDomain.put(url.host(), new ConcurrentHashMap<>());
            }
            cookiesByDomain.get(url.host()).put(name, cookie);
        } else if (cookiesByDomain.containsKey(url.host())) {
            // 否则删除当前过期记录
            cookiesByDomain.get(url.host()).remove(name);
        }
        SharedPreferences.Editor editor = prefs.edit();
        // 缓存策略为按照域名保存
        if (cookiesByDomain.get(url.host()) == null) {
            cookiesByDomain.put(url.host(), new ConcurrentHashMap<>());
        }
        editor.putString(url.host(), TextUtils.join(",", cookiesByDomain.get(url.host()).keySet()));
        if (cookie.expiresAt() > System.currentTimeMillis()) {
            editor.putString(name, serializeCookie(new SerializableCookie(cookie)));
        } else {
            editor.remove(name);
        }
        editor.apply();
    }

    protected byte[] hexToBytes(String hex) {
        int len = hex.length();
        byte[] bytes = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            // Each character pair becomes one byte, the first digit shifted left four bits plus
            // the second, so "7F" gives 7*16+15 = 127. An odd-length string throws when its last
            // pair is read.
            bytes[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4)
                    + Character.digit(hex.charAt(i + 1), 16));
        }
        return bytes;
    }
}
