/*
 * Shows radio play items as grid cards in a RecyclerView, each with a blurred cover, title, live
 * subtitle, index badge, play button and an edit-mode checkbox. Lists come in through
 * setMediaListEntity, which copies the entity's items and hands them to ListAdapter's diffing,
 * where items are matched by id. Each view holder checks the shared PlayManager's current item to
 * mark the card whose id matches it, and syncs again whenever the play status or item id bindings
 * fire. Taps go to the optional RadioViewModel to toggle selection in edit mode, to a
 * UserActionListener, or straight to pause or resume on PlayManager.
 */
package com.baidu.car.radio.radio;

import kotlin.collections.CollectionsKt;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Observable;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.patch.PlaybackState;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;
import com.baidu.car.radio.util.BlurTransformation;
import com.baidu.car.radio.util.PlaybackBindings;
import com.baidu.car.radio.view.BlurView;
import com.baidu.car.radio.view.PlayView;
import com.baidu.car.radio.vts.core.VtsNodeInfo;
import com.baidu.car.radio.vts.helper.NodeBuilder;
import com.baidu.car.radio.vts.helper.VtsTagUtils;
import com.baidu.car.radio.vts.helper.VtsUtterances;
import com.baidu.car.radio.vts.helper.VtsViewUtils;
import com.bumptech.glide.load.engine.GlideException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 卡片列表的适配器
 */
