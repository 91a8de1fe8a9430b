/*
 * Describes a SpeakTts payload. The type chooses between speaking text and playing an audio
 * effect, and the mode chooses offline or online speech. The nested TTSText and Audio objects
 * carry the text, or the sound name with its loop count. Type and Mode hold the allowed string
 * values as constants.
 */
package com.baidu.car.radio.sdk.net.dcs.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SpeakTts Payload
 */
public final class TTSPayload {

    private Audio audio;

    /**
     * Mode lists the values for this field, but it is a plain String and the setter does not check
     * it.
     */
    private String mode;

    private TTSText text;

    /**
     * Likewise takes the Type values text or audio, with no check.
     */
    private String type;

    public Audio getAudio() {
        return audio;
    }

    public String getMode() {
        return mode;
    }

    public TTSText getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public void setAudio(Audio audio) {
        this.audio = audio;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setText(TTSText text) {
        this.text = text;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Nested objects print through their own toString.
     */
    @Override
    public String toString() {
        return "TTSPayload{"
                + "audio=" + audio
                + ", mode='" + mode + '\''
                + ", text=" + text
                + ", type='" + type + '\''
                + '}';
    }


    /**
     * Wraps the text to speak in a single content field.
     */
    public static class TTSText {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        @Override
        public String toString() {
            return "TTSText{"
                    + "content='" + content + '\''
                    + '}';
        }
    }

    /**
     * Names a sound and how many times it loops. Neither field has a range check, so a negative
     * loopTimes is stored as given.
     */
    public static class Audio {

        /**
         * Starts at zero when never set.
         */
        private int loopTimes;

        private String name;

        public int getLoopTimes() {
            return loopTimes;
        }

        public String getName() {
            return name;
        }

        public void setLoopTimes(int loopTimes) {
            this.loopTimes = loopTimes;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return "Audio{"
                    + "loopTimes=" + loopTimes
                    + ", name='" + name + '\''
                    + '}';
        }
    }

    /**
     * TTS播放类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        /**
         * TTS 语音播放
         */
        String TEXT = "text";

        /**
         * TTS 音效播放
         */
        String AUDIO = "audio";
    }

    /**
     * TTS播放模式
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {
        /**
         * 离线TTS
         */
        String OFFLINE = "offline";

        /**
         * 在线TTS
         */
        String ONLINE = "online";
    }


}
