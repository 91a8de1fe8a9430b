/*
 * Binds play-history PlayItems to rows of a RecyclerView through a ListAdapter that diffs
 * submitted lists. Each row shows a 1-based index, title, artist, VIP badge and an SQ/HQ label. It
 * then shows either a selection checkbox (edit mode) or a play-state animation taken from
 * PlayManager's current item. Clicks toggle the ViewModel's selection in edit mode and otherwise
 * start playback from that position. Two PlaybackBindings callbacks rebind all rows, because the
 * play state is worked out only at bind time.
 */
package com.baidu.car.radio.music.history;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.car.radio.R;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.net.patch.PlaybackState;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;
import com.baidu.car.radio.util.PlaybackBindings;
import com.baidu.car.radio.util.PlayingViewUtil;
import com.baidu.car.radio.vts.helper.VtsViewUtils;

import java.util.Objects;

/**
 * 歌曲播放历史页面用的适配器.
 *
 */
public class MusicPlayHistoryAdapter extends ListAdapter<PlayItem, MusicPlayHistoryAdapter.ItemViewHolder> {
    /**
     * areItemsTheSame matches rows by id; areContentsTheSame compares the whole item with equals to decide whether the row
     * content changed.
     */
    private static final DiffUtil.ItemCallback<PlayItem>
            diffCallback =
            new DiffUtil.ItemCallback<PlayItem>() {
                @Override
                public boolean areItemsTheSame(PlayItem oldItem, PlayItem newItem) {
                    // Objects.equals tolerates null ids, and two items that both have null ids
                    // count as the same row.
                    return Objects.equals(oldItem.getId(), newItem.getId());
                }

                @Override
                public boolean areContentsTheSame(PlayItem oldItem, PlayItem newItem) {
                    return oldItem.equals(newItem);
                }
            };
    /**
     * Shared with the activity; it is the only source of edit mode and selection for binding and
     * clicks.
     */
    private final MusicPlayHistoryViewModel viewModel;

    private final LifecycleOwner lifecycleOwner;