public final class RadioGridAdapter
        extends ListAdapter<PlayItem, RadioGridAdapter.RadioViewHolder> {

    private static final String TAG = "RadioGridAdapter";

    /**
     * Two items are the same card when their ids are equal, and two null ids count as equal.
     * Whether contents changed depends on PlayItem.equals, and a change there triggers a rebind of
     * that card.
     */
    private static final DiffUtil.ItemCallback<PlayItem> diffCallback =
            new DiffUtil.ItemCallback<PlayItem>() {
                @Override
                public boolean areItemsTheSame(PlayItem oldItem, PlayItem newItem) {
                    return Objects.equals(oldItem.getId(), newItem.getId());
                }

                @Override
                public boolean areContentsTheSame(PlayItem oldItem, PlayItem newItem) {
                    return oldItem.equals(newItem);
                }
            };

    /**
     * Passed to every holder's NodeBuilder, so all cards of one adapter share a single
     * PlayItem-to-node map keyed by what getKey returns.
     */
    private final Map<PlayItem, VtsNodeInfo> itemStates
            = new HashMap<>();
    @Nullable
    private UserActionListener listener;
    @Nullable
    private MediaListEntity mediaListEntity;
    /**
     * Scopes the playback and selection bindings that each holder registers once in its
     * constructor.
     */
    private final LifecycleOwner lifecycleOwner;
    /**
     * Read at bind time and at click time, so after changing it or its edit mode, call refresh()
     * to redraw cards that are already bound.
     */
    @Nullable
    private RadioViewModel selectionListener;

    public RadioGridAdapter(LifecycleOwner owner) {
        super(diffCallback);
        lifecycleOwner = owner;
    }


    @Override
    public RadioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself, while parent still
        // supplies the layout params.
        View itemView =
                LayoutInflater.from(parent.getContext())
                        .inflate(
                                R.layout.item_home_radio_category_grid,
                                parent,
                                false);
        return new RadioViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RadioViewHolder holder, int position) {
        Logger.info(
                TAG,
                "onBindViewHolder() called with: holder = "
                        + holder
                        + ", position = "
                        + position);
        holder.bind(getItem(position));
    }

    /**
     * 设置多选监听
     */
    public void setSelectionListener(
            @Nullable RadioViewModel selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * 设置数据
     */
    public void setMediaListEntity(@Nullable MediaListEntity mediaListEntity,
                            @Nullable Runnable callback) {
        // Kept so that click handlers can pass the whole entity together with the tapped position
        // to the listener.
        this.mediaListEntity = mediaListEntity;
        List<PlayItem> playItems = mediaListEntity != null
                ? mediaListEntity.getPlayItems() : null;
        // A fresh copy is submitted because ListAdapter skips diffing when it gets the same list
        // instance again, so a reused mutable list would never refresh the grid.
        List<PlayItem> items = playItems != null
                ? CollectionsKt.toList(playItems) : null;
        Logger.info(TAG, "setMediaListEntity: "
                + (items != null ? items.size() : null));
        // A null list clears the grid, and the callback runs once the new list has been committed.
        submitList(items, callback);
    }

    @Nullable
    public RadioViewModel getSelectionListener() {
        return this.selectionListener;
    }

    /**
     * 刷新
     */
    public void refresh() {
        // Rebinds every card without diffing, for state that lives outside the list, such as
        // entering or leaving edit mode.
        notifyDataSetChanged();
    }

    public void setOnUserActionListener(UserActionListener listener) {
        this.listener = listener;
    }

    /**
     * RadioGridAdapter的ViewHolder
     */
    public final class RadioViewHolder extends RecyclerView.ViewHolder {
        private final ImageView coverView;
        private final TextView titleView;
        private final TextView subtitleView;
        private final BlurView indexView;
        private final PlayView playView;
        private final CheckBox checkBox;
        private final View noLiveGroup;
        private final View noLiveTip;

        /**
         * Last bound item, read by syncPlayStatus when playback callbacks fire; it is null before
         * the first bind and after binding null.
         */
        private PlayItem item;
        private com.bumptech.glide.request.RequestOptions requestOptions;

        public RadioViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_cover);
            titleView = itemView.findViewById(R.id.tv_title);
            subtitleView = itemView.findViewById(R.id.tv_subtitle);
            indexView = itemView.findViewById(R.id.tv_index);
            playView = itemView.findViewById(R.id.iv_play);
            checkBox = itemView.findViewById(R.id.check_box);
            noLiveGroup = itemView.findViewById(R.id.group_no_live);
            noLiveTip = itemView.findViewById(R.id.view_tip_no_live);

            // The no-live tip forwards taps to the cover, so it gets the same edit-mode and open
            // behaviour.
            noLiveTip.setOnClickListener(view -> coverView.performClick());

            coverView.setOnClickListener(
                    v -> {
                        //位置
                        int position = getBindingAdapterPosition();
                        // The position is negative (NO_POSITION) while the holder is being removed
                        // or an update is not yet laid out, and returning early keeps getItem from
                        // reading out of range.
                        if (position < 0) {
                            Logger.error(TAG, "onCreateViewHolder: invalid position: " + position);
                            return;
                        }

                        RadioViewModel vm = getSelectionListener();
                        // In edit mode the checkbox is flipped locally for immediate feedback and
                        // the view model toggles the item; otherwise the listener opens it with
                        // clickFromGrid true.
                        if (null != vm && vm.isEditMode()) {
                            //更新选中状态
                            checkBox.setChecked(!checkBox.isChecked());
                            //选中某项
                            vm.toggleSelection(getItem(position));
                        } else {
                            if (listener != null) {
                                listener.onItemAction(mediaListEntity, position, true);
                            }
                        }

                    });
            playView.setOnClickListener(
                    v -> {
                        int position = getBindingAdapterPosition();
                        if (position < 0) {
                            Logger.error(TAG, "onCreateViewHolder: invalid position: " + position);
                            return;
                        }
                        PlayItem item = getItem(position);
                        // Matched with equals against the current item, whereas syncPlayStatus and
                        // bind match by id.
                        boolean isPlayItem =
                                Objects.equals(item, PlayManager.getInstance().getCurrentItem());
                        Logger.info(TAG, "onClick: " + item);
                        // For the current item, a playing state pauses and any other state resumes.
                        // Other items go to the listener with clickFromGrid false.
                        if (isPlayItem) {
                            if (item.getPlayStatus().isPlaying()) {
                                PlayManager.getInstance().pausePlayback();
                            } else {
                                PlayManager.getInstance().startOrContinuePlay();
                            }
                        } else {
                            if (listener != null) {
                                listener.onItemAction(mediaListEntity, position, false);
                            }
                        }
                    });

            // Both callbacks run syncPlayStatus, so a card follows status changes and switches of
            // the current item without waiting for a rebind.
            PlaybackBindings.bindPlayStatus(lifecycleOwner,
                    new Observable.OnPropertyChangedCallback() {
                        @Override
                        public void onPropertyChanged(Observable sender, int propertyId) {
                            syncPlayStatus();
                        }
                    });
            PlaybackBindings.bindItemId(lifecycleOwner,
                    new Observable.OnPropertyChangedCallback() {
                        @Override
                        public void onPropertyChanged(Observable sender, int propertyId) {
                            syncPlayStatus();
                        }
                    });
            // Center-crops the cover, then blurs a rectangle from the top-left corner that is one
            // card wide and one blur height tall.
            requestOptions = new com.bumptech.glide.request.RequestOptions().transform(
                    new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                    new BlurTransformation(itemView.getContext(),
                            new Rect(0, 0,
                                    ResourceUtils.getDimensionPixelSize(
                                            R.dimen.subpage_media_card_item_width),
                                    ResourceUtils.getDimensionPixelSize(
                                            R.dimen.subpage_media_card_item_blur_height)))
            );
            VtsViewUtils.bindSelected(indexView, indexView.getContext(), lifecycleOwner);
            // The index is the 1-based adapter position, matching the number in indexView
            // (position 0 gives 1). getKey returns null while unbound, so no item is read at a
            // negative position.
            VtsTagUtils.addNodeFinder(coverView, new NodeBuilder<PlayItem>(itemStates) {
                @Override
                protected int getIndex() {
                    return getBindingAdapterPosition() + 1;
                }

                @Override
                protected void configure(VtsNodeInfo.VtsNodeBuilder builder, int index, PlayItem data) {
                    builder.setName(data.getTitle())
                            .addUtterances(
                                    VtsUtterances.playTitleAndIndexUtterances(
                                            index, data.getTitle()));
                }

                @Override
                public PlayItem getKey() {
                    return getBindingAdapterPosition() >= 0
                            ? getItem(getBindingAdapterPosition())
                            : null;
                }
            });

            requestOptions = new com.bumptech.glide.request.RequestOptions().transform(
                    new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                    new BlurTransformation(itemView.getContext(),
                            new Rect(0, 0,
                                    ResourceUtils.getDimensionPixelSize(
                                            R.dimen.subpage_media_card_item_width),
                                    ResourceUtils.getDimensionPixelSize(
                                            R.dimen.subpage_media_card_item_blur_height)))
            );
        }

        /**
         * LOADING and BUFFERING show the spinner without touching the highlight. PLAYING and the
         * paused, stopped or failed states highlight the texts, and any other state, such as IDLE,
         * clears it. A null status clears the play and loading icons but leaves the highlight as
         * it was.
         */
        private void updatePlayStatus(@Nullable PlaybackState playStatus) {
            Logger.debug(
                    TAG,
                    "showPlayStatus() called with: playStatus = "
                            + playStatus);
            if (playStatus == null) {
                playView.setLoading(false);
                playView.setPlaying(false);
            } else {
                switch (playStatus) {
                    case LOADING:
                    case BUFFERING:
                        playView.setPlaying(false);
                        playView.setLoading(true);
                        break;
                    case PLAYING:
                        setSelectedState(true);
                        playView.setLoading(false);
                        playView.setPlaying(true);
                        break;
                    case PAUSE_BY_EVENT:
                    case PAUSE:
                    case STOP:
                    case FAILED:
                        setSelectedState(true);
                        playView.setPlaying(false);
                        playView.setLoading(false);
                        break;
                    default:
                        setSelectedState(false);
                        playView.setPlaying(false);
                        playView.setLoading(false);
                        break;
                }
            }
        }

        private void setSelectedState(boolean selected) {
            titleView.setSelected(selected);
            subtitleView.setSelected(selected);
            indexView.setSelected(selected);

        }

        /**
         * Matches the bound item to PlayManager's current item by id and copies the current status
         * onto it, so later reads of item.getPlayStatus see it. Example: if the current item is
         * playing, a card with the same id shows playing and highlighted, while every other card
         * shows IDLE with no highlight.
         */
        private void syncPlayStatus() {
            if (item == null) {
                updatePlayStatus(PlaybackState.IDLE);
                return;
            }
            PlayItem currentItem = PlayManager.getInstance().getCurrentItem();
            //更新item的状态
            if (Objects.equals(item != null ? item.getId() : null,
                    currentItem != null ? currentItem.getId() : null)) {
                if (item != null) {
                    item.setPlayStatus(currentItem != null ? currentItem.getPlayStatus() : null);
                }
                updatePlayStatus(currentItem != null ? currentItem.getPlayStatus() : null);
            } else {
                updatePlayStatus(PlaybackState.IDLE);
            }
        }

        public ImageView getCoverView() {
            return coverView;
        }

        /**
         * A null item is stored and logged, and the views keep their old content, while later
         * syncs show IDLE.
         */
        public void bind(PlayItem playItem) {
            Logger.info(
                    TAG,
                    "bind() called with: playItem = [" + playItem + "]");
            item = playItem;
            if (null == playItem) {
                Logger.error(TAG, "bind: play item is null.");
                return;
            }
            titleView.setText(playItem.getTitle());

            // An empty first subtitle means no live info: the subtitle is hidden, the no-live
            // group is shown and the index badge gets a background without a shadow.
            if (TextUtils.isEmpty(playItem.getSubTitle1())) {
                subtitleView.setVisibility(View.GONE);
                noLiveGroup.setVisibility(View.VISIBLE);
                indexView.setImageResource(R.drawable.bg_album_blur_index_no_shadow);
            } else {
                noLiveGroup.setVisibility(View.GONE);
                indexView.setImageResource(R.drawable.album_blur_index_mask);
                subtitleView.setVisibility(View.VISIBLE);
                subtitleView.setText(
                        itemView.getResources().getString(
                                R.string.radio_live_x, playItem.getSubTitle1()));

            }

            // The badge shows the 1-based position at bind time, so position 4 shows 5.
            indexView.setText(String.valueOf(getBindingAdapterPosition() + 1));

            // The listener gives the decoded bitmap to the blur index view as its source.
            // Returning false lets Glide still set the bitmap into coverView, and the default
            // cover is used as placeholder and on error.
            com.bumptech.glide.Glide.with(itemView.getContext()).asBitmap()
                    .apply(requestOptions)
                    .listener(new com.bumptech.glide.request.RequestListener<Bitmap>() {
                        @Override
                        public boolean onResourceReady(
                                Bitmap resource,
                                Object model,
                                com.bumptech.glide.request.target.Target<Bitmap> target,
                                com.bumptech.glide.load.DataSource dataSource,
                                boolean isFirstResource) {
                            if (null != resource) {
                                indexView.setOriginBitmap(resource);
                            }
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(
                                GlideException e,
                                Object model,
                                com.bumptech.glide.request.target.Target<Bitmap> target,
                                boolean isFirstResource) {
                            return false;
                        }
                    })
                    .load(playItem.getCoverUrl())
                    .placeholder(R.mipmap.cover_default_radio_long)
                    .error(R.mipmap.cover_default_radio_long)
                    .into(coverView);
            //更新状态
            PlayItem currentItem = PlayManager.getInstance().getCurrentItem();
            // The status is worked out the same way as in syncPlayStatus and stored on the item,
            // so the final updatePlayStatus and the play button read the same value.
            playItem.setPlayStatus(
                    Objects.equals(
                            playItem.getId(),
                            currentItem != null
                                    ? currentItem.getId()
                                    : null)
                            ? (currentItem != null ? currentItem.getPlayStatus() : null)
                            : PlaybackState.IDLE);
            // In edit mode the checkbox replaces the index and play button and takes its checked
            // state from the view model, and the no-live group stops taking focus and clicks.
            // Normal mode unticks the checkbox so a recycled holder carries no stale tick.
            if (getSelectionListener() != null && getSelectionListener().isEditMode()) {
                checkBox.setVisibility(View.VISIBLE);
                indexView.setVisibility(View.GONE);
                playView.setVisibility(View.GONE);
                //更新选中状态
                RadioViewModel selection = getSelectionListener();
                Boolean selected = selection != null ? selection.isSelected(playItem) : null;
                checkBox.setChecked(selected != null && selected);
                //不可再次点击跳转
                noLiveGroup.setFocusable(false);
                noLiveGroup.setClickable(false);
            } else {
                noLiveGroup.setFocusable(true);
                noLiveGroup.setClickable(true);
                checkBox.setVisibility(View.GONE);
                indexView.setVisibility(View.VISIBLE);
                playView.setVisibility(View.VISIBLE);
                checkBox.setChecked(false);
            }

            this.updatePlayStatus(playItem.getPlayStatus());
        }

        public CheckBox getCheckBox() {
            return checkBox;
        }
    }

    /**
     * The index is the adapter position. clickFromGrid is true for cover or tip taps and false for
     * the play button on a card that is not the current item.
     */
    public interface UserActionListener {
        void onItemAction(MediaListEntity mediaListEntity, int index,
                          boolean clickFromGrid);
    }
}
