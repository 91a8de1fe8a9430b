/*
 * Shows a home card for recently played audio whose play button reflects audio playback only while
 * tab 3 is current. Changes to the playing flag, the source key and the selected tab all call
 * refreshState, which cancels any pending list load when the tab is not 3. A click acts on the
 * current AUDIO item if there is one, gating resume on the payment helper. Otherwise it loads the
 * last played media, plays it when it arrives and selects tab 3. The constructor starts loading
 * the recent play list early, and playItem opens the full recent list screen.
 */
package com.baidu.car.radio.audio.home.viewholder;

import android.content.Context;
import android.view.ViewGroup;

import androidx.databinding.Observable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.baidu.car.radio.R;
import com.baidu.car.radio.home.card.ImageCardViewHolder;
import com.baidu.car.radio.home.card.VtsUtils;
import com.baidu.car.radio.audio.albumlist.history.AudioRecentPlayListActivity;
import com.baidu.car.radio.audio.albumlist.history.RecentPlayRepository;
import com.baidu.car.radio.audio.home.SelectedIndexHolder;
import com.baidu.car.radio.audio.home.model.HomeCardItem;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.payment.audio.AudioPaymentPromptHelper;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;
import com.baidu.car.radio.util.PlaybackBindings;

/**
 * 首页最近播放
 */
public class RecentPlayViewHolder extends ImageCardViewHolder<HomeCardItem> {

    /**
     * The current last-played load; refreshState clears it when the tab is not 3, and showItem
     * replaces it.
     */
    private LiveData<MediaListEntity> mediaListLiveData;
    private final LifecycleOwner lifecycleOwner;

    public RecentPlayViewHolder(Context context, ViewGroup parent, LifecycleOwner lifecycleOwner) {
        super(context, parent, R.mipmap.img_home_recent, R.color.home_card_title_darken);
        this.lifecycleOwner = lifecycleOwner;

        // 当前音频播放状态改变事件
        PlaybackBindings.bindPlaying(lifecycleOwner, new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                refreshState();
            }
        });

        // 当前播放内容改变事件
        PlaybackBindings.bindSourceKey(lifecycleOwner, new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                refreshState();
            }
        });

        // 当前tab切换事件
        SelectedIndexHolder.observeChanges(lifecycleOwner, new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                refreshState();
            }
        });

        // 预加载
        RecentPlayRepository.getInstance().loadRecentPlayList();
    }

    private static void playRecentList(MediaListEntity mediaList) {
        // A null list plays nothing and leaves the tab unchanged.
        if (mediaList == null) {
            return;
        }
        // Playback starts before the tab is set to 3, with the second argument false.
        CarRadioSdk.getMediaHelper()
                .playMediaList(mediaList, false, true, null);
        // 切换到最近播放tab
        SelectedIndexHolder.setCurrent(3);
    }

    /**
     * 1.当前不是最近播放tab时，取消loading并移除列表观察
     * 2.如果是最近播放tab，并且正在播放音频，则显示暂停
     * 3.否则显示播放
     */
    private void refreshState() {
        // Off tab 3 the spinner is cleared and the pending load is no longer observed, so its list
        // will not be played.
        if (SelectedIndexHolder.getCurrentValue() != 3) {
            setLoading(false);
            if (mediaListLiveData != null) {
                mediaListLiveData.removeObservers(lifecycleOwner);
                mediaListLiveData = null;
            }
        }

        final PlayItem currentItem = PlayManager.getInstance().getCurrentItem();
        // The card shows playing only while the current item is from the AUDIO module, is playing,
        // and tab 3 is current.
        if (currentItem != null && "AUDIO".equals(currentItem.getModule())
                && currentItem.getPlayStatus().isPlaying()
                && SelectedIndexHolder.getCurrentValue() == 3) {
            setPlaying(true);
        } else {
            setPlaying(false);
        }
    }

    /**
     * 最近播放分组为空
     */
    private void showEmptyState() {
        setLoading(false);
        PlaybackController.getInstance().play(ResourceUtils.getString(R.string.audio_no_recently_played));
    }

    /**
     * 显示无网UI
     */
    private void showErrorState() {
        // 取消加载中状态
        setLoading(false);
        // 错误提示
        PlaybackController.getInstance().play(ResourceUtils.getString(R.string.net_work_error));
    }

    /**
     * 隐藏加载中UI
     */
    private void hideLoading() {
        setLoading(false);
    }

    /**
     * 显示加载中UI
     */
    private void showLoading() {
        setLoading(true);
    }

    @Override
    protected void showItem(HomeCardItem data) {
        final PlayItem currentItem = PlayManager.getInstance().getCurrentItem();
        // Any current AUDIO item is reused instead of loading a list, on any tab.
        if (currentItem != null && "AUDIO".equals(currentItem.getModule())) {
            // 当前播放内容是音频
            if (SelectedIndexHolder.getCurrentValue() == 3) {
                // On tab 3 the click pauses or resumes, but only if the payment helper allows it
                // for this item.
                if (AudioPaymentPromptHelper.shouldAllowPlayback(null, currentItem)) {
                    if (currentItem.getPlayStatus().isPlaying()) {
                        PlayManager.getInstance().pause();
                    } else {
                        PlayManager.getInstance().startOrContinuePlay();
                    }
                }
            } else {
                // On another tab the click first selects tab 3, then resumes a paused item if the
                // payment helper allows it; a playing item is left playing.
                SelectedIndexHolder.setCurrent(3);
                if (!currentItem.getPlayStatus().isPlaying()) {
                    if (AudioPaymentPromptHelper.shouldAllowPlayback(null, currentItem)) {
                        PlayManager.getInstance().startOrContinuePlay();
                    }
                }
            }
        } else {
            // 当前播放内容不是音频
            if (mediaListLiveData != null) {
                // With no current AUDIO item, the previous load's observers are removed so only
                // the newest list can start playback.
                mediaListLiveData.removeObservers(lifecycleOwner);
            }

            // The callbacks drive the spinner and speak the error or empty prompt; a delivered
            // list is played and tab 3 selected.
            mediaListLiveData = RecentPlayRepository.getInstance().loadLastPlayedMedia(
                    this::showLoading,
                    this::hideLoading,
                    this::showErrorState,
                    this::showEmptyState
            );
            mediaListLiveData.observe(lifecycleOwner, RecentPlayViewHolder::playRecentList);
        }
    }

    @Override
    protected void bindItem() {
        setTitle(getData().title);
        VtsUtils.bindVtsIfMissing("AUDIO", getBinding().coverImage, getBinding().playView, getData().title);
    }

    @Override
    protected void playItem(HomeCardItem item) {
        // 跳转到最近播放列表
        AudioRecentPlayListActivity.start(itemView.getContext(), null);
    }
}
