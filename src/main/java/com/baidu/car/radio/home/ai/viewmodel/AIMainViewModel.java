package com.baidu.car.radio.home.ai.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.y;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.net.patch.Patch;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.patch.PlaybackState;
import com.baidu.car.radio.sdk.player.playmanager.AiPlayManager;
import com.baidu.car.radio.sdk.player.playmanager.AudioPlayerManager;
import com.baidu.car.radio.sdk.player.playmanager.PlayItemListener;

import java.util.List;

/**
 * Mirrors AiPlayManager callbacks into its public fields. The listener is added in the constructor
 * and removed in onCleared, so the ViewModel receives callbacks for its whole lifetime.
 */
public class AIMainViewModel extends ViewModel {

    private static final String TAG = "AIMainViewModel";

    public y<PlayItem> playItemLiveData = new y<>();

    public y<PlayItem> playItemAltLiveData = new y<>();

    public y<Long> durationLiveData = new y<>();

    public y<Long> progressLiveData = new y<>();

    public y<PlaybackState> playStatusLiveData = new y<>();

    public y<Boolean> isBufferingLiveData = new y<>();

    public y<Boolean> isLikeLiveData = new y<>();

    public y<Boolean> isLoadingLiveData = new y<>();

    public y<Boolean> isVisibleLiveData = new y<>();

    public y<Boolean> isPausedLiveData = new y<>();

    public AIMainViewModel() {
        super();
        registerListener();
    }

    private void registerListener() {
        AiPlayManager.getInstance().addPlayItemListener(playManagerListener);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Without this removal, the AiPlayManager singleton would keep holding the anonymous
        // listener, and through it this ViewModel.
        AiPlayManager.getInstance().removePlayItemListener(playManagerListener);
    }

    private final PlayItemListener playManagerListener = new PlayItemListener() {
        @Override
        public void onChanged(PlayItem playItem) {
            // Null items are ignored, so playItemLiveData is never given null from here.
            if (playItem == null) {
                return;
            }
            Logger.info(TAG, "playItemObserver onChanged playItem=" + playItem);
            playItemLiveData.a(playItem);
        }

        @Override
        public void onUpdated(List<Patch> patches) {
            if (patches == null) {
                Logger.error(TAG, "onUpdated: patches is null.");
                return;
            }
            // Patches that arrive while the current item is not AI are not applied. Instead, the
            // play status is forced to PAUSE and isPausedLiveData is set to true.
            if (!AudioPlayerManager.getInstance().isCurrentItemAi()) {
                Logger.error(TAG, "onUpdated: current playItem isn't AI");
                playStatusLiveData.a(PlaybackState.PAUSE);
                isPausedLiveData.a(true);
                return;
            }
            Logger.info(TAG, "onUpdated currentPlayItem "
                    + AudioPlayerManager.getInstance().getCurrentItem());
            for (Patch temp : patches) {
                String fieldName = temp.getFieldName();
                Logger.info(TAG, "onUpdated fieldName " + fieldName + " " + temp.getValue());
                // Field names other than these four fall through to default and are skipped.
                switch (fieldName) {
                    case "PlayItem#progress":
                        ((y) progressLiveData).a(temp.getValue());
                        break;
                    case "PlayItem#duration":
                        ((y) durationLiveData).a(temp.getValue());
                        break;
                    case "PlayItem#playStatus":
                        ((y) playStatusLiveData).a(temp.getValue());
                        break;
                    case "PlayItem#isLike":
                        ((y) isLikeLiveData).a(temp.getValue());
                        break;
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
        Logger.info(TAG, "gestureChangePlayItem changePos " + targetPlayPos
                + " curPos " + curPlayPos);
        // When the positions are equal, no next/prev step is taken. In every case the list is then
        // removed and the target item is played directly.
        if (targetPlayPos != curPlayPos) {
            if (targetPlayPos > curPlayPos) {
                AiPlayManager.getInstance().nextPlay();
            } else {
                AiPlayManager.getInstance().prevPlay();
            }
        }
        AiPlayManager.getInstance().removePlayList();
        AiPlayManager.getInstance().playItem(targetPlayItem);
    }

}
