/*
 * A home-screen card for one music album. It shows the album's title, index and a blurred cover,
 * fetches the album's track list, and keeps the play button's loading and playing state in step
 * with the player's current item. Voice nodes are registered on the card and on the play button,
 * keyed by the bound entity in two static caches. A tap on the card opens the album detail after a
 * login check. A tap on play plays the cached track list, or fetches it first with play set to
 * true. Fetch results are applied on the UI thread and are dropped if the holder has since been
 * bound to a different entity.
 */
package com.baidu.car.radio.home.music.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.util.Predicate;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.baidu.car.radio.ExApplication;
import com.baidu.car.radio.R;
import com.baidu.car.radio.accounts.qqmusic.QQMusicLoginGuard;
import com.baidu.car.radio.common.business.glide.GlideImageLoader;
import com.baidu.car.radio.common.business.viewmodel.home.item.HomeItemEntity;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.databinding.MusicAlbumBindingBase;
import com.baidu.car.radio.home.base.BaseHomeViewHolder;
import com.baidu.car.radio.home.music.MusicItemWrapper;
import com.baidu.car.radio.home.music.viewmodel.MusicListViewModel;
import com.baidu.car.radio.sdk.account.qqmusic.QQMusicManager;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.iterables.Iterables;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;
import com.baidu.car.radio.util.BlurTransformation;
import com.baidu.car.radio.util.ViewUtil;
import com.baidu.car.radio.view.BlurView;
import com.baidu.car.radio.vts.core.VtsNodeInfo;
import com.baidu.car.radio.vts.helper.NodeBuilder;
import com.baidu.car.radio.vts.helper.VtsStateViewModel;
import com.baidu.car.radio.vts.helper.VtsTagUtils;
import com.baidu.car.radio.vts.helper.VtsUtterances;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专辑布局
 */
public class AlbumItemViewHolder extends BaseHomeViewHolder<MusicItemWrapper> implements View.OnClickListener {

    /**
     * Entity from the most recent bindData. It is the key for both voice node builders, and
     * loadEntity compares against it to discard results that arrive after a rebind.
     */
    private HomeItemEntity currentItem;

    /**
     * Static, so it is shared by every album holder. Keys are HomeItemEntity instances, so lookups
     * depend on that class's equals and hashCode. Entries stay until lifecycleObserver clears the
     * map.
     */
    private static final Map<HomeItemEntity, VtsNodeInfo> vtsInfoCache = new HashMap<>();

    /**
     * Same keying and lifetime as vtsInfoCache, but it holds the play-button nodes.
     */
    private static final Map<HomeItemEntity, VtsNodeInfo> vtsPlayCache = new HashMap<>();

    /**
     * Voice filter for the play node: it accepts a node only while the play view is neither
     * loading nor playing.
     */
    private final Predicate<VtsNodeInfo> vtsDelegate;

    private final MusicAlbumBindingBase binding;

    private final MusicListViewModel musicDataSource;

    private final QQMusicLoginGuard qqMusicAccount;

    private final RequestOptions requestOptions;

    private final int cornerRadius;

