/*
 * Shows radio albums in a RecyclerView, each row binding cover, title and playback state and
 * registering two voice (VTS) nodes: one on the cover for opening and one on the play view for
 * playing. Tapping the play view plays or pauses the current album, or loads the album's media
 * list through MediaListLoader and plays it once the LiveData delivers. A selection mode, switched
 * for the whole list by setSelectionEnabled, blocks playback and sends clicks to the Listener as
 * check toggles (clickMode 1) or onPlay calls (clickMode 2). The adapter owns both node maps and
 * passes them to every holder it creates.
 */
package com.baidu.car.radio.audio.albumlist;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import com.baidu.car.radio.ExApplication;
import com.baidu.car.radio.R;
import com.baidu.car.radio.adapter.binding.BaseBindingHolder;
import com.baidu.car.radio.audio.home.SelectedIndexHolder;
import com.baidu.car.radio.audio.medialist.AudioMediaListActivity;
import com.baidu.car.radio.audio.medialist.MediaListLoader;
import com.baidu.car.radio.common.business.glide.GlideImageLoader;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.databinding.PlayerBindingBase;
import com.baidu.car.radio.payment.audio.AudioPaymentPromptHelper;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumEntity;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;
import com.baidu.car.radio.util.BlurTransformation;
import com.baidu.car.radio.util.PlaybackBindings;
import com.baidu.car.radio.view.ObservableImageView;
import com.baidu.car.radio.vts.core.VtsNodeInfo;
import com.baidu.car.radio.vts.helper.NodeBuilder;
import com.baidu.car.radio.vts.helper.VtsStateViewModel;
import com.baidu.car.radio.vts.helper.VtsTagUtils;
import com.baidu.car.radio.vts.helper.VtsUtterances;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.Transformation;

import java.util.HashMap;
import java.util.Map;

/**
 * An adapter for the radio album list.
 */
public class AlbumListAdapter extends ListAdapter<RenderAlbumEntity, AlbumListAdapter.AlbumViewHolder> {
    private final Context context;
    private final int pageType;
    private final LifecycleOwner lifecycleOwner;
    private final AlbumViewHolder.Listener listener;
    /**
     * Cover voice nodes, keyed by the album entity a holder shows; shared by every holder's cover
     * NodeBuilder.
     */
    private final Map<RenderAlbumEntity, VtsNodeInfo> contentStates = new HashMap<>();
    /**
     * Play voice nodes, keyed the same way and shared by every holder's play-view NodeBuilder.
     */
    private final Map<RenderAlbumEntity, VtsNodeInfo> playStates = new HashMap<>();
    /**
     * 1 wires the check box and 2 wires the action button; both act only in selection mode. Any
     * other value wires neither.
     */
    private final int clickMode;
    /**
     * Applied to each holder as it is bound, so it reaches rows bound later as well.
     */
    private boolean selectionEnabled;

    public AlbumListAdapter(Context context, LifecycleOwner lifecycleOwner, int pageType) {
        // No Listener and clickMode 0, so selection mode here only blocks clicks and reports
        // nothing.
        this(context, lifecycleOwner, null, pageType, 0);
    }

