/*
 * Handles on-device voice search results by deciding whether a result list should be played, shown
 * or acted on, then running vehicle actions such as booking play, showing a list, favouriting or
 * changing play mode. handleOfflineAudio validates input, tests the action precondition, decodes
 * paging tokens, and waits briefly for a music favourite-status fetch. It then sorts actions into
 * those that run regardless of playback and those that must wait until playback succeeds.
 * Execution is handed to ThreadUtils.post and reaches playAndExecute, which starts playback with a
 * callback that runs the dependent actions on success, then runs the independent ones.
 */
package com.baidu.car.radio.sdk.core.processor.helper;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.car.radio.sdk.base.router.launcher.AppLauncher;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.AudioFocusManager;
import com.baidu.car.radio.sdk.base.utils.UrlUtils;
import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.api.IAudioApi;
import com.baidu.car.radio.sdk.core.api.IMediaHelper;
import com.baidu.car.radio.sdk.core.api.IMusicApi;
import com.baidu.car.radio.sdk.core.api.internal.SdkProviders;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.core.bean.OfflineAudioListBean;
import com.baidu.car.radio.sdk.core.bean.OfflineAudioListBean.VehicleAction;
import com.baidu.car.radio.sdk.core.utils.TTSUtil;
import com.baidu.car.radio.sdk.net.patch.Patch;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.patch.PlayMode;
import com.baidu.car.radio.sdk.player.playmanager.AudioPlayerManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 语音搜索端侧指令
 */
public class VoiceOfflineHelper {

    private static final String TAG = "VoiceSearchOfflineHelper";

    /**
     * Builds a callback for a favourite toggle on item. On success the like flag is set to true,
     * whatever Boolean arrives. If item is still the current one by id, the change goes through a
     * player patch; otherwise it is set on item directly. Start and failure do nothing.
     */
    private static CarRadioDataCallback<Boolean> createFavoriteCallback(final PlayItem item) {
        return new CarRadioDataCallback<Boolean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Boolean data) {
                updatePlayItemFavorite(data);
            }

            @Override
            public void onFailed(int errorCode, String msg) {

            }

