/*
 * Focus strategy whose roots are the views returned by WindowManagerWrapper.getViews() and whose
 * focus covers are separate application-type windows, not views inside an existing tree. The
 * walker tries it first, and it wins whenever that list is non-null, even if it is empty. Covers
 * are added through the window manager of the activity that owns the source view and removed the
 * same way in onViewFocused. When the view's context is not an Activity, nothing is added or
 * removed and the add methods return false.
 */
package com.baidu.car.radio.vts.node.window;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.baidu.car.radio.util.WindowManagerWrapper;
import com.baidu.car.radio.vts.core.ViewFocusCallback;

import java.util.List;

public final class ScreenOverlayProvider implements ViewFocusCallback {

    @Override
    public void onViewFocused(@NonNull View view) {
        // Only an Activity context yields a window manager; any other context leaves the view
        // where it is.
        Context ctx = view.getContext();
        Activity activity = ctx instanceof Activity ? (Activity) ctx : null;
        WindowManager windowManager = activity != null ? activity.getWindowManager() : null;
        if (windowManager != null) {
            windowManager.removeView(view);
        }
    }

    @Override
    public boolean canMoveFocus(@NonNull View src, @NonNull View view) {
        int[] location = new int[2];
        // Screen coordinates are used because the cover is its own window placed with LEFT|TOP
        // gravity, so x and y are offsets from the top-left.
        src.getLocationOnScreen(location);
        Rect visibleRect = new Rect();
        // Returns false without adding anything when no part of src is visible.
        if (!src.getLocalVisibleRect(visibleRect)) {
            return false;
        }
        WindowManager.LayoutParams params =
                new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.TYPE_APPLICATION,
                        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        params.format = PixelFormat.TRANSLUCENT;
        // The cover takes src's full size, not only its visible part.
        params.width = src.getWidth();
        params.height = src.getHeight();
        params.x = location[0];
        params.y = location[1];
        params.gravity = Gravity.LEFT | Gravity.TOP;
        Context ctx = src.getContext();
        Activity activity = ctx instanceof Activity ? (Activity) ctx : null;
        WindowManager windowManager = activity != null ? activity.getWindowManager() : null;
        if (windowManager != null) {
            windowManager.addView(view, params);
            return true;
        }
        return false;
    }

    @Override
    public boolean canMoveFocusWithin(@NonNull View src, @NonNull View view, int size) {
        int[] location = new int[2];
        src.getLocationOnScreen(location);
        Rect visibleRect = new Rect();
        if (!src.getLocalVisibleRect(visibleRect)) {
            return false;
        }
        WindowManager.LayoutParams params =
                new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.TYPE_APPLICATION,
                        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        params.format = PixelFormat.TRANSLUCENT;
        params.width = size;
        params.height = size;
        // Centres the cover on src's visible part. With src at screen x 100, visible left 0 and
        // right 200, and size 40, x is 100 + 100 - 20 = 180.
        params.x = location[0] + (visibleRect.left + visibleRect.right) / 2 - size / 2;
        params.y = location[1] + (visibleRect.top + visibleRect.bottom) / 2 - size / 2;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        Context ctx = src.getContext();
        Activity activity = ctx instanceof Activity ? (Activity) ctx : null;
        WindowManager windowManager = activity != null ? activity.getWindowManager() : null;
        if (windowManager != null) {
            windowManager.addView(view, params);
            return true;
        }
        return false;
    }

    @Override
    public boolean onViewsCollected(@NonNull List<View> outViews) {
        // A null list sends the walker to the next strategy; any non-null list, even an empty one,
        // is accepted.
        List<View> views = WindowManagerWrapper.getViews();
        if (null == views) {
            return false;
        }
        outViews.addAll(views);
        return true;
    }
}
