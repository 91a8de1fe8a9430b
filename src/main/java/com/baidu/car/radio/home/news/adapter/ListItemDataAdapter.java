/*
 * Drives list rows of NewsListItem beans. It picks a holder from each item's viewType and routes
 * every holder's click to one optional listener, passing only the position. The listener field is
 * read when the click happens, so it can be set before or after the holders are created.
 */
package com.baidu.car.radio.home.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.adapter.binding.BaseBindingHolder;
import com.baidu.car.radio.home.news.bean.NewsListItem;
import com.baidu.car.radio.home.news.card.CategoryListHolder;
import com.baidu.car.radio.home.news.card.NewsItemViewHolder;
import com.baidu.car.radio.home.news.card.NewsSingleItemViewHolder;

import java.util.List;

public class ListItemDataAdapter extends RecyclerView.Adapter<BaseBindingHolder<?, ?>> {
    private final Context context;
    private final List<NewsListItem> items;

    /**
     * Null until setOnListItemClickListener is called, and clicks are dropped while it is null.
     */
    private OnItemClickListener listener;

    public ListItemDataAdapter(Context context, List<NewsListItem> items) {
        this.context = context;
        this.items = items;
    }

    private NewsListItem getItem(int index) {
        return items.get(index);
    }

    /**
     * Only the index is forwarded; the item the holder passes in is discarded.
     */
    private void dispatchItemClick(int index, NewsListItem data) {
        if (listener != null) {
            listener.onItemClick(index);
        }

    }

    public BaseBindingHolder<?, ?> createHolder(@NonNull ViewGroup parent, int viewType) {

        // The types map to the beans' viewType: 1 RecommendItem, 2 ListCategoryItem and 3
        // SingleImageItem. A plain NewsListItem keeps its default of 0 and lands in the default
        // branch.
        switch (viewType) {
            case 1:
                NewsItemViewHolder holder =
                        new NewsItemViewHolder(DataBindingUtil.inflate(LayoutInflater.from(context),
                                R.layout.item_recommend_list_item, parent, false));
                // Every case wires its holder to dispatchItemClick before returning it, so rows of
                // each type report clicks the same way.
                holder.setOnItemClickListener(this::dispatchItemClick);
                return holder;
            case 2:
                CategoryListHolder categoryListHolder = new CategoryListHolder(DataBindingUtil.inflate(LayoutInflater.from(context),
                        R.layout.item_category_list_item, parent, false));
                categoryListHolder.setOnItemClickListener(this::dispatchItemClick);
                return categoryListHolder;
            case 3:

                NewsSingleItemViewHolder singleItemViewHolder = new NewsSingleItemViewHolder(DataBindingUtil.inflate(LayoutInflater.from(context),
                        R.layout.item_single_img_item, parent, false));
                singleItemViewHolder.setOnItemClickListener(this::dispatchItemClick);
                return singleItemViewHolder;

            default:
                throw new IllegalArgumentException("ListItemDataAdapter -> view type error");
        }
    }

    /**
     * The raw holder type lets bind accept the item. The viewType pairing in createHolder keeps
     * the bean and the holder matched.
     */
    public void bindHolder(BaseBindingHolder holder, int index) {
        NewsListItem item = getItem(index);

        holder.bind(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int index) {
        return items.get(index).viewType;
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

    /**
     * position is the index that the holder passed to dispatchItemClick.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnListItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
