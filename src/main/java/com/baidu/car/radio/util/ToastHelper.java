/*
 * Shows short toasts from any thread by posting them to the main looper, once init has stored the
 * application. When the panel config supplies a panel action, that action shows the message.
 * Otherwise one Toast with a custom layout is kept, and the previous one is cancelled before each
 * new one, so messages replace each other rather than queue.
 */
package com.baidu.car.radio.util;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.car.radio.R;
import com.baidu.car.radio.app.AppProvider;
import com.baidu.car.radio.app.panel.PanelAction;

/**
 * 显示Toast帮助类
 *
 */
public class ToastHelper {

    private static final ToastHelper instance = new ToastHelper();

    /**
     * Set by init; until then postToast logs and drops every message.
     */
    private static Application application;

    private Toast toast;

    private ToastHelper() {
    }


    public static void init(Application app) {
        application = app;
    }


    public static void showToast(String tip) {
        postToast(tip, Toast.LENGTH_SHORT);
    }


    public static void showToastById(int resId) {
        String string = application.getString(resId);
        showToast(string);
    }

    /**
     * The lock covers only the null check and the post; the toast itself is built later on the
     * main thread.
     */
    private synchronized static void postToast(final String message, final int length) {
        if (application == null) {
            Log.e("MyToastUtil", "showToast: is not initialized yet, quit.");
            return;
        }
        // Posting keeps all toast creation on the main thread, whichever thread called showToast.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> showToastInternal(message, length));

    }

    private static void showToastInternal(String message, int length) {
        PanelAction panelAction = AppProvider.getPanelConfig().getPanelAction();
        if (panelAction != null) {
            panelAction.show(application, message, length);
        } else {
            // Cancelling the earlier toast first means a quick burst of messages leaves only the
            // latest on screen.
            if (instance.toast != null) {
                instance.toast.cancel();
                instance.toast = null;
            }
            TextView view = (TextView) LayoutInflater.from(application).inflate(R.layout.global_toast, null);
            view.setText(message);
            instance.toast = new Toast(application);
            instance.toast.setDuration(length);
            instance.toast.setView(view);

            instance.toast.show();
        }
    }


}
