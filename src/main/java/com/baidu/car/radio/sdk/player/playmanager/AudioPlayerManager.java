/*
 * Presents a single PlaybackController that forwards each playback call to one of two players, the
 * AI player or the default PlayManager, chosen per call from the AI switch and the prefix of the
 * last play key. Settings that don't depend on the key, such as the URL resolver, playlist
 * observer and playback observers, go to both players so that switching keys loses none of them,
 * while speed and play mode always go to PlayManager. The last play key is static and shared, and
 * changing it to a different value first pauses the player chosen by the old key. The class also
 * tracks whether play was last requested, an event-pause flag and a main-thread sleep timer.
 */
package com.baidu.car.radio.sdk.player.playmanager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.net.patch.Patch;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.patch.PlayMode;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * AudioPlayerManager routes playback calls to the AI or the default play manager,
 * chosen by the last play key.
 */
public final class AudioPlayerManager implements PlaybackController {

    /**
     * Static, so every caller shares one key; an empty or null value routes everything to the
     * default player.
     */
    private static volatile String lastPlayUniqueKey;
    private boolean aiEnabled = false;
    private boolean pausedByEvent = false;
    /**
     * Filled once in the constructor with exactly the keys "AI" and "default", which are the only
     * values getActiveKey returns, so each lookup by those keys finds an entry.
     */
    ConcurrentHashMap<String, PlaybackController> managers = new ConcurrentHashMap<>();
    /**
     * Starts true, so isIdle reports false until pause(false) is called.
     */
    private AtomicBoolean playRequested = new AtomicBoolean(true);

    private AudioPlayerManager() {
        managers.put("AI", AiPlayManager.getInstance());
        managers.put("default", PlayManager.getInstance());
    }

    /**
     * Picks "AI" only when the AI switch is on and the last key starts with "AI". For example,
     * aiEnabled=true with key "AI_42" gives "AI", while aiEnabled=false, or key "radio_7", gives
     * "default". Each forwarded call evaluates this again, so a key change redirects the next call
     * at once.
     */
    private synchronized String getActiveKey() {
        if (aiEnabled && !TextUtils.isEmpty(lastPlayUniqueKey) &&
                lastPlayUniqueKey.startsWith("AI")) {
            return "AI";
        } else {
            return "default";
        }
    }

    /**
     * Bound to the main looper, so the delayed stop always runs on the main thread, whichever
     * thread set the timer.
     */
    private final Handler sleepHandler = new Handler(Looper.getMainLooper());
    private final Runnable sleepStop = this::stop;

    /**
     * The holder class is initialised on first use, which yields one lazily built instance without
     * explicit locking.
     */
    public static AudioPlayerManager getInstance() {
        return InstanceHolder.instance;
    }

    public void setSpeedValue(float speed) {
        PlayManager.getInstance().setAudioPlaySpeed(speed);
    }

    @Override
    public void playItemWithPosition(int position) {
        managers.get(getActiveKey()).playItemWithPosition(position);
    }

    @Override
    public void seekTo(long position) {
        managers.get(getActiveKey()).seekTo(position);
    }

    @Override
    public void setPlayItem(PlayItem playItem, boolean fromStart) {
        // Both this call and the play-list round trip below go to the player chosen now, so the
        // list read back is the one that player holds after taking the item.
        managers.get(getActiveKey()).setPlayItem(playItem, fromStart);
        //切换audio的实体，把播放列表也切换过去
        setPlayList(getPlayList());
    }

    @Override
    public void setMediaUrlResolver(MediaUrlResolver mediaUrlResolver) {
        Logger.info("AudioPlayerManager", "setMediaUrlLoader loader " + mediaUrlResolver);
        // Sent to both players rather than only the active one, so either player can resolve URLs
        // after a key switch.
        managers.get("AI").setMediaUrlResolver(mediaUrlResolver);
        managers.get("default").setMediaUrlResolver(mediaUrlResolver);
    }

