/*
 * Binds paged ShortVideo items to item views that each hold a cover image, a PlayerView, author
 * and title text, a heat count, a favorite button and a lock overlay. The holders map is filled on
 * bind and attach and emptied on detach or reload. It is how every position-based call reaches a
 * live view, and a position with no tracked holder is skipped. focusItem records the focused
 * position, shows the player and info on that holder only, and returns the item with its
 * PlayerView. Favorite taps check the network, call the view model's changeFavorite through
 * ThreadUtils, and write the result back to the item and the button on the UI thread.
 */
package com.baidu.car.radio.video.home;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;
import com.baidu.car.radio.sdk.video.ShortVideo;
import com.baidu.car.radio.video.cache.NumberFormatter;
import com.baidu.car.radio.video.util.VideoFavoriteManager;
import com.baidu.car.radio.view.FavoriteView;
import com.baidu.car.radio.vts.core.VtsNodeInfo;
import com.baidu.car.radio.vts.helper.VtsIndexer;
import com.baidu.car.radio.vts.helper.VtsTagUtils;
import com.baidu.car.radio.vts.widget.PreformClickKt;
import com.baidu.codriver.client.vts.InteractionListener;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.TimeBar;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class ShortVideoHomeAdapter extends PagingDataAdapter<ShortVideo, RecyclerView.ViewHolder> {
    public static final Companion Companion = new Companion();
    private static final DiffUtil.ItemCallback<ShortVideo> DIFF_CALLBACK = new DiffUtil.ItemCallback<ShortVideo>() {
        // Same item when the video ids match.
        @Override
        public boolean areItemsTheSame(ShortVideo oldItem, ShortVideo newItem) {
            return Objects.equals(oldItem.getVid(), newItem.getVid());
        }

        // Same content when the videos are equal.
        @Override
        public boolean areContentsTheSame(ShortVideo oldItem, ShortVideo newItem) {
            return Objects.equals(oldItem, newItem);
        }
    };
    /**
     * Holds the last value given to setLocked. bind copies it onto the lock overlay of the focused
     * holder, or of every holder while nothing is focused.
     */
    private boolean locked;
    private final ShortVideoHomeViewModel viewModel;
    // Holders currently attached, keyed by their adapter position.
    private final Map<Integer, VideoViewHolder> holders = new HashMap<>();
    /**
     * -1 means no item is focused. In that case bindHolder treats every holder as unfocused, bind
     * applies the lock flag to all of them, and updatePlayButton does nothing.
     */
    private int focusedPosition = -1;

    public ShortVideoHomeAdapter(ShortVideoHomeViewModel shortVideoHomeViewModel) {
        super(DIFF_CALLBACK);
        this.viewModel = shortVideoHomeViewModel;
    }

    /**
     * Returns null when no holder is tracked for the position, for example when that item has not
     * been bound yet or has been detached.
     */
    private final PlayerView getPlayerView(int position) {
        VideoViewHolder videoViewHolder = this.holders.get(Integer.valueOf(position));
        if (videoViewHolder == null) {
            return null;
        }
        return videoViewHolder.getPlayerView();
    }

    public VideoViewHolder createHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.short_video_home_video_item, viewGroup, false);
        return new VideoViewHolder(inflate);
    }

    public void bindHolder(VideoViewHolder videoViewHolder, int position) {
        Logger.info("ShortVideoHomeAdapter", "onBindViewHolder() called with: holder = [" + videoViewHolder + "], position = [" + position + "]");
        videoViewHolder.bind((ShortVideo) getItem(position), position);
        // Visibility values are the View constants: 0 is VISIBLE, 4 is INVISIBLE and 8 is GONE.
        // bind runs first and makes the info layout visible, so this branch has to hide it again
        // for unfocused items. Unfocused items also lose their player, so only the focused
        // PlayerView renders.
        if (position != this.focusedPosition) {
            videoViewHolder.getPlayerView().setPlayer(null);
            videoViewHolder.getPlayerView().setVisibility(4);
            videoViewHolder.getVideoInfoLayout().setVisibility(4);
            videoViewHolder.getCoverView().setVisibility(0);
        } else {
            videoViewHolder.getPlayerView().setVisibility(0);
            videoViewHolder.getVideoInfoLayout().setVisibility(0);
            videoViewHolder.getCoverView().setVisibility(4);
        }
        // The holder is filed again on attach, so it can be found whichever of bind and attach
        // happens last.
        this.holders.put(Integer.valueOf(videoViewHolder.getBindingAdapterPosition()), videoViewHolder);
    }

    public void bindAttached(VideoViewHolder videoViewHolder) {
        super.onViewAttachedToWindow(videoViewHolder);
        Logger.debug("ShortVideoHomeAdapter", "onViewAttachedToWindow() called with: holder = [" + videoViewHolder + "]");
        this.holders.put(Integer.valueOf(videoViewHolder.getBindingAdapterPosition()), videoViewHolder);
    }

    public void unbindHolder(VideoViewHolder videoViewHolder) {
        super.onViewDetachedFromWindow(videoViewHolder);
        Logger.debug("ShortVideoHomeAdapter", "onViewDetachedFromWindow() called with: holder = [" + videoViewHolder + "]");
        // Detaches the player from a view that is leaving the window, so only on-screen views hold
        // a player.
        videoViewHolder.getPlayerView().setPlayer(null);
        // Removal goes by value rather than by key, so it does not depend on the holder's current
        // binding position. Collection.remove drops one matching entry.
        this.holders.values().remove(videoViewHolder);
    }

    public final void setLocked(VideoViewHolder videoViewHolder, int position, boolean locked) {
        this.locked = locked;
        VideoViewHolder holder;
        // An explicit holder takes priority over the position lookup. If neither gives a holder,
        // the whole list is rebound so bind can apply the new flag. Note that bind only touches
        // the lock overlay of the focused item or, while none is focused, of every item.
        if (videoViewHolder == null) {
            holder = this.holders.get(Integer.valueOf(position));
        } else {
            holder = videoViewHolder;
        }
        Logger.info("ShortVideoHomeAdapter", "setLocked called itemViewHolder= " + videoViewHolder);
        Logger.info("ShortVideoHomeAdapter", "setLocked called position=" + position + ", holder=" + holder + ", mCurPos=" + this.focusedPosition);
        if (holder != null) {
            holder.getLockLayout().setVisibility(locked ? 0 : 8);
        } else {
            Logger.error("ShortVideoHomeAdapter", "setLocked holder is Null ^*^");
            notifyDataSetChanged();
        }
    }

    /**
     * Shows (true) or hides (false) the controller's exo_play button on the focused item. It does
     * nothing when there is no focus, no tracked holder or no such button.
     */
    public final void updatePlayButton(boolean visible) {
        int position = this.focusedPosition;
        if (position == -1) {
            return;
        }
        PlayerView playerView = getPlayerView(position);
        View playButton = null;
        if (playerView != null) {
            playButton = playerView.findViewById(R.id.exo_play);
        }
        if (playButton == null) {
            return;
        }
        playButton.setVisibility(visible ? 0 : 4);
    }

    /**
     * Clicks the favorite button, which runs the same network-checked toggle as a tap. An
     * untracked position is ignored.
     */
    public final void toggleLike(int position) {
        Log.i("ShortVideoHomeAdapter", "toggleLike: position=" + position);
        VideoViewHolder videoViewHolder = this.holders.get(Integer.valueOf(position));
        if (videoViewHolder != null) {
            videoViewHolder.getFavoriteView().performClick();
        }
    }

    /**
     * Forgets every holder and rebinds, then refresh() makes the paging library load the list
     * again from a new paging source. Holders re-enter the map as they bind or attach.
     */
    public final void reload() {
        Logger.info("ShortVideoHomeAdapter", "reload() called");
        this.holders.clear();
        notifyDataSetChanged();
        refresh();
    }

    /**
     * Clicks only when the button is not yet selected, so calling like repeatedly never toggles
     * the favorite back off.
     */
    public final void like(int position) {
        Logger.info("ShortVideoHomeAdapter", "like() called with: position = " + position);
        VideoViewHolder videoViewHolder = this.holders.get(Integer.valueOf(position));
        if (videoViewHolder != null) {
            FavoriteView favoriteView = videoViewHolder.getFavoriteView();
            if (!favoriteView.isSelected()) {
                favoriteView.performClick();
            }
        }
    }

    /**
     * Mirrors like: it clicks only when the button is selected, so repeated calls never re-add the
     * favorite.
     */
    public final void unlike(int position) {
        Logger.info("ShortVideoHomeAdapter", "unlike() called with: position = " + position);
        VideoViewHolder videoViewHolder = this.holders.get(Integer.valueOf(position));
        if (videoViewHolder != null) {
            FavoriteView favoriteView = videoViewHolder.getFavoriteView();
            if (favoriteView.isSelected()) {
                favoriteView.performClick();
            }
        }
    }

    /**
     * Rebinds only the positions currently tracked. Items without a live holder get their normal
     * bind when they appear.
     */
    public final void refreshAll() {
        for (Map.Entry<Integer, VideoViewHolder> entry : this.holders.entrySet()) {
            notifyItemChanged(entry.getKey().intValue());
        }
    }

    public final Pair<ShortVideo, PlayerView> focusItem(int position) {
        // Valid positions run from 0 to getItemCount() - 1. For example, with 10 items, both 10
        // and -1 log an error and return null.
        if (position < 0 || position > getItemCount() - 1) {
            Logger.error("ShortVideoHomeAdapter", "getFocused: invalid position " + position);
            return null;
        }
        // The position is stored before the loop so that later binds of any item follow the same
        // focus.
        this.focusedPosition = position;
        for (Map.Entry<Integer, VideoViewHolder> entry : this.holders.entrySet()) {
            int intValue = entry.getKey().intValue();
            VideoViewHolder value = entry.getValue();
            if (position == intValue) {
                value.getPlayerView().setVisibility(0);
                value.getVideoInfoLayout().setVisibility(0);
                value.getCoverView().setVisibility(4);
            } else {
                // Every other tracked holder loses its player and goes back to showing its cover.
                value.getPlayerView().setPlayer(null);
                value.getPlayerView().setVisibility(4);
                value.getVideoInfoLayout().setVisibility(4);
                value.getCoverView().setVisibility(0);
            }
        }
        // The PlayerView in the pair is null when no holder is tracked for that position.
        return new Pair<>((ShortVideo) getItem(position), getPlayerView(position));
    }

    /**
     * Returns the connection state. When offline, it also passes the network error string to
     * PlaybackController.play before returning false.
     */
    public final boolean checkNetwork() {
        boolean isConnected = NetStateManager.getInstance().isConnected();
        if (!isConnected) {
            PlaybackController.getInstance().play(ResourceUtils.getString(R.string.net_work_error));
        }
        return isConnected;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHolder((VideoViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        // The casts in these overrides rely on onCreateViewHolder producing only VideoViewHolder
        // instances.
        bindAttached((VideoViewHolder) viewHolder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
        unbindHolder((VideoViewHolder) viewHolder);
    }

    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * Holds one video item's views. It also listens to the player's time bar so the info panel can
     * be swapped for a progress tip while scrubbing.
     */
    public final class VideoViewHolder extends RecyclerView.ViewHolder implements TimeBar.OnScrubListener {
        private final ImageView avatarView;
        private final TextView authorView;
        private final ImageView coverView;
        private final TextView heatView;
        private final View lockLayout;
        private final PlayerView playerView;
        private final FavoriteView favoriteView;
        private final View videoInfoLayout;
        private final TextView titleView;
        private final TimeBar timeBar;
        private final View progressTip;

        public VideoViewHolder(View view) {
            super(view);
            this.coverView = view.findViewById(R.id.ivCover);
            this.titleView = view.findViewById(R.id.tvTitle);
            this.avatarView = view.findViewById(R.id.ivAuthorAvatar);
            this.authorView = view.findViewById(R.id.tvAuthorName);
            this.heatView = view.findViewById(R.id.tvHeat);
            this.playerView = view.findViewById(R.id.playerView);
            this.favoriteView = view.findViewById(R.id.favoriteView);
            this.videoInfoLayout = view.findViewById(R.id.layout_video_info);
            this.lockLayout = view.findViewById(R.id.layout_is_locked);
            // findViewById returns null for an id the layout lacks, which is why the time bar and
            // the progress tip are null-checked wherever they are used.
            this.timeBar = view.findViewById(R.id.exo_progress);
            this.progressTip = view.findViewById(R.id.short_video_progress_tip);
            ShortVideoHomeAdapter adapter = ShortVideoHomeAdapter.this;
            VideoViewHolder holder = this;
            this.favoriteView.setOnClickListener(clicked -> onFavoriteClick(adapter, holder, clicked));
            Logger.debug("ShortVideoHomeAdapter", "ShortVideoHomeAdapter: timeBar: " + this.timeBar);
            TimeBar timeBar = this.timeBar;
            if (timeBar != null) {
                timeBar.addListener(this);
            }
            // A timeout of -1 keeps ExoPlayer's controller visible instead of hiding it after a
            // delay.
            this.playerView.setControllerShowTimeoutMs(-1);
            // Must run after the lookups above, because the voice bindings use playerView and
            // favoriteView.
            initVoiceControls();
        }

        private void onFavoriteClick(ShortVideoHomeAdapter shortVideoHomeAdapter, VideoViewHolder videoViewHolder, View view) {
            // The network check runs through ThreadUtils.execute rather than inside the click
            // callback itself.
            ThreadUtils.execute(() -> toggleFavorite(shortVideoHomeAdapter, videoViewHolder));
        }

        /**
         * Takes three hops once the network check passes. First, post() returns to the favorite
         * view's UI thread to read the item. Next, changeFavorite runs through
         * ThreadUtils.execute. Finally, runOnUiThread writes the result. When offline, nothing
         * changes apart from checkNetwork's prompt.
         */
        private void toggleFavorite(ShortVideoHomeAdapter shortVideoHomeAdapter, VideoViewHolder videoViewHolder) {
            if (shortVideoHomeAdapter.checkNetwork()) {
                videoViewHolder.getFavoriteView().post(() -> {
                    // The item is read at post time, so it is whatever the holder is bound to at
                    // that moment.
                    ShortVideo shortVideo = (ShortVideo) shortVideoHomeAdapter.getItem(videoViewHolder.getBindingAdapterPosition());
                    if (shortVideo == null) {
                        Logger.error("ShortVideoHomeAdapter", "favoriteView onClick: video is null.");
                        return;
                    }
                    videoViewHolder.getFavoriteView().setLoading(true);
                    ThreadUtils.execute(() -> {
                        boolean favorite = shortVideoHomeAdapter.viewModel.changeFavorite(shortVideo);
                        ThreadUtils.runOnUiThread(() -> {
                            // Storing the result on the item as well keeps a later bind consistent
                            // with the button.
                            shortVideo.setFavorite(favorite);
                            videoViewHolder.setFavorite(favorite);
                        });
                    });
                });
            }
        }

        /**
         * Used by both bind and the click result, so both paths style the button the same way.
         */
        private final void setFavorite(boolean favorite) {
            this.favoriteView.setSelected(favorite);
            this.favoriteView.setTint(favorite ? null : Integer.valueOf(-1));
        }

        // True only when a player is attached and not playing.
        private boolean isPlayerPaused(VideoViewHolder videoViewHolder, VtsNodeInfo vtsNodeInfo) {
            Player player = videoViewHolder.getPlayerView().getPlayer();
            return Objects.equals(player == null ? null : Boolean.valueOf(player.isPlaying()), Boolean.FALSE);
        }

        // True only when a player is attached and playing.
        private boolean isPlayerPlaying(VideoViewHolder videoViewHolder, VtsNodeInfo vtsNodeInfo) {
            Player player = videoViewHolder.getPlayerView().getPlayer();
            return Objects.equals(player == null ? null : Boolean.valueOf(player.isPlaying()), Boolean.TRUE);
        }

        // Registers the voice commands for play, pause and favorite.
        private final void initVoiceControls() {
            // Both control buttons are looked up once here from the player view's controller
            // layout, and the listeners below click these same instances.
            String scope = ResourceUtils.getString(R.string.vts_scope_video);
            View playButton = this.playerView.findViewById(R.id.exo_play);
            View pauseButton = this.playerView.findViewById(R.id.exo_pause);
            VideoViewHolder videoViewHolder = this;
            // Play is offered only while isPlayerPaused holds, and pause only while
            // isPlayerPlaying holds. With no player attached, neither condition is true.
            VtsIndexer.bindResolvedNodeWithListenerAndCallback(this.playerView, scope, R.string.vts_player_play, R.array.vts_player_resume_utters, new InteractionListener() {
                @Override
                public void onListSelect(String text, int index) {
                    playButton.performClick();
                }
            }, vtsNodeInfo -> isPlayerPaused(videoViewHolder, vtsNodeInfo));
            VtsIndexer.bindNewNode(this.playerView, scope, R.string.vts_player_pause, R.array.vts_player_pause_utters, new InteractionListener() {
                @Override
                public void onListSelect(String text, int index) {
                    pauseButton.performClick();
                }
            }, vtsNodeInfo -> isPlayerPlaying(videoViewHolder, vtsNodeInfo));
            VtsTagUtils.addNodes(this.favoriteView, new VtsNodeInfo.VtsNodeBuilder[]{VtsNodeInfo.favorite().setAction(new InteractionListener() {
                @Override
                public void onFavorite(String action, int index, String extra) {
                    View target;
                    boolean select;
                    // For "add", the flag passed on is true only when the video is not yet a
                    // favorite. For "remove", it is true only when it already is one. Any other
                    // action is ignored.
                    if (Objects.equals(action, "add")) {
                        target = VideoViewHolder.this.getFavoriteView();
                        select = !VideoViewHolder.this.getFavoriteView().isSelected();
                    } else {
                        if (!Objects.equals(action, "remove")) {
                            return;
                        }
                        target = VideoViewHolder.this.getFavoriteView();
                        select = VideoViewHolder.this.getFavoriteView().isSelected();
                    }
                    PreformClickKt.dispatchPanelClick(target, select);
                }
            })});
        }

        public final ImageView getCoverView() {
            return this.coverView;
        }

        public final void bind(ShortVideo shortVideo, int position) {
            // A null item leaves every view as it was.
            if (shortVideo != null) {
                // Only the focused holder, or every holder while nothing is focused, picks up the
                // lock flag here. The other holders keep their current overlay state.
                if (ShortVideoHomeAdapter.this.focusedPosition == position || ShortVideoHomeAdapter.this.focusedPosition == -1) {
                    this.lockLayout.setVisibility(ShortVideoHomeAdapter.this.locked ? 0 : 8);
                }
                this.videoInfoLayout.setVisibility(0);
                Glide.with(this.itemView.getContext()).load(shortVideo.getCoverUrl()).into(this.coverView);
                Resources resources = this.itemView.getResources();
                String author = shortVideo.getSourceName();
                if (!TextUtils.isEmpty(author)) {
                    this.authorView.setText(resources.getString(R.string.short_video_author_x, author));
                } else {
                    this.authorView.setText("");
                }
                // Ensures a favorite removed through VideoFavoriteManager shows as not selected,
                // even if the loaded item still says favorite.
                if (VideoFavoriteManager.Companion.isFavoriteRemoved(shortVideo)) {
                    shortVideo.setFavorite(false);
                }
                setFavorite(shortVideo.isFavorite());
                String title = shortVideo.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    this.titleView.setText(resources.getString(R.string.short_video_title_x, title));
                    this.titleView.setVisibility(0);
                } else {
                    this.titleView.setVisibility(8);
                }
                if (!TextUtils.isEmpty(shortVideo.getUserAvatar())) {
                    // Glide's placeholder and error images are both the default avatar, so a slow
                    // or failed load still shows an icon.
                    Glide.with(this.itemView.getContext()).load(shortVideo.getUserAvatar()).placeholder(R.drawable.ic_short_video_user_avatar).error(R.drawable.ic_short_video_user_avatar).circleCrop().into(this.avatarView);
                } else {
                    // Clearing the Glide request first stops an earlier load for this recycled
                    // view from replacing the default icon.
                    Glide.with(this.itemView.getContext()).clear(this.avatarView);
                    this.avatarView.setImageResource(R.drawable.ic_short_video_user_avatar);
                }
                // The play count is passed through NumberFormatter.format before it fills the heat
                // string.
                this.heatView.setText(resources.getString(R.string.video_heat_x, NumberFormatter.format(shortVideo.getPlayCount())));
            }
        }

        public final PlayerView getPlayerView() {
            return this.playerView;
        }

        public final FavoriteView getFavoriteView() {
            return this.favoriteView;
        }

        public final View getVideoInfoLayout() {
            return this.videoInfoLayout;
        }

        public final View getLockLayout() {
            return this.lockLayout;
        }

        @Override
        public void onScrubStart(TimeBar timeBar, long position) {
            Logger.debug("ShortVideoHomeAdapter", "onScrubStart() position = " + position);
            // While scrubbing, the info panel turns invisible but keeps its space, and the tip
            // appears. onScrubStop reverses both, whether or not the scrub was canceled.
            this.videoInfoLayout.setVisibility(4);
            View view = this.progressTip;
            if (view != null) {
                view.setVisibility(0);
            }
        }

        @Override
        public void onScrubMove(TimeBar timeBar, long position) {
        }

        @Override
        public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
            Logger.debug("ShortVideoHomeAdapter", "onScrubStop() position = " + position + ", canceled = " + canceled);
            this.videoInfoLayout.setVisibility(0);
            View view = this.progressTip;
            if (view != null) {
                view.setVisibility(8);
            }
        }
    }
}
