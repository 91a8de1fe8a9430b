/*
 * Feeds a RecyclerView with PlayItem rows for the voice-search result screen. The constructor
 * fixes one view type from the module string. Every row gets a MusicItemViewHolder that shares the
 * adapter's lifecycle owner and click listener. RecyclerView's onCreateViewHolder and
 * onBindViewHolder forward to createHolder and bindHolder, which read the list through ListUtils.
 */
package com.baidu.car.radio.voicesearch;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.voicesearch.holder.MediaItemViewHolder;
import com.baidu.car.radio.voicesearch.holder.MusicItemViewHolder;

import java.util.List;

/**
 * Adapter for the RecyclerView in VoiceSearchMediaListActivity.
 */
public class MediaListAdapter extends RecyclerView.Adapter {

    /**
     * Passed to each holder, which uses it when registering its playback observers.
     */
    private final LifecycleOwner lifecycleOwner;
    private final List<PlayItem> items;
    private final int viewType;
    private final MediaItemViewHolder.OnPlayItemClickListener listener;

    /**
     * Every branch returns 1, so null, the three named modules and any other string all give view
     * type 1.
     */
    private int resolveViewType(String module) {
        if (module == null) {
            return 1;
        }
        switch (module) {
            case "AUDIO":
            case "NEWS":
            case "RADIO":
                return 1;
            default:
                return 1;
        }
    }

    public MediaListAdapter(Context context,
                            String module,
                            LifecycleOwner owner,
                            List<PlayItem> items,
                            MediaItemViewHolder.OnPlayItemClickListener listener) {
        viewType = resolveViewType(module);
        this.lifecycleOwner = owner;
        this.items = items;
        this.listener = listener;
    }

    /**
     * The viewType argument is not read. Every row gets a MusicItemViewHolder, and it is wired to
     * the shared click listener before it is returned.
     */
    public MediaItemViewHolder createHolder(ViewGroup parent, int viewType) {
        MediaItemViewHolder holder = new MusicItemViewHolder(parent.getContext(), parent, lifecycleOwner);
        holder.setOnPlayItemClickListener(listener);
        return holder;
    }

    public void bindHolder(MediaItemViewHolder holder, int position) {
        holder.bind(ListUtils.get(items, position), position);
    }

    @Override
    public int getItemCount() {
        return ListUtils.size(items);
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only hands out holders built by createHolder.
        bindHolder((MediaItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
