/*
 * Runs a foreground media browser service that mirrors the AudioPlayerManager's current item and
 * playlist into a MediaSessionCompat that other apps can read. onCreate builds the session and
 * hands it to MediaSessionNotifier. It publishes the first metadata and playback state, then
 * registers a PlayItemListener whose callbacks refresh the session on each item change or patch.
 * For MUSIC items it also fetches the lyric by URL, parses it into a cursor and sends clients the
 * lines, then the current line index as progress moves. The listener callbacks and the lyric
 * loader share the lyric cursor and the last sent index.
 */
package com.baidu.car.radio.common.business.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Pair;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.media.MediaBrowserServiceCompat;
import androidx.media.session.MediaButtonReceiver;

import com.baidu.car.radio.common.business.R;
import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.lyric.Lyric;
import com.baidu.car.radio.sdk.base.utils.iterables.Iterables;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.net.bean.music.LyricContent;
import com.baidu.car.radio.sdk.net.http.bean.DumiResult;
import com.baidu.car.radio.sdk.net.http.music.MusicRepository;
import com.baidu.car.radio.sdk.net.patch.Patch;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.patch.PlayMode;
import com.baidu.car.radio.sdk.net.patch.PlaybackState;
import com.baidu.car.radio.sdk.player.playmanager.AudioPlayerManager;
import com.baidu.car.radio.sdk.player.playmanager.PlayItemListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Media browser service whose session stays active from onCreate until onDestroy. Browse requests
 * are answered from the player's current state rather than from a catalog.
 */
public class MusicService extends MediaBrowserServiceCompat {
    private static final String SERVICE_TAG = "MusicService";

    // listens for play item changes and refreshes the session
    private PlayItemListener playItemListener;

    // MediaSession
    private MediaSessionCompat mediaSession;

    // MediaSessionCallback
    private MusicMediaSessionCallback mediaSessionCallback;

    // lyric repository
    private final MusicRepository lyricRepository = new MusicRepository();

    /**
     * Cursor over the parsed lyric of the current track; null until a lyric is applied, and reset
     * to null on each track change.
     */
    private Lyric.LyricCursor lyricLines;

    /**
     * Last line index sent to clients; onUpdated compares against it so that an unchanged index is
     * not sent again.
     */
    private int currentLyricIndex = 0;

    /**
     * While no lyric is loaded this returns 0, so the index stays 0 and nothing new is sent until
     * applyLyric sets the cursor.
     */
    private int findLyricIndex(long time) {
        return lyricLines == null ? 0 : lyricLines.seekIndex(time);
    }

    // map a play mode to the int value published to clients
    public static int getPlayModeValue(PlayMode playMode) {
        // Maps each known mode to a fixed int, for example LIST_LOOP to 0 and SINGLE_LOOP to 1;
        // any other value, null included, falls through to -1.
        if (playMode == PlayMode.SINGLE_PLAY) {
            return -2;
        }
        if (playMode == PlayMode.SINGLE_LOOP) {
            return 1;
        }
        if (playMode == PlayMode.LIST_LOOP) {
            return 0;
        }
        if (playMode == PlayMode.RANDOM_PLAY) {
            return 3;
        }
        if (playMode == PlayMode.RANDOM_PLAY_WITH_RECORD) {
            return -3;
        }
        if (playMode == PlayMode.LIST) {
            return -4;
        }
        return -1;
    }

