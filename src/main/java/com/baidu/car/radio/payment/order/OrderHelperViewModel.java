/*
 * Holds the order flow state as LiveData flags. startOrder2 places an order through the SDK and
 * reports loading, failure or the render result. startPolling checks the order status on a
 * background thread until it succeeds or ten seconds pass. The flags are posted from callback and
 * poll threads and read by the activity on the main thread.
 */
package com.baidu.car.radio.payment.order;

import android.app.Application;
import android.os.SystemClock;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.baidu.car.radio.common.business.status.AppViewModel;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.net.bean.processor.RenderPayPage;
import com.baidu.car.radio.sdk.net.bean.processor.RenderPayResult;
import com.baidu.car.radio.sdk.net.http.bean.BuyRecordBean;

public class OrderHelperViewModel extends AppViewModel {
    private static final String TAG = "OrderHelperViewModel";
    // loading
    private MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    // 下单失败事件
    private MutableLiveData<Boolean> payFailedState = new MutableLiveData<>();
    // 支付状态同步
    private MutableLiveData<Boolean> payingState = new MutableLiveData<>();
    // 支付成功事件
    private MutableLiveData<Boolean> paySuccessState = new MutableLiveData<>();
    // 支付轮询超时或被停止
    private MutableLiveData<Boolean> payTimeoutState = new MutableLiveData<>();

    /**
     * Assigned only in startPolling and never cleared, so one view model polls at most once.
     */
    private Thread pollThread;
    /**
     * Volatile because it is written on the caller's thread and read by the poll loop on another
     * thread.
     */
    private volatile boolean pollRunning;

    public OrderHelperViewModel(Application application) {
        super(application);
    }

    /**
     * Each pass requests the status and returns after posting success on status 1; otherwise it
     * sleeps 1000 ms. The 10000 ms window is measured with uptimeMillis from the start, so about
     * ten requests fit, fewer if requests are slow. An interrupted sleep is logged and the loop
     * goes on. Leaving the loop posts the timeout flag.
     */
    private void pollOrderStatus(String orderId) {
        long currentTime = SystemClock.uptimeMillis();
        while (SystemClock.uptimeMillis() - currentTime < 10000L && pollRunning) {
            // 请求结果
            BuyRecordBean bean = CarRadioSdk.getAudioApi().getOrderStatus(orderId);
            Logger.debug(TAG, "poll pay result: " + bean);
            // 判断结果
            if (bean != null && bean.getStatus() == 1) {
                payingState.postValue(false);
                paySuccessState.postValue(true);
                return;
            }
            // 等待1000ms
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        payingState.postValue(false);
        payTimeoutState.postValue(true);
    }

    public LiveData<RenderPayResult> startOrder2(RenderPayPage.PayOptionBean payOption, String albumId) {
        MutableLiveData<RenderPayResult> result = new MutableLiveData<>();
        CarRadioSdk.getAudioApi().startOrder(payOption, new CarRadioDataCallback<RenderPayResult>() {
            @Override
            public void onStart() {
                loadingState.postValue(true);
            }

            @Override
            public void onSuccess(RenderPayResult data) {
                loadingState.postValue(false);
                // A null result, or one whose status flag is false, counts as a failed order, the
                // same as onFailed.
                if (data == null || !data.isStatus()) {
                    payFailedState.postValue(true);
                    return;
                }
                // The caller's album id is attached here because the render result is later used
                // to clear caches and build events.
                data.setAlbumId(albumId);
                result.postValue(data);
            }

            @Override
            public void onFailed(int errorCode, String s) {
                loadingState.postValue(false);
                payFailedState.postValue(true);
            }
        });
        return result;
    }

    public void startPolling(String orderId) {
        if (pollThread != null) {
            Logger.error(TAG, "polling order status already running");
            return;
        }
        pollThread = new Thread(() -> pollOrderStatus(orderId));
        pollRunning = true;
        pollThread.start();
        // setValue needs the main thread; the activity calls this from a LiveData observer.
        payingState.setValue(true);
    }

    public LiveData<Boolean> getLoadingState() {
        return loadingState;
    }

    public LiveData<Boolean> getPayFailedState() {
        return payFailedState;
    }

    public LiveData<Boolean> getPollingState() {
        return payingState;
    }

    public LiveData<Boolean> getPayTimeoutState() {
        return payTimeoutState;
    }

    public LiveData<Boolean> getPaySuccessState() {
        return paySuccessState;
    }
}
