/*
 * Turns a list of RenderAlbumEntity into a grid of album cards. The fragment hands over the list
 * through setAlbums, which also works out how many rows it fills. Each bind fills a card from its
 * entity and from shared playback state, then shows the cover overlay on every row except the
 * last. Each view holder also registers a VTS node finder on its card; all finders share the
 * itemStates map, keyed by the bound entity, and name the node after the album title with an index
 * that counts from 1. The click listener given at construction is attached to every holder when it
 * is created.
 */
package com.baidu.car.radio.audio.home.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.adapter.binding.BaseBindingHolder;
import com.baidu.car.radio.adapter.listener.OnItemClickListener;
import com.baidu.car.radio.audio.home.SelectedIndexHolder;
import com.baidu.car.radio.common.business.glide.GlideImageLoader;
import com.baidu.car.radio.databinding.AlbumCardBaseBinding;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumEntity;
import com.baidu.car.radio.util.PlaybackBindings;
import com.baidu.car.radio.vts.core.VtsNodeInfo;
import com.baidu.car.radio.vts.helper.NodeBuilder;
import com.baidu.car.radio.vts.helper.VtsTagUtils;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class AudioCategoryAdapter extends RecyclerView.Adapter<AudioCategoryAdapter.AlbumViewHolder> {

    private final Context context;
    private List<RenderAlbumEntity> albums;
    private final OnItemClickListener<RenderAlbumEntity> clickListener;
    /**
     * Number of rows the albums fill; it is recomputed only in setAlbums.
     */
    private int pageCount;
    /**
     * Columns per row; this must match the grid layout manager's span count, or the last-row test
     * in onBindViewHolder picks the wrong row.
     */
    private final int spanCount;
    /**
     * Shared by the node finder of every holder and keyed by entity, so entities that are equal
     * share one entry.
     */
    private final Map<RenderAlbumEntity, VtsNodeInfo> itemStates = new HashMap<>();

    public AudioCategoryAdapter(Context context, OnItemClickListener<RenderAlbumEntity> clickListener, int spanCount) {
        this.context = context;
        this.clickListener = clickListener;
        this.spanCount = spanCount;
    }

    @NonNull
    @Override
    public AlbumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AlbumCardBaseBinding binding =
                DataBindingUtil.inflate(LayoutInflater.from(context),
                        R.layout.item_home_audio_category_album_item,
                        parent, false
                );
        AlbumViewHolder viewHolder = new AlbumViewHolder(binding);
        viewHolder.setOnItemClickListener(clickListener);
        return viewHolder;
    }

    public RenderAlbumEntity getItem(int id) {
        return ListUtils.get(albums, id);
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumViewHolder holder, int position) {
        // The row is the layout position divided by spanCount. For example, 5 albums over 2
        // columns give pageCount 3, so position 4 falls in row 2 and its overlay is hidden.
        holder.bind(getItem(position));
        // no divider on the last row
        holder.setDividerVisible(!(holder.getLayoutPosition() / spanCount == pageCount - 1));
    }

    public void setAlbums(List<RenderAlbumEntity> albums) {
        this.albums = albums;
        // Ceiling division: 5 albums with spanCount 2 give (5 + 1) / 2 = 3 rows, and a null or
        // empty list gives 0. This does not notify the adapter, so callers must do that
        // themselves.
        pageCount = (getItemCount() + spanCount - 1) / spanCount;
    }

    @Override
    public int getItemCount() {
        // A null list, as before the first setAlbums, counts as empty.
        return albums == null ? 0 : albums.size();
    }

    class AlbumViewHolder extends BaseBindingHolder<AlbumCardBaseBinding, RenderAlbumEntity> {

        public AlbumViewHolder(AlbumCardBaseBinding binding) {
            super(binding);
            VtsTagUtils.addNodeFinder(binding.getRoot(), new NodeBuilder<RenderAlbumEntity>(itemStates) {
                @Override
                protected int getIndex() {
                    // Adds 1 so the node index counts from 1; when the holder is not bound, the
                    // adapter position is -1, which gives 0.
                    return getBindingAdapterPosition() + 1;
                }

                @Override
                protected void configure(VtsNodeInfo.VtsNodeBuilder nodeBuilder, int index, RenderAlbumEntity entity) {
                    nodeBuilder.setName(entity.getTitle());
                }

                @Override
                protected RenderAlbumEntity getKey() {
                    return getData();
                }
            });
        }

        /**
         * Despite the divider wording, this switches the cover overlay between VISIBLE and
         * INVISIBLE; INVISIBLE keeps the overlay's space in the layout.
         */
        private void setDividerVisible(boolean isVisible) {
            if (isVisible) {
                getBinding().coverOverlay.setVisibility(View.VISIBLE);
            } else {
                getBinding().coverOverlay.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        protected boolean isDisabled() {
            // Holders in this grid never report themselves as disabled.
            return false;
        }

        @Override
        protected void bindItem() {
            AlbumCardBaseBinding binding = getBinding();
            RenderAlbumEntity entity = getData();
            Context context = binding.getRoot().getContext();
            // The playing state, source key and mode come from global holders rather than from the
            // entity, so every card reflects the same current playback.
            binding.setPlaying(PlaybackBindings.isPlaying);
            binding.setTitle(PlaybackBindings.sourceKey);
            binding.setMode(SelectedIndexHolder.getCurrent());
            binding.setAlbum(entity);
            binding.subtitleText.setText(entity.getSubTitle());
            Logger.info("AudioCategory","size "+binding.titleText.getTextSize());
            binding.titleText.setText(entity.getTitle());
            // One default cover serves as both placeholder and error image; dontAnimate skips the
            // crossfade, and the corner radius comes from a dimension resource.
            GlideImageLoader.with(context)
                    .load(entity.getCoverUrl())
                    .placeholder(R.mipmap.cover_default_audio_square)
                    .error(R.mipmap.cover_default_audio_square)
                    .dontAnimate()
                    .transform(new RoundedCorners(
                            context.getResources().getDimensionPixelSize(R.dimen.audio_cate_albums_cover_corners)))
                    .into(binding.coverImage);
        }
    }
}
