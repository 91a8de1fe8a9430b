/*
 * Starts OrdersActivity against the configured private-FM server. It waits for an OrdersFragment
 * with a view and for the fragment's BuyRecordViewModel to hold the list, then checks the single
 * order, its row texts, and that a full rebind leaves the row's name text unchanged. It then
 * confirms the cancel dialog and polls the server's order-info endpoint until the order reports
 * status 2. OrdersApp prepares ExApplication by writing its private fields through reflection
 * instead of running its start-up.
 */
package com.baidu.car.radio.me.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.car.radio.sdk.net.http.bean.BuyRecordBean;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.ExApplication;
import com.baidu.car.radio.R;
import com.baidu.car.radio.music.MusicSdkEnv;
import com.baidu.car.radio.page.PageTestEnv;
import com.baidu.car.radio.sdk.net.http.ServerUrls;
import com.baidu.car.radio.util.ToastHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * Orders: the list shows the purchase records from the server with their date and price, and an
 * unpaid one is cancelled there once the user confirms.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersActivityTest.OrdersApp.class)
public class OrdersActivityTest {

    /** The app's own start stops at the token step; the rows need its view-model store. */
    public static class OrdersApp extends ExApplication {
        /**
         * super.onCreate() is not called, so none of ExApplication's own start-up runs; only the
         * toast helper and the three reflected fields are prepared.
         */
        @Override
        public void onCreate() {
            ToastHelper.init(this);
            try {
                set("instance", this);
                set("viewModelStore", new ViewModelStore());
                set("viewModelFactory", ViewModelProvider.AndroidViewModelFactory.getInstance(this));
            } catch (ReflectiveOperationException e) {
                // A missing or renamed field fails the test during application creation rather
                // than later with a null store.
                throw new IllegalStateException(e);
            }
        }

        private void set(String name, Object value) throws ReflectiveOperationException {
            // getDeclaredField searches only the class it is called on, so the lookup must name
            // ExApplication rather than this subclass. setAccessible allows private fields to be
            // written.
            Field field = ExApplication.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(this, value);
        }
    }

    /**
     * Returns the whole body of a GET on the configured base URL plus the given path and query,
     * decoded as UTF-8. For HTTP, an error status surfaces as an IOException from openStream.
     */
    private static String get(String pathAndQuery) throws Exception {
        try (InputStream in = new URL(ServerUrls.privateFmBaseUrl + pathAndQuery).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void listsServerOrdersAndCancels() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MusicSdkEnv.setUp(app);
        get("iov/order?type=BUY_THIRD_VIP");
        // The start goes through the application, and Robolectric only records the intent. The
        // next line builds the activity from that recorded intent.
        OrdersActivity.start(app);
        OrdersActivity activity = Robolectric.buildActivity(OrdersActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        // The fragment may attach after setup returns, so ordersFragment accepts it only once its
        // view exists.
        MusicSdkEnv.await(() -> ordersFragment(activity) != null);
        OrdersFragment fragment = ordersFragment(activity);
        // A provider on the fragment returns the model already held in the fragment's view-model
        // store, creating one only if none is there.
        BuyRecordViewModel model = new ViewModelProvider(fragment).get(BuyRecordViewModel.class);
        MusicSdkEnv.await(() -> model.getOrders().getValue() != null);
        List<BuyRecordBean> orders = model.getOrders().getValue();
        assertNotNull(orders);
        assertEquals(1, orders.size());
        BuyRecordBean order = orders.get(0);
        // The order begins with status 0; the end of the test waits for the server to report
        // status 2 for the same order id.
        assertEquals(0, order.getStatus());
        // the row shows the order's date and its price (15.00 yuan), in the units the row reads
        RecyclerView rows = fragment.requireView().findViewById(R.id.recycler_view);
        MusicSdkEnv.await(() -> rows.getAdapter().getItemCount() > 0);
        // Row views are read right after this call; getChildAt(0) below needs an attached child.
        PageTestEnv.layOut(rows);
        // The expected date is today's, formatted with this pattern in the default locale. Any
        // text that starts with it passes.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        assertNotNull(findText(fragment.requireView(), t -> t.startsWith(today)));
        // Matches text beginning with the escaped currency character, then 15.00 and a space;
        // startsWith lets any unit text follow.
        assertNotNull(findText(fragment.requireView(), t -> t.startsWith("\uffe515.00 ")));
        // the unpaid order's time left to pay runs with the clock, not with each redraw of its row
        String left = ((TextView) rows.getChildAt(0).findViewById(R.id.name_text)).getText().toString();
        // Rebinds every row and lays them out again. The text read before must equal the text
        // after, so rebinding alone must not alter it.
        rows.getAdapter().notifyDataSetChanged();
        PageTestEnv.layOut(rows);
        assertEquals(left, ((TextView) rows.getChildAt(0).findViewById(R.id.name_text)).getText().toString());

        // Calls the fragment's cancel handler directly instead of tapping a row button. The dialog
        // is then read back as the latest one shown.
        fragment.onCancel(order);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Clicks the dialog view whose text equals the confirm string. If no view has that text,
        // findText returns null and the click throws.
        findText(dialog.getWindow().getDecorView(), activity.getString(R.string.confirm)::equals).performClick();
        // Polls the order-info endpoint for up to 10 s. Any request failure counts as not done,
        // and the loop keeps waiting.
        MusicSdkEnv.await(() -> {
            try {
                return get("bot_iovunicast/order/info?order_id=" + order.getOrderId()).contains("\"status\":2");
            } catch (Exception e) {
                return false;
            }
        });
        // Checked again after the wait because await returns on timeout without failing.
        assertTrue(get("bot_iovunicast/order/info?order_id=" + order.getOrderId()).contains("\"status\":2"));
    }

    private static OrdersFragment ordersFragment(OrdersActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // A fragment without a view yet is skipped, so the await above keeps waiting until the
            // view is created.
            if (f instanceof OrdersFragment && f.getView() != null) {
                return (OrdersFragment) f;
            }
        }
        return null;
    }

    private static View findText(View view, Predicate<String> text) {
        // Depth-first, pre-order search that returns the first view whose text matches. Visibility
        // is not checked, so hidden views can match.
        if (view instanceof TextView && text.test(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
