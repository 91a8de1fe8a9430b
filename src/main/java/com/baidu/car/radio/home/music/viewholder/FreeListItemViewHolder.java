/*
 * Runs a home card that shows a media list inside a DynamicLoadView, plus a cover and a play
 * button. The first bindData calls repository.loadFreeList. The data itself arrives through the
 * getFreeMediaList observer, which appends it to mediaList and items and then picks a cover.
 * loadCallback only switches the list view's layers, and the view's refresh and load-more requests
 * come back to this holder. Player events from bindPlayItem and playItemLiveData update the button
 * and the cover, and the header tint follows PaletteColorCache.
 */
package com.baidu.car.radio.home.music.viewholder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.business.status.DataCallback;
import com.baidu.car.radio.databinding.RecommendCardBindingBase;
import com.baidu.car.radio.home.base.BaseHomeViewHolder;
import com.baidu.car.radio.home.music.MusicItemWrapper;
import com.baidu.car.radio.home.music.viewmodel.MusicFreeListViewModel;
import com.baidu.car.radio.me.skin.SkinManager;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.iterables.Iterables;
import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;
import com.baidu.car.radio.util.MediaUtils;
import com.baidu.car.radio.util.PaletteColorCache;
import com.baidu.car.radio.view.DynamicLoadView;
import com.baidu.car.radio.home.card.VtsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 免流量列表
 */
