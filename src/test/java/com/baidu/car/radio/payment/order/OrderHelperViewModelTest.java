package com.baidu.car.radio.payment.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.baidu.car.radio.audio.albumlist.AudioSubscriptionsViewModelTest;
import com.baidu.car.radio.music.MusicSdkEnv;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.net.bean.processor.RenderPayPage;
import com.baidu.car.radio.sdk.net.bean.processor.RenderPayResult;
import com.baidu.car.radio.sdk.net.http.ServerUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Place an order and follow its status (issue 12, job 13): the placed order stays unpaid while
 * polled, and only once the test's own call pays it does the poll report success.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderHelperViewModelTest {

    @Test
    public void placedOrderIsUnpaidUntilPaidThenThePollSucceeds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MusicSdkEnv.setUp(app);
        AtomicReference<RenderPayPage> packs = new AtomicReference<>();
        CarRadioSdk.getAudioApi().loadVipPacks(new AudioSubscriptionsViewModelTest.Done<>(packs), true);
        MusicSdkEnv.await(() -> packs.get() != null);
        OrderHelperViewModel viewModel = new OrderHelperViewModel(app);

        AtomicReference<RenderPayResult> order = new AtomicReference<>();
        viewModel.startOrder2(packs.get().getPayOptions().get(0), null).observeForever(order::set);
        MusicSdkEnv.await(() -> order.get() != null || viewModel.getPayFailedState().getValue() != null);
        assertNotNull("the order is placed", order.get());
        String orderId = order.get().getOrderId();
        assertEquals(0, CarRadioSdk.getAudioApi().getOrderStatus(orderId).getStatus());

        viewModel.startPolling(orderId);
        Thread.sleep(1500);
        MusicSdkEnv.await(() -> true);
        assertNotEquals(Boolean.TRUE, viewModel.getPaySuccessState().getValue());

        try (InputStream in = new URL(ServerUrls.privateFmBaseUrl + "stub/pay?order_id=" + orderId).openStream()) {
            in.readAllBytes();
        }
        MusicSdkEnv.await(() -> viewModel.getPaySuccessState().getValue() != null);
        assertEquals(Boolean.TRUE, viewModel.getPaySuccessState().getValue());
    }
}
