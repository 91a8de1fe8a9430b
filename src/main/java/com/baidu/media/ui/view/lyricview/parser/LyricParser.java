/*
 * Splits the text into lines, reads the time tags at the head of each, adds one model line per tag
 * with the text after the tags, then sorts all lines by time. toLines copies the model into the
 * view's line type.
 */
package com.baidu.media.ui.view.lyricview.parser;

import com.baidu.media.ui.view.lyricview.LyricView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses LRC text: every "[mm:ss.xx]" tag of a line starts that line at its time (a line may
 * carry several tags); tag lines without a time ([ti:], [ar:], ...) and blank lines are skipped.
 */
public final class LyricParser {
    /**
     * Minutes of one to three digits, seconds of one or two, and an optional fraction of one to
     * three digits after '.' or ':'.
     */
    private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d{1,3}):(\\d{1,2})(?:[.:](\\d{1,3}))?]");

    private LyricParser() {
    }

    public static LyricModel parse(String lrc) {
        LyricModel model = new LyricModel();
        // Null text gives an empty model.
        if (lrc == null) {
            return model;
        }
        for (String raw : lrc.split("\\r?\\n")) {
            Matcher matcher = TIME_TAG.matcher(raw);
            List<Long> times = new ArrayList<>();
            int textStart = 0;
            // Only a tag at the very start, and each one directly after the last, counts; a tag
            // later in the text ends the loop and stays part of the text.
            while (matcher.find() && matcher.start() == textStart) {
                long minutes = Long.parseLong(matcher.group(1));
                long seconds = Long.parseLong(matcher.group(2));
                String fraction = matcher.group(3);
                long millis = 0;
                if (fraction != null) {
                    // ".5" is 500 ms, ".05" 50 ms, ".005" 5 ms.
                    millis = Long.parseLong(fraction) * (fraction.length() == 1 ? 100 : fraction.length() == 2 ? 10 : 1);
                }
                // "[01:03.5]" gives 1·60000 + 3·1000 + 500 = 63500 ms.
                times.add(minutes * 60_000 + seconds * 1000 + millis);
                textStart = matcher.end();
            }
            String text = raw.substring(textStart).trim();
            if (times.isEmpty() || text.isEmpty()) {
                continue;
            }
            // "[00:12.50][01:03.5]Hello" adds Hello at 12500 and at 63500 ms.
            for (long time : times) {
                model.lines.add(new LyricModel.Line(time, text));
            }
        }
        // The sort is stable, so lines with the same time keep their order in the text.
        Collections.sort(model.lines, new Comparator<LyricModel.Line>() {
            @Override
            public int compare(LyricModel.Line a, LyricModel.Line b) {
                return Long.compare(a.startTime, b.startTime);
            }
        });
        return model;
    }

    public static List<LyricView.LyricLine> toLines(LyricModel model) {
        List<LyricView.LyricLine> lines = new ArrayList<>();
        for (LyricModel.Line line : model.getLines()) {
            lines.add(new LyricView.LyricLine(line.startTime, line.text));
        }
        return lines;
    }
}