    /**
     * One static observer, added to each holder's lifecycle owner. ON_DESTROY from any of those
     * owners empties both caches for every holder.
     */
    private static final LifecycleObserver lifecycleObserver = new LifecycleObserver() {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            vtsInfoCache.clear();
            vtsPlayCache.clear();
        }
    };

    /**
     * Position taken from the wrapper's getIndex. It is printed on the blur view and passed as the
     * index to both voice node builders.
     */
    private int itemIndex;

    /**
     * Track list of the bound album. Null means it has not been fetched yet. bindData resets it to
     * null when a different entity is bound.
     */
    private MediaListEntity albumMediaList;

    public AlbumItemViewHolder(Context context, MusicAlbumBindingBase binding,
                               MusicListViewModel musicViewModel, LifecycleOwner observable) {
        super(context, binding.getRoot(), observable);
        musicDataSource = musicViewModel;
        this.binding = binding;
        // While the owner is active, player item changes reach onPlayAlbumChanged.
        playItemLiveData.observe(observable, this::onPlayAlbumChanged);
        qqMusicAccount = new QQMusicLoginGuard(context);

        cornerRadius = ResourceUtils.getDimensionPixelSize(R.dimen.home_common_corner_radius);

        // Transforms run in order: center-crop, then blur over a rect that is the item width by
        // the blur height, then round all four corners by cornerRadius.
        requestOptions = new RequestOptions()
                .transform(new CenterCrop(), new BlurTransformation(context, new Rect(0, 0,
                        ResourceUtils.getDimensionPixelSize(R.dimen.home_listen_music_album_item_width),
                        ResourceUtils.getDimensionPixelSize(R.dimen.home_listen_music_album_blur_height))),
                        new GranularRoundedCorners(cornerRadius, cornerRadius, cornerRadius, cornerRadius));

        // Enlarges the play button's touch area inside the root layout by the
        // play_button_touch_expand dimension.
        ViewUtil.expandTouchArea(binding.rootLayout, binding.playView,
                ResourceUtils.getDimensionPixelSize(R.dimen.play_button_touch_expand));
        // The lambda captures this holder's binding. isPlayable ignores the node argument.
        vtsDelegate = node -> isPlayable(binding, node);
        setupVoiceHelpers(observable);
    }

    private void setupVoiceHelpers(LifecycleOwner observable) {
        binding.setLifecycleOwner(observable);
        VtsStateViewModel playbackHelper = ExApplication.createViewModelProvider(context).get(VtsStateViewModel.class);
        binding.setPlaybackHelper(playbackHelper);
        // The card node is named after the album title and carries open-style utterances for
        // itemIndex. getKey returns currentItem, so the node info is cached per entity.
        VtsTagUtils.addNodeFinder(binding.rootLayout, new NodeBuilder<HomeItemEntity>(vtsInfoCache) {
            @Override
            protected int getIndex() {
                return itemIndex;
            }

            @Override
            protected void configure(VtsNodeInfo.VtsNodeBuilder builder, int index, HomeItemEntity entity) {
                String cardName = entity.getTitle();
                builder.setName(cardName).addUtterances(VtsUtterances.openUtterances(index, cardName));
            }

            @Override
            protected HomeItemEntity getKey() {
                return currentItem;
            }
        });
        // The play-button node's name is the title formatted into the vts_play string, with play
        // utterances for title and index.
        VtsTagUtils.addNodeFinder(binding.playView, new NodeBuilder<HomeItemEntity>(vtsPlayCache) {
            @Override
            protected int getIndex() {
                return itemIndex;
            }

            @Override
            protected void configure(VtsNodeInfo.VtsNodeBuilder builder, int position, HomeItemEntity item) {
                String prefix = ResourceUtils.getFormattedString(R.string.vts_play, item.getTitle());
                builder.setName(prefix)
                        .addUtterances(VtsUtterances.playTitleAndIndexUtterances(position, item.getTitle()));
            }

            @Override
            protected void onNodeReused(VtsNodeInfo info) {
                // A node taken from the cache gets the filter again, so a voice play command is
                // refused while the button is loading or already playing.
                info.setFilter(vtsDelegate);
            }

            @Override
            protected HomeItemEntity getKey() {
                return currentItem;
            }
        });
        observable.getLifecycle().addObserver(lifecycleObserver);
    }

    /**
     * Fetches the album's tracks by entity id. onStart turns the loading indicator on. Success and
     * failure both hop to the UI thread, and both paths turn loading off again.
     */
    private void loadEntity(final HomeItemEntity entity, final boolean play) {
        musicDataSource.loadMusicList(entity.getId(), new CarRadioDataCallback<MediaListEntity>() {
            @Override
            public void onStart() {
                binding.playView.setLoading(true);
            }

            @Override
            public void onSuccess(MediaListEntity mediaList) {
                ThreadUtils.runOnUiThread(() -> applyEntity(mediaList, play));
            }

            @Override
            public void onFailed(int code, String message) {
                ThreadUtils.runOnUiThread(() -> binding.playView.setLoading(false));
            }

            private void applyEntity(final MediaListEntity mediaList, final boolean play) {
                binding.playView.setLoading(false);
                // Stale check. If the holder was bound to album A, started the fetch, and was
                // rebound to B before success arrived, A's list is ignored. Loading has already
                // been cleared above in either case.
                if (!entity.equals(currentItem)) {
                    return;
                }
                updateEntity(mediaList.getMappingKey(), mediaList);
                // Only the one-key-play path passes play as true. Background loads from bindData
                // only store the list and refresh the button.
                if (play) {
                    playAlbum(mediaList);
                }
            }
        });
    }

    private void playAlbum(final MediaListEntity mediaList) {
        // A null list or an empty list starts nothing. Otherwise playback starts at
        // indexOfCurrentItem within the tracks.
        if (mediaList == null) {
            return;
        }
        final List<PlayItem> items = mediaList.getPlayItems();
        if (items == null || items.isEmpty()) {
            return;
        }
        final int trackIndex = indexOfCurrentItem(items);
        playList(items, trackIndex, mediaList);
    }

    private void loadCover(String url, ImageView coverView, BlurView... blurViews) {
        // The placeholder and the error image are the same default long cover.
        GlideImageLoader.with(context).asBitmap()
                .load(url)
                .placeholder(R.mipmap.cover_default_music_long)
                .error(R.mipmap.cover_default_music_long)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        Logger.debug("AlbumItemViewHolder", "onResourceReady() called with: " + resource);
                        for (BlurView blurView : blurViews) {
                            // Every blur view receives the loaded bitmap to blur from.
                            blurView.setOriginBitmap(resource);
                        }
                        // Returning false lets Glide still set the image into coverView. The same
                        // applies in onLoadFailed, where the error drawable is shown.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }
                })
                .apply(requestOptions)
                .into(coverView);
    }

    private void updateEntity(final String entityMappingKey, final MediaListEntity entity) {
        // Stores the list, then recomputes the button state against the player's current item.
        albumMediaList = entity;
        refreshViewHolderUI(PlayManager.getInstance().getCurrentItem());
    }

    private static boolean isPlayable(MusicAlbumBindingBase binding, VtsNodeInfo node) {
        return !binding.playView.isLoading() && !binding.playView.isPlaying();
    }

    private static boolean isSamePlayItem(PlayItem item, PlayItem item2) {
        return item.equals(item2);
    }

    private void loadEntityWithoutPlay(HomeItemEntity entity) {
        loadEntity(entity, false);
    }

    private void refreshViewHolderUI(PlayItem playItem) {
        Logger.error("AlbumItemViewHolder", "refreshViewHolderUI: playItem = " + playItem);
        // Nothing changes when there is no current item, the item has no album id, or no track
        // list has been fetched yet.
        if (playItem == null || TextUtils.isEmpty(playItem.getAlbumId())
                || albumMediaList == null) {
            return;
        }

        MediaListEntity mediaList = albumMediaList;

        final List<PlayItem> playItems = mediaList.getPlayItems();
        // When the playing item is in this album, the matching entry is replaced with the newer
        // PlayItem object and the button follows isActiveState. An empty list inside this branch
        // leaves the button untouched. When the item is not in this album, the button shows not
        // playing.
        if (isCurrentInList(playItems, playItem)) {
            if (!playItems.isEmpty()) {
                int index = Iterables.indexOf(playItems, it -> isSamePlayItem(playItem, it));
                if (index != -1) {
                    playItems.set(index, playItem);
                }
                binding.playView.setPlaying(isActiveState(playItem));
            }
        } else {
            binding.playView.setPlaying(false);
        }
    }

    public void onAlbumClick(HomeItemEntity entity) {
        // Does nothing unless ensureLoggedIn reports an account.
        if (!qqMusicAccount.ensureLoggedIn()) {
            return;
        }
        String title = entity.getTitle();
        openMusicDetail(title, entity.getId());
    }

    public void bindData(@NonNull MusicItemWrapper item, int index) {
        HomeItemEntity entity = (HomeItemEntity) item.getRaw();
        // Because equals is used here, rebinding the same album keeps its fetched list, while a
        // different album drops it before the new fetch.
        if (!entity.equals(currentItem)) {
            albumMediaList = null;
        }
        currentItem = entity;
        binding.rootLayout.setTag(entity);
        binding.rootLayout.setOnClickListener(this);
        binding.albumImage.setTag(entity);
        binding.playView.setTag(entity);
        binding.playView.setOnClickListener(this);
        binding.titleView.setText(entity.getTitle());
        itemIndex = item.getIndex();
        // The index is shown as a plain decimal string, so 3 becomes "3".
        binding.blurView.setText(String.format("%d", itemIndex));
        // The track list is fetched in the background, and only when a QQ Music account exists.
        // Without one, albumMediaList stays as it was for the same album and is cleared for another.
        if (QQMusicManager.getInstance().hasAccount()) {
            ThreadUtils.runInBackground(() -> loadEntityWithoutPlay(entity));
        }
        Logger.info("AlbumItemViewHolder", "onBindItemView: " + entity.getId() + " " + entity.getTitle());
        loadCover(entity.getCoverUrl(), binding.albumImage, binding.blurView);
        // Sets the button at once from whatever list is still held. After a rebind to a new album
        // the list is null, so the button stays as it was until the fetch returns.
        refreshViewHolderUI(PlayManager.getInstance().getCurrentItem());
    }

    @Override
    public void bindPlayItem(PlayItem playItem) {
        refreshViewHolderUI(playItem);
    }

    /**
     * Returns true only when playback started from the cached list. With no list yet, it starts a
     * fetch with play set to true for the entity in rootLayout's tag and returns false, and
     * playback begins when the fetch succeeds. The item argument is used only for logging.
     */
    public boolean onOneKeyPlay(HomeItemEntity item) {
        if (!qqMusicAccount.ensureLoggedIn()) {
            return false;
        }
        if (!checkNetwork()) {
            return false;
        }
        if (albumMediaList == null) {
            HomeItemEntity entity = (HomeItemEntity) binding.rootLayout.getTag();
            if (entity != null) {
                loadEntity(entity, true);
            }
            return false;
        } else {
            String entityMappingKey = item.getId();
            Logger.info("AlbumItemViewHolder", "onOneKeyPlay: entityMappingKey " + entityMappingKey);
            playAlbum(albumMediaList);
        }
        return true;
    }

    /**
     * The button shows playing only when the player's album id equals the list's mapping key and
     * the list is not empty. Example: the player is on album "x" and the held list has mapping key
     * "x" with 10 tracks, so it shows playing. With no list fetched, it shows not playing.
     */
    public void onPlayAlbumChanged(PlayItem item) {
        String realAlbumId = item == null ? null : item.getAlbumId();
        if (TextUtils.isEmpty(realAlbumId)) {
            binding.playView.setPlaying(false);
        } else {
            MediaListEntity entity = albumMediaList;
            Logger.info("AlbumItemViewHolder", "onPlayAlbumChanged: " + entity);
            if (TextUtils.isEmpty(realAlbumId)
                    || entity == null
                    || entity.getPlayItems() == null
                    || entity.getPlayItems().isEmpty()
                    || !(realAlbumId.equals(entity.getMappingKey()))) {
                binding.playView.setPlaying(false);
            } else {
                binding.playView.setPlaying(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        HomeItemEntity tag = (HomeItemEntity) v.getTag();
        // The root layout and the album image both open the detail. The play view is matched by
        // its resource id. Each view's tag holds the entity set in bindData.
        if (v == binding.rootLayout || v == binding.albumImage) {
            onAlbumClick(tag);
        } else if (id == R.id.music_album_play) {
            onOneKeyPlay(tag);
        }
    }
}
