/*
 * Shows one filtered tab of the user's orders and handles the row actions. onCreate reads the type
 * argument into a fragment-scoped BuyRecordViewModel. onViewCreated subscribes to its LiveData,
 * builds the adapter and starts the first load, while pull-to-refresh, load-more and retry call
 * back into the view model. Cancelling an unpaid order goes through a confirm dialog whose order
 * id is kept in pendingCancelOrderId. Order events from OrderEventsObservable update rows and
 * close that dialog once the order leaves status 0.
 */
package com.baidu.car.radio.me.order;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.baidu.car.radio.R;
import com.baidu.car.radio.audio.medialist.AudioMediaListActivity;
import com.baidu.car.radio.common.ui.base.BaseFragment;
import com.baidu.car.radio.common.ui.dialog.CommonDialog;
import com.baidu.car.radio.common.ui.dialog.CommonLoadingDialog;
import com.baidu.car.radio.databinding.OrderListBinding;
import com.baidu.car.radio.payment.order.OrderEvent;
import com.baidu.car.radio.payment.order.OrderEventsObservable;
import com.baidu.car.radio.payment.order.OrderHelperActivity;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.net.http.bean.BuyRecordBean;
import com.baidu.car.radio.vts.core.VtsHub;
import com.baidu.car.radio.vts.helper.VtsViewUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class OrdersFragment extends BaseFragment implements
        OrderViewHolder.OrderActionListener,
        OnRefreshLoadMoreListener {

    private BuyRecordViewModel viewModel;

    private OrdersAdapter adapter;
    private OrderListBinding binding;
    private CommonDialog cancelDialog;
    private CommonLoadingDialog loadingDialog;

    /**
     * Order id of the open cancel dialog; it is set and cleared together with cancelDialog.
     */
    private String pendingCancelOrderId;

    /**
     * The type is passed in the arguments bundle, which Android keeps when it recreates the
     * fragment. onCreate reads it back and throws if the fragment was built without arguments.
     */
    static OrdersFragment newInstance(int type) {
        OrdersFragment fragment = new OrdersFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so each tab keeps its own filter and list, and the data
        // outlives view recreation.
        viewModel = new ViewModelProvider(OrdersFragment.this).get(BuyRecordViewModel.class);
        int type = getArguments().getInt("type");
        viewModel.setOrderFilter(type);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = (OrderListBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_orders, container, false);
        binding.setViewModel(viewModel);
        // The view lifecycle owner lets the layout's LiveData bindings stop when the view is
        // destroyed.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        observeViewModel();
        setupRecyclerView();
        // The two flags differ by trigger: (true, false) for this first load, (false, true) for
        // pull-to-refresh and (true, true) for retry.
        viewModel.refreshOrders(true, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        VtsHub.getInstance().requestReportOnMain();
    }

    @Override
    public void onDestroyView() {
        // Closes both dialogs so they don't outlive the view, and clears pendingCancelOrderId
        // along with its dialog.
        if (cancelDialog != null) {
            cancelDialog.dismiss();
            cancelDialog = null;
            pendingCancelOrderId = null;
        }
        hideLoading();
        super.onDestroyView();
    }

    private void observeViewModel() {
        // Every observer uses the view lifecycle owner. They are removed when the view is
        // destroyed, so a recreated view does not add duplicates.
        viewModel.getErrorMessage().observe(getViewLifecycleOwner(), OrdersFragment::showToast);
        viewModel.getRefreshing().observe(getViewLifecycleOwner(), this::onRefreshFinished);
        viewModel.getLoadingMore().observe(getViewLifecycleOwner(), this::onLoadMoreFinished);
        viewModel.getEmptyState().observe(getViewLifecycleOwner(), OrdersFragment::updateVtsState);
        viewModel.getOrders().observe(getViewLifecycleOwner(), this::onOrdersChanged);
        viewModel.getCancelling().observe(getViewLifecycleOwner(), this::onLoadingChanged);
        OrderEventsObservable.getInstance()
                .observe(getViewLifecycleOwner(), this::onOrderStatusChanged);
    }

    private void setupRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new OrdersAdapter(getViewLifecycleOwner(), this);
        binding.recyclerView.setAdapter(adapter);
        VtsViewUtils.registerScrollListener(binding.recyclerView);
        binding.refreshLayout.setOnRefreshLoadMoreListener(this);
        binding.errorLayout.retryButton.setOnClickListener(this::onRetryClick);
    }

    private void onRefreshFinished(Boolean refreshing) {
        // Only a false value ends the refresh indicator; a true value is ignored.
        if (!refreshing && binding != null) {
            binding.refreshLayout.finishRefresh();
        }
    }

    private void onLoadMoreFinished(Boolean loadingMore) {
        if (!loadingMore && binding != null) {
            binding.refreshLayout.finishLoadMore();
        }
        // The voice report is requested on every loadingMore change, whether the value is true or
        // false.
        VtsHub.getInstance().requestReportOnMain();
    }

    private static void updateVtsState(Boolean isEmpty) {
        VtsHub.getInstance().requestReportOnMain();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        viewModel.refreshOrders(false, true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        viewModel.loadMoreOrders();
    }

    @Override
    public void onCancel(BuyRecordBean item) {
        // Only status 0 orders get the dialog; for any other status the tap does nothing.
        // Confirming calls cancelOrder, and however the dialog closes, onCancelDialogDismissed
        // clears the pending state.
        if (item.getStatus() == 0) {
            pendingCancelOrderId = item.getOrderId();
            cancelDialog = new CommonDialog(getContext())
                    .setDialogType(CommonDialog.DialogType.DIALOG_DEFAULT)
                    .setMessage(R.string.order_cancel_confirm)
                    .setNegativeButtonText(R.string.later)
                    .setPositiveButtonText(R.string.confirm)
                    .setCancelableByUser(true)
                    .setClickListener(new CommonDialog.DialogClickListener() {
                        @Override
                        public void onCancel() {
                            // nothing to do
                        }

                        @Override
                        public void onConfirm() {
                            // user choose to cancel order
                            viewModel.cancelOrder(item);
                        }
                    });
            cancelDialog.setOnDismissListener(this::onCancelDialogDismissed);
            cancelDialog.show();
        }
    }

    @Override
    public void onOpenAlbum(BuyRecordBean item) {
        // Only album purchases with a non-empty album id open the album list; other rows ignore
        // the tap.
        if (!"AUDIO_ALBUM".equals(item.getProductType())) {
            return;
        }
        String albumId = item.getAlbumId();
        if (TextUtils.isEmpty(albumId)) {
            return;
        }
        AudioMediaListActivity.start(getContext(), albumId, item.getName(),
                "", 103);
    }


    @Override
    public void onPay(BuyRecordBean item) {
        // Payment is only offered for status 0; a tap on a row with any other status does nothing.
        if (item.getStatus() == 0) {
            OrderHelperActivity.startForOrder(getContext(), item);
        }
    }

    private void onCancelDialogDismissed(DialogInterface dialogInterface) {
        cancelDialog = null;
        pendingCancelOrderId = null;
    }

    private void onRetryClick(View v) {
        viewModel.refreshOrders(true, true);
    }

    private void onLoadingChanged(Boolean loading) {
        if (loading) {
            // Driven by the view model's cancelling state, so the loading dialog covers a cancel
            // request.
            showLoading();
        } else {
            hideLoading();
        }
    }

    private static void showToast(String message) {
        PlaybackController.getInstance().play(message);
    }

    private void showLoading() {
        // Created on demand. hideLoading drops it, so the next show builds a new one from the
        // current context.
        if (loadingDialog == null) {
            loadingDialog = new CommonLoadingDialog(getContext());
        }
        loadingDialog.show();
    }

    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * submitList diffs against the previous list with OrdersAdapter's callbacks; lists are skipped
     * while the adapter is still null.
     */
    private void onOrdersChanged(List<BuyRecordBean> orders) {
        if (adapter != null) {
            adapter.submitList(orders);
        }
    }

    private void onOrderStatusChanged(OrderEvent event) {
        if (adapter != null) {
            // The row is updated in place first. Then, if the order has left status 0 and is the
            // one in the open dialog, the dialog is cancelled. For example, an expiry published by
            // OrderViewHolder with status 2 closes the dialog, so the user cannot confirm
            // cancelling an order that is no longer unpaid.
            adapter.updateStatus(event.orderId, event.status);
        }
        if (event.status != 0) {
            if (cancelDialog != null && TextUtils.equals(event.orderId, pendingCancelOrderId)) {
                cancelDialog.cancel();
                cancelDialog = null;
                pendingCancelOrderId = null;
            }
        }
    }
}
