/*
 * Turns voice-command events into playback, favorites, history, screen navigation and spoken
 * answers for the car radio app. One eagerly created instance attaches a forever-observer to each
 * of 35 PageLiveData streams, once and on the main thread. Each stream feeds a small forwarding
 * method that calls the real work. Most actions read the current PlayItem from PlayManager or
 * AudioPlayerManager and branch on its module string ("MUSIC", "AUDIO", "RADIO", "NEWS"). They
 * then either drive the SDK media helper or answer through playTtsAndToast, checking
 * ShortVideoPlayer first where it intercepts commands. Dialog state changes go out to registered
 * DialogStateListener objects.
 */
package com.baidu.car.radio.receiver;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.lifecycle.Observer;

import com.baidu.car.radio.ExApplication;
import com.baidu.car.radio.R;
import com.baidu.car.radio.accounts.qqmusic.QQMusicBindActivity;
import com.baidu.car.radio.audio.albumlist.history.AudioRecentPlayListActivity;
import com.baidu.car.radio.audio.albumlist.history.RecentPlayRepository;
import com.baidu.car.radio.audio.albumlist.subscriptions.AudioSubscriptionsActivity;
import com.baidu.car.radio.audio.albumlist.subscriptions.SubscriptionsRepository;
import com.baidu.car.radio.audio.home.SelectedIndexHolder;
import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.faceos.FaceOSLoginChecker;
import com.baidu.car.radio.faceos.FaceOSUtil;
import com.baidu.car.radio.home.ai.playlist.PlaylistManager;
import com.baidu.car.radio.me.cache.CacheManager;
import com.baidu.car.radio.me.settings.PlaySettings;
import com.baidu.car.radio.music.favorite.MusicFavoriteLoader;
import com.baidu.car.radio.music.favorite.MyMediaActivity;
import com.baidu.car.radio.music.history.MusicPlayHistoryActivity;
import com.baidu.car.radio.payment.audio.AudioPaymentPromptHelper;
import com.baidu.car.radio.play.AbstractPlayerActivity;
import com.baidu.car.radio.play.audio.AudioPlayActivity;
import com.baidu.car.radio.play.music.MusicPlayActivity;
import com.baidu.car.radio.play.news.NewsPlayActivity;
import com.baidu.car.radio.play.radio.RadioPlayActivity;
import com.baidu.car.radio.radio.RadioFavoriteActivity;
import com.baidu.car.radio.radio.RadioRecentActivity;
import com.baidu.car.radio.sdk.faceos.api.FaceOsManager;
import com.baidu.car.radio.sdk.account.qqmusic.QQMusicManager;
import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.car.radio.sdk.base.router.launcher.AppLauncher;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.StringUtils;
import com.baidu.car.radio.sdk.base.utils.iterables.Iterables;
import com.baidu.car.radio.sdk.core.activity.AppActivityManager;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.core.bean.MusicFavoriteBean;
import com.baidu.car.radio.sdk.core.favorite.FavoriteManager;
import com.baidu.car.radio.sdk.core.favorite.audio.AudioSubscriptionManager;
import com.baidu.car.radio.sdk.core.processor.bean.GotoEpisode;
import com.baidu.car.radio.sdk.core.processor.bean.MusicSetMove;
import com.baidu.car.radio.sdk.core.processor.bean.PlayAudio;
import com.baidu.car.radio.sdk.core.processor.command.CarRadioVtsService;
import com.baidu.car.radio.sdk.core.processor.command.PageLiveData;
import com.baidu.car.radio.sdk.core.processor.helper.PlayModeHelper;
import com.baidu.car.radio.sdk.core.utils.TTSUtil;
import com.baidu.car.radio.sdk.net.patch.Patch;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.focus.AudioFocusManager;
import com.baidu.car.radio.sdk.player.playmanager.AiPlayManager;
import com.baidu.car.radio.sdk.player.playmanager.AudioPlayerManager;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;
import com.baidu.car.radio.util.LastSourceHelper;
import com.baidu.car.radio.util.MediaUtils;
import com.baidu.car.radio.util.ToastHelper;
import com.baidu.car.radio.video.ShortVideoPlayer;
import com.baidu.car.radio.video.favorite.ShortVideoFavoriteActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 语音命令接收类
 */
public class CommandReceiver {

    private static final String TAG = "CommandReceiver";

    /**
     * Listeners notified by notifyDialogStateChanged. A CopyOnWriteArrayList lets a listener add
     * or remove itself from inside a callback: the loop walks a snapshot and cannot throw
     * ConcurrentModificationException.
     */
    private final List<DialogStateListener> dialogStateListeners = new CopyOnWriteArrayList<>();

    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     * Observers are not attached until ensureInitialized runs.
     */
    private static CommandReceiver instance = new CommandReceiver();

    /**
     * Guards registerCommandObservers so each stream gets exactly one observer. A second
     * registration would attach a second forever-observer per stream, and every command would then
     * run twice. It is only touched after the main-thread check in ensureInitialized.
     */
    private boolean initialized;

    public static CommandReceiver getInstance() {
        return instance;
    }

    /**
     * Null and a listener already in the list are ignored, so one listener receives each event
     * once.
     */
    public void addDialogStateListener(DialogStateListener listener) {
        if (listener != null && !dialogStateListeners.contains(listener)) {
            dialogStateListeners.add(listener);
        }
    }

    /**
     * Must run on the main thread before any command is handled. Off that thread it throws
     * IllegalStateException, because LiveData.observeForever, which registerCommandObservers uses,
     * may only be called on the main thread. Repeated calls do nothing after the first.
     */
    public void ensureInitialized() {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new IllegalStateException(
                    "CommandReceiver.getInstance() must be called on main thread");
        }

