/*
 * Holds a parsed lyric: title, artist, album, author, offset and timed lines. Parsers fill a
 * LyricBuilder, which inserts each line in start-time order, and build passes its fields into a
 * Lyric that uses the builder's line list object itself. Callers read metadata and line text by
 * index, derive filtered copies with withoutEmptyLines or withoutTrailingEmptyLines, and follow
 * playback with a LyricCursor that snapshots the start times and maps a position in milliseconds
 * to a line index. EMPTY has a null line list, which every accessor here treats as zero lines.
 */
package com.baidu.car.radio.sdk.base.lyric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 歌词实体
 */
public class Lyric {

    /**
     * 空歌词对象，{@link Lyric#getLineContent(int)}和{@link Lyric#getLineContents(List)}永远返回空，
     * {@link Lyric#getLineCount()}永远返回0
     */
    public static final Lyric EMPTY = new Lyric();

    private final String mTitle;
    private final String mArtist;
    private final String mAlbum;
    private final String mBy;
    /**
     * Kept as parsed from the [offset:] tag; neither the line times nor the cursor add it.
     */
    private final long mOffset;
    /**
     * Ordered by start time when filled through addLine; null for EMPTY, or when no line was ever
     * added.
     */
    private final List<LyricLine> mLines;

    private Lyric() {
        mTitle = null;
        mArtist = null;
        mAlbum = null;
        mBy = null;
        mOffset = 0;
        mLines = null;
    }

    /**
     * The list is taken over without a copy, so later addLine calls on the same builder would also
     * change this Lyric.
     */
    Lyric(LyricBuilder builder) {
        mTitle = builder.title;
        mArtist = builder.artist;
        mAlbum = builder.album;
        mBy = builder.by;
        mOffset = builder.offset;
        mLines = builder.lines;
    }

    /**
     * 根据LRC文本歌词字符串创建Lyric实例
     *
     * @param lrc LRC文本歌词内容{@link java.lang.String}
     * @return Lyric实例，如果解析失败，可能为EMPTY，不可能为null
     */
    public static Lyric parseLrc(String lrc) {
        return LrcLyricParser.parse(lrc);
    }

    /**
     * 根据酷我歌词JSON字符串创建Lyric实例
     *
     * @param kuwo 酷我歌词JSON{@link java.lang.String}
     * @return Lyric实例，可能为EMPTY，不可能为null
     */
    public static Lyric parseKuwo(String kuwo) {
        return JsonLyricParser.parse(kuwo);
    }

    /**
     * Copies the metadata into a fresh builder so the two filtering methods can replace only the
     * line list.
     */
    private LyricBuilder toBuilder() {
        return new LyricBuilder()
                .setTitle(mTitle)
                .setArtist(mArtist)
                .setAlbum(mAlbum)
                .setBy(mBy)
                .setOffset(mOffset)
                .setLines(mLines);
    }

    /**
     * 获取歌词标题
     *
     * @return 标题文本
     */
    public final String getTitle() {
        return mTitle;
    }

    /**
     * 获取指定行的歌词内容
     *
     * @param lineIndex 歌词行索引，从0开始
     * @return 歌词内容{@link java.lang.String}
     */
    public final String getLineContent(int lineIndex) {
        if (mLines == null) {
            return null;
        }
        if ((lineIndex >= 0) && (lineIndex < mLines.size())) {
            return mLines.get(lineIndex).content;
        }
        return null;
    }

    /**
     * 获取所有行的内容
     *
     * @param contents 用于存储行内容的列表
     */
    public final void getLineContents(List<String> contents) {
        // Appends to contents rather than replacing it, so any entries already in the list stay in
        // front.
        if ((contents == null) || (mLines == null)) {
            return;
        }
        if (mLines.size() == 0) {
            return;
        }
        for (LyricLine line : mLines) {
            contents.add(line.content);
        }
    }

    /**
     * 获取歌词行数
     *
     * @return 歌词总行数
     */
    public final int getLineCount() {
        return mLines == null ? 0 : mLines.size();
    }

    /**
     * 创建歌词游标对象
     *
     * @return 歌词游标
     */
    public final LyricCursor createCursor() {
        return new LyricCursor(mLines);
    }

    /**
     * 移除所有空白内容行
     *
     * @return {@link Lyric} 移除完成后的歌词实体
     */
    public final Lyric withoutEmptyLines() {
        // Returns this same instance when no line would be removed, avoiding a rebuild.
        if ((mLines == null) || mLines.isEmpty()) {
            return this;
        }
        List<LyricLine> newLines = new ArrayList<>();
        for (LyricLine line : mLines) {
            if (line.content != null) {
                if (line.content.length() > 0) {
                    newLines.add(line);
                }
            }
        }
        if (newLines.size() == mLines.size()) {
            return this;
        }
        return toBuilder().setLines(newLines).build();
    }

