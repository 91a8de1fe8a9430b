/*
 * Holds the play bar's state as LiveData and connects it to the playback and favorite APIs. After
 * initWithSource, a PlayItemListener copies item changes and single-field patches from PlayManager
 * into the LiveData fields. A favorite listener updates likeLiveData when the displayed AUDIO
 * album changes. Both listeners are removed in onCleared. Favorite toggles go to the music, radio
 * or audio API by module and post loading and result values from the callbacks; skip commands
 * check hasNext or hasPrevious before calling PlayManager.
 */
package com.baidu.car.radio.playbar;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.business.analytics.event.StatCenter;
import com.baidu.car.radio.common.business.status.BaseViewModel;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.base.utils.iterables.Iterables;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.api.IAudioApi;
import com.baidu.car.radio.sdk.core.utils.TTSUtil;
import com.baidu.car.radio.sdk.net.patch.Patch;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.patch.PlaybackState;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;
import com.baidu.car.radio.sdk.player.playmanager.PlayItemListener;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;

import java.util.List;

/**
 * 播放控制栏逻辑控制类
 */
public class PlayBarViewModel extends BaseViewModel {
    private static final String TAG = "PlayBarViewModel";

    public final MutableLiveData<String> titleLiveData = new MutableLiveData<>();
    /**
     * Written with setValue by the PlayManager listener, which requires delivery on the main
     * thread. The SDK favorite callbacks use postValue instead.
     */
    public final MutableLiveData<PlayItem> playItemLiveData = new MutableLiveData<>();
    public final MutableLiveData<PlaybackState> playStatusLiveData = new MutableLiveData<>();
    public final MutableLiveData<Long> durationLiveData = new MutableLiveData<>();
    public final MutableLiveData<Long> progressLiveData = new MutableLiveData<>();
    // 喜欢_取消喜欢按钮状态
    public final MutableLiveData<Boolean> likeLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    /**
     * Receives failure messages from audio and radio favorite requests. Music failures only log.
     */
    public final MutableLiveData<String> toastLiveData = new MutableLiveData<>();
    /**
     * 有声专辑收藏状态变化监听
     */
    private final IAudioApi.OnAudioFavoriteChangedListener favoriteChangedListener =
            (albumId, isFavorite) -> onAudioFavoriteChanged(albumId, isFavorite);
    private String sourceId;
    /**
     * Created in registerListeners and removed in unregisterListeners.
     */
    private PlayItemListener playItemListener;
    // 我喜欢 loading
    private final MutableLiveData<Boolean> favoriteLoadingLiveData = new MutableLiveData<>();

    /**
     * 初始化播放对象
     */
    public void initWithSource(String sourceId) {
        // Stores the source id and starts listening to PlayManager and to audio favorite changes.
        this.sourceId = sourceId;
        registerListeners();
    }

    private void unregisterListeners() {
        PlayManager.getInstance().removePlaybackObserver(playItemListener);
        CarRadioSdk.getAudioApi().removeFavoriteStateListener(favoriteChangedListener);
    }

    /**
     * 监听我喜欢变化
     */
    private void onAudioFavoriteChanged(String albumId, boolean isFavorite) {
        // Applies only when the displayed item is AUDIO and its album id matches. TextUtils.equals
        // treats two nulls as equal. setValue requires this callback to arrive on the main thread.
        PlayItem currentItem = playItemLiveData.getValue();
        if (currentItem != null && "AUDIO".equals(currentItem.getModule())
                && TextUtils.equals(albumId, currentItem.getAlbumId())) {
            likeLiveData.setValue(isFavorite);
        }
    }

    // 有声资源我喜欢，需传入 token 和专辑 id
    private void toggleAudioFavorite(PlayItem item) {
        // Audio favorites are keyed by album, so the token and album id are passed instead of the
        // item. Loading is posted true on start and false on either outcome. On success the
        // returned Boolean becomes the like state; on failure the message goes to toastLiveData.
        CarRadioSdk.getAudioApi().toggleFavorite(new CarRadioDataCallback<Boolean>() {
            @Override
            public void onStart() {
                favoriteLoadingLiveData.postValue(true);
            }

            @Override
            public void onSuccess(Boolean data) {
                favoriteLoadingLiveData.postValue(false);
                likeLiveData.postValue(data);
            }

            @Override
            public void onFailed(int errCode, String msg) {
                toastLiveData.postValue(msg);
                favoriteLoadingLiveData.postValue(false);
            }
        }, item.getToken(), item.getAlbumId());
    }

