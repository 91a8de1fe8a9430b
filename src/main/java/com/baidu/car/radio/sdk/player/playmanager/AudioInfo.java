/*
 * Mutable holder for one audio to play: its module, item id, URL, start position in milliseconds
 * and playback speed. Fields stay null, zero or false until they are set. Only setStartPositionMs
 * returns the object for chaining.
 */
package com.baidu.car.radio.sdk.player.playmanager;

final class AudioInfo {
    private String audioItemId;
    private String module;
    private float playSpeed;
    private boolean ready;
    /**
     * Offset from the start of the audio, in milliseconds.
     */
    private long startPositionMs;
    private String url;

    AudioInfo() {
    }

    public AudioInfo setStartPositionMs(long startPositionMs) {
        this.startPositionMs = startPositionMs;
        return this;
    }

    public void setPlaySpeed(float playSpeed) {
        this.playSpeed = playSpeed;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public boolean isReady() {
        return this.ready;
    }

    public String getModule() {
        return this.module;
    }

    public void setAudioItemId(String audioItemId) {
        this.audioItemId = audioItemId;
    }

    public String getAudioItemId() {
        return this.audioItemId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return this.url;
    }

    public long getStartPositionMs() {
        return this.startPositionMs;
    }

    public float getPlaySpeed() {
        return this.playSpeed;
    }

    @Override
    public String toString() {
        // The text leaves out the ready flag.
        return "Audio{module=" + this.module + ", audioItemId=" + this.audioItemId + ", startPositionMs=" + this.startPositionMs + ", playSpeed=" + this.playSpeed + ", url=" + this.url + '}';
    }
}