    /**
     * Adapter for a list that shows {@link PlayItem}s.
     *
     * @param viewModel The ViewModel
     */
    public MusicPlayHistoryAdapter(MusicPlayHistoryViewModel viewModel, LifecycleOwner lifecycleOwner) {
        super(diffCallback);
        this.viewModel = viewModel;
        this.lifecycleOwner = lifecycleOwner;

        // A change in either playing property calls notifyDataSetChanged, because bind recomputes
        // each row's play state against PlayManager's current item.
        PlaybackBindings.bindPlaying(lifecycleOwner, new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                notifyDataSetChanged();
            }
        });

        PlaybackBindings.bindItemId(lifecycleOwner, new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * The position is read at click time. It is negative (NO_POSITION) when the holder has been
     * removed or a layout is pending, and such clicks are dropped.
     */
    private void onItemClick(ItemViewHolder holder, View v) {
        int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition < 0) {
            Logger.error("MusicPlayHistoryAdapter", "onCreateViewHolder: invalid position: " + adapterPosition);
            return;
        }
        if (viewModel.isEditMode()) {
            // The checkbox is flipped here for instant feedback, and the ViewModel set is flipped
            // too. The two stay in step because the next bind sets the checkbox from isSelected.
            holder.checkBox.setChecked(!holder.checkBox.isChecked());
            PlayItem playItem = getItem(adapterPosition);
            viewModel.toggleSelection(playItem);
        } else {
            // The adapter position is handed to the ViewModel, which uses it as the index into its
            // own loaded media list.
            viewModel.playFromPosition(adapterPosition);
        }
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.music_play_history_item, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        // One listener per holder is enough, because it reads the holder's current position on
        // each click, which also covers recycled holders.
        holder.itemView.setOnClickListener((v) -> onItemClick(holder, v));
        return holder;
    }

    public void bindItemViewHolder(ItemViewHolder holder, int position) {
        PlayItem item = getItem(position);
        holder.bind(item);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        bindItemViewHolder(holder, position);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * 音乐播放页面的items的ViewHolder.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView indexText;
        private final CheckBox checkBox;
        private final TextView titleText;
        private final TextView artistText;
        private final View vipBadge;
        private final TextView qualityText;
        private final LottieAnimationView playIcon;

        ItemViewHolder(View itemView) {
            super(itemView);
            playIcon = itemView.findViewById(R.id.iv_play);
            indexText = itemView.findViewById(R.id.tv_index);
            checkBox = itemView.findViewById(R.id.check_box);
            titleText = itemView.findViewById(R.id.tv_title);
            artistText = itemView.findViewById(R.id.tv_artist);
            vipBadge = itemView.findViewById(R.id.view_vip);
            qualityText = itemView.findViewById(R.id.iv_quality);
            VtsViewUtils.bindSelected(indexText, itemView.getContext(),
                    lifecycleOwner);
        }

        /**
         * IDLE, STOP and FINISH clear the title highlight, show the index and pass 0 to
         * PlayingViewUtil. PAUSE, PAUSE_BY_EVENT and FAILED pass 1, and BUFFERING and PLAYING pass
         * 2; these three groups also hide the index and highlight title and artist.
         */
        private void updatePlayStatus(PlaybackState playStatus) {
            int type = 0;
            if (PlaybackState.IDLE.equals(playStatus)
                    || PlaybackState.STOP.equals(playStatus)
                    || PlaybackState.FINISH.equals(playStatus)) {
                setTitleSelected(false);
                indexText.setVisibility(View.VISIBLE);
            } else if (PlaybackState.PAUSE.equals(playStatus) || PlaybackState.PAUSE_BY_EVENT.equals(playStatus)) {
                //暂停
                setTitleSelected(true);
                indexText.setVisibility(View.GONE);
                type = 1;
            } else if (PlaybackState.BUFFERING.equals(playStatus) || PlaybackState.PLAYING.equals(playStatus)) {
                //播放
                setTitleSelected(true);
                indexText.setVisibility(View.GONE);
                type = 2;
            } else if (PlaybackState.FAILED.equals(playStatus)) {
                //异常
                setTitleSelected(true);
                indexText.setVisibility(View.GONE);
                type = 1;
            } else {
                // For any other state, including null, the method returns before setting the
                // animation, so the icon keeps whatever the last bind left on it.
                Logger.error("MusicPlayHistoryAdapter", "showPlayStatus: " + playStatus);
                return;
            }

            PlayingViewUtil.setPlayingAnimation(type, playIcon);
        }

        private void setTitleSelected(boolean status) {
            titleText.setSelected(status);
            artistText.setSelected(status);
        }

        /**
         * A null item logs and leaves the row's views as they were.
         */
        void bind(PlayItem item) {
            if (item == null) {
                Log.d("MusicPlayHistoryAdapter", "bind: play item is null.");
                return;
            }
            // The index is 1-based: the third row (position 2) shows "3".
            indexText.setText(String.valueOf(getAdapterPosition() + 1));
            this.titleText.setText(item.getTitle());
            artistText.setText(item.getSubTitle1());
            vipBadge.setVisibility(item.isVip() ? View.VISIBLE : View.GONE);
            PlayItem.AudioSourceType sourceType = item.getAudioSourceType();
            // Only SQ and HQ show a label, and the label is the enum constant's name; every other
            // source type hides it.
            if (PlayItem.AudioSourceType.SQ.equals(sourceType) || PlayItem.AudioSourceType.HQ.equals(sourceType)) {
                qualityText.setText(sourceType.name());
                qualityText.setVisibility(View.VISIBLE);
            } else {
                qualityText.setVisibility(View.GONE);
            }

            PlayItem currentItem = PlayManager.getInstance()
                    .getCurrentItem();
            // The item's play status is overwritten on each bind. It takes the current item's
            // status when the two are equal, and IDLE otherwise, so a row that stops being current
            // turns idle on its next bind.
            item.setPlayStatus(
                    Objects.equals(item, currentItem) ? currentItem.getPlayStatus() :
                            PlaybackState.IDLE);

            // Edit mode hides the play state completely, passing 0 to the animation and hiding the
            // index, whatever is playing.
            if (viewModel.isEditMode()) {
                checkBox.setVisibility(View.VISIBLE);
                indexText.setVisibility(View.GONE);
                boolean isSelected = viewModel.isSelected(item);
                checkBox.setChecked(isSelected);
                PlayingViewUtil.setPlayingAnimation(0, playIcon);
            } else {
                checkBox.setVisibility(View.GONE);
                // The index is shown first, and updatePlayStatus may hide it again for a paused,
                // playing or failed item.
                indexText.setVisibility(View.VISIBLE);
                // The check is cleared so that a recycled holder does not carry a tick into normal
                // mode.
                checkBox.setChecked(false);
                updatePlayStatus(item.getPlayStatus());
            }
        }
    }
}
