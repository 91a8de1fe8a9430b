/*
 * Shows a list of PlayItem rows in a RecyclerView and starts playback of the whole list from the
 * row that is tapped. setMediaListEntity submits a separate list of the entity's play items, and
 * only when that list is committed does it store the entity, so the click handler can pass the
 * entity and the row's current position to the media helper. Each holder registers a node finder
 * keyed by its bound PlayItem in the shared helperMap, and it reports a 1-based row index and the
 * item's title. When a row is bound, it copies the player's status onto the item if that item is
 * the player's current one, resets it to IDLE otherwise, and marks the row selected from that
 * status.
 */
package com.baidu.car.radio.radio.home;

import kotlin.collections.CollectionsKt;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.patch.PlaybackState;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;
import com.baidu.car.radio.vts.core.VtsNodeInfo;
import com.baidu.car.radio.vts.helper.NodeBuilder;
import com.baidu.car.radio.vts.helper.VtsTagUtils;
import com.baidu.car.radio.vts.helper.VtsUtterances;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * description: 展示电台列表数据
 */
public final class RadioListAdapter extends ListAdapter {

    private static final String TAG = "RadioListAdapter";

    /**
     * Rows count as the same item when their ids are equal (two null ids also match under
     * Objects.equals), and as unchanged only when PlayItem.equals holds; this decides which rows
     * are rebound after a submitList.
     */
    private static final DiffUtil.ItemCallback<PlayItem> DIFF_CALLBACK = new DiffUtil.ItemCallback<PlayItem>() {
        @Override
        public boolean areItemsTheSame(PlayItem oldItem, PlayItem newItem) {
            return Objects.equals(oldItem.getId(), newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(PlayItem oldItem, PlayItem newItem) {
            return Objects.equals(oldItem, newItem);
        }
    };

    /**
     * Fixed at construction: LOCAL_STATION selects the local row layout, and any other value uses
     * the default layout.
     */
    private final ListType listType;
    /**
     * One map shared by every holder's NodeBuilder and keyed by PlayItem, so lookups depend on
     * PlayItem's equals and hashCode.
     */
    private final Map<PlayItem, VtsNodeInfo> helperMap = new HashMap<>();
    /**
     * The entity whose list is currently committed. It stays null until the first commit and
     * becomes null again after setMediaListEntity(null) commits.
     */
    private MediaListEntity mediaListEntity;

    public RadioListAdapter(ListType mType) {
        super(DIFF_CALLBACK);
        this.listType = mType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((RadioItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateItemView(parent, viewType);
    }

    public final void setMediaListEntity(MediaListEntity mediaListEntity) {
        // A null entity or a null play-item list gives a null list, and submitList treats null as
        // an empty list.
        List<PlayItem> playItems = mediaListEntity == null ? null : mediaListEntity.getPlayItems();
        // ListAdapter ignores a resubmission of the same list instance, so a separate list is
        // built each time to make sure the diff runs.
        List<PlayItem> list = playItems == null ? null : CollectionsKt.toList(playItems);
        Logger.debug(TAG, "setMediaListEntity: " + (list == null ? null : Integer.valueOf(list.size())));
        // The entity is stored once the list is committed, so click positions match the rows shown.
        this.submitList(list, () -> this.mediaListEntity = mediaListEntity);
    }


    /**
     * 往RecyclerView中添加Holder，进行数据项的展示
     *
     * @param parent   父布局
     * @param viewType view类型
     * @return 新加的item对应的ViewHolder
     */
    public RadioItemViewHolder inflateItemView(ViewGroup parent, int viewType) {
        // Only LOCAL_STATION uses the local layout; DAILY_RECOMMEND falls through to the default
        // one.
        int itemRes = (ListType.LOCAL_STATION == listType)
                ? R.layout.item_home_radio_list_local : R.layout.item_home_radio_list;
        View itemView = LayoutInflater.from(parent.getContext()).inflate(itemRes, parent, false);
        RadioItemViewHolder holder = new RadioItemViewHolder(itemView);
        // The position is read when the click happens, not when the holder is created, because
        // holders are recycled across positions.
        holder.itemView.setOnClickListener(v -> handleItemClick(holder, this, v));

        return holder;
    }

    /**
     * 前端UI展示项具体信息（标题等）
     *
     * @param holder   ViewHolder
     * @param position 角标
     */
    public void bindItem(RadioItemViewHolder holder, int position) {
        // The cast holds because the adapter is only given PlayItem lists through
        // setMediaListEntity.
        holder.bind((PlayItem) this.getItem(position));
    }


    private static void handleItemClick(RadioItemViewHolder holder, RadioListAdapter adapter, View v) {
        // The position is taken from this adapter's committed list, which matches mediaListEntity
        // because both are updated in the same commit callback.
        int adapterPosition = holder.getBindingAdapterPosition();
        Logger.debug(TAG, "onClick: adapterPosition: " + adapterPosition);
        // A holder that is removed or waiting for layout reports -1 (NO_POSITION), and such a
        // click is logged and dropped.
        if (adapterPosition < 0) {
            Logger.error(TAG, "onClick: adapterPosition: " + adapterPosition);
            return;
        }
        // For example, tapping the third row gives position 2, and playback starts at index 2 of
        // the stored entity.
        CarRadioSdk.getMediaHelper()
                .playMediaList(adapter.mediaListEntity, adapterPosition, true,
                        true, null);
    }


    public enum ListType {
        DAILY_RECOMMEND,
        LOCAL_STATION
    }

    /**
     * 电台列表中每一条Item的ViewHolder
     */
    public final class RadioItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;
        private final TextView subtitleView;

        /**
         * The item last passed to bind, which may be null. The node finder's getKey reads it
         * through getItem.
         */
        private PlayItem playItem;

        /**
         * 获取对应相应的Item
         *
         * @return 播放Item
         */
        public final PlayItem getItem() {
            return playItem;
        }

        public RadioItemViewHolder(View itemView) {
            super(itemView);
            VtsTagUtils.addNodeFinder(itemView,
                    new NodeBuilder<PlayItem>(helperMap) {
                        @Override
                        protected int getIndex() {
                            // Index names are 1-based: the row at adapter position 0 reports 1,
                            // and a holder with no position reports 0.
                            return RadioItemViewHolder.this.getBindingAdapterPosition() + 1;
                        }

                        @Override
                        protected void configure(VtsNodeInfo.VtsNodeBuilder builder, int index, PlayItem data) {
                            // The node's name and spoken phrases both come from the item's title.
                            builder.setName(data.getTitle())
                                    .addUtterances(
                                            VtsUtterances.playTitleUtterances(data.getTitle())
                                    );
                        }

                        @Override
                        protected PlayItem getKey() {
                            PlayItem playItem = RadioItemViewHolder.this.getItem();
                            // Throws NullPointerException if the holder was last bound with a null
                            // item, so the lookup fails rather than using a null map key.
                            Objects.requireNonNull(playItem);
                            return playItem;
                        }

                    });


            View titleRef = itemView.findViewById(R.id.tv_title);
            titleView = (TextView) titleRef;
            View subtitleRef = itemView.findViewById(R.id.tv_subtitle);
            subtitleView = (TextView) subtitleRef;
        }

        private void updateSelectedState(PlaybackState playbackState) {
            boolean playing = false;
            // PAUSE, PAUSE_BY_EVENT, BUFFERING, PLAYING and FAILED all mark the row selected, and
            // every other state, such as IDLE, clears it. This means the current item stays
            // highlighted even while paused or after a failure.
            switch (playbackState) {
                case PAUSE:
                case PAUSE_BY_EVENT:
                case BUFFERING:
                case PLAYING:
                case FAILED:
                    playing = true;
                    break;
                default:
                    break;
            }
            itemView.setSelected(playing);
        }

        /**
         * 具体填充kuang
         *
         * @param playItem 待显示Item
         */
        public final void bind(PlayItem playItem) {
            Logger.debug(TAG, "bind() called with: playItem = [" + playItem + "]");
            this.playItem = playItem;
            // The null item is still stored before the method returns, so getItem reflects it, and
            // the views are not touched.
            if (null == playItem) {
                Log.d(TAG, "bind: play item is null.");
                return;
            }

            titleView.setText(playItem.getTitle());
            String subTitle1 = playItem.getSubTitle1();
            // With an empty subtitle the view is cleared.
            if (!TextUtils.isEmpty(subTitle1)) {
                // For example, a subtitle of "News" is shown as "- News".
                String subTitle = "- " + subTitle1;
                subtitleView.setText(subTitle);
            } else {
                subtitleView.setText("");
            }

            // Only the item equal to the player's current item takes that item's status; every
            // other row's PlayItem is overwritten with IDLE, which changes the shared object and
            // not only the view.
            PlayItem currentItem = PlayManager.getInstance().getCurrentItem();
            //获取一下播放状态
            PlaybackState status =
                    (currentItem != null && Objects.equals(playItem, currentItem))
                            ? currentItem.getPlayStatus()
                            : PlaybackState.IDLE;
            playItem.setPlayStatus(status);
            updateSelectedState(playItem.getPlayStatus());
        }
    }

    public static final class Companion {
        private Companion() {
        }

    }

    public static final Companion Companion = new Companion();

    public static final /* synthetic */ Map access$getHelperMap$p(RadioListAdapter $this) {
        return $this.helperMap;
    }
}
