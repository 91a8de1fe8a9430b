/*
 * Keeps one merged playing list for the player and grows it page by page. Public play calls check
 * the list and then post one of two tasks through ThreadUtils: a same-list reposition or a full
 * list swap. Both tasks end in playListAtWithListener, which copies the list, hands its items to
 * PlayManager, stores it through LocalPlayListManager and starts, keeps or resumes the chosen
 * item. A PlayItemListener registered in the constructor watches item changes and starts a
 * previous or next page request on a dedicated HandlerThread when the current item enters the
 * first or last page range. Page callbacks merge a result only while its mapping key still matches
 * playingList, and the nextLoading and previousLoading flags keep at most one request per
 * direction in flight.
 */
package com.baidu.car.radio.sdk.core.api.internal;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.core.util.Predicate;

import com.baidu.car.radio.sdk.base.router.launcher.AppLauncher;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.iterables.Iterables;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioErrorCode;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.api.IMediaHelper;
import com.baidu.car.radio.sdk.core.api.IPlaySameItemListener;
import com.baidu.car.radio.sdk.core.api.LoadState;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.AudioPlayerManager;
import com.baidu.car.radio.sdk.player.playmanager.PlayItemListener;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Implements IMediaHelper by delegating playback to PlayManager and list storage to
 * LocalPlayListManager; each instance adds its own observer to PlayManager when constructed.
 */
public class MediaHelperImpl implements IMediaHelper {

    /**
     * The list last handed to PlayManager, always the copy made in playListAtWithListener. It is
     * null before the first play and after reset or clearing its module. Page merges change it in
     * place, and every incoming page is compared with its mapping key.
     */
    private MediaListEntity playingList = null;

    /**
     * Worker thread for next-page requests, named after the mapping key of the list it was created
     * for, so a name mismatch tells startLoadNext that the list has been replaced.
     */
    private HandlerThread nextThread;

    /**
     * Worker thread for previous-page requests, named the same way as nextThread.
     */
    private HandlerThread previousThread;

    /**
     * Runs loadNextPage on nextThread's looper; cancelPendingLoads removes its queued tasks, and
     * so does createNextHandler before replacing it.
     */
    private Handler nextHandler;

    private Handler previousHandler;

    /**
     * When true, item changes and full list swaps load pages automatically, and manual prepend and
     * append are refused.
     */
    private boolean autoLoad = true;

    private ExecutorService executor = new ThreadPoolExecutor(50, 50, 0L,
            TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>());

    /**
     * Read and written from several threads: the observer, the public page calls, the handler
     * thread and the page callbacks. It is raised before the load task is posted and cleared by
     * the callback, by cancelPendingLoads or when the module has no loader.
     */
    private volatile boolean previousLoading = false;

    /**
     * Same role as previousLoading, for the next direction.
     */
    private volatile boolean nextLoading = false;

    /**
     * Loads neighbouring pages once the player's current item lies in the first or last page range
     * of the merged list.
     */
    private final PlayItemListener playItemObserver = new PlayItemListener() {

        // Checks the flag again when the posted task runs, because another trigger may have
        // started a load after onChanged made its own check.
        private void startPrevious() {
            if (!previousLoading) {
                startLoadPrevious();
            }
        }

        private void startNext() {
            if (!nextLoading) {
                startLoadNext();
            }
        }

        @Override
        public void onChanged(PlayItem item) {
            // Nothing is loaded while auto loading is off, when no item is given, or before any
            // list has been played.
            if (!autoLoad) {
                return;
            }
            if (item == null) {
                return;
            }
            if (playingList == null) {
                return;
            }

            //如果当前的播放列表和即将播放列表的id不一致，则直接返回
            if (!TextUtils.equals(item.getMappingKey(), playingList.getMappingKey())) {
                return;
            }

            // Searches a copy of playingList by item id; when no id matches, the result is -1 and
            // no page is requested.
            int i = findItemIndexInPlayingList(item, -1);
            Log.d("MediaHelperImpl", "PlayItemObserver onChanged() called with: i = [" + i + "]");
            if (i == -1) {
                return;
            }

            // Range bounds are inclusive. Example: with a first page range of (0, 19), an item at
            // index 5 or 19 posts startPrevious and an item at index 20 does not. A null range
            // skips the check.
            Pair<Integer, Integer> firstPageRange = playingList.getFirstPageRange();
            Log.d("MediaHelperImpl", "PlayItemObserver onChanged() called with: " +
                    "firstPageRange = [" + firstPageRange + "], mIsPreviousLoading=" + previousLoading);
            if (firstPageRange != null) {
                int first = firstPageRange.first;
                int last = firstPageRange.second;
                if (i >= first && i <= last
                        && !previousLoading) {
                    ThreadUtils.post(this::startPrevious);
                }
            }

            // This check does not depend on the previous one, so with both ranges (0, 19) an item
            // at index 5 starts loads in both directions.
            Pair<Integer, Integer> lastPageRange = playingList.getLastPageRange();
            Log.d("MediaHelperImpl", "PlayItemObserver onChanged() called with: " +
                    "lastPageRange = [" + lastPageRange + "], mIsNexLoading=" + nextLoading);
            if (lastPageRange != null) {
                int first = lastPageRange.first;
                int last = lastPageRange.second;
                if (i >= first && i <= last
                        && !nextLoading) {
                    ThreadUtils.post(this::startNext);
                }
            }
        }
    };

