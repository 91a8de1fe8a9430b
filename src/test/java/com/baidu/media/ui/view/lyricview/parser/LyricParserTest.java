package com.baidu.media.ui.view.lyricview.parser;

import static org.junit.Assert.assertEquals;

import com.baidu.media.ui.view.lyricview.LyricView;

import org.junit.Test;

import java.util.List;

/**
 * The player's lyric lines: every time tag of a line starts it, metadata tags and blank lines are
 * dropped, fractions of one to three digits are read as hundreds, tens or milliseconds, and the
 * lines come out in time order.
 */
public class LyricParserTest {

    @Test
    public void readsEveryTimeTagInTimeOrder() {
        String lrc = "[ti:夏日晚风]\n[00:10.5][01:02.25]副歌\n[00:03.005]开始\n\n[00:20]   \n";
        List<LyricView.LyricLine> lines = LyricParser.toLines(LyricParser.parse(lrc));

        assertEquals(3, lines.size());
        assertEquals(3005, lines.get(0).startTime);
        assertEquals("开始", lines.get(0).text);
        assertEquals(10500, lines.get(1).startTime);
        assertEquals(62250, lines.get(2).startTime);
        assertEquals("副歌", lines.get(2).text);
    }
}
