/*
 * Process-wide holder of the terminal activation state. On construction it seeds an observable
 * with the last info read back from the default global key-value store. init hands a
 * caller-supplied ActivateApi a callback that publishes each reported ActivateInfo to that
 * observable and writes it back as JSON under the "activate" key. setActivateApi must run before
 * init. The activation runs at most once, and an init call made before an implementation is set
 * returns without using up that one chance.
 */
package com.baidu.car.radio.sdk.core.activate;

import android.content.Context;

import com.baidu.car.radio.sdk.base.kv.KvStore;
import com.baidu.car.radio.sdk.base.kv.Preconditions;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.JsonUtils;
import com.baidu.car.radio.sdk.base.utils.observable.AutoFreeObservable;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 激活管理器
 */
public class ActivateManager {
    private ActivateManager() {
        // If nothing was stored, the observable starts with null, so getActivateInfo can return
        // null before the first activation report.
        activateObservable.setValue(loadActivateInfo());
    }

    /**
     * 获取单例实例
     *
     * @return 单例
     */
    public static ActivateManager getInstance() {
        return SingletonHolder.instance;
    }

    private void persistActivateInfo(ActivateInfo info) {
        // A null report is still published by the callback but is not persisted, so the record
        // stored by an earlier run stays in place.
        if (null == info) {
            return;
        }
        KvStore.getDefaultGlobalStore().putString("activate", JsonUtils.toJson(info));
    }

    private ActivateInfo loadActivateInfo() {
        String json = KvStore.getDefaultGlobalStore().getString("activate");
        if (null == json || json.length() == 0) {
            return null;
        }
        return JsonUtils.fromJson(json, ActivateInfo.class);
    }

    /**
     * 初始化
     *
     * @param context 上下文
     */
    public void init(Context context) {
        Preconditions.checkNotNull(context);
        if (null == activateApi) {
            Logger.warn("ActivateManager", "activate implementation not set!");
            return;
        }
        // getAndSet makes the once-only check atomic, so two threads calling init together cannot
        // both start an activation.
        if (initialized.getAndSet(true)) {
            Logger.warn("ActivateManager", "init has already been invoked.");
            return;
        }
        activateApi.activate(context, new ActivateCallback() {
            @Override
            public void onActivated(ActivateInfo info) {
                activateObservable.postValue(info);
                persistActivateInfo(info);
            }
        });
    }

    /**
     * 设置激活接口实现，必须在调用
     * init(Context context)方法之前调用
     *
     * @param api 激活接口实现
     */
    public void setActivateApi(ActivateApi api) {
        this.activateApi = Preconditions.checkNotNull(api);
    }

    /**
     * 获取激活状态
     *
     * @return ActivateInfo
     */
    public ActivateInfo getActivateInfo() {
        return activateObservable.getValue();
    }

    /**
     * 获取激活状态观察对象
     *
     * @return AutoFreeObservable
     */
    public AutoFreeObservable<ActivateInfo> getActivateObservable() {
        return activateObservable;
    }

    private final AutoFreeObservable<ActivateInfo> activateObservable = new AutoFreeObservable<>();
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    private ActivateApi activateApi;

    private static class SingletonHolder {
        static ActivateManager instance = new ActivateManager();
    }
}
