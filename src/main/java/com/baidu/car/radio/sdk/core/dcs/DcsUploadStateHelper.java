/*
 * Static helpers turn local playback and app-visibility changes into DCS requests. Each one builds
 * a Header from a namespace and an event name, and most attach an UploadStatePayload carrying an
 * offset in milliseconds and a media token. The audio player events use the
 * "ai.dueros.device_interface.audio_player" namespace. The three link methods use
 * "vr.local.app.state" with the state as the event name and send no payload. The class has no
 * fields, so nothing carries over from one call to the next.
 */
package com.baidu.car.radio.sdk.core.dcs;

import android.text.TextUtils;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.net.dcs.bean.DcsRequest;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;
import com.baidu.car.radio.sdk.net.dcs.bean.UploadStatePayload;
import com.baidu.car.radio.sdk.net.dcs.DcsManager;
import com.baidu.car.radio.sdk.net.dcs.upload.UploadCallback;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

/**
 * Each method builds a Header from a namespace and an event name and hands the request to
 * DcsManager. Most use uploadRequest. PlaybackFinished uses uploadEvent with a callback, and
 * PlaybackState uses uploadClientContext.
 */
public class DcsUploadStateHelper {

    /**
     * Returns only the host part of the media URL for the stutter report, without scheme, port or
     * path. Empty or null input gives "", and a string java.net.URL cannot parse also gives ""
     * once the stack trace is printed.
     */
    private static String extractHost(String mediaUrl) {
        if (TextUtils.isEmpty(mediaUrl)) {
            return "";
        }
        String mediaHost = "";
        try {
            URL url = new URL(mediaUrl);
            mediaHost = url.getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return mediaHost;
    }

    /**
     * PlaybackQueueCleared
     */
    public static void uploadPlaybackQueueCleared() {
        Header header = new Header("ai.dueros.device_interface.audio_player",
                "PlaybackQueueCleared");
        // A null payload means this event carries only its header.
        DcsRequest<?> request = new DcsRequest<>(header, null);
        DcsManager.getInstance().uploadRequest(request);
    }

    /**
     * 向DCS上报播放状态
     *
     * @param offset Current offset in milliseconds
     * @param token  {@code String}
     */
    public static void uploadPlaybackStarted(long offset, String token) {
        Header header = new Header("ai.dueros.device_interface.audio_player",
                "PlaybackStarted");
        UploadStatePayload payload = new UploadStatePayload(offset, token);

        DcsRequest<UploadStatePayload> request = new DcsRequest<>(header, payload);
        DcsManager.getInstance().uploadRequest(request);
    }

    /**
     * PlaybackStutterFinished
     *
     * @param stutterDuration 卡顿时长
     * @param token           media token
     * @param offsetInMilliseconds Current offset in milliseconds.
     */
    public static void uploadPlaybackStutterFinished(long offsetInMilliseconds, String token,
                                                     long stutterDuration) {
        UploadStatePayload payload = new UploadStatePayload(offsetInMilliseconds, token);
        // A stutter report reuses the offset and token payload and adds the length of the stall in
        // milliseconds.
        payload.setStutterDurationInMilliseconds(stutterDuration);
        Header header = new Header("ai.dueros.device_interface.audio_player",
                "PlaybackStutterFinished");
        DcsRequest<UploadStatePayload> request = new DcsRequest<>(header, payload);
        DcsManager.getInstance().uploadRequest(request);
    }

    /**
     * 向DCS上报播放状态
     *  @param offset     结束时间
     * @param token      {@code String}
     * @param dcsCallback DCS回调
     */
    public static void uploadPlaybackFinished(long offset, String token, UploadCallback dcsCallback) {
        Header header = new Header("ai.dueros.device_interface.audio_player",
                "PlaybackFinished");
        // Only when a callback is supplied does the header get DcsManager's current dialog request
        // id; without one it is left unset here.
        if (dcsCallback != null) {
            header.setDialogRequestId(DcsManager.getInstance().getDialogRequestId());
        }
        UploadStatePayload payload = new UploadStatePayload(offset, token);
        DcsRequest<UploadStatePayload> request = new DcsRequest<>(header, payload);
        // This is the only event here sent through uploadEvent, which takes the callback.
        DcsManager.getInstance().uploadEvent(request, dcsCallback);
    }

    /**
     * 向DCS上报播放状态
     *
     * @param offset Current offset in milliseconds
     * @param token  {@code String}
     * @param state  {@code String}
     */
    public static void uploadPlaybackState(long offset, String token, String state) {
        Header header = new Header("ai.dueros.device_interface.audio_player",
                "PlaybackState");
        // This is the only payload built with a state string, and it goes out as client context
        // through uploadClientContext, not as a request.
        UploadStatePayload payload = new UploadStatePayload(offset, token, state);
        DcsRequest<UploadStatePayload> request = new DcsRequest<>(header, payload);
        DcsManager.getInstance().uploadClientContext(request);
    }

    /**
     * StreamMetadataExtracted
     */
    public static void uploadStreamMetadataExtracted(String token,
                                                     Map<String, Object> metadata) {
        // Built with the no-argument constructor and setters, so no offset is set; only the token
        // and the metadata map are carried.
        UploadStatePayload payload = new UploadStatePayload()
                .setToken(token).setMetadata(metadata);
        Header header = new Header("ai.dueros.device_interface.audio_player",
                "StreamMetadataExtracted");
        DcsRequest<UploadStatePayload> upload = new DcsRequest<>(header, payload);
        DcsManager.getInstance().uploadRequest(upload);
    }

    /**
     * vr.local.app.state  事件成功  state == started
     */
    public static void uploadLinkStarted() {
        // App-state events put the state in the event name, here "started", and send only the
        // header.
        Header header = new Header("vr.local.app.state", "started");
        DcsRequest<?> request = new DcsRequest<>(header, null);
        Logger.debug("DcsUploadStateHelper", " uploadLinkClick state Start");
        DcsManager.getInstance().uploadRequest(request);
    }

    /**
     * Upload playback nearly finish event
     *
     * @param offset Current offset in milliseconds
     * @param token  Token string
     */
    public static void uploadPlaybackNearlyFinished(long offset, String token) {
        Header header = new Header("ai.dueros.device_interface.audio_player",
                "PlaybackNearlyFinished");
        UploadStatePayload payload = new UploadStatePayload(offset, token);
        DcsRequest<UploadStatePayload> request = new DcsRequest<>(header, payload);
        DcsManager.getInstance().uploadRequest(request);
    }

    public static void uploadPlaybackStutterStarted(long offset, String token, String url) {
        // An empty or unparsable URL still sends the event, with an empty host.
        String host = extractHost(url);
        UploadStatePayload payload = new UploadStatePayload(offset, token);
        // The host is the only part of the media URL sent; the second MediaHostInfo value is
        // passed as empty.
        payload.setMediaHostInfo(new UploadStatePayload.MediaHostInfo(host, ""));
        Header header = new Header("ai.dueros.device_interface.audio_player",
                "PlaybackStutterStarted");
        DcsRequest<UploadStatePayload> request = new DcsRequest<>(header, payload);
        DcsManager.getInstance().uploadRequest(request);
    }

    /**
     * Does nothing.
     */
    public static void uploadPlaybackPlaceholder(long offset, String audioToken) {
    }

    /**
     * vr.local.app.state  事件成功  state == background
     */
    public static void uploadLinkBackground() {
        Header header = new Header("vr.local.app.state", "background");
        DcsRequest<?> request = new DcsRequest<>(header, null);
        Logger.debug("DcsUploadStateHelper", " uploadLinkClick state Background");
        DcsManager.getInstance().uploadRequest(request);
    }

    /**
     * ProgressReportDelayElapsed
     */
    public static void uploadProgressReportDelayElapsed(long offsetInMilliseconds, String token) {
        UploadStatePayload payload = new UploadStatePayload(offsetInMilliseconds, token);
        Header header = new Header("ai.dueros.device_interface.audio_player",
                "ProgressReportDelayElapsed");
        DcsRequest<UploadStatePayload> request = new DcsRequest<>(header, payload);
        DcsManager.getInstance().uploadRequest(request);
    }

    /**
     * vr.local.app.state  事件成功  state == foreground
     */
    public static void uploadLinkForeground() {
        Header header = new Header("vr.local.app.state",
                "foreground");
        DcsRequest<?> request = new DcsRequest<>(header, null);
        Logger.debug("DcsUploadStateHelper", " uploadLinkClick state Foreground");
        DcsManager.getInstance().uploadRequest(request);
    }

    /**
     * 向DCS上报播放状态
     *
     * @param offsetInMilliseconds Current offset in milliseconds.
     * @param token                {@code String}
     */
    public static void uploadProgressReportIntervalElapsed(long offsetInMilliseconds,
                                                           String token) {
        UploadStatePayload payload = new UploadStatePayload(offsetInMilliseconds, token);
        // The payload matches ProgressReportDelayElapsed; the event name alone tells the two
        // apart.
        Header header = new Header("ai.dueros.device_interface.audio_player",
                "ProgressReportIntervalElapsed");
        DcsRequest<UploadStatePayload> request = new DcsRequest<>(header, payload);
        DcsManager.getInstance().uploadRequest(request);
    }

    /**
     * 向DCS上报播放状态
     *
     * @param offsetInMilliseconds Current offset in milliseconds.
     * @param token                {@code String}
     */
    public static void uploadPlaybackStopped(long offsetInMilliseconds, String token) {
        UploadStatePayload payload = new UploadStatePayload(offsetInMilliseconds, token);

        // PlaybackStopped and PlaybackPaused build identical offset and token payloads; only the
        // event name says which happened.
        Header header = new Header("ai.dueros.device_interface.audio_player",
                "PlaybackStopped");
        DcsRequest<UploadStatePayload> request = new DcsRequest<>(header, payload);
        DcsManager.getInstance().uploadRequest(request);
    }

    /**
     * 向DCS上报播放状态
     *
     * @param offset     Current offset in milliseconds
     * @param audioToken {@code String}
     */
    public static void uploadPlaybackPaused(long offset, String audioToken) {
        UploadStatePayload payload = new UploadStatePayload(offset, audioToken);

        Header header = new Header("ai.dueros.device_interface.audio_player",
                "PlaybackPaused");
        DcsRequest<UploadStatePayload> request = new DcsRequest<>(header, payload);
        DcsManager.getInstance().uploadRequest(request);
    }
}