            void updatePlayItemFavorite(Boolean isLike) {
                Logger.warn(TAG, String.format("updatePlayItemFavorite called %s", item));
                final PlayItem currentItem = AudioPlayerManager.getInstance().getCurrentItem();
                if (item != null) {
                    if (currentItem != null && item.getId().equals(currentItem.getId())) {
                        List<Patch> patches = Patch.builder()
                                .put("PlayItem#isLike", true)
                                .build();
                        AudioPlayerManager.getInstance().applyPatches(patches);
                    } else {
                        item.setLike(true);
                    }
                }
            }
        };
    }

    /**
     * Spoken reply used when AI playback blocks inserting a list.
     */
    private static void showNotSupported() {

        TTSUtil.play("随心暂不支持该功能");
    }

    private static void executeActionsAsync(
            @NonNull final MediaListEntity mediaListEntity, final boolean playAndShowPlayer,
            final boolean displayList, @Nullable final List<VehicleAction> independentActions,
            @Nullable final List<VehicleAction> dependentActions) {
        // Hands the whole play-and-act sequence to ThreadUtils.post instead of running it inline.
        ThreadUtils.post(() ->
                executeActionsNow(mediaListEntity, playAndShowPlayer, displayList, independentActions,
                        dependentActions));
    }

    /**
     * Decodes non-empty previous and next page tokens in place with UrlUtils.decode and leaves
     * empty or null ones untouched. The entity then goes to CarRadioSdk.restoreFromPersistence,
     * which runs before any action, so later steps see the decoded tokens.
     */
    private static void restorePageTokens(@NonNull final MediaListEntity mediaListEntity) {
        final String prevToken = mediaListEntity.getPreviousPage();
        final String nextToken = mediaListEntity.getNextPage();
        if (!TextUtils.isEmpty(prevToken)) {
            mediaListEntity.setPreviousPage(UrlUtils.decode(prevToken));
        }
        if (!TextUtils.isEmpty(nextToken)) {
            mediaListEntity.setNextPage(UrlUtils.decode(nextToken));
        }
        CarRadioSdk.restoreFromPersistence(mediaListEntity);
    }

    /**
     * 根据端侧指令的指令，进行操作
     *
     * @param vehicleAction 端侧的指令
     * @param mediaListEntity  mediaListEntity
     */
    private static void executeAction(@NonNull final MediaListEntity mediaListEntity,

                                      @NonNull final VehicleAction vehicleAction) {
        Logger.info(TAG, "executeAction, action=" + vehicleAction.getAction());
        // SetPlaybackMode returns right after the switch, so only the mode helper's own success
        // text is heard, and it passes null as the fail text. BOOKING_PLAY and AddToFavorite add
        // the random positive reply only when they succeed. SHOW_LIST always adds it. Unknown
        // actions are silent.
        switch (vehicleAction.getAction()) {
            case "SetPlaybackMode":
                PlayModeHelper.switchPlayMode(vehicleAction.getParams(),
                        TTSUtil.getTtsContent().getTtsMusic().getSetPlaybackMode().getTtsSuccess(), null);
                return;
            case "BOOKING_PLAY":
                if (!insertOrPlayList(mediaListEntity)) {
                    return;
                }
                break;
            case "SHOW_LIST":
                AppLauncher.getInstance().launch("media_list", mediaListEntity);
                break;
            case "AddToFavorite":
                if (!addToFavorite(mediaListEntity)) {
                    // failed
                    return;
                }
                break;
            default:
                return;
        }
        TTSUtil.playRandomPositiveReply();
    }

    private static void executeActions(@NonNull final MediaListEntity mediaListEntity,

                                       @NonNull final List<VehicleAction> actions) {
        // Runs actions in list order on the current thread.
        for (VehicleAction action : actions) {
            executeAction(mediaListEntity, action);
        }
    }

    /**
     * Entry point of the posted task; all the work is in playAndExecute.
     */
    private static void executeActionsNow(
            @NonNull final MediaListEntity mediaListEntity, final boolean playAndShowPlayer,
            final boolean displayList, @Nullable final List<VehicleAction> independentActions,
            @Nullable final List<VehicleAction> dependentActions) {
        playAndExecute(mediaListEntity, playAndShowPlayer, displayList,
                independentActions, dependentActions);
    }

    /**
     * 获取到指令后进行的处理
     *
     * @param offlineAudioListBean 指令
     * @param mediaListEntity         mediaListEntity
     * @return true 被端侧处理了
     */
    public static boolean handleOfflineAudio(@Nullable final OfflineAudioListBean offlineAudioListBean,
                                             @Nullable final MediaListEntity mediaListEntity) {
        // Missing data is logged and still reported as handled.
        if (offlineAudioListBean == null || mediaListEntity == null) {
            Logger.error(TAG, "null data");
            return true;
        }

        boolean playAndShowPlayer = offlineAudioListBean.isNeedDisplay();
        final List<VehicleAction> vehicleActions = offlineAudioListBean.getVehicleActions();
        boolean hasVehicleActions = !ListUtils.isEmpty(vehicleActions);
        Logger.info(TAG, "handle() called with: playAndShowPlayer=" + playAndShowPlayer + ",hasVehicleActions=" + hasVehicleActions);

        // if display isn't requested and no vehicle action exists, won't handle it
        if (!playAndShowPlayer && !hasVehicleActions) {
            Logger.debug(TAG, "no playing request nor associated actions to be done, not voice triggered direction");
            return false;
        }

        // Tests the shared action precondition with argument 1; when it refuses, the request is
        // still reported as handled and nothing runs.
        if (!SdkProviders.INSTANCE.getActionPrecondition().test(1)) {
            return true;
        }
        restorePageTokens(mediaListEntity);

        // For music results with items, the favourite-status fetch is run on a one-off single
        // thread, and the caller blocks for up to 3 seconds until that task ends. A timeout or an
        // interruption only changes the logged result, and the flow continues either way.
        if ("MUSIC".equals(mediaListEntity.getModule())) {
            if (!ListUtils.isEmpty(mediaListEntity.getPlayItems())) {
                final ExecutorService executorService = Executors.newSingleThreadExecutor();
                executorService.execute(() -> fetchFavoriteStatus(mediaListEntity));
                boolean fetchFavoriteStateResult = false;
                try {
                    // shutdown accepts no further tasks but lets the submitted one finish, so
                    // awaitTermination waits for just this one task.
                    executorService.shutdown();
                    fetchFavoriteStateResult = executorService.awaitTermination(3, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    Logger.info(TAG, "fetchFavoriteStateResult=" + fetchFavoriteStateResult);
                }
            }
        }
        List<VehicleAction> independentActions = null;
        List<VehicleAction> dependentActions = null;
        // Independent actions run right away, and dependent ones only after playback succeeds.
        // When playback is requested, SHOW_LIST and BOOKING_PLAY are dropped; when it isn't,
        // SetPlaybackMode is dropped because it needs something playing. AddToFavorite is always
        // kept, and null or unknown names are skipped. For example, needDisplay true with
        // SHOW_LIST, SetPlaybackMode and AddToFavorite gives independent AddToFavorite and
        // dependent SetPlaybackMode.
        if (vehicleActions != null) {
            for (VehicleAction action : vehicleActions) {
                if (action.getAction() == null) {
                    continue;
                }
                switch (action.getAction()) {
                    case "SHOW_LIST":
                        if (playAndShowPlayer) {
                            Logger.warn(TAG, "actions conflict: showPlayer over showList");
                            break;
                        }
                        independentActions = ListUtils.append(independentActions, action);
                        break;
                    case "BOOKING_PLAY":
                        if (playAndShowPlayer) {
                            Logger.warn(TAG, "actions conflict: play over append");
                            break;
                        }
                        independentActions = ListUtils.append(independentActions, action);
                        break;
                    case "AddToFavorite":
                        independentActions = ListUtils.append(independentActions, action);
                        break;
                    case "SetPlaybackMode":
                        if (playAndShowPlayer) {
                            dependentActions = ListUtils.append(dependentActions, action);
                            break;
                        }
                        Logger.warn(TAG, "setPlayMode depends on playing");
                        break;
                    default:
                        break;
                }
            }
        }
        Logger.info(TAG, "independentActions=" + independentActions + ", dependentActions=" + dependentActions);
        // playAndShowPlayer is also passed as displayList, so the list is displayed exactly when
        // playback is requested.
        executeActionsAsync(mediaListEntity, playAndShowPlayer,
                playAndShowPlayer, independentActions, dependentActions);
        return true;
    }

    /**
     * 播放列表，并执行vehicle action
     *
     * @param mediaListEntity         mediaListEntity
     * @param playAndShowPlayer 播放和显示播放状态
     * @param displayList       显示列表
     * @param independentActions 不依赖播放、直接执行的指令
     * @param dependentActions   播放成功后执行的指令
     */
    private static void playAndExecute(
            @NonNull final MediaListEntity mediaListEntity, final boolean playAndShowPlayer,
            final boolean displayList, @Nullable final List<VehicleAction> independentActions,
            @Nullable final List<VehicleAction> dependentActions) {
        // Playback starts only when it is requested. Whether dependent actions exist decides both
        // the callback and the predicate passed, and both predicate methods return true.
        if (playAndShowPlayer) {
            IMediaHelper mediaHelper = CarRadioSdk.getMediaHelper();
            mediaHelper.playMediaList(mediaListEntity, displayList, true,
                    dependentActions == null ? new CarRadioDataCallback<Object>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(Object data) {
                            AudioFocusManager.getInstance().play(AudioFocusManager.AudioChannel.VOICE);
                        }

                        @Override
                        public void onFailed(int errorCode, String msg) {

                        }
                    } : new CarRadioDataCallback<Object>() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(Object data) {
                            // Dependent actions run after playback succeeds and before the voice
                            // audio channel is requested.
                            executeActions(mediaListEntity, dependentActions);
                            AudioFocusManager.getInstance().play(AudioFocusManager.AudioChannel.VOICE);
                        }

                        @Override
                        public void onFailed(int errorCode, String msg) {
                        }
                    }, true, dependentActions == null ? VoiceOfflineHelper::canResumePlayback :
                            VoiceOfflineHelper::isPlayAllowed);
        }
        // Independent actions run right after the playback request is issued, without waiting for
        // its callback.
        if (independentActions != null) {
            executeActions(mediaListEntity, independentActions);
        } else {
            Logger.warn(TAG, "no actions to execute.");
        }
    }

    private static void showPlayingInfo(@NonNull PlayItem playingItem) {
        // Speaks a now-playing line built from the item's first subtitle and title.
        TTSUtil.play("正在播放" + playingItem.getSubTitle1() + "的" + playingItem.getTitle());
    }

    private static boolean isPlayAllowed() {

        return true;
    }

    /**
     * Favourites the list's first item through its module's API, with AUDIO checking by album id
     * and MUSIC by item id, and leaves an item that is already a favourite alone. It returns false
     * only when the module or first item is missing. An existing favourite, another module or an
     * issued toggle all return true, so the positive reply is spoken in those cases.
     */
    private static boolean addToFavorite(final MediaListEntity mediaListEntity) {
        final String module = mediaListEntity.getModule();
        if (module == null) {
            Logger.error(TAG, "addToFavorite cannot be done, unknown module");
            return false;
        }

        final PlayItem playItem = ListUtils.getOrNull(mediaListEntity.getPlayItems(), 0);
        if (playItem == null) {
            Logger.error(TAG, "addToFavorite cannot be done, media item is null");
            return false;
        }


        switch (module) {
            case "AUDIO":
                IAudioApi audioApi = CarRadioSdk.getAudioApi();
                if (audioApi.isFavorite(playItem.getAlbumId())) {
                    Logger.warn(TAG, "audio has already been added to favorite");
                    break;
                }
                audioApi.toggleFavorite(createFavoriteCallback(playItem), playItem);
                break;
            case "MUSIC":
                IMusicApi musicApi = CarRadioSdk.getMusicApi();
                if (musicApi.isFavorite(playItem.getId())) {
                    Logger.warn(TAG, "music has already been added to favorite");
                    break;
                }
                musicApi.toggleFavorite(createFavoriteCallback(playItem), playItem);
                break;
            default:
                break;
        }
        return true;
    }

    private static boolean canResumePlayback() {

        return true;
    }

    /**
     * Inserts the result list after the current item when nothing is playing or the same module is
     * playing. For a different module it returns false, speaking a prompt only for MUSIC results.
     * If the list's first item is already the current one, or AI playback is active, nothing is
     * inserted and a reply is posted one second later. Returning false keeps executeAction from
     * adding its positive reply.
     */
    private static boolean insertOrPlayList(@NonNull final MediaListEntity mediaListEntity) {
        final PlayItem currentItem = AudioPlayerManager.getInstance().getCurrentItem();
        String module = mediaListEntity.getModule();
        if (currentItem != null
                && !TextUtils.equals(currentItem.getModule(), module)) {
            Logger.debug(TAG, "playing different module: " + currentItem.getModule() + ", result module = " + module);

            if ("MUSIC".equals(module)) {
                TTSUtil.play("请先播放音乐, 我才能为您插播歌曲");
            }
            return false;
        }

        Runnable showToast = null;
        // 1. judge if current playing item is the first one in the list.
        if (currentItem != null && mediaListEntity.getPlayItems() != null && mediaListEntity.getPlayItems().size() > 0 &&
                mediaListEntity.getPlayItems().get(0).getId().equals(currentItem.getId())) {
            showToast = () -> showPlayingInfo(currentItem);
        } else if (currentItem != null && AudioPlayerManager.getInstance().isAiPlaying()) {
            showToast = () -> showNotSupported();
        } else {

            // Switches the module to PlayMode.LIST before the list goes in after the current item.
            AudioPlayerManager.getInstance().setPlayModeFor(mediaListEntity.getModule(), PlayMode.LIST);
            // 2. insert the list after the current playing item
            CarRadioSdk.getMediaHelper().insertAfterCurrent(mediaListEntity, false);
            return true;
        }
        ThreadUtils.postDelayed(showToast, 1000);
        return false;
    }

    /**
     * Joins item ids with commas: each id gets a leading comma and substring(1) drops the first
     * one, so ids 7 and 9 give ",7,9" and then "7,9". The list must be non-empty, which
     * handleOfflineAudio checks first; otherwise substring and get(0) throw. The source name comes
     * from the first item, and the results are only logged.
     */
    private static void fetchFavoriteStatus(@NonNull final MediaListEntity mediaListEntity) {
        StringBuilder ids = new StringBuilder();
        for (PlayItem playItem : mediaListEntity.getPlayItems()) {
            ids.append(",").append(playItem.getId());
        }
        final String idsStr = ids.substring(1);
        String sourceName = mediaListEntity.getPlayItems().get(0).getSourceName();
        CarRadioSdk.getMusicApi().fetchFavoriteStatus(idsStr, sourceName, new CarRadioDataCallback<Map<String, Boolean>>() {
            @Override
            public void onStart() {
                Logger.info(TAG, "fetchFavoriteStatus onStart() called");
            }

            @Override
            public void onSuccess(Map<String, Boolean> data) {
                Logger.info(TAG, "fetchFavoriteStatus onSuccess() called with: data = [" + data + "]");
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                Logger.info(TAG, "fetchFavoriteStatus onFailed() called with: code = [" + errorCode + "], msg = [" + msg + "]");
            }
        });

    }
}
