/*
 * Holds one short-video row made of a PlayerView for playback, a cover image shown while the row
 * is inactive, text fields for title, author and heat, an avatar, and a lock overlay. The
 * constructor wires a row click that reports the holder's current adapter position to the supplied
 * callback. It also registers play and pause voice commands that click the player's own controls.
 * bind fills texts and images from a ShortVideo, while the adapter switches cover and player
 * visibility and calls setLocked. Instances are built by Companion.create, which inflates and
 * binds the row layout.
 */
package com.baidu.car.radio.video.player;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.databinding.PlayerItemBinding;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.video.ShortVideo;
import com.baidu.car.radio.video.cache.NumberFormatter;
import com.baidu.car.radio.vts.helper.VtsIndexer;
import com.baidu.codriver.client.vts.InteractionListener;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ShortVideoPlayerViewHolder extends RecyclerView.ViewHolder {
    private final PlayerItemBinding binding;
    
    private final ImageView coverView;
    
    private final PlayerView playerView;
    
    public static final Companion Companion = new Companion();
    
    public ShortVideoPlayerViewHolder(PlayerItemBinding binding, Function1<? super Integer, Unit> listener) {
        super(binding.getRoot());
        this.binding = binding;
        this.playerView = binding.playerView;
        this.coverView = this.binding.cover;
        // The position is read when the click happens, not at construction, so a recycled row
        // reports where it currently sits.
        itemView.setOnClickListener(view -> handleClick(listener, this, view));
        this.initVoiceCommands();
    }
    
    private static final void handleClick(final Function1<? super Integer, Unit> listener, final ShortVideoPlayerViewHolder shortVideoPlayerViewHolder, final View view) {
        listener.invoke(shortVideoPlayerViewHolder.getBindingAdapterPosition());
    }
    
    /**
     * 注册播放/暂停语音指令，仅在播放器处于对应状态时生效
     */
    private final void initVoiceCommands() {
        final String string = ResourceUtils.getString(R.string.vts_scope_video);
        // The voice commands click the PlayerView's own play and pause controls rather than
        // driving the Player directly, so the controller's handling is reused.
        final View viewById = this.playerView.findViewById(R.id.exo_play);
        final View viewById2 = this.playerView.findViewById(R.id.exo_pause);
        VtsIndexer.bindResolvedNodeWithListenerAndCallback((View)this.playerView, string, R.string.vts_player_play, R.array.vts_player_resume_utters, (InteractionListener)new PlayVoiceListener(viewById), vtsNodeInfo -> {
            final Player player = this.getPlayerView().getPlayer();
            // Resume is offered only while a player is attached and paused: with no player the
            // value is null, which never equals FALSE, so the command stays off.
            return Objects.equals((player != null) ? Boolean.valueOf(player.isPlaying()) : null, Boolean.FALSE);
        });
        VtsIndexer.bindNewNode((View)this.playerView, string, R.string.vts_player_pause, R.array.vts_player_pause_utters, (InteractionListener)new PauseVoiceListener(viewById2), vtsNodeInfo -> {
            final Player player = this.getPlayerView().getPlayer();
            // Pause is offered only while an attached player is playing; a null player compares
            // unequal to TRUE.
            return Objects.equals((player != null) ? Boolean.valueOf(player.isPlaying()) : null, Boolean.TRUE);
        });
    }
    
    public final PlayerView getPlayerView() {
        return this.playerView;
    }
    
    public final void bind(final ShortVideo video) {
        Logger.debug("ShortVideoPlayerViewHolder", "bind() called with: video = [" + video + ']');
        // A null video, such as a paging placeholder, returns early and leaves whatever this
        // holder showed before.
        if (video == null) {
            Logger.error("ShortVideoPlayerViewHolder", "bind: video is null.");
            return;
        }
        Glide.with(this.binding.cover.getContext()).load(video.getCoverUrl()).into(this.binding.cover);
        final Resources resources = this.itemView.getResources();
        final TextView title = this.binding.title;
        // The title view is GONE (8) when the title is empty.
        if (TextUtils.isEmpty(video.getTitle())) {
            title.setVisibility(8);
        }
        else {
            title.setText(resources.getString(R.string.short_video_title_x, new Object[] { video.getTitle() }));
            title.setVisibility(0);
        }
        if (!TextUtils.isEmpty(video.getSourceName())) {
            this.binding.author.setText(resources.getString(R.string.short_video_author_x, new Object[] { video.getSourceName() }));
        }
        // The play count goes through NumberFormatter before it fills the heat string, and this
        // text is written on every non-null bind.
        this.binding.heat.setText(resources.getString(R.string.video_heat_x, new Object[] { NumberFormatter.format(video.getPlayCount()) }));
        if (!TextUtils.isEmpty(video.getUserAvatar())) {
            Glide.with(this.itemView.getContext()).load(video.getUserAvatar()).placeholder(R.drawable.ic_short_video_user_avatar).error(R.drawable.ic_short_video_user_avatar).into(this.binding.avatar);
        }
    }
    
    public final void setLocked(final boolean locked) {
        Logger.debug("ShortVideoPlayerViewHolder", "setLocked() called with: isLocked = " + locked);
        // 0 is VISIBLE and 8 is GONE, so an unlocked row's overlay takes no layout space.
        this.binding.overlay.setVisibility(locked ? 0 : 8);
    }
    
    public final ImageView getCoverView() {
        return this.coverView;
    }
    
    public static final class Companion {
        private Companion() {
        }

        public final ShortVideoPlayerViewHolder create(final ViewGroup parent, final Function1<? super Integer, Unit> listener) {
            // attachToRoot is false because RecyclerView adds the row itself, while parent still
            // supplies the layout params.
            final View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.short_video_player_item, parent, false);
            final PlayerItemBinding bind = PlayerItemBinding.bind(inflate);
            final Companion companion = ShortVideoPlayerViewHolder.Companion;
            return new ShortVideoPlayerViewHolder(bind, listener);
        }
    }
}
