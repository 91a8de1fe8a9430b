/*
 * Publishes player state to a media session. A lazily created singleton holds the session handed
 * in through setMediaSession, and each notify method packs its arguments into a Bundle and sends
 * it as a custom session event; while no session is set, every notify call does nothing. The queue
 * path reads the active playlist and current item from the player manager, turns each item into an
 * extras Bundle with metadata, source label, playback status, play mode and index, then replaces
 * the session queue. Static helpers turn the player's play-mode and playback-state enums into the
 * integer codes stored in those bundles.
 */
package com.baidu.car.radio.common.business.service;

import android.os.Bundle;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.patch.PlayMode;
import com.baidu.car.radio.sdk.net.patch.PlaybackState;
import com.baidu.car.radio.sdk.player.playmanager.AudioPlayerManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过 MediaSession 发送播放队列和自定义事件
 */

public class MediaSessionNotifier {

    private static final String TAG = "MediaSessionNotifier";
    /**
     * Volatile is what makes the double-checked locking in getInstance correct, so no thread can
     * see a reference to a half-constructed instance.
     */
    private static volatile MediaSessionNotifier instance;
    /**
     * Null until setMediaSession is called; every notify method checks it before sending.
     */
    private MediaSessionCompat mediaSession;


    private MediaSessionNotifier() {
    }

    /**
     * Known modes get fixed codes, for example LIST_LOOP gives 0, SINGLE_LOOP gives 1 and
     * RANDOM_PLAY gives 3, while SINGLE_PLAY, RANDOM_PLAY_WITH_RECORD and LIST get negative codes;
     * null or any other mode falls through to -1.
     */
    public static int getPlayModeIntValue(PlayMode playMode) {
        Logger.info(TAG, "getPlayModeIntValue called playMode=" + playMode);
        if (playMode == PlayMode.SINGLE_PLAY) {
            return -2;
        } else if (playMode == PlayMode.SINGLE_LOOP) {
            return 1;
        } else if (playMode == PlayMode.LIST_LOOP) {
            return 0;
        } else if (playMode == PlayMode.RANDOM_PLAY) {
            return 3;
        } else if (playMode == PlayMode.RANDOM_PLAY_WITH_RECORD) {
            return -3;
        } else if (playMode == PlayMode.LIST) {
            return -4;
        }
        return -1;
    }

    public static int transformPlaybackState(PlaybackState playbackState) {
        Logger.info(TAG, "transformPlaybackState state=" + playbackState);
        // Defaulting to paused means a null or unlisted state is reported as paused; only IDLE
        // maps to stopped, and STOP reports paused just like PAUSE.
        int state = PlaybackStateCompat.STATE_PAUSED;
        if (playbackState == PlaybackState.IDLE) {
            state = PlaybackStateCompat.STATE_STOPPED;
        } else if (playbackState == PlaybackState.BUFFERING) {
            state = PlaybackStateCompat.STATE_BUFFERING;
        } else if (playbackState == PlaybackState.PLAYING) {
            state = PlaybackStateCompat.STATE_PLAYING;
        } else if (playbackState == PlaybackState.PAUSE) {
            state = PlaybackStateCompat.STATE_PAUSED;
        } else if (playbackState == PlaybackState.STOP) {
            state = PlaybackStateCompat.STATE_PAUSED;
        }
        return state;
    }

