/*
 * Carries the header of a DCS message: namespace, name, message id, dialog request id and server
 * log id. It also holds local fields for cache state, URL and request start time. The NAME_
 * constants supply values for the name field. The two-argument constructor assigns a fresh random
 * message id, while the no-argument one leaves every field unset.
 */
package com.baidu.car.radio.sdk.net.dcs.bean;

import java.util.UUID;

/**
 * DCS传递的Header
 */
public final class Header {

    private static final String TAG = "Header";

    public static final String NAME_BUTTON_CLICK = "ButtonClicked";

    public static final String NAME_STREAM_META_DATA_EXTRACTED = "StreamMetadataExtracted";

    public static final String NAME_PLAYBACK_STARTED = "PlaybackStarted";

    public static final String NAME_PLAYBACK_NEARLY_FINISHED = "PlaybackNearlyFinished";

    public static final String NAME_PLAYBACK_FAILED = "PlaybackFailed";

    public static final String NAME_PLAYBACK_QUEUE_CLEARED = "PlaybackQueueCleared";

    public static final String NAME_PLAYBACK_PAUSED = "PlaybackPaused";

    public static final String NAME_PLAYBACK_FINISHED = "PlaybackFinished";

    public static final String NAME_PLAYBACK_RESUMED = "PlaybackResumed";


    /**
     * Unlike the event names above, these are upper-case words. Java string comparison is
     * case-sensitive, so the exact spelling matters.
     */
    public static final String NAME_PREVIOUS = "PREVIOUS";

    public static final String NAME_NEXT = "NEXT";

    public static final String NAME_REPEAT = "REPEAT";

    public static final String NAME_SHOW_PLAYLIST = "SHOW_PLAYLIST";

    public static final String NAME_FAVORITE = "FAVORITE";

    public static final String NAME_PLAYBACK_STOPPED = "PlaybackStopped";

    public static final String NAME_PROGRESS_REPORT_DELAY_ELAPSED = "ProgressReportDelayElapsed";

    public static final String NAME_PROGRESS_REPORT_INTERVAL_ELAPSED = "ProgressReportIntervalElapsed";

    public static final String NAME_PLAYBACK_STATE = "PlaybackState";

    public static final String NAME_PLAYBACK_STUTTER_STARTED = "PlaybackStutterStarted";

    public static final String NAME_PLAYBACK_STUTTER_FINISHED = "PlaybackStutterFinished";

    public static final String NAME_LINK_CLICK = "LinkClicked";

    public static final String NAME_RADIO_BUTTON_CLICKED = "RadioButtonClicked";

    public static final String NAME_SPEAK_TTS = "SpeakTts";

    public static final String NAME_SPEAK_STOP = "SpeakStopRequest";

    public static final String NAME_UI_CONTROL_INTERACTION_STATE = "InteractionState";

    public static final String NAME_CONNECTION_STATE = "ConnectionStateRequested";

    public static final String NAME_REGISTER = "Register";

    public static final String NAME_UNREGISTER = "Unregister";

    /**
     * 打开应用
     */
    public static final String NAME_START = "started";

    /**
     * 应用切到前台
     */
    public static final String NAME_FOREGROUND = "foreground";

    /**
     * 应用切到后台
     */
    public static final String NAME_BACKGROUND = "background";

    public static final String NAME_RENDER_HINT = "RenderHint";


    /**
     * These four fields carry no SerializedName annotation, so Gson reads and writes them under
     * these same Java names.
     */
    private String dialogRequestId;
    private String namespace;
    private String name;
    private String messageId;
    /**
     * Because these are transient, Java serialization and Gson's default settings skip isCache and
     * url. toString still prints them.
     */
    private transient boolean isCache;
    private transient String url;

    /**
     * logid of server
     */
    private String logId;

    /**
     * Zero means no start time has been recorded; the class only stores the value and does no
     * timing itself.
     */
    private long requestStartTime = 0;


    /**
     * Leaves messageId null along with every other reference field; requestStartTime stays zero.
     */
    public Header() {
    }

    /**
     * Each call draws a random UUID, so two headers built with the same namespace and name still
     * get different message ids. setMessageId can replace it afterwards.
     */
    public Header(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
        messageId = UUID.randomUUID().toString();
    }

    public String getDialogRequestId() {
        return dialogRequestId;
    }

    public String getLogId() {
        return logId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getName() {
        return name;
    }

    public String getNamespace() {
        return namespace;
    }

    public long getRequestStartTime() {
        return requestStartTime;
    }

    public String getUrl() {
        return url;
    }

    public boolean isCache() {
        return isCache;
    }

    public void setCache(boolean cache) {
        isCache = cache;
    }

    public void setDialogRequestId(String dialogRequestId) {
        this.dialogRequestId = dialogRequestId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public void setRequestStartTime(long requestStartTime) {
        this.requestStartTime = requestStartTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Prints every field, including the transient ones that serializers skip, so a logged header
     * shows local cache and URL state too.
     */
    @Override
    public String toString() {
        return "Header{"
                + "dialogRequestId='" + dialogRequestId + '\''
                + ", namespace='" + namespace + '\''
                + ", name='" + name + '\''
                + ", messageId='" + messageId + '\''
                + ", isCache=" + isCache
                + ", url='" + url + '\''
                + ", logId='" + logId + '\''
                + ", requestStartTime=" + requestStartTime
                + '}';
    }

}
