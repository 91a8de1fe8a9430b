/*
 * Backs the purchase-record screen by exposing the order list, spinner and empty flags, errors and
 * a has-more flag as LiveData fed by asynchronous SDK calls. refreshOrders loads page 1 with the
 * current filter and resets the page counters, loadMoreOrders asks for the page after currentPage
 * and appends it, and cancelOrder cancels one order and announces it. onStart and onFailed post
 * flags with postValue, while every success handler hops to the main thread and uses setValue, so
 * totalPages, currentPage and the list change only there. A filter set with setOrderFilter applies
 * from the next request onward.
 */
package com.baidu.car.radio.me.order;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.business.status.AppViewModel;
import com.baidu.car.radio.common.business.status.ErrorMessages;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.payment.order.OrderEvent;
import com.baidu.car.radio.payment.order.OrderEventsObservable;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;
import com.baidu.car.radio.sdk.net.http.bean.BuyRecordBean;
import com.baidu.car.radio.sdk.net.http.bean.BuyRecordList;

import java.util.ArrayList;
import java.util.List;

public class BuyRecordViewModel extends AppViewModel {
    /**
     * Never mutated in place: each update stores a new list, so observers always get a fresh
     * instance.
     */
    private final MutableLiveData<List<BuyRecordBean>> orders = new MutableLiveData<>();
    private final MutableLiveData<Boolean> refreshing = new MutableLiveData<>();
    private final MutableLiveData<Boolean> emptyState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loadingMore = new MutableLiveData<>();
    private final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    /**
     * Starts true so loadMoreOrders can unbox getValue before any refresh; after each successful
     * page it becomes totalPages > currentPage.
     */
    private final MutableLiveData<Boolean> hasMore = new MutableLiveData<>(true);
    /**
     * True from the cancel request's onStart until its failure or success handler runs.
     */
    private final MutableLiveData<Boolean> cancelling = new MutableLiveData<>();

    /**
     * Holds 0, 1 or 2 as set by setOrderFilter and is sent as the order status of every load
     * request.
     */
    private int orderFilter;
    /**
     * Both counters are written only inside main-thread success handlers, so they never race with
     * each other.
     */
    private int totalPages;
    private int currentPage;

    public BuyRecordViewModel(Application application) {
        super(application);
    }

    // Only filters 1 and 2 are passed through; anything else falls back to 0
    void setOrderFilter(int radioIndex) {
        switch (radioIndex) {
            case 1:
                orderFilter = 1;
                break;
            case 2:
                orderFilter = 2;
                break;
            default:
                orderFilter = 0;
                break;
        }
    }

    /**
     * When offline it posts the network error and returns without touching cancelling. On success
     * it reports the cancellation and publishes an order event with status 2 and the order's id,
     * product type and album id for other listeners.
     */
    public void cancelOrder(BuyRecordBean order) {
        if (!NetStateManager.getInstance().isConnected()) {
            errorMessage.postValue(ErrorMessages.getNetworkErrorMessage());
            return;
        }
        CarRadioSdk.getAudioApi().cancelOrder(order.getOrderId(), order.getSource(), new CarRadioDataCallback<Boolean>() {
            @Override
            public void onFailed(int errorCode, String message) {
                cancelling.postValue(false);
                errorMessage.postValue(message);
            }

            @Override
            public void onSuccess(Boolean data) {
                notifyCancelled(data);
            }

            @Override
            public void onStart() {
                cancelling.postValue(true);
            }

            public void notifyCancelled(Boolean data) {
                // Runs on the main thread so setValue can be used, and the event is published only
                // after the flags are updated.
                ThreadUtils.runOnMainThread(() -> {
                    cancelling.setValue(false);
                    errorMessage.setValue(ResourceUtils.getString(R.string.order_cancelled));
                    OrderEventsObservable.getInstance().publish(OrderEvent.Builder.create()
                            .setOrderId(order.getOrderId())
                            .setStatus(2)
                            .setType(order.getProductType())
                            .setAlbumId(order.getAlbumId())
                            .build());

                });
            }
        });
    }

