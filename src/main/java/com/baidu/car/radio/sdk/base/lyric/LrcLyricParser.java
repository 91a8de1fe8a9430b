/*
 * Parses LRC text into a Lyric by splitting it on newlines and sorting each trimmed line by the
 * character after its opening '['. A letter there marks a metadata tag such as [ti:...] or
 * [offset:...], and anything else marks a run of time stamps followed by the lyric text. Lines
 * that do not start with '[' are ignored. Null or empty input returns Lyric.EMPTY; otherwise a
 * Lyric is built even if no line matched, and it then has no lines.
 */
package com.baidu.car.radio.sdk.base.lyric;

import java.util.ArrayList;
import java.util.List;

/**
 * LRC文本歌词解析器
 */
class LrcLyricParser {

    /**
     * 解析LRC文本歌词内容
     *
     * @param lrcStr LRC文本歌词内容
     * @return Lyric对象，不可能为null
     */
    static Lyric parse(String lrcStr) {
        if (lrcStr == null || lrcStr.length() == 0) {
            return Lyric.EMPTY;
        }
        Lyric.LyricBuilder builder = new Lyric.LyricBuilder();
        String[] lines = lrcStr.split("\n");
        for (String line : lines) {
            parseLine(builder, line);
        }
        return builder.build();
    }

    private static void parseLine(Lyric.LyricBuilder builder, String line) {
        if (line != null) {
            // Trimming also strips the trailing '\r' that CRLF text leaves after the split on
            // "\n".
            line = line.trim();
            if (line.length() == 0) {
                return;
            }
            if (line.charAt(0) == '[' && line.length() > 1) {
                char ch = line.charAt(1);
                if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z')) {
                    parseTag(builder, line);
                } else {
                    parseTimeTags(builder, line);
                }
            }
        }
    }

    /**
     * 解析方括号内的时间信息
     *
     * @param timeStr 类似xx:xx.xx 或 xx:xx:xx
     * @return 毫秒值
     */
    private static long parseTime(String timeStr) {
        // Long.MIN_VALUE signals an unreadable stamp, and parseTimeTags stops collecting at the
        // first one.
        int colon = timeStr.indexOf(':');
        if (colon < 0) {
            return Long.MIN_VALUE;
        }
        int min;
        try {
            String minStr = timeStr.substring(0, colon);
            min = Integer.parseInt(minStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return Long.MIN_VALUE;
        }
        long msOffset = min * 60000;
        // The seconds end at a dot (mm:ss.xx) or, if there is none, at a second colon (mm:ss:xx);
        // in either form the part after the separator is read as hundredths.
        int dot = timeStr.indexOf('.', colon + 1);
        if (dot < 0) {
            dot = timeStr.indexOf(':', colon + 1);
        }

        int sec;
        int ms;
        try {
            // With no separator the whole tail is seconds: "01:05" gives 60000 + 5000 = 65000 ms.
            if (dot < 0) {
                String secStr = timeStr.substring(colon + 1);
                sec = Integer.parseInt(secStr);
                ms = sec * 1000;
            } else {
                String secStr = timeStr.substring(colon + 1, dot);
                sec = Integer.parseInt(secStr);

                msOffset += sec * 1000;

                // For example "01:02.50" gives 60000 + 2000 + 50 * 10 = 62500 ms.
                String msStr = timeStr.substring(dot + 1);
                int mmsec = Integer.parseInt(msStr);
                // 两位的百分秒计数，换算为毫秒值
                ms = mmsec * 10;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return Long.MIN_VALUE;
        }
        return msOffset + ms;
    }

    /**
     * The name runs from after the '[' to the first colon at or after index 2, and the value runs
     * up to the next ']'. Both are trimmed, and an empty name or value drops the tag. Names are
     * matched case-insensitively, and unknown names are ignored.
     */
    private static void parseTag(Lyric.LyricBuilder builder, String s) {
        int colon = s.indexOf(':', 2);
        if (colon == -1) {
            return;
        }
        int begin = colon + 1;
        int end = s.indexOf(']', begin);
        if (end == -1) {
            return;
        }
        String name = s.substring(1, colon).trim();
        String value = s.substring(begin, end).trim();
        if (name.length() == 0 || value.length() == 0) {
            return;
        }
        switch (name.toLowerCase()) {
            case "ti":
                builder.setTitle(value);
                break;
            case "ar":
                builder.setArtist(value);
                break;
            case "al":
                builder.setAlbum(value);
                break;
            case "by":
                builder.setBy(value);
                break;
            case "offset":
                // A non-numeric offset is ignored, so the builder keeps whatever offset it had,
                // which is 0 unless set before.
                try {
                    long offset = Long.parseLong(value);
                    builder.setOffset(offset);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Reads back-to-back bracketed stamps from the start of the line: "[00:01.00][00:30.00]Hi"
     * adds "Hi" at 1000 ms and again at 30000 ms. If a later bracket does not parse, collection
     * stops and that bracket stays part of the text.
     */
    private static void parseTimeTags(Lyric.LyricBuilder builder, String line) {
        int total = line.length();
        int index = 0;
        List<Long> timeList = new ArrayList<>();
        while (true) {
            int end = line.indexOf(']', index + 1);
            if (end == -1) {
                break;
            }
            long time = parseTime(line.substring(index + 1, end));
            if (time == Long.MIN_VALUE) {
                break;
            }
            timeList.add(time);
            index = end + 1;
            // When the stamps fill the whole line, the content becomes an empty string, giving
            // empty timed lines.
            if (index == total) {
                break;
            }
        }
        // A line whose first bracket is not a valid time adds nothing.
        if (timeList.size() == 0) {
            return;
        }
        String lineContent = line.substring(index);
        for (long time : timeList) {
            builder.addLine(time, lineContent);
        }
    }
}
