/*
 * Binds one SingleImageItem into a SubtitleNewsBinding row and makes the row reachable by voice.
 * The constructor attaches a NodeBuilder to the item view over the registry's nodes for the view's
 * context. The builder reads the holder's position and data only when asked, so it follows
 * whatever item is bound later.
 */
package com.baidu.car.radio.home.news.card;

import android.content.Context;

import com.baidu.car.radio.R;
import com.baidu.car.radio.adapter.binding.BaseBindingHolder;
import com.baidu.car.radio.databinding.SubtitleNewsBinding;
import com.baidu.car.radio.home.news.bean.SingleImageItem;
import com.baidu.car.radio.util.PlaybackBindings;
import com.baidu.car.radio.vts.core.VtsNodeInfo;
import com.baidu.car.radio.vts.helper.NodeBuilder;
import com.baidu.car.radio.vts.helper.VtsNodeRegistry;
import com.baidu.car.radio.vts.helper.VtsTagUtils;
import com.baidu.car.radio.vts.helper.VtsUtterances;
import com.baidu.car.radio.vts.key.VtsKeyed;

/**
 * news item data view holder
 *
 */
public class NewsSingleItemViewHolder
        extends BaseBindingHolder<SubtitleNewsBinding, SingleImageItem> {

    public NewsSingleItemViewHolder(SubtitleNewsBinding binding) {
        super(binding);
        Context context = this.itemView.getContext();
        NodeBuilder<VtsKeyed> nodeBuilder = new NodeBuilder<VtsKeyed>(VtsNodeRegistry.getInstance().getNodes(context)) {

            @Override
            protected int getIndex() {
                // One-based index: adapter position 0 yields 1, and an unbound holder
                // (NO_POSITION, -1) yields 0.
                return getBindingAdapterPosition() + 1;
            }

            @Override
            protected VtsKeyed getKey() {
                // Assumes the bound SingleImageItem implements VtsKeyed; otherwise the cast throws
                // ClassCastException.
                return (VtsKeyed) NewsSingleItemViewHolder.this.getData();
            }

            @Override
            protected void configure(VtsNodeInfo.VtsNodeBuilder builder, int index, VtsKeyed keyed) {
                // The node name and its play-title utterances both come from the item's key.
                builder.setName(keyed.getKey())
                        .addUtterances(VtsUtterances.playTitleUtterances(keyed.getKey()));
            }
        };
        VtsTagUtils.addNodeFinder(this.itemView, nodeBuilder);
    }

    @Override
    protected boolean isDisabled() {
        return false;
    }

    @Override
    protected void bindItem() {
        getBinding().setNewsItem(getData());
        // Passes the shared PlaybackBindings fields themselves, not their values, so the layout
        // tracks later playback changes.
        getBinding().setSubtitle(PlaybackBindings.sourceKey);
        getBinding().setTitle(PlaybackBindings.itemId);
        getBinding().titleView.setText(getData().title);
        // The dash comes from the symbol_dash resource; a null subTitle is appended as the text
        // "null".
        getBinding().subtitleView.setText(this.itemView.getContext().getString(R.string.symbol_dash) + getData().subTitle);
    }
}