    /**
     * Returns NO_PLAYING_LIST without a list, NO_MORE without a next page token, and otherwise
     * START after posting loadNextPage. On NO_MORE the worker looper is quit and nextThread
     * dropped. A thread whose name differs from the current mapping key is quit and replaced, so a
     * request for a new list never waits behind tasks for the old one.
     */
    private LoadState startLoadNext() {
        if (playingList == null) {
            return LoadState.NO_PLAYING_LIST;
        }
        String nextPage = playingList.getNextPage();
        if (TextUtils.isEmpty(nextPage) || nextPage.isEmpty()) {
            Log.d("MediaHelperImpl", "startLoadNext() called no next");
            if (nextThread != null) {
                Looper looper = nextThread.getLooper();
                if (looper != null) {
                    looper.quit();
                }
                nextThread = null;
            }
            return LoadState.NO_MORE;
        }
        if (nextThread != null) {
            if (!TextUtils.equals(nextThread.getName(), playingList.getMappingKey())) {
                Looper looper = nextThread.getLooper();
                if (looper != null) {
                    looper.quit();
                }
                createNextHandler();
            }
        } else {
            createNextHandler();
        }
        // Raised before posting so that a second trigger arriving before the task runs sees the
        // flag and does not queue another request.
        nextLoading = true;
        // The page token is captured here, but loadNextPage reads the module from playingList only
        // when the task runs.
        nextHandler.post(() -> loadNextPage(nextPage));
        return LoadState.START;
    }

    /**
     * Works like startLoadNext for the previous direction, using previousThread, previousHandler
     * and previousLoading.
     */
    private LoadState startLoadPrevious() {
        if (playingList == null) {
            return LoadState.NO_PLAYING_LIST;
        }
        String previousPage = playingList.getPreviousPage();
        if (TextUtils.isEmpty(previousPage) || previousPage.isEmpty()) {
            Log.d("MediaHelperImpl", "startLoadPrevious() called no previous");
            if (previousThread != null) {
                Looper looper = previousThread.getLooper();
                if (looper != null) {
                    looper.quit();
                }
                previousThread = null;
            }
            return LoadState.NO_MORE;
        }
        if (previousThread != null) {
            if (!TextUtils.equals(previousThread.getName(), playingList.getMappingKey())) {
                Looper looper = previousThread.getLooper();
                if (looper != null) {
                    looper.quit();
                }
                createPreviousHandler();
            }
        } else {
            createPreviousHandler();
        }
        previousLoading = true;
        previousHandler.post(() -> loadPreviousPage(previousPage));
        return LoadState.START;
    }

    /**
     * Returns the stored last play list of moduleType, or null when none is stored or the
     * predicate rejects it; a null predicate accepts any list.
     */
    private MediaListEntity findLastCachedList(String moduleType,
                                               Predicate<MediaListEntity> predicate) {
        MediaListEntity lastPlayList = LocalPlayListManager.getInstance()
                .getLastPlayList(moduleType);
        if (lastPlayList != null) {
            if (predicate != null && !predicate.test(lastPlayList)) {
                return null;
            }
            return lastPlayList;
        }
        return null;
    }

    /**
     * Applies the same filter to the stored current play list of moduleType.
     */
    private MediaListEntity findCachedList(String moduleType,
                                           Predicate<MediaListEntity> predicate) {
        MediaListEntity currentPlayList = LocalPlayListManager.getInstance()
                .getCurrentPlayList(moduleType);
        if (currentPlayList != null) {
            if (predicate != null && !predicate.test(currentPlayList)) {
                return null;
            }
            return currentPlayList;
        }
        return null;
    }

    /**
     * 找出指定playItem在合并后的playList的真实位置，否则返回默认位置
     *
     * @param listEntity   合并后的playList
     * @param playItem     定位的item
     * @param defaultIndex 默认indexId
     * @return 如果找到定位的item，返回其真实位置，如果没找到，返回默认位置
     */
    private int findItemIndex(MediaListEntity listEntity,
                              PlayItem playItem,
                              int defaultIndex) {
        // Linear scan comparing ids with TextUtils.equals, so the first match wins when ids
        // repeat. Example: for ids [a, b, c], target c gives 2 and target d gives defaultIndex.
        for (int i = 0; i < listEntity.getPlayItems().size(); i++) {
            PlayItem cachedPlayItem = listEntity.getPlayItems().get(i);
            if (TextUtils.equals(playItem.getId(), cachedPlayItem.getId())) {
                return i;
            }
        }
        return defaultIndex;
    }

    /**
     * 找出指定playItem在合并后的正在播放list的真实位置，否则返回默认位置
     *
     * @param curPlayItem  当前播放item
     * @param defaultIndex 默认indexId
     * @return 如果找到定位的item，返回其真实位置，如果没找到，返回默认位置
     */
    private int findItemIndexInPlayingList(PlayItem curPlayItem, int defaultIndex) {
        // Searches a new MediaListEntity built from playingList, so playingList must be non-null
        // when this is called.
        return findItemIndex(new MediaListEntity(playingList), curPlayItem, defaultIndex);
    }

    /**
     * Manual prepend. With no list, or an entity from another mapping key, the entity is played as
     * a fresh list from its saved progress position or 0, with autoPlay on. With a matching key it
     * is merged in front of a copy of playingList, and the copy is replayed at the current item's
     * new index.
     */
    private void prependEntity(MediaListEntity entity) {
        if (playingList == null) {
            playMediaList(entity, false, true, null);
            return;
        }
        if (TextUtils.equals(entity.getMappingKey(), playingList.getMappingKey())) {
            MediaListEntity newEntity = new MediaListEntity(playingList);
            newEntity.prependList(entity);
            PlayItem curPlayItem = PlayManager.getInstance().getCurrentItem();
            // Prepending shifts the current item, so it is found again by id. Example: index 3
            // becomes 13 after 10 items are prepended; if the item is not found, index 0 is used.
            int index = findItemIndex(newEntity, curPlayItem, 0);
            // needReset true skips the same-list shortcut, so the merged copy always goes through
            // playListAndLoadPages without autoPlay.
            playMediaList(newEntity, index, false, false, null, true);
        } else {
            playMediaList(entity, false, true, null);
        }
    }

