/*
 * Pages ShortVideo items into player rows and keeps a map from adapter position to each attached
 * holder, so only rows currently attached can be reached by position. The attach and detach
 * callbacks add and remove map entries. activatePlayer walks that map to show the player view for
 * one position and the cover for the others, and it takes the Player off every other row. It then
 * returns the item together with that row's player view. setItemLocked uses the same map to toggle
 * a row's lock overlay.
 */
package com.baidu.car.radio.video.player;

import android.util.Pair;
import android.view.ViewGroup;

import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.video.ShortVideo;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 短视频播放Adapter
 */
public final class ShortVideoPlayerAdapter extends PagingDataAdapter {
    public static final class Companion {
        private Companion() {
        }
    }

    private static final DiffUtil.ItemCallback<ShortVideo> diffCallback = new DiffUtil.ItemCallback<ShortVideo>() {
        @Override
        public boolean areItemsTheSame(ShortVideo oldItem, ShortVideo newItem) {
            // Rows count as the same item when their vids match, even if other fields changed;
            // areContentsTheSame then decides whether the row needs a rebind.
            return Objects.equals(oldItem.getVid(), newItem.getVid());
        }
        
        @Override
        public boolean areContentsTheSame(ShortVideo oldItem, ShortVideo newItem) {
            return Objects.equals(oldItem, newItem);
        }
    };
    
    public static final Companion Companion;
    
    /**
     * Filled by trackHolder and emptied by untrackHolder, so it only ever holds holders that are
     * currently attached to the window.
     */
    private final Map<Integer, ShortVideoPlayerViewHolder> holders;
    
    private final Function1<Integer, Unit> listener;
    
    static {
        Companion = new Companion();
    }
    
    public ShortVideoPlayerAdapter(Function1<? super Integer, Unit> listener) {
        super(ShortVideoPlayerAdapter.diffCallback);
        this.listener = (Function1<Integer, Unit>)listener;
        this.holders = new HashMap<Integer, ShortVideoPlayerViewHolder>();
    }
    
    /**
     * Returns null when no attached holder is tracked for the position, for example when that row
     * has scrolled out of view.
     */
    private final PlayerView getPlayerViewAt(int position) {
        final ShortVideoPlayerViewHolder holder = this.holders.get(position);
        return (holder != null) ? holder.getPlayerView() : null;
    }
    
    public ShortVideoPlayerViewHolder createHolder(ViewGroup parent, final int viewType) {
        Logger.debug("ShortVideoPlayerAdapter", "onCreateViewHolder() called with: parent = [" + parent + "], viewType = [" + viewType + ']');
        return ShortVideoPlayerViewHolder.Companion.create(parent, this.listener);
    }
    
    /**
     * Does nothing if the row at that position is not attached, so the lock state is not stored
     * for rows bound later.
     */
    public final void setItemLocked(final int position, final boolean isLocked) {
        final ShortVideoPlayerViewHolder holder = this.holders.get(position);
        if (holder != null) {
            holder.setLocked(isLocked);
        }
    }
    
    /**
     * The key is the position read at attach time. untrackHolder removes the entry holding that
     * holder, whatever its key.
     */
    public void trackHolder(final ShortVideoPlayerViewHolder holder) {
        super.onViewAttachedToWindow((RecyclerView.ViewHolder)holder);
        // put replaces any holder already stored under the same position. If the holder is unbound
        // at attach time, its key is RecyclerView.NO_POSITION.
        this.holders.put(holder.getBindingAdapterPosition(), holder);
    }
    
    public void bindHolder(final ShortVideoPlayerViewHolder holder, final int position) {
        Logger.debug("ShortVideoPlayerAdapter", "onBindViewHolder() called with: holder = [" + holder + "], position = [" + position + ']');
        final ShortVideo video = (ShortVideo)this.getItem(position);
        holder.bind(video);
    }
    
    /**
     * 显示指定位置的播放器，其余位置显示封面并解绑播放器
     */
    public final Pair<ShortVideo, PlayerView> activatePlayer(final int position) {
        for (final Map.Entry<Integer, ShortVideoPlayerViewHolder> it : this.holders.entrySet()) {
            final int key = it.getKey();
            final ShortVideoPlayerViewHolder value = it.getValue();
            if (position == key) {
                // 0 is View.VISIBLE and 4 is View.INVISIBLE, so only the chosen row shows video
                // and hides its cover.
                value.getPlayerView().setVisibility(0);
                value.getCoverView().setVisibility(4);
            }
            else {
                value.getPlayerView().setVisibility(4);
                // The other rows drop their Player reference, so the chosen row's view is the only
                // one from this map that can keep one.
                value.getPlayerView().setPlayer(null);
                value.getCoverView().setVisibility(0);
            }
        }
        // getItem returns null for an unloaded paging placeholder, and the player view is null
        // when that position is not attached, so either half of the Pair can be null.
        return new Pair<ShortVideo, PlayerView>((ShortVideo)this.getItem(position), this.getPlayerViewAt(position));
    }
    
    public void untrackHolder(final ShortVideoPlayerViewHolder holder) {
        super.onViewDetachedFromWindow((RecyclerView.ViewHolder)holder);
        this.holders.values().remove(holder);
    }
    
    @Override
    public int getItemCount() {
        final int count = super.getItemCount();
        Logger.debug("ShortVideoPlayerAdapter", "getItemCount: " + count);
        return count;
    }
    
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder w, final int position) {
        this.bindHolder((ShortVideoPlayerViewHolder)w, position);
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        return (RecyclerView.ViewHolder)this.createHolder(viewGroup, n);
    }
    
    @Override
    public void onViewAttachedToWindow(final RecyclerView.ViewHolder w) {
        this.trackHolder((ShortVideoPlayerViewHolder)w);
    }
    
    @Override
    public void onViewDetachedFromWindow(final RecyclerView.ViewHolder w) {
        this.untrackHolder((ShortVideoPlayerViewHolder)w);
    }
}
