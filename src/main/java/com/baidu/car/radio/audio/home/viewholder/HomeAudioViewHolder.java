/*
 * Binds one album cover card on the home page: cover image, blurred backdrop, play button and
 * voice nodes. bindItem sets the item, preloads its media list and loads the cover through Glide
 * with a crop-and-blur transform built once per holder. A play tap toggles playback when the
 * shared selection is 6 and this album is the current source. Otherwise it loads the album's media
 * list with spinner and error callbacks and plays the list when it arrives. Changes to the shared
 * selection cancel a pending load. Voice nodes are kept in two static maps that are cleared when a
 * registered lifecycle is destroyed.
 */
package com.baidu.car.radio.audio.home.viewholder;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Predicate;
import androidx.databinding.Observable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;

import com.baidu.car.radio.ExApplication;
import com.baidu.car.radio.R;
import com.baidu.car.radio.audio.home.SelectedIndexHolder;
import com.baidu.car.radio.audio.home.model.AudioItem;
import com.baidu.car.radio.audio.medialist.AudioMediaListActivity;
import com.baidu.car.radio.audio.medialist.MediaListLoader;
import com.baidu.car.radio.common.business.glide.GlideImageLoader;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.databinding.AudioCoverBaseBinding;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;
import com.baidu.car.radio.util.BlurTransformation;
import com.baidu.car.radio.util.PlaybackBindings;
import com.baidu.car.radio.util.ViewUtil;
import com.baidu.car.radio.view.ObservableImageView;
import com.baidu.car.radio.vts.core.VtsNodeInfo;
import com.baidu.car.radio.vts.helper.NodeBuilder;
import com.baidu.car.radio.vts.helper.VtsStateViewModel;
import com.baidu.car.radio.vts.helper.VtsTagUtils;
import com.baidu.car.radio.vts.helper.VtsUtterances;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;
import java.util.Map;

public class HomeAudioViewHolder extends LifecycleBindingViewHolder<AudioCoverBaseBinding, AudioItem> implements Observer<MediaListEntity> {

    /**
     * These voice-node maps are static, so every holder of this class shares them until
     * destroyObserver clears them.
     */
    private static final Map<AudioItem, VtsNodeInfo> titleVtsMap = new HashMap<>();
    private static final Map<AudioItem, VtsNodeInfo> playVtsMap = new HashMap<>();

    private LiveData<MediaListEntity> mediaListLiveData;