    /**
     * Works like prependEntity but merges the entity after the existing items; the current item is
     * still located by id before replaying.
     */
    private void appendEntity(MediaListEntity entity) {
        if (playingList == null) {
            playMediaList(entity, false, true, null);
            return;
        }
        if (TextUtils.equals(entity.getMappingKey(), playingList.getMappingKey())) {
            MediaListEntity newEntity = new MediaListEntity(playingList);
            newEntity.appendList(entity);
            PlayItem curPlayItem = PlayManager.getInstance().getCurrentItem();
            int index = findItemIndex(newEntity, curPlayItem, 0);
            playMediaList(newEntity, index, false, false, null, true);
        } else {
            playMediaList(entity, false, true, null);
        }
    }

    /**
     * Receives next-page results; onSuccess posts the merge through ThreadUtils instead of merging
     * on the thread that delivered the result.
     */
    private final CarRadioDataCallback<MediaListEntity> nextPageCallback =
            new CarRadioDataCallback<MediaListEntity>() {

                @Override
                public void onStart() {

                }

                public void postSuccess(MediaListEntity data) {
                    ThreadUtils.post(() -> appendNextPage(data));
                }

                @Override
                public void onSuccess(MediaListEntity data) {
                    postSuccess(data);
                }

                // The flag is cleared before the checks, so a dropped result still lets the next
                // trigger load. A page whose mapping key no longer matches belongs to a replaced
                // list and is discarded.
                private void appendNextPage(MediaListEntity data) {
                    nextLoading = false;
                    if (playingList == null || data == null) {
                        return;
                    }
                    if (!TextUtils.equals(data.getMappingKey(), playingList.getMappingKey())) {
                        return;
                    }
                    Log.d("MediaHelperImpl", "onSuccess() called with: data = [" + data.getCurrentUrl() + "]; next page=" + data.getNextPage());
                    // Merges in place, then replays the whole list at the current item's index
                    // without launching or autoplaying. If that item matches the player's item by
                    // id, mapping key and payment type, playListAtWithListener leaves playback
                    // untouched.
                    playingList.appendList(data);
                    Log.d("MediaHelperImpl", "onSuccess() called with: after append next = [" + playingList.getNextPage() + "]");
                    PlayItem curPlayItem = PlayManager.getInstance().getCurrentItem();
                    int curIndex = findItemIndexInPlayingList(curPlayItem, 0);
                    playListAt(curIndex, false, false, null, playingList);
                }

                // Only the flag is cleared; playingList keeps its page token, so a later trigger
                // asks for the same page again.
                @Override
                public void onFailed(int code, String msg) {
                    nextLoading = false;
                }
            };

    /**
     * Works like nextPageCallback, but merges results in front of playingList.
     */
    private final CarRadioDataCallback<MediaListEntity> previousPageCallback =
            new CarRadioDataCallback<MediaListEntity>() {

                @Override
                public void onStart() {

                }

                public void postSuccess(MediaListEntity data) {
                    ThreadUtils.post(() -> prependPreviousPage(data));
                }

                @Override
                public void onSuccess(MediaListEntity data) {
                    postSuccess(data);
                }

                private void prependPreviousPage(MediaListEntity data) {
                    previousLoading = false;
                    if (playingList == null || data == null) {
                        return;
                    }
                    if (!TextUtils.equals(data.getMappingKey(), playingList.getMappingKey())) {
                        return;
                    }
                    // Prepending moves the current item, so its index is found again by id before
                    // replaying. Example: index 2 becomes 22 after 20 items are prepended.
                    playingList.prependList(data);
                    PlayItem curPlayItem = PlayManager.getInstance().getCurrentItem();
                    int curIndex = findItemIndexInPlayingList(curPlayItem, 0);
                    playListAt(curIndex, false, false, null, playingList);
                }

                @Override
                public void onFailed(int code, String msg) {
                    previousLoading = false;
                }
            };

    /**
     * Runs on previousThread and reads the module from playingList when it runs, not when it was
     * posted.
     */
    private void loadPreviousPage(String previousPageId) {
        Log.d("MediaHelperImpl", "startLoadPrevious() called, previousPage=" + previousPageId);
        // Only MUSIC and AUDIO have a previous-page loader. For other modules nothing is requested
        // and the flag is cleared.
        switch (playingList.getModule()) {
            case "MUSIC":
                previousLoading = true;
                CarRadioSdk.getMusicApi().loadMusicList(
                        previousPageId, previousPageCallback, false, false);
                break;
            case "AUDIO":
                previousLoading = true;
                CarRadioSdk.getAudioApi().loadAudios(
                        previousPageId, previousPageCallback, false, false);
                break;
            default:
                previousLoading = false;
                break;
        }
    }

    /**
     * Runs on nextThread. MUSIC, AUDIO and RADIO each have a next-page loader, and each is called
     * with both trailing flags false.
     */
    private void loadNextPage(String nextPageId) {
        Log.d("MediaHelperImpl", "startLoadNext() called, nextPage=" + nextPageId);
        // The flag is set when the task is posted and again here, and cleared by
        // nextPageCallback or when no loader matches the module.
        switch (playingList.getModule()) {
            case "MUSIC":
                nextLoading = true;
                CarRadioSdk.getMusicApi().loadMusicList(nextPageId, nextPageCallback, false, false);
                break;
            case "AUDIO":
                nextLoading = true;
                CarRadioSdk.getAudioApi().loadAudios(
                        nextPageId, nextPageCallback, false, false);
                break;
            case "RADIO":
                nextLoading = true;
                CarRadioSdk.getRadioApi().loadRadioList(nextPageId, nextPageCallback, false, false);
                break;
            default:
                nextLoading = false;
                break;
        }
    }