    /**
     * Resolve the source name of a play item and whether it is a favorite.
     *
     * @param playItem the play item
     * @param module source module string, e.g. "MUSIC"
     */
    private Pair<String, Boolean> buildSourceInfo(PlayItem playItem, String module) {
        // The label comes from a string resource per module and the favorite flag from the
        // matching SDK API; the module is matched ignoring case.
        String source;
        boolean favoriteState;

        if ("MUSIC".equalsIgnoreCase(module)) {
            source = getString(R.string.car_radio_qq_music);
            favoriteState = CarRadioSdk.getMusicApi().isFavorite(playItem.getId());
        } else if ("AUDIO".equalsIgnoreCase(module)) {
            source = getString(R.string.car_radio_xmly);
            // AUDIO favorites are looked up by album id, while MUSIC and RADIO use the item's own
            // id.
            favoriteState = CarRadioSdk.getAudioApi().isFavorite(playItem.getAlbumId());
        } else if ("NEWS".equalsIgnoreCase(module)) {
            source = getString(R.string.car_radio_news);
            // NEWS items and unknown modules always report not favorite, without asking any API.
            favoriteState = false;
        } else if ("RADIO".equalsIgnoreCase(module)) {
            source = getString(R.string.car_radio_xmly);
            favoriteState = CarRadioSdk.getRadioApi().isFavorite(playItem.getId());
        } else {
            source = getString(R.string.car_radio_unkown);
            favoriteState = false;
        }

        return Pair.create(source, favoriteState);
    }

    /**
     * Load the lyric of a play item in the background.
     *
     * @param playItem the play item whose lyric url is used.
     */
    public void loadLyric(final PlayItem playItem) {
        String url = playItem.getLyricUrl();
        // With no lyric URL, clients are told lyrics are unsupported right away and no fetch is
        // started.
        if (TextUtils.isEmpty(url)) {
            MediaSessionNotifier.getInstance().notifyLyricsSupportedStateChanged(false);
        } else {
            Logger.info(SERVICE_TAG, "loadLyric lyricId=" + url);

            // The fetch and parse are deferred through ThreadUtils.post instead of running in this
            // call.
            ThreadUtils.post(() -> loadLyricContent(url, playItem));
        }
    }

    /**
     * load lyric from remote server.
     *
     * @param url the lyric url.
     */
    private void loadLyricContent(String url, PlayItem playItem) {
        // fetchLyricByUrl returns its result directly, so this method blocks until the fetch
        // finishes.
        DumiResult<LyricContent> result = lyricRepository.fetchLyricByUrl(url);
        // Each failure path, whether the request failed, the data is missing, the text is empty or
        // the title is empty, ends the same way: it logs and reports lyrics as unsupported.
        if (!result.isSucceed() || result.getData() == null) {
            Logger.error(SERVICE_TAG, "loadLyric error, lyricId=" + url);
            MediaSessionNotifier.getInstance().notifyLyricsSupportedStateChanged(false);
            return;
        }
        String lycContent = result.getData().getLycContent();
        if (TextUtils.isEmpty(lycContent)) {
            Logger.error(SERVICE_TAG, "loadLyric error, data empty, lyricId=" + url);
            MediaSessionNotifier.getInstance().notifyLyricsSupportedStateChanged(false);
            return;
        }
        // Trailing empty lines are dropped before the title check and before the line list is
        // built.
        Lyric lyric = Lyric.parseLrc(lycContent)
                .withoutTrailingEmptyLines();
        if (TextUtils.isEmpty(lyric.getTitle())) {
            Logger.error(SERVICE_TAG, "loadLyric error, title empty, lyricId=" + url);
            MediaSessionNotifier.getInstance().notifyLyricsSupportedStateChanged(false);
            return;
        }
        // Only a fully parsed lyric reaches applyLyric; ThreadUtils.execute runs it separately
        // from this fetch step.
        ThreadUtils.execute(() -> applyLyric(lyric, url, playItem));
    }

