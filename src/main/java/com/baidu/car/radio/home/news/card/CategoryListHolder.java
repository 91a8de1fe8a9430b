/*
 * Binds a ListCategoryItem row: the title, the source as subtitle, a rounded cover, an optional
 * tag strip and the shared playback observables. The constructor also attaches a voice node finder
 * that names the row by the bound item's key.
 */
package com.baidu.car.radio.home.news.card;

import android.view.View;

import com.baidu.car.radio.R;
import com.baidu.car.radio.adapter.binding.BaseBindingHolder;
import com.baidu.car.radio.databinding.NewsItemBinding;
import com.baidu.car.radio.home.news.adapter.TagAdapter;
import com.baidu.car.radio.home.news.bean.ListCategoryItem;
import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;
import com.baidu.car.radio.util.PlaybackBindings;
import com.baidu.car.radio.view.CategoryTabLayout;
import com.baidu.car.radio.vts.core.VtsNodeInfo;
import com.baidu.car.radio.vts.helper.NodeBuilder;
import com.baidu.car.radio.vts.helper.VtsNodeRegistry;
import com.baidu.car.radio.vts.helper.VtsTagUtils;
import com.baidu.car.radio.vts.helper.VtsUtterances;
import com.baidu.car.radio.vts.key.VtsKeyed;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.Map;

public class CategoryListHolder extends BaseBindingHolder<NewsItemBinding, ListCategoryItem> {
    private CategoryTabLayout.TabAdapter tagAdapter;

    public CategoryListHolder(NewsItemBinding binding) {
        super(binding);
        Map nodes = VtsNodeRegistry.getInstance().getNodes(itemView.getContext());
        // The finder is set up once per holder but reads the position and data when queried, so it
        // follows every rebind.
        VtsTagUtils.addNodeFinder(itemView, new NodeBuilder<VtsKeyed>(nodes) {
            @Override
            protected int getIndex() {
                // Node indexes are one-based: adapter position 0 gives node index 1.
                return getBindingAdapterPosition() + 1;
            }

            @Override
            protected void configure(VtsNodeInfo.VtsNodeBuilder builder, int index, VtsKeyed element) {
                // Both the node name and its play utterances come from getKey, which for a
                // NewsListItem is its id.
                builder
                        .setName(element.getKey())
                        .addUtterances(VtsUtterances.playTitleUtterances(element.getKey()));
            }

            protected VtsKeyed currentItem() {
                return getData();
            }

            @Override
            protected VtsKeyed getKey() {
                return currentItem();
            }
        });
    }

    @Override
    protected boolean isDisabled() {
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void bindItem() {
        getBinding().setItem(getData());
        getBinding().setSelectedId(PlaybackBindings.sourceKey);
        getBinding().setTitle(PlaybackBindings.itemId);
        getBinding().setPlaying(PlaybackBindings.isPlaying);
        getBinding().subtitleView.setText(getData().source);
        getBinding().titleView.setText(getData().title);
        // RoundedCorners(10) applies a 10 px radius after the center crop. The same square default
        // image covers both loading and failure.
        Glide.with(getBinding().getRoot().getContext())
                .load(getData().cover)
                .transform(new CenterCrop(), new RoundedCorners(10))
                .placeholder(R.mipmap.cover_default_news_square)
                .error(R.mipmap.cover_default_news_square)
                .into(getBinding().coverImage);

        // Visibility is set in both branches because a recycled holder may still carry the
        // previous row's state.
        if (ListUtils.isEmpty(getData().tags)) {
            getBinding().tabLayout.setVisibility(View.GONE);
        } else {
            getBinding().tabLayout.setVisibility(View.VISIBLE);
            // A new TagAdapter is built on every bind that has tags, replacing the previous one.
            tagAdapter = new TagAdapter(getBinding().getRoot().getContext(), ((ListCategoryItem) getData()).tags, false);
            getBinding().tabLayout.setAdapter(tagAdapter);
        }
    }
}
