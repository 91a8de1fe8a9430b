/*
 * Sends voice-assistant guide hints as a JSON directive through CoDriverClient, choosing the next
 * tip for a GuideType in round-robin order, or the OFFLINE tips when there is no network. A static
 * block builds one reusable request of header plus payload, and loads the tip arrays from
 * resources. sendGuide only swaps in a new cueWords array before serializing. A cap of 10 counted
 * hints per day is kept in KvStore. checkTimes reloads or resets that counter before each send.
 */
package com.baidu.car.radio.util;

import android.content.res.Resources;
import android.text.format.DateUtils;

import com.baidu.car.radio.ExApplication;
import com.baidu.car.radio.R;
import com.baidu.car.radio.sdk.base.kv.KvStore;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;
import com.baidu.codriver.client.CoDriverClient;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VpaGuideUtil {

    private static final JSONObject header = new JSONObject();
    private static final JSONObject request = new JSONObject();
    private static final JSONObject payload = new JSONObject();
    /**
     * Replaced on every send, and payload is re-pointed to the new array each time.
     */
    private static JSONArray cueWords = new JSONArray();
    private static Map<GuideType, GuideTips> guideTipsByType = new LinkedHashMap<>();
    private static int totalHintTimes = 0;

    public enum GuideType {
        MUSIC, AUDIO, RADIO, NEWS, KANKAN, OFFLINE, CLOSE
    }

    private VpaGuideUtil() {
    }

    static {
        try {
            header.put("name", "LocalRenderHint");
            header.put("namespace", "local.ai.dueros.device_interface.screen");
            payload.put("cueWords", cueWords);
            request.put("header", header);
            request.put("payload", payload);
            // Class initialization needs ExApplication's instance and resources to be available
            // the first time this class is used.
            Resources resources = ExApplication.getInstance().getResources();
            guideTipsByType.put(GuideType.MUSIC, new GuideTips(GuideType.MUSIC,
                    resources.getStringArray(R.array.music_vpa_guide)));
            guideTipsByType.put(GuideType.AUDIO, new GuideTips(GuideType.AUDIO,
                    resources.getStringArray(R.array.audio_vpa_guide)));
            // RADIO and CLOSE have no tips, so nextTip returns "" for them. A directive is still
            // sent, with an empty cueWords array, and the counter is not raised.
            guideTipsByType.put(GuideType.RADIO, new GuideTips(GuideType.RADIO, new String[]{}));
            guideTipsByType.put(GuideType.NEWS, new GuideTips(GuideType.NEWS,
                    resources.getStringArray(R.array.news_vpa_guide)));
            guideTipsByType.put(GuideType.KANKAN, new GuideTips(GuideType.KANKAN,
                    resources.getStringArray(R.array.kankan_vpa_guide)));
            guideTipsByType.put(GuideType.OFFLINE, new GuideTips(GuideType.OFFLINE,
                    resources.getStringArray(R.array.offline_vpa_guide)));
            guideTipsByType.put(GuideType.CLOSE, new GuideTips(GuideType.CLOSE, new String[]{}));
        } catch (JSONException e) {
            // Because this runs in a static initializer, the rethrow makes class loading fail.
            throw new RuntimeException(e);
        }
    }

    public static final void sendGuide(GuideType type) {
        // checkTimes runs first so the cap is tested against today's stored count, not a stale one
        // from an earlier day.
        INSTANCE.checkTimes();
        if (totalHintTimes >= 10) {
            Logger.info("VPAGuideUtil", "send guide max times");
            return;
        }
        cueWords = new JSONArray();
        String tip;
        if (!NetStateManager.getInstance().isConnected()) {
            GuideTips tips = guideTipsByType.get(GuideType.OFFLINE);
            tip = tips == null ? null : tips.nextTip();
        } else {
            GuideTips tips = guideTipsByType.get(type);
            tip = tips == null ? null : tips.nextTip();
        }
        // Only non-empty tips count toward the cap. Example: with 9 already sent today this tip is
        // the 10th, 10 is stored, and the next call returns early at the cap.
        if (tip.length() > 0) {
            totalHintTimes++;
            KvStore.getDefaultStore().putInt("VPA_GUIDE_TODAY_TOTAL", totalHintTimes);
            cueWords.put(tip);
        }
        try {
            payload.put("cueWords", cueWords);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        String data = request.toString();
        Logger.debug("VPAGuideUtil", "data=" + data);
        CoDriverClient.getInstance().sendCommand(CoDriverClient.CommandType.Directive, data);
    }

    public static final class GuideTips {
        private final GuideType type;
        private final String[] tips;
        /**
         * The per-type cursor lives only in memory, so it restarts at 0 in a new process.
         */
        private int tipIndex;

        public GuideTips(GuideType type, String[] tips) {
            this.type = type;
            this.tips = tips;
        }

        /**
         * Cycles through the array. Example: with 3 tips, calls return tips 0, 1 and 2, and then
         * the index wraps back to 0. An empty array always returns "".
         */
        public final String nextTip() {
            if (tips.length == 0) {
                return "";
            }
            String tip = tips[tipIndex];
            if (++tipIndex == tips.length) {
                resetIndex();
            }
            return tip;
        }

        public final void resetIndex() {
            tipIndex = 0;
        }
    }

    private final void checkTimes() {
        boolean isSameDay = DateUtils
                .isToday(KvStore.getDefaultStore().getLong("VPA_GUIDE_LAST_TIMESTAMP"));
        // When the stored timestamp is not today, the count restarts at 0, and the current time
        // and that 0 are saved, so the next day starts fresh.
        totalHintTimes = isSameDay
                ? KvStore.getDefaultStore().getInt("VPA_GUIDE_TODAY_TOTAL", 0) : 0;
        if (!isSameDay) {
            // if is not same day update timestamp
            KvStore.getDefaultStore().putLong("VPA_GUIDE_LAST_TIMESTAMP", System.currentTimeMillis());
            KvStore.getDefaultStore().putInt("VPA_GUIDE_TODAY_TOTAL", totalHintTimes);
        }
        Logger.debug("VPAGuideUtil", "checkTimes() called, totalHintTimes=" + totalHintTimes);
    }

    /**
     * Static initializers run in textual order, so this is assigned after the tip map is loaded.
     * sendGuide uses it only to reach the instance method checkTimes.
     */
    public static final VpaGuideUtil INSTANCE = new VpaGuideUtil();
}
