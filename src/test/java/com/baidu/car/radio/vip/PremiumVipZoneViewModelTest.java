/*
 * Runs PremiumVipZoneViewModel with no account logged in. It loads the categories and expects the
 * first tab's title, loads the products, and then starts an order for the first pay option. The
 * order must end in ERROR with no order data, and NetTestEnv.lastSeen must show no request to the
 * mall order path, so the refusal happens before any order call is sent.
 */
package com.baidu.car.radio.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.music.MusicSdkEnv;
import com.baidu.car.radio.sdk.core.bean.RenderCategoryListEntity;
import com.baidu.car.radio.sdk.net.NetTestEnv;
import com.baidu.car.radio.sdk.net.bean.processor.RenderPayPage;
import com.baidu.car.radio.vip.viewmodel.PremiumVipZoneViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Premium VIP: the zone's tabs come from the mall's category list; buying a
 * product without the partner account's authorisation places no order (the check stays in force).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PremiumVipZoneViewModelTest {

    @Test
    public void zoneTabsAndProductsLoadAndAnUnauthorisedBuyPlacesNoOrder() throws Exception {
        MusicSdkEnv.setUp(RuntimeEnvironment.getApplication());
        PremiumVipZoneViewModel viewModel = new PremiumVipZoneViewModel();

        viewModel.loadCategories();
        MusicSdkEnv.await(() -> viewModel.getLoadState().getValue() == LoadState.FINISH);
        RenderCategoryListEntity categories = viewModel.getCategoryList().getValue();
        assertNotNull(categories);
        assertEquals("有声会员", categories.getCategoryList().get(0).getTitle());

        // Without this reset, the FINISH left by the category load would end the wait for the
        // products at once.
        viewModel.clearLoadState();
        viewModel.loadAllProduct();
        MusicSdkEnv.await(() -> viewModel.getLoadState().getValue() == LoadState.FINISH);
        RenderPayPage payPage = viewModel.getPayPage().getValue();
        assertNotNull(payPage);

        viewModel.startOrder(payPage.getPayOptions().get(0).getLinkUrl());
        // Waits for either end state, so a wrongly placed order shows up as a failed assertion
        // rather than a stalled wait.
        MusicSdkEnv.await(() -> viewModel.getOrderState().getValue() == LoadState.FINISH
                || viewModel.getOrderState().getValue() == LoadState.ERROR);
        assertEquals(LoadState.ERROR, viewModel.getOrderState().getValue());
        assertNull(viewModel.getOrderData().getValue());
        // A null result for the mall order path means no request to it was seen.
        assertNull(NetTestEnv.lastSeen("/iov/mallorder"));
    }
}