public class FreeListItemViewHolder extends BaseHomeViewHolder<MusicItemWrapper>
        implements View.OnClickListener, DynamicLoadView.CustomRequestCallbacks {
    private static final String TAG = "FreeListItemViewHolder";

    private RecommendCardBindingBase binding;

    /**
     * Every list the observer delivers is appended here, and nothing in this class clears it.
     */
    private List<PlayItem> items = new ArrayList<>();

    /**
     * Ensures only the first bindData starts a load, because view holders are bound many times.
     */
    private boolean loaded;

    private MusicFreeListViewModel repository;

    /**
     * The loading layer is set on start and layer 1 on failure or an empty result. The list itself
     * is applied by the getFreeMediaList observer, not by onSuccess.
     */
    private final DataCallback<List<PlayItem>> loadCallback = new
            DataCallback<List<PlayItem>>() {

                @Override
                public void onStart() {
                    binding.dynamicLoadView.setLayer(2);
                }

                @Override
                public void onFailed(int errorCode, String errorMessage) {
                    binding.dynamicLoadView.setLayer(1);
                }

                @Override
                public void onSuccess(List<PlayItem> data) {
                    // Non-empty data changes nothing here. The observer in refreshViews handles
                    // it.
                    if (data.isEmpty()) {
                        binding.dynamicLoadView.setLayer(1);
                    }
                }
            };

    public FreeListItemViewHolder(Context context, RecommendCardBindingBase binding,
                                  MusicFreeListViewModel repository,
                                  LifecycleOwner observable) {
        super(context, binding.getRoot(), observable);
        this.repository = repository;
        this.binding = binding;
        binding.txtSubtitle.setText(R.string.banner_headline_music);

        binding.txtTitle.setText(R.string.music_free_list);
        binding.imgCover.setScope(1);
        binding.imgCover.setCoverResource(R.drawable.img_banner_cover_frame_music);
        binding.imgCover.setImageResource(R.mipmap.cover_default_music_square);
        binding.imgCover.setOnClickListener(this);
        binding.imgCover.setScope(1);
        // Tied to the lifecycle owner, so the observer is dropped when the owner is destroyed.
        PaletteColorCache.getObservable(1)
                .observe(observable, color -> applyTint(binding, color));
        binding.btnPlay.setOnClickListener(this);
        binding.dynamicLoadView.setAdapter(observable);
        // This holder supplies the list view's interceptLoadMore and interceptRefresh decisions.
        binding.dynamicLoadView.setCustomRequestCallbacks(this);

        repository.getFreeMediaList().observe(observable, this::refreshViews);
        playItemLiveData.observe(observable, this::onPlayAlbumChanged);
    }

    /**
     * With skinning off, the mask keeps the RGB bits and ANDs the alpha byte with 0x66, so an
     * opaque colour ends up with alpha 0x66. The same tint goes to both the headline gradient and
     * the foreground image.
     */
    private static void applyTint(RecommendCardBindingBase binding, Integer color) {
        if(!SkinManager.getInstance().isSkinEnabled()) {
            color = (color & 0x66ffffff);
        }
        ColorStateList tint = ColorStateList.valueOf(color);
        binding.gradientHeadline.setImageTintList(tint);
        binding.imgForeground.setImageTintList(tint);
    }

    /**
     * A null or empty entity shows layer 1 and keeps the earlier data. Otherwise the first entity
     * becomes mediaList and later ones are appended to it. Only the new entity is handed to the
     * list view, its items are added to items, and the cover is chosen again.
     */
    private void refreshViews(MediaListEntity mediaListEntity) {
        Logger.debug(TAG, "refreshViews() called with: mediaListEntity = [" + mediaListEntity + "]");
        if (mediaListEntity == null || mediaListEntity.getPlayItems().size() == 0) {
            binding.dynamicLoadView.setLayer(1);
        } else {
            if (this.mediaList == null) {
                mediaList = mediaListEntity;
            } else {
                mediaList.appendList(mediaListEntity);
            }
            binding.dynamicLoadView.setPlayItems(mediaListEntity, -1);

            items.addAll(mediaListEntity.getPlayItems());

            updateCover();
        }
    }

    private static boolean isSamePlayItem(PlayItem item1, PlayItem item2) {
        return item1.equals(item2);
    }

    public void bindData(MusicItemWrapper wrapper, int position) {
        if (!loaded) {
            loaded = true;
            repository.loadFreeList(loadCallback, false);
        }
        VtsUtils.bindVtsIfMissing("MUSIC",
                binding.imgCover, binding.btnPlay, context.getString(R.string.music_free_list));

    }

    /**
     * Marks the button playing and shows the clicked item's cover right away, without waiting for
     * a player callback.
     */
    @Override
    public void handleItemClick(List<PlayItem> items, int position) {
        super.handleItemClick(items, position);
        PlayItem scene = items.get(position);
        binding.btnPlay.setPlaying(true);
        loadCover(scene.getCoverUrl());
    }

    @Override
    public boolean interceptLoadMore() {
        return false;
    }

    /**
     * Prefers the entry whose id matches the player's current item, and falls back to the first
     * entry. With no items the cover stays as it is.
     */
    private void updateCover() {
        PlayItem current = PlayManager.getInstance().getCurrentItem();
        PlayItem item = current != null
                ? Iterables.find(items, i -> hasSameId(current, i)) : null;
        if (item == null && items.size() > 0) {
            item = items.get(0);
        }
        if (item != null) {
            loadCover(item.getCoverUrl());
        }
    }

    /**
     * A manual refresh passes loadCallback so the layers follow the request. An automatic refresh
     * passes null, so only the observer reacts.
     */
    @Override
    public boolean interceptRefresh(boolean manual) {
        repository.loadFreeList(manual ? loadCallback : null, true);
        return true;
    }

    @Override
    public void bindPlayItem(PlayItem playItem) {
        refreshViewHolderUI(playItem);
    }

    /**
     * Only the first item is compared. When the new album differs, the button stops showing
     * playing and the list's loading item is removed.
     */
    public void onPlayAlbumChanged(PlayItem playItem) {
        boolean isEquals = MediaUtils.isSameItem(playItem,
                ListUtils.getOrNull(items, 0));
        Logger.info(TAG, "albumId equals >> " + isEquals);
        if (!isEquals) {
            binding.btnPlay.setPlaying(false);
            binding.dynamicLoadView.removeLoadingItem();
        }
    }

    /**
     * The item must be in items. The matching entry is replaced by the fresh instance before the
     * button and the cover are updated from it.
     */
    public void refreshViewHolderUI(PlayItem playItem) {
        if (isCurrentInList(items, playItem) && !items.isEmpty()) {
            int position = Iterables.indexOf(items,
                    other -> isSamePlayItem(playItem, other));
            if (position != -1) {
                items.set(position, playItem);
            }
            updatePlayState(playItem);
            loadCover(playItem.getCoverUrl());
        }
    }

    private void updatePlayState(PlayItem playItem) {
        final boolean playing = isActiveState(playItem);

        binding.btnPlay.setPlaying(playing);
    }

    /**
     * An entry with a null id never matches. The first argument must be non-null, and updateCover
     * checks this before calling.
     */
    private static boolean hasSameId(PlayItem item, PlayItem m) {
        String id = m.getId();
        return id != null && id.equals(item.getId());
    }

    private void loadCover(String url) {
        binding.imgCover.setImageUrl(url);
    }

    /**
     * Play starts from the index of the current item within items. A cover click opens the detail
     * page with the title text and the "MUSIC_RADIO_FREE" id.
     */
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.btn_play) {
            if (items != null && !items.isEmpty()) {
                playList(items, indexOfCurrentItem(items), mediaList);
            }
        } else if (id == R.id.img_cover) {
            openMusicDetail(binding.txtTitle.getText().toString(), "MUSIC_RADIO_FREE");
        }
    }
}
