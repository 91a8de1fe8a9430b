/*
 * Drives one payment through the FaceOs pay page and then confirms it with the server. It starts
 * either from a pay option, where the view model places a new order, or from an existing unpaid
 * buy record. Either way it subscribes to the payment observable before opening the pay page. An
 * accepted pay result publishes a status 3 event and starts polling, whose flags are observed only
 * between onResume and onPause. Polling success opens PayResultActivity, refreshes caches for the
 * product type, publishes a status 1 event and finishes.
 */
package com.baidu.car.radio.payment.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.ViewModelProvider;

import com.baidu.car.radio.R;
import com.baidu.car.radio.app.AppProvider;
import com.baidu.car.radio.audio.albumlist.purchased.AudioPurchasedRepository;
import com.baidu.car.radio.audio.medialist.MediaListLoader;
import com.baidu.car.radio.common.ui.base.SimpleBaseActivity;
import com.baidu.car.radio.common.ui.dialog.CommonLoadingDialog;
import com.baidu.car.radio.me.order.OrdersActivity;
import com.baidu.car.radio.payment.audio.AudioPaymentPromptHelper;
import com.baidu.car.radio.payment.audio.AudioPlayListRefresher;
import com.baidu.car.radio.payment.audio.PayPageRepository;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.JsonUtils;
import com.baidu.car.radio.sdk.base.utils.observable.Observer;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.faceos.api.FaceOsManager;
import com.baidu.car.radio.sdk.faceos.api.FaceOsPayment;
import com.baidu.car.radio.sdk.net.bean.processor.RenderPayPage;
import com.baidu.car.radio.sdk.net.bean.processor.RenderPayResult;
import com.baidu.car.radio.sdk.net.http.bean.BuyRecordBean;
import com.baidu.car.radio.sdk.premium.PremiumVipManager;
import com.baidu.car.radio.sdk.ximalaya.XimalayaManager;
import com.baidu.car.radio.util.AutoCancelTask;
import com.baidu.car.radio.util.ToastHelper;

import java.text.DecimalFormat;

/**
 * 订单助手页面
 */
public class OrderHelperActivity extends SimpleBaseActivity implements Observer {
    private static final String TAG = "OrderHelperActivity";
    private static final String ORDER = "order";
    private static final String PAY_OPTION = "pay_option";
    private static final String MAPPING_KEY = "mapping_key";

    private CommonLoadingDialog loadingDialog;
    /**
     * Skips the auto-finish check on the first resume, which follows onCreate; later resumes, such
     * as returning from the pay page, schedule it.
     */
    private boolean firstResume = true;
    private AutoCancelTask autoCancelTask;
    /**
     * Set by onPayResult and read by finishIfNotPaid, so a resume with no pay result closes this
     * page.
     */
    private boolean payResultReceived;
    private OrderHelperViewModel viewModel;

    // 如果从我的订单, 进入该页面, 会保存该订单
    private BuyRecordBean buyRecord;
    // 保存服务端返回的下单数据
    private RenderPayResult renderPayResult;
    private RenderPayPage.PayOptionBean payOption;
    /**
     * Passed to startOrder2 as the album id, which is stamped onto the render result and later
     * used by clearAlbumCache.
     */
    private String mappingKey;

