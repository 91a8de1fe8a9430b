/*
 * Binds one city group row: it shows the group title, hides the divider on the first row, and
 * fills a nested list with the group's cities. The inner CityItemAdapter has no list of its own;
 * it reads the holder's `cities` field, which each bindItem replaces before calling
 * notifyDataSetChanged. Each city row keeps its index and entity so a click can report them to the
 * listener. A city is marked selected when its title equals the title given at construction.
 */
package com.baidu.car.radio.radio;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.adapter.binding.BaseBindingHolder;
import com.baidu.car.radio.databinding.GroupRecyclerBaseBinding;
import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;
import com.baidu.car.radio.sdk.core.bean.RenderCategoryEntity;

import java.util.List;

/**
 * ViewHolder for radio city group item.
 */
public class CityGroupViewHolder extends BaseBindingHolder<GroupRecyclerBaseBinding, RenderCategoryEntity> {
    /**
     * Compared with each city's title to set the selected state; fixed for the life of this
     * holder.
     */
    private final String selectedTitle;
    /**
     * Shared by every city row in this group; when it is null, clicks are ignored.
     */
    private final RadioCityListAdapter.OnItemClickListener listener;
    private CityItemAdapter cityAdapter;
    /**
     * Read by CityItemAdapter on every count and bind, so replacing it here switches the inner
     * list to the newly bound group.
     */
    private List<RenderCategoryEntity> cities;

    /**
     * Instantiates a new Radio city group view holder.
     *
     * @param binding the injected binding.
     */
    public CityGroupViewHolder(GroupRecyclerBaseBinding binding,
                               String selectedTitle, RadioCityListAdapter.OnItemClickListener listener) {
        super(binding);
        this.selectedTitle = selectedTitle;
        this.listener = listener;
        RecyclerView recyclerView = binding.recyclerView;
        // One inner adapter per holder, attached once; later binds only swap `cities` and notify
        // it.
        cityAdapter = new CityItemAdapter();
        recyclerView.setAdapter(cityAdapter);
    }

    @Override
    protected boolean isDisabled() {
        return false;
    }

    @Override
    protected void bindItem() {
        RenderCategoryEntity category = getData();
        // With no data the previous title and cities stay on screen.
        if (category == null) {
            return;
        }
        getBinding().groupTitle.setText(category.getTitle());
        cities = category.getCategoryList();
        // A full refresh is used because the whole list reference was replaced, so item-level
        // diffs are unknown.
        cityAdapter.notifyDataSetChanged();
        // The divider separates groups, so the first row (position 0) has none and every later row
        // shows one.
        getBinding().divider.setVisibility(getLayoutPosition() == 0 ?
            View.GONE : View.VISIBLE);
    }

    private class CityItemViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        /**
         * Index inside this group's city list, not the outer group list; it is what the listener
         * receives.
         */
        int position;
        RenderCategoryEntity city;

        public CityItemViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.txt_name);
            nameView.setOnClickListener(v -> onItemClicked(v));
        }

        private void onItemClicked(View v) {
            if (listener != null) {
                listener.onItemClick(position, city);
            }
        }

        /**
         * Stores position and city for the click handler. TextUtils.equals treats two nulls as
         * equal, so a null title matches a null selectedTitle.
         */
        public void bindCity(int position, RenderCategoryEntity city) {
            this.position = position;
            this.city = city;
            nameView.setText(city == null ? "" : city.getTitle());
            nameView.setSelected(TextUtils.equals(city.getTitle(), selectedTitle));
        }
    }

    private class CityItemAdapter extends RecyclerView.Adapter {
        public @NonNull
        CityItemViewHolder onCreateItem(@NonNull ViewGroup parent, int viewType) {
            return new CityItemViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_radio_city, parent, false));
        }

        public void bindItem(CityItemViewHolder holder, int position) {
            RenderCategoryEntity item = ListUtils.getItem(cities, position);
            // A null item leaves the recycled holder with whatever it showed before.
            if (item != null) {
                holder.bindCity(position, item);
            }
        }

        @Override
        public int getItemCount() {
            return ListUtils.size(cities);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates CityItemViewHolder.
            bindItem((CityItemViewHolder) holder, position);
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return onCreateItem(parent, viewType);
        }
    }
}
