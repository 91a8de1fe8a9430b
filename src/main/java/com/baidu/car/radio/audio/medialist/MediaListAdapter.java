/*
 * Lists the PlayItems of one media list as overlay cards. onCreateViewHolder and onBindViewHolder
 * delegate to createItemViewHolder and bindItemViewHolder; each holder forwards taps through
 * notifyItemClicked, which adds the MediaListEntity last given to setMediaList. Holders share
 * vtsHelperCache, keyed by PlayItem, from which their node builders make Vts nodes named by title
 * and indexed by the item's sequence. Rows take their playing state from the shared
 * PlaybackBindings values under the adapter's lifecycle owner.
 */
package com.baidu.car.radio.audio.medialist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.ExApplication;
import com.baidu.car.radio.R;
import com.baidu.car.radio.adapter.binding.BaseBindingHolder;
import com.baidu.car.radio.adapter.binding.BaseMediaBinding;
import com.baidu.car.radio.databinding.CardOverlayBinding;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.util.PlaybackBindings;
import com.baidu.car.radio.vts.core.VtsNodeInfo;
import com.baidu.car.radio.vts.helper.NodeBuilder;
import com.baidu.car.radio.vts.helper.VtsStateViewModel;
import com.baidu.car.radio.vts.helper.VtsTagUtils;
import com.baidu.car.radio.vts.helper.VtsUtterances;

import java.util.HashMap;
import java.util.Map;

/**
 * 音频列表适配器
 */
public class MediaListAdapter extends ListAdapter {
    private final Context context;
    private final LifecycleOwner lifecycleOwner;
    private final OnItemClickListener itemClickListener;
    /**
     * Null until setMediaList is called; a click before that passes null as the list.
     */
    private MediaListEntity mediaList = null;

    protected MediaListAdapter(Context context, LifecycleOwner lifecycleOwner,
            OnItemClickListener clickListener) {
        super(new DiffUtil.ItemCallback<PlayItem>() {
            @Override
            public boolean areItemsTheSame(@NonNull PlayItem oldItem, @NonNull PlayItem newItem) {
                // Items match only when they are the same instance, and contents always count as
                // equal, so a kept instance is not rebound when a new list is submitted.
                return newItem == oldItem;
            }

            @Override
            public boolean areContentsTheSame(@NonNull PlayItem oldItem, @NonNull PlayItem newItem) {
                return true;
            }
        });
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.itemClickListener = clickListener;
    }

    private void notifyItemClicked(int position, PlayItem media) {
        itemClickListener.onItemClick(mediaList, position, media);
    }

    public BaseBindingHolder<?, ?> createItemViewHolder(ViewGroup parent, int viewType) {
        CardOverlayBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(context), R.layout.item_audio_medialist_media, parent, false);
        MediaItemViewHolder itemViewHolder = new MediaItemViewHolder(binding);
        // Holder clicks go through the adapter so the listener also receives the current list.
        itemViewHolder.setOnItemClickListener(MediaListAdapter.this::notifyItemClicked);
        return itemViewHolder;
    }

    public void bindItemViewHolder(BaseBindingHolder<?, ?> holder, int position) {
        ((BaseBindingHolder) holder).bind(getItem(position));
    }

    /**
     * 给适配器设置数据
     *
     * @param mediaList 音频列表数据
     */
    public void setMediaList(MediaListEntity mediaList) {
        this.mediaList = mediaList;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((BaseBindingHolder<?, ?>) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Shared by all holders and keyed by item instance; entries are not removed anywhere here.
     */
    private final Map<PlayItem, VtsNodeInfo> vtsHelperCache = new HashMap<>();

    /**
     * Media Holder
     */
    public class MediaItemViewHolder extends BaseMediaBinding<CardOverlayBinding, PlayItem> {
        public MediaItemViewHolder(@NonNull CardOverlayBinding binding) {
            super(binding);
            VtsTagUtils.addNodeFinder(binding.getRoot(), new NodeBuilder<PlayItem>(vtsHelperCache) {
                @Override
                protected int getIndex() {
                    // Sequence stored by the last bindItem, 0 before the first bind.
                    return itemSequence;
                }

                @Override
                protected void configure(VtsNodeInfo.VtsNodeBuilder builder, int sequence, PlayItem data) {
                    builder.setName(data.getTitle())
                            .addUtterances(VtsUtterances
                                    .playTitleAndIndexUtterances(sequence, data.getTitle()));
                }

                @Override
                protected PlayItem getKey() {
                    // The bound item is the cache key, so a row rebound to another item looks up
                    // that item's node.
                    return getData();
                }
            });
            binding.setLifecycleOwner(lifecycleOwner);
            // Each row takes VtsStateViewModel from the provider ExApplication creates for the
            // adapter's context.
            binding.setVtsHelper(ExApplication
                    .createViewModelProvider(context)
                    .get(VtsStateViewModel.class));
        }

        /**
         * Item sequence from the last bind, narrowed from long to int; read by the node builder as
         * the index.
         */
        private int itemSequence;

        @Override
        protected boolean isDisabled() {
            // Rows are never disabled, so a tap always reaches the click listener.
            return false;
        }

        @Override
        protected void bindItem() {
            CardOverlayBinding binding = getBinding();
            PlayItem data = getData();
            binding.setMediaItem(data);
            binding.setIsPlaying(PlaybackBindings.isPlaying);
            binding.setSubTitle(PlaybackBindings.itemId);
            binding.setTitle(PlaybackBindings.sourceKey);
            // The sequence goes to the binding as a Long and to the Vts index as an int, so
            // sequence 3 gives position 3 and index 3.
            binding.setPosition(Long.valueOf(data.getSequence()));
            itemSequence = (int) data.getSequence();
        }
    }

    /**
     * Item Click Listener
     */
    public interface OnItemClickListener {
        /**
         * A click event happened on media item.
         *
         * @param list     音频列表数据
         * @param position 点击的位置
         * @param item     被点击的item
         */
        void onItemClick(MediaListEntity list, int position, PlayItem item);
    }
}
