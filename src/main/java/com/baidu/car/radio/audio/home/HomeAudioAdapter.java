package com.baidu.car.radio.audio.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.adapter.binding.BaseBindingHolder;
import com.baidu.car.radio.audio.albumlist.oneclick.AudioOneClickViewModel;
import com.baidu.car.radio.audio.home.model.HomeAudioItem;
import com.baidu.car.radio.audio.home.viewholder.AudioOneClickViewHolder;
import com.baidu.car.radio.audio.home.viewholder.CategoryTabViewHolder;
import com.baidu.car.radio.audio.home.viewholder.FavoriteCardViewHolder;
import com.baidu.car.radio.audio.home.viewholder.HomeAudioViewHolder;
import com.baidu.car.radio.audio.home.viewholder.PurchasedViewHolder;
import com.baidu.car.radio.audio.home.viewholder.RecentPlayViewHolder;
import com.baidu.car.radio.audio.home.viewholder.AlbumListViewHolder;
import com.baidu.car.radio.audio.home.viewholder.VipCardViewHolder;
import com.baidu.car.radio.databinding.AudioCoverBaseBinding;
import com.baidu.car.radio.databinding.CategoryPagerBaseBinding;
import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;

import java.util.List;

/**
 * The implementation of {@link RecyclerView.Adapter} for the audio home page.
 * <p>
 * This adapter does not change data by itself. Any change to the data should be saved to the list
 * whose reference is passed to the constructor.
 */
public class HomeAudioAdapter extends RecyclerView.Adapter {
    /**
     * Reference to the context, usually it is the activity instance.
     */
    private final Context context;

    private final LifecycleOwner lifecycleOwner;
    private final ViewModelStoreOwner viewModelStoreOwner;

    private final List<HomeAudioItem> items;

    private final FragmentManager fragmentManager;

    /**
     * Constructor of the {@link HomeAudioAdapter}.
     *
     * @param context             Reference to the context, usually it is the activity instance.
     * @param items               List of the data items to show.
     * @param fragmentManager     The fragment manager handed to the category view holder.
     * @param lifecycleOwner      The lifecycle owner handed to the view holders.
     * @param viewModelStoreOwner The owner used to create view models.
     */
    public HomeAudioAdapter(final Context context, final List<HomeAudioItem> items,
                            FragmentManager fragmentManager,
                            final LifecycleOwner lifecycleOwner, ViewModelStoreOwner viewModelStoreOwner) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.items = items;
        this.lifecycleOwner = lifecycleOwner;
        this.viewModelStoreOwner = viewModelStoreOwner;
    }

    /**
     * Builds the holder for a view type. Type 5 and anything outside 1..9 throw
     * IllegalArgumentException, although the fragment's span table has an entry for 5.
     */
    public BaseBindingHolder<?, ?> createItemViewHolder(final ViewGroup parent,
                                                        int viewType) {
        // Only used by types 6 and 7.
        final LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case 1:
                return new AlbumListViewHolder(context, parent, lifecycleOwner);
            case 2:
                return new FavoriteCardViewHolder(context, parent, lifecycleOwner);
            case 3:
                return new RecentPlayViewHolder(context, parent, lifecycleOwner);
            case 4: {
                // The same store owner yields the same AudioOneClickViewModel, so every one-click
                // holder shares one instance.
                AudioOneClickViewModel viewModel =
                        new ViewModelProvider(viewModelStoreOwner).get(AudioOneClickViewModel.class);
                return new AudioOneClickViewHolder(context, parent, viewModel,
                        lifecycleOwner);
            }
            case 6: {
                final AudioCoverBaseBinding binding = DataBindingUtil.inflate(inflater,
                        R.layout.item_home_audio_album, parent, false);
                return new HomeAudioViewHolder(binding, lifecycleOwner);
            }
            case 7: {
                final CategoryPagerBaseBinding binding = DataBindingUtil
                        .inflate(inflater, R.layout.item_home_audio_categories, parent,
                                false);
                return new CategoryTabViewHolder(binding, lifecycleOwner, fragmentManager);
            }
            case 8:
                return new VipCardViewHolder(context, parent, lifecycleOwner);
            case 9:
                return new PurchasedViewHolder(context, parent, lifecycleOwner);
            default:
                throw new IllegalArgumentException("illegal view type");
        }
    }

    public HomeAudioItem getItem(int position) {
        return ListUtils.getItem(items, position);
    }

    /**
     * Called when a holder is recycled.
     *
     * @param holder the data holder to recycle.
     */
    public void recycleViewHolder(BaseBindingHolder<?, ?> holder) {
        // Calls super directly, because calling onViewRecycled here would re-enter this method
        // without end.
        super.onViewRecycled(holder);
        holder.refresh();
    }

    public void bindViewHolder(final BaseBindingHolder<?, ?> holder,
                               int position) {
        holder.bind(getItem(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The position must map to an item. A null item throws NullPointerException here.
        final HomeAudioItem item = getItem(position);
        return item.viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder only returns BaseBindingHolder instances.
        bindViewHolder((BaseBindingHolder<?, ?>) holder, position);
    }

    // called on creating every item view
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // The cast holds for the same reason as in onBindViewHolder.
        recycleViewHolder((BaseBindingHolder<?, ?>) holder);
    }
}
