/*
 * Displays a list of favorited ShortVideo items as cards through a ListAdapter that diffs rows by
 * video id. Each VideoViewHolder sets up its click handler and two voice-control nodes once, when
 * it is created. After that, bind fills the cover, title, author, heat count and avatar for the
 * current item. The FavoriteViewModel is shared state: bind and clicks read its select mode, and
 * in select mode a checkbox showing the view model's selection replaces the index badge. Select
 * mode is read only when a row binds, so after a mode switch the owner must rebind the rows, for
 * example with notifyDataSetChanged.
 */
package com.baidu.car.radio.video.favorite;


import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import com.baidu.car.radio.ExApplication;
import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.databinding.ShortVideoItemBinding;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.video.ShortVideo;
import com.baidu.car.radio.video.cache.NumberFormatter;
import com.baidu.car.radio.view.BlurView;
import com.baidu.car.radio.vts.core.VtsNodeInfo;
import com.baidu.car.radio.vts.helper.NodeBuilder;
import com.baidu.car.radio.vts.helper.VtsStateViewModel;
import com.baidu.car.radio.vts.helper.VtsTagUtils;
import com.baidu.car.radio.vts.helper.VtsUtterances;
import com.bumptech.glide.load.engine.GlideException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ShortVideoFavoriteAdapter extends ListAdapter {
    public static final Companion companion = new Companion(null);
    /**
     * Two rows are the same item when their vids are equal, and Intrinsics.areEqual also treats
     * two null vids as equal. Contents are compared with ShortVideo.equals, so a row with the same
     * vid but unequal contents is rebound in place rather than removed and reinserted.
     */
    private static final DiffUtil.ItemCallback<ShortVideo> DIFF_CALLBACK = new DiffUtil.ItemCallback<ShortVideo>() {
        @Override
        public boolean areItemsTheSame(ShortVideo oldItem, ShortVideo newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem.getVid(), newItem.getVid());
        }

        @Override
        public boolean areContentsTheSame(ShortVideo oldItem, ShortVideo newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem, newItem);
        }
    };
    /**
     * Read on every bind and every click for the select mode and the selection, and told about
     * toggles and item clicks.
     */
    private final FavoriteViewModel viewModel;
    private final LifecycleOwner lifecycleOwner;
    /**
     * Both maps are created once per adapter and handed to every holder's NodeBuilder, so all rows
     * share them. deselectDescriptions backs the normal-mode voice nodes and selectDescriptions
     * the select-mode ones, both keyed by video.
     */
    private final Map<ShortVideo, VtsNodeInfo> deselectDescriptions;
    private final Map<ShortVideo, VtsNodeInfo> selectDescriptions;

    public ShortVideoFavoriteAdapter(FavoriteViewModel viewModel, LifecycleOwner lifecycleOwner) {
        super(DIFF_CALLBACK);
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        this.viewModel = viewModel;
        this.lifecycleOwner = lifecycleOwner;
        this.deselectDescriptions = (Map) new HashMap();
        this.selectDescriptions = (Map) new HashMap();
    }

    /**
     * There is only one view type, so the type argument is ignored. attachToRoot is false because
     * RecyclerView adds the item view itself.
     */
    public VideoViewHolder createItemViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ViewDataBinding inflate = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.short_video_list_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(LayoutInflater.from(parent.context),\n                R.layout.short_video_list_item, parent, false)");
        return new VideoViewHolder((ShortVideoItemBinding) inflate);
    }

    /**
     * Passes the item at this position to bind, which also copes with a null item.
     */
    public void bindViewHolder(VideoViewHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.bind((ShortVideo) getItem(i));
    }

    /**
     * The framework overrides only cast and forward to the typed methods; the casts hold because
     * every holder comes from createItemViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder videoViewHolder, int i) {
        bindViewHolder((VideoViewHolder) videoViewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return (RecyclerView.ViewHolder) createItemViewHolder(viewGroup, i);
    }

    /**
     * Caches the item's child views and sets up everything that does not depend on the item once,
     * in the constructor. Rebinding a recycled holder then only has to refresh the item's data in
     * bind.
     */
    public final class VideoViewHolder extends RecyclerView.ViewHolder {
        private final ShortVideoItemBinding binding;
        private final ImageView coverView;
        private final BlurView indexView;
        private final TextView titleView;
        private final View shadowView;
        private final CheckBox checkBox;
        private final ImageView avatarView;
        private final TextView authorView;
        private final TextView heatView;

        public VideoViewHolder(ShortVideoItemBinding viewDataBinding) {
            super(viewDataBinding.getRoot());
            Intrinsics.checkNotNullParameter(ShortVideoFavoriteAdapter.this, "this$0");
            Intrinsics.checkNotNullParameter(viewDataBinding, "binding");
            this.binding = viewDataBinding;
            ImageView imageView = viewDataBinding.imageViewCover;
            Intrinsics.checkNotNullExpressionValue(imageView, "binding.ivCover");
            this.coverView = imageView;
            BlurView blurView = this.binding.blurView;
            Intrinsics.checkNotNullExpressionValue(blurView, "binding.blurViewIndex");
            this.indexView = blurView;
            TextView textView = this.binding.tvTitle;
            Intrinsics.checkNotNullExpressionValue(textView, "binding.tvTitle");
            this.titleView = textView;
            View shadow = this.binding.viewShadow;
            Intrinsics.checkNotNullExpressionValue(shadow, "binding.viewShadow");
            this.shadowView = shadow;
            CheckBox checkBox = this.binding.checkBox;
            Intrinsics.checkNotNullExpressionValue(checkBox, "binding.checkBox");
            this.checkBox = checkBox;
            ImageView imageView2 = this.binding.authorAvatar;
            Intrinsics.checkNotNullExpressionValue(imageView2, "binding.ivAuthorAvatar");
            this.avatarView = imageView2;
            TextView textView2 = this.binding.tvAuthorName;
            Intrinsics.checkNotNullExpressionValue(textView2, "binding.tvAuthorName");
            this.authorView = textView2;
            TextView textView3 = this.binding.tvHeat;
            Intrinsics.checkNotNullExpressionValue(textView3, "binding.tvHeat");
            this.heatView = textView3;
            // The listener is set once and looks up the item through the holder's current adapter
            // position at click time, so it stays correct after the holder is recycled or rows
            // move.
            this.itemView.setOnClickListener(clicked -> onItemClick(ShortVideoFavoriteAdapter.this, this, clicked));
            // Lets LiveData-backed expressions in the row layout update while the owner is active.
            // The bound VtsStateViewModel comes from ExApplication's provider for this context.
            this.binding.setLifecycleOwner(ShortVideoFavoriteAdapter.this.lifecycleOwner);
            this.binding.setViewModel(
                    ExApplication.createViewModelProvider(this.itemView.getContext()).get(VtsStateViewModel.class));
            // Voice nodes used while the list is in normal (non-selection) mode
            VtsTagUtils.addNodeFinder(this.itemView, new NodeBuilder<ShortVideo>(
                    ShortVideoFavoriteAdapter.this.deselectDescriptions) {
                @Override
                protected int getIndex() {
                    // The voice index is 1-based: the row at adapter position 2 is spoken as 3,
                    // and an unbound holder (position -1) yields 0.
                    return VideoViewHolder.this.getBindingAdapterPosition() + 1;
                }

                @Override
                protected void configure(VtsNodeInfo.VtsNodeBuilder builder, int i, ShortVideo videoItem) {
                    Intrinsics.checkNotNullParameter(builder, "builder");
                    Intrinsics.checkNotNullParameter(videoItem, "data");
                    // The node is named after the title and answers utterances built from the
                    // index and the title. Its filter keeps it active only outside select mode.
                    VtsNodeInfo.VtsNodeBuilder nodeBuilder = builder.setName(videoItem.getTitle());
                    String[] utterances = VtsUtterances.playTitleAndIndexUtterances(i, videoItem.getTitle());
                    nodeBuilder.addUtterances(Arrays.copyOf(utterances, utterances.length)).setFilter(
                            node -> filterNormalMode(ShortVideoFavoriteAdapter.this, node));
                }

                @Override
                protected ShortVideo getKey() {
                    // Returns null when the holder has no adapter position, such as during
                    // removal, instead of indexing the list with -1.
                    return VideoViewHolder.this.getBindingAdapterPosition() != -1
                            ? (ShortVideo) ShortVideoFavoriteAdapter.this.getItem(VideoViewHolder.this.getBindingAdapterPosition())
                            : (ShortVideo) null;
                }
            });
            // Voice nodes used while the list is in selection mode
            VtsTagUtils.addNodeCallback(this.itemView, true, new NodeBuilder<ShortVideo>(
                    ShortVideoFavoriteAdapter.this.selectDescriptions) {
                @Override
                protected int getIndex() {
                    return VideoViewHolder.this.getBindingAdapterPosition() + 1;
                }

                @Override
                protected void configure(VtsNodeInfo.VtsNodeBuilder builder, int i, ShortVideo videoItem) {
                    Intrinsics.checkNotNullParameter(builder, "builder");
                    Intrinsics.checkNotNullParameter(videoItem, "data");
                    // The node name and the utterance are both formatted from the 1-based index;
                    // for example, the fourth row gets i = 4. The filter keeps this node active
                    // only in select mode.
                    builder.setName(ResourceUtils.getFormattedString(R.string.vts_common_select_index, Integer.valueOf(i)))
                            .addUtterance(ResourceUtils.getFormattedString(R.string.vts_video_edit_select_index_utter, Integer.valueOf(i)))
                            .setFilter(node -> filterSelectMode(ShortVideoFavoriteAdapter.this, node));
                }

                @Override
                protected ShortVideo getKey() {
                    return VideoViewHolder.this.getBindingAdapterPosition() != -1
                            ? (ShortVideo) ShortVideoFavoriteAdapter.this.getItem(VideoViewHolder.this.getBindingAdapterPosition())
                            : (ShortVideo) null;
                }
            });
        }

        public final BlurView getIndexView() {
            return this.indexView;
        }

        public final void bind(ShortVideo videoItem) {
            Logger.debug("ShortVideoFavoriteAdapter", "bind() called with: video = [" + videoItem + "]");
            // A null item is logged, and the views keep whatever an earlier bind left in them.
            if (videoItem == null) {
                Logger.debug("ShortVideoFavoriteAdapter", "bind() called with: video = [" + videoItem + "]");
                return;
            }
            Resources resources = this.itemView.getResources();
            // The badge shows the 1-based position, so the first row reads 1. The badge is hidden
            // in select mode below.
            getIndexView().setText(String.valueOf(getBindingAdapterPosition() + 1));
            // The cover is loaded as a Bitmap so the listener can hand it to the BlurView as its
            // source. Both callbacks return false, so Glide still sets the image on coverView, or
            // handles the failure, as usual.
            com.bumptech.glide.Glide.with(this.coverView.getContext()).asBitmap().load(videoItem.getCoverUrl())
                    .listener((com.bumptech.glide.request.RequestListener) new com.bumptech.glide.request.RequestListener<Bitmap>() {
                        @Override
                        public boolean onResourceReady(Bitmap bitmap, Object model, com.bumptech.glide.request.target.Target<Bitmap> target,
                                com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                            VideoViewHolder.this.getIndexView().setOriginBitmap(bitmap);
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException exception, Object model, com.bumptech.glide.request.target.Target<Bitmap> target,
                                boolean isFirstResource) {
                            return false;
                        }
                    }).into(this.coverView);
            String title = videoItem.getTitle();
            // TextUtils.isEmpty is also true for null, so a missing title hides the view entirely
            // instead of showing an empty formatted string.
            if (!TextUtils.isEmpty(title)) {
                this.titleView.setText(resources.getString(R.string.short_video_title_x, title));
                this.titleView.setVisibility(View.VISIBLE);
            } else {
                this.titleView.setVisibility(View.GONE);
            }
            String userName = videoItem.getSourceName();
            // An empty author name clears the text.
            if (!TextUtils.isEmpty(userName)) {
                this.authorView.setText(resources.getString(R.string.short_video_author_x, userName));
            } else {
                this.authorView.setText("");
            }
            // The play count goes through NumberFormatter before it is placed in the video_heat_x
            // string.
            this.heatView.setText(resources.getString(R.string.video_heat_x, NumberFormatter.format(videoItem.getPlayCount())));
            // Both branches set the checkbox and the shadow explicitly because holders are
            // recycled. Otherwise a row bound in select mode and later reused in normal mode would
            // keep its checked and selected look.
            if (ShortVideoFavoriteAdapter.this.viewModel.getSelectMode()) {
                this.checkBox.setVisibility(View.VISIBLE);
                this.indexView.setVisibility(View.GONE);
                boolean isSelected = ShortVideoFavoriteAdapter.this.viewModel.isSelected(videoItem);
                this.checkBox.setChecked(isSelected);
                this.shadowView.setSelected(isSelected);
            } else {
                this.checkBox.setVisibility(View.GONE);
                this.indexView.setVisibility(View.VISIBLE);
                this.checkBox.setChecked(false);
                this.shadowView.setSelected(false);
            }
            // The default avatar drawable serves both as the placeholder while loading and as the
            // fallback on error.
            if (!TextUtils.isEmpty(videoItem.getUserAvatar())) {
                ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(this.itemView.getContext())
                        .load(videoItem.getUserAvatar())
                        .placeholder(R.drawable.ic_short_video_user_avatar))
                        .error(R.drawable.ic_short_video_user_avatar))
                        .into(this.avatarView);
            } else {
                // Clearing first cancels any load started for this view by an earlier bind, so
                // that load cannot later overwrite the default drawable set below.
                com.bumptech.glide.Glide.with(this.itemView.getContext()).clear(this.avatarView);
                this.avatarView.setImageResource(R.drawable.ic_short_video_user_avatar);
            }
        }

        /**
         * In select mode, a click flips the checkbox, toggles the item in the view model, then
         * copies the new checked state to the shadow, which keeps the row consistent without a
         * rebind. Outside select mode, the clicked adapter position is passed to the view model's
         * updateSelectedCount.
         */
        private final void onItemClick(ShortVideoFavoriteAdapter this$0, VideoViewHolder this$1, View view) {
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            Intrinsics.checkNotNullParameter(this$1, "this$1");
            if (this$0.viewModel.getSelectMode()) {
                this$1.getCheckBox().setChecked(!this$1.getCheckBox().isChecked());
                this$0.viewModel.toggleSelection((ShortVideo) this$0.getItem(this$1.getBindingAdapterPosition()));
                this$1.shadowView.setSelected(this$1.getCheckBox().isChecked());
                return;
            }
            this$0.viewModel.updateSelectedCount(this$1.getBindingAdapterPosition());
        }

        /**
         * The filters ignore the node and depend only on the current select mode, so at any moment
         * exactly one of a row's two voice nodes passes.
         */
        private final boolean filterNormalMode(ShortVideoFavoriteAdapter this$0, VtsNodeInfo vtsNodeInfo) {
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            return !this$0.viewModel.getSelectMode();
        }

        private final boolean filterSelectMode(ShortVideoFavoriteAdapter this$0, VtsNodeInfo vtsNodeInfo) {
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            return this$0.viewModel.getSelectMode();
        }

        public final CheckBox getCheckBox() {
            return this.checkBox;
        }
    }

    /**
     * Holds no members beyond its constructors; the static companion field is built through the
     * marker constructor.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
