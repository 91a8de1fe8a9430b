/*
 * Binds one purchase record to a list row and keeps an unpaid order's countdown running. The
 * constructor wires three row views to the OrderActionListener. It also registers voice nodes for
 * the pay and cancel views, named by row position. bindItem fills the row text and, for status 0,
 * starts an AutoCancelTask tied to the lifecycle owner that calls tickRemainTime. Each tick lowers
 * validSecond, and updateRemainTime either shows the time left or, at zero, marks the record as
 * status 2, speaks a notice and publishes an OrderEvent through OrderEventsObservable. The record
 * is changed in place, so the adapter's list holding the same object sees the new status and
 * seconds.
 */
package com.baidu.car.radio.me.order;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.car.radio.ExApplication;
import com.baidu.car.radio.R;
import com.baidu.car.radio.adapter.binding.BaseBindingHolder;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.databinding.BuyRecordItemBinding;
import com.baidu.car.radio.payment.order.OrderEvent;
import com.baidu.car.radio.payment.order.OrderEventsObservable;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.base.utils.DateFormatter;
import com.baidu.car.radio.sdk.net.http.bean.BuyRecordBean;
import com.baidu.car.radio.util.AutoCancelTask;
import com.baidu.car.radio.vts.core.VtsNodeInfo;
import com.baidu.car.radio.vts.helper.NodeBuilder;
import com.baidu.car.radio.vts.helper.VtsStateViewModel;
import com.baidu.car.radio.vts.helper.VtsTagUtils;

import java.util.HashMap;
import java.util.Map;

public class OrderViewHolder extends BaseBindingHolder<BuyRecordItemBinding, BuyRecordBean> {
    private final LifecycleOwner lifecycleOwner;
    /**
     * Timer for the currently bound record; kept in a field so a rebind or an expiry can cancel
     * it.
     */
    private AutoCancelTask countDownTask;

    /**
     * Maps handed to the pay and cancel NodeBuilders; each builder's getKey returns the bound
     * record, so entries are keyed by BuyRecordBean.
     */
    private final Map<BuyRecordBean, VtsNodeInfo> payViewMap = new HashMap<>();
    private final Map<BuyRecordBean, VtsNodeInfo> cancelViewMap = new HashMap<>();
    private final OrderActionListener listener;

    interface OrderActionListener {
        void onCancel(BuyRecordBean item);

        void onOpenAlbum(BuyRecordBean item);

        void onPay(BuyRecordBean item);
    }

    public OrderViewHolder(@NonNull BuyRecordItemBinding binding,
                           LifecycleOwner lifecycleOwner,
                           OrderActionListener listener) {
        super(binding);
        this.lifecycleOwner = lifecycleOwner;
        this.listener = listener;
        // Tapping priceText pays, dateText cancels and amountText opens the album. Each lambda
        // reads getData() at click time, so a recycled holder reports the record bound now rather
        // than the one bound when the listener was set.
        binding.priceText.setOnClickListener(v -> onPayClick(listener, v));
        binding.dateText.setOnClickListener(v -> onCancelClick(listener, v));
        binding.amountText.setOnClickListener(v -> onOpenAlbumClick(listener, v));

        VtsStateViewModel vtsScope = ExApplication
                .createViewModelProvider(binding.getRoot().getContext())
                .get(VtsStateViewModel.class);
        binding.setVtsScope(vtsScope);
        binding.setLifecycleOwner(lifecycleOwner);

        // 初始化VTS节点
        VtsTagUtils.addNodeFinder(binding.priceText, new NodeBuilder(payViewMap) {
            @Override
            protected int getIndex() {
                // Voice indexes are one-based, so the first row is 1. When the holder has no
                // adapter position, getBindingAdapterPosition returns RecyclerView.NO_POSITION
                // (-1), which gives 0.
                return getBindingAdapterPosition() + 1;
            }

            protected void applyUtterance(VtsNodeInfo.VtsNodeBuilder builder, int index,
                                          BuyRecordBean data) {
                builder.setName(ResourceUtils.getFormattedString(R.string.vts_order_pay_index,
                        index));
            }

            @Override
            protected void configure(VtsNodeInfo.VtsNodeBuilder builder, int index,
                                          Object data) {
                // The cast assumes the builder is only given BuyRecordBean data; any other object
                // throws ClassCastException.
                applyUtterance(builder, index, (BuyRecordBean) data);
            }

            protected BuyRecordBean getRecord() {
                return getData();
            }

            @Override
            protected Object getKey() {
                return getRecord();
            }
        });
        // Built the same way as the pay node but named with the cancel string, so the spoken index
        // reaches dateText, whose click cancels.
        VtsTagUtils.addNodeFinder(binding.dateText, new NodeBuilder(cancelViewMap) {
            @Override
            protected int getIndex() {
                return getBindingAdapterPosition() + 1;
            }

            protected void applyUtterance(VtsNodeInfo.VtsNodeBuilder builder, int index,
                                          BuyRecordBean data) {
                builder.setName(ResourceUtils.getFormattedString(R.string.vts_order_cancel_index,
                        index));
            }

            @Override
            protected void configure(VtsNodeInfo.VtsNodeBuilder builder, int index,
                                          Object data) {
                applyUtterance(builder, index, (BuyRecordBean) data);
            }

            protected BuyRecordBean getRecord() {
                return getData();
            }

            @Override
            protected Object getKey() {
                return getRecord();
            }
        });
    }

