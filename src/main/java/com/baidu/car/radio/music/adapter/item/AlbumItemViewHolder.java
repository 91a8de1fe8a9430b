/*
 * Binds one album row in a list: it fills the title, the 1-based index, the load state and the
 * cover, and registers two voice nodes, one on the play button and one on the whole row. Taps on
 * the play button are routed by the counter on the row's MusicSelectionState: 0 starts a
 * MusicListLoader with playback, 2 plays the loaded media list, and any other value speaks a
 * loading message. bindItem itself starts a load without playback whenever the counter is 0, so
 * the same loader runs on bind and on tap. The selected flag, set from outside before binding,
 * makes isDisabled return true, drives the binding's visible flag, and enables the remove action
 * that reports the row's position to a PageSelectionListener.
 */
package com.baidu.car.radio.music.adapter.item;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.car.radio.ExApplication;
import com.baidu.car.radio.R;
import com.baidu.car.radio.adapter.binding.BaseMediaBinding;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.databinding.PlayerControlBinding;
import com.baidu.car.radio.music.favorite.ItemCountProvider;
import com.baidu.car.radio.music.favorite.PageSelectionListener;
import com.baidu.car.radio.music.selection.MusicSelectionState;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;
import com.baidu.car.radio.util.MusicListLoader;
import com.baidu.car.radio.util.PlaybackBindings;
import com.baidu.car.radio.util.ViewUtil;
import com.baidu.car.radio.vts.helper.NodeBuilder;
import com.baidu.car.radio.vts.helper.VtsNodeRegistry;
import com.baidu.car.radio.vts.helper.VtsStateViewModel;
import com.baidu.car.radio.vts.helper.VtsTagUtils;
import com.baidu.car.radio.vts.helper.VtsUtterances;
import com.baidu.car.radio.vts.key.VtsBeanWrapper;
import com.baidu.car.radio.vts.key.VtsKeyed;
import com.baidu.car.radio.vts.core.VtsNodeInfo.VtsNodeBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 专辑列表项的ViewHolder
 */
public final class AlbumItemViewHolder extends BaseMediaBinding<PlayerControlBinding, MusicSelectionState> {
    public static final Companion Companion = new Companion(null);

    /**
     * Only used in requestPlay, where position == 1 becomes the second argument of loadMusicList.
     */
    private final int position;
    private final LifecycleOwner lifecycleOwner;
    /**
     * Selection-mode flag read by isDisabled, bindItem and onFavoriteClick; the binding's visible
     * flag only picks up a change on the next bindItem.
     */
    private boolean selected;
    private ItemCountProvider checkItemCountListener;
    /**
     * Gets the adapter position when the remove control is tapped in selected mode; if it is null,
     * the tap only marks the item as selectable.
     */
    private PageSelectionListener removeClickListener;

    public AlbumItemViewHolder(final PlayerControlBinding binding, final int position,
                                final LifecycleOwner lifecycleOwner) {
        super(binding);
        this.position = position;
        this.lifecycleOwner = lifecycleOwner;
        // Enlarges the play button's hit area inside the root view by a dimension resource, so
        // taps near the button still reach it.
        ViewUtil.expandTouchArea((ViewGroup) binding.getRoot(), binding.playView,
                ResourceUtils.getDimensionPixelSize(R.dimen.play_button_touch_expand));
        binding.setLifecycleOwner(lifecycleOwner);
        binding.setVoiceState(ExApplication.createViewModelProvider(binding.getRoot().getContext())
                .get(VtsStateViewModel.class));

        // Fetched once per holder and shared by both node builders below.
        final Map nodeCache =
                VtsNodeRegistry.Companion.getInstance().getNodes(itemView.getContext());
        // Voice node for the play button; the index is the binding adapter position plus one, so
        // the first row is spoken as 1.
        VtsTagUtils.addNodeFinder(binding.playView, new NodeBuilder<VtsKeyed>(nodeCache) {

            @Override
            protected int getIndex() {
                return getBindingAdapterPosition() + 1;
            }

            @Override
            protected void configure(@NonNull VtsNodeBuilder builder, int index,
                                  @NonNull VtsKeyed data) {
                String title = data.getKey();
                builder.setName(ResourceUtils.getFormattedString(R.string.vts_play, title))
                        .addUtterances(VtsUtterances.playTitleAndIndexUtterances(index, title));
            }

            @Nullable
            @Override
            protected VtsKeyed getKey() {
                MusicSelectionState data = AlbumItemViewHolder.this.getData();
                // Throws if the node is resolved before any data is bound.
                Intrinsics.checkNotNull(data);
                // The "album_play" tag, against "album_root" below, gives the two nodes for the
                // same data distinct keys.
                return new VtsBeanWrapper(data, "album_play");
            }

        });

        // Voice node for the whole row: its name is the bare title, with open utterances instead
        // of play utterances.
        VtsTagUtils.addNodeFinder(binding.getRoot(), new NodeBuilder<VtsKeyed>(nodeCache) {

            @Override
            protected int getIndex() {
                return getBindingAdapterPosition() + 1;
            }

            @Override
            protected void configure(@NonNull VtsNodeBuilder builder, int index,
                                  @NonNull VtsKeyed data) {
                String title = data.getKey();
                builder.setName(title)
                        .addUtterances(VtsUtterances.openUtterances(index, title));
            }

            @Nullable
            @Override
            protected VtsKeyed getKey() {
                MusicSelectionState data = AlbumItemViewHolder.this.getData();
                Intrinsics.checkNotNull(data);
                return new VtsBeanWrapper(data, "album_root");
            }

        });

    }

