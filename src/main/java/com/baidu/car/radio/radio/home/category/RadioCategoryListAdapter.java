/*
 * Shows a media list's play items as cards, marking the card that matches the player's current
 * item with a play or pause badge and selected text. setMediaListEntity keeps the entity for click
 * handling and submits a fresh copy of its items for diffing. Each view holder binds title,
 * subtitle, cover and playback state, and a click plays the stored entity starting at the tapped
 * position. Every holder also registers a VTS node finder whose builder gets the adapter's single
 * vtsItemMap. refresh rebinds all cards, which is how playback changes reach them.
 */
package com.baidu.car.radio.radio.home.category;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.databinding.PlayCardBaseBinding;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.net.patch.PlaybackState;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;
import com.baidu.car.radio.vts.core.VtsNodeInfo;
import com.baidu.car.radio.vts.helper.NodeBuilder;
import com.baidu.car.radio.vts.helper.VtsTagUtils;
import com.baidu.car.radio.vts.helper.VtsUtterances;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Adapter to show radio list
 */
public final class RadioCategoryListAdapter extends ListAdapter<PlayItem,
        RadioCategoryListAdapter.ItemViewHolder> {
    private static final String LOG_TAG = "RadioCategoryListAdapter";

    /**
     * The same map instance goes to every holder's NodeBuilder, so all nodes built for this
     * adapter share it, keyed by PlayItem.
     */
    private final Map<PlayItem, VtsNodeInfo> vtsItemMap = new HashMap<>();
    /**
     * Kept so a click can play the whole list from the tapped index. It is null before the first
     * setMediaListEntity call and after a call with null.
     */
    private MediaListEntity mediaListEntity;

    private static final DiffUtil.ItemCallback<PlayItem> DIFF_CALLBACK
            = new DiffUtil.ItemCallback<PlayItem>() {
        @Override
        public boolean areItemsTheSame(@NonNull final PlayItem oldItem,
                         @NonNull final PlayItem newItem) {
            // Identity uses PlayItem.equals while contents compare only ids, so an item with the
            // same id counts as unchanged even if its title, cover or status differ.
            return Objects.equals(oldItem, newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull final PlayItem oldItem,
                         @NonNull final PlayItem newItem) {
            return Objects.equals(oldItem.getId(), newItem.getId());
        }
    };

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }

    public final class ItemViewHolder extends RecyclerView.ViewHolder {

        private final PlayCardBaseBinding binding;
        private final ImageView coverView;
        private final TextView titleView;
        private final TextView subtitleView;
        private final ImageView pauseIcon;
        /**
         * Last value passed to bind, read later by the node builder's getKey; it stays null if
         * bind received null.
         */
        private PlayItem playItem;

        public ItemViewHolder(final PlayCardBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            ImageView ivCover = binding.ivCover;
            TextView tvTitle = binding.tvTitle;
            TextView tvSubtitle = binding.tvSubtitle;
            ImageView pause = binding.homeMusicGridPause;

            coverView = ivCover;
            titleView = tvTitle;
            subtitleView = tvSubtitle;
            pauseIcon = pause;

            // 增加点击事件
            itemView.setOnClickListener(v -> onItemClick(this, RadioCategoryListAdapter.this, v));

            // 注册 VTS 节点
            View viewForNode = itemView;
            // getIndex and getKey read the holder's position and item on each call, so a node
            // reflects whatever the holder is bound to at that moment.
            VtsTagUtils.addNodeFinder(viewForNode, new NodeBuilder<PlayItem>(vtsItemMap) {
                @Override
                protected int getIndex() {
                    // 序号从 1 开始
                    return getBindingAdapterPosition() + 1;
                }

                @Override
                protected void configure(VtsNodeInfo.VtsNodeBuilder builder, int index, PlayItem data) {
                    builder.setName(data.getTitle())
                            .addUtterances(VtsUtterances.playTitleUtterances(data.getTitle()));
                }

                @Override
                public PlayItem getKey() {
                    // Throws NullPointerException if this holder was never bound or was last bound
                    // with null.
                    return Objects.requireNonNull(playItem);
                }
            });
        }

        private void onItemClick(final ItemViewHolder holder,
                                 final RadioCategoryListAdapter adapter,
                                 final android.view.View it) {
            // The position is NO_POSITION (-1) when the holder is not bound to the adapter, and
            // the guard skips playback. Tapping the third card gives 2, so playMediaList gets the
            // stored entity with index 2.
            int position = holder.getBindingAdapterPosition();
            if (position >= 0) {
                CarRadioSdk.getMediaHelper().playMediaList(
                        adapter.mediaListEntity, position, true, true, null);
            }
        }

        private void updatePlayStatus(final PlaybackState playStatus) {
            // BUFFERING and PLAYING show the pause drawable; PAUSE, PAUSE_BY_EVENT and FAILED show
            // the play drawable; both select the text. Any other state, including IDLE from bind,
            // hides the badge and clears the selection.
            switch (playStatus) {
                case BUFFERING:
                case PLAYING:
                    pauseIcon.setVisibility(View.VISIBLE);
                    pauseIcon.setImageDrawable(itemView.getContext().getDrawable(R.mipmap.ic_pause_small_54));
                    titleView.setSelected(true);
                    subtitleView.setSelected(true);
                    break;
                case PAUSE:
                case PAUSE_BY_EVENT:
                case FAILED:
                    pauseIcon.setVisibility(View.VISIBLE);
                    pauseIcon.setImageDrawable(itemView.getContext().getDrawable(R.mipmap.ic_play_small_54));
                    titleView.setSelected(true);
                    subtitleView.setSelected(true);
                    break;
                default:
                    pauseIcon.setVisibility(View.GONE);
                    titleView.setSelected(false);
                    subtitleView.setSelected(false);
                    break;
            }
        }

        public final void bind(final PlayItem playItem) {
            Logger.debug(LOG_TAG, "bind() called with: playItem = [" + playItem + "]");
            this.playItem = playItem;
            // A null item returns before any view is touched, so the card keeps whatever a
            // previous binding left on it.
            if (playItem == null) {
                Logger.debug(LOG_TAG, "bind: play item is null.");
                return;
            }

            // 文字赋值
            titleView.setText(playItem.getTitle());
            final String subTitle = playItem.getSubTitle1();
            // A null or empty subtitle gets the fixed no-live-program text. Otherwise the subtitle
            // fills the single argument of the radio_live_x string.
            if (TextUtils.isEmpty(subTitle)) {
                subtitleView.setText(R.string.radio_tip_no_live_program);
            } else {
                final String liveProgram = subtitleView.getResources()
                        .getString(R.string.radio_live_x, subTitle);
                subtitleView.setText(liveProgram);
                subtitleView.setVisibility(View.VISIBLE);
            }

            // 图片赋值
            Glide.with(itemView.getContext())
                    .load(playItem.getCoverUrl())
                    .placeholder(R.mipmap.cover_default_radio_square)
                    .error(R.mipmap.cover_default_radio_square)
                    .centerCrop()
                    .into(coverView);

            // Only the item equal to the player's current item takes its status. Every other item,
            // and every item when nothing is current, is written back as IDLE. The write changes
            // the PlayItem object itself.
            final PlayItem currentItem = PlayManager.getInstance().getCurrentItem();
            final PlaybackState playbackState = Objects.equals(playItem, currentItem) ?
                    currentItem.getPlayStatus() : PlaybackState.IDLE;
            playItem.setPlayStatus(playbackState);

            final PlaybackState playStatus = playItem.getPlayStatus();
            updatePlayStatus(playStatus);
        }

    }

    public RadioCategoryListAdapter() {
        super(DIFF_CALLBACK);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // Inflated against the parent for layout params but not attached, because RecyclerView
        // attaches item views itself.
        PlayCardBaseBinding playCard = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.item_home_radio_category_list, parent, false);
        return new ItemViewHolder(playCard);
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder holder, final int position) {
        holder.bind(getItem(position));
    }

    /**
     * A null entity or a null item list submits an empty list, which clears the cards. A new list
     * is built on every call, so ListAdapter diffs it even when the entity returns the same list
     * object.
     */
    public final void setMediaListEntity(@Nullable MediaListEntity mediaListEntity) {
        this.mediaListEntity = mediaListEntity;
        final List<PlayItem> result = new ArrayList<>();
        if (null != mediaListEntity) {
            final List<PlayItem> items = mediaListEntity.getPlayItems();
            if (null != items) {
                for (PlayItem it : items) {
                    result.add(it);
                }
            }
        }
        Logger.debug(LOG_TAG, "setMediaListEntity: " + result.size());
        submitList(result);
    }

    /**
     * Needed because status is not part of the diff (contents compare only ids), so a status
     * change alone would not rebind a card through submitList.
     */
    public final void refresh() {
        notifyDataSetChanged();
    }

}
