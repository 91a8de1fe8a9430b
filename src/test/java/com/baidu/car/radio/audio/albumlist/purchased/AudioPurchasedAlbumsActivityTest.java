/*
 * Drives the purchased-albums flow with a bound account. The test binds an account, loads pay
 * options for album a4, starts an order on the first option, and marks it paid by requesting the
 * server's stub/pay path with the order id. It then clicks the cover of a purchased home card,
 * checks that the card started AudioPurchasedAlbumsActivity, and launches that activity from the
 * captured intent. Finally it waits for the activity's AlbumListAdapter to fill. The finally block
 * unbinds every account whether or not an assertion fails, so later tests in the same process do
 * not start bound.
 */
package com.baidu.car.radio.audio.albumlist.purchased;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.baidu.car.radio.R;
import com.baidu.car.radio.accounts.xmly.XMLYBindActivityTest;
import com.baidu.car.radio.audio.albumlist.AlbumListAdapter;
import com.baidu.car.radio.audio.albumlist.AudioSubscriptionsViewModelTest;
import com.baidu.car.radio.audio.home.model.HomeCardItem;
import com.baidu.car.radio.audio.home.viewholder.PurchasedViewHolder;
import com.baidu.car.radio.me.order.OrdersActivityTest;
import com.baidu.car.radio.music.MusicSdkEnv;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.net.bean.processor.RenderPayPage;
import com.baidu.car.radio.sdk.net.bean.processor.RenderPayResult;
import com.baidu.car.radio.sdk.net.http.ServerUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Purchased albums, the bound case: with a Ximalaya account bound and an album
 * bought (this test pays the stand-in's order itself), the home card opens the purchased-albums
 * page, which lists the bought album from the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersActivityTest.OrdersApp.class)
public class AudioPurchasedAlbumsActivityTest {

    @Test
    public void boundAccountOpensThePageWithTheBoughtAlbum() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MusicSdkEnv.setUp(app);
        // the manifest's start-up provider does not run here; PlaybackBindings uses WorkManager
        WorkManager.initialize(app, new Configuration.Builder().build());
        XMLYBindActivityTest.bindXimalaya(app);
        try {
            AtomicReference<RenderPayPage> options = new AtomicReference<>();
            // Requests the pay options for album a4; the assertions at the end expect a4 to be the
            // only album listed.
            CarRadioSdk.getAudioApi().loadPayOptions(new AudioSubscriptionsViewModelTest.Done<>(options), "ximalaya", "a4");
            MusicSdkEnv.await(() -> options.get() != null);
            AtomicReference<RenderPayResult> order = new AtomicReference<>();
            CarRadioSdk.getAudioApi().startOrder(options.get().getPayOptions().get(0),
                    new AudioSubscriptionsViewModelTest.Done<>(order));
            MusicSdkEnv.await(() -> order.get() != null);
            // Reading the response to its end blocks until the server has answered the pay
            // request, so the order is paid before the page asks for purchased albums; the body
            // itself is discarded.
            try (InputStream in = new URL(ServerUrls.privateFmBaseUrl + "stub/pay?order_id="
                    + order.get().getOrderId()).openStream()) {
                in.readAllBytes();
            }

            ComponentActivity home = Robolectric.buildActivity(ComponentActivity.class).setup().get();
            // The card is built outside any RecyclerView and parented to a bare FrameLayout, with
            // the home activity as its context.
            PurchasedViewHolder card = new PurchasedViewHolder(home, new FrameLayout(home), home);
            card.bind(new HomeCardItem(9, "已购专辑"));
            card.itemView.findViewById(R.id.img_cover).performClick();
            // Robolectric records the started intent without running it; that same intent builds
            // the page below, so the page receives the extras the card set.
            Intent page = shadowOf(home).getNextStartedActivity();
            assertEquals(AudioPurchasedAlbumsActivity.class.getName(), page.getComponent().getClassName());

            ActivityController<AudioPurchasedAlbumsActivity> controller =
                    Robolectric.buildActivity(AudioPurchasedAlbumsActivity.class, page).setup();
            AlbumListAdapter albums = (AlbumListAdapter) ((RecyclerView)
                    controller.get().findViewById(R.id.recycler_view)).getAdapter();
            // The adapter is filled asynchronously after setup, so the count is polled before it
            // is asserted.
            MusicSdkEnv.await(() -> albums.getItemCount() > 0);

            // Exactly one album is expected: the album a4 that was paid for above.
            assertEquals(1, albums.getItemCount());
            assertEquals("a4", albums.getCurrentList().get(0).getId());
            // Runs the activity through the rest of its lifecycle before the accounts are unbound
            // in the finally block.
            controller.pause().stop().destroy();
        } finally {
            XMLYBindActivityTest.unbindAll();
        }
    }
}
