/*
 * Wraps the DataStatistics singleton for event reporting. init hands it app info, a fixed header
 * and the public key. The report methods then turn event data, or a plain event id, into its
 * calls. Integer event codes are mapped to EventType values, and an optional event_state param
 * chooses between start, end and plain events. The other helpers map the module type strings
 * MUSIC, AUDIO, RADIO and NEWS to a numeric code, parameter key names and a music source label.
 */
package com.baidu.car.radio.common.business.report;

import android.app.Application;

import com.baidu.car.radio.sdk.account.qqmusic.QQMusicManager;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.AppUtils;
import com.baidu.car.radio.sdk.base.utils.DeviceInfo;
import com.baidu.xiaoduos.statistics.data.EventType;
import com.baidu.xiaoduos.statistics.data.HeadBean;
import com.baidu.xiaoduos.statistics.strategy.DataStatistics;

import java.util.HashMap;
import java.util.Map;

/**
 * 埋点工具类
 */
public class BuryPointUtil {
    /**
     * Module type names that getModuleType, getModuleIdKey, getModuleNameKey and getMusicSource
     * match exactly, case included.
     */
    private static final String RADIO = "RADIO";
    private static final String AUDIO = "AUDIO";
    private static final String MUSIC = "MUSIC";
    private static final String NEWS = "NEWS";

    /**
     * Maps the caller's integer codes to EventType: 0 is voice, 1 is touch and 4 is display.
     * Anything else, including 2 and 3, falls back to OTHER_TYPE.
     */
    private static EventType toEventType(int eventType) {
        switch (eventType) {
            case 0:
                return EventType.VOICE_TYPE;
            case 1:
                return EventType.TOUCH_TYPE;
            case 4:
                return EventType.DISPLAY_TYPE;
            default:
                return EventType.OTHER_TYPE;
        }
    }

    /**
     * 埋点初始化
     */
    public static void init(final Application app, final String ak, final String dueOSDeviceId,
                            final String pubKey) {
        // The app key, device id and public key are passed through exactly as given. Both the
        // location and enabled flags are always false.
        DataStatistics.getInstance().init(
                app,
                new DataStatistics.AppInfoInjector() {

                    /**
                     * 包名
                     */
                    @Override
                    public String getPackageName() {
                        return app.getPackageName();
                    }

                    @Override
                    public String getVersionName() {
                        // The version name is looked up through AppUtils for this app's own
                        // package on every call.
                        return AppUtils.getVersionName(app,
                                app.getPackageName());
                    }

                    @Override
                    public boolean isLocationEnabled() {
                        return false;
                    }

                    @Override
                    public boolean isEnabled() {
                        return false;
                    }
                },
                new DataStatistics.HeadInjector() {
                    @Override
                    public String getImei() {
                        // The IMEI is fixed at "-1", and so are the VIN, UUID, pass user id and
                        // channel id.
                        return "-1";
                    }

                    @Override
                    public String getAk() {
                        return ak;
                    }

                    @Override
                    public String getDeviceId() {
                        return dueOSDeviceId;
                    }

                    @Override
                    public String getVin() {
                        return "-1";
                    }

                    @Override
                    public String getUUID() {
                        return "-1";
                    }

                    @Override
                    public String getMainlineChannelId() {
                        return "-1";
                    }

                    // The network type is read from DeviceInfo on every call instead of being
                    // captured at init.
                    public String getNetworkType() {
                        return DeviceInfo.getInstance().getNetworkType();
                    }

                    @Override
                    public String getPassUserId() {
                        return "-1";
                    }
                },
                new DataStatistics.PubKeyInjector() {
                    @Override
                    public String getPubKeyAnalytics() {
                        return pubKey;
                    }
                },
                false
        );
    }

