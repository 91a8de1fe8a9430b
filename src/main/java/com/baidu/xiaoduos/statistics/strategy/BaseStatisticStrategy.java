/*
 * Keeps one binding to a statistics service and routes header updates, events, reconnects and
 * connection notices through one background handler thread, so binder work in AnalyticsConnection
 * runs off the caller's thread. init creates the header map, then the handler, then binds. A bind
 * failure or a failed-connection callback schedules a delayed reconnect whose wait grows by 5 s
 * per try. Header values are merged into the shared headMap on the handler thread and pushed to
 * the service when connected. Subclasses add their own message handling and can flag invalid
 * header input, so each later event logs a warning.
 */
package com.baidu.xiaoduos.statistics.strategy;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.xiaoduos.statistics.analytics.data.BinderTransferBean;
import com.baidu.xiaoduos.statistics.data.EventType;
import com.baidu.xiaoduos.statistics.util.LocationUtils;
import com.baidu.xiaoduos.statistics.util.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class BaseStatisticStrategy implements StatisticStrategy {
    /**
     * Set only at the end of init; onEvent throws until then, and a second init call is refused.
     */
    private boolean initialized = false;
    /**
     * Set by subclasses when their injected values fail validation; onEvent then logs a warning on
     * every event but still sends it.
     */
    protected boolean invalidHeadParams = false;
    private Context context;
    private DataStatistics.AppInfoInjector appInfoInjector;
    /**
     * Latest accepted header values, keyed by header name; created in init and written only on the
     * handler thread through putHeadField.
     */
    protected volatile Map<String, String> headMap;
    /**
     * Multiplier for the reconnect delay: set back to 0 on a successful connection, raised by one
     * per scheduled retry, and folded back to 10 once it passes 20.
     */
    private volatile int reconnectCount; // 重连次数
    /**
     * Message codes handled by ConnectionHandler; any other code goes to handleSubClassMessage.
     */
    private final int MSG_RECONNECT = 1;
    private final int MSG_HEAD_FIELD = 2;
    private final int MSG_EVENT = 3;
    private final int MSG_CONNECTED = 4;
    private ConnectionHandler connectionHandler;
    private AnalyticsConnection analyticsConnection;
    /**
     * When non-empty, replaces the session state as the app status of each event.
     */
    private String customPackageName = null;

    /**
     * Null arguments are rejected outright, but the name and version checks only log: a missing or
     * over-50-character value does not stop construction.
     */
    BaseStatisticStrategy(Application applicationContext, DataStatistics.AppInfoInjector appInfoInjector) {
        if(applicationContext == null) {
            throw new IllegalArgumentException("application is null which is invalidate!");
        }

        if(appInfoInjector == null) {
            throw new IllegalArgumentException("appInfoInjector is null which is not valid!");
        }

        final String simpleName = appInfoInjector.getClass().getSimpleName();
        {
            String versionName = appInfoInjector.getVersionName();
            checkValidLength(versionName,simpleName+".getVersionName()",50);
        }

        {
            String packageName = appInfoInjector.getPackageName();
            checkValidLength(packageName,simpleName+".getPackageName()",50);
        }

        this.context = applicationContext;
        this.appInfoInjector = appInfoInjector;

    }

    /**
     * Returns the package of the first service answering the action that is not the default
     * package and is either a system app or signed like the default package; with no such match,
     * or an empty default, the default is returned unchanged.
     */
    private String resolveServicePackage(Context context, String service,String defaultPackage) {
        List<ResolveInfo> resolveServiceInfoList = context.getPackageManager().queryIntentServices(new Intent(service), 0);

        if (resolveServiceInfoList != null && resolveServiceInfoList.size() > 0) {
            for (ResolveInfo serviceInfo : resolveServiceInfoList) {
                if(!TextUtils.isEmpty(defaultPackage) && serviceInfo.serviceInfo != null
                        && !defaultPackage.equals(serviceInfo.serviceInfo.packageName)
                        && isSystemOrSameSigner(context, serviceInfo, defaultPackage)) {
                    LogUtils.debugWithCaller("got:"+serviceInfo+" packageName:"+serviceInfo.serviceInfo.packageName+" permission:"+serviceInfo.serviceInfo.permission);
                    return serviceInfo.serviceInfo.packageName;
                }
            }
        }

        return defaultPackage;
    }

    /**
     * True for system or updated system apps; otherwise checkSignatures must report
     * SIGNATURE_MATCH, which needs both packages installed with matching signing certificates.
     */
    private boolean isSystemOrSameSigner(Context context, ResolveInfo info, String defaultPackage) {
        ApplicationInfo appInfo = info.serviceInfo.applicationInfo;
        if (appInfo != null && (appInfo.flags
                & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0) {
            return true;
        }
        return context.getPackageManager().checkSignatures(defaultPackage,
                info.serviceInfo.packageName) == PackageManager.SIGNATURE_MATCH;
    }

    /**
     * Receives, on the connection thread, every handler message whose code is not one of the four
     * codes above.
     */
    abstract void handleSubClassMessage(Message msg);

    /**
     * Copies only the ten listed header keys from the given map; an empty or unknown key yields
     * "-1", which isEmptyValue treats as absent, so such entries are never stored.
     */
    private String findHeadValue(String headKey, Map<String,String> headMap) {
        if(TextUtils.isEmpty(headKey)) {
            LogUtils.debugWithCaller("null headKey! return due to next switch");
            return "-1";
        }

        switch(headKey) {
            case "channel_id":
                return headMap.get("channel_id");
            case "ak":
                return headMap.get("ak");
            case "vin":
                return headMap.get("vin");
            case "uuid":
                return headMap.get("uuid");
            case "user_id":
                return headMap.get("user_id");
            case "imei":
                return headMap.get("imei");
            case "device_id":
                return headMap.get("device_id");
            case "public_key_for_client":
                return headMap.get("public_key_for_client");
            case "bduss_login":
                return headMap.get("bduss_login");
            case "bduss_key":
                return headMap.get("bduss_key");
            default:
                return "-1";
        }
    }

    /**
     * Reads the stored value; returns "-1" when the map does not exist yet or the key is empty, so
     * a first real value always counts as a change.
     */
    private String getHeadFieldValue(String headKey) {
        if(headMap != null && !TextUtils.isEmpty(headKey)) {
            return headMap.get(headKey);
        }
        return "-1";
    }

    /**
     * The cast is unchecked; a wrong payload or any failure while merging is logged and that
     * update is dropped.
     */
    private void handleHeadFieldMessage(Message msg) {
        try {
            handleHeadField((Map<String, String>) msg.obj);
        } catch (Exception e) {
            LogUtils.errorWithCaller("handleHeadField encounter an Exception...");
        }
    }

    private void putHeadField(String headKey,String value) {
        headMap.put(headKey,value);
    }

    /**
     * Merges the new values, then sends the passed map if connected; otherwise the values are only
     * kept locally and a reconnect is scheduled, and onConnectSuccess later resends the stored
     * map.
     */
    private void handleHeadField(Map<String, String> headMap) {
        updateHeadField(headMap);

        if (isConnected()) {
            LogUtils.debugWithCaller("BaseStatisticStrategy.handleHeadField() -> headMap.size() = " + headMap.size());
            analyticsConnection.updateHeaders(headMap);
        } else {
            scheduleReconnect();
        }
    }

    /**
     * Runs on the connection thread; any exception from the binder call is logged and the event is
     * lost, with no retry queue.
     */
    private void handleEventMessage(Message msg) {
        try {
            analyticsConnection.onEvent((BinderTransferBean) msg.obj);
        } catch (Exception e) {
            LogUtils.errorWithCaller("mAnalyticsConnection.onEvent() encounter an Exception! mAnalyticsConnection = "
                    + analyticsConnection);
            LogUtils.logException(e);
        }
    }

    /**
     * "-1" is the shared sentinel for no value, also produced by findHeadValue, getHeadFieldValue
     * and DataStatistics.setHeadBean.
     */
    private boolean isEmptyValue(String headValue){
        return TextUtils.isEmpty(headValue) || "-1".equals(headValue);
    }

    /**
     * 检查受保护的key对应的最新value和之前设置的差别，是否需要更新remote service的head filed
     * @return 是否有字段被更新
     */
    private boolean updateHeadField(Map<String,String> headMap) {

        LogUtils.debugWithCaller("BaseStatisticStrategy.updateHeadField()...");

        if(headMap != null && headMap.size() > 0) {
            Set<String> headKeys = headMap.keySet();
            // Removing through the key set view also deletes any null-key entry from the caller's
            // map itself.
            headKeys.remove(null);
            boolean flag = false;
            for (String headKey : headKeys) {
                String latestHeadValue = getHeadFieldValue(headKey);
                String inputHeadValue = findHeadValue(headKey,headMap);
                // Example: stored uuid "a1" and incoming "a2" store "a2" and set the flag;
                // incoming "-1" or "" leaves "a1", so a value can be replaced but never cleared.
                if(isEmptyValue(inputHeadValue)){
                    continue;
                }

                if (!inputHeadValue.equals(latestHeadValue)) {
                    LogUtils.debugWithCaller("BaseStatisticStrategy.updateHeadKeyNewValue() -> headKey=" + headKey);
                    putHeadField(headKey,inputHeadValue);
                    flag = true;
                }
            }

            return flag;
        }else{
            LogUtils.debugWithCaller("BaseStatisticStrategy.updateHeadField() -> headMap == null || headMap.size() <= 0,so return");
            return false;
        }
    }

    /**
     * App status of an event: the custom package name if set, otherwise the state SessionTracker
     * reports.
     */
    private String getHeadPackage() {
        if(!TextUtils.isEmpty(customPackageName)) {
            return customPackageName;
        }
        return SessionTracker.getInstance().getState();
    }

    /**
     * Synchronized because it is reached from service callbacks as well as the handler thread; the
     * hasMessages check keeps at most one reconnect pending.
     */
    private synchronized void scheduleReconnect() {
        if (connectionHandler.hasMessages(MSG_RECONNECT)) {
            LogUtils.warn("already has message to reconnect");
            return;
        }

        // Delay trace: counts 1, 2, 3 wait 5 s, 10 s, 15 s; the 21st retry waits 105 s, the count
        // then drops to 10, so the next waits 55 s.
        reconnectCount += 1; // 每次+1
        LogUtils.warn("reconnect after ms: " + reconnectCount * 5000);

        connectionHandler.sendEmptyMessageDelayed(
                MSG_RECONNECT, reconnectCount * 5000);
        reconnectCount = (reconnectCount > 20)
                ? 10
                : reconnectCount;
    }


    /**
     * HandlerThread.getLooper blocks until the thread's looper exists and returns null only if the
     * thread is not alive, in which case the main looper is used.
     */
    private void initHandlerThread() {
        //create & start ConnectionThread
        HandlerThread connectionThread = new HandlerThread("StatisticConnectionThread");
        connectionThread.start();

        // initialize handler
        Looper looper = connectionThread.getLooper();
        Looper threadLooper = looper == null ?
                Looper.getMainLooper() : looper;
        connectionHandler = new ConnectionHandler(threadLooper);

    }

    /**
     * Aims the intent at the resolved package held in json and creates the AnalyticsConnection
     * once, reusing it on later binds; its callbacks turn a failure into a scheduled reconnect and
     * the head-params callback into onConnectSuccess.
     */
    private void bindAnalyticsService() {
        Intent intent = new Intent("com.baidu.xiaoduos.STATISTIC_SERVICE");
        final String json = resolveServicePackage(context, intent.getAction(), "com.baidu.xiaoduos.component");

        intent.setPackage(json);

        LogUtils.debugWithCaller("mAnalyticsConnection = " + analyticsConnection);
        if (analyticsConnection == null) {

            analyticsConnection = new AnalyticsConnection(appInfoInjector, new BaseServiceConnection.Callback() {
                @Override
                public void reconnect() {
                    LogUtils.debugWithCaller("AnalyticsService connect fail called!");
                    onConnectFail();
                }

                @Override
                public void onHeadParams(Map<String, String> outsideMap) {
                    LogUtils.debugWithCaller("connect to AnalyticsService success!");
                    onConnectSuccess();

                }
            });

        }

        // A false result means nothing was bound and no callback will arrive, so the retry path
        // starts at once.
        if (!context.bindService(intent, analyticsConnection, Context.BIND_AUTO_CREATE)) {
            LogUtils.warn("failed to bind AnalyticsService! pls check if statistic server installed");
            onConnectFail();
        }
    }

    /**
     * Runs on MSG_CONNECTED, which onConnectSuccess posts right after queuing the stored headers,
     * so it follows the header push in queue order.
     */
    private void disconnectConnection() {
        analyticsConnection.registerCallback();
    }

    /**
     * Runs on the handler thread; does nothing when already connected, otherwise unbinds the
     * previous connection before binding again with the same connection object.
     */
    private synchronized void reconnectAnalyticsService() {
        if (isConnected()) {
            LogUtils.debugWithCaller("MSG_RECONNECT_ANALYTICS_SERVICE -> AnalyticsConnection is already connected,so return");
            return;
        }
        LogUtils.debugWithCaller("MSG_RECONNECT_ANALYTICS_SERVICE: connectAnalyticsService...");
        if (analyticsConnection != null) {
            context.unbindService(analyticsConnection);
        }
        bindAnalyticsService();
    }

    private boolean isConnected(){
        return (analyticsConnection != null && analyticsConnection.isConnected());
    }

    @Override
    public void init() {
        // Order below matters: headMap must exist before any header message is handled, and the
        // handler must exist before binding, because a failed bind calls scheduleReconnect, which
        // posts to it.
        if (initialized) {
            LogUtils.errorWithCaller("DataStatistics can only been initialized once,you can't and needn't initialize it any more!");
            return;
        }

        Log.w("DataStatics", "VERSION 1.3.1-SNAPSHOT-release, DATE=Dec 25, 2020 12:13:16 PM, BUILDTYPE=release");
        headMap = new HashMap<>();
        /* 初始化ConnectionHandler*/
        initHandlerThread();
        /*bindService*/
        bindAnalyticsService();
        // 初始化LocationUtils
        LocationUtils.getInstance().init(context, appInfoInjector.isLocationEnabled());

        initialized = true;

        SessionTracker.getInstance().init(context);
    }

    protected void logParamError(String extra) {
        Log.e("PARAM_ERROR", "---------------StatisticSDK -------------------");
        Log.e("PARAM_ERROR", "StatisticSDK " + extra);
        Log.e("PARAM_ERROR", "StatisticSDK your head params and pubkey will not be used");
        Log.e("PARAM_ERROR", "---------------StatisticSDK -------------------");

    }

    /**
     * Builds the bean on the caller's thread, capturing location, app status and session id at
     * call time, then posts it so the binder call runs on the connection thread.
     */
    @Override
    public void onEvent(String eventId, EventType eventType, String jsonObject, long startTime,
                        long endTime, int duration, int isEnd) {

        if (!initialized) {
            throw new IllegalStateException("onEvent() must be called after you have called DataStatistics.getInstance().init() method!");
        }

        if (TextUtils.isEmpty(eventId)) {
            Log.e("PARAM_ERROR", "drop this event due to null eventId ");
            return;
        }

        // The event is still built and sent after this warning.
        if(invalidHeadParams) {
            Log.e("PARAM_ERROR","StatisticSDK  you have invalid head param when init, which have been dropped! please Check it!");
        }

        // A null type becomes OTHER_TYPE, and a null or empty attachment is sent as "".
        if (eventType == null) {
            eventType = EventType.OTHER_TYPE;
        }

        BinderTransferBean binderTransferBean = new BinderTransferBean.Builder()
                .setPackageName(appInfoInjector.getPackageName())
                .setVersionName(appInfoInjector.getVersionName())
                .setEventId(eventId)
                .setType(eventType.value())
                .setStartTime(startTime)
                .setEndTime(endTime)
                .setAttach(TextUtils.isEmpty(jsonObject) ? "" : jsonObject)
                .setLongitude(LocationUtils.getInstance().getLongitude())

                .setLatitude(LocationUtils.getInstance().getLatitude())
                .setAltitude(LocationUtils.getInstance().getAltitude())
                .setSpeed(LocationUtils.getInstance().getSpeed())
                .setMode(duration)
                .setEventMode(isEnd)
                .setAppStatus(getHeadPackage())
                .setSessionId(SessionTracker.getInstance().getSessionId())
                .build();
        final Message msg = Message.obtain();
        msg.what = MSG_EVENT;
        msg.obj = binderTransferBean;
        connectionHandler.sendMessage(msg);
    }

    /**
     * Posts the given map object itself; it is read later on the handler thread.
     */
    @Override
    public void onHeadFieldChanged(Map<String, String> headMap) {
        final Message msg = Message.obtain();
        msg.what = MSG_HEAD_FIELD;
        msg.obj = headMap;
        connectionHandler.sendMessage(msg);
    }

    /**
     * Logs and returns false for a null or empty value.
     */
    protected boolean checkNotEmpty(String value, String keyName) {
        if (!TextUtils.isEmpty(value)) {
            return true;
        }

        LogUtils.errorWithCaller("InitInjector." + keyName + " is empty which is not valid!");

        return false;
    }

    /**
     * True only for a non-empty value of at most maxLen characters; a 51-character value with
     * maxLen 50 fails.
     */
    protected boolean checkValidLength(String value, String keyName, int maxLen) {
        if (!TextUtils.isEmpty(value)) {
            if (value.length() <= maxLen) {
                return true;
            }
        }

        LogUtils.errorWithCaller("invalid parameter:  " + keyName + ", null or >maxLen=" + maxLen);

        return false;
    }

    /**
     * Resending the stored map makes handleHeadField find no differences, so it simply pushes
     * every stored value to the newly bound service; resetting the count makes the next failure
     * wait 5 s again.
     */
    public void onConnectSuccess() {
        //connectHS连接上,notify headfile
        onHeadFieldChanged(headMap);
        connectionHandler.sendEmptyMessage(MSG_CONNECTED);//logic to remote
        reconnectCount = 0;
    }

    public void onConnectFail() {
        scheduleReconnect();
    }

    Context getContext() {
        return context;
    }


    /**
     * @return if StatisticService is Enabled
     */
    @Override
    public boolean isServiceAvailable() {
        // Reports true while no connection object exists, so the service counts as available
        // before the first bind.
        AnalyticsConnection connection = this.analyticsConnection;
        if (connection != null) {
            return connection.isAutoEnabled();
        }
        return true;
    }

    /**
     * 有了这Handler，我们不用管connect()等操作是否同步，这些操作都会在异步线程运行
     */
    class ConnectionHandler extends Handler {

        ConnectionHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // All cases run one at a time on the connection thread, so header merges, reconnects
            // and event sends never overlap.
            final int type = msg.what;
            switch (type) {
                case MSG_HEAD_FIELD:
                    handleHeadFieldMessage(msg);
                    break;
                case MSG_RECONNECT:
                    reconnectAnalyticsService();
                    break;
                case MSG_CONNECTED:
                    disconnectConnection();
                    break;
                case MSG_EVENT:
                    handleEventMessage(msg);
                    break;
                default:
                    handleSubClassMessage(msg);
                    break;
            }
        }
    }

}
