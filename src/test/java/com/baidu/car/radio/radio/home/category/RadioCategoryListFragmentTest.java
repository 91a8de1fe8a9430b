/*
 * Adds a RadioCategoryListFragment for one category name to a bare FragmentActivity before any
 * category list was loaded, so its first load fails and the flipper shows child 2. The test then
 * loads all categories through the radio API itself, after which the SDK can resolve the name, and
 * presses retry; that load fills the list and flips to child 1. The order matters: a retry before
 * the categories arrive would fail again.
 */
package com.baidu.car.radio.radio.home.category;

import static org.junit.Assert.assertEquals;

import android.widget.ViewFlipper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.me.order.OrdersActivityTest;
import com.baidu.car.radio.music.MusicSdkEnv;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.RenderCategoryListEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A radio category's station page (the radio home's category card): a failed load shows the error
 * page, and its retry loads the stations.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersActivityTest.OrdersApp.class)
public class RadioCategoryListFragmentTest {

    @Test
    public void retryAfterAFailedLoadShowsTheStations() throws Exception {
        MusicSdkEnv.setUp(RuntimeEnvironment.getApplication());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // the categories are not loaded yet, so the SDK knows no link for this one and fails
        RadioCategoryListFragment page = RadioCategoryListFragment.newInstance("新闻台");
        // commitNow attaches the fragment synchronously, so requireView works on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ViewFlipper flipper = page.requireView().findViewById(R.id.view_flipper);
        MusicSdkEnv.await(() -> flipper.getDisplayedChild() == 2);
        assertEquals(2, flipper.getDisplayedChild()); // the error page

        AtomicReference<RenderCategoryListEntity> categories = new AtomicReference<>();
        // Only onSuccess records anything; a failure leaves categories null and the wait goes on
        // polling. The true flag is passed as shown.
        CarRadioSdk.getRadioApi().loadRadioAllCategory(new CarRadioDataCallback<RenderCategoryListEntity>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(RenderCategoryListEntity data) {
                categories.set(data);
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        }, true);
        MusicSdkEnv.await(() -> categories.get() != null);
        page.requireView().findViewById(R.id.retry_button).performClick();
        RecyclerView stations = page.requireView().findViewById(R.id.recyclerView);
        // Both the flipper and the adapter are awaited, because the page can flip before its rows
        // are counted or the other way round.
        MusicSdkEnv.await(() -> flipper.getDisplayedChild() == 1 && stations.getAdapter().getItemCount() > 0);
        assertEquals(1, flipper.getDisplayedChild());
    }
}
