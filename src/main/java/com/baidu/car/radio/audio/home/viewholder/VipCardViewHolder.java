/*
 * Drives the VIP zone card on the audio home page. Playback status, source key and selected-index
 * changes all call refreshVipState, which lights the playing indicator while index 8 is current
 * and an AUDIO item is playing, and drops any pending list request once index 8 is left. A tap
 * toggles that item, or loads the VIP list through VipZoneRepository and plays it, which sets
 * index 8. Each bind also calls the repository's prefetch.
 */
package com.baidu.car.radio.audio.home.viewholder;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.baidu.car.radio.R;
import com.baidu.car.radio.home.card.ImageCardViewHolder;
import com.baidu.car.radio.home.card.VtsUtils;
import com.baidu.car.radio.audio.albumlist.vip.AudioVipZoneActivity;
import com.baidu.car.radio.audio.albumlist.vip.VipZoneRepository;
import com.baidu.car.radio.audio.home.SelectedIndexHolder;
import com.baidu.car.radio.audio.home.model.HomeCardItem;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.databinding.PlayItemBaseBinding;
import com.baidu.car.radio.payment.audio.AudioPaymentPromptHelper;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;
import com.baidu.car.radio.util.PlaybackBindings;

/**
 * ViewHolder for the home card that represents the VIP zone.
 */
public class VipCardViewHolder extends ImageCardViewHolder<HomeCardItem> {
    private final LifecycleOwner lifecycleOwner;
    /**
     * Pending VIP list request; replaced on each load tap and cleared when another index becomes
     * current.
     */
    private LiveData<MediaListEntity> vipLiveData;

    public VipCardViewHolder(@NonNull Context context,
            @NonNull ViewGroup parent,
            @NonNull LifecycleOwner lifecycleOwner) {
        super(context, parent, R.mipmap.img_home_vip, R.color.home_card_title_lighten);
        this.lifecycleOwner = lifecycleOwner;
        PlaybackBindings.bindSourceKey(lifecycleOwner, new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                refreshVipState();
            }
        });
        PlaybackBindings.bindPlaying(lifecycleOwner, new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                refreshVipState();
            }
        });
        SelectedIndexHolder.observeChanges(lifecycleOwner, new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                refreshVipState();
            }
        });
    }

    private static void playVipList(MediaListEntity mediaListEntity) {
        // A null list plays nothing and leaves the selected index as it was.
        if (mediaListEntity == null) {
            return;
        }
        CarRadioSdk.getMediaHelper().playMediaList(mediaListEntity, false, true, null);
        // Setting index 8 after the list starts is what lets refreshVipState and the next tap
        // treat this card as the owner of playback.
        SelectedIndexHolder.setCurrent(8);
    }

    private void refreshVipState() {
        boolean isVipPlaying = false;
        int index = SelectedIndexHolder.getCurrentValue();
        // Leaving index 8 stops the spinner and detaches the request, so a late list cannot start
        // playing and take index 8 back.
        if (index != 8) {
            setLoading(false);
            if (vipLiveData != null) {
                vipLiveData.removeObservers(lifecycleOwner);
                vipLiveData = null;
            }
        }

        // Unlike the favorites card there is no favorite check: any playing AUDIO item under index
        // 8 lights this card, and a paused one does not.
        PlayItem item = PlayManager.getInstance().getCurrentItem();
        if (SelectedIndexHolder.getCurrentValue() == 8) {
            if (item != null && item.getPlayStatus().isPlaying()
                    && "AUDIO".equals(item.getModule())) {
                isVipPlaying = true;
            }
        }
        setPlaying(isVipPlaying);
    }

    private void showNetworkError() {
        setLoading(false);
        PlaybackController.getInstance().play(ResourceUtils.getString(R.string.net_work_error));
    }

    private void hideLoading() {
        setLoading(false);
    }

    private void showLoading() {
        setLoading(true);
    }

    protected void openVipZone(@NonNull HomeCardItem vipItem) {
        AudioVipZoneActivity.start(itemView.getContext(), null);
    }

    @Override
    protected void showItem(HomeCardItem data) {
        handleVipCardClick(data);
    }

    @Override
    protected void bindItem() {
        // The base bind runs first, then the title and Vts binding are set from the same item.
        super.bindItem();
        setTitle(((HomeCardItem) getData()).title);
        VtsUtils.bindVtsIfMissing("AUDIO",
                ((PlayItemBaseBinding) getBinding()).coverImage,
                ((PlayItemBaseBinding) getBinding()).playView,
                ((HomeCardItem) getData()).title);
        VipZoneRepository.getInstance().prefetch();
    }

    /**
     * 处理vip Card点击事件
     */
    protected void handleVipCardClick(@NonNull HomeCardItem data) {
        // A tap while index 8 holds an AUDIO item toggles play and pause if the payment check allows; any
        // other tap reloads and plays the VIP list.
        int index = SelectedIndexHolder.getCurrentValue();
        PlayItem item = PlayManager.getInstance().getCurrentItem();
        if (index == 8 && item != null
                && "AUDIO".equals(item.getModule())) {
            if (AudioPaymentPromptHelper.shouldAllowPlayback(null, item)) {
                PlayManager.getInstance().togglePlayOrPause();
            }
        } else {
            // Detaching the previous request first keeps two loads from both calling playVipList.
            if (vipLiveData != null) {
                vipLiveData.removeObservers(lifecycleOwner);
            }
            // play vip list.
            vipLiveData = VipZoneRepository.getInstance()
                    .loadMediaList(this::showLoading, this::hideLoading, this::showNetworkError);
            // The method reference is static, so the observer itself holds no reference to this
            // holder.
            vipLiveData.observe(lifecycleOwner, VipCardViewHolder::playVipList);
        }
    }

    /**
     * 打开VIP专区页面
     */
    @Override
    protected void playItem(HomeCardItem data) {
        openVipZone(data);
    }
}
