/*
 * Shows a home card for purchased albums whose play button reflects audio playback only while tab
 * 9 is current. Changes to the source key, the playing flag and the selected tab all call
 * refreshState, which cancels any pending list load when the tab is not 9. A click on the item
 * first requires a bound account. On tab 9 with an AUDIO item current, it toggles play and pause;
 * otherwise it loads the purchased media list, plays it when it arrives and selects tab 9.
 * playItem opens the purchased albums screen, and bindItem prefetches the list.
 */
package com.baidu.car.radio.audio.home.viewholder;

import android.content.Context;
import android.view.ViewGroup;

import androidx.databinding.Observable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.baidu.car.radio.R;
import com.baidu.car.radio.accounts.xmly.BindPromptHelper;
import com.baidu.car.radio.home.card.ImageCardViewHolder;
import com.baidu.car.radio.home.card.VtsUtils;
import com.baidu.car.radio.audio.albumlist.purchased.AudioPurchasedAlbumsActivity;
import com.baidu.car.radio.audio.albumlist.purchased.AudioPurchasedRepository;
import com.baidu.car.radio.audio.home.SelectedIndexHolder;
import com.baidu.car.radio.audio.home.model.HomeCardItem;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;
import com.baidu.car.radio.util.PlaybackBindings;

public class PurchasedViewHolder extends ImageCardViewHolder<HomeCardItem> {

    /**
     * The current purchased-list load; refreshState clears it when the tab is not 9, and showItem
     * replaces it.
     */
    private LiveData<MediaListEntity> mediaListLiveData;
    private final LifecycleOwner lifecycleOwner;

    public PurchasedViewHolder(Context context, ViewGroup parent, LifecycleOwner lifecycleOwner) {
        super(context, parent, R.mipmap.img_home_purchased, R.color.home_card_title_lighten);
        this.lifecycleOwner = lifecycleOwner;

        // 当前播放内容改变事件
        PlaybackBindings.bindSourceKey(lifecycleOwner, new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                refreshState();
            }
        });

        // 当前音频播放状态改变事件
        PlaybackBindings.bindPlaying(lifecycleOwner, new Observable.OnPropertyChangedCallback() {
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

    }

    /**
     * 1.当前不是已购tab时，取消loading并移除列表观察
     * 2.如果是已购tab，并且正在播放音频，则显示暂停
     * 3.否则显示播放
     */
    private void refreshState() {
        // Off tab 9 the spinner is cleared and the pending load is no longer observed, so its list
        // will not be played.
        if (SelectedIndexHolder.getCurrentValue() != 9) {
            setLoading(false);
            if (mediaListLiveData != null) {
                mediaListLiveData.removeObservers(lifecycleOwner);
                mediaListLiveData = null;
            }
        }

        final PlayItem currentItem = PlayManager.getInstance().getCurrentItem();
        // The card shows playing only on tab 9 while the current item is from the AUDIO module and
        // is playing.
        if (SelectedIndexHolder.getCurrentValue() == 9
                && currentItem != null && currentItem.getPlayStatus().isPlaying()
                && "AUDIO".equals(currentItem.getModule())) {
            setPlaying(true);
        } else {
            setPlaying(false);
        }
    }

    private static void playPurchasedList(MediaListEntity mediaList) {
        // A null list plays nothing and leaves the tab unchanged.
        if (mediaList == null) {
            return;
        }
        // Playback starts before the tab is set to 9, with the second argument false.
        CarRadioSdk.getMediaHelper()
                .playMediaList(mediaList, false, true, null);
        // 切换到已购页
        SelectedIndexHolder.setCurrent(9);
    }

    /**
     * 已购分组为空
     */
    private void showEmptyState() {
        setLoading(false);
        PlaybackController.getInstance().play(ResourceUtils.getString(R.string.audio_purchased_album_empty));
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
        // 账号未绑定时不处理
        if (!new BindPromptHelper(itemView.getContext()).ensureAccountBound()) {
            return;
        }

        final PlayItem currentItem = PlayManager.getInstance().getCurrentItem();
        // On tab 9 with any AUDIO item as current, the click pauses or resumes it, and no list is
        // loaded.
        if (SelectedIndexHolder.getCurrentValue() == 9
                && currentItem != null
                && "AUDIO".equals(currentItem.getModule())) {
            // 当前为已购tab，且当前播放内容是音频
            PlayManager.getInstance().togglePlayOrPause();
            return;
        }
        // The previous load's observers are removed first, so only the newest list can start
        // playback.
        if (mediaListLiveData != null) {
            mediaListLiveData.removeObservers(lifecycleOwner);
        }
        mediaListLiveData = AudioPurchasedRepository.getInstance().loadMediaList(
                this::showLoading,
                this::hideLoading,
                this::showErrorState,
                this::showEmptyState
        );
        mediaListLiveData.observe(lifecycleOwner, PurchasedViewHolder::playPurchasedList);
    }

    @Override
    protected void bindItem() {
        setTitle(getData().title);
        VtsUtils.bindVtsIfMissing("AUDIO", getBinding().coverImage, getBinding().playView, getData().title);
        //预加载专辑列表
        AudioPurchasedRepository.getInstance().prefetch();
    }

    @Override
    protected void playItem(HomeCardItem item) {
        // 账号未绑定时不处理
        if (!new BindPromptHelper(itemView.getContext()).ensureAccountBound()) {
            return;
        }
        // 跳转到已购专辑列表
        AudioPurchasedAlbumsActivity.start(itemView.getContext(), null);
    }
}
