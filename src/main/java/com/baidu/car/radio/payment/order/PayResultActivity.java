/*
 * Shows the title, order id and price passed in the intent and counts down on the return button,
 * closing itself when the count passes zero. The back, return and orders buttons all finish the
 * page; the orders button first opens the orders list.
 */
package com.baidu.car.radio.payment.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.base.SimpleBaseActivity;
import com.baidu.car.radio.databinding.PayResultBinding;
import com.baidu.car.radio.me.order.OrdersActivity;
import com.baidu.car.radio.util.AutoCancelTask;

public class PayResultActivity extends SimpleBaseActivity {
    private static final String TITLE = "title";
    /**
     * Holds whatever text the caller passes; OrderHelperActivity passes the already formatted
     * price.
     */
    private static final String PRICE = "cent";
    private static final String ORDER_ID = "order_id";

    private int countdownSeconds = 5;

    public static void start(Context context, String title, String price, String orderId) {
        Intent starter = new Intent(context, PayResultActivity.class);
        starter.putExtra(TITLE, title);
        starter.putExtra(PRICE, price);
        starter.putExtra(ORDER_ID, orderId);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        PayResultBinding layout =
                DataBindingUtil.setContentView(this, R.layout.activity_pay_result);
        layout.titleText.setText(intent.getStringExtra(TITLE));
        layout.orderIdText.setText(intent.getStringExtra(ORDER_ID));
        layout.priceText.setText(intent.getStringExtra(PRICE));
        layout.titleBar.backButton.setOnClickListener(this::onBackClicked);
        layout.gotoOrdersButton.setOnClickListener(this::onOrdersClicked);
        layout.returnButton.setOnClickListener(this::onCloseClicked);
        // Each tick of this task calls updateCountdown with the binding.
        AutoCancelTask autoCancelTask = new AutoCancelTask(PayResultActivity.this,
                "pay_result_countdown", 0L, 1000L, -1, () -> updateCountdown(layout));
        autoCancelTask.schedule();
    }

    private void updateCountdown(PayResultBinding layout) {
        // Shows the current value and then decrements it. Starting at 5, the button shows 5, 4, 3,
        // 2, 1, 0; after 0 the field is -1, so the page closes on the sixth tick.
        layout.returnButton.setText(String.format(getString(R.string.pay_result_countdown),
                countdownSeconds--));
        if (countdownSeconds < 0) {
            finish();
        }
    }

    private void onOrdersClicked(View v) {
        OrdersActivity.start(this);
        finish();
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void onCloseClicked(View v) {
        finish();
    }
}
