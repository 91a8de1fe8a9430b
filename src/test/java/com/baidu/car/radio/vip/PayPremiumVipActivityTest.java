/*
 * Exercises the premium VIP purchase flow through PayPremiumVipActivity and
 * PremiumVipZoneViewModel. openPayPage sets up the SDK, logs a Baidu account in, starts the buy
 * screen and waits for its product list; binding reads the screen's data binding from the content
 * root. The tests click the confirm button and count the order states it emits, follow the started
 * OrderHelperActivity and its unpaid order, push an empty pay page into the view model, or check
 * PremiumVipZoneActivity's title. They reach the screen's view model through
 * ViewModelProvider(activity), to observe its LiveData or to set it.
 */
package com.baidu.car.radio.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.baidu.car.radio.accounts.xmly.XMLYBindActivityTest;
import com.baidu.car.radio.audio.albumlist.AudioSubscriptionsViewModelTest;
import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.R;
import com.baidu.car.radio.databinding.PremiumListBinding;
import com.baidu.car.radio.databinding.TabLayoutBinding;
import com.baidu.car.radio.music.MusicSdkEnv;
import com.baidu.car.radio.payment.order.OrderHelperActivity;
import com.baidu.car.radio.sdk.base.utils.JsonUtils;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumListEntity;
import com.baidu.car.radio.sdk.net.bean.processor.RenderPayPage;
import com.baidu.car.radio.sdk.net.http.bean.BuyRecordBean;
import com.baidu.car.radio.vip.viewmodel.PremiumVipZoneViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Buying premium VIP: the buy screen lists the mall's VIP products.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PayPremiumVipActivityTest {

    @Test
    public void theBuyScreenListsTheProducts() throws Exception {
        MusicSdkEnv.setUp(RuntimeEnvironment.getApplication());
        PayPremiumVipActivity activity = Robolectric.buildActivity(PayPremiumVipActivity.class).setup().get();
        PremiumListBinding binding = DataBindingUtil.getBinding(
                ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));

        MusicSdkEnv.await(() -> binding.recyclerView.getAdapter().getItemCount() > 0);
        // The mall is expected to return exactly two VIP products.
        assertEquals(2, binding.recyclerView.getAdapter().getItemCount());
    }

    /** The premium page for a logged-in Baidu account, once its products have loaded. */
    private static PayPremiumVipActivity openPayPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MusicSdkEnv.setUp(app);
        XMLYBindActivityTest.loginBaidu(app);
        PayPremiumVipActivity activity = Robolectric.buildActivity(PayPremiumVipActivity.class).setup().get();
        // The wait polls through binding on each try, so it reads the adapter the screen holds at
        // that moment.
        MusicSdkEnv.await(() -> binding(activity).recyclerView.getAdapter().getItemCount() > 0);
        return activity;
    }

    private static PremiumListBinding binding(PayPremiumVipActivity activity) {
        return DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    /** An ordinary zone tab lists its albums, and a Baidu account's buy places an unpaid order. */
    @Test
    public void zoneTabListsAlbumsAndABaiduAccountsBuyPlacesAnOrder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MusicSdkEnv.setUp(app);
        PremiumVipZoneViewModel viewModel = new PremiumVipZoneViewModel();
        viewModel.loadCategories();
        // Once the categories are loaded, the id of the first one is used to load its albums
        // straight through the SDK.
        MusicSdkEnv.await(() -> viewModel.getLoadState().getValue() == LoadState.FINISH);
        AtomicReference<RenderAlbumListEntity> albums = new AtomicReference<>();
        CarRadioSdk.getPremiumVipApi().loadAlbums(viewModel.getCategoryList().getValue().getCategoryList().get(0).getId(),
                new AudioSubscriptionsViewModelTest.Done<>(albums), false);
        MusicSdkEnv.await(() -> albums.get() != null);
        assertNotNull(albums.get());
        assertFalse(albums.get().getAlbumList().isEmpty());

        XMLYBindActivityTest.loginBaidu(app);
        // Resetting the load state keeps the earlier category load's FINISH from satisfying the
        // wait for the product load.
        viewModel.clearLoadState();
        viewModel.loadAllProduct();
        MusicSdkEnv.await(() -> viewModel.getLoadState().getValue() == LoadState.FINISH);
        viewModel.startOrder(viewModel.getPayPage().getValue().getPayOptions().get(0).getLinkUrl());
        // The wait ends on either outcome so that an error does not run the wait out; the
        // assertion then fails it for want of order data.
        MusicSdkEnv.await(() -> viewModel.getOrderData().getValue() != null || viewModel.getOrderState().getValue() == LoadState.ERROR);
        assertNotNull(viewModel.getOrderData().getValue());
    }

    /** Every "Pay now" ends its loading: its order state after LOADING reaches the screen, in 5 tries (it was lost in 2 of 3). */
    @Test
    public void everyPayNowEndsItsLoading() throws Exception {
        PayPremiumVipActivity activity = openPayPage();
        PremiumListBinding binding = binding(activity);
        List<LoadState> ends = new ArrayList<>();
        new ViewModelProvider(activity).get(PremiumVipZoneViewModel.class).getOrderState()
                .observe(activity, state -> { if (state != LoadState.LOADING) ends.add(state); });
        for (int i = 1; i <= 5; i++) {
            binding.tvConfirm.performClick();
            // The lambda needs an effectively final copy of i; on the third click, for example,
            // the wait ends when three end states are recorded.
            int tries = i;
            MusicSdkEnv.await(() -> ends.size() == tries);
            assertEquals(tries, ends.size());
        }
    }

    /** "Pay now" (连续包月) goes on to the order page with the new order, which stays unpaid. */
    @Test
    public void payNowOpensTheOrderPageWithTheUnpaidOrder() throws Exception {
        PayPremiumVipActivity activity = openPayPage();
        PremiumListBinding binding = binding(activity);
        binding.tvConfirm.performClick();
        // peek leaves the started intent in place, and the following get then takes it.
        MusicSdkEnv.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderHelperActivity.class.getName(), next.getComponent().getClassName());
        // The order reaches the next screen as JSON in the "order" extra and is parsed back into a
        // BuyRecordBean.
        BuyRecordBean order = JsonUtils.fromJson(next.getStringExtra("order"), BuyRecordBean.class);
        assertEquals("连续包月", order.getName());
        assertFalse(Robolectric.buildActivity(OrderHelperActivity.class, next).setup().get().isFinishing());
        // The server's status for the fresh order must be 0, which the test reads as unpaid.
        assertEquals(0, CarRadioSdk.getAudioApi().getOrderStatus(order.getOrderId()).getStatus());
    }

    /** A product list that comes back empty after the second option was chosen empties the screen, which stays up. */
    @Test
    public void anEmptyProductListAfterAChoiceLeavesTheScreenUp() throws Exception {
        PayPremiumVipActivity activity = openPayPage();
        PremiumListBinding binding = binding(activity);
        // The stored selection points at the second option, past the end of the empty list that
        // follows.
        PayPremiumVipActivity.getSelectedIndex(activity).set(1); // what a tap on the second option does
        RenderPayPage empty = new RenderPayPage();
        empty.setPayOptions(new ArrayList<>());
        ((MutableLiveData<RenderPayPage>) new ViewModelProvider(activity).get(PremiumVipZoneViewModel.class).getPayPage())
                .setValue(empty);
        // MutableLiveData.setValue on the main thread notifies active observers at once, so these
        // checks need no wait.
        assertEquals(0, binding.recyclerView.getAdapter().getItemCount());
        assertEquals("", binding.descText.getText().toString());
    }

    /** The premium zone names itself in its title bar (the binding's title, not a text its next binding pass clears). */
    @Test
    public void theZoneShowsItsTitle() throws Exception {
        MusicSdkEnv.setUp(RuntimeEnvironment.getApplication());
        ActivityController<PremiumVipZoneActivity> controller = Robolectric.buildActivity(PremiumVipZoneActivity.class).setup();
        PremiumVipZoneActivity activity = controller.get();
        TabLayoutBinding binding = DataBindingUtil.getBinding(
                ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        // Flushes pending binding work, so the title checked is the one the binding has set.
        binding.executePendingBindings();
        assertEquals(activity.getString(R.string.audio_vip_area), binding.layoutTitleBar.titleView.getText().toString());
        // Destroys the activity so that it does not outlive the test.
        controller.destroy();
    }
}