    /**
     * apply a parsed lyric and notify its lines.
     */
    private void applyLyric(Lyric lyric, String url, PlayItem playItem) {
        // A lyric that arrives after the track changed is dropped. Ids are compared, since equals
        // throws on an item without album id.
        PlayItem current = AudioPlayerManager.getInstance().getCurrentItem();
        if (current == null || !TextUtils.equals(playItem.getId(), current.getId())) {
            return;
        }
        // The new cursor takes effect for the next onUpdated, which seeks it with the current
        // progress.
        lyricLines = lyric.createCursor();
        Logger.info(SERVICE_TAG, "loadLyric success, lyricId=" + url);
        final ArrayList<String> newLines = new ArrayList<>();
        lyric.getLineContents(newLines);
        MediaSessionNotifier.getInstance().notifyLyricsSupportedStateChanged(true);
        MediaSessionNotifier.getInstance()
                .notifyLyricChanged(playItem.getId(), newLines.size() == 0 ? null : newLines);
        MediaSessionNotifier.getInstance()
                .notifyLyricIndexChanged(playItem.getId(), currentLyricIndex);
    }

    /*
     * Notify Playlist
     */
    private static void refreshPlaylist(List __) {
        // The list passed in is not read; clients are only told that the queue changed, and any
        // exception is printed rather than passed back to the player.
        try {
            MediaSessionNotifier.getInstance().notifyQueueChange();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static boolean isSameItem(PlayItem expected, PlayItem playItem) {
        // Used by getMetadata to find the current item's position in the playlist.
        return expected.equals(playItem);
    }

    /**
     * start foreground notification to keep service alive.
     */
    private void startForegroundNotification() {
        Logger.info(SERVICE_TAG, "MusicService setForeground called ");
        Notification.Builder builder;
        // The content text comes from the SDK context's resources, while the title comes from this
        // service's own resources.
        Context sdkContext = AppContextHolder.getInstance().getContext();
        // The pending intent wraps an empty Intent and is marked immutable.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        builder = new Notification.Builder(getApplicationContext())
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText(
                        sdkContext.getResources().getString(R.string.running))
                .setWhen(System.currentTimeMillis());
        // Notification channels are new in API 26 (and not a part of the
        // support library). There is no need to create a notification
        // channel on older versions of Android.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "1000";
            // Minimum importance, no lights, no badge and a secret lockscreen visibility keep the
            // ongoing notification as quiet as the platform allows.
            int importance = NotificationManager.IMPORTANCE_MIN;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    "CarRadioMusicService", importance);

            channel.enableLights(false);
            channel.setShowBadge(false);
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel that already exists does not change its importance, so this step
            // is harmless on the repeat calls made from onAppStarted.
            notificationManager.createNotificationChannel(channel);
            builder.setChannelId(CHANNEL_ID);
        }
        Notification notification = builder.build();
        notification.defaults = Notification.DEFAULT_SOUND;
        // Each call uses the same notification id, so a repeat call replaces the notification
        // instead of adding another.
        startForeground(1, notification);
    }

