/*
 * A daily-recommendation banner for music. On the first bind it takes the first entity's id as
 * mappingKey, sets the cover and asks the view model to load that list. Each loaded list is
 * appended to mediaList, shown in dynamicLoadView, and its play items are collected into
 * playItems. dynamicLoadView's layer is 2 while loading, 1 once loading stops, and 0 once data is
 * shown. A palette color tints the headline art. The play button plays playItems from the current
 * item, and a tap on the cover reports an event and opens the detail.
 */
package com.baidu.car.radio.home.music.viewholder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.business.viewmodel.home.item.HomeItemEntity;
import com.baidu.car.radio.common.business.report.BuryPointUtil;
import com.baidu.car.radio.common.business.report.EventData;
import com.baidu.car.radio.databinding.RecommendCardBindingBase;
import com.baidu.car.radio.home.base.BaseHomeViewHolder;
import com.baidu.car.radio.home.music.MusicItemWrapper;
import com.baidu.car.radio.home.music.viewmodel.MusicListLoadViewModel;
import com.baidu.car.radio.me.skin.SkinManager;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.iterables.Iterables;
import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.util.MediaUtils;
import com.baidu.car.radio.util.PaletteColorCache;
import com.baidu.car.radio.home.card.VtsUtils;

import java.util.ArrayList;
import java.util.List;

public class BannerItemViewHolder extends BaseHomeViewHolder<MusicItemWrapper> implements View.OnClickListener {

    private final RecommendCardBindingBase binding;
    private final MusicListLoadViewModel musicViewModel;

    /**
     * Collects the play items from every loaded page. Nothing in this holder clears it.
     */
    private List<PlayItem> playItems = new ArrayList<>();

    /**
     * Empty until the first bind, which sets it once. Later binds keep the first id even if the
     * list's first entity changes.
     */
    private String mappingKey;

    public BannerItemViewHolder(@NonNull Context context,
                                @NonNull RecommendCardBindingBase itemView,
                                MusicListLoadViewModel viewModelCompat, LifecycleOwner observable) {
        super(context, itemView.getRoot(), observable);
        this.binding = itemView;
        this.musicViewModel = viewModelCompat;

        binding.txtTitle.setText(R.string.banner_headline_music);
        binding.txtSubtitle.setText(R.string.music_daily_recommend);
        binding.imgCover.setScope(1);
        binding.imgCover.setCoverResource(R.drawable.img_banner_cover_frame_music);
        binding.imgCover.setImageResource(R.mipmap.cover_default_music_square);
        binding.imgCover.setOnClickListener(this);
        binding.imgCover.setScope(1);
        // Palette scope 1 matches the scope given to imgCover. Each color it emits retints the
        // headline art.
        PaletteColorCache.getObservable(1)
                .observe(observable, this::updateTint);
        binding.btnPlay.setOnClickListener(this);
        binding.dynamicLoadView.setAdapter(observable);
        binding.dynamicLoadView.setMusicViewModel(musicViewModel);
        musicViewModel.getMediaList().observe(observable, this::onEntityLoaded);
        musicViewModel.loading.observe(observable, this::showLoading);
        playItemLiveData.observe(observable, this::onPlayAlbumChanged);
    }

    private void refreshViews(MediaListEntity mediaListEntity) {
        Logger.info("BannerItemViewHolder", "refreshViews() called with: " +
                "mediaListEntity = [" + mediaListEntity + "], this = [" + this + "]");
        // The first load becomes mediaList, and each later load is appended to it, so page one
        // holds 20 items and page two adds its items after them.
        if (this.mediaList == null) {
            this.mediaList = mediaListEntity;
        } else {
            this.mediaList.appendList(mediaListEntity);
        }
        // Only the items that dynamicLoadView returns for this page are added to playItems. A null
        // result adds nothing.
        List<PlayItem> item = this.binding.dynamicLoadView.showPlayList(mediaListEntity);
        if (item != null) {
            this.playItems.addAll(item);
        }
        this.binding.dynamicLoadView.setLayer(0);
    }

    private void updateTint(Integer color) {
        // With skins off, the alpha byte is ANDed with 0x66 and the RGB bits are kept. For
        // example, 0xFF336699 becomes 0x66336699.
        int tinColor = SkinManager.getInstance().isSkinEnabled() ? color : (color & 0x66FFFFFF);
        ColorStateList tintColor = ColorStateList.valueOf(tinColor);
        binding.gradientHeadline.setImageTintList(tintColor);
        binding.imgForeground.setImageTintList(tintColor);
    }