    /**
     * Does nothing on a null context or pay option. If in-app payment is not supported, the in-app
     * purchase prompt is shown instead. mappingKey is optional and is omitted from the intent when
     * null.
     */
    public static void startForPayOption(Context context, RenderPayPage.PayOptionBean payOption,
            String mappingKey) {
        if (context == null || payOption == null) {
            return;
        }
        if (!AppProvider.getFeatureFlags().isPaymentSupported()) {
            AudioPaymentPromptHelper.ActivityPaymentPrompt.showBuyInAppPrompt(context);
            return;
        }
        // The option travels as JSON text and is parsed back in onCreate.
        Intent starter = new Intent(context, OrderHelperActivity.class);
        starter.putExtra(PAY_OPTION, JsonUtils.toJson(payOption));
        if (mappingKey != null) {
            starter.putExtra(MAPPING_KEY, mappingKey);
        }
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    /**
     * Same guards as startForPayOption; the record goes under the ORDER key, which onCreate checks
     * before PAY_OPTION.
     */
    public static void startForOrder(Context context, BuyRecordBean order) {
        if (context == null || order == null) {
            return;
        }
        if (!AppProvider.getFeatureFlags().isPaymentSupported()) {
            AudioPaymentPromptHelper.ActivityPaymentPrompt.showBuyInAppPrompt(context);
            return;
        }
        Intent starter = new Intent(context, OrderHelperActivity.class);
        starter.putExtra(ORDER, JsonUtils.toJson(order));
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_helper);
        // Scoped to this activity, so the view model and its LiveData survive configuration
        // changes.
        viewModel = new ViewModelProvider(this).get(OrderHelperViewModel.class);
        Intent intent = getIntent();
        // An order record takes priority; a pay option is read only when no record parses, and
        // with neither the page finishes.
        buyRecord = JsonUtils.fromJson(intent.getStringExtra(ORDER), BuyRecordBean.class);
        if (buyRecord != null) {
            handleBuyRecord(buyRecord);
            return;
        }
        RenderPayPage.PayOptionBean payOption = JsonUtils.fromJson(intent.getStringExtra(PAY_OPTION),
                RenderPayPage.PayOptionBean.class);
        if (payOption != null) {
            OrderHelperActivity.this.payOption = payOption;
            this.mappingKey = intent.getStringExtra(MAPPING_KEY);
            observeOrderPayment(payOption);
            return;
        }
        finish();
    }

    /**
     * Loading and failure observers stay attached for the whole activity lifetime, unlike the
     * polling observers removed in onPause. Each startOrder2 call returns a fresh LiveData that
     * emits the render result only when the order succeeds.
     */
    private void observeOrderPayment(RenderPayPage.PayOptionBean payOption) {
        viewModel.getLoadingState().observe(this, this::onPayLoading);
        viewModel.getPayFailedState().observe(this, this::onOrderFailed);
        viewModel.startOrder2(payOption, mappingKey)
                .observe(this, this::handleRenderResult);
    }

    /**
     * The result is kept for onPayResult, onPaySuccess and clearAlbumCache. Subscribing before the
     * pay page opens means a result never arrives with no listener.
     */
    private void handleRenderResult(RenderPayResult result) {
        renderPayResult = result;
        observeSyncStatus();
        String price = result.getGoodsPrice();
        FaceOsManager.getInstance().openPayPage(result.getOrderId(),
                result.getGoodsName(), price, result.getOpfAppId(), result.getProductType(),
                result.getAlbumId());
    }

    private void handleBuyRecord(BuyRecordBean buyRecord) {
        // Only records with status 0 are reopened for payment; any other status just closes the
        // page.
        if (buyRecord.getStatus() != 0) {
            finish();
            return;
        }
        observeSyncStatus();
        // The price is parsed as a double and truncated, so "1990.0" becomes "1990". The renewal
        // flag is true only when isRenew is 1.
        String price = String.valueOf((int) Double.parseDouble(buyRecord.getPrice()));
        FaceOsManager.getInstance().openRenewPayPage(
                buyRecord.getOrderId(), buyRecord.getName(),
                price, buyRecord.getOpfAppId(),
                buyRecord.getProductType(),
                buyRecord.getAlbumId(), buyRecord.getIsRenew() == 1);
    }

    /**
     * Only a true flag acts: it shows a toast, opens the orders list and closes this page.
     */
    private void onSyncFailed(Boolean payTimeout) {
        if (payTimeout) {
            ToastHelper.showToast("同步订单状态失败!");
            OrdersActivity.start(this);
            finish();
        }
    }