    /**
     * Copies every non-null param into a string map through toString() and drops null values, then
     * uses event_state to choose the DataStatistics call. For example, params {event_state: 2,
     * song_id: 7} give the map {event_state: "2", song_id: "7"} and an end event that carries both
     * entries.
     */
    public static void reportData(final EventData eventData) {
        Logger.debug("BuryPointUtil", "buryPoint data=" + eventData);
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, Object> entry : eventData.getParams().entrySet()) {
            if (entry.getValue() != null) {
                map.put(entry.getKey(), entry.getValue().toString());
            }
        }
        // When present, event_state must be an Integer, since the cast throws ClassCastException
        // for any other type. An absent or null value counts as 0, which is a plain event.
        Integer eventState = (Integer) eventData.getParams().get("event_state");
        int state = Integer.valueOf(eventState == null ? 0 : eventState);
        // 1: 事件开始, 2: 事件结束, 其他: 普通事件
        switch (state) {
            case 1:
                // A start event records only the id; neither the params map nor the event type is
                // passed.
                DataStatistics.getInstance().recordEventStart(eventData.getEventId());
                break;
            case 2:
                DataStatistics.getInstance().onEventEndWithParams(eventData.getEventId(),
                        BuryPointUtil.toEventType(eventData.getEvent()), map);
                break;
            default:
                // The break sits inside the if, so an empty map falls through to the bare onEvent
                // call without params.
                if (map.size() > 0) {
                    DataStatistics.getInstance().onEventWithParams(eventData.getEventId(),
                            BuryPointUtil.toEventType(eventData.getEvent()), map);
                    break;
                }
                DataStatistics.getInstance().onEvent(eventData.getEventId(),
                        BuryPointUtil.toEventType(eventData.getEvent()));
        }
    }

    /**
     * Builds a header that sets only the uuid and hands it to DataStatistics.
     */
    public static void reportHead(final String uuid) {
        DataStatistics.getInstance().setHeadBean(new HeadBean.Builder().setUuid(uuid).build());
    }

    /**
     * 只有 eventId 的情况下 埋点上报
     */
    public static void reportEvent(final String eventId, int eventType) {
        // Delegates with a null attach, so the event goes through onEventWithLabel with no label.
        reportEventWithAttach(eventId, eventType, null);
    }

    /**
     * 只有 eventId 附加参数的情况下 埋点上报
     */
    public static void reportEventWithAttach(final String eventId, int eventType,
                                             String attach){
        DataStatistics.getInstance().onEventWithLabel(eventId,
                BuryPointUtil.toEventType(eventType), attach);
        Logger.debug("BuryPointUtil", "buryPoint eventId=" + eventId
                + ", eventType=" + eventType + ", attach=" + attach);
    }

    /**
     * Returns a numeric code: MUSIC is 2, AUDIO 1, NEWS 3, RADIO 4, and any other string is 0. The
     * argument must be non-null, since a switch on a null String throws NullPointerException.
     */
    public static int getModuleType(final String moduleType) {
        int type = 0;
        switch (moduleType) {
            case MUSIC:
                type = 2;
                break;
            case AUDIO:
                type = 1;
                break;
            case RADIO:
                type = 4;
                break;
            case NEWS:
                type = 3;
                break;
            default:
                break;
        }
        return type;
    }

    /**
     * 具体播放的 ModuleId Key
     */
    public static String getModuleIdKey(String moduleType){
        // Starts from song_id, so null and unrecognised types both yield the music key. For
        // example, AUDIO gives program_id, while an unknown type such as VIDEO gives song_id.
        String result = "song_id";
        if (moduleType == null) {
            Logger.info("BuryPointUtil", "transformToBuryModuleIdKey is null return song_id");
            return result;
        }
        switch (moduleType) {
            case MUSIC:
                result = "song_id";
                break;
            case AUDIO:
                result = "program_id";
                break;
            case RADIO:
                result = "radio_id";
                break;
            case NEWS:
                result = "news_id";
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * 具体播放的 Module Name Key
     */
    public static String getModuleNameKey(String moduleType){
        // Uses the same defaulting as getModuleIdKey: null or unknown types get song_name, while
        // AUDIO, RADIO and NEWS get program_name, radio_name and news_name.
        String result = "song_name";
        if (moduleType == null) {
            Logger.info("BuryPointUtil", "transformToBuryModuleIdKey is null return song_name");
            return result;
        }
        switch (moduleType) {
            case MUSIC:
                result = "song_name";
                break;
            case AUDIO:
                result = "program_name";
                break;
            case RADIO:
                result = "radio_name";
                break;
            case NEWS:
                result = "news_name";
                break;
            default:
                break;

        }
        return result;
    }

    /**
     * Only MUSIC gets a source, which is the nickname from QQMusicManager. Every other type gets
     * an empty string, null included, because equals is called on the constant.
     */
    public static String getMusicSource(String moduleType){
        String result = "";
        if (!MUSIC.equals(moduleType)) {
            return result;
        }
        return QQMusicManager.getInstance().getNickName();
    }
}
