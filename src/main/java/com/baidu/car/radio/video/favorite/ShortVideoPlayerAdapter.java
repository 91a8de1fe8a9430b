package com.baidu.car.radio.video.favorite;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.video.ShortVideo;
import com.baidu.car.radio.video.player.ShortVideoPlayerViewHolder;
import com.google.android.exoplayer2.ui.PlayerView;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 视频播放适配器。
 */
public final class ShortVideoPlayerAdapter extends
        ListAdapter<ShortVideo, ShortVideoPlayerViewHolder> {
    /**
     * Holds no state; the private constructor keeps this the only instance.
     */
    public static final Companion Companion = new Companion();

    /**
     * Stored narrowed to Integer so it can be passed unchanged to every holder created.
     */
    private final Function1<Integer, Unit> itemClickListener;
    /**
     * Holders currently attached to the window, keyed by the binding adapter position each had
     * when it was attached.
     */
    private final Map<Integer, ShortVideoPlayerViewHolder> holders;

    /**
     * Constructor.
     *
     * @param listener On item click listener.
     */
    @SuppressWarnings("unchecked")
    public ShortVideoPlayerAdapter(@NotNull Function1<? super Integer, Unit> listener) {
        super(DIFF_CALLBACK);
        this.itemClickListener = (Function1<Integer, Unit>) listener;
        this.holders = new HashMap<>();
    }

    /**
     * Returns null when no attached holder is registered under this position.
     */
    @androidx.annotation.Nullable
    private PlayerView findPlayerView(int position) {
        ShortVideoPlayerViewHolder holder = holders.get(position);
        if (holder == null) {
            return null;
        }
        return holder.getPlayerView();
    }

    /**
     * Create empty holder.
     *
     * @param parent   Holder parent.
     * @param viewType View type.
     * @return Holder instance.
     */
    @NotNull
    public ShortVideoPlayerViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        // Every holder gets the same click listener, whatever the view type.
        return ShortVideoPlayerViewHolder.Companion.create(parent, itemClickListener);
    }

    /**
     * Set an item locked or unlocked.
     *
     * @param position The item's position.
     * @param flag     true for locked, false otherwise.
     */
    public final void setPlaying(int position, boolean flag) {
        // Does nothing if the holder at this position is not attached.
        ShortVideoPlayerViewHolder viewHolder = holders.get(position);
        if (viewHolder != null) {
            viewHolder.setLocked(flag);
        }
    }

    /**
     * Register a holder. Call this function when a holder is attached to window.
     *
     * @param holder The attached holder.
     */
    public void registerHolder(@NotNull ShortVideoPlayerViewHolder holder) {
        // The attach override delegates here, so the base attach handling has to run from this
        // method.
        super.onViewAttachedToWindow(holder);
        holders.put(holder.getBindingAdapterPosition(), holder);
    }

    /**
     * Bind a holder when it is waiting for view.
     *
     * @param holder   The provided holder.
     * @param position The position.
     */
    public void bindHolder(@NotNull ShortVideoPlayerViewHolder holder, int position) {
        Logger.debug("ShortVideoPlayerAdapter",
                "onBindViewHolder() called with: holder = [" + holder + "], position = [" + position + "]");
        holder.bind(getItem(position));
    }

    /**
     * Active position will be visible.
     *
     * @param position The position.
     * @return ShortVideo and PlayerView of activated position.
     */
    @NonNull
    public final Pair<ShortVideo, PlayerView> activatePosition(int position) {
        // Only attached holders are visited. Every holder except the target loses its player and
        // shows its cover, so at most one attached view keeps a player.
        for (Map.Entry<Integer, ShortVideoPlayerViewHolder> entry : holders.entrySet()) {
            int pos = entry.getKey();
            ShortVideoPlayerViewHolder holder = entry.getValue();
            if (position == pos) {
                holder.getPlayerView().setVisibility(View.VISIBLE);
                holder.getCoverView().setVisibility(View.INVISIBLE);
            } else {
                holder.getPlayerView().setVisibility(View.INVISIBLE);
                holder.getPlayerView().setPlayer(null);
                holder.getCoverView().setVisibility(View.VISIBLE);
            }
        }

        // getItem throws if the position is outside the list. The PlayerView is null when that
        // position is not attached.
        return new Pair<>(getItem(position), findPlayerView(position));
    }


    /**
     * Unregister a holder. Call this function when a holder is detached from window.
     *
     * @param holder The detached holder.
     */
    public void unregisterHolder(@NotNull ShortVideoPlayerViewHolder holder) {
        // The detach override delegates here, so the base detach handling has to run from this
        // method.
        super.onViewDetachedFromWindow(holder);
        holders.values().remove(holder);
    }

    @Override
    public int getItemCount() {
        int totalCount = super.getItemCount();
        Logger.debug("ShortVideoPlayerAdapter", "getItemCount: " + totalCount);
        return totalCount;
    }

    @Override
    public void onBindViewHolder(@NonNull ShortVideoPlayerViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @NonNull
    @Override
    public ShortVideoPlayerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(@NotNull ShortVideoPlayerViewHolder holder) {
        registerHolder(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NotNull ShortVideoPlayerViewHolder holder) {
        unregisterHolder(holder);
    }

    public static final class Companion {
        private Companion() {
        }
    }

    private static final DiffUtil.ItemCallback<ShortVideo> DIFF_CALLBACK =
            new DiffUtil.ItemCallback<ShortVideo>() {
                @Override
                public boolean areItemsTheSame(@NonNull ShortVideo oldItem,
                                  @NonNull ShortVideo newItem) {
                    // Items match by vid. Two items whose vids are both null also count as the
                    // same item.
                    return Objects.equals(oldItem.getVid(), newItem.getVid());
                }

                @Override
                public boolean areContentsTheSame(@NonNull ShortVideo oldItem,
                                  @NonNull ShortVideo newItem) {
                    // Any difference by equals causes the item to be rebound.
                    return Objects.equals(oldItem, newItem);
                }
            };
}