    public void setSelected(final boolean selected) {
        this.selected = selected;
    }

    @Override
    protected boolean isDisabled() {
        // Disabled exactly when the holder is in selected mode.
        if (selected) {
            return true;
        }
        return false;
    }

    @Override
    protected void bindItem() {
        getBinding().setNewsItem(getData());
        getBinding().setTitleObservable(PlaybackBindings.sourceKey);
        getBinding().setPlayingObservable(PlaybackBindings.isPlaying);
        getBinding().titleView.setText(
                getData() == null ? null : getData().getTitle());

        // Index on the blurred mask is 1-based: adapter position 4 shows "5".
        final String index = String.valueOf(getAdapterPosition() + 1);
        getBinding().maskBlurView.setText(index);
        getBinding().setLoadStateObservable(
                getData() == null ? null : getData().getLoadState());

        // Loads as a Bitmap so the decoded image can also feed the blur view; the default square
        // cover serves as both placeholder and error image.
        final RequestBuilder<Bitmap> builder = Glide.with(getBinding().coverImage).asBitmap()
                .load(getData() == null ? null : getData().getCoverUrl())
                .placeholder(R.mipmap.cover_default_music_square)
                .error(R.mipmap.cover_default_music_square);

        builder.listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                                           DataSource dataSource, boolean isFirstResource) {
                // Returning false lets Glide still set the bitmap into coverImage after the blur
                // view gets it.
                getBinding().blurView.setOriginBitmap(resource);
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                        Target<Bitmap> target, boolean isFirstResource) {
                // Returning false leaves the failure to Glide, which shows the error image; the
                // blur view is not updated.
                return false;
            }
        }).into(getBinding().coverImage);

        getBinding().playView.setOnClickListener(view -> onPlayClick(this, view));

        getBinding().setVisible(selected);
        getBinding().playButton.setOnClickListener(view -> onFavoriteClick(this, view));

        // A counter of 0 starts a background load without playback, so loading begins as soon as
        // the row is bound.
        if (getData().getCounter().get() == 0) {
            requestPlay(false);
        }
    }

    /**
     * Counter 0 loads and then plays, 2 plays the already loaded mediaListEntity, and any other
     * value (for example 1) only speaks the loading string.
     */
    private static void onPlayClick(final AlbumItemViewHolder holder, final View view) {
        if (holder.getData().getCounter().get() == 0) {
            holder.requestPlay(true);
        } else if (holder.getData().getCounter().get() == 2) {
            //开始播放
            holder.playMedia(holder.getData().mediaListEntity);
        } else {
            PlaybackController.getInstance().play(holder.getBinding().getRoot()
                    .getContext().getString(R.string.str_data_loading));
        }
    }

    /**
     * Acts only in selected mode: the item is marked selectable first, then the listener gets the
     * binding adapter position.
     */
    private static void onFavoriteClick(final AlbumItemViewHolder holder, final View view) {
        if (holder.selected) {
            if (holder.getData() != null) {
                holder.getData().setSelectable(true);
            }
            if (holder.removeClickListener != null) {
                holder.removeClickListener.onPageSelected(holder.getBindingAdapterPosition());
            }
        }
    }

    /**
     * The connectivity check applies only when playback was requested; a prefetch from bindItem
     * runs even while offline and speaks no error.
     */
    private void requestPlay(final boolean playOnComplete) {
        if (playOnComplete && !NetStateManager.getInstance().isConnected()) {
            PlaybackController.getInstance().play(getBinding().getRoot()
                    .getContext().getString(R.string.net_work_error));
            return;
        }

        new MusicListLoader(getData())
                .loadMusicList(playOnComplete, position == 1);
    }

    public void setOnGetCheckItemCountListener(@NonNull final ItemCountProvider onGetCheckItemCountListener) {
        this.checkItemCountListener = onGetCheckItemCountListener;
    }

    public void setOnRemoveClickListener(@NonNull final PageSelectionListener onRemoveClickListener) {
        this.removeClickListener = onRemoveClickListener;
    }

    /**
     * 伴生对象
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
