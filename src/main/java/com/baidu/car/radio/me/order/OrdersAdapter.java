/*
 * Shows purchase records in a RecyclerView and creates an OrderViewHolder per row, sharing one
 * lifecycle owner and one action listener. Whole lists arrive through submitList and are diffed.
 * Single status changes from order events are applied by updateStatus without building a new list.
 */
package com.baidu.car.radio.me.order;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import com.baidu.car.radio.R;
import com.baidu.car.radio.databinding.BuyRecordItemBinding;
import com.baidu.car.radio.sdk.net.http.bean.BuyRecordBean;

import java.util.List;

public class OrdersAdapter extends ListAdapter<BuyRecordBean, OrderViewHolder> {
    private final LifecycleOwner lifecycleOwner;
    private final OrderViewHolder.OrderActionListener listener;

    protected OrdersAdapter(LifecycleOwner lifecycleOwner,
                            OrderViewHolder.OrderActionListener listener) {
        // Rows match by order id and count as unchanged while the status is equal. A new list that
        // changes only other fields of an order therefore does not rebind that row.
        super(new DiffUtil.ItemCallback<BuyRecordBean>() {
            @Override
            public boolean areItemsTheSame(@NonNull BuyRecordBean oldItem,
                                           @NonNull BuyRecordBean newItem) {
                return TextUtils.equals(oldItem.getOrderId(), newItem.getOrderId());
            }

            @Override
            public boolean areContentsTheSame(@NonNull BuyRecordBean oldItem,
                                              @NonNull BuyRecordBean newItem) {
                return oldItem.getStatus() == newItem.getStatus();
            }
        });
        this.lifecycleOwner = lifecycleOwner;
        this.listener = listener;
    }

    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row view itself.
        BuyRecordItemBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.item_order, parent, false);
        return new OrderViewHolder(binding, lifecycleOwner, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    /**
     * Changes the record inside the current list and redraws only the first row whose order id
     * matches; an unknown id or an empty list changes nothing. notifyItemChanged is needed because
     * no diff runs for an in-place change.
     */
    public void updateStatus(String orderId, int status) {
        List<BuyRecordBean> records = getCurrentList();
        if (records == null) {
            return;
        }
        for (int i = 0, size = records.size(); i < size; i++) {
            BuyRecordBean record = records.get(i);
            if (TextUtils.equals(record.getOrderId(), orderId)) {
                record.setStatus(status);
                notifyItemChanged(i);
                break;
            }
        }
    }
}