    public AlbumListAdapter(Context context, LifecycleOwner lifecycleOwner,
                            AlbumViewHolder.Listener listener,
                            int pageType, int clickMode) {
        super(new DiffUtil.ItemCallback<RenderAlbumEntity>() {
                  @Override
                  public boolean areItemsTheSame(RenderAlbumEntity oldItem, RenderAlbumEntity newItem) {
                      // Rows are matched by album id; TextUtils.equals treats two null ids as the
                      // same item.
                      return TextUtils.equals(oldItem.getId(),
                              newItem.getId());
                  }

                  @Override
                  public boolean areContentsTheSame(RenderAlbumEntity oldItem, RenderAlbumEntity newItem) {
                      // Always false, so each album still in the list after submitList is rebound
                      // and its row refreshed.
                      return false;
                  }
              }
        );
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.listener = listener;
        this.pageType = pageType;
        this.clickMode = clickMode;
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        PlayerBindingBase binding = DataBindingUtil
                .inflate(LayoutInflater.from(context),
                        R.layout.item_audio_albums, viewGroup, false);
        // The adapter's pageType becomes the holder's sourceId, which picks the numbering rule in
        // bindItem.
        AlbumViewHolder holder = new AlbumViewHolder(binding, lifecycleOwner, pageType, clickMode, contentStates, playStates);
        holder.setListener(listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder albumViewHolder, int position) {
        // setSelectionActive comes after bind because in clickMode 1 it reads getData() to set the
        // check box from the Listener.
        albumViewHolder.bind(getItem(position));
        albumViewHolder.setSelectionActive(selectionEnabled);
    }

    public void setSelectionEnabled(boolean selectionEnabled) {
        this.selectionEnabled = selectionEnabled;
        // Rebinds all rows so each one applies the new selection state.
        notifyDataSetChanged();
    }

    public static class AlbumViewHolder extends BaseBindingHolder<PlayerBindingBase, RenderAlbumEntity> implements Observer<MediaListEntity> {

        private final int coverWidth;
        private final int coverHeight;
        /**
         * Numbering rule in bindItem (105, 104 or other), and the index stored in
         * SelectedIndexHolder on play clicks unless it is -1.
         */
        private final int sourceId;
        private final LifecycleOwner lifecycleOwner;
        /**
         * Bound to the layout as the favorite state and checked first by every click handler and
         * node filter.
         */
        private final ObservableBoolean selectionActive = new ObservableBoolean();
        /**
         * Center-crop then blur within a rect of card width by blur height; built once per holder
         * and reused on every bind.
         */
        private final com.bumptech.glide.request.RequestOptions requestOptions;
        private final int clickMode;
        /**
         * The media list being awaited for a play request; null when none is pending.
         */
        private LiveData<MediaListEntity> mediaList;
        private Listener listener;
        /**
         * Copied from the album in bindItem so click handling can use it without reading the
         * entity.
         */
        private String albumId;
        // Filters deciding whether the voice nodes of this item are currently usable
        private final androidx.core.util.Predicate<VtsNodeInfo> checkableFilter = node -> isSelectable(node);
        private final androidx.core.util.Predicate<VtsNodeInfo> playableFilter = node -> isPlayable(node);

        public AlbumViewHolder(PlayerBindingBase binding, LifecycleOwner lifecycleOwner, int sourceId, int clickMode, Map<RenderAlbumEntity, VtsNodeInfo> contentStates, Map<RenderAlbumEntity, VtsNodeInfo> playStates) {
            super(binding);
            this.lifecycleOwner = lifecycleOwner;
            this.clickMode = clickMode;
            binding.setLifecycleOwner(lifecycleOwner);
            // The VTS state view model from the app's provider drives the layout's playback state.
            binding.setPlaybackHelper(ExApplication.createViewModelProvider(binding.getRoot().getContext())
                    .get(VtsStateViewModel.class));
            coverWidth = binding.getRoot().getContext().getResources().getDimensionPixelSize(R.dimen.item_audio_albums_width);
            coverHeight = binding.getRoot().getContext().getResources().getDimensionPixelSize(R.dimen.item_audio_albums_height);
            binding.albumArt.setCallbacks(new ObservableImageView.DrawableCallbacks() {
                @Override
                public void onBeforeSetDrawable(Drawable drawable) {
                    // The blur view gets each cover drawable before the cover shows it, so both
                    // display the same image.
                    binding.blurView.setOriginDrawable(drawable);
                }

                @Override
                public void onAfterSetDrawable(Drawable drawable) {

                }
            });
            // The play view plays, pauses or loads; the cover's handler does all its work inside
            // isDisabled.
            binding.playView.setOnClickListener(view -> onItemClick(view));
            binding.albumArt.setOnClickListener(view -> onPlayButtonClick(view));
            binding.setFavoriteState(selectionActive);
            // Gives the click mode to the layout.
            binding.setFirstValue(clickMode);
            if (clickMode == 1) { // 选中模式
                binding.checkBox.setOnClickListener(view -> onCheckClick(view));
            } else if (clickMode == 2) { // 跳详情模式
                binding.actionButton.setOnClickListener(v -> onDetailClick(v));
            }
            this.sourceId = sourceId;
            this.requestOptions = new com.bumptech.glide.request.RequestOptions()
                    .transform(new Transformation[]{new CenterCrop(), new BlurTransformation(itemView.getContext(),
                            new Rect(0, 0, ResourceUtils.getDimensionPixelSize(R.dimen.subpage_media_card_item_width),
                                    ResourceUtils.getDimensionPixelSize(R.dimen.subpage_media_card_item_blur_height)))});
            // Registers the cover's voice node, stored in contentStates under the bound album.
            VtsTagUtils.addNodeFinder(
                    binding.albumArt,
                    new NodeBuilder<RenderAlbumEntity>(contentStates) {
                        @Override
                        protected int getIndex() {
                            // secondValue is the zero-based number set in bindItem, so the spoken
                            // index starts at 1: secondValue 0 gives index 1.
                            return binding.getSecondValue() + 1;
                        }

                        @Override
                        protected void configure(VtsNodeInfo.VtsNodeBuilder builder, int index, RenderAlbumEntity data) {
                            // The node is named after the album title and answers open utterances
                            // built from index and title.
                            String title = data.getTitle();
                            builder.setName(title)
                                    .addUtterances(
                                            VtsUtterances.openUtterances(index, title)
                                    );
                        }

                        @Override
                        protected void onNodeReused(VtsNodeInfo node) {
                            // A reused node gets the filter again, so it can be used only while
                            // selection mode is off.
                            node.setFilter(checkableFilter);
                        }

                        protected RenderAlbumEntity getEntity() {
                            return AlbumViewHolder.this.getData();
                        }

                        @Override
                        protected RenderAlbumEntity getKey() {
                            return getEntity();
                        }
                    }
            );
            // Registers the play view's voice node, stored in playStates under the bound album.
            VtsTagUtils.addNodeFinder(
                    binding.playView,
                    new NodeBuilder<RenderAlbumEntity>(playStates) {
                        @Override
                        protected int getIndex() {
                            return binding.getSecondValue() + 1;
                        }

                        @Override
                        protected void configure(VtsNodeInfo.VtsNodeBuilder builder, int index, RenderAlbumEntity data) {
                            String title = data.getTitle();
                            // The name is the title formatted into the vts_play_prefix string,
                            // with play utterances for index and title.
                            builder.setName(
                                    ResourceUtils.getFormattedString(
                                            R.string.vts_play_prefix,
                                            title
                                    )
                            )
                                    .addUtterances(
                                            VtsUtterances.playTitleAndIndexUtterances(index, title)
                                    );
                        }

                        @Override
                        protected void onNodeReused(VtsNodeInfo node) {
                            // A reused node can be used only outside selection mode and while this
                            // album is not already playing.
                            node.setFilter(playableFilter);
                        }

                        protected RenderAlbumEntity getEntity() {
                            return AlbumViewHolder.this.getData();
                        }

                        @Override
                        protected RenderAlbumEntity getKey() {
                            return getEntity();
                        }
                    }
            );
        }

        /**
         * Does nothing in selection mode. For the playing album it toggles play and pause; for any
         * other album it starts loading its media list, and in both cases records sourceId.
         */
        private void onItemClick(View v) {
            if (selectionActive.get()) {
                return;
            }
            // For the album already playing, play and pause toggle only when the payment
            // helper allows it. Any other album has its media list loaded and played once
            // delivered.
            if (isCurrentAudio(albumId)) {
                if (AudioPaymentPromptHelper.shouldAllowPlayback(null, PlayManager.getInstance().getCurrentItem())) {
                    PlayManager.getInstance().togglePlayOrPause();
                }
            } else {
                // Stops observing the previous load so an older request cannot start playback
                // after a newer tap.
                if (mediaList != null) {
                    mediaList.removeObserver(this);
                }
                // The three callbacks show the play view spinner, hide it, or hide it and announce
                // a network error.
                mediaList = MediaListLoader.getInstance().load(albumId, () -> showLoading(), () -> hideLoading(), () -> showLoadError());
                // Delivery reaches onChanged, and observation follows lifecycleOwner.
                mediaList.observe(lifecycleOwner, this);
            }
            if (sourceId != -1) {
                SelectedIndexHolder.setCurrent(sourceId);
            }
        }

        private boolean isPlayable(VtsNodeInfo node) {
            return !selectionActive.get() && !isCurrentAudio(getData().getId());
        }

        /**
         * An album counts as current when "AUDIO" plus its id equals PlaybackBindings.sourceKey;
         * id "42" gives "AUDIO42". A null id is never current.
         */
        private static boolean isCurrentAudio(String albumId) {
            if (albumId == null) {
                return false;
            }
            String albumSource = new StringBuilder("AUDIO").append(albumId).toString();

            return albumSource != null && albumSource.equals(PlaybackBindings.sourceKey.get());
        }

        /**
         * Reports the album to Listener.onPlay, but only in selection mode and only when a
         * Listener is set.
         */
        private void onDetailClick(View view) {
            if (!selectionActive.get()) {
                return;
            }
            Listener listener = this.listener;
            if (listener == null) {
                return;
            }

            listener.onPlay(getData());
        }

        private boolean isSelectable(VtsNodeInfo node) {
            return !selectionActive.get();
        }

        private void onCheckClick(View view) {
            toggleChecked();
        }

        /**
         * Flips the check state the Listener reports for this album, shows it on the box, then
         * tells the Listener. If isChecked says true, the box is cleared and onCheckedChanged
         * receives false. Nothing happens outside selection mode or without a Listener.
         */
        private void toggleChecked() {
            if (!selectionActive.get()) {
                return;
            }

            Listener listener = this.listener;
            if (listener == null) {
                return;
            }

            RenderAlbumEntity data = getData();
            boolean isChecked = !listener.isChecked(data);

            getBinding().checkBox.setChecked(isChecked);
            listener.onCheckedChanged(data, isChecked);
        }

        /**
         * Clicks go through isDisabled, which opens the detail page or toggles the check; its
         * result is not needed here.
         */
        private void onPlayButtonClick(View view) {
            if (isDisabled()) {
                return;
            }
        }

        private void showLoadError() {
            getBinding().playView.setLoading(false);
            // Besides stopping the spinner, gives the network error string to
            // PlaybackController.play.
            PlaybackController.getInstance().play(ResourceUtils.getString(R.string.net_work_error));
        }

        private void hideLoading() {
            getBinding().playView.setLoading(false);
        }

        private void showLoading() {
            getBinding().playView.setLoading(true);
        }

        public void setListener(Listener listener) {
            this.listener = listener;
        }

        @Override
        public void onChanged(MediaListEntity mediaListEntity) {
            playMediaList(mediaListEntity);
        }

        /**
         * Observing stops before playing so a later emission of the same LiveData cannot restart
         * playback. A null list only stops observing.
         */
        public void playMediaList(MediaListEntity list) {
            if (mediaList != null) {
                mediaList.removeObserver(this);
                mediaList = null;
            }
            if (list == null) {
                return;
            }
            CarRadioSdk.getMediaHelper().playMediaList(list, false, true, null);
        }

        /**
         * Entering selection in clickMode 1 sets the box from the Listener; without a Listener it
         * shows unchecked. Leaving selection leaves the box as it is.
         */
        public void setSelectionActive(boolean active) {
            selectionActive.set(active);
            if (active && clickMode == 1) {
                boolean isChecked = listener != null && listener.isChecked(getData());
                getBinding().checkBox.setChecked(isChecked);
            }
        }

        /**
         * Always returns true. In selection mode it toggles the check when clickMode is 1;
         * otherwise, when an album is bound, it opens AudioMediaListActivity with its id, title,
         * subtitle and sourceId.
         */
        @Override
        protected boolean isDisabled() {
            if (selectionActive.get()) {
                if (clickMode == 1) {
                    toggleChecked();
                }
                return true;
            }
            RenderAlbumEntity data = getData();
            if (data == null) {
                return true;
            }
            AudioMediaListActivity.start(
                    itemView.getContext(),
                    data.getId(),
                    data.getTitle(),
                    data.getSubTitle(),
                    sourceId
            );
            return true;
        }

        @Override
        protected void bindItem() {
            PlayerBindingBase binding = getBinding();
            RenderAlbumEntity data = getData();
            Context context = binding.getRoot().getContext();
            albumId = data.getId();
            binding.setAlbum(data);
            binding.setSourceKey(PlaybackBindings.sourceKey);
            binding.setIsPlaying(PlaybackBindings.isPlaying);
            // Source 105 uses the album's own numeration, 104 shifts the layout position down by
            // one (position 1 gives 0), and any other source uses the position as is.
            binding.setSecondValue(
                    sourceId == 105 ? getData().getNumeration() :
                            sourceId == 104 ? getLayoutPosition() - 1 :
                                    getLayoutPosition()
            );
            // Starts loading the album's media list ahead of a tap.
            MediaListLoader.getInstance().preload(data.getId());
            // A recycled holder drops any pending load so the previous album does not start
            // playing once it arrives.
            if (mediaList != null) {
                mediaList.removeObserver(this);
                mediaList = null;
            }
            // Cover loads at the cover dimensions with the default long cover as placeholder and
            // error image, then the blur options are applied.
            GlideImageLoader.with(context)
                    .load(data.getCoverUrl())
                    .override(coverWidth, coverHeight)
                    .placeholder(R.mipmap.cover_default_audio_long)
                    .error(R.mipmap.cover_default_audio_long)
                    .apply(requestOptions)
                    .into(binding.albumArt);
        }

        /**
         * Every method has a default, so a Listener overrides only the callbacks it needs;
         * unchecked is the default state.
         */
        public interface Listener {
            default void onCheckedChanged(RenderAlbumEntity album, boolean isChecked) {
            }

            default boolean isChecked(RenderAlbumEntity album) {
                return false;
            }

            default void onPlay(RenderAlbumEntity album) {
            }
        }
    }
}
