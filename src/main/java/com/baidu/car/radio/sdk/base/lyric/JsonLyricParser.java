/*
 * Turns a JSON array of line objects into a Lyric. Each object's "lineLyric" text and its "time"
 * in seconds become one timed line in a LyricBuilder, which keeps the lines ordered by time. Empty
 * input, an empty array or malformed JSON all yield Lyric.EMPTY.
 */
package com.baidu.car.radio.sdk.base.lyric;

import android.text.TextUtils;

import com.baidu.car.radio.sdk.base.log.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数组对象形式的歌词解析器（酷我私有格式）
 */
class JsonLyricParser {

    static Lyric parse(String lyricStr) {
        if (!TextUtils.isEmpty(lyricStr)) {
            try {
                JSONArray array = new JSONArray(lyricStr);
                int len = array.length();
                if (len > 0) {
                    Lyric.LyricBuilder lb = new Lyric.LyricBuilder();
                    for (int i = 0; i < len; i++) {
                        JSONObject lyricLine = array.getJSONObject(i);
                        String content = lyricLine.optString("lineLyric");
                        if (content == null) {
                            Logger.warn("KuwoLyricParser", "line content is null");
                            continue;
                        }
                        // An entry with no numeric time, or with a negative one, reads as -1 and
                        // is skipped rather than placed at time zero.
                        double timeSec = lyricLine.optDouble("time", -1.0);
                        if (timeSec < 0) {
                            Logger.warn("KuwoLyricParser", "line time not found");
                            continue;
                        }
                        // A line holding only "//" is kept as an empty line, so its time still
                        // marks a gap; withoutEmptyLines can drop it later.
                        if ("//".equals(content.trim())) {
                            content = "";
                        }
                        // Converts seconds to milliseconds, truncating the fraction: 12.3456 s
                        // becomes 12345 ms.
                        long timeMillis = (long) (timeSec * 1000);
                        lb.addLine(timeMillis, content);
                    }
                    return lb.build();
                } else {
                    return Lyric.EMPTY;
                }
            } catch (JSONException e) {
                Logger.error("KuwoLyricParser", "invalid lyric:");
                e.printStackTrace();
            }
        } else {
            Logger.error("KuwoLyricParser", "lyric is empty");
        }
        return Lyric.EMPTY;
    }
}
