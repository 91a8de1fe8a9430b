/*
 * Drives the recent-play card: the cover opens the play history screen, and the play button either
 * pauses or reloads the history and plays it. Each click first needs a BDUSS session. Without one,
 * a login check runs, and its callback retries the same action after 2 seconds, where the QQ Music
 * login guard is checked next. A play request sets pendingPlay and calls loadData, and when the
 * history view model reports SUCCESS the copied history items are played from the current item.
 * Playback updates from the base class refresh the button only for items that belong to the cached
 * history list.
 */
package com.baidu.car.radio.home.music.viewholder;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.baidu.car.radio.R;
import com.baidu.car.radio.accounts.qqmusic.QQMusicLoginGuard;
import com.baidu.car.radio.home.card.VtsUtils;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.faceos.FaceOSLoginChecker;
import com.baidu.car.radio.home.base.BaseHomeViewHolder;
import com.baidu.car.radio.home.music.MusicItemWrapper;
import com.baidu.car.radio.music.history.MusicPlayHistoryActivity;
import com.baidu.car.radio.music.history.MusicPlayHistoryViewModel;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.iterables.Iterables;
import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.faceos.api.FaceOsManager;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;
import com.baidu.car.radio.util.MediaUtils;
import com.baidu.car.radio.view.PlayView;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前/最近播放
 */
public class RecentItemViewHolder extends BaseHomeViewHolder<MusicItemWrapper> implements View.OnClickListener {

    private static final String TAG = "RecentItemViewHolder";

    /**
     * Action codes passed to the login checker and handed back to scheduleAction, which uses them
     * to pick the delayed retry.
     */
    private static final int REQUEST_FROM_CLICK_COVER = 0;
    private static final int REQUEST_FROM_CLICK_PLAY_BTN = 1;

    private TextView titleView;
    private ImageView coverView;
    private PlayView playView;

    private QQMusicLoginGuard loginManager;

    private MusicPlayHistoryViewModel historyManager;

    /**
     * Copy of the latest non-empty history list; cleared when the history is empty or missing.
     */
    private List<PlayItem> playItems = new ArrayList<>();
    /**
     * Set when the play button asks for history and consumed by playHistory once loading reports
     * SUCCESS.
     */
    private boolean pendingPlay;

    public RecentItemViewHolder(Context context, View view,
                                MusicPlayHistoryViewModel baseViewModel, LifecycleOwner lifecycleOwner) {
        super(context, view, lifecycleOwner);
        loginManager = new QQMusicLoginGuard(context);
        this.historyManager = baseViewModel;
        titleView = view.findViewById(R.id.txt_title);
        coverView = view.findViewById(R.id.img_cover);
        playView = view.findViewById(R.id.btn_play);
        coverView.setImageResource(R.mipmap.img_home_recent);
        titleView.setText(R.string.recent_play);
        titleView.setTextColor(context.getColor(R.color.home_card_title_darken));
        coverView.setOnClickListener(this);
        playView.setOnClickListener(this);
        // Registered with observeForever, so unlike the two observers below it is not tied to
        // lifecycleOwner.
        playItemLiveData.observeForever((Observer<PlayItem>) this::onPlayAlbumChanged);
        // loadData runs before the observers attach. LiveData hands its latest value to a new
        // observer once the owner is active, so an early result still arrives.
        historyManager.loadData();
        historyManager.getStateLiveData().observe(lifecycleOwner, this::onLoadStateChanged);
        historyManager.getMediaListLiveData().observe(lifecycleOwner,
                this::refreshHistoryPlayList);
    }

    /**
     * 登录检查回调后，延迟 2 秒执行对应的点击操作
     */
    private void scheduleAction(int action, int result) {
        // The login result is not inspected. The delayed action repeats only the QQ login check
        // inside enterMusicHistory or togglePlay, not the BDUSS check.
        Runnable runnable;
        if (action == REQUEST_FROM_CLICK_COVER) {
            runnable = this::openMusicHistoryDelayed;
        } else if (action == REQUEST_FROM_CLICK_PLAY_BTN) {
            runnable = this::resumePlayback;
        } else {
            return;
        }
        ThreadUtils.runDelayed(runnable, 2000);
    }

    private void refreshHistoryPlayList(MediaListEntity mediaListEntity) {
        Logger.info(TAG, "refreshHistoryPlayList > "
                + (mediaListEntity == null ? null : mediaListEntity.getMappingKey()));
        if (mediaListEntity != null && mediaListEntity.getPlayItems() != null &&
                !mediaListEntity.getPlayItems().isEmpty()) {
            this.mediaList = mediaListEntity;
            // Entries are copied into this holder's own list, so set() in refreshViewHolderUI never writes
            // into the entity's list.
            playItems.clear();
            playItems.addAll(mediaListEntity.getPlayItems());
        } else {
            mediaList = null;
            playItems.clear();
        }
    }