    /**
     * Builds the extras for one queue entry, where index is the entry's position in the source
     * playlist; a null item yields an empty Bundle.
     */
    private Bundle audioToBundle(PlayItem info, int playMode, int index) {
        Logger.info(TAG, "audioToBundle called: info=" + info + ",playMode=" + playMode + ",index=" + index);
        Bundle bundleItem = new Bundle();
        if (info != null) {

            String url = info.getCoverUrl();
            // The same cover URL is stored under both the album-art and the display-icon keys.
            String coverUrl = url;
            bundleItem.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, info.getId());
            bundleItem.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, info.getSubTitle2());
            bundleItem.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, info.getSubTitle1());
            bundleItem.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, info.getDuration());
            bundleItem.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, coverUrl);
            bundleItem.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, coverUrl);
            bundleItem.putString(MediaMetadataCompat.METADATA_KEY_TITLE, info.getTitle());

            // The module is compared ignoring case; MUSIC, AUDIO and RADIO also carry a collection
            // flag of 1 or 0 from isLike, NEWS carries only a source label, and any other or null
            // module gets the "unknow" label with no flag.
            String module = info.getModule();
            if ("MUSIC".equalsIgnoreCase(module)) {
                bundleItem.putString("android.media.metadata.cus.SOURCE_TYPE", "QQ音乐");
                bundleItem.putLong("android.media.metadata.cus.IS_COLLECTION", info.isLike() ? 1 : 0);

            } else if ("AUDIO".equalsIgnoreCase(module)) {
                bundleItem.putString("android.media.metadata.cus.SOURCE_TYPE", "喜马拉雅");
                bundleItem.putLong("android.media.metadata.cus.IS_COLLECTION", info.isLike() ? 1 : 0);
            } else if ("NEWS".equalsIgnoreCase(module)) {
                bundleItem.putString("android.media.metadata.cus.SOURCE_TYPE", "新闻");
            } else if ("RADIO".equalsIgnoreCase(module)) {
                bundleItem.putString("android.media.metadata.cus.SOURCE_TYPE", "喜马拉雅");
                bundleItem.putLong("android.media.metadata.cus.IS_COLLECTION", info.isLike() ? 1 : 0);
            } else {
                bundleItem.putString("android.media.metadata.cus.SOURCE_TYPE", "unknow");
            }

            // This status comes from the item's own play status, unlike PLAY_STATE below, which
            // reflects the player as a whole.
            bundleItem.putInt("android.media.metadata.cus.PLAYBACK_STATUS", transformPlaybackState(info.getPlayStatus()));
            // Only a playing or buffering item gets PLAY_INDEX, so the receiver can find the
            // current entry by the presence of that key.
            if (info.getPlayStatus() == PlaybackState.PLAYING ||
                    info.getPlayStatus() == PlaybackState.BUFFERING) {
                bundleItem.putInt("android.media.metadata.cus.PLAY_INDEX", index);
            }

            bundleItem.putInt("android.media.metadata.cus.PLAY_MODE", playMode);
            bundleItem.putString("android.media.metadata.cus.PLAY_PATH", info.getPlayUrl());
            // Read from the player, not the item, so every entry in one queue carries the same
            // value.
            int playState = AudioPlayerManager.getInstance().isPlaying()
                    ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED;

            bundleItem.putInt("android.media.metadata.cus.PLAY_STATE", playState);
            bundleItem.putString("android.media.metadata.cus.MEDIA_TYPE", info.getModule());
        }


        return bundleItem;
    }

    /**
     * The unlocked first check skips locking once the instance exists; the second check inside the
     * lock stops two racing threads from each creating one.
     */
    public static MediaSessionNotifier getInstance() {
        if (null == instance) {
            synchronized (MediaSessionNotifier.class) {
                if (null == instance) {
                    instance = new MediaSessionNotifier();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces any earlier session; passing null turns every notification into a no-op.
     */
    public void setMediaSession(MediaSessionCompat mediaSession) {
        this.mediaSession = mediaSession;
    }

    public void notifyRunningStatusChanged(boolean isBackground) {
        Logger.info(TAG, "notifyRunningStatusChanged isBackground=" + isBackground);
        if (mediaSession != null) {
            Bundle bundle = new Bundle();
            // The receiver gets one of two strings under "status", BACKGROUND when isBackground is
            // true and FOREGROUND otherwise.
            String status = isBackground ? "BACKGROUND" : "FOREGROUND";
            bundle.putString("status", status);
            mediaSession.sendSessionEvent("com.patac.hmi.media.action.RUNNING_STATUS_CHANGED", bundle);
        }
    }

    public void notifyLyricsSupportedStateChanged(boolean supported) {
        Logger.info(TAG, "notifyLyricsSupportedStateChanged lyricSupport=" + supported);
        if (mediaSession != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isLyricsSupported", supported);
            mediaSession.sendSessionEvent("com.patac.hmi.media.action.LYRICS_SUPPORTED_STATE_CHANGED", bundle);
        }
    }

    public void notifyLyricResult(String lyric, String callbackId) {
        Logger.info(TAG, "notifyLyricResult() called lyric=" + lyric + ", callbackId=" + callbackId);
        if (mediaSession != null) {
            Logger.debug(TAG, "notifyLyricResult ");
            Bundle bundle = new Bundle();
            bundle.putString("lyric", lyric);
            // The caller's callback id is put back into the event so the receiver can match this
            // result to its request.
            bundle.putString("KEY_BAIDU_CALLBACK_ID", callbackId);
            mediaSession.sendSessionEvent("com.patac.hmi.media.action.LYRICS_RESULT", bundle);
        }
    }

    public void notifyResumeLastSourceStatus(int status) {
        Logger.info(TAG, "notifyResumeLastSourceStatus status=" + status);
        if (mediaSession != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("status", status);
            mediaSession.sendSessionEvent("com.patac.hmi.media.action.RESUME_LAST_SOURCE_STATUS", bundle);
        }
    }

    public void notifyLyricError(int errorCode, String msg, String callbackId) {
        Logger.info(TAG, "notifyLyricError() called code=" + errorCode + ", msg=" + msg + ",callbackId=" + callbackId);
        if (mediaSession != null) {
            Logger.debug(TAG, "notifyLyricResult ");
            Bundle bundle = new Bundle();
            bundle.putInt("code", errorCode);
            bundle.putString("msg", msg);
            // Uses the same callback-id key as the lyric result, so success and error replies are
            // matched the same way.
            bundle.putString("KEY_BAIDU_CALLBACK_ID", callbackId);
            mediaSession.sendSessionEvent("com.patac.hmi.media.action.LYRICS_RESULT_ERROR", bundle);
        }
    }

    public void notifyLyricIndexChanged(String id, int index) {
        Logger.info(TAG, "notifyLyricIndexChanged called session=" + mediaSession);
        if (mediaSession != null) {
            Logger.info(TAG, "notifyLyricIndexChanged mediaId=" + id + ", index=" + index);
            Bundle bundle = new Bundle();
            bundle.putString("mediaId", id);
            bundle.putInt("index", index);
            mediaSession.sendSessionEvent("com.patac.hmi.media.action.LYRICS_INDEX_CHANGED", bundle);
        }
    }

    public void notifyLyricChanged(String id, ArrayList<String> lyrics) {
        Logger.info(TAG, "notifyLyricChanged called session=" + mediaSession);
        if (mediaSession != null) {
            // The null check only keeps logging from failing; a null list is still placed in the
            // bundle as is.
            Logger.info(TAG, "notifyLyricChanged mediaId=" + id + ", lyrics=" + (lyrics != null ? lyrics.toString() : null));
            Bundle bundle = new Bundle();
            bundle.putString("mediaId", id);
            bundle.putStringArrayList("lyricsList", lyrics);
            mediaSession.sendSessionEvent("com.patac.hmi.media.action.LYRICS_CHANGED", bundle);
        }
    }

    public void notifyQueueChange() {
        Logger.info(TAG, "notifyQueueChange called");
        // Empty strings make the tagging check in notifyQueueChangeWithCallback fail, so no
        // callback keys are added.
        notifyQueueChangeWithCallback("", "");
    }

    public void notifyPlayModeChanged(int mode) {
        Logger.info(TAG, "notifyPlayModeChanged called session=" + mediaSession);
        if (mediaSession != null) {
            Logger.info(TAG, "notifyPlayModeChanged mode=" + mode);
            Bundle bundle = new Bundle();
            bundle.putInt("playMode", mode);
            mediaSession.sendSessionEvent("com.patac.hmi.media.action.PLAY_MODE_CHANGED", bundle);
        }
    }

    /**
     * Rebuilds and resends the whole queue on each call; the callback id and type, when both are
     * non-empty, tag only the first entry.
     */
    public void notifyQueueChangeWithCallback(String callbackId, String type) {
        Logger.info(TAG, "notifyQueueChange: called callbackId" + callbackId + ",callbackType=" + type);
        List<PlayItem> queue;
        // While AI playback is active, the AI playlist is published instead of the normal one.
        if (AudioPlayerManager.getInstance().isAiPlaying()) {
            queue = AudioPlayerManager.getInstance().getAiPlaylist();
        } else {
            queue = AudioPlayerManager.getInstance().getPlayList();
        }
        PlayItem currentPlayItem = AudioPlayerManager.getInstance().getCurrentItem();

        // If there is no session, the queue is null or empty, or there is no current item, nothing
        // is sent and the session keeps its previous queue.
        if (mediaSession != null && queue != null && queue.size() > 0 && currentPlayItem != null) {
            // The mode is looked up once for the current item's module and the same code is
            // written into every entry, whatever that entry's own module.
            PlayMode mode = AudioPlayerManager.getInstance().getPlayModeFor(currentPlayItem.getModule());
            int playMode = getPlayModeIntValue(mode);

            Logger.info(TAG, "notifyQueueChange: queue = " + queue.size());

            List<MediaSessionCompat.QueueItem> queueList = new ArrayList<MediaSessionCompat.QueueItem>();
            // Null entries are skipped but i still counts them, so ids keep source positions: a
            // list of a, null, b gives queue ids 0 and 2.
            for (int i = 0; i < queue.size(); i++) {
                PlayItem info = queue.get(i);
                if (info != null) {
                    Bundle bundleItem = audioToBundle(info, playMode, i);
                    // 第一个项目和callbackId进行关联，标识是处理哪一个消息的回复
                    if (i == 0 && !TextUtils.isEmpty(callbackId) && !TextUtils.isEmpty(type)) {
                        bundleItem.putString("KEY_BAIDU_CALLBACK_ID", callbackId);
                        bundleItem.putString("KEY_BAIDU_CALLBACK_TYPE", type);
                    }
                    // Every entry shares one fixed media id, so entries differ only by their
                    // extras and queue id.
                    MediaDescriptionCompat mediaDescription = new MediaDescriptionCompat.Builder()
                            .setMediaId("KEY_BAIDU_RADIO")
                            .setExtras(bundleItem) //要传递的内容
                            .build();
                    queueList.add(new MediaSessionCompat.QueueItem(mediaDescription, i));
                }
            }
            // setQueue replaces the whole queue at once instead of patching single entries.
            mediaSession.setQueue(queueList);
        }
    }

}