    /**
     * create song change listener.
     */
    private void createPlayItemListener() {
        // Both callbacks catch and print every exception, so no error in the session or lyric work
        // reaches AudioPlayerManager.
        playItemListener = new PlayItemListener() {
            @Override
            public void onChanged(final PlayItem current) {
                try {
                    Logger.info(SERVICE_TAG, "onChanged playItem=" + current);
                    // Metadata and state are refreshed before the lyric state is cleared, so
                    // clients see the new item first.
                    refreshSession();

                    // Clears the previous track's lyric state so that later progress updates
                    // cannot seek the old cursor.
                    currentLyricIndex = 0;
                    lyricLines = null;

                    // The module must equal "MUSIC" exactly, case included.
                    if (current != null && current.getModule().equals("MUSIC")) {
                        PlayMode playMode = AudioPlayerManager.getInstance().getPlayModeFor(current.getModule());
                        MediaSessionNotifier.getInstance().notifyPlayModeChanged(MediaSessionNotifier.getPlayModeIntValue(playMode));
                        loadLyric(current);
                    } else {
                        MediaSessionNotifier.getInstance().notifyLyricsSupportedStateChanged(false);
                        // Clients get an empty id, no lines, index 0 and play mode -1, which
                        // clears their lyric and mode display.
                        MediaSessionNotifier.getInstance().notifyLyricChanged("", (ArrayList) null);
                        MediaSessionNotifier.getInstance().notifyLyricIndexChanged("", 0);
                        MediaSessionNotifier.getInstance().notifyPlayModeChanged(-1);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onUpdated(List<Patch> patches) {
                try {
                    Logger.info(SERVICE_TAG, "onUpdated patches=" + patches);
                    refreshSession();

                    PlayItem current = AudioPlayerManager.getInstance().getCurrentItem();
                    if (current != null && current.getModule().equals("MUSIC")) {
                        // Only the first patch whose field name is "PlayItem#playMode" causes a
                        // play mode notice; the loop stops there.
                        if (patches != null && patches.size() > 0) {
                            for (Patch patch : patches) {
                                if (patch.getFieldName().equals("PlayItem#playMode")) {
                                    MediaSessionNotifier.getInstance().notifyPlayModeChanged(MediaSessionNotifier.getPlayModeIntValue(current.getPlayMode()));
                                    break;
                                }
                            }
                        }

                        long curPos = getCurrentProgress();
                        Logger.info(SERVICE_TAG, "onUpdated curPos=" + curPos);
                        final String lyricId = current.getId();
                        // The lookup time is progress plus the chorus offset; for example,
                        // progress 30000 with offset 5000 seeks the cursor at 35000.
                        int index = findLyricIndex(curPos + current.getChorusOffset());

                        // Sends a notice only when the line changes, not on every progress patch.
                        if (currentLyricIndex != index) {
                            currentLyricIndex = index;
                            MediaSessionNotifier.getInstance()
                                    .notifyLyricIndexChanged(lyricId, currentLyricIndex);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
    }

    private void refreshSession() {
        // Metadata is pushed before playback state; an exception in either is printed and skips
        // whatever is left.
        try {
            updateMetadata();
            updateMediaSessionState();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void registerPlayItemListener() {
        AudioPlayerManager.getInstance().addPlaybackObserver(playItemListener);
    }

    private void unregisterPlayItemListener() {
        AudioPlayerManager.getInstance().removePlaybackObserver(playItemListener);
    }

    private PlaybackState getPlayStatus() {
        PlayItem current = AudioPlayerManager.getInstance().getCurrentItem();
        // With no current item, this reports PAUSE so callers always get a state.
        return current == null ? PlaybackState.PAUSE : current.getPlayStatus();
    }

    private long getCurrentProgress() {
        PlayItem current = AudioPlayerManager.getInstance().getCurrentItem();
        // RADIO items and the no-item case both report position 0.
        return current != null && !"RADIO".equals(current.getModule()) ? current.getProgress() : 0L;
    }

    public int transformPlaybackState(PlaybackState playStatus) {
        int ret;
        // playStatus must not be null, since a switch on a null enum throws NullPointerException.
        // Every value other than IDLE, PLAYING and BUFFERING maps to STATE_PAUSED.
        switch (playStatus) {
            case IDLE:
                ret = PlaybackStateCompat.STATE_STOPPED;
                break;
            case PLAYING:
                ret = PlaybackStateCompat.STATE_PLAYING;
                break;
            case BUFFERING:
                ret = PlaybackStateCompat.STATE_BUFFERING;
                break;
            default:
                ret = PlaybackStateCompat.STATE_PAUSED;
                break;
        }
        Logger.info(SERVICE_TAG, "transformPlaybackState, raw = " + playStatus + ", trans = " + ret);
        return ret;
    }

    @Override
    public BrowserRoot onGetRoot(
            String clientPackageName,
            int clientUid,
            Bundle rootHints) {
        Logger.debug(SERVICE_TAG, "onGetRoot");

        // Every client gets the same root, whatever package, uid or hints it passes, and the root
        // has no extras.
        return new BrowserRoot("BaiduCarRadio", null);
    }

    /**
     * Called to update the session's playback state.
     */
    public void updateMediaSessionState() {
        // Does nothing until onCreate has created the session.
        if (mediaSession != null) {
            PlaybackState playStatus = getPlayStatus();
            long position = getCurrentProgress();
            PlaybackStateCompat.Builder builder = new PlaybackStateCompat.Builder();
            // Only play, pause, previous, next and play/pause are offered; seek and stop are not
            // in the mask.
            builder.setActions(PlaybackStateCompat.ACTION_PLAY
                    | PlaybackStateCompat.ACTION_PAUSE
                    | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                    | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                    | PlaybackStateCompat.ACTION_PLAY_PAUSE);
            Bundle customExtras = new Bundle();
            PlayItem playItem = AudioPlayerManager.getInstance().getCurrentItem();
            // The source label, list id and media id go into the extras only when an item is
            // playing; otherwise the extras bundle stays empty.
            if (playItem != null) {
                Pair<String, Boolean> sourceInfo = buildSourceInfo(playItem, playItem.getModule());
                customExtras.putString("android.media.metadata.cus.SOURCE_TYPE", sourceInfo.first);
                customExtras.putString("android.media.metadata.cus.MEDIA_LIST_ID", playItem.getId());
                customExtras.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, playItem.getId());
            }
            builder.setExtras(customExtras);
            // A playback speed of 0 means clients do not move the position forward on their own,
            // so the shown position advances only when onUpdated calls this again.
            builder.setState(transformPlaybackState(playStatus), position, 0, SystemClock.elapsedRealtime());
            PlaybackStateCompat playbackState = builder.build();
            Logger.info(SERVICE_TAG, "updateMediaSessionState, playbackState =" + playbackState);
            mediaSession.setPlaybackState(playbackState);
        }
    }

    @Override
    public void onLoadChildren(String parentId, Result<List<MediaBrowserCompat.MediaItem>> result) {
        Logger.error(SERVICE_TAG, "onLoadChildren: " + parentId);
        // parentId is only logged; every parent gets the whole current playlist.
        result.sendResult(getMediaItems());
    }

    /**
     * Called when the media metadata changes.
     */
    public void updateMetadata() {
        Logger.info(SERVICE_TAG, "updateMetadata mSession " + mediaSession);

        if (mediaSession != null) {
            MediaMetadataCompat metadata = getMetadata();
            Logger.info(SERVICE_TAG, "updateMetadata " + metadata);
            mediaSession.setMetadata(metadata);
        }
    }

    @Override
    public void onLoadItem(String itemId, Result<MediaBrowserCompat.MediaItem> result) {
        Logger.error(SERVICE_TAG, "onLoadItem: " + itemId);
        // itemId is only logged; the reply is always the current item.
        result.sendResult(getCurrentMediaItem());
    }

    /**
     * Builds the metadata of the current play item, or null if there is none.
     */
    public MediaMetadataCompat getMetadata() {
        PlayItem current = AudioPlayerManager.getInstance().getCurrentItem();
        Logger.info(SERVICE_TAG, "getMetadata: current play item=" + current);
        List<PlayItem> playItemList = AudioPlayerManager.getInstance().getPlayList();
        Logger.info(SERVICE_TAG, "getMetadata playItemList = " + playItemList);

        // Returns null metadata when nothing is playing or the playlist is null or empty, even if
        // a current item exists.
        if (current != null && playItemList != null && !playItemList.isEmpty()) {
            int playIndex = Iterables.indexOf(playItemList, playItem -> isSameItem(current, playItem));
            PlayMode playMode = AudioPlayerManager.getInstance().getPlayModeFor(current.getModule());
            int modeIntValue = getPlayModeValue(playMode);
            String module = current.getModule();
            boolean isLike;
            String source;

            Logger.info(SERVICE_TAG, "getMetadata: bean.isLike=" + current.isLike() + ",bean.isFavoriteEnable=" + current.isFavoriteEnable());

            Pair<String, Boolean> sourceInfo = buildSourceInfo(current, module);
            isLike = sourceInfo.second;
            source = sourceInfo.first;

            PlaybackState playStatus = current.getPlayStatus();
            // Unlike PLAYBACK_STATUS, which comes from transformPlaybackState, this value has only
            // two states: PLAYING gives STATE_PLAYING and every other state, BUFFERING included,
            // gives STATE_PAUSED.
            int playbackStatus;

            switch (playStatus) {
                case PLAYING:
                    playbackStatus = PlaybackStateCompat.STATE_PLAYING;
                    break;
                case IDLE:
                case PAUSE:
                default:
                    playbackStatus = PlaybackStateCompat.STATE_PAUSED;
                    break;
            }
            Logger.info(SERVICE_TAG,
                    "getMetadata: called isLike=" + isLike + ",playingIndex=" + playIndex + ",modeIntValue=" + modeIntValue + ",playStatus=" + playStatus + ",playbackStatus=" + playbackStatus);
            return new MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, current.getId())
                    .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, current.getSubTitle2())
                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, current.getSubTitle1())
                    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, current.getDuration())
                    .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, current.getCoverUrl())
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, current.getCoverUrl())
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, current.getTitle())
                    .putString("android.media.metadata.cus.SOURCE_TYPE", source)
                    .putString("android.media.metadata.cus.MEDIA_TYPE", module)
                    .putLong("android.media.metadata.cus.PLAY_INDEX", playIndex)
                    .putLong("android.media.metadata.cus.IS_COLLECTION", isLike ? 1 : 0)
                    .putLong("android.media.metadata.cus.PLAYBACK_STATUS", transformPlaybackState(current.getPlayStatus()))
                    .putLong("android.media.metadata.cus.PLAY_MODE", modeIntValue)
                    .putString("android.media.metadata.cus.PLAY_PATH", current.getPlayUrl())
                    .putString("android.media.metadata.cus.MAPPING_KEY", current.getMappingKey())
                    .putLong("android.media.metadata.cus.PLAY_STATE", playbackStatus)
                    .build();
        } else {
            return null;
        }
    }

    public MediaBrowserCompat.MediaItem getCurrentMediaItem() {
        MediaDescriptionCompat mediaDescriptionCompat;
        PlayItem current = AudioPlayerManager.getInstance().getCurrentItem();
        MediaDescriptionCompat.Builder builder = new MediaDescriptionCompat.Builder();
        // With no current item, an empty description is still returned and flagged as playable.
        if (current != null) {
            builder.setTitle(current.getTitle()).setDescription(current.getSubTitle2())
                    .setSubtitle(current.getSubTitle1()).setMediaId(current.getId());
        }

        mediaDescriptionCompat = builder.build();
        return new MediaBrowserCompat.MediaItem(mediaDescriptionCompat, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE);
    }

    public List<MediaBrowserCompat.MediaItem> getMediaItems() {
        List<MediaBrowserCompat.MediaItem> mediaItemList = new ArrayList<>();
        List<PlayItem> playItemList = AudioPlayerManager.getInstance().getPlayList();
        // Null entries are skipped, so positions in the returned list can differ from positions in
        // the playlist.
        for (int i = 0; i < playItemList.size(); i++) {
            PlayItem bean = playItemList.get(i);
            if (bean != null) {
                Bundle extras = new Bundle();
                // The item's own id and details go only into the extras, with the vendor name used
                // as the source type.
                extras.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, bean.getId());
                extras.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, bean.getSubTitle2());
                extras.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, bean.getSubTitle1());
                extras.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, bean.getDuration());
                extras.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, bean.getCoverUrl());
                extras.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, bean.getCoverUrl());
                extras.putString(MediaMetadataCompat.METADATA_KEY_TITLE, bean.getTitle());
                extras.putString("android.media.metadata.cus.SOURCE_TYPE", bean.getVendorName());

                MediaDescriptionCompat mediaDescription =
                        new MediaDescriptionCompat.Builder()
                                .setMediaId("baidu_radio")
                                .setExtras(extras)
                                .build();
                MediaBrowserCompat.MediaItem item =
                        new MediaBrowserCompat.MediaItem(mediaDescription, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE);
                mediaItemList.add(item);
            }

        }
        return mediaItemList;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Logger.info(SERVICE_TAG, "MusicService onCreate called ");
        // Foreground is entered before any session work.
        startForegroundNotification();

        // Create media session
        mediaSession = new MediaSessionCompat(this, SERVICE_TAG);
        // The session is activated and handed to MediaSessionNotifier before its callback and
        // token are set. The notifier sends its later notices through this session.
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mediaSession.setActive(true);
        mediaSessionCallback = new MusicMediaSessionCallback(this);
        MediaSessionNotifier.getInstance().setMediaSession(mediaSession);
        mediaSession.setCallback(mediaSessionCallback);
        // A null media button receiver; button intents are instead routed in onStartCommand.
        mediaSession.setMediaButtonReceiver(null);
        // Publishing the token lets media browser clients connect to this session.
        setSessionToken(mediaSession.getSessionToken());
        Logger.debug(SERVICE_TAG, "onCreate: MusicService creating MediaSession, and MediaNotificationManager");
        // Sends the player's state as it is now, so clients that connect before the first player
        // callback still see the current item.
        updateMetadata();
        updateMediaSessionState();

        // the listener must exist before it is registered
        createPlayItemListener();

        registerPlayItemListener();

        // The observer field is set when the instance is built, so it is non-null by the time it
        // is added here.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(appLifecycleObserver);

        // A method reference to the static refreshPlaylist, so queue changes do not depend on the
        // listener above.
        AudioPlayerManager.getInstance().setPlaylistObserver(MusicService::refreshPlaylist);
    }

    @Override
    public void onDestroy() {
        // Service is being killed, so make sure we release our resources
        mediaSession.setActive(false);
        // The callback is cleared before release so that no transport command reaches
        // MusicMediaSessionCallback once teardown has started.
        mediaSession.setCallback(null);
        mediaSession.release();
        Logger.debug(SERVICE_TAG, "onDestroy: MediaPlayerAdapter stopped, and MediaSession released");

        // Unregistering stops the listener from updating the released session.
        unregisterPlayItemListener();
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(appLifecycleObserver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug(SERVICE_TAG, "onStartCommand");
        // Under START_STICKY the system can restart the service with a null intent, so only a real
        // intent is passed to MediaButtonReceiver.
        if (intent != null) {
            Logger.debug(SERVICE_TAG, "action=" + intent.getAction());
            MediaButtonReceiver.handleIntent(mediaSession, intent);
        }

        // Asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Logger.debug(SERVICE_TAG, "onTaskRemoved");
        super.onTaskRemoved(rootIntent);
        // Closing the app's task stops the service as well.
        stopSelf();
    }

    /**
     * Watches the whole process's lifecycle through ProcessLifecycleOwner, not any single
     * activity.
     */
    private final LifecycleObserver appLifecycleObserver = new LifecycleObserver() {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        private void onAppStarted() {
            Logger.info(SERVICE_TAG, "LifecycleObserver onAppStarted");
            // Posts the foreground notification again and reports running status false when the
            // app comes to the foreground.
            startForegroundNotification();
            MediaSessionNotifier.getInstance().notifyRunningStatusChanged(false);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        private void onAppStopped() {
            Logger.info(SERVICE_TAG, "LifecycleObserver onAppStopped");
            // Reports running status true when the app leaves the foreground; the notification is
            // left as it is.
            MediaSessionNotifier.getInstance().notifyRunningStatusChanged(true);
        }
    };
}
