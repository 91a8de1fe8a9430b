/*
 * Process-wide cache of pay pages keyed by source and, for non-mall sources, sourceValue. A load
 * first checks the cache, then runs a blocking SDK request on a background thread under a per-key
 * lock, with a second cache check inside the lock so concurrent loads for one key make a single
 * request. Preloading uses tryLock and skips when a load for that key is already running. Only
 * non-null pages are cached, and entries stay until clear().
 */
package com.baidu.car.radio.payment.audio;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.baidu.car.radio.common.business.util.BlockingTask;
import com.baidu.car.radio.common.business.util.KeyLock;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.core.utils.MallSourceUtils;
import com.baidu.car.radio.sdk.net.bean.processor.RenderPayPage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 支付页面数据仓库，处理缓存逻辑
 *
 */
public class PayPageRepository {
    /**
     * Created eagerly when the class is first used, so every caller shares one cache and one lock
     * set.
     */
    private static PayPageRepository instance = new PayPageRepository();

    private final Map<String, RenderPayPage> pageCache = new ConcurrentHashMap<>();
    /**
     * Locks per key, so loads for different pages can run in parallel while loads for the same
     * page are serialized.
     */
    private final KeyLock<String> keyLock = new KeyLock<>();

    private PayPageRepository() {
    }

    public static PayPageRepository getInstance() {
        return instance;
    }

    /**
     * 加载支付页面（带前置缓存检查）
     *
     * @param source      订单来源
     * @param sourceValue 来源值
     * @param startRunnable   加载回调
     * @param runResultOKed   加载成功时执行
     * @param runResultFail   加载失败时执行
     * @return LiveData 观察加载结果
     */
    public LiveData<RenderPayPage> loadPage(String source, String sourceValue, Runnable startRunnable, final Runnable runResultOKed, final Runnable runResultFail) {
        final String cacheKey = buildCacheKey(source, sourceValue);
        final MutableLiveData<RenderPayPage> result = new MutableLiveData<>();
        RenderPayPage page = pageCache.get(cacheKey);
        // A cache hit returns right away without running any callback. Because setValue is used,
        // this method must be called on the main thread.
        if (page != null) {
            result.setValue(page);
            return result;
        }
        // Runs on the caller's thread before the background work starts, and only when there is a
        // cache miss.
        if (null != startRunnable)
            startRunnable.run();
        ThreadUtils.execute(() -> loadPageWithCallbacks(cacheKey, source, sourceValue, result, runResultOKed, runResultFail));
        return result;
    }

    /**
     * 加载缓存并执行回调
     */
    private void loadPageWithCallbacks(String cacheKey, String source, String sourceValue,
                                       MutableLiveData<RenderPayPage> result, final Runnable runResultOKed, final Runnable runResultFail) {
        // Blocks until no other load or preload holds this key. A waiter then finds the page the
        // first load cached and skips its own request.
        keyLock.lock(cacheKey);
        try {
            // 双重检查
            RenderPayPage page = pageCache.get(cacheKey);
            if (page == null) {
                page = requestPage(source, sourceValue);
                if (page != null) {
                    pageCache.put(cacheKey, page);
                }
            }

            if (page != null) {
                // postValue is needed because this runs on a background thread. On failure the
                // returned LiveData never gets a value; only runResultFail signals it.
                result.postValue(page);
                // Both result callbacks run on the background thread while the key lock is still
                // held.
                if (null != runResultOKed)
                    runResultOKed.run();
            } else {
                if (null != runResultFail)
                    runResultFail.run();
            }
        } finally {
            keyLock.unlock(cacheKey);
        }
    }

    private String buildCacheKey(String source, String sourceValue) {
        // For a non-mall source "album" with value "42", the key is "album42". A mall source keys
        // on its source alone.
        return "" + source + (MallSourceUtils.isMallSource(source) ? "" : sourceValue);
    }

    /**
     * 预加载支付页面数据
     *
     * @param source      订单来源
     * @param sourceValue 来源值
     */
    public void preload(String source, String sourceValue) {
        final String cacheKey = buildCacheKey(source, sourceValue);
        RenderPayPage page = pageCache.get(cacheKey);
        if (page != null) {
            return;
        }
        // 在后台线程中预加载
        ThreadUtils.execute(() -> cachePage(cacheKey, source, sourceValue));
    }

    /**
     * 尝试加锁后请求并缓存数据，锁已被占用时直接返回
     */
    private void cachePage(String cacheKey, String source, String sourceValue) {
        // Unlike loadPage, a preload does not wait: if another load holds the key, that load will
        // fill the cache anyway.
        if (!keyLock.tryLock(cacheKey)) {
            return;
        }
        try {
            // The page may have been cached between the unlocked check in preload and acquiring
            // the lock.
            if (pageCache.get(cacheKey) != null) {
                return;
            }
            RenderPayPage page = requestPage(source, sourceValue);
            if (page != null) {
                pageCache.put(cacheKey, page);
            }
        } finally {
            keyLock.unlock(cacheKey);
        }
    }

    /**
     * 同步获取缓存的数据（如果有）
     *
     * @param source      订单来源
     * @param sourceValue 来源值
     * @return 缓存的数据，可能为null
     */
    public RenderPayPage getCachedPage(String source, String sourceValue) {
        return pageCache.get(buildCacheKey(source, sourceValue));
    }

    /**
     * 通过sdk获取数据
     */
    private RenderPayPage requestPage(String source, String sourceValue) {
        PayPageLoader loader = new PayPageLoader(this, source, sourceValue);
        try {
            // Blocks the calling background thread until a callback posts to the loader. An
            // interrupt is logged and treated as no page.
            BlockingTask.Result<RenderPayPage> result = loader.await();
            if (result != null && result.errorCode == 0) {
                return result.data != null ? result.data : null;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 清除所有缓存
     */
    public void clear() {
        // In-flight loads are not cancelled, so a load that finishes after this call can put its
        // page back into the cache.
        pageCache.clear();
    }
}
