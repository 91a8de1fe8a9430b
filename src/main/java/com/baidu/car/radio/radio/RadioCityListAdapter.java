/*
 * Drives the outer list of city groups, one CityGroupViewHolder per group, each holding its own
 * nested city list. Every holder gets the adapter's selectedTitle and a lambda that routes inner
 * city clicks back through notifyItemClick to the current listener. The group list is replaced
 * with updateWithoutNotify, so the caller must notify the adapter afterwards.
 */
package com.baidu.car.radio.radio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.databinding.GroupRecyclerBaseBinding;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;
import com.baidu.car.radio.sdk.core.bean.RenderCategoryEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for Radio city group list.
 */
public class RadioCityListAdapter extends RecyclerView.Adapter {
    /**
     * getItems returns this same list, so changes a caller makes to it alter the adapter's
     * contents without any notification.
     */
    private final List<RenderCategoryEntity> items = new ArrayList<>();
    private final Context context;
    /**
     * Copied into each group holder when it is created; holders keep the value they received.
     */
    private String selectedTitle;
    private OnItemClickListener listener;

    public RadioCityListAdapter(Context context, String selectedTitle) {
        this.context = context;
        this.selectedTitle = selectedTitle;
    }

    /**
     * The listener is read when the click happens, so setItemClickListener works even after
     * holders already exist; a null listener drops the click.
     */
    private void notifyItemClick(int position, RenderCategoryEntity category) {
        if (listener != null) {
            // pos is the city's index inside its own group, not this adapter's row, because it
            // comes from the city row holder.
            listener.onItemClick(position, category);
        }
    }

    @NonNull
    public CityGroupViewHolder onCreateGroup(@NonNull ViewGroup parent, int viewType) {
        GroupRecyclerBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
            R.layout.item_radio_city_group, parent, false);

        // Routing through notifyItemClick instead of capturing the listener lets a later listener
        // change reach holders that already exist.
        return new CityGroupViewHolder(binding,
            selectedTitle, (position, category) -> notifyItemClick(position, category));
    }

    /**
     * Gets items.
     *
     * @return the items
     */
    public List<RenderCategoryEntity> getItems() {
        return items;
    }

    public void bindGroup(CityGroupViewHolder holder, int position) {
        RenderCategoryEntity item = ListUtils.getItem(items, position);
        holder.bind(item);
    }

    /**
     * Replaces the items without notifying the adapter.
     */
    public void updateWithoutNotify(List<RenderCategoryEntity> result) {
        Logger.debug("RadioCityListAdapter", "updateWithoutNotify: size: " + result.size());
        // Clears and refills the same list instance, so references from getItems still point at
        // the current data. No notify call follows, so the RecyclerView keeps its old rows until
        // the caller notifies it.
        items.clear();
        items.addAll(result);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns CityGroupViewHolder.
        bindGroup((CityGroupViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateGroup(parent, viewType);
    }

    /**
     * The interface Item click listener.
     */
    public interface OnItemClickListener {
        /**
         * On item click.
         *
         * @param pos  the adapter position.
         * @param city the category info.
         */
        void onItemClick(int pos, RenderCategoryEntity city);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