        // The flag is set only after all observers are attached.
        if (!initialized) {
            registerCommandObservers();
            initialized = true;
        }
    }

    /**
     * Null is ignored. Removing a listener that was never added leaves the list unchanged.
     */
    public void removeDialogStateListener(DialogStateListener listener) {
        if (listener != null) {
            dialogStateListeners.remove(listener);
        }
    }

    /**
     * Private, so instance stays the only object; callers use getInstance.
     */
    private CommandReceiver() {
    }

    // 是否等待QQ音乐响应
    boolean awaitingMusicFavorite = false;

    /**
     * Passes the index from PageLiveData.getPosition straight to AudioPlayerManager with no range
     * check here.
     */
    private void playAtIndex(int index) {
        AudioPlayerManager.getInstance().playItemWithPosition(index);
    }

    /**
     * 播放收藏 音乐
     *
     * @param value 位置
     * @param arg   是否倒数第几个
     */
    private void playMusicFavorite(final int value, final boolean arg) {
        // There are two paths. When MusicFavoriteLoader already holds a non-empty current list, it
        // is played at once. Otherwise two forever-observers chain a network load: the favorites
        // observer picks the folder, raises awaitingMusicFavorite and starts loadMediaList, and
        // the state observer plays once loadState reaches FINISH with that flag raised. value and
        // arg reach invokePlayFavorite unchanged.
        Logger.info(TAG, "playMusicFavorite called ");
        final MusicFavoriteLoader loader = MusicFavoriteLoader.getInstance();
        MediaListEntity entity = loader.getCurrentMedia();
        if (entity == null || entity.isEmpty()) {
            Logger.info(TAG, "data from Net");
            // Registered before any load starts so the FINISH of this load cannot be missed.
            // LiveData hands a new observer its current value at once, so a FINISH left from an
            // earlier load can arrive immediately; the awaitingMusicFavorite check turns that
            // stale event into a no-op.
            Observer<LoadState> stateObserver =
                    new Observer<LoadState>() {
                        @Override
                        public void onChanged(LoadState state) {
                            switch (state) {
                                case LOADING:
                                    Logger.info(TAG, "playMusicFavorite loading start " + value);
                                    break;
                                case FINISH:
                                    // Lowering the flag and removing this observer before playing
                                    // makes this the only playback for the request, even if
                                    // loadState reaches FINISH again later.
                                    if (awaitingMusicFavorite) {
                                        awaitingMusicFavorite = false;
                                        loader.loadState.removeObserver(this);
                                        // Re-reads the loader after the load instead of reusing
                                        // the empty entity from the outer check.
                                        MediaListEntity entity = loader.getCurrentMedia();
                                        invokePlayFavorite(entity, value, arg);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    };
            loader.loadState.observeForever(stateObserver);
            // Receives the favorite folder list filled by loadFavoriteTypesAsync.
            Observer<List<MusicFavoriteBean>> favoritesObserver =
                    new Observer<List<MusicFavoriteBean>>() {
                        @Override
                        public void onChanged(List<MusicFavoriteBean> list) {
                            loader.favoriteTypes.removeObserver(this); //指挥棒，防止多次回调
                            for (MusicFavoriteBean favoriteBeans : list) {
                                Logger.info(TAG, "playMusicFavorite obtain favorite type " +
                                        "mFavoriteType " + favoriteBeans.getType()
                                        + ",id=" + favoriteBeans.getId());
                                // Only the first favorite with type 1 is loaded; the method returns
                                // after it. If none matches, the state observer is removed and no
                                // playback starts.
                                if (favoriteBeans.getType() == 1) {
                                    awaitingMusicFavorite = true;
                                    loader.loadMediaList(favoriteBeans.getId(),
                                            false, false, "MUSIC");
                                    return;
                                }
                            }
                            loader.loadState.removeObserver(stateObserver);
                        }
                    };
            // Both observers exist before loadFavoriteTypesAsync is called, so its result cannot
            // arrive before there is anyone to receive it.
            loader.favoriteTypes.observeForever(favoritesObserver);
            loader.loadFavoriteTypesAsync();
        } else {
            Logger.info(TAG, "data from MusicFavoriteLoader");
            invokePlayFavorite(entity, value, arg);
        }
    }

    /**
     * 播放收藏音乐列表中的指定位置
     *
     * @param listEntity 收藏列表
     * @param value      位置
     * @param arg        是否倒数第几个
     */
    private void invokePlayFavorite(MediaListEntity listEntity, int value, boolean arg) {
        // The foreground flag is read once, when the command arrives, and passed to playMediaList.
        boolean isRunForeground = AppActivityManager.getInstance().isResumed();
        if (listEntity != null) {
            List<PlayItem> list = listEntity.getPlayItems();
            if (list != null && !list.isEmpty()) {
                // Maps the spoken position to a list index. Counting from the end (arg true) with
                // size 5: value 1 gives 4, the last item; value 5 gives 0; value 0 gives 5, which
                // is out of range. Counting from the start: value 0 and value 1 both give 0, and
                // value 3 gives 2.
                int pos;
                if (arg) {
                    pos = list.size() - value;
                } else {
                    pos = value == 0 ? 0 : value - 1;
                }
                // An index outside the list speaks the not-supported reply, and nothing plays.
                if (pos < 0 || pos >= list.size()) {
                    playTtsAndToast(
                            ResourceUtils.getString(R.string.vts_command_not_support), false);
                    return;
                }
                Logger.info(TAG, "invokePlayFavorite called pos " + pos + ",listEntity=" + listEntity);
                // Replaces the items of the SDK's current playing list in place with the favorites
                // before playMediaList is called. Any code holding that list object therefore sees
                // the new contents.
                MediaListEntity playingList = CarRadioSdk.getMediaHelper().getPlayingList();
                if (playingList != null) {
                    List<PlayItem> playingItems = playingList.getPlayItems();
                    if (playingItems != null) {
                        playingItems.clear();
                        playingItems.addAll(listEntity.getPlayItems());
                    }
                }
                // canPlayMusicFavorite is passed as the permission check. On success, play() is
                // posted to the main thread, so it runs there whatever thread reports success. A
                // failure is only logged.
                CarRadioSdk.getMediaHelper().playMediaList(listEntity, pos, isRunForeground, true,
                        new CarRadioDataCallback() {
                            @Override
                            public void onSuccess(Object data) {
                                Logger.info(TAG, "play music favorite callback success");
                                ThreadUtils.postToMain(() -> CarRadioSdk.getMediaHelper().play());
                            }

                            @Override
                            public void onFailed(int code, String msg) {
                                Logger.info(TAG, "play music favorite callback fail code=" + code
                                        + ", msg=" + msg);
                            }

                            @Override
                            public void onStart() {
                            }
                        }, false, CommandReceiver::canPlayMusicFavorite);
            }
        } else {
            // Only a null entity reaches this branch. A non-null entity whose item list is empty
            // returns without any reply.
            ThreadUtils.postToMain(this::handleMusicFavoriteEmpty);
        }
    }

    /**
     * Permission check handed to playMediaList; it returns true, so nothing is held back at this
     * point.
     */
    private static boolean canPlayMusicFavorite() {
        return true;
    }

    private void handleMusicFavoriteEmpty() {
        String text = ResourceUtils.getString(R.string.music_favorite_empty);
        playTtsAndToast(text, false);
    }

    /**
     * 添加到收藏
     *
     * @param itemPair 播放项
     */
    private void invokeAddToFavorite(Pair<PlayItem, Boolean> itemPair) {
        // itemPair.first is the item to favorite. itemPair.second both switches the focus check on
        // and becomes toggleFavorite's showToast, which decides whether a reply is spoken. When
        // short video intercepts commands, the video player gets a retry notification instead and
        // audio favorites are left alone.
        Logger.debug(TAG, "invokeAddToFavorite() called with: item = [" + itemPair + "]");
        if (ShortVideoPlayer.INSTANCE.interceptCommand()) {
            ShortVideoPlayer.INSTANCE.notifyRetry();
            return;
        }
        // Audio focus, counting a transient loss, is required only when second is true. With
        // false, the favorite is added whatever the focus state.
        if (!hasAudioFocus() && itemPair.second) {
            Logger.warn(TAG, "not holding audio focus, ignore");
            return;
        }

        // 添加到收藏
        toggleFavorite(itemPair.first, true, itemPair.second);
    }

    /**
     * 播放历史专辑
     *
     * @param value 位置
     * @param arg   是否倒数第几个
     */
    private void playMusicHistory(final int value, final boolean arg) {
        // Only posts work to a background thread; the request and playback happen in
        // loadMusicHistory.
        Logger.info(TAG, "playMusicHistory called " + value);
        ThreadUtils.postToBackground(() -> loadMusicHistory(arg, value));
    }

    /**
     * 加载历史专辑
     *
     * @param flag  是否反向
     * @param value 位置
     */
    private void loadMusicHistory(boolean flag, final int value) {
        // Loads the music play history and plays it at the requested position. A null, missing or
        // empty list speaks the history-empty reply. A failed request is only logged, so the user
        // hears nothing.
        CarRadioSdk.getMusicApi().loadMusicRecentPlay(new CarRadioDataCallback<MediaListEntity>() {
            @Override
            public void onSuccess(MediaListEntity data) {
                if (data == null || data.getPlayItems() == null || data.getPlayItems().isEmpty()) {
                    playTtsAndToast(
                            ResourceUtils.getString(R.string.play_history_empty),
                            false);
                } else {
                    boolean isRunForeground =
                            AppActivityManager.getInstance().isResumed();
                    List<PlayItem> list = data.getPlayItems();
                    if (list == null || list.isEmpty()) {
                        return;
                    }
                    // value counts from 1. With flag false, value 1 gives index 0, and value 0
                    // gives -1, which is rejected (the favorites path instead treats 0 as the
                    // first item). With flag true, size 8 and value 2 give 6, the second to last.
                    int pos = 0;
                    if (flag) {
                        pos = list.size() - value;
                    } else {
                        pos = value - 1;
                    }
                    // Out-of-range positions speak the not-supported reply, and nothing plays.
                    if (pos < 0 || pos >= list.size()) {
                        playTtsAndToast(
                                ResourceUtils.getString(R.string.vts_command_not_support), false);
                        return;
                    }
                    // Unlike the favorites path, this call passes no permission check and leaves
                    // the SDK's current playing list untouched.
                    CarRadioSdk.getMediaHelper()
                            .playMediaList(data, pos, isRunForeground, true,
                                    new CarRadioDataCallback() {
                                        @Override
                                        public void onSuccess(Object data) {
                                            Logger.info(TAG, "播放音乐我的历史 callback " + data);
                                            ThreadUtils.postToMain(() ->
                                                    CarRadioSdk.getMediaHelper().play());
                                        }

                                        @Override
                                        public void onFailed(int code, String msg) {
                                            Logger.info(TAG, "request historyMusic error code "
                                                    + code + " msg " + msg);
                                        }

                                        @Override
                                        public void onStart() {
                                        }
                                    });
                }
            }
            @Override
            public void onFailed(int code, String msg) {
                Logger.error(TAG,
                        "onFailed() called with: code = [" + code + "], msg = [" + msg + "]");
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * 播放收藏 电台
     */
    private void playRadioFavorite() {
        // Hands the request to a background thread; the result comes back through the callback in
        // loadAndPlayRadioFavorites.
        Logger.info(TAG, "playRadioFavorite called ");
        ThreadUtils.postToBackground(this::loadAndPlayRadioFavorites);
    }

    /**
     * 加载收藏电台
     */
    private void loadAndPlayRadioFavorites() {
        // A failure shows a network-error toast without speech. Success goes to onFavoriteLoaded.
        CarRadioSdk.getRadioApi().loadRadioFavoriteList(new CarRadioDataCallback<MediaListEntity>() {
            @Override
            public void onSuccess(MediaListEntity data) {
                onFavoriteLoaded(data);
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastHelper.showToast(AppContextHolder.getInstance().getContext()
                        .getResources().getString(R.string.net_work_error));
            }

            @Override
            public void onStart() {
            }
        }, true, false);
    }

    private void onFavoriteLoaded(MediaListEntity data) {
        // A null or empty list speaks the radio-empty reply. Otherwise the whole list plays from
        // index 0, with isAllowed as the permission check and play() posted to the main thread on
        // success.
        boolean isRunForeground = AppActivityManager.getInstance().isResumed();

        if (data == null || data.isEmpty()) {
            String text = ResourceUtils.getString(R.string.radio_favorite_empty);
            playTtsAndToast(text, false);
        } else {
            CarRadioSdk.getMediaHelper().playMediaList(data, 0, isRunForeground, true,
                    new CarRadioDataCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            Logger.info(TAG, "play radio favorite callback success");
                            ThreadUtils.postToMain(() -> CarRadioSdk.getMediaHelper().play());
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            Logger.info(TAG, "play radio favorite callback fail code=" + code
                                    + ", msg=" + msg);
                        }

                        @Override
                        public void onStart() {
                        }
                    }, false, CommandReceiver::isAllowed);
        }
    }

    /**
     * Permission check for radio favorites; it returns true.
     */
    private static boolean isAllowed() {
        return true;
    }

    /**
     * 播放收藏 专辑
     */
    private void playAudioFavorite() {
        // getMediaList takes a network-error callback and an empty-list callback, and returns
        // observable data. The first subscribed album is played from the observer. Because the
        // observer is attached with observeForever, it runs for every value that data emits.
        Logger.info(TAG, "playAudioFavorite called ");
        SubscriptionsRepository
                .getInstance()
                .getMediaList(
                        null,
                        null,
                        CommandReceiver::showNetworkErrorToast,
                        this::handleAudioFavoriteEmpty)
                .observeForever(this::playFirstSubscribedAlbum);
    }

    /**
     * Toast only, no speech, unlike most replies in this class.
     */
    private static void showNetworkErrorToast() {
        String text = ResourceUtils.getString(R.string.net_work_error);
        ToastHelper.showToast(text);
    }

    private void handleAudioFavoriteEmpty() {
        String text = ResourceUtils.getString(R.string.audio_favorite_empty);
        playTtsAndToast(text, false);
    }

    /**
     * 播放第一个收藏 专辑
     */
    private void playFirstSubscribedAlbum(final MediaListEntity playMediaList) {
        // A null value is ignored, so the empty case depends on the empty callback given to
        // getMediaList.
        if (playMediaList != null) {
            // The selected index is set to 2 before either branch, both when resuming and when
            // starting a new album.
            SelectedIndexHolder.setCurrent(2);
            String mappingKey = playMediaList.getMappingKey();
            Logger.info(TAG, "first subscribed album mappingKey = " + mappingKey);
            // When this album is already the current AUDIO source, it is not restarted. A paused
            // item resumes only if AudioPaymentPromptHelper allows it, and an item already playing
            // is left as it is.
            if (MediaUtils.isCurrentSource("AUDIO", mappingKey)) {
                Logger.info(TAG, "album " + mappingKey + " is currently playing");
                if (!PlayManager.getInstance().isPlaying()) {
                    PlayItem currentItem = PlayManager.getInstance().getCurrentItem();
                    if (AudioPaymentPromptHelper.shouldAllowPlayback(null, currentItem)) {
                        PlayManager.getInstance().startOrContinuePlay();
                    }
                }
            } else {
                // Otherwise the album is played through the playMediaList overload that takes no
                // index. An album with no items speaks the audio-empty reply.
                List<PlayItem> list = playMediaList.getPlayItems();
                if (list != null && !list.isEmpty()) {
                    boolean isRunForeground = AppActivityManager.getInstance().isResumed();
                    CarRadioSdk.getMediaHelper().playMediaList(
                            playMediaList,
                            isRunForeground,
                            true,
                            new CarRadioDataCallback() {
                                @Override
                                public void onSuccess(Object data) {
                                    Logger.info(TAG, "play audio favorite callback success");
                                    ThreadUtils.postToMain(() ->
                                            CarRadioSdk.getMediaHelper().play());
                                }

                                @Override
                                public void onFailed(int code, String msg) {
                                    Logger.info(TAG, "play audio favorite callback fail code=" +
                                            code + ", msg=" + msg);
                                }

                                @Override
                                public void onStart() {
                                }
                            }, false, CommandReceiver::canPlayAudioFavorite);
                } else {
                    String text = ResourceUtils.getString(R.string.audio_favorite_empty);
                    playTtsAndToast(text, false);
                }
            }
        }
    }

    /**
     * Permission check for the audio favorite album; it returns true.
     */
    private static boolean canPlayAudioFavorite() {
        return true;
    }

    /**
     * Fed by PageLiveData.getHint. The string is ignored and the command always answers not
     * supported.
     */
    private void handleClearList(String ignored) {
        invokeClearList();
    }

    /**
     * 播放音乐分类
     */
    private void playMusicCategory(final String category) {
        // loadMusicCategoryFeed runs only when the FaceOS account check succeeds. The
        // not-logged-in and timeout callbacks both speak the login request and open the FaceOS
        // login page.
        Logger.info(TAG, "invokePlayMusicCategory:" + category);
        FaceOSUtil.runOnLoggedIn(
                () -> loadMusicCategoryFeed(category),
                CommandReceiver::onFaceOsNotLoggedIn,
                CommandReceiver::onFaceOsCheckTimeout,
                3000L,
                false);
    }

    /**
     * Same reply and action as onFaceOsNotLoggedIn, so a check that times out is handled like a
     * missing login.
     */
    private static void onFaceOsCheckTimeout() {
        Logger.info(TAG, "invokePlayMusicCategory: face os check timeout");
        TTSUtil.play(ResourceUtils.getString(R.string.please_login_baidu_account));
        FaceOsManager.getInstance().openFaceOsLoginPage();
    }

    private static void onFaceOsNotLoggedIn() {
        Logger.info(TAG, "invokePlayMusicCategory: face os not logged in");
        TTSUtil.play(ResourceUtils.getString(R.string.please_login_baidu_account));
        FaceOsManager.getInstance().openFaceOsLoginPage();
    }

    /**
     * A QQ music account is required. Without one, the user hears the not-logged-in reply and
     * QQMusicBindActivity starts from the application context. With one, the category feed is
     * requested, and a failed request shows a toast without speech.
     */
    private void loadMusicCategoryFeed(String category) {
        Logger.info(TAG, "invokePlayMusicCategory: face os logged in");
        if (QQMusicManager.getInstance().hasAccount()) {
            Logger.info(TAG, "invokePlayMusicCategory: qq music logged in");
            CarRadioSdk.getMusicApi()
                    .requestMusicFeedByCategory(
                            new CarRadioDataCallback<MediaListEntity>() {
                                @Override
                                public void onSuccess(MediaListEntity data) {
                                    onMusicFeedLoaded(data);
                                }

                                @Override
                                public void onFailed(int code, String msg) {
                                    ToastHelper.showToastById(R.string.fetch_music_list_failed);
                                }

                                @Override
                                public void onStart() {
                                }
                            }, category);
        } else {
            Logger.info(TAG, "invokePlayMusicCategory: qq music not loggedin");
            TTSUtil.play(ResourceUtils.getString(R.string.music_account_not_login));
            QQMusicBindActivity.start(ExApplication.getInstance());
        }
    }

    private void onMusicFeedLoaded(MediaListEntity data) {
    }

    /**
     * Fed by PageLiveData.getEpisode.
     */
    private void handleGotoEpisode(GotoEpisode episode) {
        invokePlayItemByPos(episode);
    }

    /**
     * 播放音乐 第value位
     */
    private void invokePlayItemByPos(GotoEpisode episode) {
        // episode.value is a 1-based position whose sign picks the direction: a negative value
        // counts from the end. A null episode speaks not supported.
        Logger.info(TAG, "invokePlayItemByPos called " + episode);
        if (episode == null) {
            playTtsAndToast(
                    ResourceUtils.getString(R.string.vts_command_not_support),
                    false);
            return;
        }
        // pos holds the magnitude and positionFlag the direction; for example, -2 gives pos 2
        // counted from the end.
        int pos = Math.abs(episode.value);
        boolean positionFlag = episode.value < 0;
        Activity currentShowActivity = AppActivityManager.getInstance().getTopActivity();
        Logger.debug(TAG, "invokePlayItemByPos: currentShowActivity " + currentShowActivity);
        // On the music favorites or music history screen, the number applies to that screen's list
        // rather than the player's list. Those paths run their own range checks, where 0 means the
        // first favorite but is rejected for history.
        if (currentShowActivity instanceof MyMediaActivity) {
            playMusicFavorite(pos, positionFlag);
            return;
        }
        if (currentShowActivity instanceof MusicPlayHistoryActivity) {
            playMusicHistory(pos, positionFlag);
            return;
        }

        // Otherwise a current item is required; without one the no-play-list reply is spoken.
        PlayItem currentItem = PlayManager.getInstance().getCurrentItem();
        if (currentItem == null) {
            Logger.info(TAG, "invokePlayItemByPos non play any playItem");
            String text = ResourceUtils.getString(R.string.no_play_list);
            playTtsAndToast(text, false);
            return;
        }

        Logger.info(TAG, "invokePlayItemByPos pos=" + episode.value);
        List<PlayItem> playList = PlayManager.getInstance().getPlayList();
        int size = playList == null ? 0 : playList.size();
        Logger.info(TAG, "invokePlayItemByPos size=" + size);

        // The range is checked before the index conversion. 0, or a magnitude larger than the
        // list, is rejected. With a null play list size is 0, so every position is rejected.
        if (pos < 1 || pos > size) {
            Log.w(TAG, "invokePlayItemByPos, illegal sequence");
            playTtsAndToast(
                    ResourceUtils.getString(R.string.vts_command_not_support),
                    false);
            return;
        }
        // The success reply is spoken before playItemWithPosition is called.
        TTSUtil.play(TTSUtil.getTtsContent().getTtsMusic().getGotoEpisode().pickSuccessTts());
        // Converts to a list index: size 10 and value -2 give 10 - 2 = 8, the second to last, and
        // value 3 gives 3 - 1 = 2.
        if (positionFlag) {
            pos = size - pos;
        } else {
            pos = pos - 1;
        }
        Logger.info(TAG, "invokePlayItemByPos, target pos=" + pos);
        PlayManager.getInstance().playItemWithPosition(pos);
    }

    /**
     * Fed by PageLiveData.getSearchQuery.
     */
    private void handlePlayFavoriteList(String arg) {
        invokePlayFavoriteList(arg);
    }

    /**
     * Fed by PageLiveData.getSourceName.
     */
    private void handlePlaySubscribeList(String arg) {
        invokePlaySubscribeList(arg);
    }

    /**
     * Fed by PageLiveData.getTitleText.
     */
    private void handleOpenFavoriteList(String arg) {
        openFavoriteList(arg);
    }

    /**
     * Speaks the open-favourites success reply when doOpenFavoriteList opened a screen, and not
     * supported otherwise.
     */
    private void openFavoriteList(String arg) {
        Logger.info(TAG, "invokeOpenFavoriteList, type=[" + arg + "]");
        String text = doOpenFavoriteList(arg)
                ? TTSUtil.getTtsContent().getTtsMusic().getOpenFavouriteList().getTtsSuccess()
                : ResourceUtils.getString(R.string.vts_command_not_support);
        playTtsAndToast(text, false);
    }

    /**
     * Fed by PageLiveData.getSubtitle.
     */
    private void handleOpenSubscribeList(String arg) {
        openSubscribeList(arg);
    }

    /**
     * Opens the same screens as openFavoriteList through doOpenFavoriteList; only the success
     * reply differs.
     */
    private void openSubscribeList(String arg) {
        Logger.info(TAG, "invokeOpenSubscribeList, type=[" + arg + "]");
        String text = doOpenFavoriteList(arg)
                ? TTSUtil.getTtsContent().getTtsMusic().getOpenSubscribeList().getTtsSuccess()
                : ResourceUtils.getString(R.string.vts_command_not_support);
        playTtsAndToast(text, false);
    }


    /**
     * Fed by PageLiveData.getErrorMessage.
     */
    private void handlePlayHistoryList(String arg) {
        invokePlayHistoryList(arg);
    }

    /**
     * 播放历史列表
     */
    private void invokePlayHistoryList(String type) {
        // type is a command type such as "ALBUM" or a module name. When it is empty, the current
        // item's module is used.
        Logger.info(TAG, "invokePlayHistoryList called " + type);
        PlayItem currentItem = PlayManager.getInstance().getCurrentItem();
        // With nothing playing and no type, music history plays from its first entry. The success
        // reply is spoken before the background load runs.
        if (currentItem == null && TextUtils.isEmpty(type)) {
            // 能到这里条件至少是可操作第一项
            TTSUtil.play(
                    TTSUtil.getTtsContent().getTtsMusic().getPlayHistoryList().getTtsSuccess());
            playMusicHistory(1, false);
            return;
        }
        // currentItem is non-null here, because the case of a null item with an empty type
        // returned above.
        if (TextUtils.isEmpty(type)) {
            type = currentItem.getModule();
        }
        Logger.info(TAG, "invokePlayHistoryList module " + type);
        // Audio types resume or load the latest audio. "MUSIC" plays history entry 1 counted from
        // the start. Radio types play radio history from index 0. Any other value, "NEWS"
        // included, speaks not supported and returns before the success reply.
        switch (type) {
            case "AUDIO":
            case "ALBUM":
            case "UNICAST":
                playAudioHistory(0);
                break;
            case "MUSIC":
                playMusicHistory(1, false);
                break;
            case "RADIO":
            case "RADIO_STATION":
                playRadioHistory(0);
                break;
            default:
                String text = ResourceUtils.getString(R.string.vts_command_not_support);
                playTtsAndToast(text, false);
                return;
        }
        // Spoken once the load is started, not when it finishes, so it can come before an
        // empty-history reply from the background load.
        TTSUtil.play(
                TTSUtil.getTtsContent().getTtsMusic().getPlayHistoryList().getTtsSuccess());
    }

    /**
     * Fed by PageLiveData.getTipText.
     */
    private void handleSwitchMusicQuality(String quality) {
        switchMusicQuality(quality);
    }

    /**
     * 切换音质
     */
    private void switchMusicQuality(String quality) {
        // Maps the spoken quality to the 1–3 flag stored by PlaySettings. An unrecognised string
        // leaves the flag at 1, so it selects normal quality. quality must not be null, since a
        // switch on a null String throws NullPointerException.
        Logger.info(TAG, "switchMusicQuality quality " + quality);
        int qualityFlag = 1;
        switch (quality) {
            case "NORMAL_QUALITY":
                // 普通音质
                qualityFlag = 1;
                break;
            case "HIGH_QUALITY":
                // 高音质
                qualityFlag = 2;
                break;
            case "SUPER_QUALITY":
                // 超音质
                qualityFlag = 3;
                break;
            // Steps through the levels: stored 1 gives 2, stored 2 gives 3, and stored 3 or any
            // other stored value gives 1.
            case "GENERAL":
                // 默认高质量顺序切换 1.2.3.1.2.3.1.2.3.1.2.3
                int q = PlaySettings.getInstance().getQuality();
                qualityFlag = 1;
                if (q + 1 == 2) {
                    qualityFlag = 2;
                } else if (q + 1 == 3) {
                    qualityFlag = 3;
                }
                break;
            default:
                break;
        }
        // Written even when the value does not change.
        PlaySettings.getInstance().setQuality(qualityFlag);
    }

    /**
     * arg is only logged. If the current item is AUDIO, the selected index becomes 3 and a paused
     * item resumes when the payment helper allows it, while a playing item is left alone.
     * Otherwise the last played audio is loaded and handed to playRecentAudioAlbum.
     */
    private void playAudioHistory(final int arg) {
        Logger.info(TAG, "playAudioHistory called " + arg);
        PlayItem current = PlayManager.getInstance().getCurrentItem();

        if (current != null && TextUtils.equals(current.getModule(), "AUDIO")) {
            Logger.info(TAG, "playing uni-cast audio");
            SelectedIndexHolder.setCurrent(3);
            // check if playing or not
            if (!PlayManager.getInstance().isPlaying()) {
                // check for payment before resuming playback
                if (AudioPaymentPromptHelper.shouldAllowPlayback(null, current)) {
                    PlayManager.getInstance().startOrContinuePlay();
                }
            }
        } else {
            Logger.info(TAG, "load recently played uni-cast audio");
            // A network error and an empty history each show a toast without speech. The result
            // observer is attached with observeForever.
            RecentPlayRepository.getInstance()
                    .loadLastPlayedMedia(
                            null,
                            null,
                            CommandReceiver::showRecentNetworkError,
                            CommandReceiver::showNoRecentlyPlayed)
                    .observeForever(this::playRecentAudioAlbum);
        }
    }

    private static void showRecentNetworkError() {
        ToastHelper.showToast(ResourceUtils.getString(R.string.net_work_error));
    }

    private static void showNoRecentlyPlayed() {
        ToastHelper.showToast(ResourceUtils.getString(R.string.audio_no_recently_played));
    }

    /**
     * Null or empty data speaks the history-empty reply. Otherwise the list plays from the
     * overload's default position, and the selected index is set to 3 as soon as the request is
     * issued, not when it succeeds.
     */
    private void playRecentAudioAlbum(MediaListEntity data) {
        if (data == null || data.getPlayItems() == null || data.getPlayItems().isEmpty()) {
            playTtsAndToast(
                    ResourceUtils.getString(R.string.play_history_empty),
                    false);
        } else {
            Logger.info(TAG, "recently played audio album mappingKey: "
                    + data.getMappingKey());
            boolean isRunForeground = AppActivityManager.getInstance().isResumed();
            CarRadioSdk.getMediaHelper().playMediaList(data, isRunForeground, true,
                    new CarRadioDataCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            Logger.info(TAG, "有声播放我的历史 callback " + data);
                            ThreadUtils.postToMain(() -> CarRadioSdk.getMediaHelper().play());
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            Logger.info(TAG, "request historyAudio error code "
                                    + code + " msg " + msg);
                        }

                        @Override
                        public void onStart() {
                        }
                    });
            SelectedIndexHolder.setCurrent(3);
        }

    }

    /**
     * Posts the request to a background thread; arg becomes the start index given to
     * playMediaList.
     */
    private void playRadioHistory(final int arg) {
        Logger.info(TAG, "playRadioHistory called " + arg);
        ThreadUtils.postToBackground(() -> loadRadioHistory(arg));
    }

    /**
     * Fed by PageLiveData.getResumed.
     */
    private void handlePause(Boolean ignored) {
        invokePause();
    }

    /**
     * The order of checks matters. A short video takes the command first and is toggled, not only
     * paused. Then audio focus (held or transiently lost) and a current item are required, and
     * only then is playback paused.
     */
    private void invokePause() {
        Logger.info(TAG, "invokePause() called");
        if (ShortVideoPlayer.INSTANCE.interceptCommand()) {
            ShortVideoPlayer.INSTANCE.togglePlayPause();
            return;
        }
        if (!hasAudioFocus()) {
            Logger.info(TAG, "invokePause called no audio focus held, ignore");
            return;
        }
        if (AudioPlayerManager.getInstance().getCurrentItem() == null) {
            Logger.error(TAG, "invokePause: play item is null.");
            return;
        }
        Logger.info(TAG, "invoke pause");
        AudioPlayerManager.getInstance().pausePlayback();
    }

    /**
     * An empty or null history speaks the history-empty reply; otherwise playback starts at index
     * arg. A failed load is only logged, and a playMediaList failure is ignored.
     */
    private void loadRadioHistory(int arg) {
        CarRadioSdk.getRadioApi().loadRadioRecentPlay(new CarRadioDataCallback<MediaListEntity>() {
            @Override
            public void onSuccess(MediaListEntity data) {
                Logger.info(TAG, "request historyRadio success data " +
                        "" + data);
                if (data == null || data.getPlayItems() == null || data.getPlayItems().isEmpty()) {
                    playTtsAndToast(
                            ResourceUtils.getString(R.string.play_history_empty),
                            false);
                } else {
                    boolean isRunForeground = AppActivityManager.getInstance().isResumed();
                    CarRadioSdk.getMediaHelper().playMediaList(data, arg, isRunForeground,
                            true, new CarRadioDataCallback() {
                                @Override
                                public void onSuccess(Object data) {
                                    Logger.info(TAG, "网络电台播放我的历史 callback");
                                    ThreadUtils.postToMain(() ->
                                            CarRadioSdk.getMediaHelper().play());
                                }

                                @Override
                                public void onFailed(int code, String msg) {

                                }

                                @Override
                                public void onStart() {
                                }
                            });
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                Logger.info(TAG, "request historyRadio error code " + code + " msg " + msg);
            }

            @Override
            public void onStart() {
            }
        }, true, false);
    }

    /**
     * Fed by PageLiveData.getAutoPlay.
     */
    private void handleContinue(Boolean ignored) {
        invokeContinue();
    }

    /**
     * Unlike invokePause, there is no focus check. Focus is requested first and the result is only
     * logged, so playback resumes even if the request is refused. A short video is played instead
     * when it intercepts the command.
     */
    private void invokeContinue() {
        Logger.info(TAG, "invokeContinue() called");
        if (ShortVideoPlayer.INSTANCE.interceptCommand()) {
            ShortVideoPlayer.INSTANCE.play();
            return;
        }
        Logger.info(TAG, "invokeContinue——》request audio focus result="
                + AudioFocusManager.getInstance().requestAudioFocus());
        if (AudioPlayerManager.getInstance().getCurrentItem() == null) {
            Logger.error(TAG, "invokeContinue: play item is null.");
            return;
        }
        AudioPlayerManager.getInstance().startOrContinuePlay();
    }

    /**
     * Fed by PageLiveData.getVisible.
     */
    private void handlePlayOrPause(Boolean ignored) {
        invokePlayOrPause();
    }

    /**
     * A short video toggles itself. Otherwise audio is toggled whenever a current item exists,
     * with no audio-focus check.
     */
    private void invokePlayOrPause() {
        Logger.info(TAG, "invokePlayOrPause() called");

        if (ShortVideoPlayer.INSTANCE.interceptCommand()) {
            ShortVideoPlayer.INSTANCE.togglePlayPause();
            return;
        }

        PlayItem currentItem = AudioPlayerManager.getInstance().getCurrentItem();
        if (currentItem == null) {
            Logger.error(TAG, "invokePlayOrPause: play item is null.");
            return;
        }
        AudioPlayerManager.getInstance().togglePlayOrPause();
    }

    /**
     * Fed by PageLiveData.getFinished.
     */
    private void handleNext(Boolean ignored) {
        invokeNext();
    }

    /**
     * When a current item exists, setSkipModuleCheck(false) runs even if there is no next item.
     * With a next item, AiPlayManager's TTS is stopped and playback paused before moving on. At
     * the end of the list the already-last reply is spoken.
     */
    private void invokeNext() {
        Logger.info(TAG, "invokeNext() called");
        if (ShortVideoPlayer.INSTANCE.interceptCommand()) {
            ShortVideoPlayer.INSTANCE.notifyNext();
            return;
        }
        if (AudioPlayerManager.getInstance().getCurrentItem() == null) {
            Logger.error(TAG, "invokeNext: play item is null.");
            return;
        }
        PlaylistManager.getInstance().setSkipModuleCheck(false);
        if (AudioPlayerManager.getInstance().hasNext()) {
            AiPlayManager.getInstance().stopTts();
            AudioPlayerManager.getInstance().pausePlayback();
            AudioPlayerManager.getInstance().next();
        } else {
            String text = ResourceUtils.getString(R.string.vts_play_already_last);
            playTtsAndToast(text, false);
        }
    }

    /**
     * Fed by PageLiveData.getStopped.
     */
    private void handlePrevious(Boolean ignored) {
        invokePrevious();
    }

    /**
     * During AI playback, PlaylistManager.canSwitch(false) can cancel the command with no reply.
     * When switching is allowed, resumeAiHome is posted 300L later. It is posted before the
     * hasPrevious check, so it runs even when the already-first reply is spoken.
     */
    private void invokePrevious() {
        Logger.info(TAG, "invokePrevious() called");
        if (ShortVideoPlayer.INSTANCE.interceptCommand()) {
            ShortVideoPlayer.INSTANCE.notifyPrevious();
            return;
        }
        if (AudioPlayerManager.getInstance().getCurrentItem() == null) {
            Logger.error(TAG, "invokePrevious: play item is null.");
            return;
        }
        if (AudioPlayerManager.getInstance().isAiPlaying()) {
            if (!PlaylistManager.getInstance().canSwitch(false)) {
                return;
            } else {
                ThreadUtils.postToMainDelayed(
                        CommandReceiver::resumeAiHome,
                        300L);
            }
        }

        // With a previous item, TTS is stopped and playback paused before previous, as in
        // invokeNext.
        if (AudioPlayerManager.getInstance().hasPrevious()) {
            AiPlayManager.getInstance().stopTts();
            AudioPlayerManager.getInstance().pausePlayback();
            AudioPlayerManager.getInstance().previous();
        } else {
            String text = ResourceUtils.getString(R.string.vts_play_already_first);
            playTtsAndToast(text, false);
        }
    }


    /**
     * Runs on the main thread after the delay posted by invokePrevious, setting the skip flag back
     * to true.
     */
    private static void resumeAiHome() {
        PlaylistManager.getInstance().setSkipModuleCheck(true);
    }

    /**
     * 取消收藏
     *
     * @param itemPair 播放项
     */
    private void invokeRemoveFromFavorite(Pair<PlayItem, Boolean> itemPair) {
        // Mirrors invokeAddToFavorite: a short video gets an end notification, the focus check
        // applies only when itemPair.second is true, and toggleFavorite runs with isAddFavorite
        // false.
        Logger.debug(TAG, "invokeRemoveFromFavorite() called with: item = [" + itemPair + "]");
        if (ShortVideoPlayer.INSTANCE.interceptCommand()) {
            ShortVideoPlayer.INSTANCE.notifyEnd();
            return;
        }
        if (!hasAudioFocus() && itemPair.second) {
            Logger.warn(TAG, "not holding audio focus, ignore");
            return;
        }

        toggleFavorite(itemPair.first, false, itemPair.second);
    }

    /**
     * Fed by PageLiveData.getConnected.
     */
    private void handleAskAuthor(Boolean ignored) {
        invokeAskAuthor();
    }

    /**
     * Speaks the artist of the current item for MUSIC and AUDIO, each with its own template. The
     * artist is subTitle1 when non-empty, otherwise subTitle2, otherwise the unknown string. Other
     * modules get not supported.
     */
    private void invokeAskAuthor() {
        Logger.info(TAG, "invokeAskAuthor called ");
        PlayItem currentItem = AudioPlayerManager.getInstance().getCurrentItem();
        if (currentItem == null) {
            Logger.info(TAG, "invokeAskAuthor non play any playItem");
            String text = ResourceUtils.getString(R.string.no_play_list);
            playTtsAndToast(text, false);
            return;
        }
        String text;
        String module = currentItem.getModule();
        switch (module) {
            case "AUDIO":
            case "MUSIC":
                String subTitle2 = !TextUtils.isEmpty(currentItem.getSubTitle1())
                        ? (currentItem.getSubTitle1()) : currentItem.getSubTitle2();
                text = ResourceUtils
                        .getFormattedString("MUSIC".equalsIgnoreCase(module)
                                ? R.string.vts_ask_current_music_artist
                                : R.string.vts_ask_current_audio_artist, TextUtils.isEmpty(
                                subTitle2) ? ResourceUtils.getString(R.string.unknown) :
                                subTitle2);
                break;
            default:
                Logger.info(TAG, "invokeAskAuthor not support");
                text = ResourceUtils.getString(R.string.vts_command_not_support);
                break;
        }
        playTtsAndToast(text, false);
    }

    /**
     * Fed by PageLiveData.getMessage.
     */
    private void handleAskPlayWhat(String arg) {
        invokeAskPlayWhat(arg);
    }

    /**
     * 问 正在播放什么
     */
    private void invokeAskPlayWhat(String arg) {
        // With no type, the reply names the subtitle and the title, or only the title when both
        // subtitles are empty. With a type: ALBUM and UNICAST are refused for NEWS items, ALBUM
        // prefers subTitle2 as the album name, UNICAST answers only for AUDIO items, and
        // RADIO_STATION answers only for RADIO items.
        Logger.info(TAG, "invokeAskPlayWhat called " + arg);
        String text;
        PlayItem currentItem = AudioPlayerManager.getInstance().getCurrentItem();
        if (currentItem == null) {
            Logger.info(TAG, "invokeAskPlayWhat non play any playItem ");
            text = ResourceUtils.getString(R.string.no_play_list);
            playTtsAndToast(text, false);
            return;
        }
        if (TextUtils.isEmpty(arg)) {
            Logger.info(TAG, "invokeAskPlayWhat type is empty so invoke default");
            String subTitle2 = !TextUtils.isEmpty(currentItem.getSubTitle1())
                    ? (currentItem.getSubTitle1()) : currentItem.getSubTitle2();
            text = TextUtils.isEmpty(subTitle2)
                    ? ResourceUtils
                    .getFormattedString(R.string.vts_ask_play_current_title, currentItem.getTitle())
                    : ResourceUtils.getFormattedString(R.string.vts_ask_play_what_current, subTitle2,
                    currentItem.getTitle());
            playTtsAndToast(text, false);
            return;
        }
        Logger.info(TAG, "invokeAskPlayWhat type = " + arg);
        switch (arg) {
            case "ALBUM":
            case "UNICAST":
                String module = currentItem.getModule();
                if ("NEWS".equals(module)) {
                    Logger.info(TAG, "invokeAskPlayWhat current play is news not support");
                    text = ResourceUtils.getString(R.string.vts_command_not_support);
                } else {
                    // For ALBUM, a non-empty subTitle2 gives the album reply. Otherwise the answer
                    // falls back to the same subtitle-and-title reply as the no-type case.
                    String album = currentItem.getSubTitle2();
                    if ("ALBUM".equals(arg)) {
                        String subTitle2 = !TextUtils.isEmpty(currentItem.getSubTitle1()) ?
                                (currentItem.getSubTitle1()) : currentItem.getSubTitle2();
                        text = !TextUtils.isEmpty(album)
                                ? ResourceUtils
                                .getFormattedString(R.string.vts_ask_play_album, album) :
                                (TextUtils.isEmpty(subTitle2) ?
                                        ResourceUtils.getFormattedString(R.string
                                                .vts_ask_play_current_title,
                                                currentItem.getTitle()) : ResourceUtils
                                                .getFormattedString(R.string
                                                        .vts_ask_play_what_current, subTitle2,
                                                        currentItem.getTitle()));
                    } else if ("AUDIO".equals(module)) {
                        String subTitle2 = !TextUtils.isEmpty(currentItem.getSubTitle1()) ?
                                (currentItem.getSubTitle1()) : currentItem.getSubTitle2();
                        text = TextUtils.isEmpty(subTitle2)
                                ? ResourceUtils.getFormattedString(R.string
                                .vts_ask_play_current_title, currentItem.getTitle())
                                : ResourceUtils.getFormattedString(R.string
                                .vts_ask_play_what_current, subTitle2, currentItem.getTitle());
                    } else {
                        text = ResourceUtils.getString(R.string.vts_ask_play_audio_error);
                    }
                }
                break;
            case "RADIO_STATION":
                // 播放什么电台
                String module2 = currentItem.getModule();
                if ("RADIO".equals(module2)) {
                    String subTitle2 = !TextUtils.isEmpty(currentItem.getSubTitle1()) ?
                            (currentItem.getSubTitle1()) : currentItem.getSubTitle2();
                    text = TextUtils.isEmpty(subTitle2)
                            ? ResourceUtils.getFormattedString(R.string
                            .vts_ask_play_current_title, currentItem.getTitle())
                            : ResourceUtils.getFormattedString(R.string
                            .vts_ask_play_what_current, subTitle2, currentItem.getTitle());
                } else {
                    text = ResourceUtils.getString(R.string.vts_ask_play_radio_error);
                }
                break;
            // Unknown types return with no reply, whereas the other ask commands speak not
            // supported.
            default:
                return;
        }
        playTtsAndToast(text, false);
    }

    /**
     * Fed by PageLiveData.getLastPath.
     */
    private void handleAskPlayAlbum(String arg) {
        invokeAskPlayAlbum(arg);
    }

    /**
     * 问题 是哪个专辑
     */
    private void invokeAskPlayAlbum(String arg) {
        // The switch tests the requested type, not the current item's module. For AUDIO or MUSIC,
        // the reply uses the album (subTitle2) or, when that is empty, subTitle1, followed by the
        // title. Other types speak not supported, and with no current item the no-play-list reply
        // is spoken.
        Logger.info(TAG, "invokeAskPlayAlbum called " + arg);
        String text = "";
        PlayItem currentItem = AudioPlayerManager.getInstance().getCurrentItem();
        if (currentItem == null) {
            Logger.info(TAG, "invokeAskPlayAlbum type is empty so invoke default");
            text = ResourceUtils.getString(R.string.no_play_list);
        } else {
            switch (arg) {
                case "AUDIO":
                case "MUSIC":
                    Logger.info(TAG, "invokeAskPlayAlbum type audio or music");
                    String album = currentItem.getSubTitle2();
                    String subTitle =
                            !TextUtils.isEmpty(currentItem.getSubTitle1()) ? (currentItem
                                    .getSubTitle1()) : currentItem.getSubTitle2();
                    text = ResourceUtils.getFormattedString(R.string
                                    .vts_ask_play_what_current,
                            TextUtils.isEmpty(album) ? subTitle : album,
                            currentItem.getTitle());
                    break;
                default:
                    Logger.info(TAG, "invokeAskPlayAlbum current play is news not support");
                    text = ResourceUtils.getString(R.string.vts_command_not_support);
                    break;
            }
        }
        playTtsAndToast(text, false);
    }

    /**
     * Fed by PageLiveData.getExpanded.
     */
    private void handleAskPlayProgress(Boolean ignored) {
        invokeAskPlayProgress();
    }

    /**
     * Finds the current item's index in the play list and speaks it counting from 1, so index 4 is
     * spoken as 5. AUDIO items use the second template, all others the first. With no current item
     * it returns silently.
     */
    private void invokeAskPlayProgress() {
        String text;
        PlayItem currentItem = AudioPlayerManager.getInstance().getCurrentItem();
        if (currentItem == null) {
            return;
        }
        String module = currentItem.getModule();
        List<PlayItem> playList = AudioPlayerManager.getInstance().getPlayList();
        int i = Iterables.indexOf(playList, play -> sameItem(currentItem, play));
        text = "AUDIO".equals(module) ? ResourceUtils.getFormattedString(R.string
                .vts_ask_play_progress2, i + 1)
                : ResourceUtils.getFormattedString(R.string.vts_ask_play_progress1, i + 1);
        playTtsAndToast(text, false);
    }

    /**
     * Uses play.equals, so PlayItem's equals decides what counts as the same item.
     */
    private static boolean sameItem(PlayItem currentItem, PlayItem play) {
        return play.equals(currentItem);
    }

    /**
     * Always speaks the text. The toast appears only when showToast is true, and most callers pass
     * false.
     */
    private void playTtsAndToast(String text, boolean showToast) {
        Logger.info(TAG, "playTTSAndToast called tts:" + text + ",showToast:" + showToast);
        TTSUtil.play(text);
        if (showToast) {
            ToastHelper.showToast(text);
        }
    }

    /**
     * Fed by PageLiveData.getReady.
     */
    private void handleAskMusicArtist(Boolean ignored) {
        invokeAskMusicArtist();
    }

    /**
     * 问 是哪个歌手
     */
    private void invokeAskMusicArtist() {
        // Answers only for MUSIC items, taking the artist from subTitle1, else subTitle2, else the
        // unknown string. Other modules get the music-error reply.
        Logger.info(TAG, "invokeAskMusicArtist called ");
        String text;
        PlayItem currentItem = AudioPlayerManager.getInstance().getCurrentItem();
        if (currentItem == null) {
            Logger.info(TAG, "invokeAskMusicArtist non play any playItem");
            text = ResourceUtils.getString(R.string.no_play_list);
            playTtsAndToast(text, false);
            return;
        }

        String module = currentItem.getModule();
        Logger.info(TAG, "invokeAskMusicArtist module = " + module);
        switch (module) {
            case "MUSIC":
                Logger.info(TAG, "invokeAskMusicArtist ask music artist");
                String subTitle2 = !TextUtils.isEmpty(currentItem.getSubTitle1())
                        ? currentItem.getSubTitle1() : currentItem.getSubTitle2();
                // 当前歌手
                text = ResourceUtils
                        .getFormattedString(R.string.vts_ask_current_music_artist, TextUtils
                                .isEmpty(subTitle2) ? ResourceUtils.getString(R.string.unknown)
                                : subTitle2);
                break;
            default:
                Logger.info(TAG, "invokeAskMusicArtist not support");
                text = ResourceUtils.getString(R.string.vts_ask_play_music_error);
                break;
        }

        playTtsAndToast(text, false);
    }

    /**
     * Fed by PageLiveData.getDialogShown.
     */
    private void handleAskMusicSongName(Boolean ignored) {
        invokeAskMusicSongName();
    }

    /**
     * 问 是哪个歌曲
     */
    private void invokeAskMusicSongName() {
        // Answers with the title only for MUSIC items; other modules get the music-error reply.
        Logger.info(TAG, "invokeAskMusicSongName called ");
        String text;
        PlayItem currentItem = AudioPlayerManager.getInstance().getCurrentItem();
        if (currentItem == null) {
            Logger.info(TAG, "invokeAskMusicSongName non play any playItem");
            text = ResourceUtils.getString(R.string.no_play_list);
            playTtsAndToast(text, false);
            return;
        }

        String module = currentItem.getModule();
        switch (module) {
            case "MUSIC":
                Logger.info(TAG, "invokeAskMusicSongName ask music");
                text = ResourceUtils
                        .getFormattedString(R.string.vts_ask_play_current_title, currentItem
                                .getTitle());
                break;
            default:
                Logger.info(TAG, "invokeAskMusicSongName current play not music");
                text = ResourceUtils.getString(R.string.vts_ask_play_music_error);
                break;
        }

        playTtsAndToast(text, false);
    }

    /**
     * 播放收藏列表
     */
    private void invokePlayFavoriteList(String arg) {
        // The success reply is spoken as soon as doPlayingFavoriteList has dispatched the request,
        // before any list has loaded. An empty list later adds its own reply.
        Logger.info(TAG, "invokePlayFavoriteList called, type=[" + arg + "]");
        String text = doPlayingFavoriteList(arg)
                ? TTSUtil.getTtsContent().getTtsMusic().getPlayFavouriteList().getTtsSuccess()
                : ResourceUtils.getString(R.string.vts_command_not_support);
        playTtsAndToast(text, false);

    }

    /**
     * 播放订阅列表
     */
    private void invokePlaySubscribeList(String arg) {
        // Same dispatch as invokePlayFavoriteList; only the success reply differs.
        Logger.info(TAG, "invokePLaySubscribeList called, type=[" + arg + "]");
        String text = doPlayingFavoriteList(arg)
                ? TTSUtil.getTtsContent().getTtsMusic().getPlaySubscribeList().getTtsSuccess()
                : ResourceUtils.getString(R.string.vts_command_not_support);
        playTtsAndToast(text, false);
    }

    /**
     * Returns true once a play request is dispatched, not when playback starts. MUSIC plays
     * favorites from position 1, the first item. AUDIO plays the first subscribed album. RADIO
     * plays radio favorites from index 0. Any other module, such as "NEWS", returns false.
     */
    private boolean doPlayingFavoriteList(String type) {
        Logger.info(TAG, "doPlayingFavoriteList called, type=[" + type + "]");
        String module = determinePlayTargetModule(type);
        switch (module) {
            case "MUSIC":
                Logger.info(TAG, "doPlayingFavoriteList, play music favorite");
                playMusicFavorite(1, false);
                break;
            case "AUDIO":
                Logger.info(TAG, "doPlayingFavoriteList, play audio favorite");
                playAudioFavorite();
                break;
            case "RADIO":
                Logger.info(TAG, "doPlayingFavoriteList, play radio favorite");
                playRadioFavorite();
                break;
            default:
                Logger.info(TAG, "doPlayingFavoriteList, unknown module");
                return false;
        }
        return true;
    }

    /**
     * An explicit type wins after toModuleName. An empty or null type falls back to the current
     * item's module, and to "MUSIC" when nothing is playing. For example, "ALBUM" gives "AUDIO",
     * and null while a RADIO item is current gives "RADIO".
     */
    private static String determinePlayTargetModule(String type) {
        Logger.info(TAG, "determinePlayTargetModule，type=[" + type + "]");
        String module = toModuleName(type);
        Logger.info(TAG, "determinePlayTargetModule, converted to module: [" + module + "]");

        if (TextUtils.isEmpty(module)) {
            // no explicit module, fall back to current using module
            module = getImplicitTargetModule();
        }

        return module;

    }

    /**
     * Reads PlayManager's current item. With nothing playing, module is null here and orDefault
     * receives "MUSIC" as the fallback.
     */
    private static String getImplicitTargetModule() {
        Logger.info(TAG, "getImplicitTargetModule, try using module of current item");
        PlayItem playItem = PlayManager.getInstance().getCurrentItem();
        String module = playItem == null ? null : playItem.getModule();
        Logger.info(TAG, "getImplicitTargetModule, playItem is null? " + (playItem == null)
                + ", module=" + module);

        // using music as default module
        module = StringUtils.orDefault(module, "MUSIC");
        Logger.info(TAG, "getImplicitTargetModule，result=" + module);
        return module;
    }

    /**
     * With no explicit type, a short video that intercepts commands gets its favorites screen
     * first; only after that is the implicit module used. MUSIC, AUDIO and RADIO each open their
     * own favorites screen from getCurrentContext. Other modules return false and open nothing.
     */
    private boolean doOpenFavoriteList(String arg) {
        Logger.info(TAG, "doOpeningFavoriteList called，type=[" + arg + "]");
        String module = toModuleName(arg);
        Logger.info(TAG, "doOpeningFavoriteList, converted to module: [" + module + "]");
        if (TextUtils.isEmpty(module)) {
            Logger.info(TAG, "doOpeningFavoriteList, no explicit module, try short video");
            if (ShortVideoPlayer.INSTANCE.interceptCommand()) {
                Logger.info(TAG, "doOpeningFavoriteList, starting short video favorite list");
                ShortVideoFavoriteActivity.start(
                        AppContextHolder.getInstance().getContext());
                return true;
            } else {
                Logger.info(TAG, "doOpeningFavoriteList, short video is inactive");
            }
            module = getImplicitTargetModule();
        }
        switch (module) {
            case "MUSIC":
                Logger.info(TAG, "doOpeningFavoriteList，open music");
                MyMediaActivity.launch(getCurrentContext());
                break;
            case "AUDIO":
                Logger.info(TAG, "doOpeningFavoriteList，open audio");
                AudioSubscriptionsActivity.start(getCurrentContext(), null);
                break;
            case "RADIO":
                Logger.info(TAG, "doOpeningFavoriteList，open radio");
                RadioFavoriteActivity.start(getCurrentContext());
                break;
            default:
                Logger.info(TAG, "doOpeningFavoriteList， not support module");
                return false;
        }
        return true;
    }

    /**
     * Fed by PageLiveData.getPageTarget; the argument is ignored.
     */
    private void handleOpenHistory(String arg) {
        invokeOpenHistory();
    }

    /**
     * 带屏跳转 历史
     */
    private void invokeOpenHistory() {
        // Picks the history screen from the current item's module, defaulting to music history
        // when nothing is playing. Other modules only speak not supported and open nothing.
        Logger.info(TAG, "invokeOpenHistory called");
        PlayItem currentItem = PlayManager.getInstance().getCurrentItem();
        if (currentItem == null) {
            Logger.info(TAG, "invokeOpenHistory playItem is null, open default MusicPlayHistory");
            MusicPlayHistoryActivity.start(getCurrentContext());
            return;
        }
        String module = currentItem.getModule();
        Logger.info(TAG, "invokeOpenHistory module " + module);
        switch (module) {
            case "MUSIC":
                Logger.info(TAG, "invokeOpenHistory open music");
                MusicPlayHistoryActivity.start(getCurrentContext());
                break;
            case "AUDIO":
                Logger.info(TAG, "invokeOpenHistory open audio");
                AudioRecentPlayListActivity.start(getCurrentContext(), null);
                break;
            case "RADIO":
                Logger.info(TAG, "invokeOpenHistory open radio");
                RadioRecentActivity.start(getCurrentContext());
                break;
            default:
                Logger.info(TAG, "invokeOpenHistory not support module");
                TTSUtil.play(
                        ResourceUtils.getString(R.string.vts_command_not_support));
                break;
        }
    }

    /**
     * Prefers the top activity as launch context and falls back to the application when
     * AppActivityManager reports none.
     */
    private Context getCurrentContext() {
        Activity activity = AppActivityManager.getInstance().getTopActivity();
        if (activity != null) {
            return activity;
        }
        return ExApplication.getInstance();
    }

    /**
     * UNICAST and ALBUM map to AUDIO, and RADIO_STATION to RADIO. Every other value, including the
     * empty string, is returned unchanged, and null stays null. Callers treat an empty result as
     * no module.
     */
    private static String toModuleName(String command) {
        if (command == null) {
            return null;
        }

        switch (command) {
            case "UNICAST":
                return "AUDIO";
            case "ALBUM":
                return "AUDIO";
            case "RADIO_STATION":
                return "RADIO";
            case "NEWS":
                return "NEWS";
            case "MUSIC":
                return "MUSIC";
            default:
                return command;
        }

    }

    /**
     * Fed by PageLiveData.getStatusText.
     */
    private void handleLaunchApp(String arg) {
        launchAppForModule(arg);
    }

    /**
     * Only "AI" does anything: once both the Baidu and QQ music logins are confirmed, AI playback
     * starts through LastSourceHelper. Empty or other values are ignored without a reply.
     */
    private void launchAppForModule(String arg) {
        Logger.info(TAG, "invokePlayAudio launchApp called module=" + arg);
        if (!TextUtils.isEmpty(arg)) {
            switch (arg) {
                case "AI":
                    if (checkAccountLogin(true)) {
                        LastSourceHelper.getInstance().playAi(false);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Fed by PageLiveData.getAudio.
     */
    private void handlePlayAudio(PlayAudio arg) {
        invokePlayAudio(arg);
    }

    /**
     * Two units are handled, checked independently. XIAO_DU_SUI_XIN needs both logins; when an
     * activity is resumed it also starts the VTS service with path home/ai, then speaks the unit's
     * success text and starts AI playback. kankan needs only the Baidu login, and plays short
     * video only when ShortVideoPlayer intercepts commands. A null audio or any other unit does
     * nothing.
     */
    private void invokePlayAudio(PlayAudio audio) {
        Logger.info(TAG, "invokePlayAudio called playAudio=" + audio);
        if (audio != null) {
            if ("XIAO_DU_SUI_XIN".equals(audio.unit)) {//小度随心听
                // 是否登录
                if (checkAccountLogin(true)) {
                    if (AppActivityManager.getInstance().isResumed()) {
                        startVtsService("home/ai");
                    }
                    playTtsAndToast(audio.getTtsSuccess(), false);
                    LastSourceHelper.getInstance().playAi(false);
                }
            }
            if ("kankan".equals(audio.unit)) {
                if (checkAccountLogin(false)) {
                    if (ShortVideoPlayer.INSTANCE.interceptCommand()) {
                        ShortVideoPlayer.INSTANCE.play();
                    }
                }
            }
        }
    }

    /**
     * 启动语音服务并跳转到指定页面
     */
    private void startVtsService(String path) {
        // Sends the page path to CarRadioVtsService as the "path" extra. From API 26,
        // startForegroundService is used, because Android 8 limits starting background services.
        Context context = AppContextHolder.getInstance().getContext();
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context, CarRadioVtsService.class));
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        intent.putExtras(bundle);
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Checks the Baidu account (hasBduss) first, then the QQ music account only when checkMusic is
     * true. The first missing login is spoken and false is returned, skipping the later check.
     */
    private boolean checkAccountLogin(boolean checkMusic) {
        boolean faceOsLogin = FaceOsManager.getInstance().hasBduss();
        if (!faceOsLogin) {
            Logger.error(TAG, "due to baidu account not login, not invoke lastSource");
            TTSUtil.play(AppContextHolder.getInstance().getContext()
                    .getString(R.string.please_login_baidu_account));
            return false;
        } else {
            boolean musicLogin = QQMusicManager.getInstance().hasAccount();
            if (checkMusic && !musicLogin) {
                // 没有登录qq音乐,不执行播放速听
                Logger.info(TAG, "due to music account not login, not invoke play suixin");
                TTSUtil.play(AppContextHolder.getInstance().getContext()
                        .getString(R.string.music_account_not_login));
                return false;
            }
        }
        return true;
    }

    /**
     * Fed by PageLiveData.getCategoryName.
     */
    private void handlePlayMusicCategory(String arg) {
        playMusicCategory(arg);
    }

    /**
     * Fed by PageLiveData.getAlbumName; passes true.
     */
    private void handleSetPlaybackMode(String arg) {
        setPlaybackMode(arg, true);
    }

    /**
     * Fed by PageLiveData.getArtistName; passes false.
     */
    private void handleUnsetPlaybackMode(String arg) {
        setPlaybackMode(arg, false);
    }

    /**
     * A null mode is ignored. An empty string is not caught here. The mode changes only while
     * audio focus is held, counting a transient loss. needTts is PlayModeHelper's isCancel: true
     * from the album-name channel (UnsetPlaybackMode), false from the artist-name channel
     * (SetPlaybackMode).
     */
    private void setPlaybackMode(String playMode, boolean needTts) {
        Logger.info(TAG, "set playback mode = " + playMode);
        if (playMode == null) {
            Logger.warn(TAG, "mode is empty");
            return;
        }

        if (!hasAudioFocus()) {
            Logger.warn(TAG, "we don't have audio focus according to "
                    + "AudioFocusManager, do nothing");
            return;
        }

        Logger.info(TAG, "do setting playback mode...");
        // The success and fail replies are read from the TTS content here and passed to
        // PlayModeHelper with the mode.
        PlayModeHelper.switchPlayModeWithCancel(
                playMode,
                TTSUtil.getTtsContent().getTtsMusic().getSetPlaybackMode().getTtsSuccess(),
                TTSUtil.getTtsContent().getTtsMusic().getSetPlaybackMode().getTtsFail(),
                needTts);
    }

    /**
     * True while focus is held or only transiently lost, so focus-gated commands still act during
     * a short interruption.
     */
    private static boolean hasAudioFocus() {
        AudioFocusManager focusManager = AudioFocusManager.getInstance();
        return focusManager.hasAudioFocus() || focusManager.isFocusLossTransient();
    }

    /**
     * Fed by PageLiveData.getCollapsed.
     */
    private void handleClearCache(Boolean ignored) {
        clearCache();
    }

    /**
     * Shows the cache-cleared toast before the listeners run. The clearing itself is left to
     * CacheManager's listeners.
     */
    private void clearCache() {
        Logger.info(TAG, "invokeClearCache called");
        ToastHelper.showToast(ResourceUtils.getString(R.string.common_clear_cache));
        CacheManager.getInstance().notifyListeners();
    }

    /**
     * One of the few replies that is both spoken and shown as a toast.
     */
    private void showCommandNotSupported() {
        String text = ResourceUtils.getString(R.string.vts_command_not_support);
        playTtsAndToast(text, true);
    }

    /**
     * Fed by PageLiveData.getCoverUrl.
     */
    private void handleDialogStateChanged(String state) {
        notifyDialogStateChanged(state);
    }

    /**
     * A fresh event for each change goes to every listener in registration order, on the calling
     * thread.
     */
    private void notifyDialogStateChanged(String state) {
        Logger.info(TAG, "invokeDialogStateChanged called " + dialogStateListeners);
        DialogStateEvent event = new DialogStateEvent();
        event.state = state;
        for (DialogStateListener listener : dialogStateListeners) {
            listener.onDialogStateChanged(event);
        }
    }

    /**
     * Fed by PageLiveData.getScrolled.
     */
    private void handleNotSupported(Boolean ignored) {
        showCommandNotSupported();
    }

    /**
     * Fed by PageLiveData.getBusy. The Boolean is unboxed into invokeOpenPlayList's boolean, so
     * the stream must not carry null.
     */
    private void handleOpenPlayList(Boolean arg) {
        invokeOpenPlayList(arg);
    }

    /**
     * 带屏跳转 播放列表
     */
    private void invokeOpenPlayList(boolean visible) {
        // AI playback and the absence of a current item are refused by speech only. When visible
        // is true, the player screen for the item's module is launched; a null module returns
        // before the list is touched.
        Logger.info(TAG, "invokeOpenPlayList called " + visible);
        String text;
        if (AudioPlayerManager.getInstance().isAiPlaying()) {
            text = ResourceUtils
                    .getString(R.string.ai_command_not_support);
            TTSUtil.play(text);
            return;
        }
        PlayItem playItem = PlayManager.getInstance().getCurrentItem();
        if (playItem == null) {
            text = ResourceUtils.getString(R.string.no_play_list);
            TTSUtil.play(text);
            return;
        }

        // Captured before any launch, so the show/hide step below acts on the activity that was on
        // top when the command arrived, not on the one just launched.
        Activity curShowActivity = AppActivityManager.getInstance().getTopActivity();
        Logger.info(TAG, "invokeOpenPlayList: curShowActivity = " + curShowActivity);
        if (visible) {
            String module = playItem.getModule();
            if (module == null) {
                Logger.warn(TAG, "play item has no module");
                return;
            }
            switch (module) {
                case "MUSIC":
                    Logger.info(TAG, "invokeOpenPlayList open music");
                    MusicPlayActivity.launch(getCurrentContext(), true, true);
                    break;
                case "AUDIO":
                    Logger.info(TAG, "invokeOpenPlayList open audio");
                    AudioPlayActivity.launch(getCurrentContext(), true, true);
                    break;
                case "RADIO":
                    Logger.info(TAG, "invokeOpenPlayList open radio");
                    RadioPlayActivity.launch(getCurrentContext(), true, true);
                    break;
                case "NEWS":
                    Logger.info(TAG, "invokeOpenPlayList open news");
                    NewsPlayActivity.launch(getCurrentContext(), true, true);
                    break;
                default:
                    Logger.info(TAG, "invokeOpenPlayList not support module");
                    break;
            }
        }
        // The list is shown or hidden only when that activity is a player screen. visible false
        // therefore only hides the list of a player already on top.
        if (curShowActivity instanceof AbstractPlayerActivity) {
            AbstractPlayerActivity activity = (AbstractPlayerActivity) curShowActivity;
            activity.isPlayListShown();
            if (visible) {
                activity.showPlayList();
            } else {
                activity.hidePlayList();
            }
        }
    }

    /**
     * 切换收藏状态
     *
     * @param itemPair 播放项
     */
    private void invokeSwitchFavorite(Pair<PlayItem, Boolean> itemPair) {
        // Reads the current favorite state by module: by id for MUSIC and RADIO, by album id for
        // AUDIO. A favorited item goes to the remove path and any other to the add path. Other
        // modules count as not favorited and reach toggleFavorite's fail reply. A short video that
        // intercepts commands gets notifyFavor instead.
        Log.i(TAG, "invokeSwitchFavorite: itemPair = [" + itemPair + "]");

        if (ShortVideoPlayer.INSTANCE.interceptCommand()) {
            ShortVideoPlayer.INSTANCE.notifyFavor();
            Log.i(TAG, "invokeSwitchFavorite: dispatch to short video");
            return;
        }
        // A null item ends the command silently.
        PlayItem PlayItem = itemPair.first;
        if (PlayItem == null) {
            return;
        }

        boolean isFavorite = false;
        String module = PlayItem.getModule();
        if ("MUSIC".equals(module)) {
            isFavorite = CarRadioSdk.getMusicApi().isFavorite(PlayItem.getId());
        } else if ("RADIO".equals(module)) {
            isFavorite = CarRadioSdk.getRadioApi().isFavorite(PlayItem.getId());
        } else if ("AUDIO".equals(module)) {
            isFavorite = CarRadioSdk.getAudioApi().isFavorite(PlayItem.getAlbumId());
        }
        Logger.info(TAG, "onCustomAction toggleRadioCollect „Ωcalled " + isFavorite);
        if (isFavorite) {
            invokeRemoveFromFavorite(itemPair);
        } else {
            invokeAddToFavorite(itemPair);
        }
    }

    /**
     * Binds each PageLiveData stream to one handler with observeForever, so the bindings last for
     * the process and must be made once, on the main thread; ensureInitialized enforces both.
     * Which command a stream carries is fixed here, not by the stream's name: getBusy drives the
     * play-list command, getEpisode go-to-episode, and getCoverUrl dialog state.
     */
    private void registerCommandObservers() {
        PageLiveData.getPageTarget().observeForever(this::handleOpenHistory);
        PageLiveData.getBusy().observeForever(this::handleOpenPlayList);
        PageLiveData.getTitleText().observeForever(this::handleOpenFavoriteList);
        PageLiveData.getSubtitle().observeForever(this::handleOpenSubscribeList);
        PageLiveData.getDialogShown().observeForever(this::handleAskMusicSongName);
        PageLiveData.getMessage().observeForever(this::handleAskPlayWhat);
        PageLiveData.getLastPath().observeForever(this::handleAskPlayAlbum);
        PageLiveData.getReady().observeForever(this::handleAskMusicArtist);
        PageLiveData.getConnected().observeForever(this::handleAskAuthor);
        PageLiveData.getHint().observeForever(this::handleClearList);
        PageLiveData.getEpisode().observeForever(this::handleGotoEpisode);
        PageLiveData.getSearchQuery().observeForever(this::handlePlayFavoriteList);
        PageLiveData.getSourceName().observeForever(this::handlePlaySubscribeList);
        PageLiveData.getErrorMessage().observeForever(this::handlePlayHistoryList);
        PageLiveData.getTipText().observeForever(this::handleSwitchMusicQuality);
        PageLiveData.getAutoPlay().observeForever(this::handleContinue);
        PageLiveData.getResumed().observeForever(this::handlePause);
        PageLiveData.getStopped().observeForever(this::handlePrevious);
        PageLiveData.getFinished().observeForever(this::handleNext);
        PageLiveData.getLoginResult().observeForever(this::onAddToFavorite);
        PageLiveData.getLogoutResult().observeForever(this::onRemoveFromFavorite);
        PageLiveData.getCollapsed().observeForever(this::handleClearCache);
        PageLiveData.getExpanded().observeForever(this::handleAskPlayProgress);
        PageLiveData.getScrolled().observeForever(this::handleNotSupported);
        PageLiveData.getRefreshed().observeForever(this::handleOpenLyric);
        PageLiveData.getCoverUrl().observeForever(this::handleDialogStateChanged);
        PageLiveData.getArtistName().observeForever(this::handleUnsetPlaybackMode);
        PageLiveData.getAlbumName().observeForever(this::handleSetPlaybackMode);
        PageLiveData.getAudio().observeForever(this::handlePlayAudio);
        PageLiveData.getStatusText().observeForever(this::handleLaunchApp);
        PageLiveData.getMusicMove().observeForever(this::invokeSetMove);
        PageLiveData.getVisible().observeForever(this::handlePlayOrPause);
        PageLiveData.getAccountResult().observeForever(this::onSwitchFavorite);
        PageLiveData.getPosition().observeForever(this::handlePlayIndex);
        PageLiveData.getCategoryName().observeForever(this::handlePlayMusicCategory);

    }

    /**
     * Fed by PageLiveData.getRefreshed.
     */
    private void handleOpenLyric(Boolean ignored) {
        invokeOpenLyric();
    }

    /**
     * Needs a current MUSIC item outside AI playback; it then confirms with a random positive
     * reply and opens the music player screen. AI playback and other modules speak and show not
     * supported. Nothing playing speaks no play list, and a null module is only logged.
     */
    private void invokeOpenLyric() {
        PlayItem currentItem = PlayManager.getInstance().getCurrentItem();
        if (currentItem == null) {
            TTSUtil.play(ResourceUtils.getString(R.string.no_play_list));
            return;
        }
        if (AudioPlayerManager.getInstance().isAiPlaying()) {
            String msg = ResourceUtils.getString(R.string.vts_command_not_support);
            playTtsAndToast(msg, true);
            return;
        }

        String module = currentItem.getModule();
        if (module == null) {
            Logger.warn(TAG, "play item has no module");
            return;
        }

        switch (module) {
            case "MUSIC":
                // The TTS content has no lyric section: a common positive reply confirms the command.
                TTSUtil.playRandomPositiveReply();
                Logger.debug(TAG,
                        "invokeOpenLyric: curShowActivity = " + AppActivityManager.getInstance()
                                .getTopActivity());
                MusicPlayActivity.launch(getCurrentContext(), true, true);
                break;
            default:
                Logger.warn(TAG, "unknown module: " + module);
                String msg = ResourceUtils.getString(R.string.vts_command_not_support);
                playTtsAndToast(msg, true);
                break;
        }
    }

    /**
     * Clearing the list is not offered; the reply is always not supported.
     */
    private void invokeClearList() {
        Logger.info(TAG, "invokeClearList called but not support");
        String text = ResourceUtils.getString(R.string.vts_command_not_support);
        playTtsAndToast(text, false);
    }

    /**
     * Fed by PageLiveData.getPosition. The index is unboxed, so the stream must not carry null.
     */
    private void handlePlayIndex(Integer index) {
        playAtIndex(index.intValue());
    }

    /**
     * Does nothing while short video intercepts commands or no item is current. FORWARD adds time
     * and caps the result at the duration: progress 30000, time 15000 and duration 40000 seek to
     * 40000. REWIND subtracts and floors at 0: progress 5000 and time 15000 seek to 0. Playback is
     * then started or continued for any direction, even one matching neither branch.
     */
    private void invokeSetMove(MusicSetMove move) {
        Logger.info(TAG, "invokeSetMove called, move=" + move);
        if (ShortVideoPlayer.INSTANCE.interceptCommand()) {
            return;
        }

        if (AudioPlayerManager.getInstance().getCurrentItem() != null) {
            long mDuration = AudioPlayerManager.getInstance().getDuration();
            if (move.getDirection().equals("FORWARD")) {
                long forwardTime = move.getTime();
                long forwardProgress = AudioPlayerManager.getInstance().getProgress() + forwardTime;
                if ((forwardProgress) > mDuration) {
                    forwardProgress = mDuration;
                }
                AudioPlayerManager.getInstance().seekTo(forwardProgress);
            }
            if (move.getDirection().equals("REWIND")) {
                long rewindTime = move.getTime();
                long rewindProgress = AudioPlayerManager.getInstance().getProgress() - rewindTime;
                Logger.info(TAG, "rewindProgress >> " + rewindProgress);
                if (rewindProgress < 0) {
                    rewindProgress = 0;
                }
                AudioPlayerManager.getInstance().seekTo(rewindProgress);
            }
            AudioPlayerManager.getInstance().startOrContinuePlay();
        }
    }

    /**
     * Fed by PageLiveData.getLoginResult.
     */
    private void onAddToFavorite(Pair<PlayItem, Boolean> pair) {
        Logger.error(TAG, "invokeAddToFavorite observer called");
        invokeAddToFavorite(pair);
    }

    /**
     * Fed by PageLiveData.getLogoutResult.
     */
    private void onRemoveFromFavorite(Pair<PlayItem, Boolean> pair) {
        invokeRemoveFromFavorite(pair);
    }

    /**
     * Fed by PageLiveData.getAccountResult.
     */
    private void onSwitchFavorite(Pair<PlayItem, Boolean> pair) {
        invokeSwitchFavorite(pair);
    }

    /**
     * Without a Baidu login nothing changes: a resumed app opens the login check page, otherwise
     * the login reply is spoken. For each module the current state is read first, and the SDK
     * toggle runs only when it differs from the wanted state, so a repeated command answers
     * "already favorited" instead of flipping it back. With showToast false, each branch returns
     * before playTtsAndToast, so no reply is spoken.
     */
    private void toggleFavorite(PlayItem playItem, boolean isAddFavorite, boolean showToast) {
        Logger.info(TAG, String.format("toggleFavorite called isAddFavorite=%s, playItem=%s",
                isAddFavorite, playItem));

        if (!FaceOsManager.getInstance().hasBduss()) {
            if (AppActivityManager.getInstance().isResumed()) {
                // 前台 直接弹出登录页面
                FaceOSLoginChecker.getInstance().checkLoginForPage(-1, null);
            } else {
                String text = ResourceUtils.getString(R.string.please_login_baidu_account);
                playTtsAndToast(text, false);
            }
            return;
        }

        if (playItem != null) {
            // On success with no resumed activity, a toast confirms the change; in both cases the
            // local favorite state is then updated through updatePlayItemFavorite. A failure is
            // only logged and local state is left as it was.
            CarRadioDataCallback<Boolean> toggleFavoriteCallback = new CarRadioDataCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    boolean isRunForeground = AppActivityManager.getInstance().isResumed();
                    Logger.info(TAG, "toggleFavorite request success isAddFavorite="
                            + isAddFavorite + "; isRunForeground=" + isRunForeground);
                    if (!isRunForeground) {
                        int id = isAddFavorite
                                ? R.string.vts_favorite_added : R.string.vts_favorite_removed;
                        ToastHelper.showToast(ResourceUtils.getString(id));
                    }
                    updatePlayItemFavorite(playItem, isAddFavorite);
                }

                @Override
                public void onFailed(int code, String msg) {
                    Logger.info(TAG, "toggleFavorite fail code=" + code + ", msg=" + msg);
                }

                @Override
                public void onStart() {
                }
            };

            // module must be non-null, since a switch on a null String throws
            // NullPointerException.
            String module = playItem.getModule();
            String text;
            switch (module) {
                // AUDIO favorites are subscriptions keyed by album id, so the subscribe and
                // unsubscribe replies are used.
                case "AUDIO":
                    boolean isAudioFavorite =
                            CarRadioSdk.getAudioApi().isFavorite(playItem.getAlbumId());
                    Logger.info(TAG, String.format("toggleFavorite audio %s",
                            isAudioFavorite));
                    if (isAddFavorite) {
                        if (isAudioFavorite) {
                            text = ResourceUtils.getString(R.string.vts_already_subscribed);
                        } else {
                            text = TTSUtil.getTtsContent().getTtsMusic()
                                    .getAddToSubscribe().getTtsSuccess();
                            CarRadioSdk.getAudioApi()
                                    .toggleFavorite(toggleFavoriteCallback, playItem);
                        }
                    } else {
                        if (!isAudioFavorite) {
                            text = ResourceUtils.getString(R.string.vts_already_unsubscribed);
                        } else {
                            text = TTSUtil.getTtsContent().getTtsMusic()
                                    .getRemoveFromSubscribe().getTtsSuccess();
                            CarRadioSdk.getAudioApi()
                                    .toggleFavorite(toggleFavoriteCallback, playItem);
                        }
                    }
                    if (!showToast) {
                        return;
                    }
                    break;
                case "MUSIC":
                    // MUSIC also needs a QQ music account. A resumed app launches the music_login
                    // route, otherwise the not-logged-in reply is spoken; either way the method
                    // returns before any change.
                    if (!QQMusicManager.getInstance().hasAccount()) {
                        Logger.error(TAG, "toggleFavorite QQ music is not login.");
                        if (AppActivityManager.getInstance().isResumed()) {
                            AppLauncher.getInstance().launch("music_login");
                        } else {
                            text = ResourceUtils.getString(R.string.music_account_not_login);
                            playTtsAndToast(text, false);
                        }
                        return;
                    }
                    boolean isMusicFavorite = CarRadioSdk.getMusicApi()
                            .isFavorite(playItem.getId());
                    Logger.info(TAG, String.format("toggleFavorite music %s", isMusicFavorite));
                    if (isAddFavorite) {
                        if (isMusicFavorite) {
                            text = ResourceUtils.getString(R.string.vts_already_favorited);
                        } else {
                            text = TTSUtil.getTtsContent().getTtsMusic()
                                    .getAddToFavorite().getTtsSuccess();
                            CarRadioSdk.getMusicApi().toggleFavorite(toggleFavoriteCallback,
                                    playItem);
                        }
                    } else {
                        if (!isMusicFavorite) {
                            text = ResourceUtils.getString(R.string.vts_already_unfavorited);
                        } else {
                            text = TTSUtil.getTtsContent().getTtsMusic()
                                    .getRemoveFromFavorite().getTtsSuccess();
                            // On removal the item is dropped from MusicFavoriteLoader's cached
                            // list before the server request is sent.
                            MusicFavoriteLoader.getInstance()
                                    .removeFavorites(new String[]{playItem.getId()});
                            CarRadioSdk.getMusicApi().toggleFavorite(toggleFavoriteCallback,
                                    playItem);
                        }
                    }
                    if (!showToast) {
                        return;
                    }
                    break;
                case "RADIO":
                    // RADIO favorites are keyed by item id and toggled with the item's token and
                    // id.
                    boolean isRadioFavorite = CarRadioSdk.getRadioApi().isFavorite(playItem.getId());
                    Logger.info(TAG, String.format("toggleFavorite radio %s", isRadioFavorite));
                    if (isAddFavorite) {
                        if (isRadioFavorite) {
                            text = ResourceUtils.getString(R.string.vts_already_favorited);
                        } else {
                            text = TTSUtil.getTtsContent().getTtsMusic()
                                    .getAddToFavorite().getTtsSuccess();
                            CarRadioSdk.getRadioApi()
                                    .toggleFavorite(toggleFavoriteCallback,
                                            playItem.getToken(), playItem.getId());
                        }
                    } else {
                        if (!isRadioFavorite) {
                            text = ResourceUtils.getString(R.string.vts_already_unfavorited);
                        } else {
                            text = TTSUtil.getTtsContent().getTtsMusic()
                                    .getRemoveFromFavorite().getTtsSuccess();
                            CarRadioSdk.getRadioApi()
                                    .toggleFavorite(toggleFavoriteCallback,
                                            playItem.getToken(), playItem.getId());
                        }
                    }
                    if (!showToast) {
                        return;
                    }
                    break;
                // Other modules, NEWS included, change nothing and use the add-favorite fail
                // reply, even for a remove request.
                default:
                    Logger.info(TAG, "toggleFavorite not support");
                    text = TTSUtil.getTtsContent().getTtsMusic()
                            .getAddToFavorite().getTtsFail();
                    if (!showToast) {
                        return;
                    }
                    break;
            }
            playTtsAndToast(text, false);
        }
    }

    /**
     * When the item matches the current one by id, a PlayItem#isLike patch updates the player's
     * item. Otherwise the module's favorite cache is set: AUDIO by album id in
     * AudioSubscriptionManager, any other module by id and module in FavoriteManager. Only one of
     * the two is updated.
     */
    private void updatePlayItemFavorite(PlayItem item, boolean isFavorite) {
        Logger.debug(TAG, String.format("updatePlayItemFavorite called %s", item));
        PlayItem currentItem = AudioPlayerManager.getInstance().getCurrentItem();
        if (item != null) {
            if (currentItem != null && item.getId().equals(currentItem.getId())) {
                List<Patch> patches = Patch.builder()
                        .put("PlayItem#isLike", isFavorite).build();
                AudioPlayerManager.getInstance().applyPatches(patches);
            } else {
                String module = item.getModule();
                switch (module) {
                    case "AUDIO":
                        AudioSubscriptionManager.getInstance().setFavorite(item.getAlbumId(),
                                isFavorite);
                        break;
                    default:
                        FavoriteManager.getInstance().setFavorite(
                                item.getId(), isFavorite, module);
                        break;
                }
            }
        }
    }

    /**
     * Carries the dialog state string from PageLiveData.getCoverUrl to listeners. As an inner
     * class, each event holds a reference to the CommandReceiver that created it.
     */
    public class DialogStateEvent {
        public String state;
    }

    /**
     * Called from notifyDialogStateChanged on the thread that delivers the LiveData change, which
     * for observeForever is the main thread.
     */
    public interface DialogStateListener {
        void onDialogStateChanged(DialogStateEvent event);
    }

}