    /**
     * Maps an order status to a color resource id. Statuses outside 0 to 5 return 0, which is not
     * a valid resource id, so callers must check for it.
     */
    public static int getStatusColor(int status) {
        switch (status) {
            case 3:
                return R.color.tag_order_paid;
            case 1:
                return R.color.tag_order_done;
            case 5:
                return R.color.tag_order_refunded;
            case 4:
                return R.color.tag_order_refunding;
            case 2:
                return R.color.tag_order_expired;
            case 0:
                return R.color.tag_order_unpaid;
            default:
                return 0;
        }
    }

    /**
     * Works like getStatusColor but returns localized text; an unknown status returns null before
     * any resource lookup.
     */
    public static String getStatusText(int status) {
        int textId = 0;
        switch (status) {
            case 3:
                textId = R.string.order_status_paid;
                break;
            case 1:
                textId = R.string.order_status_done;
                break;
            case 5:
                textId = R.string.order_status_refunded;
                break;
            case 4:
                textId = R.string.order_status_refunding;
                break;
            case 2:
                textId = R.string.order_status_expired;
                break;
            case 0:
                textId = R.string.order_status_unpaid;
                break;
            default:
                return null;
        }
        return ResourceUtils.getString(textId);
    }

    @Override
    protected boolean isDisabled() {
        return false;
    }

    private void onCancelClick(OrderActionListener listener, View v) {
        listener.onCancel(getData());
    }

    private void onOpenAlbumClick(OrderActionListener listener, View v) {
        listener.onOpenAlbum(getData());
    }

    private void onPayClick(OrderActionListener listener, View v) {
        listener.onPay(getData());
    }

    @Override
    protected void bindItem() {
        BuyRecordItemBinding binding = getBinding();
        BuyRecordBean item = getData();
        binding.setBuyRecord(item);
        // The shown position is one-based, matching the voice node index.
        binding.setPosition(getAdapterPosition() + 1);
        String userName;
        // Album purchases show the album name. Other products show the VIP duration, and status 1
        // appends " · ", then the expiry date formatted as yyyy-MM-dd, then the expire string.
        if ("AUDIO_ALBUM".equals(item.getProductType())) {
            userName = item.getName();
        } else {
            userName = item.getVipDuration();
            //状态为1时追加会员到期时间
            if (item.getStatus() == 1) {
                String validTime =
                        DateFormatter.format(item.getVipExpireTime(), "yyyy-MM-dd")
                                + ResourceUtils.getString(R.string.expire);
                userName = userName + " · " + validTime;
            }
        }
        binding.setUserName(userName);
        // Cancelled first because holders are recycled. Without this, a timer for the previously
        // bound record would keep ticking and writing into this row.
        if (countDownTask != null) {
            countDownTask.cancel();
        }
        if (item.getStatus() == 0) {
            // Shows the time left at once, before the first tick. If validSecond is already 0 or
            // less, this call marks the record as status 2 and publishes the expiry, so the check
            // below returns without starting a timer.
            updateRemainTime(item);
            if (item.getStatus() != 0) {
                return;
            }
            countDownTask = new AutoCancelTask(
                    lifecycleOwner, "update_order_remain_time",
                    1000, 1000, -1,
                    () -> tickRemainTime(item));
            countDownTask.schedule();
        }
    }

    /**
     * Decrements before redrawing, so a stored 1 becomes 0 and takes the expiry path on that tick.
     */
    private void tickRemainTime(BuyRecordBean item) {
        item.setValidSecond(item.getValidSecond() - 1);
        updateRemainTime(item);
    }

    private void updateRemainTime(BuyRecordBean item) {
        int validSecond = item.getValidSecond();
        if (validSecond <= 0) {
            // Status 2 is the value getStatusColor and getStatusText map to expired. invalidateAll
            // makes the data-bound views re-read the record so they pick up the new status.
            item.setStatus(2);
            getBinding().invalidateAll();
            if (countDownTask != null) {
                countDownTask.cancel();
            }
            Context context = itemView.getContext();
            // Speaks the expiry notice, then publishes an OrderEvent. Observers such as
            // OrdersFragment use it to update the adapter and close a pending cancel dialog for
            // this order.
            PlaybackController.getInstance().play(context.getString(R.string.order_expired_toast));
            // should also notify order expired
            OrderEvent event = OrderEvent.Builder.create()
                    .setOrderId(item.getOrderId())
                    .setType(item.getProductType())
                    .setStatus(2)
                    .setAlbumId(item.getAlbumId())
                    .build();
            OrderEventsObservable.getInstance()
                    .publish(event);
        } else {
            // The stored value is shown as is; each timer tick decrements it before updating.
            // With 125 the row shows 2 min 5 s.
            int minutes = validSecond / 60;
            int seconds = validSecond % 60;
            String text;
            // Under a minute uses the seconds-only string, so 45 shows only seconds. Exactly 60
            // gives 1 minute and 0 seconds.
            if (minutes > 0) {
                text = itemView.getContext()
                        .getString(R.string.order_remain_time_min_sec, minutes, seconds);
            } else {
                text = itemView.getContext()
                        .getString(R.string.order_remain_time_sec, seconds);
            }
            getBinding().nameText.setText(text);
        }
    }
}