    @Override
    public void setPlaylistObserver(PlayListObserver playListObserver) {
        managers.get("AI").setPlaylistObserver(playListObserver);
        managers.get("default").setPlaylistObserver(playListObserver);
    }

    @Override
    public void addPlaybackObserver(com.baidu.car.radio.sdk.player.playmanager.PlayItemListener playbackObserver) {
        // Registered on both players so observers keep receiving events when routing moves between
        // them; removePlaybackObserver mirrors this on both.
        managers.get("AI").addPlaybackObserver(playbackObserver);
        managers.get("default").addPlaybackObserver(playbackObserver);
    }

    /**
     * 设置播放的key值.
     */
    void setLastPlayUniqueKey(String uniqueKey) {
        Log.d("AudioPlayerManager", "setLastPlayUniqueKey() called with: uniqueKey="
                + uniqueKey + ",sLastPlayUniqueKey=" + lastPlayUniqueKey);
        // The pause runs before the new key is stored, so it reaches the player chosen by the old
        // key, and pause(true) leaves playRequested true. Once a previous key exists, uniqueKey
        // must be non-null because equals is called on it.
        if (!TextUtils.isEmpty(lastPlayUniqueKey) && !uniqueKey.equals(lastPlayUniqueKey)) {
            //切换key值,自动播放
            pause(true);
        }
        lastPlayUniqueKey = uniqueKey;
    }

    public void setPlayModeFor(String sourceId, PlayMode mode) {
        PlayManager.getInstance().setPlayMode(sourceId, mode);
    }

    @Override
    public void pause(boolean autoPlay) {
        // Recorded before forwarding, so isIdle follows the request itself: pause(false) makes
        // isIdle true, and pause(true) keeps it false.
        playRequested.set(autoPlay);
        managers.get(getActiveKey()).pause(autoPlay);
    }

    @Override
    public boolean applyPatches(List<Patch> patches) {
        return managers.get(getActiveKey()).applyPatches(patches);
    }

    @Override
    public void startPlay() {
        managers.get(getActiveKey()).startPlay();
    }

    @Override
    public void seekToForRenderUI(long position) {
        managers.get(getActiveKey()).seekToForRenderUI(position);
    }

    @Override
    public void removePlaybackObserver(com.baidu.car.radio.sdk.player.playmanager.PlayItemListener playbackObserver) {
        managers.get("AI").removePlaybackObserver(playbackObserver);
        managers.get("default").removePlaybackObserver(playbackObserver);
    }

    @Override
    public void lowerVolume(boolean mandatory) {
        managers.get(getActiveKey()).lowerVolume(mandatory);
    }

    //当前音源的Key值与上次播放的key值是否一致
    boolean isSameKey(String sourceId) {
        // False while no key has been set yet; sourceId must be non-null.
        return !TextUtils.isEmpty(lastPlayUniqueKey)
                && sourceId.equals(lastPlayUniqueKey);
    }

    //获取当前sourceId对应的播放模式
    public PlayMode getPlayModeFor(String sourceId) {
        // While the AI list is playing, every sourceId reports LIST and the stored per-source mode
        // is ignored.
        if (isAiPlaying()) {
            return PlayMode.LIST;
        }
        return PlayManager.getInstance().getPlayMode(sourceId);
    }

    @Override
    public void stop() {
        managers.get(getActiveKey()).stop();
    }

    /** Stops playback after delayMillis; 0 cancels a pending stop. */
    public void setSleepTimer(long delayMillis) {
        // Removing the pending stop first makes each call replace any earlier timer instead of
        // stacking. For example, setSleepTimer(60000) followed by setSleepTimer(0) leaves no stop
        // pending, and a negative delay also only cancels.
        sleepHandler.removeCallbacks(sleepStop);
        if (delayMillis > 0) {
            sleepHandler.postDelayed(sleepStop, delayMillis);
        }
    }

