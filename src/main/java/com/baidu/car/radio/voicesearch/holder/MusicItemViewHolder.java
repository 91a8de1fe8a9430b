/*
 * Fills the music row layout from a PlayItem with its position number, item data, badge and
 * selection state. It also sets the lifecycle owner and a VtsStateViewModel as the playback
 * helper.
 */
package com.baidu.car.radio.voicesearch.holder;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.car.radio.ExApplication;
import com.baidu.car.radio.R;
import com.baidu.car.radio.databinding.AudioPlayerBinding;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.vts.helper.VtsStateViewModel;

public class MusicItemViewHolder extends MediaItemViewHolder<AudioPlayerBinding> {

    private final Context context;
    private final LifecycleOwner lifecycleOwner;

    public MusicItemViewHolder(Context context,
                               ViewGroup parent,
                               LifecycleOwner owner) {
        super(context, parent, R.layout.item_subpage_play_item_music, owner);
        this.context = context;
        this.lifecycleOwner = owner;
    }

    @Override
    protected void onPlayingChanged(boolean playing) {
        binding.setSelected(playing);
    }

    @Override
    protected void onBindItem(PlayItem item, int position) {
        if (item == null) {
            return;
        }
        // Shown numbers start at 1, so position 0 displays 1.
        binding.setCount(position + 1);
        binding.setAudioInfo(item);
        // The badge follows whether the player is playing at all, while selection follows whether
        // this row holds the current item.
        binding.setShowBadge(isPlayerPlaying());
        binding.setSelected(isPlaying());
        binding.setLifecycleOwner(lifecycleOwner);
        // The view model comes from ExApplication's provider for the holder's context and is
        // requested again on every bind.
        binding.setPlaybackHelper(ExApplication.createViewModelProvider(context)
                .get(VtsStateViewModel.class));
    }

    @Override
    protected void onSelectedChanged(boolean selected) {
        binding.setShowBadge(selected);
    }
}
