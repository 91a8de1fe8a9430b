/*
 * Shows PlayItem rows in a RecyclerView, picking the row layout and holder type from the module
 * string given at construction rather than from the view type. setMediaListEntity keeps the entity
 * and submits a copy of its items. Once the diff is committed, every row is refreshed and the
 * voice hub is asked to report on the main thread. A row click reaches onItemClick, which asks the
 * media helper to play the stored entity from that position. Each created holder is registered
 * with an ItemBinder that builds a voice node from the bound item's title and 1-based index; every
 * binder receives the adapter's single itemsMap.
 */
package com.baidu.car.radio.play.list;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.play.list.viewholder.AudioViewHolder;
import com.baidu.car.radio.play.list.viewholder.MusicViewHolder;
import com.baidu.car.radio.play.list.viewholder.NewsItemViewHolder;
import com.baidu.car.radio.play.list.viewholder.RadioItemViewHolder;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.vts.core.VtsHub;
import com.baidu.car.radio.vts.core.VtsNodeInfo;
import com.baidu.car.radio.vts.helper.NodeBuilder;
import com.baidu.car.radio.vts.helper.VtsTagUtils;
import com.baidu.car.radio.vts.helper.VtsUtterances;
import com.baidu.car.radio.vts.helper.VtsViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * list 适配器
 */
