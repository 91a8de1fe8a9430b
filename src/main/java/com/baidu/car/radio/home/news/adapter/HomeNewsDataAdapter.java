/*
 * Drives the home news feed RecyclerView. Each NewsItem's viewType picks one of six card holders,
 * and that holder then binds the same item. getItemViewType, onCreateViewHolder and
 * onBindViewHolder all read the list held by reference, so callers that change it must notify the
 * adapter. The fragment manager and lifecycle owner are passed through to the cards that take
 * them.
 */
package com.baidu.car.radio.home.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.adapter.binding.BaseBindingHolder;
import com.baidu.car.radio.databinding.HomeTabBinding;
import com.baidu.car.radio.home.news.bean.NewsItem;
import com.baidu.car.radio.home.news.card.AlbumCardHolder;
import com.baidu.car.radio.home.news.card.CategoryCardHolder;
import com.baidu.car.radio.home.news.card.CollectionCardHolder;
import com.baidu.car.radio.home.news.card.NewsRecommendCardViewHolder;
import com.baidu.car.radio.home.news.card.NewsSingleImgCardViewHolder;
import com.baidu.car.radio.home.news.card.OperationCardHolder;

import java.util.List;

public class HomeNewsDataAdapter extends RecyclerView.Adapter<BaseBindingHolder<?, ?>> {

    private final Context context;
    /**
     * Kept by reference, not copied, and its size is read on each getItemCount call.
     */
    private final List<NewsItem> items;
    private final FragmentManager fragmentManager;
    private final LifecycleOwner lifecycle;

    public HomeNewsDataAdapter(Context context, List<NewsItem> items, FragmentManager fragmentManager, LifecycleOwner lifecycle) {

        this.context = context;
        this.items = items;
        this.fragmentManager = fragmentManager;
        this.lifecycle = lifecycle;
    }

    private NewsItem getItem(int index) {
        return items.get(index);
    }

    /**
     * The case numbers match the viewType each bean sets: 1 RecommendEntity, 2 CategoryEntity, 3
     * CollectionEntity, 4 AlbumEntity, 5 ModuleEntity and 6 OperationEntity.
     */
    public BaseBindingHolder<?, ?> createHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new NewsRecommendCardViewHolder(parent.getContext(), parent, lifecycle);
            case 2:
                HomeTabBinding binding =
                        DataBindingUtil.inflate(LayoutInflater.from(context),
                                R.layout.item_news_category_card, parent, false);
                // The category card gets the owner's Lifecycle rather than the owner, because its
                // pager adapter is built from a FragmentManager and a Lifecycle.
                return new CategoryCardHolder(binding, fragmentManager, lifecycle.getLifecycle());
            case 3:
                return new CollectionCardHolder(DataBindingUtil.inflate(LayoutInflater.from(context),
                        R.layout.item_news_collection_card, parent, false));
            case 4:
                return new AlbumCardHolder(DataBindingUtil.inflate(LayoutInflater.from(context),
                        R.layout.item_news_album_card, parent, false));

            case 5:

                return new NewsSingleImgCardViewHolder(parent.getContext(), parent, lifecycle);
            case 6:

                return new OperationCardHolder(DataBindingUtil.inflate(LayoutInflater.from(context),
                        R.layout.item_news_operation_card, parent, false));
            default:
                // Any other viewType, such as 0 or 7, has no holder and fails here.
                throw new IllegalArgumentException("HomeNewsDataAdapter -> view type error");
        }
    }

    /**
     * The raw holder type lets an item of any bean type reach bind. Correctness depends on the
     * item's viewType having picked a holder built for that bean.
     */
    public void bindHolder(BaseBindingHolder holder, int index) {
        NewsItem item = getItem(index);

        holder.bind(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int index) {
        return getItem(index).viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseBindingHolder<?, ?> holder, int index) {

        bindHolder(holder, index);
    }

    @NonNull
    @Override
    public BaseBindingHolder<?, ?> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