    /**
     * 移除末尾的所有空白行
     *
     * @return {@link Lyric} 移除完成后的歌词实体
     */
    public final Lyric withoutTrailingEmptyLines() {
        int count = (mLines == null) ? 0 : mLines.size();
        if (count == 0) {
            return this;
        }
        // Works on a copy so this Lyric's list is left untouched. The scan stops at the last
        // non-empty line, so contents [a, "", b, "", ""] become [a, "", b].
        List<LyricLine> newLines = new ArrayList<>(mLines);
        for (int i = count - 1; i >= 0; i--) {
            String content = newLines.get(i).content;
            if ((content == null) || (content.length() == 0)) {
                newLines.remove(i);
                continue;
            }
            break;
        }
        if (newLines.size() == count) {
            return this;
        }
        return toBuilder().setLines(newLines).build();
    }

    @Override
    public String toString() {
        return "Lyric{" +
                "title='" + mTitle + '\'' +
                ", artist='" + mArtist + '\'' +
                ", album='" + mAlbum + '\'' +
                ", by='" + mBy + '\'' +
                ", offset=" + mOffset +
                ", lines=" + mLines +
                '}';
    }

    static class LyricBuilder {

        private String title;
        private String artist;
        private String album;
        private String by;
        private long offset;
        private List<LyricLine> lines;

        LyricBuilder() {
        }

        LyricBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        LyricBuilder setArtist(String artist) {
            this.artist = artist;
            return this;
        }

        LyricBuilder setAlbum(String album) {
            this.album = album;
            return this;
        }

        LyricBuilder setBy(String by) {
            this.by = by;
            return this;
        }

        LyricBuilder setOffset(long offset) {
            this.offset = offset;
            return this;
        }

        /**
         * Null content is dropped. The insertion point walks back from the end past every line
         * that starts later, so lines with equal times keep their arrival order: adding 5000, 1000
         * and then 5000 yields 1000, the first 5000, the second 5000. Input that is already sorted
         * appends with no walking.
         */
        LyricBuilder addLine(final long startTime, final String content) {
            if (content == null) {
                return this;
            }
            if (lines == null) {
                lines = new ArrayList<>();
            }

            // 按起始时间有序插入
            int size = lines.size();
            while ((size > 0) && (startTime < lines.get(size - 1).startTime)) {
                --size;
            }
            lines.add(size, new LyricLine(startTime, content));
            return this;
        }

        LyricBuilder setLines(List<LyricLine> lines) {
            this.lines = lines;
            return this;
        }

        Lyric build() {
            return new Lyric(this);
        }
    }

    private static class LyricLine {
        final String content;
        final long startTime;

        LyricLine(long startTime, String content) {
            this.content = content;
            this.startTime = startTime;
        }

        @Override
        public String toString() {
            return "Line{" +
                    "content='" + content + '\'' +
                    ", startTime=" + startTime +
                    '}';
        }
    }

    /**
     * 歌词游标，通过{@link Lyric#createCursor()}获得
     */
    public static class LyricCursor {

        /**
         * Position passed to the previous seekIndex call. It starts at 0, so a first call with a
         * non-negative position takes the forward path.
         */
        private long lastTime;

        /**
         * Line index returned by the last call; the forward search resumes from here.
         */
        int index;
        private final long[] times;

        /**
         * Only the start times are copied into an array, and a null or empty line list leaves
         * times null.
         */
        LyricCursor(List<LyricLine> lines) {
            if (lines == null) {
                times = null;
            } else {
                int count = lines.size();
                if (count == 0) {
                    times = null;
                } else {
                    times = new long[count];
                    for (int i = 0; i < count; i++) {
                        times[i] = lines.get(i).startTime;
                    }
                }
            }
        }

        /**
         * 定位当前歌词行索引
         *
         * @param time 当前播放进度的毫秒表示
         * @return 返回当前歌词行索引
         */
        public final int seekIndex(long time) {
            // With no lines the index is always 0.
            if (times == null) {
                return 0;
            }

            if (time < lastTime) { // 往回跳了，重新定位
                if (time <= times[0]) {
                    lastTime = time;
                    return (index = 0);
                }
                // 在当前索引及之前的歌词起始时间内二分查找定位
                int found = Arrays.binarySearch(times, 0, index + 1, time);
                lastTime = time;
                if (found >= 0) {
                    return (index = found);
                } else {
                    // With times [0, 2000, 5000, 9000] and index 3, seeking back to 3000 finds
                    // insertion point 2, so the line is 1, which starts at 2000.
                    int insertion = -found - 1;
                    return (index = (insertion - 1));
                }
            }
            // 在上次播放进度附近查找
            if ((index < times.length - 1) && (time >= times[index + 1])) {
                if ((index == times.length - 2) || (time < times[index + 2])) {
                    // 如果仍然在(i+1)歌词范围内，直接返回即可
                    lastTime = time;
                    return ++index;
                }
                // A jump past the last start time goes straight to the final line.
                if (time >= times[times.length - 1]) {
                    lastTime = time;
                    return index = times.length - 1;
                }
                // 在索引>=i+1的歌词起始时间内二分查找定位，减少查找范围
                int found = Arrays.binarySearch(times, index + 1, times.length, time);
                if (found >= 0) {
                    index = found;
                } else {
                    int insertion = -found - 1;
                    index = insertion - 1;
                }
                lastTime = time;
                return index;
            }
            lastTime = time;
            return index;
        }
    }
}
