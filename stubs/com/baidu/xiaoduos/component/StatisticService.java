package com.baidu.xiaoduos.component;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.xiaoduos.statistics.AnalyticsManager;
import com.baidu.xiaoduos.statistics.Client;
import com.baidu.xiaoduos.statistics.analytics.data.BinderTransferBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for the system statistics upload service (action com.baidu.xiaoduos.STATISTIC_SERVICE,
 * package com.baidu.xiaoduos.component) that the bundled xiaoduos statistics client binds. The real
 * service is a separate system program that uploads the events; it is not available here. This plain
 * stand-in implements the client's AnalyticsManager binder interface: it keeps every event it is sent
 * and answers each event with the auto-report state (2: on), which the client reads back. Under Robolectric it is registered for binding with
 * shadowOf(application).setComponentNameAndServiceForBindService(StatisticService.COMPONENT, binder).
 */
public class StatisticService extends Service {
    public static final ComponentName COMPONENT = new ComponentName("com.baidu.xiaoduos.component",
            "com.baidu.xiaoduos.component.StatisticService");

    private final List<BinderTransferBean> events = new ArrayList<>();
    private final int autoEnable = 2;

    private final AnalyticsManager.Stub binder = new AnalyticsManager.Stub() {
        @Override
        public int sendEvent(BinderTransferBean bean) {
            synchronized (StatisticService.this) {
                events.add(bean);
                StatisticService.this.notifyAll();
                return autoEnable;
            }
        }

        @Override
        public void updateHeaders(Map map) {
            // the headers only go along with real uploads, which this stand-in does not make
        }

        @Override
        public void registerClient(Client client) {
            // the auto-report state never changes here, so the client is never called back
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public IBinder binder() {
        return binder;
    }

    /** Waits up to timeoutMs until at least count events have arrived; returns them. */
    public synchronized List<BinderTransferBean> awaitEvents(int count, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (events.size() < count && System.currentTimeMillis() < end) {
            wait(Math.max(1, end - System.currentTimeMillis()));
        }
        return new ArrayList<>(events);
    }
}