    /**
     * Starts a HandlerThread named after the current mapping key and binds a new handler to its
     * looper. Queued tasks on the old handler are removed first so they cannot run for the old
     * list. HandlerThread.getLooper waits until the started thread has prepared its looper.
     */
    private void createNextHandler() {
        Log.d("MediaHelperImpl", "createNewNextTask() called");
        nextThread = new HandlerThread(playingList.getMappingKey());
        nextThread.start();
        if (nextHandler != null) {
            nextHandler.removeCallbacksAndMessages(null);
        }
        nextHandler = new Handler(nextThread.getLooper());
    }

    /**
     * Works like createNextHandler for the previous direction.
     */
    private void createPreviousHandler() {
        Log.d("MediaHelperImpl", "createNewNextTask() called");
        previousThread = new HandlerThread(playingList.getMappingKey());
        previousThread.start();
        if (previousHandler != null) {
            previousHandler.removeCallbacksAndMessages(null);
        }
        previousHandler = new Handler(previousThread.getLooper());
    }

    /**
     * Calls playListAtWithListener with no same-item listener; the page merges use this form.
     */
    private void playListAt(int position, boolean launchPlayer, boolean autoPlay,
                            CarRadioDataCallback<Object> callback,
                            MediaListEntity mediaList) {
        playListAtWithListener(position, launchPlayer, autoPlay, callback, mediaList, null);
    }

