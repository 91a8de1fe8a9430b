/*
 * Models a play directive: a behavior string plus a nested audio item. That item holds a stream
 * carrying the URL, token, format, an offset, an expiry, an album id, a progress-report interval
 * and an optional chorus window. Data is reached top-down through getAudioItem().getStream(), and
 * every level stays null until set, so callers check each step before going deeper.
 */
package com.baidu.car.radio.sdk.net.bean.processor;

public final class Play {

    /**
     * The name of the API directive.
     */
    public static final String NAME = "Play";

    /**
     * PlayBehavior: REPLACE_ALL, ENQUEUE, REPLACE_ENQUEUED.
     */
    public static final String BEHAVIOR_REPLACE_ALL = "REPLACE_ALL";

    public static final String BEHAVIOR_ENQUEUE = "ENQUEUE";

    public static final String BEHAVIOR_REPLACE_ENQUEUED = "REPLACE_ENQUEUED";

    /**
     * Stored unchecked, so any string is accepted. Compare it with the three constants using
     * equals, not ==.
     */
    private String playBehavior;

    /**
     * Null until setAudioItem runs.
     */
    private AudioItemBean audioItem;

    public AudioItemBean getAudioItem() {
        return audioItem;
    }

    public String getPlayBehavior() {
        return playBehavior;
    }

    public void setAudioItem(final AudioItemBean audioItem) {
        this.audioItem = audioItem;
    }

    public void setPlayBehavior(final String playBehavior) {
        this.playBehavior = playBehavior;
    }

    @Override
    public String toString() {
        // The printed label is PlayPayload rather than the class name, so log searches for this
        // object need that text.
        return "PlayPayload{"
                + "audioItem=" + audioItem
                + ", playBehavior='" + playBehavior + '\''
                + '}';
    }

    /**
     * Pairs an audio item identifier with its stream. Both stay null until set, and toString
     * prints the stream through its own toString.
     */
    public static class AudioItemBean {

        private String audioItemId;

        private StreamBean stream;

        public String getAudioItemId() {
            return audioItemId;
        }

        public StreamBean getStream() {
            return stream;
        }

        public void setAudioItemId(final String audioItemId) {
            this.audioItemId = audioItemId;
        }

        public void setStream(final StreamBean stream) {
            this.stream = stream;
        }

        @Override
        public String toString() {
            return "AudioItemBean{"
                    + "audioItemId='" + audioItemId + '\''
                    + ", stream=" + stream
                    + '}';
        }

        /**
         * Holds the stream details for one audio item. Its two nested objects, the progress report
         * and the chorus window, are null unless set.
         */
        public static class StreamBean {

            /**
             * Kept as a raw string; nothing here parses it or compares it with the current time.
             */
            private String expiryTime;

            /**
             * A long, so offsets above the int limit of 2147483647 ms, about 24.8 days, still fit.
             * It reads 0 when unset.
             */
            private long offsetInMilliseconds;

            private ProgressReportBean progressReport;

            private String streamFormat;

            private String token;

            private String url;

            private String audioAlbumId;

            /**
             * The field is named chorus, but its accessors are getChorusBean and setChorusBean.
             */
            private ChorusBean chorus;

            public String getAudioAlbumId() {
                return audioAlbumId;
            }

            /**
             * Returns null when no chorus window was set, so callers check it before reading the
             * bounds.
             */
            public ChorusBean getChorusBean() {
                return chorus;
            }

            public String getExpiryTime() {
                return expiryTime;
            }

            public long getOffsetInMilliseconds() {
                return offsetInMilliseconds;
            }

            public ProgressReportBean getProgressReport() {
                return progressReport;
            }

            public String getStreamFormat() {
                return streamFormat;
            }

            public String getToken() {
                return token;
            }

            public String getUrl() {
                return url;
            }

            public void setAudioAlbumId(final String audioAlbumId) {
                this.audioAlbumId = audioAlbumId;
            }

            public void setChorusBean(final ChorusBean chorusBean) {
                chorus = chorusBean;
            }

            public void setExpiryTime(final String expiryTime) {
                this.expiryTime = expiryTime;
            }

            public void setOffsetInMilliseconds(final long offsetInMilliseconds) {
                this.offsetInMilliseconds = offsetInMilliseconds;
            }

            public void setProgressReport(final ProgressReportBean progressReport) {
                this.progressReport = progressReport;
            }

            public void setStreamFormat(final String streamFormat) {
                this.streamFormat = streamFormat;
            }

            public void setToken(final String token) {
                this.token = token;
            }

            public void setUrl(final String url) {
                this.url = url;
            }

            @Override
            public String toString() {
                // Prints the token and URL in full and nests the progress report and chorus
                // through their own toString, or shows null for either when absent.
                return "StreamBean{"
                        + "expiryTime='" + expiryTime + '\''
                        + ", offsetInMilliseconds=" + offsetInMilliseconds
                        + ", progressReport=" + progressReport
                        + ", streamFormat='" + streamFormat + '\''
                        + ", token='" + token + '\''
                        + ", url='" + url + '\''
                        + ", audioAlbumId='" + audioAlbumId + '\''
                        + ", chorus=" + chorus
                        + '}';
            }

            /**
             * Holds one interval value as an int in milliseconds. It reads 0 when unset, and its
             * largest value is about 24.8 days.
             */
            public static class ProgressReportBean {

                private int progressReportIntervalInMilliseconds;

                public int getProgressReportIntervalInMilliseconds() {
                    return progressReportIntervalInMilliseconds;
                }

                public void setProgressReportIntervalInMilliseconds(int progressReportIntervalInMilliseconds) {
                    this.progressReportIntervalInMilliseconds = progressReportIntervalInMilliseconds;
                }

                @Override
                public String toString() {
                    return "ProgressReportBean{" +
                            "progressReportIntervalInMilliseconds=" + progressReportIntervalInMilliseconds +
                            '}';
                }
            }

            /**
             * Describes a window within the stream by start and end offsets in milliseconds, plus
             * a flag for chorus-only play. The setters store each bound as given, with no ordering
             * check, so a start of 30000 and an end of 45000 give a 15000 ms window.
             */
            public static class ChorusBean {
                private long endInMilliseconds;
                private long startInMilliseconds;
                private boolean onlyChorus;

                public long getEndInMilliseconds() {
                    return endInMilliseconds;
                }

                public long getStartInMilliseconds() {
                    return startInMilliseconds;
                }

                /**
                 * False by default, since it is a primitive boolean.
                 */
                public boolean isOnlyChorus() {
                    return onlyChorus;
                }

                public void setEndInMilliseconds(long endInMilliseconds) {
                    this.endInMilliseconds = endInMilliseconds;
                }

                public void setOnlyChorus(boolean onlyChorus) {
                    this.onlyChorus = onlyChorus;
                }

                public void setStartInMilliseconds(long startInMilliseconds) {
                    this.startInMilliseconds = startInMilliseconds;
                }

                @Override
                public String toString() {
                    // Prints the end offset before the start offset, following the field order
                    // used here.
                    return "ChorusBean{" +
                            "endInMilliseconds=" + endInMilliseconds +
                            ", startInMilliseconds=" + startInMilliseconds +
                            ", onlyChorus=" + onlyChorus +
                            '}';
                }
            }
        }
    }
}