    /**
     * 音乐是否可以处理点击
     *
     * @return true or false
     */
    private boolean checkPlayerReady(int action) {
        // Returns true only when a BDUSS session exists. Otherwise it starts the page login check
        // with the action code and returns false, so the click does nothing now and the callback
        // schedules the retry.
        if (!FaceOsManager.getInstance().hasBduss()) {
            FaceOSLoginChecker.getInstance().checkLoginForPage(action,
                    (result -> scheduleAction(action, result)));
            return false;
        }
        return true;
    }

    private static boolean isSamePlayItem(PlayItem srcItem, PlayItem desItem) {
        // Two items match by PlayItem.equals.
        return srcItem.equals(desItem);
    }

    private void onCoverClick() {
        if (checkPlayerReady(REQUEST_FROM_CLICK_COVER)) {
            enterMusicHistory();
        }
    }

    private void playHistory() {
        if (!loginManager.ensureLoggedIn()) {
            return;
        }
        // Empty history gets a spoken message instead of playback. Otherwise the whole list plays
        // from the index the base class reports for the current item, and the button shows playing
        // right away.
        if (playItems == null || playItems.isEmpty()) {
            PlaybackController.getInstance().play(ResourceUtils.getString(R.string.music_recent_empty));
        } else {
            playList(playItems, indexOfCurrentItem(playItems), mediaList);
            playView.setPlaying(true);
        }
        // Cleared after playback or the empty message, so a later SUCCESS from another load does
        // not start playback again.
        pendingPlay = false;
    }

    private void enterMusicHistory() {
        boolean isLogin = loginManager.ensureLoggedIn();
        if (!isLogin) {
            Logger.info(TAG, "enterMusicHistory called but qq not login");
            return;
        }
        MusicPlayHistoryActivity.start(context);
    }

    private void updatePlayingState(PlayItem currentPlayItem) {
        // The base class's isActiveState decides whether the button shows playing.
        boolean isPlaying = isActiveState(currentPlayItem);
        playView.setPlaying(isPlaying);
    }

    private void togglePlay() {
        boolean isLogin = loginManager.ensureLoggedIn();
        if (!isLogin) {
            Logger.info(TAG, "play btn called but qq not login");
            return;
        }
        if (!checkNetwork()) {
            return;
        }
        // pause player
        if (playView.isPlaying()) {
            // When the button already shows playing, pausing is the whole action. No history
            // reload follows.
            PlayManager.getInstance().pause();
            return;
        }
        // resume player or play history
        pendingPlay = true;
        historyManager.loadData();
    }

    private void resumePlayback() {
        togglePlay();
    }

    private void openMusicHistoryDelayed() {
        enterMusicHistory();
    }

    public void bindData(MusicItemWrapper itemWrapper, int position) {
        this.titleView.setText(R.string.recent_play);
        // The drawable is read only for logging; the card's title and cover are fixed and do not
        // depend on itemWrapper.
        BitmapDrawable mImg = (BitmapDrawable) coverView.getDrawable();
        Logger.debug(TAG, "onBindItemView() called with: itemWrapper = " + mImg);
        // Adds voice bindings for the cover and the play button under the "MUSIC" key, labelled
        // with the recent-play string.
        VtsUtils.bindVtsIfMissing("MUSIC",
                coverView, playView, context.getString(R.string.recent_play));
    }

    public void onLoadStateChanged(MusicPlayHistoryViewModel.PlayHistoryState state) {
        // LOADING shows the loading state, and SUCCESS hides it and plays the history if a play
        // request is waiting. Other states are ignored.
        switch (state) {
            case LOADING:
                playView.setLoading(true);
                break;
            case SUCCESS:
                playView.setLoading(false);
                if (pendingPlay) {
                    playHistory();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void bindPlayItem(PlayItem playItem) {
        refreshViewHolderUI(playItem);
    }

    public void onPlayAlbumChanged(PlayItem item) {
        // Logs whether the new item matches the first history entry, but resets the button to not
        // playing in every case; refreshViewHolderUI may set it again for items in the history.
        Logger.info(TAG, "albumId equals >> " + MediaUtils.isSameItem(item, ListUtils.get(playItems, 0)));
        playView.setPlaying(false);
    }

    public void refreshViewHolderUI(PlayItem playItem) {
        // Returns early unless the base class's isCurrentInList accepts the item and the history
        // is non-empty. A matching entry is replaced with the incoming item so the cached list
        // holds its latest state, and then the button follows that item's active state.
        boolean isSame = isCurrentInList(playItems, playItem);
        Logger.info(TAG, "refreshViewHolderUI " + isSame + ", " + playItem.getMappingKey());
        if (!isSame || playItems.isEmpty()) {
            return;
        }
        int index = Iterables.indexOf(playItems, item -> isSamePlayItem(playItem, item));
        if (index != -1) {
            playItems.set(index, playItem);
        }
        updatePlayingState(playItem);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Both paths need BDUSS first, and then enterMusicHistory or
        // togglePlay checks the QQ Music login.
        int viewId = v.getId();
        if (viewId == R.id.img_cover) {
            onCoverClick();
        } else if (viewId == R.id.btn_play) {
            if (checkPlayerReady(REQUEST_FROM_CLICK_PLAY_BTN)) {
                togglePlay();
            }
        }
    }
}
