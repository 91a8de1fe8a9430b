/*
 * Turns player events into reports. process reads the event code and the state, progress, id,
 * token and source name from EventData. It then either uploads through DcsUploadStateHelper or,
 * when CommonParams.isEnabled(), records history through the audio or radio repository. The only
 * state kept between calls is the time of the last stutter start, so stutter start and end events
 * must reach the same instance in that order.
 */
package com.baidu.car.radio.sdk.core.event.processor;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.dcs.DcsUploadStateHelper;
import com.baidu.car.radio.sdk.core.event.data.EventData;
import com.baidu.car.radio.sdk.net.http.CommonParams;
import com.baidu.car.radio.sdk.net.http.unicast.BuyRecordRepository;
import com.baidu.car.radio.sdk.net.http.radio.RadioRepository;

/**
 * 处理播放器相关上报
 * */
public class PlayerEventProcessor implements EventProcessor {
    /**
     * audioReporter records history for the AUDIO module type and radioReporter for RADIO.
     */
    private final BuyRecordRepository audioReporter = new BuyRecordRepository();
    private final RadioRepository radioReporter = new RadioRepository();

    /**
     * 卡顿开始的时间
     */
    private long lastEventTime;

    @Override
    public void process(EventData data) {
        Logger.info("PlayerEventProcessor", "process >> data " + data);
        int event = data.getInt("data_event", -1);
        if (event == -1) {
            return;
        }

        String state = data.getString("play_state");
        // Progress is -1 when it is missing or not a Long, and that -1 is passed on as is by most
        // cases.
        long position = data.getLong("play_progress", -1L);
        String id = data.getString("audio_id");
        String token = data.getString("audio_token");
        String sourceName = data.getString("source_name");
        Logger.info("PlayerEventProcessor", "playState=" + state + ", event=" + event + ", progress=" + position +
                ", id=" + id + ", token=" + token);
        switch (event) {
            case 1:
                DcsUploadStateHelper.uploadPlaybackState(position, state, token);
                break;
            // With CommonParams enabled, a start is kept only as history: AUDIO progress is raised
            // to at least 1 (a missing -1 becomes "1"), and a module type other than AUDIO or
            // RADIO reports nothing. Otherwise a start upload is sent.
            case 2:
                if (CommonParams.isEnabled()) {
                    if ("AUDIO".equals(data.getString("module_type"))) {
                        audioReporter.addHistory(String.valueOf(Math.max(position, 1L)), token, id, sourceName);
                    } else if ("RADIO".equals(data.getString("module_type"))) {
                        radioReporter.addHistory(token, id, sourceName);
                    }
                } else {
                    DcsUploadStateHelper.uploadPlaybackStarted(position, token);
                }
                break;
            case 3:
                DcsUploadStateHelper.uploadPlaybackFinished(position, token, null);
                break;
            // Code 16 is accepted and dropped without an upload.
            case 16:
                break;
            case 4:
                DcsUploadStateHelper.uploadPlaybackPaused(position, token);
                break;
            // Codes 10 and 11 both report a stop.
            case 10:
            case 11:
                DcsUploadStateHelper.uploadPlaybackStopped(position, token);
                break;
            case 12:
                DcsUploadStateHelper.uploadPlaybackNearlyFinished(position, token);
                break;
            case 14:
                DcsUploadStateHelper.uploadStreamMetadataExtracted(token, null);
                break;
            case 13:
                DcsUploadStateHelper.uploadPlaybackQueueCleared();
                break;
            case 15:
                DcsUploadStateHelper.uploadPlaybackPlaceholder(position, token);
                break;
            // Codes 6 and 7 record raw AUDIO progress as history when enabled, including -1 if
            // progress is absent; another module type or a disabled flag falls back to the
            // progress upload.
            case 6:
                if (CommonParams.isEnabled() && "AUDIO".equals(data.getString("module_type"))) {
                    audioReporter.addHistory(String.valueOf(position), token, id, sourceName);
                } else {
                    DcsUploadStateHelper.uploadProgressReportIntervalElapsed(position, token);
                }
                break;
            case 7:
                if (CommonParams.isEnabled() && "AUDIO".equals(data.getString("module_type"))) {
                    audioReporter.addHistory(String.valueOf(position), token, id, sourceName);
                } else {
                    DcsUploadStateHelper.uploadProgressReportDelayElapsed(position, token);
                }
                break;
            // Stores the stutter start time that code 9 measures from.
            case 8:
                lastEventTime = System.currentTimeMillis();
                DcsUploadStateHelper.uploadPlaybackStutterStarted(position, token, data.getString("play_url"));
                break;
            case 9:
                // Stutter length is the milliseconds since the last code 8 on this instance: a
                // start at 1000 and an end at 1800 gives 800.
                long interval = System.currentTimeMillis() - lastEventTime;
                DcsUploadStateHelper.uploadPlaybackStutterFinished(position, token, interval);
                break;
            // Unknown codes are only logged.
            default:
                Logger.info("PlayerEventProcessor", "upload default | Failed");
                break;
        }
    }
}
