/*
 * Shows the albums handed over by start in a five-column grid that lets each album be opened or
 * played, by touch or by voice. start turns each AudioItem into its item type and sends the list
 * as JSON in the "data" extra. onCreate gives that JSON to AudioRecommendViewModel, and the
 * LiveData it returns feeds the adapter through submitAlbums. Each AlbumViewHolder opens the
 * detail page when its cover is tapped. A play tap either toggles playback of the current album or
 * loads the album's media list and plays it once the list arrives. Voice nodes for covers and play
 * buttons are kept in two activity-owned maps keyed by AudioItem.
 */
package com.baidu.car.radio.audio.home.recommend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.ExApplication;
import com.baidu.car.radio.R;
import com.baidu.car.radio.adapter.binding.BaseBindingHolder;
import com.baidu.car.radio.audio.home.SelectedIndexHolder;
import com.baidu.car.radio.audio.home.model.AudioItem;
import com.baidu.car.radio.audio.medialist.AudioMediaListActivity;
import com.baidu.car.radio.audio.medialist.MediaListLoader;
import com.baidu.car.radio.common.ui.base.SimpleBaseActivity;
import com.baidu.car.radio.databinding.AudioPlayBinding;
import com.baidu.car.radio.databinding.HomeRecommendBinding;
import com.baidu.car.radio.sdk.base.utils.JsonUtils;
import com.baidu.car.radio.sdk.base.utils.iterables.Iterables;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;
import com.baidu.car.radio.util.PlaybackBindings;
import com.baidu.car.radio.view.ObservableImageView;
import com.baidu.car.radio.view.decoration.SpreadItemDecoration;
import com.baidu.car.radio.view.decoration.VerticalEdgeItemDecoration;
import com.baidu.car.radio.vts.core.VtsNodeInfo;
import com.baidu.car.radio.vts.helper.NodeBuilder;
import com.baidu.car.radio.vts.helper.VtsStateViewModel;
import com.baidu.car.radio.vts.helper.VtsTagUtils;
import com.baidu.car.radio.vts.helper.VtsUtterances;
import com.baidu.car.radio.vts.helper.VtsViewUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description: 推荐专辑列表页
 */

public class AudioRecommendAlbumsActivity extends SimpleBaseActivity implements OnLoadMoreListener {

    private HomeRecommendBinding binding;
    private AudioRecommendViewModel viewModel;
    private AlbumAdapter adapter;
    /**
     * Voice nodes for each album's cover and play button, keyed by the AudioItem instance; the
     * maps belong to this activity and are shared by all of its holders.
     */
    private final Map<AudioItem, VtsNodeInfo> titleVtsMap = new HashMap<>();
    private final Map<AudioItem, VtsNodeInfo> playVtsMap = new HashMap<>();

    /**
     * Transform used by start: each AudioItem is reduced to its item type before serialization,
     * and AudioRecommendViewModel.toAlbum later takes element 0 back out of each one.
     */
    private static AudioItem.ItemType getAlbumData(AudioItem audioItem) {
        return audioItem.getItemType();
    }

