/*
 * Static entry point for apps to report events: one shared instance holds the strategy and turns
 * each public event call into strategy.onEvent with start and end times, attachment text and an
 * end flag. init must be called first; before that each report logs an error and is dropped. init
 * can also hook an automatic reporter whose records arrive as end events. Start times of timed
 * events are kept in a concurrent map keyed by event id.
 */
package com.baidu.xiaoduos.statistics.strategy;

import android.app.Application;
import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.iov.autostatistic.AutoStatisticsManager;
import com.baidu.iov.autostatistic.statistics.DataReporter;
import com.baidu.iov.autostatistic.statistics.ReportData;
import com.baidu.xiaoduos.statistics.data.EventType;
import com.baidu.xiaoduos.statistics.data.HeadBean;
import com.baidu.xiaoduos.statistics.util.LogUtils;
import com.baidu.xiaoduos.statistics.json.JsonUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DataStatistics {

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    private static final class SingletonHolder {
        private static final DataStatistics instance = new DataStatistics();
    }

    /**
     * Values are elapsedRealtime readings, so durations survive wall-clock changes;
     * ConcurrentHashMap rejects null keys, so a null event id throws in recordEventStart and
     * onEventEndWithParams.
     */
    private Map<String, Long> eventStartTimes;
    private StatisticStrategy strategy;
    private AppInfoInjector injector;

    private DataStatistics() {
        eventStartTimes = new ConcurrentHashMap<>();
    }

    public static DataStatistics getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * A null action maps to TOUCH_TYPE; otherwise the constant with the same name is used, and
     * Enum.valueOf throws IllegalArgumentException if EventType has none.
     */
    private EventType convertEventType(ReportData.ActionType actionType) {
        if (actionType == null) {
            return EventType.TOUCH_TYPE;
        }

        return EventType.valueOf(actionType.name());
    }

    /**
     * Setup failures are printed and swallowed, leaving automatic reporting off without stopping
     * init.
     */
    private void initAutoStatistics(Application applicationContext) {
        try {
            AutoStatisticsManager.get().init(applicationContext);

            AutoStatisticsManager.get().setIWriter(new DataReporter.IWriter() {
                @Override
                public void write(ReportData reportData) {
                    if (reportData != null) {
                        DataStatistics.getInstance().onEventEnd(
                                reportData.getEventId(),
                                convertEventType(reportData.getActionType()),
                                reportData.getLabel());
                    }
                }

                @Override
                public boolean isEnabled() {
                    // Automatic reporting follows the service availability reported by the
                    // strategy.
                    return isStrategyAvailable();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dispatchEvent(String eventId, EventType eventType, String jsonObject,
                               long startTime, long endTime, int duration, int isEnd) {
        if (!isInitialized()) {
            return;
        }

        strategy.onEvent(eventId, eventType, jsonObject,
                startTime, endTime, duration, isEnd);
    }

    private void sendHeadFields(Map<String, String> headMap) {
        strategy.onHeadFieldChanged(headMap);
    }

    private boolean isInitialized() {
        if (strategy == null) {
            LogUtils.error("call init first!");
            return false;
        }

        return true;
    }

    /**
     * 在Application中初始化
     */
    public void init(Application applicationContext,
                     AppInfoInjector injector,
                     HeadInjector headInjector,
                     PubKeyInjector pubKeyInjector,
                     boolean enableAuto) {

        // A second init is refused; the strategy is created and initialized before automatic
        // reporting is hooked, so automatic events find it ready.
        if (isInitialized()) {
            LogUtils.error("already init!");
            return;
        }

        this.injector = injector;
        strategy = new OutsideStatisticStrategy(applicationContext, injector, headInjector, pubKeyInjector);

        strategy.init();


        if (enableAuto) {
            initAutoStatistics(applicationContext);
        }
    }

    public void setHeadBean(HeadBean headBean) {
        if(!isInitialized()) {
            return;
        }

        if(headBean != null && strategy instanceof OutsideStatisticStrategy) {
            Map<String, String> headMap = new HashMap<>();
            String channelId = "-1";
            // Example: channel id 1234 becomes "1234"; 0 or -1 stays "-1", which the strategy
            // treats as no value, keeping the stored channel id.
            if (headBean.getChannelId() != 0L && headBean.getChannelId() != -1L) {
                channelId = String.valueOf(headBean.getChannelId());
            }

            headMap.put("channel_id", channelId);
            headMap.put("ak", headBean.getAk());
            headMap.put("device_id", headBean.getDeviceId());
            headMap.put("vin", headBean.getVin());
            headMap.put("uuid", headBean.getUuid());
            headMap.put("user_id", headBean.getPassUserId());
            headMap.put("imei", headBean.getImei());

            sendHeadFields(headMap);
        }

    }

    public void recordEventStart(String eventId) {
        eventStartTimes.put(eventId, SystemClock.elapsedRealtime());
    }

    public void onEvent(String eventId, EventType eventType) {

        // Start and end are the same wall-clock instant and mode is 0, so plain events carry no
        // duration.
        long startTime = System.currentTimeMillis();
        long endTime = startTime;

        dispatchEvent(eventId, eventType,
                "",
                startTime, endTime, 0, 0);

    }

    /**
     * @param label  label是不结构化的json字符串
     */
    public void onEventWithLabel(String eventId, EventType eventType, String label) {

        long startTime = System.currentTimeMillis();
        long endTime = startTime;
        String imap = "";

        // A label that is not parsable JSON is replaced by an empty attachment rather than
        // rejected.
        if (!TextUtils.isEmpty(label) && JsonUtils.isParsable(label)) {
            imap = label;
        }

        dispatchEvent(eventId, eventType, imap,
                startTime, endTime, 0, 0);
    }

    /**
     * @param map key/value类型的参数，最终转成json字符串
     */
    public void onEventWithParams(String eventId, EventType eventType, Map<String, String> map) {

        long startTime = System.currentTimeMillis();
        long endTime = startTime;

        String imap = "";

        if (map != null && map.size() > 0) {
            imap = JsonUtils.toJson(map);
        }

        dispatchEvent(eventId, eventType, imap,
                startTime, endTime, 0, 0);
    }

    public void onEventEnd(String eventId, EventType eventType, String label) {

        long startTime = System.currentTimeMillis();
        long endTime = startTime;

        String imap = "";

        if (!TextUtils.isEmpty(label) && JsonUtils.isParsable(label)) {
            imap = label;
        }

        int isEnd = 1; /* 0: by event call, 1: by event end*/
        dispatchEvent(eventId, eventType, imap,
                startTime, endTime, 0, isEnd);
    }

    public void onEventEndWithParams(String eventId, EventType eventType, Map<String, String> map) {

        Long startTimeInMillisInBoot = eventStartTimes.get(eventId);
        long startTime = 0;

        if (startTimeInMillisInBoot == null) {
            LogUtils.error("start time not found!! call onEventStart first!!");
        }else{
            long currentTime = System.currentTimeMillis();
            // Converts the boot-clock interval to a wall-clock start: recorded at 10,000 ms boot
            // time and ended at 13,000 ms with wall clock 1,000,000 gives 997,000. Without a
            // recorded start, startTime stays 0.
            long dt = SystemClock.elapsedRealtime() - startTimeInMillisInBoot;
            startTime  = currentTime  - dt;
        }

        String imap = "";

        if (map != null && map.size() > 0) {
            imap = JsonUtils.toJson(map);
        }

        // Removed before dispatch, so a second end call for the same id finds no start.
        eventStartTimes.remove(eventId);
        dispatchEvent(eventId, eventType, imap,
                startTime, System.currentTimeMillis(), 0, 0);
    }

    /**
     * Reflects the app's own injector flag, not the service connection.
     */
    public boolean isInjectorConnected() {
        return injector != null && injector.isEnabled();
    }

    /**
     * True before init, when no strategy exists yet.
     */
    public boolean isStrategyAvailable() {
        if (strategy != null) {
            return strategy.isServiceAvailable();
        }

        return true;
    }

    /**
     * The base strategy checks package and version names for non-empty and at most 50 characters,
     * but only logs when they fail.
     */
    public interface AppInfoInjector {
        /**
         * @return 应用包名
         */
        String getPackageName();

        /**
         * @return 应用版本号
         */
        String getVersionName();

        /**
         * @return 是否可以获取有效的LocationInfo
         */
        boolean isLocationEnabled();

        /**
         * Read only by isInjectorConnected.
         */
        boolean isEnabled();
    }

    /**
     * Length limits checked at init: ak, device id and uuid 50, channel id 20, vin 64, user id 30;
     * imei is not checked, and an empty or "-1" imei is replaced by DeviceUtils.getImei.
     */
    public interface HeadInjector {
        /**
         * @return imei
         */
        String getImei();

        /**
         * @return channel_id
         */
        String getMainlineChannelId();

        /**
         * @return ak
         */
        String getAk();

        /**
         * @return deviceId
         */
        String getDeviceId();

        /**
         * @return vin
         */
        String getVin();

        /**
         * @return uuid
         */
        String getUUID();

        /**
         * @return passUserId
         */
        String getPassUserId();
    }

    /**
     * A null injector throws at init; an empty key stops the header values from being sent.
     */
    public interface PubKeyInjector {
        /**
         * @return public Key for Analytics
         */
        String getPubKeyAnalytics();
    }
}
