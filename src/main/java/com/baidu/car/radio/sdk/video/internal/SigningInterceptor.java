/*
 * Signs each outgoing video API request before OkHttp sends it. prepareRequest routes POST
 * requests through buildRequestBody, which rewrites form bodies to carry device and channel fields
 * plus a sign. All other methods go through addSignedParams, which adds the same fields and a sign
 * to the URL query. Signer builds the sign from the collected parameters and the app key and
 * secret that ApiConfig picks for the current environment, and every prepared request gets its
 * Cookie header set from FaceOsManager.
 */
package com.baidu.car.radio.sdk.video.internal;

import android.os.Build;
import android.util.Log;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.DeviceInfo;
import com.baidu.car.radio.sdk.faceos.api.FaceOsManager;
import com.baidu.car.radio.sdk.net.http.HttpSigner;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.ByteString;

/**
 * Signing interceptor.
 */
class SigningInterceptor implements Interceptor {
    /**
     * Copies form fields into a map for signing; a null or empty body gives an empty map, and a
     * repeated field name keeps its last value.
     */
    private static Map<String, String> toParamMap(FormBody params) {
        Map<String, String> paramMap = new HashMap<>();
        if (params != null && params.size() > 0) {
            for (int i = 0; i < params.size(); i++) {
                paramMap.put(params.name(i), params.value(i));
            }
        }
        return paramMap;
    }

    /**
     * Adds uuid, ak, cn, osname, thirdid and timestamp to the URL, signs every query parameter now
     * on it (original ones included), then appends sign last so it is not part of its own input.
     * timestamp is whole seconds, e.g. 1700000000123 ms becomes "1700000000", and osname is the
     * device model with spaces turned into underscores.
     */
    private static Request.Builder addSignedParams(Request original) {
        String deviceId = DeviceInfo.getInstance().getUuid();
        HttpUrl newUrl = original.url().newBuilder()
                .addQueryParameter("uuid", deviceId)
                .addQueryParameter("ak", HttpSigner.getAccessKey())
                .addQueryParameter("cn", HttpSigner.getChannelName())
                .addQueryParameter("osname", Build.MODEL.replace(" ", "_"))
                .addQueryParameter("thirdid", deviceId)
                .addQueryParameter("timestamp", System.currentTimeMillis() / 1000 + "")
                .build();

        // A map keeps one value per name, so if the URL already had a uuid parameter, the later
        // added one is what gets signed while both stay in the URL.
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < newUrl.querySize(); i++) {
            params.put(newUrl.queryParameterName(i), newUrl.queryParameterValue(i));
        }

        String sign = Signer.sign(params, ApiConfig.getAppKey(), ApiConfig.getAppSecret());
        newUrl = newUrl.newBuilder()
                .addQueryParameter("sign", sign)
                .build();
        return original.newBuilder().url(newUrl);
    }

    private static RequestBody buildRequestBody(Request original) {
        RequestBody originalBody = original.body();

        // Form bodies are rebuilt with the original fields followed by the signing fields; the
        // sign argument is evaluated after the earlier adds in the chain, so builder.build() there
        // holds original and signing fields but not sign itself.
        if (originalBody instanceof FormBody) {
            FormBody.Builder builder = new FormBody.Builder();
            FormBody form = (FormBody) original.body();
            int size = form == null ? 0 : form.size();
            for (int i = 0; i < size; i++) {
                builder.add(form.name(i), form.value(i));
            }

            String deviceId = DeviceInfo.getInstance().getUuid();
            builder.add("uuid", deviceId)
                    .add("ak", HttpSigner.getAccessKey())
                    .add("cn", HttpSigner.getChannelName())
                    .add("osname", Build.MODEL.replace(" ", "_"))
                    .add("thirdid", deviceId)
                    .add("timestamp", System.currentTimeMillis() / 1000 + "")
                    .add("sign", Signer.sign(toParamMap(builder.build()),
                            ApiConfig.getAppKey(), ApiConfig.getAppSecret()));
            return builder.build();
        }

        // Multipart bodies are copied part by part with the same media type and get no signing
        // fields.
        if (originalBody instanceof MultipartBody) {
            MultipartBody multipartBody = (MultipartBody) original.body();
            if (multipartBody == null) {
                return null;
            }
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(multipartBody.type());
            for (int i = 0; i < multipartBody.size(); i++) {
                builder.addPart(multipartBody.part(i));
            }
            return builder.build();
        }

        // Any other body type, or a null body, passes through unchanged and unsigned.
        return originalBody;
    }


    private Request prepareRequest(Request original) {
        Request.Builder request;
        if ("POST".equals(original.method())) {
            RequestBody body = buildRequestBody(original);
            request = original.newBuilder().method(original.method(), body);
        } else {
            // GET等方法添加签名参数的方式为：添加到url中
            request = addSignedParams(original);
        }
        // header replaces any Cookie header the caller set.
        request.header("Cookie", "BDUSS=" + FaceOsManager.getInstance().getBduss());
        return request.build();
    }

    /**
     * synchronized makes calls on one instance run one at a time, including the network call in
     * proceed; I/O failures are logged and rethrown so the caller still sees them.
     */
    @Override
    public synchronized Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = prepareRequest(chain.request());
        Response response = null;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            Logger.error("CommonInterceptor", "intercept: " + e);
            throw e;
        }
        return response;
    }

    private static final class Signer {
        private static int compareKeys(KeyValuePair lhs, KeyValuePair rhs) {
            return lhs.key.compareTo(rhs.key);
        }

        /**
         * Sorts pairs by key, joins them as key=value with no separator, and returns the lowercase
         * hex MD5 of appKey + that string + appSecret. For example {b=2, a=x y} gives "a=x+yb=2",
         * since values are URL-encoded and a sorts before b.
         */
        static String sign(Map<String, String> params, String appKey, String appSecret) {
            List<KeyValuePair> keyValuePairList = buildKeyValuePairs(params);
            sortKeyValuePairs(keyValuePairList);

            StringBuilder sb = new StringBuilder();
            for (KeyValuePair pair : keyValuePairList) {
                if ("sign".equals(pair.toString())) {
                    continue;
                }
                sb.append(pair.toString());
            }

            // sign = md5(appKey + sorted key=value pairs + appSecret)
            return ByteString.encodeUtf8(appKey + sb.toString() + appSecret).md5().hex();
        }

        /**
         * Values are URL-encoded as UTF-8 and a null value becomes an empty string; if encoding
         * throws, the pairs built so far are returned, so the sign covers only part of the
         * parameters.
         */
        private static List<KeyValuePair> buildKeyValuePairs(Map<String, String> params) {
            List<KeyValuePair> pairs = new ArrayList<>();

            Set<Map.Entry<String, String>> entries = params.entrySet();
            try {
                for (Map.Entry<String, String> entry : entries) {
                    String key = entry.getKey();
                    String value = URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(),
                            StandardCharsets.UTF_8.displayName());

                    Log.d("RequestParamSigner", "buildKeyValuePairList: key: " + key + ", value: " + value);
                    pairs.add(new KeyValuePair(key, value));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return pairs;
        }

        /**
         * String.compareTo orders by character code, so uppercase keys sort before lowercase ones,
         * e.g. "Z" before "a".
         */
        private static void sortKeyValuePairs(List<KeyValuePair> pairs) {
            Collections.sort(pairs, (lhs, rhs) -> compareKeys(lhs, rhs));
        }

        private static class KeyValuePair {
            String key;
            String value;

            KeyValuePair(String key, String value) {
                this.key = key;
                this.value = value;
            }

            @Override
            public String toString() {
                return key + "=" + value;
            }
        }
    }
}