    public static void start(Context context, List<AudioItem> recommendAlbums) {
        Intent starter = new Intent(context, AudioRecommendAlbumsActivity.class);
        List<AudioItem.ItemType> audioItemList = new ArrayList<>();
        Iterables.addAllTransformed(audioItemList, recommendAlbums, AudioRecommendAlbumsActivity::getAlbumData);
        // The list travels as a JSON string under "data", which onCreate reads back and passes to
        // the view model.
        starter.putExtra("data", JsonUtils.toJson(audioItemList));
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs the new-task flag; from an Activity the page joins the caller's task.
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void submitAlbums(List<AudioItem> data) {
        adapter.submitList(data);
    }


    private void initView() {
        binding.toolbarLayout.backButton.setOnClickListener(this::onBackClick);
        // Pull-to-refresh is off; load-more stays wired only so that onLoadMore can close it at
        // once.
        binding.refreshLayout.setEnableRefresh(false);
        binding.refreshLayout.setOnLoadMoreListener(this);
        adapter = new AlbumAdapter();
        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setAdapter(adapter);
        // Five columns: twelve albums, for example, give rows of 5, 5 and 2.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpreadItemDecoration());
        Resources resources = getResources();
        recyclerView.addItemDecoration(new VerticalEdgeItemDecoration(
                resources.getDimensionPixelSize(R.dimen.subpage_media_card_item_space_top),
                resources.getDimensionPixelSize(R.dimen.subpage_media_card_item_space_vertical),
                resources.getDimensionPixelSize(R.dimen.subpage_media_card_item_space_bottom))
        );
        // Hooks the list into the voice helpers for scrolling and spoken scroll commands.
        VtsViewUtils.registerScrollListener(recyclerView);
        VtsViewUtils.speakScrollCommands(recyclerView, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_audio_daily_recommend);
        viewModel = new ViewModelProvider(this).get(AudioRecommendViewModel.class);
        // Set before the view model is bound so layout expressions that read LiveData follow this
        // activity's lifecycle.
        binding.setLifecycleOwner(this);
        binding.setRecommend(viewModel);
        initView();
        // Parsing runs on a background thread; the returned LiveData is observed here, so the
        // parsed list reaches the adapter through submitAlbums on the main thread.
        viewModel.loadAlbums(getIntent().getStringExtra("data"))
                .observe(this, this::submitAlbums);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The whole list comes in the intent, so a load-more gesture is closed immediately and
        // marked as having no further data.
        refreshLayout.finishLoadMoreWithNoMoreData();

    }

    /**
     * Raw ListAdapter over AudioItem; items are cast to AudioItem when rows are bound.
     */
    private class AlbumAdapter extends ListAdapter {
        protected AlbumAdapter() {
            super(new DiffUtil.ItemCallback<AudioItem>() {
                @Override
                public boolean areItemsTheSame(AudioItem oldItem, AudioItem newItem) {
                    // Items match only when they are the same instance, so a newly parsed list
                    // with new instances is treated as all-new rows.
                    return oldItem == newItem;
                }

                @Override
                public boolean areContentsTheSame(AudioItem oldItem, AudioItem newItem) {
                    // Any pair already matched by identity counts as unchanged, so the diff never
                    // rebinds it.
                    return true;
                }
            });
        }

        AlbumViewHolder createHolder(ViewGroup viewGroup, int type) {
            // The activity is passed as the lifecycle owner, so LiveData observations made by the
            // holder are removed when the activity is destroyed.
            return new AlbumViewHolder((AudioPlayBinding) DataBindingUtil.inflate(getLayoutInflater(),
                    R.layout.item_audio_recommend_album, viewGroup, false), AudioRecommendAlbumsActivity.this);
        }

        void bindHolder(AlbumViewHolder holder, int position) {
            holder.bind((AudioItem) getItem(position));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((AlbumViewHolder) holder, position);
        }

        @Override
        public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }
    }

    /**
     * Keeps the bound album's id and at most one pending media-list LiveData; the holder observes
     * that LiveData itself and plays the list from the first value delivered.
     */
    class AlbumViewHolder extends BaseBindingHolder<AudioPlayBinding, AudioItem> implements Observer<MediaListEntity> {

        private final LifecycleOwner lifecycleOwner;

        private String albumId;
        private LiveData<MediaListEntity> mediaListLiveData;

        public AlbumViewHolder(AudioPlayBinding binding, LifecycleOwner lifecycleOwner) {
            super(binding);
            this.lifecycleOwner = lifecycleOwner;
            // Before the cover drawable is set, the same drawable is handed to the blur view and
            // its overlay so both follow the cover.
            binding.coverImage.setCallbacks(new ObservableImageView.DrawableCallbacks() {
                @Override
                public void onBeforeSetDrawable(Drawable drawable) {
                    binding.blurView.setOriginDrawable(drawable);
                    binding.blurOverlay.setOriginDrawable(drawable);
                }

                @Override
                public void onAfterSetDrawable(Drawable drawable) {

                }
            });
            binding.playView.setOnClickListener(this::onPlayClick);
            binding.coverImage.setOnClickListener(this::onTitleClick);
            binding.setLifecycleOwner(lifecycleOwner);
            // The voice-state view model comes from ExApplication's provider for this context
            // rather than from the activity's own ViewModelProvider.
            binding.setPlaybackHelper(ExApplication.createViewModelProvider(AudioRecommendAlbumsActivity.this.context)
                    .get(VtsStateViewModel.class));
            //点击封面图，则打开详情页
            VtsTagUtils.addNodeFinder(binding.coverImage, new NodeBuilder<AudioItem>(titleVtsMap) {
                @Override
                protected int getIndex() {
                    // Spoken indexes are one-based: the cell at position 0 is index 1, and an
                    // unbound holder (position -1) gives 0.
                    return getBindingAdapterPosition() + 1;
                }

                @Override
                protected void configure(VtsNodeInfo.VtsNodeBuilder builder, int index, AudioItem data) {
                    // The cover node is named by the album title and answers to open phrases built
                    // from its index and title.
                    String title = data.title;
                    builder.setName(title)
                            .addUtterances(VtsUtterances.openUtterances(index, title));
                }

                protected AudioItem getItem() {
                    return AlbumViewHolder.this.getData();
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
                    return getBindingAdapterPosition() + 1;
                }

                @Override
                protected void configure(VtsNodeInfo.VtsNodeBuilder builder, int index, AudioItem data) {
                    String title = data.title;
                    // The play node's name is the title formatted into vts_play_prefix, and it
                    // answers to play phrases built from index and title.
                    builder.setName(getString(R.string.vts_play_prefix, title))
                            .addUtterances(VtsUtterances.playTitleAndIndexUtterances(index, title));
                }

                protected AudioItem getItem() {
                    return AlbumViewHolder.this.getData();
                }

                @Override
                protected AudioItem getKey() {
                    return getItem();
                }
            });
        }

