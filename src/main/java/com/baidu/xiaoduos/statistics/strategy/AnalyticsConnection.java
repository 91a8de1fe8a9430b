/*
 * Keeps the app's binding to the statistics service and routes events through it.
 * onServiceConnected stores the AnalyticsManager, links a death notice and fires the header
 * callback. onEvent sends directly while connected; otherwise it queues the bean and asks for a
 * reconnect. The first queued bean starts a daemon timer that retries the queue. Every loss path
 * (binder death, binding death, disconnect, failed send) ends in onDisconnected, which drops the
 * manager and asks the callback to reconnect. The autoEnable value comes from both sendEvent
 * results and the registered Client callback.
 */
package com.baidu.xiaoduos.statistics.strategy;

import android.content.ComponentName;
import android.os.IBinder;
import android.text.TextUtils;

import com.baidu.xiaoduos.statistics.AnalyticsManager;
import com.baidu.xiaoduos.statistics.Client;
import com.baidu.xiaoduos.statistics.analytics.data.BinderTransferBean;
import com.baidu.xiaoduos.statistics.data.BitUtils;
import com.baidu.xiaoduos.statistics.util.LogUtils;

import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class AnalyticsConnection extends BaseServiceConnection {

    private DataStatistics.AppInfoInjector appInfoInjector;

    private AnalyticsManager analyticsManager;

    /**
     * Volatile because it is written from the Binder thread in onAutoEnableChanged and from
     * onEvent, and read by isAutoEnabled. It holds 2 until the service reports a value.
     */
    private volatile int mAutoEnable = 2;
    /**
     * Created lazily on the first cache and only assigned at that one place, so at most one flush
     * timer is started.
     */
    private Queue<BinderTransferBean> pendingQueue;

    AnalyticsConnection(DataStatistics.AppInfoInjector appInfoInjector, BaseServiceConnection.Callback callback) {
        this.appInfoInjector = appInfoInjector;
        this.callback = callback;
    }

    /**
     * Synchronized on the same monitor as flushCachedData, so the LinkedList, which is not
     * thread-safe, is never offered to and drained at the same time.
     */
    private synchronized void cacheBean(BinderTransferBean bean) {

        // The check is size > 100, so an offer is still accepted at size 100. Example: at 100 the
        // bean is added, giving 101; the next call sees 101 and drops the bean without recycling
        // it.
        if (pendingQueue != null && pendingQueue.size() > 100) {
            LogUtils.debugWithCaller("OmissiveBlockingQueue reach max size 100,so return...");
            return;
        }

        if (this.pendingQueue == null) {
            this.pendingQueue = new LinkedList<>();
            startCacheTimer();
        }

        try {
            pendingQueue.offer(bean);
            LogUtils.debugWithCaller("cache data: " + bean.getEventId() + ", total " + pendingQueue.size());
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }


    private void logHeadParams(Map<String, String> headerParams) {
        if (!LogUtils.isEnabled()) {
            return;
        }
        Set<Map.Entry<String, String>> entrySet = headerParams.entrySet();

        for (Map.Entry<String, String> entry : entrySet) {
            LogUtils.errorWithCaller("onHeadEvent() -> map.key = " + entry.getKey() + ",map.value is empty ? ->  " + (entry.getValue() == null));
        }
    }

    private void tryReconnect() {
        LogUtils.debugWithCaller("AnalyticsServiceConnection tryReconnect()...");
        callback.reconnect();
    }


    private void startCacheTimer() {

        // The timer uses a daemon thread, so it does not keep the process alive.
        Timer timer = new Timer("ScanOmissiveDataThread", true);
        try {
            LogUtils.debugWithCaller("start cache data timer");
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    flushCachedData();
                }
            }, 60 * 1000, 120 * 1000);
        } catch (Exception e) {
            LogUtils.errorWithCaller("startScanOmissiveDataThread() -> timer.schedule occur an Exception....");
            LogUtils.logException(e);
        }
    }

    private synchronized void flushCachedData() {
        if (pendingQueue == null || pendingQueue.size() <= 0) {
            LogUtils.debugWithCaller("no cached data ");
            return;
        }

        if (isConnected()) {
            // The head is removed and recycled only after a sendEvent that did not throw. A failed
            // send ends this flush and the bean stays queued for the next one.
            do {
                BinderTransferBean omissiveData = pendingQueue.peek();
                if (omissiveData == null) {
                    LogUtils.debugWithCaller("mOmissiveDataQueue.poll() get an empty omissiveData,so return... ");
                    return;
                }

                boolean hasException = false;
                try {
                    LogUtils.debugWithCaller("try send cached data "+ omissiveData.getEventId());
                    analyticsManager.sendEvent(omissiveData);
                } catch (Exception e) {
                    hasException = true;
                    LogUtils.errorWithCaller("catch: " + e.getMessage());
                } finally {
                    if (!hasException) {
                        omissiveData.recycle();
                    }
                }

                if (hasException) {
                    break;
                }
                pendingQueue.poll();

            } while (!pendingQueue.isEmpty());
        } else {
            // While disconnected the queue is kept intact and this tick does nothing. Reconnection
            // comes only from the callback paths.
            LogUtils.debugWithCaller("cached data " + pendingQueue.size() + ", service not connected" );
        }

    }

    private void releaseManager() {
        // The field is copied to a local before unlinking, and the same binder that was linked in
        // onServiceConnected is the one unlinked.
        AnalyticsManager temp = analyticsManager;
        if (temp != null) {
            unlinkDeath(temp.asBinder());
            this.analyticsManager = null;
        }
    }

    void onEvent(BinderTransferBean binderTransferBean) {
        // A bean with no event id is rejected and recycled, so it is neither sent nor cached.
        if (binderTransferBean == null || TextUtils.isEmpty(binderTransferBean.getEventId())) {
            LogUtils.errorWithCaller("eventId which you pass is null, Please check it!");
            if (binderTransferBean != null) {
                binderTransferBean.recycle();
            }
        } else {
            if (isConnected()) {
                try {
                    LogUtils.debugWithCaller(" mOriginStatisticData = " + binderTransferBean);
                    mAutoEnable = analyticsManager.sendEvent(binderTransferBean);
                    // A successfully sent bean is recycled here. Callers must not reuse it after
                    // onEvent.
                    binderTransferBean.recycle();
                    LogUtils.debugWithCaller(" mAutoEnable = " + mAutoEnable);
                } catch (Exception e) {
                    LogUtils.debugWithCaller("catch: onEvent() Exception -> e.getMessage()=" + e.getMessage() + ",mAnalyticsManager=" + analyticsManager);
                    // A failed send keeps the bean, unrecycled, in the queue and then treats the
                    // connection as lost, which clears the manager and requests a reconnect.
                    cacheBean(binderTransferBean);
                    onDisconnected();
                    LogUtils.logException(e);
                }
            } else {
                //服务未连接，先缓存数据再尝试重连
                LogUtils.warn("service not connect, just cache data");
                cacheBean(binderTransferBean);
                tryReconnect();
            }
        }
    }

    void updateHeaders(Map<String, String> headerParams) {
        if (this.analyticsManager != null) {
            try {
                LogUtils.debugWithCaller(" get or update head parameters:");
                this.logHeadParams(headerParams);
                analyticsManager.updateHeaders(headerParams);
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        } else {
            // While the manager is absent, headers are not stored. They are dropped and only a
            // reconnect is requested.
            tryReconnect();
        }

    }

    void registerCallback() {
        try {
            LogUtils.debugWithCaller(" registerCallback in");
            //setting autoEnable
            analyticsManager.registerClient(new Client.Stub() {
                @Override
                public void onAutoEnableChanged(int newAutoEnable) {
                    mAutoEnable = newAutoEnable;
                    LogUtils.debugWithCaller(" receive  mAutoEnable: " + newAutoEnable);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    boolean isConnected() {
        return this.analyticsManager != null;
    }

    boolean isAutoEnabled() {
        // The volatile value is read once and handed to BitUtils to decide.
        return BitUtils.isFlagSet(this.mAutoEnable);
    }

    @Override
    protected void onDisconnected() {
        releaseManager();
        LogUtils.debugWithCaller("AnalyticsServiceConnection.doOnServiceUnconnected()...");
        // Several loss signals can arrive for one outage, for example binderDied and
        // onServiceDisconnected. Each call requests a reconnect, but only the first finds a
        // manager to unlink.
        callback.reconnect();
    }

    @Override
    public void onBindingDied(ComponentName componentName) {
        LogUtils.debugWithCaller("AnalyticsServiceConnection.onBindingDied()...");
        onDisconnected();
    }

    @Override
    public void onNullBinding(ComponentName componentName) {
        // Only logs. The manager stays null, so later events keep being cached and reconnects keep
        // being requested.
        LogUtils.errorWithCaller("请检查一下是否安装了 StatisticAPP -> packageName = " + componentName.getPackageName());
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {

        this.analyticsManager = AnalyticsManager.Stub.asInterface(service);
        LogUtils.debugWithCaller(this.appInfoInjector.getPackageName() + " onServiceConnected() successfully mAnalyticsManager: mAnalyticsManager=" + analyticsManager);

        // Linking here routes binder death to onDisconnected even if no onServiceDisconnected
        // arrives.
        linkDeath(service);

        // The callback is notified with a null map once the connection exists.
        callback.onHeadParams(null);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        LogUtils.errorWithCaller(this.appInfoInjector.getPackageName() + " onServiceDisconnected()... mAnalyticsManager = " + analyticsManager);

        onDisconnected();
    }
}