    public LiveData<Boolean> getFavoriteLoading() {
        return favoriteLoadingLiveData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Removes both listeners so PlayManager and the audio API stop holding this view model
        // after it is cleared.
        unregisterListeners();
    }

    /**
     * 跳播下一首
     *
     * @param playItem 播放对象
     */
    public void playNext(PlayItem playItem) {
        // With no next item, AUDIO items get a spoken notice and other modules return silently.
        if (!PlayManager.getInstance().hasNext()) {
            if ("AUDIO".equals(playItem.getModule())) {
                TTSUtil.play(ResourceUtils.getString(R.string.tts_audio_no_next));
            }
            return;
        }
        PlayManager.getInstance().next();
    }

    /**
     * 重置播放数据为当前的播放数据
     */
    public void refreshCurrentItem() {
        PlayItem currentItem = PlayManager.getInstance().getCurrentItem();
        // Forces a full re-render from PlayManager's current item. A null item resets the bar to
        // its default state.
        playItemLiveData.setValue(currentItem);
    }

    /**
     * 跳播上一首
     *
     * @param playItem 播放对象
     */
    public void playPrevious(PlayItem playItem) {
        if (!PlayManager.getInstance().hasPrevious()) {
            if ("AUDIO".equals(playItem.getModule())) {
                TTSUtil.play(ResourceUtils.getString(R.string.tts_audio_no_previous));
            }
            return;
        }
        PlayManager.getInstance().previous();
    }

    /**
     * 添加监听变化
     */
    private void registerListeners() {
        playItemListener = new PlayItemListener() {
            @Override
            public void onChanged(PlayItem playItem) {
                // A whole-item change replaces playItemLiveData, and the view re-renders
                // everything from it.
                playItemLiveData.setValue(playItem);
            }

            @Override
            public void onUpdated(List<Patch> patches) {
                // Each patch carries one changed field and is routed to its own LiveData.
                Iterables.forEach(patches, this::handlePatch);
            }

            // Field names are matched exactly, and unknown names return without touching any
            // LiveData. The raw MutableLiveData lets a single setValue serve all four value types.
            private void handlePatch(Patch patch) {
                MutableLiveData liveData;
                Object payload;
                switch (patch.getFieldName()) {
                    case "PlayItem#playStatus":
                        liveData = playStatusLiveData;
                        // This cast is the only type check. A payload that is not a PlaybackState
                        // throws ClassCastException, while null passes through.
                        payload = (PlaybackState) patch.getPayload();
                        break;
                    case "PlayItem#duration":
                        liveData = durationLiveData;
                        payload = patch.getPayload();
                        break;
                    case "PlayItem#progress":
                        liveData = progressLiveData;
                        payload = patch.getPayload();
                        break;
                    case "PlayItem#isLike":
                        Logger.info(TAG, "update like status " + patch.getPayload());
                        liveData = likeLiveData;
                        payload = patch.getPayload();
                        break;
                    default:
                        return;
                }
                liveData.setValue(payload);
            }
        };
        // Registered only after the listener is built, so no callback can arrive while
        // playItemListener is still null.
        PlayManager.getInstance().addPlaybackObserver(playItemListener);
        CarRadioSdk.getAudioApi().addFavoriteStateListener(favoriteChangedListener);
    }

