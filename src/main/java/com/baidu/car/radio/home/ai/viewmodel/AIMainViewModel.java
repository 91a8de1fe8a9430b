/*
 * Bridges AiPlayManager playback callbacks into LiveData for the AI home screen. The listener is
 * registered in the constructor and removed in onCleared, so it lives exactly as long as the
 * ViewModel. Callbacks publish with postValue, so they may arrive on any thread, and only the last
 * value posted before the main thread runs reaches observers. Item changes feed playItemLiveData.
 * Field patches are routed by name into progress, duration, status and like, but only while AI
 * playback is active; otherwise the UI is forced to paused. changePlayItemByGesture steps the AI
 * player toward a swiped item and then plays it.
 */
package com.baidu.car.radio.home.ai.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.net.patch.Patch;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.patch.PlaybackState;
import com.baidu.car.radio.sdk.player.playmanager.AiPlayManager;
import com.baidu.car.radio.sdk.player.playmanager.AudioPlayerManager;
import com.baidu.car.radio.sdk.player.playmanager.PlayItemListener;

import java.util.List;

public class AIMainViewModel extends ViewModel {

    private static final String TAG = "AIMainViewModel";

    public MutableLiveData<PlayItem> playItemLiveData = new MutableLiveData<>();

    public MutableLiveData<PlayItem> playItemAltLiveData = new MutableLiveData<>();

    public MutableLiveData<Long> durationLiveData = new MutableLiveData<>();

    public MutableLiveData<Long> progressLiveData = new MutableLiveData<>();

    public MutableLiveData<PlaybackState> playStatusLiveData = new MutableLiveData<>();

    public MutableLiveData<Boolean> isBufferingLiveData = new MutableLiveData<>();

    public MutableLiveData<Boolean> isLikeLiveData = new MutableLiveData<>();

    public MutableLiveData<Boolean> isLoadingLiveData = new MutableLiveData<>();

    public MutableLiveData<Boolean> isVisibleLiveData = new MutableLiveData<>();

    public MutableLiveData<Boolean> isPausedLiveData = new MutableLiveData<>();

    public AIMainViewModel() {
        super();
        registerListener();
    }

    private void registerListener() {
        // playManagerListener is declared below the constructor, but Java runs field initializers
        // before the constructor body, so it is already non-null here.
        AiPlayManager.getInstance().addPlaybackObserver(playManagerListener);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // The same instance that was registered must be removed. Otherwise the AiPlayManager
        // singleton keeps this ViewModel reachable after it is cleared.
        AiPlayManager.getInstance().removePlaybackObserver(playManagerListener);
    }

    private final PlayItemListener playManagerListener = new PlayItemListener() {
        @Override
        public void onChanged(PlayItem playItem) {
            // A null item is ignored, so observers keep the last non-null item.
            if (playItem == null) {
                return;
            }
            Logger.info(TAG, "playItemObserver onChanged playItem=" + playItem);
            playItemLiveData.postValue(playItem);
        }

        @Override
        public void onUpdated(List<Patch> patches) {
            if (patches == null) {
                Logger.error(TAG, "onUpdated: patches is null.");
                return;
            }
            // While another source is playing, every patch batch is discarded and the state is
            // forced to PAUSE. isPausedLiveData is only ever set to true, and only here.
            if (!AudioPlayerManager.getInstance().isAiPlaying()) {
                Logger.error(TAG, "onUpdated: current playItem isn't AI");
                playStatusLiveData.postValue(PlaybackState.PAUSE);
                isPausedLiveData.postValue(true);
                return;
            }
            Logger.info(TAG, "onUpdated currentPlayItem "
                    + AudioPlayerManager.getInstance().getCurrentItem());
            for (Patch temp : patches) {
                String fieldName = temp.getFieldName();
                Logger.info(TAG, "onUpdated fieldName " + fieldName + " " + temp.getPayload());
                // A null field name would make this string switch throw NullPointerException.
                switch (fieldName) {
                    case "PlayItem#progress":
                        ((MutableLiveData) progressLiveData).postValue(temp.getPayload());
                        break;
                    case "PlayItem#duration":
                        ((MutableLiveData) durationLiveData).postValue(temp.getPayload());
                        break;
                    case "PlayItem#playStatus":
                        ((MutableLiveData) playStatusLiveData).postValue(temp.getPayload());
                        break;
                    case "PlayItem#isLike":
                        ((MutableLiveData) isLikeLiveData).postValue(temp.getPayload());
                        break;
                    // Fields with other names, such as buffering, produce no update here.
                    default:
                }
            }
        }
    };

    /**
     * gesture to change the play item.
     *
     * @param targetPlayPos target playing position.
     * @param curPlayPos    current playing position
     * @param targetPlayItem the next playing item
     */
    public void changePlayItemByGesture(int targetPlayPos, int curPlayPos, final PlayItem targetPlayItem) {
        // Only the direction counts, not the distance. Going from 2 to 5 calls next() once, going
        // from 2 to 1 calls previous() once, and the target is then played directly.
        Logger.info(TAG, "gestureChangePlayItem changePos " + targetPlayPos
                + " curPos " + curPlayPos);
        // When the positions are equal, no next/prev step is taken. In every case the target item
        // is then played directly.
        if (targetPlayPos != curPlayPos) {
            if (targetPlayPos > curPlayPos) {
                AiPlayManager.getInstance().next();
            } else {
                AiPlayManager.getInstance().previous();
            }
        }
        // As with the voice next/previous: a TTS intro still playing is stopped before the target
        // item plays.
        AiPlayManager.getInstance().stopTts();
        AiPlayManager.getInstance().playItem(targetPlayItem);
    }

}
