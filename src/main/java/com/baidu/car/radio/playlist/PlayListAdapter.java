/*
 * A ListAdapter of PlayItems that diffs rows by id for identity and by equals for content.
 * setMediaListEntity submits the entity's items and rebuilds a map from item to position, which
 * indexOfPlayItem reads when the activity scrolls. At bind time each row takes its play status
 * from PlayManager's current item and writes it into the PlayItem before drawing the index,
 * badges, quality label and play indicator. Tapping a row asks the SDK media helper to play the
 * stored MediaListEntity from that row's position.
 */
package com.baidu.car.radio.playlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.car.radio.R;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.patch.PlaybackState;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;
import com.baidu.car.radio.util.PlayingViewUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class PlayListAdapter extends ListAdapter<PlayItem, PlayListAdapter.ItemViewHolder> {

    private static final String TAG = "PlayListAdapter";

    public static final class Companion {
        private Companion() {
        }
    }

    public static final Companion Companion = new Companion();

    /**
     * Two rows are the same item when their ids are equal, and two null ids also count as equal.
     * Contents are unchanged when PlayItem.equals holds.
     */
    private static final DiffUtil.ItemCallback<PlayItem> diffCallback = new DiffUtil.ItemCallback<PlayItem>() {
        @Override
        public boolean areItemsTheSame(PlayItem oldItem, PlayItem newItem) {
            return Objects.equals(oldItem.getId(), newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(PlayItem oldItem, PlayItem newItem) {
            return Objects.equals(oldItem, newItem);
        }
    };

    private MediaListEntity mediaListEntity;
    /**
     * Keyed by PlayItem's equals and hashCode. If equal items appear twice, put overwrites the
     * earlier entry: equal items at positions 2 and 5 map to 5.
     */
    private final Map<PlayItem, Integer> playItemPositions = new HashMap<>();

    public PlayListAdapter() {
        super(diffCallback);
    }

    /**
     * A null entity is stored, but the submitted list and the position map are left as they were.
     */
    public final void setMediaListEntity(MediaListEntity mediaListEntity) {
        this.mediaListEntity = mediaListEntity;
        if (mediaListEntity != null) {
            // submitList computes its diff off the main thread, while the position map below is
            // rebuilt at once from the same list.
            submitList(mediaListEntity.getPlayItems());
            playItemPositions.clear();
            int index = 0;
            for (PlayItem playItem : mediaListEntity.getPlayItems()) {
                playItemPositions.put(playItem, index++);
            }
        }
    }

    /**
     * Returns -1 for a null item, an item not in the map, or a null mapped value. Otherwise it
     * returns the zero-based position recorded by setMediaListEntity.
     */
    public final int indexOfPlayItem(PlayItem item) {
        if (item == null) {
            return -1;
        }
        if (playItemPositions.containsKey(item)) {
            Integer index = playItemPositions.get(item);
            return index == null ? -1 : index;
        }
        return -1;
    }

    public final class ItemViewHolder extends RecyclerView.ViewHolder {

        private final LottieAnimationView animationView;
        private final TextView indexView;
        private final TextView titleView;
        private final TextView artistView;
        private final View vipView;
        private final TextView qualityView;
        private final View trialView;
        private final View lockView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            animationView = itemView.findViewById(R.id.iv_play);
            indexView = itemView.findViewById(R.id.tv_index);
            titleView = itemView.findViewById(R.id.tv_title);
            artistView = itemView.findViewById(R.id.tv_artist);
            vipView = itemView.findViewById(R.id.view_vip);
            qualityView = itemView.findViewById(R.id.tv_quality);
            trialView = itemView.findViewById(R.id.view_trial);
            lockView = itemView.findViewById(R.id.view_lock);
            // The position is read when the row is clicked, not when the holder is created, so
            // recycled holders start from their current row.
            itemView.setOnClickListener(view -> playFromItem());
        }

        /**
         * Plays the whole media list starting at the tapped row's current adapter position. The
         * callback logs a failure and ignores other outcomes.
         */
        private void playFromItem() {
            // If the holder is no longer bound, getBindingAdapterPosition returns
            // RecyclerView.NO_POSITION (-1), and that value is passed on unchanged.
            CarRadioSdk.getMediaHelper().playMediaList(mediaListEntity,
                    getBindingAdapterPosition()
                    , true, true, new CarRadioDataCallback<Object>() {
                        @Override
                        public void onStart() {
                            // empty code
                        }

                        @Override
                        public void onSuccess(Object data) {
                            // empty code
                        }

                        @Override
                        public void onFailed(int errorCode, String errorMsg) {
                            Logger.warn(TAG, "playFromItem: failed " + errorCode + " " + errorMsg);
                        }
                    });
        }

        /**
         * IDLE, STOP, FINISH and FAILED clear the selection, show the index and pass 0. BUFFERING
         * and PLAYING select the row, hide the index and pass 2. PAUSE and PAUSE_BY_EVENT select
         * the row, hide the index and pass 1. Any other value is only logged, so the views keep
         * the state they had before.
         */
        private void showPlayStatus(PlaybackState status) {
            switch (status) {
                case IDLE:
                case STOP:
                case FINISH:
                case FAILED:
                    setSelectedState(false);
                    indexView.setVisibility(View.VISIBLE);
                    PlayingViewUtil.setPlayingAnimation(0, animationView);
                    break;
                case BUFFERING:
                case PLAYING:
                    setSelectedState(true);
                    indexView.setVisibility(View.GONE);
                    PlayingViewUtil.setPlayingAnimation(2, animationView);
                    break;
                case PAUSE:
                case PAUSE_BY_EVENT:
                    setSelectedState(true);
                    indexView.setVisibility(View.GONE);
                    PlayingViewUtil.setPlayingAnimation(1, animationView);
                    break;
                default:
                    Logger.warn(TAG, "showPlayStatus: unhanded " + status);
                    break;
            }
        }

        private void setSelectedState(boolean selected) {
            titleView.setSelected(selected);
            artistView.setSelected(selected);
        }

        public final void bind(PlayItem playItem) {
            if (playItem == null) {
                Logger.debug(TAG, "bind: play item is null.");
                return;
            }
            // The index is shown 1-based: position 0 displays "1".
            indexView.setText(String.valueOf(getBindingAdapterPosition() + 1));
            titleView.setText(playItem.getTitle());
            artistView.setText(playItem.getSubTitle1());
            // For AUDIO items the VIP badge is hidden and the trial and lock badges follow the
            // item. Other modules set only the VIP badge from isVip.
            if ("AUDIO".equals(playItem.getModule())) {
                vipView.setVisibility(View.GONE);
                trialView.setVisibility(playItem.isTrialResource() ? View.VISIBLE : View.GONE);
                lockView.setVisibility(playItem.isPaymentRequired() ? View.VISIBLE : View.GONE);
            } else {
                vipView.setVisibility(playItem.isVip() ? View.VISIBLE : View.GONE);
            }
            PlayItem.AudioSourceType sourceType = playItem.getAudioSourceType();
            // Only SQ and HQ get a label, which is the enum constant's name, so HQ displays "HQ".
            if (sourceType == PlayItem.AudioSourceType.SQ || sourceType == PlayItem.AudioSourceType.HQ) {
                qualityView.setText(sourceType.name());
                qualityView.setVisibility(View.VISIBLE);
            } else {
                qualityView.setVisibility(View.GONE);
            }

            PlayItem currentItem = PlayManager.getInstance().getCurrentItem();
            // Writes into the PlayItem itself. The row that equals the current item copies its
            // live status, and every other row is reset to IDLE. With no current item,
            // equals(null) is false, so all rows become IDLE.
            playItem.setPlayStatus(playItem.equals(currentItem) ? currentItem.getPlayStatus() : PlaybackState.IDLE);

            showPlayStatus(playItem.getPlayStatus());
        }
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.play_list_item, parent, false);
        return new ItemViewHolder(view);
    }
}
