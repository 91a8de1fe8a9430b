/*
 * Connects to a media-browser service in another package and mirrors what it plays into the car's
 * media center. On connect it builds a MediaControllerCompat from the session token, and the
 * controller callbacks turn into MediaCenterAPI updates. A playback-state change moves
 * media-center focus and pushes the progress. It pushes the state and metadata only when the play
 * flag or the media id has changed. A queue change is copied into the MyPlayListInfo singleton and
 * pushed as the media list. The media center reads the MyMusicPlaybackInfo singleton, whose
 * getters answer from static state and fall back to the base class when no metadata is stored.
 */
package com.baidu.steerwheel.event;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;

import com.ecarx.sdk.mediacenter.MediaCenterAPI;
import com.ecarx.sdk.mediacenter.MediaInfo;
import com.ecarx.sdk.mediacenter.MediaListInfo;
import com.ecarx.sdk.mediacenter.MusicPlaybackInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Constructing an instance starts the browser connection at once, and every media-center call made
 * here passes the same mToken.
 */
public class PlayDataHelper {
    private static final String TAG = PlayDataHelper.class.getSimpleName();
    public static final String KEY_BAIDU_RADIO = "KEY_BAIDU_RADIO";
    @SuppressLint("StaticFieldLeak")
    private Context mContext;
    private MediaBrowserCompat mMediaBrowser = null;
    private MediaControllerCompat mediaController = null;
    private YktSteerWheelEventListener mYktSteerWheelEventListener;
    /**
     * Opaque handle passed unchanged to every MediaCenterAPI update call.
     */
    private Object mToken;
    /**
     * Sent with each queue update; 6 is the same source type returned by every getSourceType below
     * and passed to updateCurrentSourceType.
     */
    private int[] sourceTypeList = {6};

    /**
     * Registered with the browser in connectService, so these methods run only after connect() has
     * been called.
     */
    final MediaBrowserCompat.ConnectionCallback mConnectionCallback = new MediaBrowserCompat.ConnectionCallback() {
        @Override
        public void onConnected() {
            Log.d(TAG, "MediaBrowserCompat.ConnectionCallback.onConnected");
            if (mMediaBrowser.isConnected()) {
                MediaSessionCompat.Token token = mMediaBrowser.getSessionToken();
                Log.d(TAG, "MediaBrowserCompat.ConnectionCallback.onConnected.Token=" + token);
                // mContext was set in connectService before connect(), so it is already available
                // when this runs.
                mediaController = new MediaControllerCompat(mContext, token);
                mediaController.registerCallback(mMediaControllerCallback);
                // The root id is only logged; the subscription below uses KEY_BAIDU_RADIO instead.
                String mediaId = mMediaBrowser.getRoot();
                Log.d(TAG, "MediaBrowserCompat.ConnectionCallback.mediaId=" + mediaId);
                // Unsubscribing first means a repeated onConnected replaces the subscription
                // rather than adding a second one.
                mMediaBrowser.unsubscribe(KEY_BAIDU_RADIO);
                mMediaBrowser.subscribe(KEY_BAIDU_RADIO, mSubscriptionCallback);
            }
        }

        @Override
        public void onConnectionFailed() {
            super.onConnectionFailed();
            Log.d(TAG, "onConnectionFailed called");
        }

        @Override
        public void onConnectionSuspended() {
            super.onConnectionSuspended();
            Log.d(TAG, "onConnectionSuspended called");
        }
    };

    /**
     * Registered on each new controller in onConnected; it feeds both focus handling and the
     * media-center updates.
     */
    final MediaControllerCompat.Callback mMediaControllerCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onAudioInfoChanged(MediaControllerCompat.PlaybackInfo info) {
            super.onAudioInfoChanged(info);
            Log.i(TAG, "onAudioInfoChanged  " + info);
        }