    /**
     * Layer 2 while loading and 1 when loading stops. refreshViews later moves it to 0 once data
     * is shown.
     */
    private void showLoading(boolean flag) {
        Logger.info("BannerItemViewHolder", "showLoading() called with: " +
                "flag = [" + flag + "], this = [" + this + "]");
        if (flag) {
            binding.dynamicLoadView.setLayer(2);
        } else {
            binding.dynamicLoadView.setLayer(1);
        }
    }

    /**
     * 是否是同一个PlayItem
     *
     * @param item  item
     * @param item2 item2
     */
    private static boolean isSamePlayItem(PlayItem item, PlayItem item2) {
        return item.equals(item2);
    }

    private void onEntityLoaded(MediaListEntity entity) {
        refreshViews(entity);
    }

    private void setCoverUrl(String coverUrl) {
        binding.imgCover.setImageUrl(coverUrl);
    }

    private void loadAlbum(String id) {
        musicViewModel.loadMusicListAfterUpload(id, false);
    }

    private void updatePlaying(PlayItem item) {
        boolean isPlaying = isActiveState(item);
        binding.btnPlay.setPlaying(isPlaying);
    }
    public void bindData(@NonNull MusicItemWrapper itemWrapper, int position) {
        List<HomeItemEntity> itemList = (List<HomeItemEntity>) itemWrapper.getRaw();
        Logger.debug("BannerItemViewHolder",
                "onBindItemView() called with: itemWrapper = [" + itemWrapper + "], position = [" + position
                        + "]" + "itemList " + itemList);
        // Only the first entity is used. An empty list throws here.
        HomeItemEntity homeItemEntity = itemList.get(0);
        Logger.debug("BannerItemViewHolder", "onBindItemView() called with: homeItemEntity = " + homeItemEntity);
        if (TextUtils.isEmpty(mappingKey)) {
            setCoverUrl(homeItemEntity.getCoverUrl());
            mappingKey = homeItemEntity.getId();
            binding.dynamicLoadView.setUrl(mappingKey);
            loadAlbum(mappingKey);
        } else {
            // On a rebind, the list layer comes back when items exist and the layer is not 1. For
            // example, layer 2 with 10 items goes to 0.
            if (binding.dynamicLoadView.getLayer() != 1) {
                if (!(playItems == null || playItems.isEmpty())) {
                    binding.dynamicLoadView.setLayer(0);
                }
            }
        }
        // Attaches the voice labels for the cover and the play button, using the daily-recommend
        // text.
        VtsUtils.bindVtsLabels("MUSIC", binding.imgCover, binding.btnPlay, context.getString(R.string.music_daily_recommend));
    }

    @Override
    public void bindPlayItem(PlayItem item) {
        refreshViewHolderUI(item);
    }

    public void refreshViewHolderUI(PlayItem playItem) {
        // Items that are not in this list are ignored, and so is any item when the list is empty.
        if (!isCurrentInList(playItems, playItem) || playItems.isEmpty()) {
            return;
        }
        // Replaces the matching entry with the newer PlayItem object, then updates the button and
        // shows the large cover of the playing item.
        int index = Iterables.indexOf(playItems, it -> isSamePlayItem(playItem, it));
        if (index != -1) {
            playItems.set(index, playItem);
        }
        updatePlaying(playItem);
        setCoverUrl(playItem.getCoverUrl(PlayItem.CoverSize.LARGE));
    }

    public void onPlayAlbumChanged(PlayItem playItem) {
        // Compares only with the first collected item. When it differs, or nothing is loaded, the
        // button shows not playing and any loading entry is removed.
        boolean equals = MediaUtils.isSameItem(playItem, ListUtils.getOrNull(playItems, 0));
        Logger.info("BannerItemViewHolder", "albumId equals >> " + equals);
        if (!equals) {
            binding.btnPlay.setPlaying(false);
            binding.dynamicLoadView.removeLoadingItem();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_play) {
            // An empty list ignores the tap. Otherwise playback starts at indexOfCurrentItem, with
            // mediaList passed along.
            if (!(playItems == null || playItems.isEmpty())) {
                final int index = indexOfCurrentItem(playItems);
                playList(playItems, index, mediaList);
            }
        } else if (id == R.id.img_cover) {
            // Reports event MUS30013 before opening the detail, titled with the subtitle text and
            // keyed by mappingKey.
            BuryPointUtil.reportData(EventData.builder().setEventId("MUS30013")
                    .setEvent(1).putModuleParam(2).build());
            String headerText = binding.txtSubtitle.getText().toString();
            openMusicDetail(headerText, mappingKey);
        }
    }

}