    /**
     * The core play step. It copies mediaList, gives the items and position to PlayManager, stores
     * non-AI lists and makes the copy the new playingList. Only then is the position checked, so
     * an invalid position still replaces the list before the callback fails.
     */
    private void playListAtWithListener(int position, boolean launchPlayer, boolean autoPlay,
                                        CarRadioDataCallback<Object> callback,
                                        MediaListEntity mediaList,
                                        IPlaySameItemListener listener) {
        Logger.logCallStack("MediaHelperImpl", 9);
        mediaList = new MediaListEntity(mediaList);

        PlayManager.getInstance().setPlayList(mediaList.getPlayItems(), position);
        // AI lists are never stored. When another list of the same module was current, it is saved
        // as the last play list before the new one becomes current.
        if (!isAiModule(mediaList.getModule())) {
            MediaListEntity preList = LocalPlayListManager.getInstance()
                    .getCurrentPlayList(mediaList.getModule());
            if (preList != null) {
                if (!TextUtils.equals(preList.getMappingKey(), mediaList.getMappingKey())) {
                    LocalPlayListManager.getInstance().saveLastPlayList(preList);
                }
            }
            LocalPlayListManager.getInstance().saveCurrentPlayList(mediaList);
        }

        playingList = mediaList;

        // Example: with 5 items, positions -1 and 5 fail with CODE_PLAY_POSITION_ERROR, and
        // positions 0 to 4 go on.
        if (position == -1 || position >= mediaList.getPlayItems().size()) {
            if (callback != null) {
                callback.onFailed(CarRadioErrorCode.CODE_PLAY_POSITION_ERROR,
                        "play position=" + position
                                + ", item size=" + mediaList.getPlayItems().size());
            }
            return;
        }
        PlayItem currentItem = mediaList.getPlayItems().get(position);
        if (currentItem == null) {
            Logger.error("MediaHelperImpl", "playMediaList called but playItem is NULL");
            if (callback != null) {
                callback.onFailed(CarRadioErrorCode.CODE_PLAY_PLAY_ITEM_IS_NULL, "playMediaList called but playItem is NULL");
            }
            return;
        }

        PlayItem audioPlayItem = AudioPlayerManager.getInstance().getCurrentItem();
        Logger.info("MediaHelperImpl", "checkPlayParams: position " + position + " playItem >> " + currentItem);
        Logger.info("MediaHelperImpl", "checkPlayParams: currentPlay >> " + audioPlayItem);

        // The do-while(false) lets the matching-item case break out to the launch and success
        // steps without touching playback.
        do {
            // An item counts as the same when the item held by AudioPlayerManager has its id and
            // mapping key and the item does not ask for a restart.
            boolean isSameItem = audioPlayItem != null && !currentItem.isRestart() &&
                    TextUtils.equals(currentItem.getId(), audioPlayItem.getId()) &&
                    TextUtils.equals(currentItem.getMappingKey(), audioPlayItem.getMappingKey());

            boolean isSameTypeId = isSameItem && audioPlayItem != null &&
                    TextUtils.equals(currentItem.getAudioPaymentType(),
                            audioPlayItem.getAudioPaymentType());

            // Same item with the same payment type: the player is left as it is and resumes only
            // if the listener asks to continue.
            if (isSameTypeId) {
                if (listener != null && listener.isContinue()) {
                    PlayManager.getInstance().startOrContinuePlay();
                }
                break;
            }

            // Same item but a different payment type: the item is set on the player again. It
            // carries over the play status and, for AUDIO, the URL the player already has when the
            // new item has none.
            if (isSameItem) {
                currentItem.setPlayStatus(audioPlayItem.getPlayStatus());
                if ("AUDIO".equals(currentItem.getModule())) {
                    String audioPlayUrl = audioPlayItem.getPlayUrl();
                    String currentUrl = currentItem.getPlayUrl();
                    if (!TextUtils.isEmpty(audioPlayUrl) && TextUtils.isEmpty(currentUrl)) {
                        currentItem.setPlayUrl(audioPlayUrl);
                    }
                }
            }
            PlayManager.getInstance().setPlayItem(currentItem, autoPlay);
            Logger.info("MediaHelperImpl", "checkPlayParams: currentPlay >> " + autoPlay);
            // auto play.
            if (autoPlay) {
                PlayManager.getInstance().startPlay();
            }
        } while (false);

        // Both branches reach this point, so launchPlayer and the success callback apply even when
        // playback was left untouched.
        if (launchPlayer) {
            launchModulePlayer(currentItem.getModule());
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    /**
     * Plays the item at position in listEntity, located by id in the merged playing list. The
     * lookup defaults to position itself, so the fallback branch runs only for a negative
     * position or a position past the end of listEntity.
     */
    private void playItemAtPosition(int position,
                                    MediaListEntity listEntity,
                                    boolean launchPlayer,
                                    boolean autoPlay,
                                    CarRadioDataCallback<Object> callback,
                                    IPlaySameItemListener listener) {
        // A position past the end gives a null item and index -1. Example: position 7 with 5 items
        // takes the fallback, which then reports CODE_PLAY_POSITION_ERROR.
        PlayItem curItem = position < listEntity.getPlayItems().size()
                ? listEntity.getPlayItems().get(position) : null;
        int index = curItem == null ? -1 : findItemIndexInPlayingList(curItem, position);
        if (index >= 0) {
            // The matching entry of the larger merged list is played, so a shorter incoming list
            // still selects the same item in playingList.
            playListAtWithListener(index, launchPlayer, autoPlay, callback, playingList, listener);
        } else {
            playListAtWithListener(position, launchPlayer, autoPlay, callback, listEntity,
                    listener);
        }
    }

    /**
     * Full list swap. For MUSIC and AUDIO it then loads neighbours at once: a null last page range
     * posts a next-page load and a null first page range posts a previous-page load.
     */
    private void playListAndLoadPages(int position,
                                      boolean launchPlayer,
                                      boolean autoPlay,
                                      CarRadioDataCallback callback,
                                      MediaListEntity listEntity,
                                      IPlaySameItemListener listener) {
        playListAtWithListener(position, launchPlayer, autoPlay, callback, listEntity, listener);

        if (autoLoad && playingList != null) {
            if ("MUSIC".equals(playingList.getModule()) ||
                    "AUDIO".equals(playingList.getModule())) {
                if (playingList != null && playingList.getLastPageRange() == null) {
                    ThreadUtils.post(this::startNextTask);
                }
                if (playingList != null && playingList.getFirstPageRange() == null) {
                    ThreadUtils.post(this::startPreviousTask);
                }
            }
        }
    }

    private boolean isAiModule(String module) {
        return "AI".equals(module);
    }

    private void startNextTask() {
        startLoadNext();
    }

    private void startPreviousTask() {
        startLoadPrevious();
    }

    /**
     * Matches the item whose id equals the lastSourceId of the saved play progress.
     */
    private static boolean isProcessSource(MediaListEntity.PlayProcess playProcess,
                                           PlayItem item) {
        return TextUtils.equals(playProcess.lastSourceId, item.getId());
    }

    /**
     * With no list, listEntity is simply played. Otherwise pending page loads are cancelled and
     * listEntity is inserted into a copy of playingList with insert(-1, …). With autoPlay the
     * first inserted item is played, otherwise the current item stays selected; both searches fall
     * back to the current index. With autoPlay, listEntity needs at least one item.
     */
    private void insertEntityAfterCurrent(MediaListEntity listEntity, boolean autoPlay) {
        if (playingList == null) {
            playMediaList(listEntity, false, true, null);
        } else {
            cancelPendingLoads();
            PlayItem curItem = PlayManager.getInstance().getCurrentItem();
            int curIndex = findItemIndexInPlayingList(curItem, 0);
            MediaListEntity newEntity = new MediaListEntity(playingList);
            // 在当前播放位置插入
            newEntity.insert(-1, listEntity);
            int index = autoPlay ? findItemIndex(newEntity, listEntity.getPlayItems().get(0), curIndex) : findItemIndex(newEntity, curItem, curIndex);
            // needReset true makes the insertion always take the full list swap path.
            playMediaList(newEntity, index, false, autoPlay, null, true);
        }
    }

    /**
     * Wraps the item in a custom one-item list whose mapping key is the item's key followed by the
     * current time in milliseconds, so it never equals the item's own list key, then inserts it
     * the same way as insertEntityAfterCurrent.
     */
    private void insertItemAfterCurrent(PlayItem sourceItem, boolean launchPlayer,
                                        boolean autoPlay) {
        MediaListEntity customList = new MediaListEntity();
        customList.setMappingKey(sourceItem.getMappingKey() + System.currentTimeMillis());
        ArrayList<PlayItem> items = new ArrayList<>();
        items.add(sourceItem);
        customList.setModule(sourceItem.getModule());
        customList.setPlayItems(items);
        customList.setCustom(true);
        if (playingList == null) {
            playMediaList(customList, launchPlayer, true, null);
        } else {
            cancelPendingLoads();
            PlayItem curItem = PlayManager.getInstance().getCurrentItem();
            int curIndex = findItemIndexInPlayingList(curItem, 0);
            MediaListEntity newEntity = new MediaListEntity(playingList);
            // 在当前播放位置插入
            newEntity.insert(-1, customList);
            int index = autoPlay ? findItemIndex(newEntity, sourceItem, curIndex) : findItemIndex(newEntity, curItem, curIndex);
            playMediaList(newEntity, index, launchPlayer, autoPlay, null, true);
        }
    }

    /**
     * Clears both flags and drops page tasks that are queued but not yet run. A request already
     * sent still calls back, but its result is merged only if its mapping key matches.
     */
    private void cancelPendingLoads() {
        nextLoading = false;
        previousLoading = false;
        if (nextHandler != null) {
            nextHandler.removeCallbacksAndMessages(null);
        }
        if (previousHandler != null) {
            previousHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Maps MUSIC, AUDIO, NEWS and RADIO to a player route for AppLauncher; any other module, AI
     * included, only logs a warning.
     */
    private void launchModulePlayer(String moduleType) {
        String playerName;
        if ("MUSIC".equals(moduleType)) {
            playerName = "music_player";
        } else if ("AUDIO".equals(moduleType)) {
            playerName = "audio_player";
        } else if ("NEWS".equals(moduleType)) {
            playerName = "news_player";
        } else if ("RADIO".equals(moduleType)) {
            playerName = "radio_player";
        } else {
            Logger.warn("MediaHelperImpl",
                    "launcherPlayer() called but no match moduleType, type = " + moduleType);
            return;
        }
        AppLauncher.getInstance().launch(playerName);
    }

    private void clearModuleAsync(String moduleType) {
        clearModule(moduleType);
    }

    /**
     * If the playing list belongs to moduleType, it is dropped together with its pending loads,
     * the last source is cleared and the player is reset. The stored current and last lists of the
     * module are deleted whether or not it was playing.
     */
    private void clearModule(String moduleType) {
        if (playingList != null && playingList.getModule().equals(moduleType)) {
            cancelPendingLoads();
            LocalPlayListManager.getInstance().clearLastSource();
            playingList = null;
            PlayManager.getInstance().reset();
        }
        LocalPlayListManager.getInstance().deleteCurrentPlayList(moduleType);
        LocalPlayListManager.getInstance().deleteLastPlayList(moduleType);
    }

    /**
     * Passes a null same-item listener.
     */
    @Override
    public void playMediaList(MediaListEntity mediaList,
                              int position, boolean launchPlayer, boolean autoPlay,
                              CarRadioDataCallback<Object> callback,
                              boolean needReset) {
        playMediaList(mediaList, position, launchPlayer, autoPlay, callback, needReset, null);
    }

    /**
     * Checks the input on the calling thread and reports failures through the callback, then posts
     * the work. Position -1 returns before onStart, so the callback gets no events at all.
     */
    @Override
    public void playMediaList(MediaListEntity mediaList,
                              int position, boolean launchPlayer, boolean autoPlay,
                              CarRadioDataCallback<Object> callback,
                              boolean needReset,
                              IPlaySameItemListener listener) {
        if (position == -1) {
            Logger.info("MediaHelperImpl", "playMediaList position is invalid");
            return;
        }

        if (callback != null) {
            callback.onStart();
        }

        if (mediaList == null) {
            Logger.error("MediaHelperImpl", "playMediaList called but mediaListEntity is NULL");
            if (callback != null) {
                callback.onFailed(CarRadioErrorCode.CODE_PLAY_MEDIA_LIST_ENTITY_IS_NULL, "playMediaList called but mediaListEntity is NULL");
            }
            return;
        }
        if (mediaList.getPlayItems() == null) {
            Logger.error("MediaHelperImpl", "playMediaList called but playItems is NULL");
            if (callback != null) {
                callback.onFailed(CarRadioErrorCode.CODE_PLAY_PLAY_ITEM_LIST_IS_NULL, "playMediaList called but playItems is NULL");
            }
            return;
        }
        if (mediaList.getPlayItems().isEmpty()) {
            Logger.error("MediaHelperImpl", "playMediaList called but playItems is EMPTY");
            if (callback != null) {
                callback.onFailed(CarRadioErrorCode.CODE_PLAY_PLAY_ITEM_LIST_IS_NULL, "playMediaList called but playItems is EMPTY");
            }
            return;
        }
        Runnable action;
        // The input counts as the same list when no reset is asked for, the mapping keys match, it
        // is not AI, the first item ids match, and playingList is at least as large in page size
        // and item count. Example: playingList has 60 items and the input 20 with the same key and
        // first id, so only the position changes.
        if ((!needReset && playingList != null
                && TextUtils.equals(playingList.getMappingKey(), mediaList.getMappingKey())
                && !isAiModule(mediaList.getModule())
                && TextUtils.equals(playingList.getPlayItems().get(0).getId(),
                mediaList.getPlayItems().get(0).getId())
                && playingList.getCurrentPageSize() >= mediaList.getCurrentPageSize()
                && playingList.getPlayItems().size() >= mediaList.getPlayItems().size())) {
            Logger.info("MediaHelperImpl", "playMediaList is the same list");
            action = () -> playItemAtPosition(position, mediaList, launchPlayer, autoPlay, callback, listener);
        } else {
            Logger.info("MediaHelperImpl", "playMediaList is not the same list");
            Logger.info("MediaHelperImpl", "current list is: " + playingList);
            Logger.info("MediaHelperImpl", "input list is: " + mediaList);
            action = () -> playListAndLoadPages(position, launchPlayer, autoPlay, callback, mediaList, listener);
        }
        // onStart runs on the caller's thread, while success or failure comes later from the
        // posted task.
        ThreadUtils.post(action);
    }

    /**
     * Unlike stop, this also drops the playing list and cancels page loads before resetting
     * PlayManager.
     */
    private void resetPlayingList() {
        cancelPendingLoads();
        playingList = null;
        PlayManager.getInstance().reset();
    }

    private static void stopPlayback() {
        PlayManager.getInstance().stop();
    }

    /**
     * Registers the item observer with PlayManager; automatic page loading depends on it.
     */
    public MediaHelperImpl() {
        PlayManager.getInstance().addPlaybackObserver(playItemObserver);
    }

    @Override
    public void playMediaList(MediaListEntity listEntity,
                              int position,
                              boolean launchPlayer,
                              boolean autoPlay,
                              CarRadioDataCallback<Object> callback) {
        // needReset defaults to false, which allows the same-list shortcut.
        playMediaList(listEntity, position, launchPlayer, autoPlay, callback, false);
    }

    @Override
    public void setAutoLoad(boolean autoLoad) {
        // Affects later item changes and list swaps; loads already in flight are not cancelled.
        this.autoLoad = autoLoad;
    }

    @Override
    public void playMediaList(MediaListEntity listEntity, boolean launchPlayer,
                              boolean autoPlay,
                              CarRadioDataCallback<Object> callback) {
        playMediaList(listEntity, launchPlayer, autoPlay, callback, false);
    }

    @Override
    public void playMediaList(final MediaListEntity listEntity,
                              boolean launchPlayer,
                              boolean autoPlay,
                              CarRadioDataCallback<Object> callback,
                              boolean needReset) {
        playMediaList(listEntity, launchPlayer, autoPlay, callback, needReset, null);

    }

    /**
     * Takes the start position from the list's play progress. The item whose id equals
     * lastSourceId gets the saved offset and becomes the position; no match or no progress starts
     * at 0. An empty or null item list returns without any callback. Example: ids [a, b, c],
     * lastSourceId b and lastPosition 30000 give position 1 with a 30000 ms offset.
     */
    @Override
    public void playMediaList(MediaListEntity listEntity, boolean launchPlayer, boolean autoPlay, CarRadioDataCallback<Object> callback, boolean needReset, IPlaySameItemListener listener) {
        final List<PlayItem> playItems = listEntity.getPlayItems();
        if (playItems == null || playItems.isEmpty()) {
            return;
        }
        MediaListEntity.PlayProcess playProcess = listEntity.getPlayProcess();
        int position = 0;
        if (playProcess != null) {
            position = Iterables.indexOf(playItems,
                    playItem -> isProcessSource(playProcess, playItem));
            if (position >= 0) {
                // The offset is set on the caller's item, so it is kept in the copy made later.
                playItems.get(position).setOffsetInMilliseconds(playProcess.lastPosition);
            } else {
                position = 0;
            }
        }
        playMediaList(listEntity, position, launchPlayer, autoPlay, callback, needReset, listener);
    }

    @Override
    public boolean isCurrentPlayList(String moduleType,
                                     String playListId) {
        // Answers from PlayManager's current item, not from playingList, matching module and
        // mapping key.
        PlayItem curPlayItem = PlayManager.getInstance().getCurrentItem();
        return curPlayItem != null && TextUtils.equals(curPlayItem.getModule(), moduleType) &&
                TextUtils.equals(curPlayItem.getMappingKey(), playListId);
    }

    @Override
    public boolean isCurrentItem(String moduleType,
                                 String playListId, String playItemId) {
        // Also requires the item id to match, again checked against PlayManager's current item.
        PlayItem curPlayItem = PlayManager.getInstance().getCurrentItem();
        return curPlayItem != null && TextUtils.equals(curPlayItem.getId(), playItemId) &&
                TextUtils.equals(curPlayItem.getModule(), moduleType) &&
                TextUtils.equals(curPlayItem.getMappingKey(), playListId);
    }

    @Override
    public MediaListEntity getPlayingList() {
        return this.playingList;
    }

    @Override
    public LoadState nextPage() {
        // Manual trigger that works whatever autoLoad is: it returns LOADING while a request is in
        // flight, otherwise the result of startLoadNext.
        if (nextLoading) {
            return LoadState.LOADING;
        }
        return startLoadNext();
    }

    @Override
    public LoadState previousPage() {
        // Same as nextPage for the previous direction.
        if (previousLoading) {
            return LoadState.LOADING;
        }
        return startLoadPrevious();
    }

    @Override
    public void prepend(MediaListEntity listEntity) {
        // Refused while autoLoad is true; otherwise the merge is posted.
        if (autoLoad) {
            Logger.warn("MediaHelperImpl", "Auto load enabled can not append");
            return;
        }
        ThreadUtils.post(() -> prependEntity(listEntity));
    }

    @Override
    public void append(MediaListEntity listEntity) {
        // Same rule as prepend.
        if (autoLoad) {
            Logger.warn("MediaHelperImpl", "Auto load enabled can not append");
            return;
        }
        ThreadUtils.post(() -> appendEntity(listEntity));
    }

    @Override
    public void stop() {
        // Only stops playback; the playing list and stored lists are kept.
        ThreadUtils.postExclusive(MediaHelperImpl::stopPlayback);
    }

    @Override
    public void reset() {
        ThreadUtils.postExclusive(this::resetPlayingList);
    }

    @Override
    public void playMusicList(MediaListEntity listEntity,
                              int position,
                              boolean launchPlayer,
                              boolean autoPlay,
                              CarRadioDataCallback<Object> callback) {
        // Same as playMediaList with these arguments.
        playMediaList(listEntity, position, launchPlayer, autoPlay, callback);
    }

    @Override
    public void insertAfterCurrent(MediaListEntity listEntity, boolean autoPlay) {
        // Posted so that the insertion is ordered with the other posted list changes.
        ThreadUtils.post(() -> insertEntityAfterCurrent(listEntity, autoPlay));
    }

    @Override
    public void insertAfterCurrent(PlayItem playItem, boolean launchPlayer, boolean autoPlay) {
        ThreadUtils.post(() -> insertItemAfterCurrent(playItem, launchPlayer, autoPlay));
    }

    @Override
    public void play() {
        // Calls PlayManager directly on the caller's thread, without posting.
        PlayManager.getInstance().startOrContinuePlay();
    }

    @Override
    public void pause() {
        PlayManager.getInstance().pausePlayback();
    }

    @Override
    public boolean isPlaying() {
        return PlayManager.getInstance().isPlaying();
    }

    @Override
    public void initLastSource() {
        // With a saved item id, the matching item gets the saved progress and the list plays from
        // it with autoPlay on; if nothing matches, it plays from 0 without a progress offset.
        // Without a saved id, the progress-based overload is used with autoPlay off.
        final MediaListEntity listEntity = getLastSource();
        if (listEntity == null) {
            return;
        }
        String id = getLastSourceId();
        if (id != null) {
            int position = 0;
            for (int i = 0; i < listEntity.getPlayItems().size(); i++) {
                PlayItem playItem = listEntity.getPlayItems().get(i);
                if (playItem.getId().equals(id)) {
                    position = i;
                    long progress = LocalPlayListManager.getInstance().getLastPlayItemProgress();
                    playItem.setOffsetInMilliseconds(progress);
                    break;
                }
            }
            playMediaList(listEntity, position, false, true, null);
        } else {
            playMediaList(listEntity, false, false, null);
        }
    }

    @Override
    public MediaListEntity getLastSource() {
        return LocalPlayListManager.getInstance().getLastSource();
    }

    @Override
    public String getLastSourceId() {
        return LocalPlayListManager.getInstance().getLastPlayItem();
    }

    @Override
    public long getLastSourceProgress() {
        return LocalPlayListManager.getInstance().getLastPlayItemProgress();
    }

    @Override
    public MediaListEntity getLastPlayingListWithType(String type) {
        return LocalPlayListManager.getInstance().getLastPlayList(type);
    }

    @Override
    public void clear(String type) {
        Logger.info("MediaHelperImpl", "clearing for module " + type);
        // On the main thread the module is cleared at once; from any other thread the work is
        // posted through ThreadUtils.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            clearModule(type);
        } else {
            ThreadUtils.post(() -> clearModuleAsync(type));
        }
    }

    /**
     * Reloads the stored last list of moduleType from the audio API by its mapping key, whatever
     * moduleType is. No stored list, or one the predicate rejects, succeeds at once with true.
     */
    @Override
    public void refreshLastPlayLists(String moduleType,
                                     Predicate<MediaListEntity> predicate,
                                     CarRadioDataCallback<Boolean> callback) {
        CallbackDispatcher.dispatchStart(callback);
        MediaListEntity lastPlayList = findLastCachedList(moduleType, predicate);
        if (lastPlayList == null) {
            Logger.info("MediaHelperImpl", "last playList refreshing not needed");
            CallbackDispatcher.dispatchSuccess(callback, true);
            return;
        }
        CarRadioSdk.getAudioApi().loadAudios(
                lastPlayList.getMappingKey(),
                new CarRadioDataCallback<MediaListEntity>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        CallbackDispatcher.dispatchFailed(callback, code, msg);
                    }

                    @Override
                    public void onSuccess(MediaListEntity data) {
                        onLoaded(data);
                    }

                    public void onLoaded(MediaListEntity data) {
                        if (data == null) {
                            CallbackDispatcher.dispatchFailed(callback, -101, "");
                            return;
                        }
                        ThreadUtils.post(() -> updateLastList(moduleType, data, callback));
                    }

                    private void updateLastList(String moduleType,
                                                MediaListEntity playList,
                                                CarRadioDataCallback<Boolean> callback) {
                        // The stored last list is read again when the result arrives and
                        // overwritten only if it still has the same key; success is reported
                        // either way.
                        MediaListEntity lastPlayList = LocalPlayListManager.getInstance().getLastPlayList(moduleType);
                        if (lastPlayList != null && playList != null &&
                                TextUtils.equals(lastPlayList.getMappingKey(), playList.getMappingKey())) {
                            LocalPlayListManager.getInstance().saveLastPlayList(playList);
                        }
                        CallbackDispatcher.dispatchSuccess(callback, true);
                    }
                },
                true,
                false);
    }

    /**
     * Works like refreshLastPlayLists for the stored current list, but a fresh result is played
     * instead of saved.
     */
    @Override
    public void refreshCurPlayLists(String moduleType,
                                    Predicate<MediaListEntity> predicate,
                                    CarRadioDataCallback<Boolean> callback) {
        CallbackDispatcher.dispatchStart(callback);
        MediaListEntity curPlaylist = findCachedList(moduleType, predicate);
        if (curPlaylist == null) {
            Logger.info("MediaHelperImpl", "current playList refreshing not needed");
            CallbackDispatcher.dispatchSuccess(callback, true);
            return;
        }
        CarRadioSdk.getAudioApi().loadAudios(
                curPlaylist.getMappingKey(),
                new CarRadioDataCallback<MediaListEntity>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        CallbackDispatcher.dispatchFailed(callback, code, msg);
                    }

                    @Override
                    public void onSuccess(MediaListEntity data) {
                        onLoaded(data);
                    }

                    public void onLoaded(MediaListEntity data) {
                        if (data == null) {
                            CallbackDispatcher.dispatchFailed(callback, -101, "");
                            return;
                        }
                        ThreadUtils.post(() -> updateCurrentList(moduleType, data, callback));
                    }

                    private void updateCurrentList(String moduleType,
                                                   MediaListEntity playList,
                                                   CarRadioDataCallback<Boolean> callback) {
                        // If the stored current list still has the same key, the result is played
                        // through the SDK's media helper with needReset true and autoPlay off,
                        // which replaces it as the current list.
                        MediaListEntity curPlayList = LocalPlayListManager.getInstance().getCurrentPlayList(moduleType);
                        if (curPlayList != null && playList != null &&
                                TextUtils.equals(curPlayList.getMappingKey(), playList.getMappingKey())) {
                            CarRadioSdk.getMediaHelper().playMediaList(playList, false, false, null, true);
                        }
                        CallbackDispatcher.dispatchSuccess(callback, true);
                    }
                },
                true,
                false);
    }
}