        @Override
        public void onExtrasChanged(Bundle extras) {
            super.onExtrasChanged(extras);
            Log.i(TAG, "onExtrasChanged " + extras);
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat mediaMetadata) {
            Log.d(TAG, "onMetadataChanged=" + mediaMetadata);
        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            //获取信息，同时更新播放信息和当前的播放歌曲的信息
            MediaMetadataCompat mediaMetadata = mediaController.getMetadata();
            Log.d(TAG, "onPlaybackStateChanged.Action=" + state.getState());
            // STATE_PLAYING requests focus and STATE_PAUSED resets it; any other state, such as
            // buffering or stopped, leaves focus as it is but still updates progress and info.
            if (state.getState() == PlaybackStateCompat.STATE_PLAYING) {//播放开始
                Log.d(TAG, "onPlaybackStateChanged.PLAY");
                ControlManager.getInstance().requestMediaCenterFocus();
            } else if (state.getState() == PlaybackStateCompat.STATE_PAUSED) {
                Log.d(TAG, "onPlaybackStateChanged.STATE_PAUSED");
                ControlManager.getInstance().resetMediaCenterFocus();
            }
            //更新进度信息
            updatePlayProgress(state.getPosition());
            //更新状态信息
            updatePlaybackInfo(state, mediaMetadata);
        }