    /**
     * 点击喜欢,请求数据并转换UI
     *
     * @param playItem 播放对象
     */
    public void onLikeClicked(PlayItem playItem) {
        // Reads the favorite state before toggling only to choose between the favorite and
        // unfavorite statistic. MUSIC and RADIO are checked by item id and AUDIO by album id. NEWS
        // and other modules do nothing.
        String module = playItem.getModule();
        if ("MUSIC".equals(module)) {
            if (!CarRadioSdk.getMusicApi().isFavorite(playItem.getId())) {
                StatCenter.getInstance().reportFavoriteFromTrigger3();
            } else {
                StatCenter.getInstance().reportUnFavoriteFromTrigger3();
            }
            toggleMusicFavorite(playItem);
        } else if ("RADIO".equals(module)) {
            if (!CarRadioSdk.getRadioApi().isFavorite(playItem.getId())) {
                StatCenter.getInstance().reportFavoriteFromTrigger3();
            } else {
                StatCenter.getInstance().reportUnFavoriteFromTrigger3();
            }
            toggleRadioFavorite(playItem);
        } else if ("AUDIO".equals(module)) {
            if (!CarRadioSdk.getAudioApi().isFavorite(playItem.getAlbumId())) {
                StatCenter.getInstance().reportFavoriteFromTrigger3();
            } else {
                StatCenter.getInstance().reportUnFavoriteFromTrigger3();
            }
            toggleAudioFavorite(playItem);
        }
    }

    /**
     * 音乐喜欢，点击更新UI状态
     */
    @SuppressWarnings("PMD")
    private void toggleMusicFavorite(PlayItem item) {
        // The log reads the favorite state before the toggle, and the whole item is passed to the
        // music API.
        final String songId = item.getId();
        Logger.debug(TAG, "musicToggleLike: " + item.getTitle() + ", "
                + songId + ", " + CarRadioSdk.getMusicApi().isFavorite(songId));
        CarRadioSdk.getMusicApi().toggleFavorite(new CarRadioDataCallback<Boolean>() {
            @Override
            public void onStart() {
                Logger.debug(TAG, "onStart() called");
                favoriteLoadingLiveData.postValue(true);
            }

            @Override
            public void onSuccess(Boolean data) {
                Logger.debug(TAG, "onSuccess() called with: data = [" + data + "]");
                // Posts the like state before ending the loading state, the reverse of the order
                // in the audio callback.
                likeLiveData.postValue(data);
                favoriteLoadingLiveData.postValue(false);
            }

            @Override
            public void onFailed(int errCode, String msg) {
                Logger.debug(TAG, "onFailed() called with: code = [" + errCode + "], msg = [" + msg + "]");
                // Only logs and ends the loading state. Unlike radio and audio, no message is
                // posted and the like icon keeps its state.
                favoriteLoadingLiveData.postValue(false);
            }
        }, item);
    }

    /**
     * 电台我喜欢
     *
     * @param item 播放对象
     */
    private void toggleRadioFavorite(PlayItem item) {
        CarRadioSdk.getRadioApi().toggleFavorite(new CarRadioDataCallback<Boolean>() {
            @Override
            public void onStart() {
                favoriteLoadingLiveData.postValue(true);
            }

            @Override
            public void onSuccess(Boolean data) {
                likeLiveData.postValue(data);
                favoriteLoadingLiveData.postValue(false);
            }

            @Override
            public void onFailed(int errCode, String msg) {
                Logger.error(TAG, "onFailed() called with: code = [" + errCode + "], msg = [" + msg + "]");
                // The message is shown through toastLiveData, which the view forwards into the
                // title data.
                toastLiveData.postValue(msg);
                favoriteLoadingLiveData.postValue(false);
            }
        }, item);
    }

    /**
     * 判断各资源的我喜欢状态
     */
    public static boolean isFavorite(PlayItem playItem) {
        // Returns false for a null item, a null module, NEWS or any unknown module. MUSIC and
        // RADIO are checked by item id, AUDIO by album id.
        if (playItem == null) {
            return false;
        }
        String module = playItem.getModule();
        String itemId = playItem.getId();
        if (module == null) {
            return false;
        }
        switch (module) {
            case "MUSIC":
                return CarRadioSdk.getMusicApi().isFavorite(itemId);
            case "RADIO":
                return CarRadioSdk.getRadioApi().isFavorite(itemId);
            case "AUDIO":
                return CarRadioSdk.getAudioApi().isFavorite(playItem.getAlbumId());
            default:
                return false;
        }
    }

    /**
     * 判断网络
     */
    public static boolean checkNetwork() {
        // When disconnected, speaks the network error through PlaybackController before returning
        // false, so callers only need to return.
        boolean isConnected = NetStateManager.getInstance().isConnected();
        if (!isConnected) {
            PlaybackController.getInstance().play(ResourceUtils.getString(R.string.net_work_error));
        }
        return isConnected;
    }
}
