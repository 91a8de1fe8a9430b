/*
 * Base RecyclerView holder for a PlayItem row that tracks whether its item is the player's current
 * item. The constructor inflates the layout through data binding, registers two observers through
 * PlaybackBindings with the given owner, and routes root clicks to the listener. bind stores the
 * item, position and current-item flag, then calls the subclass's onBindItem. Afterwards the
 * observers call onPlayingChanged when that flag flips, and onSelectedChanged with the player's
 * playing state.
 */
package com.baidu.car.radio.voicesearch.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;
import com.baidu.car.radio.util.PlaybackBindings;

public abstract class MediaItemViewHolder<B extends ViewDataBinding> extends RecyclerView.ViewHolder {

    public interface OnPlayItemClickListener {
        void onPlayItemClick(PlayItem playItem, int position);
    }

    protected final B binding;
    /**
     * True when the bound item matches PlayManager's current item. It is refreshed on bind and by
     * the item-id observer.
     */
    private boolean playing;
    private PlayItem item;
    private int position;
    private OnPlayItemClickListener listener;

    private MediaItemViewHolder(B binding, LifecycleOwner owner) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public MediaItemViewHolder(Context context,
                               ViewGroup parent,
                               int layoutId,
                               final LifecycleOwner owner) {
        this(DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, parent, false), owner);
        PlaybackBindings.bindItemId(owner, new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Recomputed against the item bound right now, so a recycled holder checks its
                // latest item. onPlayingChanged fires only when the flag actually changes.
                boolean playing = (MediaItemViewHolder.this.isCurrentItem(item));
                if (playing != MediaItemViewHolder.this.playing) {
                    MediaItemViewHolder.this.playing = playing;
                    onPlayingChanged(playing);
                }
            }
        });
        PlaybackBindings.bindPlaying(owner, new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Passes the player's overall playing state, not whether this row is the current
                // one.
                onSelectedChanged(PlayManager.getInstance().isPlaying());
            }
        });
        binding.getRoot().setOnClickListener(this::onItemClicked);
    }

    protected abstract void onPlayingChanged(boolean playing);
    protected boolean isPlaying() {
        return playing;
    }

    private void onItemClicked(View view) {
        if (listener != null) {
            // Reports the item and position from the last bind; with no listener set, taps are
            // ignored.
            listener.onPlayItemClick(item, position);
        }
    }

    protected abstract void onBindItem(PlayItem item, int position);

    protected abstract void onSelectedChanged(boolean selected);

    /**
     * A match needs both id and module equal. TextUtils.equals treats two nulls as equal, so a
     * null id matches a null id in the same module.
     */
    private static boolean isCurrentItem(PlayItem item) {
        if (item == null) {
            return false;
        }
        PlayItem current = PlayManager.getInstance().getCurrentItem();
        if (current == null) {
            return false;
        }
        return (TextUtils.equals(current.getId(), item.getId())
                && TextUtils.equals(item.getModule(), current.getModule()));
    }

    public void bind(PlayItem item, int position) {
        this.item = item;
        this.position = position;
        // Set before onBindItem so the subclass reads the fresh value through isPlaying. A null
        // item still overwrites the stored state but skips onBindItem.
        this.playing = isCurrentItem(item);
        if (this.item != null) {
            onBindItem(item, position);
        }
    }

    protected boolean isPlayerPlaying() {
        return PlayManager.getInstance().isPlaying();
    }

    public void setOnPlayItemClickListener(OnPlayItemClickListener listener) {
        this.listener = listener;
    }
}
