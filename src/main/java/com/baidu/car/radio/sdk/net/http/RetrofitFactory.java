/*
 * Builds and caches Retrofit clients per string key and hands out service proxies from them.
 * createService resolves the key through retrofitFor, which builds a client on first use and
 * stores it in serviceCache, so later calls with the same key reuse it. The three builders differ
 * in base URL, agent interceptor and caching. The "cache_dumi" client adds a 32 MB disk cache and
 * offlineInterceptor, which makes each request accept cached responses up to 365 days stale, using
 * the CacheControl shared through getClient.
 */
package com.baidu.car.radio.sdk.net.http;

import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.car.radio.sdk.base.log.Logger;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 网络请求 工厂
 */
public final class RetrofitFactory {
    // 按类型缓存的 Retrofit
    private static final Map<String, Retrofit> serviceCache = new ConcurrentHashMap<>();
    /**
     * Stays null until the first getClient call, then holds the one max-stale policy applied by
     * every pass through offlineInterceptor.
     */
    private static CacheControl client;

    /**
     * "iov" gives the IOV client and "cache_dumi" the cached xiaodu client; any other non-null
     * string gets a plain xiaodu client cached under that string, so "a" and "b" each get their
     * own instance. Because clients are cached, a ServerUrls base URL is read only when its client
     * is first built. A null key throws from the ConcurrentHashMap lookup.
     */
    private static Retrofit retrofitFor(String baseUrlClass) {
        Retrofit retrofit = serviceCache.get(baseUrlClass);
        if (retrofit == null) {
            switch (baseUrlClass) {
                case "iov":
                    retrofit = createIovRetrofit();
                    break;
                case "cache_dumi":
                    retrofit = createCacheRetrofit();
                    break;
                default:
                    retrofit = createDumiRetrofit();
                    break;
            }
            serviceCache.put(baseUrlClass, retrofit);
        }
        return retrofit;
    }

    /**
     * 创建 Service
     *
     * @param clazz              Service 类
     * @param <T>                返回的数据类型
     * @param baseUrlClass 类型
     * @return Service
     */
    public static <T> T createService(String baseUrlClass, Class<T> clazz) {
        // Exceptions from building the client, or from Retrofit rejecting clazz as a service
        // interface, are caught here, logged and turned into a null return.
        try {
            return retrofitFor(baseUrlClass).create(clazz);
        } catch (Exception e) {
            Logger.error("RetrofitFactory", "createService, e=" + e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 拦截器，强制使用缓存重新构建一个 Request
     */
    private static final Interceptor offlineInterceptor = chain -> interceptOffline(chain);

    /**
     * Swaps in the getClient policy so OkHttp's cache may answer with an entry up to 365 days past
     * expiry; the URL is copied unchanged. The log line is written on every pass, with no
     * connectivity check here.
     */
    private static Response interceptOffline(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request offlineRequest = request.newBuilder()
                .cacheControl(getClient())
                .url(request.url())
                .build();
        Logger.info("RetrofitFactory", "no network");
        return chain.proceed(offlineRequest);
    }

    /**
     * 构建 CacheControl，强制使用缓存数据，无论是否过期
     */
    public static CacheControl getClient() {
        if (client == null) {
            client = new CacheControl.Builder()
                    .maxStale(365, TimeUnit.DAYS)
                    .build();
        }
        return client;
    }

    /**
     * 创建 IOV域名 Retrofit
     *
     * @return Retrofit
     */
    private static Retrofit createIovRetrofit() {
        // 10000 ms is 10 seconds for each of connect, read and write; application interceptors run
        // in the order added, so NetworkCheckInterceptor sees each request before
        // AgentHeaderInterceptor.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .writeTimeout(10000L, TimeUnit.MILLISECONDS)
                .cookieJar(new AppCookieJar(AppContextHolder.getInstance().getContext()))
                .addInterceptor(new NetworkCheckInterceptor())
                .addInterceptor(new AgentHeaderInterceptor("agent"))
                // 配置 dns
                .dns(new TimeoutDns(5000));
        OkHttpClient client = httpClient.build();
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(ServerUrls.privateFmBaseUrl);
        Logger.info("RetrofitFactory", "retrofit url " + ServerUrls.privateFmBaseUrl);
        // Retrofit tries converters in registration order; scalars goes first so String and
        // primitive bodies are handled before Gson, which would accept any type.
        builder.addConverterFactory(ScalarsConverterFactory.create());
        builder.addConverterFactory(GsonConverterFactory.create());
        // create() yields Observables that run the call on the subscribing thread, so subscribe
        // returns only after the request finishes.
        builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
        builder.client(client);
        return builder.build();
    }

    /**
     * 创建 xiaoDu域名 Retrofit
     *
     * @return Retrofit
     */
    private static Retrofit createDumiRetrofit() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .writeTimeout(10000L, TimeUnit.MILLISECONDS)
                .cookieJar(new AppCookieJar(AppContextHolder.getInstance().getContext()))
                .addInterceptor(new NetworkCheckInterceptor())
                .addInterceptor(new AgentInterceptor("agent"))
                // 配置 dns
                .dns(new TimeoutDns(5000));
        OkHttpClient client = httpClient.build();
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(ServerUrls.xiaoduBaseUrl);
        builder.addConverterFactory(ScalarsConverterFactory.create());
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
        builder.client(client);
        return builder.build();
    }

    /**
     * 创建带 offline_lyric 缓存的 xiaoDu域名 Retrofit
     */
    private static Retrofit createCacheRetrofit() {
        // Unlike the other two builders, this one adds no NetworkCheckInterceptor.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .writeTimeout(10000L, TimeUnit.MILLISECONDS)
                .cookieJar(new AppCookieJar(AppContextHolder.getInstance().getContext()))
                .addInterceptor(new AgentInterceptor("agent"))
                // 配置 dns
                .dns(new TimeoutDns(5000));
        File offlineLyric = new File(AppContextHolder.getInstance().getContext()
                .getCacheDir(), "offline_lyric");
        // 32 MB 缓存
        httpClient.cache(new Cache(offlineLyric,
                33554432L));
        // Registered at both levels: as an application interceptor it sets cache control before
        // the cache lookup, and as a network interceptor it rewrites the request again when it
        // reaches the network.
        httpClient.addNetworkInterceptor(offlineInterceptor);
        httpClient.addInterceptor(offlineInterceptor);
        OkHttpClient client = httpClient.build();
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(ServerUrls.xiaoduBaseUrl);
        builder.addConverterFactory(ScalarsConverterFactory.create());
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
        builder.client(client);
        return builder.build();
    }
}