        //收到的播放列表信息后即更新
        @Override
        public void onQueueChanged(List<MediaSessionCompat.QueueItem> queue) {
            super.onQueueChanged(queue);
            Log.i(TAG, "onQueueChanged.queue=" + queue);
            // A null or empty queue still reaches updatePlayListInfo, which then keeps the
            // previous list and pushes it again.
            if (queue != null && queue.size() > 0) {
                Log.i(TAG, "onQueueChanged.queue.size=" + queue.size());
            }
            //更新播放列表信息
            updatePlayListInfo(queue);
        }
    };
    //播放列表只能通过session回调的onQueueChanged回调方法更新
    final MediaBrowserCompat.SubscriptionCallback mSubscriptionCallback = new MediaBrowserCompat.SubscriptionCallback() {
        @Override
        public void onChildrenLoaded(String parentId, List<MediaBrowserCompat.MediaItem> children) {
            Log.i(TAG, "onChildrenLoaded called parentId=" + parentId + ";children=" + children);
        }


        @Override
        public void onError(String id) {
            // Errors are only logged; nothing retries the subscription.
            Log.i(TAG, "onChildrenLoaded onError id=" + id);
        }
    };

    /**
     * The context is stored by connectService, not here.
     */
    public PlayDataHelper(Context context, Object token, YktSteerWheelEventListener yktSteerWheelEventListener) {
        mToken = token;
        mYktSteerWheelEventListener = yktSteerWheelEventListener;
        Log.d(TAG, "PlayDataHelper.mKeyListener=" + mYktSteerWheelEventListener);
        connectService(context);
    }

    /**
     * The context must be stored before connect(), because onConnected reads mContext to build the
     * controller; the null argument means no root hints are sent.
     */
    public void connectService(Context context) {
        Log.d(TAG, "connectService=" + context);
        this.mContext = context;
        ComponentName componentName = new ComponentName("com.baidu.car.radio",
                "com.baidu.car.radio.common.business.service.MusicService");
        mMediaBrowser = new MediaBrowserCompat(context, componentName, mConnectionCallback, null);
        mMediaBrowser.connect();
    }

    /**
     * Example: with no current metadata the result is false. With current metadata but nothing
     * stored yet, it is true. With media ids "a" and "b" it is true, and with "a" and "a" it is
     * false.
     */
    public boolean isPlaybackInfoChanged(MediaMetadataCompat currentPlayInfo, MediaMetadataCompat lastPlayInfo) {
        Log.d(TAG, "isPlaybackInfoChanged.currentPlayInfo=" + currentPlayInfo + "lastPlayInfo=" + lastPlayInfo);
        if (currentPlayInfo == null) {
            return false;
        }
        if (lastPlayInfo == null) {
            return true;
        }
        String lastMediaId = lastPlayInfo.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
        String currentMediaId = currentPlayInfo.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
        Log.d(TAG, "isPlaybackInfoChanged.lastMediaId=" + lastMediaId + ";currentMediaId=" + currentMediaId);
        // TextUtils.equals treats two null ids as equal, so two metadata objects that both lack a
        // media id count as unchanged.
        boolean isPlayInfoEquals = TextUtils.equals(lastMediaId, currentMediaId);
        return !isPlayInfoEquals;
    }


    /**
     * The source-type list is sent before the list itself. The singleton is filled before
     * updateMediaList so that the pushed object already holds the new items.
     */
    public void updatePlayListInfo(List<MediaSessionCompat.QueueItem> queue) {
        boolean updateSourceTypeListResult = MediaCenterAPI.get(mContext).updateMediaSourceTypeList(mToken, sourceTypeList);
        Log.d(TAG, "updatePlayListInfo.updateSourceTypeListResult=" + updateSourceTypeListResult);
        MyPlayListInfo.getInstance().setPlayListInfo(queue);
        MediaCenterAPI.get(mContext).updateMediaList(mToken, MyPlayListInfo.getInstance());
    }

    /**
     * The position comes straight from PlaybackStateCompat.getPosition and is forwarded without
     * scaling.
     */
    public void updatePlayProgress(long playPositionX) {
        Log.d(TAG, "updatePlayProgress.playPositionX=" + playPositionX);
        MediaCenterAPI.get(mContext).updateCurrentProgress(mToken, playPositionX);
    }

    long lastUpdateProgressTS = 0;
    /**
     * Starting at 100, a value currentState (0 or 1) never takes, makes the first call always
     * count as a state change.
     */
    int lastPlayState = 100;

    public void updatePlaybackInfo(PlaybackStateCompat playbackState, MediaMetadataCompat playbackInfo) {
        // 1 = 播放中，其余状态都记为 0
        int currentState = 0;
        // Only STATE_PLAYING maps to 1; paused, stopped, buffering and every other state leave the
        // 0 set above.
        if (playbackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
            currentState = 1;
        } else if (playbackState.getState() == PlaybackStateCompat.STATE_PAUSED) {
            currentState = 0;
        }
        boolean isPlayStateChanged = (currentState != lastPlayState);
        Log.d(TAG, "updatePlaybackInfo.currentState=" + currentState + ";lastPlayState=" + lastPlayState + ";isPlayStateChanged=" + isPlayStateChanged);
        // The remembered state is updated before the push, so a second call with the same state
        // reports no change. Example: 100 then 1 is a change, 1 then 1 is not, and 1 then 0 is.
        if (isPlayStateChanged) {
            lastPlayState = currentState;
        }
        //状态变化或者playbackInfo发生改变后才通知
        if (isPlayStateChanged || isPlaybackInfoChanged(playbackInfo, MyMusicPlaybackInfo.getInstance(mContext).getPlaybackInfo())) {
                // The condition above has already compared against the stored metadata before
                // setPlaybackInfo replaces it. Storing first would make both sides the same
                // object, and the media-id check would never report a change.
                MediaCenterAPI.get(mContext).updateCurrentSourceType(mToken, 6);
                MyMusicPlaybackInfo.getInstance(mContext).setPlaybackInfo(currentState, playbackInfo);
                boolean updateResult = MediaCenterAPI.get(mContext).updateMusicPlaybackState(mToken, MyMusicPlaybackInfo.getInstance(mContext));
                Log.d(TAG, "updatePlaybackInfo.updateResult=" + updateResult);
        }
    }

    /**
     * Sets the state without any change check and without touching the stored metadata, then
     * always pushes.
     */
    public void updatePlaybackState(int state) {
        MediaCenterAPI.get(mContext).updateCurrentSourceType(mToken, 6);
        MyMusicPlaybackInfo.getInstance(mContext).setPlayState(state);
        boolean updateResult = MediaCenterAPI.get(mContext).updateMusicPlaybackState(mToken, MyMusicPlaybackInfo.getInstance(mContext));
        Log.d(TAG, "updatePlaybackState.updateResult=" + updateResult + ";state=" + state);
    }

    /**
     * One shared object answers the media center's playback queries. Its state lives in static
     * fields, so every caller of getInstance sees the same values.
     */
    public static final class MyMusicPlaybackInfo extends MusicPlaybackInfo {
        @SuppressLint("StaticFieldLeak")
        private static Context context;

        /**
         * Each call overwrites the static context; openActivityByService uses whichever context
         * was passed last.
         */
        public static MyMusicPlaybackInfo getInstance(Context context) {
            MyMusicPlaybackInfo.context = context;
            return MyMusicPlaybackInfo.Holder.INSTANCE;
        }

        /**
         * The holder class defers creating the singleton until getInstance first touches
         * Holder.INSTANCE.
         */
        public static class Holder {
            private static final MyMusicPlaybackInfo INSTANCE = new MyMusicPlaybackInfo();
        }

        /**
         * Holds 1 for playing and 0 otherwise when set by updatePlaybackInfo, or any value passed
         * to setPlayState.
         */
        private static int mState;

        /**
         * Read by every metadata getter; until the first non-null metadata arrives, each getter
         * returns the base-class value.
         */
        private static MediaMetadataCompat sPlaybackInfo;

        public void setPlaybackInfo(int state, MediaMetadataCompat playbackInfo) {
            // Null metadata keeps the previous metadata, but the state is still stored.
            mState = state;
            if (playbackInfo == null) {
                return;
            }
            sPlaybackInfo = playbackInfo;
        }

        public void setPlayState(int state) {
            mState = state;
        }

        public MediaMetadataCompat getPlaybackInfo() {
            return sPlaybackInfo;
        }

        public String getAppName() {
            return "诗川随听";
        }

        public String getAppIcon() {
            return "drawable://ic_app";
        }

        public String getPackageName() {
            return "com.baidu.car.radio";
        }

        /**
         * The value is returned exactly as stored; it is not mapped to any other code.
         */
        public int getPlaybackStatus() {
            Log.d(TAG, "getPlaybackStatus.mState=" + mState);
            return mState;
        }

        public int getSourceType() {
            return 6;
        }

        @Override
        public Uri getMediaPath() {
            // Reads METADATA_KEY_MEDIA_URI; a missing or empty value falls back to the base class
            // instead of parsing an empty URI.
            if (sPlaybackInfo == null) {
                return super.getMediaPath();
            } else {
                String artworkUriString = sPlaybackInfo.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI);
                Log.d(TAG, "getMediaPath=" + artworkUriString);
                if (TextUtils.isEmpty(artworkUriString)) {
                    return super.getMediaPath();
                }
                return Uri.parse(artworkUriString);
            }
        }

        @Override
        public String getPlayingMediaListId() {
            return super.getPlayingMediaListId();
        }

        @Override
        public int getPlayingMediaListType() {
            return super.getPlayingMediaListType();
        }

        /**
         * Uses the same media-id key that isPlaybackInfoChanged compares.
         */
        @Override
        public String getUuid() {
            if (sPlaybackInfo == null) {
                return super.getUuid();
            } else {
                Log.d(TAG, "getUuid.MyMusicPlaybackInfo=" + sPlaybackInfo.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID));
                return sPlaybackInfo.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
            }
        }

        @Override
        public String getTitle() {
            Log.d(TAG, "getTitle.sPlaybackInfo=" + sPlaybackInfo);
            if (sPlaybackInfo == null) {
                return super.getTitle();
            } else {
                Log.d(TAG, "getTitle=" + sPlaybackInfo.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
                return sPlaybackInfo.getString(MediaMetadataCompat.METADATA_KEY_TITLE);
            }
        }

        @Override
        public String getAlbum() {
            if (sPlaybackInfo == null) {
                return super.getAlbum();
            } else {
                Log.d(TAG, "getAlbum=" + sPlaybackInfo.getString(MediaMetadataCompat.METADATA_KEY_ALBUM));
                return sPlaybackInfo.getString(MediaMetadataCompat.METADATA_KEY_ALBUM);
            }
        }

        @Override
        public String getArtist() {
            if (sPlaybackInfo == null) {
                return super.getArtist();
            } else {
                Log.d(TAG, "getArtist=" + sPlaybackInfo.getString(MediaMetadataCompat.METADATA_KEY_ARTIST));
                return sPlaybackInfo.getString(MediaMetadataCompat.METADATA_KEY_ARTIST);
            }
        }

        @Override
        public Uri getArtwork() {
            if (sPlaybackInfo == null) {
                return super.getArtwork();
            }
            String artworkUriString = sPlaybackInfo.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI);
            Log.d(TAG, "getArtwork=" + artworkUriString);
            if (TextUtils.isEmpty(artworkUriString)) {
                return super.getArtwork();
            }
            return Uri.parse(artworkUriString);
        }

        /**
         * MediaMetadataCompat.getLong returns 0 when the duration key is absent, so present
         * metadata without a duration reports 0 rather than the base value.
         */
        @Override
        public long getDuration() {
            if (sPlaybackInfo == null) {
                return super.getDuration();
            }
            Log.d(TAG, "getDuration=" + sPlaybackInfo.getLong(MediaMetadataCompat.METADATA_KEY_DURATION));
            return sPlaybackInfo.getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
        }

        @Override
        public int getVip() {
            return super.getVip();
        }

        /**
         * Passes the path "player" to the service built in openActivityByService.
         */
        public PendingIntent getPlayerIntent() {
            String uriString = "player";
            return openActivityByService(uriString);
        }

        /**
         * 根据传递的uri直接打开app
         *
         * @return PendingIntent
         */
        public PendingIntent openActivityByService(String uriString) {
            // The path travels in the extras under "path"; the target service sits in the same
            // package as the media-browser service.
            Intent startAppIntent = new Intent();
            ComponentName componentName = new ComponentName("com.baidu.car.radio", "com.baidu.car.radio.sdk.core.processor.command.CarRadioVtsService");
            startAppIntent.setComponent(componentName);
            Bundle bundle = new Bundle();
            bundle.putString("path", uriString);
            startAppIntent.putExtras(bundle);
            Log.d(TAG, "openActivityByService.SDK_INT=" + Build.VERSION.SDK_INT);
            // On Android 8 (O) and later the intent starts a foreground service and is marked
            // immutable. Older versions use a plain service intent with no flags. The request code
            // is the path's hashCode, so the same path always maps to the same PendingIntent slot.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return PendingIntent.getForegroundService(context, uriString.hashCode(), startAppIntent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                //android8以下支持
                return PendingIntent.getService(context, uriString.hashCode(), startAppIntent, 0);
            }
        }

        /**
         * Same mechanism as getPlayerIntent, with the path "home/ai".
         */
        public PendingIntent getLaunchIntent() {
            return openActivityByService("home/ai");
        }
    }

    /**
     * 指定要更新的歌曲列表
     */
    public static final class MyPlayListInfo extends MediaListInfo {

        /**
         * Returns the lazily created singleton that updatePlayListInfo fills and then pushes to
         * the media center.
         */
        public static MyPlayListInfo getInstance() {
            return Holder.INSTANCE;
        }

        public static class Holder {
            private static final MyPlayListInfo INSTANCE = new MyPlayListInfo();
        }

        /**
         * getMediaList returns this list object itself, and setPlayListInfo refills it in place.
         */
        private List<MediaInfo> mMediaList = new ArrayList<>();


        public int getSourceType() {
            return 6;
        }

        public List<MediaInfo> getMediaList() {
            return mMediaList;
        }

        /**
         * 初始化播放列表，放入MediaInfo数据即可。
         */
        public void setPlayListInfo(List<MediaSessionCompat.QueueItem> playList) {
            // An empty or null queue returns early and keeps the previous items, so the media
            // center is sent the old list again.
            if (playList == null || playList.size() == 0) {
                return;
            }
            Log.i(TAG, "setPlayListInfo.playList.size=" + playList.size());
            // The list is cleared rather than replaced, so anyone holding the list returned by
            // getMediaList sees the new items.
            if (mMediaList == null) {
                mMediaList = new ArrayList<>();
            } else {
                mMediaList.clear();
            }
            MediaInfo mediaInfo = null;
            // The index i is the item's place in the full queue, even when earlier items are
            // skipped. Example: in a queue of three where the middle item has no extras, the list
            // holds positions 0 and 2.
            for (int i = 0; i < playList.size(); i++) {
                MediaSessionCompat.QueueItem queueItem = playList.get(i);
                if (queueItem.getDescription() != null && queueItem.getDescription().getExtras() != null) {
                    Bundle mediaBundle = queueItem.getDescription().getExtras();
                    mediaInfo = new MyMediaInfo(i, mediaBundle);
                    mMediaList.add(mediaInfo);
                }
            }
        }
    }

    /**
     * Wraps one queue item's extras bundle. Each getter reads the bundle when it is called and
     * uses the base class when there is no bundle.
     */
    public static final class MyMediaInfo extends MediaInfo {
        private Bundle mBundle;
        private int position;

        /**
         * The keys are read here only for logging; nothing is cached, and the getters read the
         * bundle again.
         */
        public MyMediaInfo(int position, Bundle bundle) {
            Log.d(TAG, "MyMediaInfo.position=" + position + ";bundle=" + bundle);
            this.position = position;
            this.mBundle = bundle;
            if (mBundle != null) {
                String KEY_TITLE = mBundle.getString(MediaMetadataCompat.METADATA_KEY_TITLE);
                String KEY_MEDIA_ID = mBundle.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
                String KEY_ALBUM = mBundle.getString(MediaMetadataCompat.METADATA_KEY_ALBUM);
                String KEY_ARTIST = mBundle.getString(MediaMetadataCompat.METADATA_KEY_ARTIST);
                long KEY_DURATION = mBundle.getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
                String KEY_ALBUM_ART_URI = mBundle.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI);
                String KEY_DISPLAY_ICON_URI = mBundle.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI);
                Log.d(TAG, "MyMediaInfo.KEY_TITLE=" + KEY_TITLE
                        + ";KEY_MEDIA_ID=" + KEY_MEDIA_ID + ";KEY_ALBUM=" + KEY_ALBUM
                        + ";KEY_ARTIST=" + KEY_ARTIST + ";KEY_DURATION=" + KEY_DURATION + ";KEY_ALBUM_ART_URI=" + KEY_ALBUM_ART_URI
                        + ";KEY_DISPLAY_ICON_URI=" + KEY_DISPLAY_ICON_URI);
            }
        }

        /**
         * Without a bundle this falls back to the base getMediaId, not the base getUuid. With a
         * bundle it returns the same media-id string as getMediaId.
         */
        public String getUuid() {
            if (mBundle == null) {
                return super.getMediaId();
            } else {
                Log.d(TAG, "getUuid.MyMediaInfo=" + mBundle.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID));
                return mBundle.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
            }
        }

        @Override
        public String getTitle() {
            if (mBundle == null) {
                return super.getTitle();
            } else {
                return mBundle.getString(MediaMetadataCompat.METADATA_KEY_TITLE);
            }
        }

        /**
         * Reads METADATA_KEY_AUTHOR, a different key from the METADATA_KEY_ARTIST that is logged
         * in the constructor.
         */
        @Override
        public String getAuthor() {
            if (mBundle == null) {
                return super.getAuthor();
            } else {
                return mBundle.getString(MediaMetadataCompat.METADATA_KEY_AUTHOR);
            }
        }

        @Override
        public String getAlbum() {
            if (mBundle == null) {
                return super.getAlbum();
            } else {
                return mBundle.getString(MediaMetadataCompat.METADATA_KEY_ALBUM);
            }
        }


        @Override
        public long getDuration() {
            if (mBundle == null) {
                return super.getDuration();
            } else {
                // Bundle.getLong returns 0 when the key is missing.
                return mBundle.getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
            }
        }

        @Override
        public Uri getArtwork() {
            if (mBundle == null) {
                return super.getArtwork();
            }
            String artworkUriString = mBundle.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI);
            if (TextUtils.isEmpty(artworkUriString)) {
                return super.getArtwork();
            }
            return Uri.parse(artworkUriString);
        }

        @Override
        public int getVip() {
            return super.getVip();
        }

        /**
         * Returns the index in the original queue, which may skip numbers (see setPlayListInfo).
         */
        public int getPlayingItemPositionInQueue() {
            return position;
        }

        @Override
        public String getMediaId() {
            if (mBundle == null) {
                return super.getMediaId();
            } else {
                return mBundle.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
            }
        }

        public int getSourceType() {
            return 6;
        }
    }

}
