package com.baidu.car.radio.sdk.base.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * URL helpers. A long url is stored under a short key (the MD5 hex of the url), so equal urls
 * always give equal keys.
 */
public final class UrlUtils {

    private UrlUtils() {
    }

    /**
     * @return the lower-case MD5 hex of the text; null gives the key of the empty text
     */
    public static String hash(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                builder.append(Character.forDigit((b >> 4) & 0xF, 16))
                        .append(Character.forDigit(b & 0xF, 16));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String toKey(String url) {
        return hash(url);
    }

    public static String toId(String url) {
        return hash(url);
    }

    public static String toShortUrl(String url) {
        return hash(url);
    }

    public static String resolve(String url) {
        return hash(url);
    }

    public static String getUrlKey(String url) {
        return hash(url);
    }

    /**
     * URL-encodes the text as UTF-8; null or empty text is returned unchanged.
     */
    public static String encode(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * URL-decodes UTF-8 text; null, empty or malformed text is returned unchanged.
     */
    public static String decode(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }
}
