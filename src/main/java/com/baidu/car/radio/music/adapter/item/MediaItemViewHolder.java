/*
 * Binds one music card in a list: subtitle, 1-based position number, cover image with two blur
 * views, playback observables and a play button. The play button acts on the item's counter value.
 * The constructor registers two voice nodes from the same node map: one on the play button, named
 * with the vts_play format, and one on the whole card, using open utterances. Both are numbered by
 * binding adapter position plus one.
 */
package com.baidu.car.radio.music.adapter.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.car.radio.ExApplication;
import com.baidu.car.radio.R;
import com.baidu.car.radio.adapter.binding.BaseMediaBinding;
import com.baidu.car.radio.common.PureListActivity;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.databinding.PlayerCoverBinding;
import com.baidu.car.radio.music.selection.MusicSelectionState;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;
import com.baidu.car.radio.util.PlaybackBindings;
import com.baidu.car.radio.util.MusicListLoader;
import com.baidu.car.radio.util.ViewUtil;
import com.baidu.car.radio.vts.core.VtsNodeInfo;
import com.baidu.car.radio.vts.helper.NodeBuilder;
import com.baidu.car.radio.vts.helper.VtsNodeRegistry;
import com.baidu.car.radio.vts.helper.VtsStateViewModel;
import com.baidu.car.radio.vts.helper.VtsTagUtils;
import com.baidu.car.radio.vts.helper.VtsUtterances;
import com.baidu.car.radio.vts.key.VtsBeanWrapper;
import com.baidu.car.radio.vts.key.VtsKeyed;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.Map;
import java.util.Objects;

public final class MediaItemViewHolder extends BaseMediaBinding<PlayerCoverBinding, MusicSelectionState> {

    private final LifecycleOwner lifecycleOwner;

    public MediaItemViewHolder(PlayerCoverBinding binding, LifecycleOwner lifecycleOwner) {
        super(binding);

        this.lifecycleOwner = lifecycleOwner;
        // 扩大播放按钮的点击区域
        ViewUtil.expandTouchArea((ViewGroup) binding.getRoot(),
                binding.playView,
                ResourceUtils.getDimensionPixelSize(R.dimen.play_button_touch_expand));

        // One node map per context is shared by both node builders below.
        final Map nodeFinder = VtsNodeRegistry.Companion.getInstance()
                .getNodes(itemView.getContext());
        binding.setLifecycleOwner(lifecycleOwner);
        binding.setVoiceState(ExApplication.createViewModelProvider(binding.getRoot().getContext())
                .get(VtsStateViewModel.class));
        VtsTagUtils.addNodeFinder(binding.playView, new NodeBuilder<Object>(nodeFinder) {
            @Override
            protected int getIndex() {
                // The first row is number 1. bindItem writes the same 1-based number into
                // maskBlurView.
                return MediaItemViewHolder.this.getBindingAdapterPosition() + 1;
            }

            protected void buildNode(VtsNodeInfo.VtsNodeBuilder builder, int absoluteIndex, VtsKeyed bean) {
                final String title = bean.getKey();
                builder.setName(ResourceUtils.getFormattedString(R.string.vts_play, title))
                        .addUtterances(VtsUtterances.playTitleAndIndexUtterances(absoluteIndex, title));
            }

            @Override
            protected void configure(VtsNodeInfo.VtsNodeBuilder builder, int absoluteIndex, Object bean) {
                buildNode(builder, absoluteIndex, (VtsKeyed) bean);
            }

            protected VtsKeyed createNodeData() {
                // Throws if a node is built before data is bound. The "album_play" tag keeps this
                // key apart from the card node's "album_root" on the same data.
                MusicSelectionState data = Objects.requireNonNull(MediaItemViewHolder.this.getData());
                return new VtsBeanWrapper(data, "album_play");
            }

            @Override
            protected Object getKey() {
                return createNodeData();
            }
        });

        VtsTagUtils.addNodeFinder(binding.getRoot(), new NodeBuilder<Object>(nodeFinder) {
            @Override
            protected int getIndex() {
                return MediaItemViewHolder.this.getBindingAdapterPosition() + 1;
            }

            protected void buildNode(VtsNodeInfo.VtsNodeBuilder builder, int absoluteIndex, VtsKeyed bean) {
                final String title = bean.getKey();
                builder.setName(title)
                        .addUtterances(VtsUtterances.openUtterances(absoluteIndex, title));
            }

            @Override
            protected void configure(VtsNodeInfo.VtsNodeBuilder builder, int absoluteIndex, Object bean) {
                buildNode(builder, absoluteIndex, (VtsKeyed) bean);
            }

            protected VtsKeyed createNodeData() {
                MusicSelectionState data = Objects.requireNonNull(MediaItemViewHolder.this.getData());
                return new VtsBeanWrapper(data, "album_root");
            }

            @Override
            protected Object getKey() {
                return createNodeData();
            }
        });
    }

    /**
     * With toggle true and no network, the network-error string goes to PlaybackController.play
     * and nothing loads. With toggle false, the network check is skipped and the loader always
     * runs.
     */
    private void togglePlayback(boolean toggle) {
        if (toggle && !NetStateManager.getInstance().isConnected()) {
            PlaybackController.getInstance().play(getBinding().getRoot().getContext().getString(R.string.net_work_error));
            return;
        }
        new MusicListLoader(getData()).loadMusic(toggle);
    }

    @Override
    protected boolean isDisabled() {
        final Context context = getBinding().getRoot().getContext();
        final String label = getData() == null ? null : getData().getLabel();
        final String subtitle = getData() == null ? null : getData().getSubtitle();
        PureListActivity.start(context, label, subtitle, getData() != null ? getData().getTitle() : null);
        return true;
    }

    @Override
    protected void bindItem() {
        getBinding().titleView.setText(getData() == null ? null : getData().getSubtitle());
        getBinding().maskBlurView.setText(String.valueOf(this.getAdapterPosition() + 1));
        getBinding().setNewsItem(getData());
        getBinding().setTitleObservable(PlaybackBindings.sourceKey);
        getBinding().setPlayingObservable(PlaybackBindings.isPlaying);
        getBinding().setLoadStateObservable(getData() == null ? null : getData().getLoadState());
        // The placeholder and error image are the same default cover. The listener returns false
        // so Glide still sets the bitmap into coverImage. On success the bitmap also feeds both
        // blur views; on failure they are left as they were.
        Glide.with(getBinding().coverImage)
                .asBitmap()
                .load(getData() != null ? getData().getCoverUrl() : null)
                .placeholder(R.mipmap.cover_default_music_square)
                .error(R.mipmap.cover_default_music_square)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                            DataSource dataSource, boolean isFirstResource) {
                        getBinding().blurView.setOriginBitmap(resource);
                        getBinding().maskBlurView.setOriginBitmap(resource);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target,
                            boolean isFirstResource) {
                        return false;
                    }
                })
                .into(getBinding().coverImage);
        // Traced by counter value: 0 calls togglePlayback(true), 2 plays the already loaded media
        // list, and any other value, such as 1, passes the loading string to
        // PlaybackController.play.
        getBinding().playView.setOnClickListener(v -> {
            if (getData().getCounter().get() == 0) {
                togglePlayback(true);
            } else if (getData().getCounter().get() == 2) {
                playMedia(this.getData().mediaListEntity);
            } else {
                PlaybackController.getInstance().play(getBinding().getRoot().getContext().getString(R.string.str_data_loading));
            }
        });
        // Binding an item whose counter is 0 starts a load with toggle false, so no network check
        // is made.
        if (getData().getCounter().get() == 0) {
            togglePlayback(false);
        }
    }

}
