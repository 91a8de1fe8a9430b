/*
 * Renders the radio home list in a RecyclerView and picks a card for each item from the integer
 * type its RadioItemWrapper carries. setItems replaces the whole list and redraws it.
 * getItemViewType, onCreateViewHolder and onBindViewHolder all rely on the same type numbers, 0 to
 * 4, so a new card kind needs a matching case in both switches. When it creates holders for types
 * 0, 1, 2 and 4, the adapter keeps the newest one of each in a field, and releaseHolders later
 * uses these fields to make those cards recheck what is playing.
 */
package com.baidu.car.radio.radio.home;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.databinding.ItemHomeRadioCategoryBinding;
import com.baidu.car.radio.radio.home.card.FavoriteCard;
import com.baidu.car.radio.radio.home.card.RadioCategoryViewHolder;
import com.baidu.car.radio.radio.home.card.RadioDailyViewHolder;
import com.baidu.car.radio.radio.home.card.RadioLocalViewHolder;
import com.baidu.car.radio.radio.home.card.RecentCard;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter of fragment radio HOME
 */
public final class HomeRadioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final Companion Companion = new Companion();

    /**
     * Kept only to build category cards, which receive it in their constructor.
     */
    private final FragmentActivity mActivity;
    private final List<RadioItemWrapper> items;
    /**
     * This field and the three below hold the newest holder created for types 1, 0, 2 and 4. Each
     * is null until a holder of that type exists, and it is replaced, not added to, when
     * RecyclerView creates another one.
     */
    private RadioDailyViewHolder firstAlbumRowHolder;
    private RecentCard bannerHolder;
    private RadioLocalViewHolder secondAlbumRowHolder;
    private FavoriteCard recommendHolder;

    /**
     * Construct HomeRadioAdapter
     *
     * @param mActivity FragmentActivity
     */
    public HomeRadioAdapter(@NonNull final FragmentActivity mActivity) {
        this.mActivity = mActivity;
        items = new ArrayList<>();
    }

    /**
     * Asks each cached holder to refresh its playing state. Null fields are skipped, so this does
     * nothing before any card has been created, and only the latest holder of each type is
     * reached.
     */
    public void releaseHolders() {
        if (firstAlbumRowHolder != null) {
            firstAlbumRowHolder.refreshPlayingState();
        }
        if (secondAlbumRowHolder != null) {
            secondAlbumRowHolder.refreshPlaying();
        }
        if (recommendHolder != null) {
            recommendHolder.refreshPlaying();
        }

        if (bannerHolder != null) {
            bannerHolder.refreshPlaying();
        }
    }

    /**
     * Set items to be rendered
     *
     * @param items items to be rendered
     */
    public void setItems(@Nullable final List<? extends RadioItemWrapper> items) {
        // The list is cleared before copying, so a null argument leaves the adapter empty instead
        // of keeping the old items. notifyDataSetChanged then rebinds every visible row.
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(final int position) {
        // The wrapper's type is used directly as the view type, so it must be one of the numbers
        // handled in onCreateViewHolder.
        RadioItemWrapper item = items.get(position);
        return item.getType();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final RadioItemWrapper item = items.get(position);
        // Each cast matches the holder class that onCreateViewHolder returns for the same number.
        // An unknown type leaves the holder unbound.
        switch (item.getType()) {
            case 0:
                ((RecentCard) holder).bindWrapper(item);
                break;
            case 1:
                ((RadioDailyViewHolder) holder).bind(item);
                break;
            case 2:
                ((RadioLocalViewHolder) holder).bindItem(item);
                break;
            case 3:
                ((RadioCategoryViewHolder) holder).bind(item);
                break;
            case 4:
                ((FavoriteCard) holder).bindWrapper(item);
                break;
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                // Types 0, 1, 4 and 2 build their holders from the parent's context and record
                // them in fields for releaseHolders.
                bannerHolder = new RecentCard(parent.getContext(), parent);
                return bannerHolder;
            case 1:
                firstAlbumRowHolder = new RadioDailyViewHolder(parent.getContext(),
                        parent);
                return firstAlbumRowHolder;
            case 4:
                recommendHolder = new FavoriteCard(parent.getContext(), parent);
                return recommendHolder;
            case 2:
                secondAlbumRowHolder = new RadioLocalViewHolder(parent.getContext(),
                        parent);
                return secondAlbumRowHolder;
            case 3:
                // Category rows inflate a data-bound layout and are not cached in a field.
                ItemHomeRadioCategoryBinding categoryBinding = DataBindingUtil.inflate(inflater,
                        R.layout.item_home_radio_category,
                        parent,
                        false);
                return new RadioCategoryViewHolder(categoryBinding, mActivity);
            default:
                // Any unknown view type falls back to a category holder, so creation never fails,
                // although onBindViewHolder binds nothing to that holder.
                ItemHomeRadioCategoryBinding binding = DataBindingUtil.inflate(inflater,
                        R.layout.item_home_radio_category,
                        parent,
                        false);
                return new RadioCategoryViewHolder(binding, mActivity);
        }

    }

    /**
     * Companion of the adapter
     */
    public static final class Companion {

        private Companion() {

        }
    }
}