    /**
     * showRefreshing only controls the spinner and showErrorTips only controls the offline error;
     * when offline, the empty state is set synchronously and no request is made.
     */
    public void refreshOrders(boolean showRefreshing, boolean showErrorTips) {
        if (!NetStateManager.getInstance().isConnected()) {
            emptyState.setValue(true);
            if (showErrorTips) {
                errorMessage.postValue(ErrorMessages.getNetworkErrorMessage());
            }
            return;
        }
        int orderStatus = this.orderFilter;

        CarRadioSdk.getAudioApi().loadOrders(1, orderStatus, new CarRadioDataCallback<BuyRecordList>() {
            @Override
            public void onFailed(int errorCode, String message) {
                // A failed refresh clears the spinner and shows the empty state but posts no error
                // message, unlike load-more.
                refreshing.postValue(false);
                emptyState.postValue(true);
            }

            @Override
            public void onSuccess(BuyRecordList data) {
                postFirstPage(data);
            }

            @Override
            public void onStart() {
                if (showRefreshing) {
                    refreshing.postValue(true);
                }
                emptyState.postValue(false);
            }

            public void postFirstPage(BuyRecordList data) {
                ThreadUtils.runOnMainThread(() -> {
                    refreshing.setValue(false);
                    emptyState.setValue(false);
                    // Example: totalPage 3 gives currentPage 1 and hasMore true; totalPage 1 or 0
                    // gives hasMore false.
                    totalPages = data.getTotalPage();
                    currentPage = 1;
                    hasMore.setValue(totalPages > currentPage);
                    orders.setValue(data.getOrders());
                });
            }
        });
    }

    /**
     * Returns at once when no pages remain; the requested page number is fixed when the call is
     * made, not when the response arrives.
     */
    public void loadMoreOrders() {
        if (!hasMore.getValue()) {
            return;
        }
        int page = currentPage + 1;
        int orderStatus = this.orderFilter;

        CarRadioSdk.getAudioApi().loadOrders(page, orderStatus, new CarRadioDataCallback<BuyRecordList>() {
            @Override
            public void onFailed(int errorCode, String message) {
                loadingMore.postValue(false);
                errorMessage.postValue(message);
            }

            @Override
            public void onSuccess(BuyRecordList data) {
                postNextPage(data);
            }

            @Override
            public void onStart() {
                loadingMore.postValue(true);
            }

            public void postNextPage(BuyRecordList data) {
                ThreadUtils.runOnMainThread(() -> {
                    loadingMore.setValue(false);
                    // Only the exact next page is applied. Two calls made while currentPage is 1
                    // both ask for page 2; the first response moves currentPage to 2, so the
                    // second fails the check (2 != 3) and is dropped rather than appended twice. A
                    // late response arriving after a refresh has reset currentPage to 1 is dropped
                    // in the same way.
                    if (data.getPage() == currentPage + 1) {
                        currentPage++;
                        List<BuyRecordBean> current = orders.getValue();
                        // Copies the current list so the old LiveData value is left untouched and
                        // a null list starts empty.
                        List<BuyRecordBean> newList = current == null
                                ? new ArrayList<>() : new ArrayList<>(current);
                        newList.addAll(data.getOrders());
                        // Example: with totalPages 3, loading page 3 raises currentPage to 3 and
                        // hasMore turns false.
                        hasMore.setValue(totalPages > currentPage);
                        orders.setValue(newList);
                    }
                });
            }
        });
    }

    /**
     * The getters hand out the mutable holders typed as read-only LiveData, so only this class can
     * write to them.
     */
    public LiveData<Boolean> getRefreshing() {
        return refreshing;
    }

    public LiveData<Boolean> getEmptyState() {
        return emptyState;
    }

    public LiveData<Boolean> getLoadingMore() {
        return loadingMore;
    }

    public LiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public LiveData<List<BuyRecordBean>> getOrders() {
        return orders;
    }

    public LiveData<Boolean> getHasMore() {
        return hasMore;
    }

    public LiveData<Boolean> getCancelling() {
        return cancelling;
    }
}