    /**
     * Reacts only to true. Data comes from the buy record first, else from the render result. If
     * neither is set, an event with null fields and status 0 is still published. The result page
     * is started before finish, so it replaces this one.
     */
    private void onPaySuccess(Boolean paySuccess) {
        if (!paySuccess) {
            return;
        }
        String orderType = null;
        OrderEvent.Builder builder = OrderEvent.Builder.create();
        if (buyRecord != null) {
            PayResultActivity.start(OrderHelperActivity.this, buyRecord.getName(),
                    formatPrice(buyRecord.getPrice()), buyRecord.getOrderId());
            orderType = buyRecord.getProductType();
            builder.setType(orderType).setOrderId(buyRecord.getOrderId()).setStatus(1)
                    .setAlbumId(buyRecord.getAlbumId());
        } else if (renderPayResult != null) {
            PayResultActivity.start(OrderHelperActivity.this, renderPayResult.getGoodsName(),
                    formatPrice(renderPayResult.getGoodsPrice()), renderPayResult.getOrderId());
            orderType = renderPayResult.getProductType();
            builder.setType(orderType).setOrderId(renderPayResult.getOrderId()).setStatus(1)
                    .setAlbumId(renderPayResult.getAlbumId());
        }
        // orderType stays null when no source was found, which keeps null out of the string switch
        // below, where it would throw.
        if (orderType != null) {
            addSyncOrderStatusObservers(orderType);
        }
        // 发布订单事件
        OrderEventsObservable.getInstance().publish(builder.build());
        finish();
    }

