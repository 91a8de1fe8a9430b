package com.baidu.media.ui.view.lyricview.parser;

import java.util.ArrayList;
import java.util.List;

/**
 * A parsed LRC lyric: its lines in time order, each with its start time in milliseconds.
 */
public class LyricModel {
    /** One timed line. */
    public static class Line {
        public final long startTime;
        public final String text;

        public Line(long startTime, String text) {
            this.startTime = startTime;
            this.text = text;
        }
    }

    final List<Line> lines = new ArrayList<>();

    public List<Line> getLines() {
        return lines;
    }
}