        /**
         * If this album is the current playback source, playback pauses. Otherwise its media list
         * is loaded and played when it arrives, through onChanged.
         */
        private void onPlayClick(View view) {
            if (isPlaying()) {
                PlayManager.getInstance().togglePlayOrPause();
            } else {
                // Only one load is observed at a time: a still-pending request from an earlier tap
                // is detached before the new one starts.
                if (mediaListLiveData != null) {
                    mediaListLiveData.removeObserver(this);
                }
                mediaListLiveData = MediaListLoader.getInstance().loadWithoutCallbacks(albumId);
                // The result arrives in onChanged, which hands it to playMediaList.
                mediaListLiveData.observe(lifecycleOwner, this);
            }
            // Runs in both branches, so the shared selection becomes 1 whether playback was
            // toggled or a load started; 1 is also the value this page passes to
            // AudioMediaListActivity.start.
            SelectedIndexHolder.setCurrent(1);
        }

        private void onTitleClick(View view) {
            // The detail page is opened by isDisabled; its return value is ignored here.
            isDisabled();
        }

        private boolean isPlaying() {
            if (albumId == null) {
                return false;
            }
            // Album source keys are "AUDIO" followed by the album id: album 42, for example,
            // matches "AUDIO42".
            String key = "AUDIO" + albumId;
            return key != null && key.equals(PlaybackBindings.sourceKey.get());
        }

        @Override
        protected boolean isDisabled() {
            AudioItem audioItem = getData();
            // With no bound item nothing opens; true is returned in both cases.
            if (audioItem == null) {
                return true;
            }
            AudioMediaListActivity.start(itemView.getContext(), audioItem.albumId, audioItem.title, audioItem.subtitle, 1);
            return true;
        }

        @Override
        protected void bindItem() {
            AudioPlayBinding binding = getBinding();
            AudioItem data = getData();
            Context context = binding.getRoot().getContext();
            // Cached for isPlaying and for the load started in onPlayClick.
            albumId = data.albumId;
            binding.setCategory(data);
            binding.setLabel(PlaybackBindings.sourceKey);
            binding.setPlaying(PlaybackBindings.isPlaying);
            // The count given to the layout is the adapter position at bind time.
            binding.setCount(getAdapterPosition());
            // Starts fetching this album's list ahead of any play tap.
            MediaListLoader.getInstance().preload(data.albumId);
            // A recycled holder drops the load it started for its previous album, so that album
            // does not start playing after the row shows a different one.
            if (mediaListLiveData != null) {
                mediaListLiveData.removeObserver(this);
                mediaListLiveData = null;
            }
        }

        @Override
        public void onChanged(MediaListEntity mediaListEntity) {
            playMediaList(mediaListEntity);
        }

        public void playMediaList(MediaListEntity entity) {
            // Detaching before playing keeps a later emission from the same LiveData from
            // restarting playback; a null entity just ends the wait.
            if (mediaListLiveData != null) {
                mediaListLiveData.removeObserver(this);
                mediaListLiveData = null;
            }
            if (entity == null) {
                return;
            }
            CarRadioSdk.getMediaHelper().playMediaList(entity, false, true, null);
        }
    }
}