    /** Leaves playback: stops the active player. */
    public void exit() {
        stop();
    }

    void setPausedByEvent(boolean pausedByEvent) {
        // Only stored here; pauseByEvent and resumeByEvent do not change it, so callers set it
        // themselves.
        this.pausedByEvent = pausedByEvent;
    }

    @Override
    public void next() {
        managers.get(getActiveKey()).next();
    }

    @Override
    public void setPlayList(List<PlayItem> playList) {
        managers.get(getActiveKey()).setPlayList(playList);
    }

    public void setAiEnabled(boolean aiEnabled) {
        this.aiEnabled = aiEnabled;
    }

    @Override
    public void pauseByEvent() {
        managers.get(getActiveKey()).pauseByEvent();
    }

    @Override
    public void resumeByEvent() {
        managers.get(getActiveKey()).resumeByEvent();
    }

    @Override
    public void startOrContinuePlay() {
        Logger.info("AudioPlayerManager",
                "AudioPlayerManager startOrContinuePlay called key=" + getActiveKey());
        // Marked before forwarding, so isIdle reports false from this point on.
        playRequested.set(true);
        managers.get(getActiveKey()).startOrContinuePlay();
    }

    @Override
    public void reset() {
        managers.get(getActiveKey()).reset();
    }

    @Override
    public void pause() {
        // Unlike pause(boolean), this leaves playRequested unchanged, so isIdle keeps its previous
        // value.
        managers.get(getActiveKey()).pause();
    }

    @Override
    public void previous() {
        managers.get(getActiveKey()).previous();
    }

    @Override
    public long getProgress() {
        return managers.get(getActiveKey()).getProgress();
    }

    @Override
    public long getDuration() {
        return managers.get(getActiveKey()).getDuration();
    }

    @Override
    public long getBufferedPosition() {
        return managers.get(getActiveKey()).getBufferedPosition();
    }

    @Override
    public PlayItem getCurrentItem() {
        Log.d("AudioPlayerManager", "getPlayItem() called " + getActiveKey());
        return managers.get(getActiveKey()).getCurrentItem();
    }

    @Override
    public boolean isPlaying() {
        return managers.get(getActiveKey()).isPlaying();
    }

    @Override
    public void resumeVolume() {
        managers.get(getActiveKey()).resumeVolume();
    }

    @Override
    public void togglePlayOrPause() {
        managers.get(getActiveKey()).togglePlayOrPause();
    }

    @Override
    public boolean hasNext() {
        return managers.get(getActiveKey()).hasNext();
    }

    @Override
    public boolean hasPrevious() {
        return managers.get(getActiveKey()).hasPrevious();
    }

    @Override
    public List<PlayItem> getPlayList() {
        return managers.get(getActiveKey()).getPlayList();
    }

    public boolean isPausedByEvent() {
        return pausedByEvent;
    }

    public boolean isIdle() {
        return !playRequested.get();
    }

    public List<PlayItem> getAiPlaylist() {
        // Always reads the AI player's filtered list, whichever player is active.
        return AiPlayManager.getInstance().getFilteredPlayList();
    }

    public float getSpeed() {
        return PlayManager.getInstance().getCurrentSpeed();
    }

    public boolean isAiPlaying() {
        // Unlike getActiveKey, this ignores the AI switch, and the current item comes from
        // whichever player is active; with aiEnabled false and an AI key, it therefore checks the
        // default player's item.
        return getCurrentItem() != null && !TextUtils.isEmpty(lastPlayUniqueKey)
                && lastPlayUniqueKey.startsWith("AI");
    }
    /**
     * 暴露给外部使用的回调接口.
     */
    public interface PlayItemListener {
        void onItemChanged(PlayItem playItem);
    }

    static class InstanceHolder {
        static final AudioPlayerManager instance = new AudioPlayerManager();
    }
}
