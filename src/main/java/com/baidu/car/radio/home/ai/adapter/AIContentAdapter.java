/*
 * Binds each PlayItem to one pager page and gives the page at PlaylistManager's current index the
 * full treatment. That page shows its title and subtitle, loads a circular cover with Glide and
 * reacts to taps. Every other page hides its text, cancels any pending image load and shows only
 * the placeholder for its module. The module string picks both the large background image and the
 * placeholder. The current index is read from the PlaylistManager singleton on every bind, and
 * tapping the cover sets the view model's resetEvent.
 */
package com.baidu.car.radio.home.ai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.adapter.BaseAdapter;
import com.baidu.car.radio.home.ai.playlist.PlaylistManager;
import com.baidu.car.radio.home.ai.viewmodel.AIContentViewModel;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

public class AIContentAdapter extends BaseAdapter {

    private AIContentViewModel viewModel;

    public AIContentAdapter(Context context, AIContentViewModel aiViewModel) {
        super(context);
        viewModel = aiViewModel;
    }

    static class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView subTitle;
        ImageView coverLarge;
        ImageView cover;

        public ContentViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.ai_content_title);
            subTitle = itemView.findViewById(R.id.ai_content_sub_title);
            coverLarge = itemView.findViewById(R.id.ai_content_cover_large_bg);
            cover = itemView.findViewById(R.id.ai_content_cover);
        }
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, Object item, int position) {
        // Both casts assume the adapter only holds PlayItem entries and that holders come from
        // createHolder. Anything else throws ClassCastException.
        bindHolder((ContentViewHolder) holder, (PlayItem) item, position);
    }

    protected void bindHolder(ContentViewHolder holder, PlayItem src, int position) {
        Logger.debug("AIContentAdapter", "AIContentAdapter bindHolder src = " + src);
        Logger.debug("AIContentAdapter", "AIContentAdapter bindHolder pos = " + position + ", " + getItemCount());

        // Visibility depends on the global current index, not on this row alone, so rows must be
        // rebound after the index changes for the text to follow it.
        int currentIndex = PlaylistManager.getInstance().getCurrentIndex();
        holder.title.setVisibility(position == currentIndex ? View.VISIBLE : View.GONE);
        holder.subTitle.setVisibility(position == currentIndex ? View.VISIBLE : View.GONE);

        holder.title.setText(src.getTitle());
        holder.subTitle.setText(src.getSubTitle1());

        loadCover(holder, src, position);
    }

    protected ContentViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent but with attachToRoot false, because RecyclerView attaches the
        // item view itself.
        return new ContentViewHolder(LayoutInflater.from(context).inflate(R.layout.ai_viewpager_item_layout, parent, false));
    }


    private void loadCover(ContentViewHolder holder, PlayItem src, int position) {
        String module = src.getModule();
        updateTypeIcon(module, holder);
        int placeholder = getPlaceholder(module);

        int currentIndex = PlaylistManager.getInstance().getCurrentIndex();
        // With current index 2, only position 2 loads its large cover and gets a click listener;
        // positions 1 and 3 get just their placeholder.
        if (currentIndex == position) {
            holder.cover.setOnClickListener(v -> onClickCover(v));
            Glide.with(context).
                    asBitmap()
                    .load(src.getCoverUrl(PlayItem.CoverSize.LARGE))
                    .placeholder(placeholder)
                    .error(placeholder)
                    .transform(new CircleCrop())
                    .into(holder.cover);
        } else {
            // Clearing the Glide request keeps a late bitmap from a previous bind from landing in
            // a recycled holder. Removing the listener keeps non-current pages from raising
            // resetEvent.
            Glide.with(context).clear(holder.cover);
            holder.cover.setOnClickListener(null);
            holder.cover.setImageResource(placeholder);
        }

    }

    private void updateTypeIcon(String module, ContentViewHolder holder) {

        // The module is switched on as a String, so a null module throws NullPointerException. An
        // unrecognised module leaves the background image as it was.
        switch (module) {
            case "MUSIC":
                holder.coverLarge.setImageResource(R.mipmap.ai_pager2_item_music);
                break;
            case "AUDIO":
                holder.coverLarge.setImageResource(R.mipmap.ai_pager2_item_audio);
                break;
            case "NEWS":
                holder.coverLarge.setImageResource(R.mipmap.ai_pager2_item_news);
                break;

            default:

        }
    }

    /**
     * Unknown modules fall back to the music placeholder, so error and placeholder images are
     * always set.
     */
    private int getPlaceholder(String type) {
        switch (type) {
            case "MUSIC":
                return R.mipmap.ai_pager2_item_music_placeholder;
            case "AUDIO":
                return R.mipmap.ai_pager2_item_audio_placeholder;
            case "NEWS":
                return R.mipmap.ai_pager2_item_news_placeholder;
            default:
                return R.mipmap.ai_pager2_item_music_placeholder;
        }
    }

    private void onClickCover(View v) {
        // A tap on the current cover raises the same resetEvent that AISwitchView sends from its
        // fake click view.
        viewModel.resetEvent.setValue(true);
    }
}
