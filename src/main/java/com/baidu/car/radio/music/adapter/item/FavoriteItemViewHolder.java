/*
 * Binds one favorite song row that can switch into a multi-select delete mode. bindItem fills the
 * 1-based number, the title, the subtitle and an optional tag list. In selected mode it hides the
 * number, shows a delete checkbox, and restores that box from the item's selectable flag. While
 * selected, isDisabled flips the checkbox and the flag together, and refuses to check a new item
 * once the ItemCountProvider reports 50 or more, speaking that limit instead. One voice node on
 * the whole row registers play-by-title-and-index utterances.
 */
package com.baidu.car.radio.music.adapter.item;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.car.radio.ExApplication;
import com.baidu.car.radio.R;
import com.baidu.car.radio.adapter.binding.BaseBindingHolder;
import com.baidu.car.radio.databinding.ManageTabBinding;
import com.baidu.car.radio.home.news.adapter.TagAdapter;
import com.baidu.car.radio.music.favorite.ItemCountProvider;
import com.baidu.car.radio.music.selection.MusicSelectionState;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.util.PlaybackBindings;
import com.baidu.car.radio.vts.helper.NodeBuilder;
import com.baidu.car.radio.vts.helper.VtsNodeRegistry;
import com.baidu.car.radio.vts.helper.VtsStateViewModel;
import com.baidu.car.radio.vts.helper.VtsTagUtils;
import com.baidu.car.radio.vts.helper.VtsUtterances;
import com.baidu.car.radio.vts.key.VtsKeyed;
import com.baidu.car.radio.vts.core.VtsNodeInfo.VtsNodeBuilder;

import java.text.DecimalFormat;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 可多选删除的列表项ViewHolder
 */
public final class FavoriteItemViewHolder extends BaseBindingHolder<ManageTabBinding, MusicSelectionState> {
    private final LifecycleOwner lifecycleOwner;
    private boolean selected;
    /**
     * Pattern "0" prints the integer with no decimals or grouping: 1234 becomes "1234".
     */
    private final DecimalFormat decimalFormat;

    /**
     * Queried only when checking a box; while it is null the count counts as 0, so the 50 limit
     * never applies.
     */
    private ItemCountProvider checkItemCountListener;
    /**
     * Replaced with a new TagAdapter on every bind that has a non-empty tag list.
     */
    private TagAdapter tabAdapter;
    public static final Companion Companion = new Companion(null);

    public FavoriteItemViewHolder(final ManageTabBinding binding,
                                   final LifecycleOwner lifecycleOwner) {
        super(binding);
        decimalFormat = new DecimalFormat("0");
        this.lifecycleOwner = lifecycleOwner;
        final Map nodeCache =
                VtsNodeRegistry.Companion.getInstance().getNodes(itemView.getContext());
        Logger.info("MusicItemViewHolder", this + ", create. nodeCache=" + nodeCache);
        VtsTagUtils.addNodeFinder(itemView, new NodeBuilder<VtsKeyed>(nodeCache) {

            @Override
            protected int getIndex() {
                return getBindingAdapterPosition() + 1;
            }

            @Override
            protected void configure(@NonNull VtsNodeBuilder builder, int index,
                                  @NonNull VtsKeyed data) {
                String title = data.getKey();
                builder.setName(title).addUtterances(VtsUtterances.playTitleAndIndexUtterances(index, title));
            }

            @Nullable
            @Override
            protected VtsKeyed getKey() {
                MusicSelectionState data = FavoriteItemViewHolder.this.getData();
                Intrinsics.checkNotNull(data);
                // Unlike the album row, the data object is used directly as the key, with no
                // wrapper tag.
                return data;
            }
        });
        binding.setLifecycleOwner(lifecycleOwner);
        binding.setVoiceState(ExApplication.createViewModelProvider(itemView.getContext())
                .get(VtsStateViewModel.class));
    }

    public void setSelected(final boolean selected) {
        this.selected = selected;
    }

    @Override
    protected boolean isDisabled() {
        if (selected) {
            // Holds the new state, the inverse of the current one: an unchecked box yields true
            // and goes through the limit check, while unchecking is always allowed.
            boolean isDelCurrChecked = !getBinding().deleteCheckBox.isChecked();
            if (isDelCurrChecked) {
                int nowCheckCount = 0;
                if (checkItemCountListener != null) {
                    nowCheckCount = checkItemCountListener.getItemCount();
                }
                // At 50 or more already checked, the limit is spoken and true is returned before
                // the checkbox or the data change.
                if (nowCheckCount >= 50) {
                    PlaybackController.getInstance().play(getBinding().getRoot()
                            .getContext().getString(R.string.str_most_selected_20, 50));
                    return true;
                }
            }

            // The box and the data flag are updated together, so bindItem later restores the same
            // state from getSelectable.
            getBinding().deleteCheckBox.setChecked(isDelCurrChecked);
            if (getData() != null) {
                getData().setSelectable(isDelCurrChecked);
            }
        }
        return false;
    }

    @Override
    protected void bindItem() {
        getBinding().setSongInfo(getData());
        getBinding().setTitleObservable(PlaybackBindings.sourceKey);
        getBinding().setArtistObservable(PlaybackBindings.itemId);
        getBinding().setPlayingObservable(PlaybackBindings.isPlaying);

        getBinding().subtitleView.setText(getData() == null ? null : getData().getTitle());
        // 1-based row number: adapter position 0 shows "1".
        String no = decimalFormat.format(getAdapterPosition() + 1);
        getBinding().numberView.setText(no);
        getBinding().titleView.setText(getData() == null ? null : getData().getLabel());

        // 判断标签组是否为空
        if (getData() != null && getData().getIds() != null && getData().getIds().size() > 0) {
            getBinding().tabLayout.setVisibility(View.VISIBLE);
            // 设置标签
            tabAdapter = new TagAdapter(getBinding().getRoot().getContext(), getData().getIds(), true);
            getBinding().tabLayout.setAdapter(tabAdapter);
        } else {
            getBinding().tabLayout.setVisibility(View.GONE);
        }

        // In selected mode the checkbox takes the number's place, and the two are never shown
        // together.
        if (selected) {
            getBinding().deleteCheckBox.setVisibility(View.VISIBLE);
            getBinding().numberLayout.setVisibility(View.GONE);
        } else {
            getBinding().deleteCheckBox.setVisibility(View.GONE);
            getBinding().numberLayout.setVisibility(View.VISIBLE);
        }
        // Reset from the data on every bind, so a recycled holder does not keep a previous row's
        // check.
        getBinding().deleteCheckBox.setChecked(getData() != null && getData().getSelectable());
    }

    public void setOnGetCheckItemCountListener(@NonNull final ItemCountProvider onGetCheckItemCountListener) {
        this.checkItemCountListener = onGetCheckItemCountListener;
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
