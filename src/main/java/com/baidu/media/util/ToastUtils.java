package com.baidu.media.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toasts of the com.baidu.media library. An empty message or a missing context shows nothing;
 * a new toast replaces the one still showing.
 */
public final class ToastUtils {
    private static Toast current;

    private ToastUtils() {
    }

    public static void show(Context context, String msg) {
        showShort(context, msg);
    }

    public static void showToast(Context context, String msg) {
        showShort(context, msg);
    }

    /** A warning is a plain short toast. */
    public static void showWarning(Context context, String msg) {
        showShort(context, msg);
    }

    public static void showShort(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    private static void show(Context context, String msg, int duration) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        if (current != null) {
            current.cancel();
        }
        current = Toast.makeText(context.getApplicationContext(), msg, duration);
        current.show();
    }
}
