/*
 * Binds one RecommendItem into a NewsItemBaseBinding row and makes the row reachable by voice. The
 * constructor attaches a NodeBuilder to the item view, built over the registry's nodes for the
 * view's context. The builder reads the holder's position and data only when asked, through
 * getIndex and getKey, so one builder serves every item later bound to this holder.
 */
package com.baidu.car.radio.home.news.card;

import android.content.Context;

import com.baidu.car.radio.adapter.binding.BaseBindingHolder;
import com.baidu.car.radio.databinding.NewsItemBaseBinding;
import com.baidu.car.radio.home.news.bean.RecommendItem;
import com.baidu.car.radio.util.PlaybackBindings;
import com.baidu.car.radio.vts.core.VtsNodeInfo;
import com.baidu.car.radio.vts.helper.NodeBuilder;
import com.baidu.car.radio.vts.helper.VtsNodeRegistry;
import com.baidu.car.radio.vts.helper.VtsTagUtils;
import com.baidu.car.radio.vts.helper.VtsUtterances;
import com.baidu.car.radio.vts.key.VtsKeyed;

/**
 * view holder for news item data
 *
 */
public class NewsItemViewHolder extends BaseBindingHolder<NewsItemBaseBinding, RecommendItem> {

    public NewsItemViewHolder(NewsItemBaseBinding binding) {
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
                // Assumes the bound RecommendItem implements VtsKeyed; otherwise this cast throws
                // ClassCastException.
                return (VtsKeyed) NewsItemViewHolder.this.getData();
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
        // Passes the shared PlaybackBindings fields themselves, not their current values, so the
        // layout sees later playback changes.
        getBinding().setFirstText(PlaybackBindings.sourceKey);
        getBinding().setSecondText(PlaybackBindings.itemId);
        getBinding().subtitleView.setText(getData().title);
        // The item title goes to subtitleView and the dash-prefixed subTitle to titleView; a null
        // subTitle renders as "-null".
        getBinding().titleView.setText("-" + getData().subTitle);

    }
}