public final class PlayerListAdapter extends ListAdapter<PlayItem,
        RecyclerView.ViewHolder> {

    public static final Companion companion = new Companion();
    /**
     * Two rows hold the same item when their ids are equal, and have the same contents when the
     * items are equal by equals. For example, an item that keeps its id but changes its title is
     * moved or rebound in place rather than removed and re-inserted.
     */
    private static final DiffUtil.ItemCallback<PlayItem> DIFF_CALLBACK =
            new DiffUtil.ItemCallback<PlayItem>() {
                @Override
                public boolean areItemsTheSame(PlayItem oldItem, PlayItem newItem) {
                    return Intrinsics.areEqual(oldItem.getId(), newItem.getId());
                }

                @Override
                public boolean areContentsTheSame(PlayItem oldItem, PlayItem newItem) {
                    return Intrinsics.areEqual(oldItem, newItem);
                }
            };

    /**
     * Chooses the row layout in onCreateViewHolder: "MUSIC", "AUDIO" and "RADIO" get their own
     * layouts, and any other value gets the news layout.
     */
    private final String module;
    /**
     * Passed to VtsViewUtils.bindSelected for the index view of every created row.
     */
    private final LifecycleOwner lifecycleOwner;
    /**
     * One map for the whole adapter, handed to every ItemBinder's NodeBuilder constructor.
     */
    private final Map<PlayItem, VtsNodeInfo> itemsMap = new HashMap<>();

    /**
     * Kept so that onItemClick can hand the whole entity, not just one item, to playMediaList. It
     * is null until set, and null again after setMediaListEntity(null).
     */
    private MediaListEntity mediaListEntity;

    public PlayerListAdapter(String module, LifecycleOwner lifecycleOwner) {
        super(DIFF_CALLBACK);
        this.module = module;
        this.lifecycleOwner = lifecycleOwner;
    }

    /**
     * Runs after submitList commits. The full notifyDataSetChanged also rebinds rows that DiffUtil
     * judged unchanged, so every row re-reads the current play state in bind.
     */
    private static void notifyChanged(PlayerListAdapter adapter) {
        adapter.notifyDataSetChanged();
        VtsHub.getInstance().requestReportOnMain();
    }

    /**
     * Performs a linear scan using equals, not identity. It returns -1 for a null item, an empty
     * list or no match. For example, with three rows where the second matches, it returns 1.
     */
    public final int indexOf(PlayItem item) {
        if (item == null) {
            Logger.error("PlayerListAdapter", "indexOf: play item is null.");
            return -1;
        }
        int index = 0;
        int itemCount = getItemCount();
        if (itemCount <= 0) {
            return -1;
        }

        // The do-while is safe because itemCount > 0 was checked above. current holds the index
        // before the increment, so the first pass compares row 0.
        do {
            int current = index++;
            if (Intrinsics.areEqual(item, getItem(current))) {
                return current;
            }
        } while (index < itemCount);
        return -1;
    }

    /**
     * A null entity or null item list submits null, which clears the rows. Otherwise a fresh copy
     * is submitted, so a list that the entity changed in place is still diffed against the old one
     * instead of being treated as the same list.
     */
    public final void setMediaListEntity(MediaListEntity entity) {
        mediaListEntity = entity;
        List<PlayItem> list =
                entity != null ? entity.getPlayItems() : null;
        if (list != null) {
            list = CollectionsKt.toList(list);
        }
        Logger.debug("PlayerListAdapter",
                Intrinsics.stringPlus("setMediaListEntity: ",
                        list != null ? Integer.valueOf(list.size()) : null));
        submitList(list, () -> notifyChanged(this));
    }

    /**
     * Negative positions are logged and dropped; getBindingAdapterPosition returns -1 for an
     * unbound holder. The play call's outcome goes to PlayCallback.
     */
    public final void onItemClick(int position) {
        if (position < 0) {
            Logger.error("PlayerListAdapter",
                    Intrinsics.stringPlus("onItemClick: invalid position: ",
                            Integer.valueOf(position)));
            return;
        }
        CarRadioSdk.getMediaHelper().playMediaList(
                mediaListEntity, position, true, true, new PlayCallback());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        PlayItem item = getItem(position);
        if (holder instanceof MusicViewHolder) {
            ((MusicViewHolder) holder).bind(item);
            return;
        }

        if (holder instanceof AudioViewHolder) {
            ((AudioViewHolder) holder).bind(item);
            return;
        }

        if (holder instanceof RadioItemViewHolder) {
            ((RadioItemViewHolder) holder).bind(item);
            return;
        }

        if (holder instanceof NewsItemViewHolder) {
            ((NewsItemViewHolder) holder).bind(item);
            return;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;
        View view;
        // module must be non-null, because a Java switch on a null String throws
        // NullPointerException.
        switch (module) {
            case "MUSIC":
                view = inflater.inflate(R.layout.player_music_list_item, parent, false);
                holder = new MusicViewHolder(view, position -> {
                    onItemClick(position);
                    return Unit.INSTANCE;
                });
                break;
            case "AUDIO":
                view = inflater.inflate(R.layout.player_audio_list_item, parent, false);
                holder = new AudioViewHolder(view, position -> {
                    onItemClick(position);
                    return Unit.INSTANCE;
                });
                break;
            case "RADIO":
                view = inflater.inflate(R.layout.player_radio_list_item, parent, false);
                holder = new RadioItemViewHolder(view, position -> {
                    onItemClick(position);
                    return Unit.INSTANCE;
                });
                break;
            default:
                view = inflater.inflate(R.layout.player_news_list_item, parent, false);
                holder = new NewsItemViewHolder(view, position -> {
                    onItemClick(position);
                    return Unit.INSTANCE;
                });
                break;
        }
        // Every layout above must contain tv_index, or checkNotNullExpressionValue throws here.
        View indexView = holder.itemView.getRootView().findViewById(R.id.tv_index);
        Intrinsics.checkNotNullExpressionValue(indexView, "it.itemView.rootView.findViewById(R.id.tv_index)");
        VtsViewUtils.bindSelected(indexView, indexView.getContext(), lifecycleOwner);

        // One binder is created per holder. It reads that holder's current binding position each
        // time, so it follows the holder as the holder is recycled to other rows.
        ItemBinder builder = new ItemBinder(holder, itemsMap);
        VtsTagUtils.addNodeFinder(holder.itemView, builder);
        return holder;
    }

    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * Receives the result of playMediaList. All three callbacks have empty bodies, so start,
     * success and failure have no effect on the list.
     */
    private static final class PlayCallback implements CarRadioDataCallback<Object> {

        PlayCallback() {
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(Object data) {
        }

        @Override
        public void onFailed(int errorCode, String errorMsg) {
        }
    }

    /**
     * Supplies the voice node (title and index utterances) of a list item.
     */
    private final class ItemBinder extends NodeBuilder {

        /**
         * The holder whose current binding position supplies both the index and the item.
         */
        private final RecyclerView.ViewHolder holder;

        ItemBinder(RecyclerView.ViewHolder holder, Map<PlayItem, VtsNodeInfo> nodes) {
            super(nodes);
            this.holder = holder;
        }

        /**
         * Spoken indexes are 1-based: position 0 gives 1, and an unbound holder (-1) gives 0.
         */
        @Override
        protected int getIndex() {
            return holder.getBindingAdapterPosition() + 1;
        }

        /**
         * Uses the title both as the node's name and, together with the index, to build the play
         * utterances.
         */
        protected void bindData(VtsNodeInfo.VtsNodeBuilder builder, int index,
                PlayItem data) {
            Intrinsics.checkNotNullParameter(builder, "builder");
            Intrinsics.checkNotNullParameter(data, "data");
            builder.setName(data.getTitle())
                    .addUtterances(
                            VtsUtterances.playTitleAndIndexUtterances(
                                    index, data.getTitle()));
        }

        /**
         * Expects data to be a PlayItem; the cast throws for any other type.
         */
        @Override
        protected void configure(VtsNodeInfo.VtsNodeBuilder builder, int index, Object data) {
            bindData(builder, index, (PlayItem) data);
        }

        /**
         * Returns null while the holder has no adapter position, instead of calling getItem(-1),
         * which would be out of range.
         */
        protected PlayItem getItem() {
            int adapterPosition = holder.getBindingAdapterPosition();
            return adapterPosition >= 0 ? PlayerListAdapter.this.getItem(adapterPosition) : null;
        }

        /**
         * The key is the bound PlayItem itself, the same type itemsMap is keyed by, or null while
         * the holder is unbound.
         */
        @Override
        protected Object getKey() {
            return getItem();
        }
    }

}