    private void addSyncOrderStatusObservers(String orderType) {
        Log.d(TAG, "addSyncOrderStatusObservers() called type=" + orderType);
        // Refreshes the account, the album caches or the premium status depending on product type;
        // any other type refreshes nothing.
        switch (orderType) {
            case "AUDIO_VIP":
                XimalayaManager.getInstance().refreshAccount();
                break;
            case "AUDIO_ALBUM":
                clearAlbumCache();
                break;
            case "MALL_VIP":
                Log.d(TAG, "addSyncOrderStatusObservers() called mall vip");
                PremiumVipManager.getInstance().refresh();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each later resume cancels any pending AutoCancelTask and schedules a new one, built with
        // 1000L, that runs finishIfNotPaid.
        if (!firstResume) {
            if (autoCancelTask != null) {
                autoCancelTask.cancel();
            }
            autoCancelTask = new AutoCancelTask(this, "", 1000L, this::finishIfNotPaid);
            autoCancelTask.schedule();
        } else {
            firstResume = false;
        }
        // Observers are attached on every resume and detached in onPause, so they never pile up.
        // LiveData hands a new observer the latest stored value, so a success or timeout that
        // arrived while paused is delivered now.
        observeViewModel();
    }

    @Override
    protected void onPause() {
        super.onPause();
        removeObservers();
    }

    /**
     * Creates the dialog lazily and reuses it until hideLoading dismisses it and clears the field;
     * a later show then gets a new dialog.
     */
    private void onUnbindRequested() {
        if (loadingDialog == null) {
            loadingDialog = new CommonLoadingDialog(OrderHelperActivity.this);
        }
        loadingDialog.show();
    }

    private void onLoadingChanged(Boolean loading) {
        if (loading) {
            onUnbindRequested();
        } else {
            hideLoading();
        }
    }

    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Only a true flag acts: a failure message goes to PlaybackController.play and the page
     * closes.
     */
    private void onOrderFailed(Boolean payFailed) {
        if (payFailed) {
            PlaybackController.getInstance().play("下单失败，请重试");
            finish();
        }
    }

    /**
     * Same handling as onLoadingChanged, but fed by the order-placement loading flag instead of
     * the polling flag.
     */
    private void onPayLoading(Boolean loading) {
        if (loading) {
            onUnbindRequested();
        } else {
            hideLoading();
        }
    }

    private void observeViewModel() {
        viewModel.getPollingState().observe(this, this::onLoadingChanged);
        viewModel.getPaySuccessState().observe(this, this::onPaySuccess);
        viewModel.getPayTimeoutState().observe(this, this::onSyncFailed);
    }

    private void removeObservers() {
        viewModel.getPollingState().removeObservers(this);
        viewModel.getPaySuccessState().removeObservers(this);
        viewModel.getPayTimeoutState().removeObservers(this);
    }

    /**
     * The activity is both lifecycle owner and observer, so results reach onChanged while it is
     * alive.
     */
    private void observeSyncStatus() {
        // 监听支付结果
        FaceOsManager.getInstance().getPaymentObservable().observe(this, this);
    }

    /**
     * Treats the text as an integer count of hundredths: "1990" gives 1990 / 100f = 19.9,
     * formatted as "￥19.90". Null, empty or non-integer text such as "19.9" is returned unchanged.
     */
    private static String formatPrice(String price) {
        if (TextUtils.isEmpty(price)) {
            return price;
        }
        try {
            long p = Integer.parseInt(price);
            return "￥" + new DecimalFormat("#0.00").format(p / 100f);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return price;
        }
    }

    private void clearAlbumCache() {
        // The album id comes from the buy record first, else from the render result; with neither,
        // nothing is cleared.
        String mappingKey = null;
        if (buyRecord != null) {
            mappingKey = buyRecord.getAlbumId();
        } else if (renderPayResult != null) {
            mappingKey = renderPayResult.getAlbumId();
        }
        if (mappingKey != null) {
            CarRadioSdk.getCacheApi().clearWithMappingKey(mappingKey);
            MediaListLoader.getInstance().removeFromCache(mappingKey);
            PayPageRepository.getInstance().clear();
            AudioPurchasedRepository.getInstance().invalidate();
            // Cached media, the pay page repository and purchased albums are all dropped before
            // the playlist refresh, which is posted to run 100 ms later.
            final String finalMappingKey = mappingKey;
            // 延迟100ms后刷新播放列表
            ThreadUtils.postDelayed(() -> playAlbumAfterPurchase(finalMappingKey), 100L);
        }
    }

    private static void playAlbumAfterPurchase(String albumId) {
        AudioPlayListRefresher playListRefresher = new AudioPlayListRefresher();
        playListRefresher.startRefresh(albumId);
    }

    @Override
    public void onChanged(Object payResultObject) {
        // Values from the payment observable are cast to FaceOsPayment.
        onPayResult((FaceOsPayment) payResultObject);
    }

    private void finishIfNotPaid() {
        // Finishes only when no pay result has arrived since the page opened.
        if (!payResultReceived) {
            finish();
        }
    }

    /**
     * A null payment or any pay state other than 3 closes the page. Otherwise a status 3 event,
     * with no album id, is published and polling starts for the order id. With neither a buy
     * record nor a render result there is no order id, so it returns without publishing, polling
     * or finishing.
     */
    public void onPayResult(FaceOsPayment payment) {
        payResultReceived = true;
        Logger.debug(TAG, "收到支付结果: " + (payment == null ? "null" : payment.getPayState()));
        if (payment == null || payment.getPayState() != 3) {
            finish();
            return;
        }
        OrderEvent.Builder builder = OrderEvent.Builder.create();
        String orderId = null;
        if (buyRecord != null) {
            orderId = buyRecord.getOrderId();
            builder.setOrderId(orderId).setType(buyRecord.getProductType())
                    .setStatus(3);
        } else if (renderPayResult != null) {
            orderId = renderPayResult.getOrderId();
            builder.setOrderId(orderId).setType(renderPayResult.getProductType())
                    .setStatus(3);
        }
        if (orderId == null) {
            return;
        }
        // 发布订单事件
        OrderEventsObservable.getInstance().publish(builder.build());
        // 开始同步轮询
        viewModel.startPolling(orderId);
    }
}