    private final Predicate<VtsNodeInfo> vtsObserver;
    private final RequestOptions requestOptions;
    /**
     * One observer instance serves all holders; on ON_DESTROY it empties both static maps.
     */
    private static final LifecycleObserver destroyObserver = new LifecycleObserver() {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            titleVtsMap.clear();
            playVtsMap.clear();
        }
    };

    public HomeAudioViewHolder(AudioCoverBaseBinding binding, LifecycleOwner lifecycleOwner) {
        super(binding, lifecycleOwner);
        // Binds the global playing flag and source key so the card can show whether its album is
        // the one now playing.
        binding.setIsPlaying(PlaybackBindings.isPlaying);
        binding.setSubtitle(PlaybackBindings.sourceKey);
        binding.setLifecycleOwner(lifecycleOwner);
        binding.setVoiceHelper(ExApplication.createViewModelProvider(binding.getRoot().getContext()).get(VtsStateViewModel.class));
        binding.coverView.setCallbacks(new ObservableImageView.DrawableCallbacks() {
            @Override
            public void onBeforeSetDrawable(Drawable drawable) {
                // The blur view gets each cover drawable before it is set, so the backdrop matches
                // the cover.
                binding.blurView.setOriginDrawable(drawable);
            }

            @Override
            public void onAfterSetDrawable(Drawable drawable) {
                Logger.debug("tag", " " + drawable);
            }
        });
        binding.playView.setOnClickListener(this::onPlayClick);
        // The layout receives the shared selection holder.
        binding.setIndex(SelectedIndexHolder.getCurrent());
        //增加加载按钮的点击区域
        ViewUtil.expandTouchArea((ViewGroup) binding.getRoot(), binding.playView, ResourceUtils.getDimensionPixelSize(R.dimen.play_button_touch_expand));

        //添加音源变更监听
        SelectedIndexHolder.observeChanges(lifecycleOwner, new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // When the selection is anything but 6, this card's spinner is cleared and its
                // pending load is dropped, so a list fetched here is not played after another
                // source has been chosen.
                int selectedIndex = SelectedIndexHolder.getCurrentValue();
                if (selectedIndex != 6) {
                    binding.playView.setLoading(false);
                    if (mediaListLiveData != null) {
                        mediaListLiveData.removeObserver(HomeAudioViewHolder.this);
                        mediaListLiveData = null;
                    }
                }
            }
        });

        // Predicate given to reused play nodes: true only while this holder's play button is
        // neither loading nor playing.
        vtsObserver = node -> isNotLoading(binding, node);
        setupVts(binding);
        // Built once per holder: center-crop first, then a blur over a rectangle of album-item
        // width by blur height; the same options are reused on every bind.
        requestOptions = new RequestOptions()
                .transform(new Transformation[]{
                        new CenterCrop(),
                        new BlurTransformation(itemView.getContext(), new Rect(0, 0, ResourceUtils.getDimensionPixelSize(R.dimen.home_listen_music_album_item_width), ResourceUtils.getDimensionPixelSize(R.dimen.home_listen_music_album_blur_height)))
                });
    }

    private void onPlayClick(View view) {
        togglePlay();
    }

    private void setupVts(AudioCoverBaseBinding binding) {
        //点击封面图，则打开详情页
        VtsTagUtils.addNodeFinder(binding.getRoot(), new NodeBuilder<AudioItem>(titleVtsMap) {
            @Override
            protected int getIndex() {
                AudioItem audioItem = HomeAudioViewHolder.this.getData();
                // The index comes from the item itself, and is -1 when nothing is bound.
                return audioItem == null ? -1 : audioItem.index;
            }

            @Override
            protected void configure(VtsNodeInfo.VtsNodeBuilder builder, int index, AudioItem data) {
                String title = data.title;
                builder.setName(data.title)
                        .addUtterances(VtsUtterances.openUtterances(index, title));
            }

            protected AudioItem getItem() {
                return HomeAudioViewHolder.this.getData();
            }

            @Override
            protected AudioItem getKey() {
                return getItem();
            }
        });

        //点击播放按钮，则开始播放
        VtsTagUtils.addNodeFinder(binding.playView, new NodeBuilder<AudioItem>(playVtsMap) {
            @Override
            protected int getIndex() {
                AudioItem audioItem = HomeAudioViewHolder.this.getData();
                return audioItem == null ? -1 : audioItem.index;
            }

            @Override
            protected void configure(VtsNodeInfo.VtsNodeBuilder builder, int index, AudioItem data) {
                // The node name is the title formatted into vts_play, and it answers to play
                // phrases built from index and title.
                builder.setName(ResourceUtils.getFormattedString(R.string.vts_play, data.title))
                        .addUtterances(VtsUtterances.playTitleAndIndexUtterances(index, data.title));
            }

            @Override
            protected void onNodeReused(VtsNodeInfo node) {
                // When a node from playVtsMap is reused, it gets this holder's filter, which is
                // tied to this holder's play button.
                node.setFilter(vtsObserver);
            }

            protected AudioItem getItem() {
                return HomeAudioViewHolder.this.getData();
            }

            @Override
            protected AudioItem getKey() {
                return getItem();
            }
        });
        // Every holder registers the same static destroyObserver on its lifecycle owner.
        lifecycleOwner.getLifecycle().addObserver(destroyObserver);
    }

    private boolean isPlayingAlbum(AudioItem data) {
        if (data == null) {
            return false;
        }
        String key = data.getSourceKey();
        // A null key never matches; a match means this album is the current playback source.
        return key != null && key.equals(PlaybackBindings.sourceKey.get());
    }

    /**
     * 播放按钮既不在加载中也不在播放状态时返回 true
     */
    private static boolean isNotLoading(AudioCoverBaseBinding binding, VtsNodeInfo info) {
        return !binding.playView.isLoading() && !binding.playView.isPlaying();
    }

    /**
     * Play and pause toggle only when the selection is 6 and this album is the current source. Otherwise
     * the album is loaded with loading, done and error callbacks, and the selection becomes 6.
     */
    private void togglePlay() {
        AudioItem cover = getData();
        if (SelectedIndexHolder.getCurrentValue() == 6 && isPlayingAlbum(cover)) {
            PlayManager.getInstance().togglePlayOrPause();
        } else {
            if (mediaListLiveData != null) {
                mediaListLiveData.removeObserver(this);
            }
            // The loading callbacks turn the play button's spinner on and off; the error callback
            // stops the spinner and reports the network error.
            mediaListLiveData = MediaListLoader.getInstance().load(cover.getMediaListId(),
                    this::showLoading, this::hideLoading,
                    this::showNetworkError);
            mediaListLiveData.observe(lifecycleOwner, this);
            // When the selection-change callback sees the value 6, it leaves this new load in
            // place.
            SelectedIndexHolder.setCurrent(6);
        }
    }

    private void showNetworkError() {
        AudioCoverBaseBinding binding = getBinding();
        binding.playView.setLoading(false);
        // Stops the spinner and passes the localized network-error string to
        // PlaybackController.play.
        PlaybackController.getInstance().play(ResourceUtils.getString(R.string.net_work_error));
    }

    private void hideLoading() {
        AudioCoverBaseBinding binding = getBinding();
        binding.playView.setLoading(false);
    }

    private void showLoading() {
        AudioCoverBaseBinding binding = getBinding();
        binding.playView.setLoading(true);
    }

    @Override
    public void onChanged(MediaListEntity mediaListEntity) {
        playMediaList(mediaListEntity);
    }

    public void playMediaList(MediaListEntity entity) {
        // Detaching before playing keeps a later emission from the same LiveData from restarting
        // playback; a null entity just ends the wait.
        if (mediaListLiveData != null) {
            mediaListLiveData.removeObserver(this);
            mediaListLiveData = null;
        }
        if (entity == null) {
            return;
        }
        CarRadioSdk.getMediaHelper().playMediaList(entity, false, true, null);
    }

    @Override
    protected boolean isDisabled() {
        AudioItem audioItem = getData();
        // Opens the album detail page with 6, the same selection value togglePlay sets, and
        // reports true.
        AudioMediaListActivity.start(getBinding().getRoot().getContext(), audioItem.albumId, audioItem.title, audioItem.subtitle, 6);
        return true;
    }

    @Override
    protected void bindItem() {
        AudioCoverBaseBinding binding = getBinding();
        AudioItem cover = getData();
        binding.setAudioItem(cover);
        // Preloads by media list id, the same id togglePlay later loads.
        MediaListLoader.getInstance().preload(cover.getMediaListId());

        // The cover is loaded with Glide, with the default cover shown while loading and on
        // failure, and the holder's crop-and-blur options are applied to the result.
        GlideImageLoader
                .with(binding.getRoot().getContext())
                .load(cover.imageUrl)
                .placeholder(R.mipmap.cover_default_audio_long)
                .error(R.mipmap.cover_default_audio_long)
                .apply(requestOptions)
                .into(binding.coverView);
    }
}
