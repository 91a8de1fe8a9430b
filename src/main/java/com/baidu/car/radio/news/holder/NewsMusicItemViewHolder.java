/*
 * List row for a music item that binds the item's title, duration, label, cover and tag strip.
 * When the row is built, it registers a voice node finder on the item view so the row can be found
 * by voice with its title and its 1-based position. Row state reaches the layout through the data
 * binding, and the lifecycle owner and state view model are set once per holder.
 */
package com.baidu.car.radio.news.holder;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.car.radio.ExApplication;
import com.baidu.car.radio.adapter.binding.BaseBindingHolder;
import com.baidu.car.radio.databinding.MusicItemBaseBinding;
import com.baidu.car.radio.home.news.adapter.TagAdapter;
import com.baidu.car.radio.music.selection.MusicSelectionState;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.util.PlaybackBindings;
import com.baidu.car.radio.vts.core.VtsNodeInfo;
import com.baidu.car.radio.vts.helper.VtsNodeRegistry;
import com.baidu.car.radio.vts.helper.VtsStateViewModel;
import com.baidu.car.radio.vts.helper.VtsTagUtils;
import com.baidu.car.radio.vts.helper.VtsUtterances;
import com.baidu.car.radio.vts.key.VtsKeyed;
import com.baidu.car.radio.vts.helper.NodeBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.text.DecimalFormat;
import java.util.Map;

/**
 * MusicItemViewHolder 音乐
 *
 */
public final class NewsMusicItemViewHolder extends BaseBindingHolder<MusicItemBaseBinding, MusicSelectionState> {

    /**
     * The "0" pattern prints whole numbers with no fraction digits, so 7.0 becomes "7".
     */
    private final DecimalFormat indexFormat;
    private final LifecycleOwner lifecycleOwner;
    /**
     * Replaced with a new adapter on every bind that has tags, so it only ever reflects the last
     * bound item.
     */
    private TagAdapter categoryAdapter;
    private RequestOptions requestOptions;

    public NewsMusicItemViewHolder(MusicItemBaseBinding binding, LifecycleOwner lifecycleOwner) {
        super(binding);
        this.lifecycleOwner = lifecycleOwner;
        indexFormat = new DecimalFormat("0");
        // Built once per holder and reused for every cover load: center-crop first, then 10-pixel
        // rounded corners on the cropped image.
        requestOptions = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(10));
        // The node cache is looked up once per holder and handed to the node builder, which reads
        // its entries from it.
        Map<VtsKeyed, VtsNodeInfo> nodeCache = VtsNodeRegistry.getInstance().getNodes(itemView.getContext());
        Logger.info("MusicItemViewHolder", this + ", create. nodeCache=" + nodeCache);
        VtsTagUtils.addNodeFinder(this.itemView, new NodeBuilder<VtsKeyed>(nodeCache) {

            @Override
            protected int getIndex() {
                // RecyclerView reports position 0 for the first row, so the spoken index starts at
                // 1. When the holder is not bound, NO_POSITION (-1) gives 0.
                return getBindingAdapterPosition() + 1;
            }

            @Override
            protected void configure(VtsNodeInfo.VtsNodeBuilder builder, int index, VtsKeyed data) {
                // The node is named by the item key, and its utterances combine that key with the
                // 1-based index.
                builder.setName(data.getKey())
                        .addUtterances(VtsUtterances.playTitleAndIndexUtterances(index, data.getKey()));
            }

            @Override
            protected VtsKeyed getKey() {
                // The bound data must implement VtsKeyed, otherwise this cast throws
                // ClassCastException.
                return (VtsKeyed) getData();
            }
        });
        // A lifecycle owner lets LiveData used in the layout expressions update the row while that
        // owner is active.
        binding.setLifecycleOwner((LifecycleOwner) lifecycleOwner);
        binding.setStateViewModel(
                ExApplication.createViewModelProvider(itemView.getContext()).get(VtsStateViewModel.class));
    }

    @Override
    protected boolean isDisabled() {
        return false;
    }

    @Override
    protected void bindItem() {
        // Title, subtitle and the playing flag come from the shared PlaybackBindings fields, not
        // from this item. Every row bound now gets the same values.
        getBinding().setMusic(getData());
        getBinding().setTitle(PlaybackBindings.sourceKey);
        getBinding().setSubtitle(PlaybackBindings.itemId);
        getBinding().setPlaying(PlaybackBindings.isPlaying);
        // Each text view falls back to null text when no item is bound.
        getBinding().tvDuration.setText(getData() == null ? null : getData().duration);
        getBinding().tvTitle.setText(getData() == null ? null : getData().itemTitle);
        getBinding().tvSubtitle.setText(getData() == null ? null : getData().getLabel());
        // A null URL is passed to Glide when there is no item, and the shared crop and
        // rounded-corner options are applied.
        Glide.with(getBinding().ivImage)
                .load(getData() == null ? null : getData().getCoverUrl())
                .apply(requestOptions)
                .into(getBinding().ivImage);

        // The tag strip is hidden when there is no item or when its id list is null or empty. It
        // is shown only when there is at least one id.
        if (getData() == null || getData().getIds() == null || getData().getIds().size() <= 0) {
            getBinding().tabLayout.setVisibility(View.GONE);
        } else {
            getBinding().tabLayout.setVisibility(View.VISIBLE);
            categoryAdapter = new TagAdapter(getBinding().getRoot().getContext(),
                    getData() == null ? null : getData().getIds(), true);
            getBinding().tabLayout.setAdapter(categoryAdapter);
        }
    }
}
