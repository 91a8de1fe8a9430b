/*
 * Drives OrderHelperViewModel through placing and paying orders. The first test loads the VIP
 * packs and orders the first one. It checks that the server reports status 0, polls without
 * success, then pays through the stub/pay URL and waits for the pay-success state to become TRUE.
 * The second test plays a paid album's tracks, buys that album and runs AudioPlayListRefresher. It
 * then waits until the sold track in PlayManager's play list no longer needs payment. Every step
 * waits on MusicSdkEnv.await before it reads a result.
 */
package com.baidu.car.radio.payment.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.baidu.car.radio.audio.albumlist.AudioSubscriptionsViewModelTest;
import com.baidu.car.radio.music.MusicSdkEnv;
import com.baidu.car.radio.payment.audio.AudioPlayListRefresher;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumListEntity;
import com.baidu.car.radio.sdk.net.bean.processor.RenderPayPage;
import com.baidu.car.radio.sdk.net.bean.processor.RenderPayResult;
import com.baidu.car.radio.sdk.net.http.ServerUrls;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Place an order and follow its status: the placed order stays unpaid while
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
        // Built directly with the application, not through a ViewModelProvider, so the test holds
        // the only reference.
        OrderHelperViewModel viewModel = new OrderHelperViewModel(app);

        AtomicReference<RenderPayResult> order = new AtomicReference<>();
        // The null second argument means no album id goes with this order; the second test passes
        // the album id instead.
        viewModel.startOrder2(packs.get().getPayOptions().get(0), null).observeForever(order::set);
        // A pay-failed value also ends the wait, so a failed order does not stall the test; the
        // assertion below then reports it with its message.
        MusicSdkEnv.await(() -> order.get() != null || viewModel.getPayFailedState().getValue() != null);
        assertNotNull("the order is placed", order.get());
        String orderId = order.get().getOrderId();
        // Read straight from the API, not through the view model: the new order must report status
        // 0 before anything pays it.
        assertEquals(0, CarRadioSdk.getAudioApi().getOrderStatus(orderId).getStatus());

        viewModel.startPolling(orderId);
        // Gives polling 1.5 seconds of real time before the check, so a success reported before
        // payment would show up in the assertion below.
        Thread.sleep(1500);
        // The condition is already true; the call is made just before the state is read.
        MusicSdkEnv.await(() -> true);
        assertNotEquals(Boolean.TRUE, viewModel.getPaySuccessState().getValue());

        // Fetching this URL with the order id is the test's own payment call. The body is read to
        // the end so the request has completed before the wait below.
        try (InputStream in = new URL(ServerUrls.privateFmBaseUrl + "stub/pay?order_id=" + orderId).openStream()) {
            in.readAllBytes();
        }
        MusicSdkEnv.await(() -> viewModel.getPaySuccessState().getValue() != null);
        assertEquals(Boolean.TRUE, viewModel.getPaySuccessState().getValue());
    }

    /** After an album is paid, the refresh the order page starts unlocks its tracks in the player. */
    @Test
    public void paidAlbumIsUnlockedInThePlayList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MusicSdkEnv.setUp(app);
        AtomicReference<RenderAlbumListEntity> albums = new AtomicReference<>();
        CarRadioSdk.getAudioApi().loadOneClickAlbumList(new AudioSubscriptionsViewModelTest.Done<>(albums), true);
        MusicSdkEnv.await(() -> albums.get() != null);
        // orElseThrow fails the test at once if no album has that title.
        String paidAlbum = albums.get().getAlbumList().stream()
                .filter(a -> "悬疑夜话".equals(a.getTitle())).findFirst().orElseThrow().getId();
        AtomicReference<MediaListEntity> tracks = new AtomicReference<>();
        CarRadioSdk.getAudioApi().loadAudios(paidAlbum, new AudioSubscriptionsViewModelTest.Done<>(tracks), true, false);
        MusicSdkEnv.await(() -> tracks.get() != null);
        // Playback starts at index 0. Index 1 is the track the next assertion expects to need
        // payment.
        CarRadioSdk.getMediaHelper().playMediaList(tracks.get(), 0, false, false, null);
        MusicSdkEnv.await(() -> PlayManager.getInstance().getPlayList().size() > 1);
        assertTrue(PlayManager.getInstance().getPlayList().get(1).isPaymentRequired());
        AtomicReference<RenderPayPage> options = new AtomicReference<>();
        // Options are fetched for the "ximalaya" source and the album id carried by the first
        // track.
        CarRadioSdk.getAudioApi().loadPayOptions(new AudioSubscriptionsViewModelTest.Done<>(options), "ximalaya",
                tracks.get().getPlayItems().get(0).getAlbumId());
        MusicSdkEnv.await(() -> options.get() != null);
        AtomicReference<RenderPayResult> order = new AtomicReference<>();
        // Unlike the first test, this order carries the paid album's id.
        new OrderHelperViewModel(app).startOrder2(options.get().getPayOptions().get(0), paidAlbum).observeForever(order::set);
        MusicSdkEnv.await(() -> order.get() != null);
        try (InputStream in = new URL(ServerUrls.privateFmBaseUrl + "stub/pay?order_id=" + order.get().getOrderId()).openStream()) {
            in.readAllBytes();
        }

        // The refresh is keyed by album id. The wait below passes once the play-list entry at
        // index 1 no longer needs payment.
        new AudioPlayListRefresher().startRefresh(paidAlbum); // as OrderHelperActivity does once the album is paid
        MusicSdkEnv.await(() -> !PlayManager.getInstance().getPlayList().get(1).isPaymentRequired());
        assertFalse(PlayManager.getInstance().getPlayList().get(1).isPaymentRequired());
    }
}
