/*
 * Wraps a WindowManager and forwards each call to it. Every view added through any wrapper is
 * recorded in one static registry, which other code reads through getViews. Views are weak keys,
 * so a view that nothing else references drops out even without removeView.
 */
package com.baidu.car.radio.util;

import android.graphics.Region;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class WindowManagerWrapper implements WindowManager {

    private final WindowManager delegate;

    public WindowManagerWrapper(WindowManager windowManager) {
        this.delegate = windowManager;
    }

    /**
     * 通过 WindowManagerWrapper 添加的 View 的注册表
     */
    private static final WeakHashMap<View, Object> viewRegistry = new WeakHashMap<>();

    /**
     * 获取通过 WindowManagerWrapper 添加的所有 View
     *
     * @return 所有已添加的 View，没有时返回 null
     */
    public static List<View> getViews() {
        if (viewRegistry.isEmpty()) {
            return null;
        }

        // Returns a copy of the keys, so callers can iterate while views are added or removed.
        return new ArrayList<>(viewRegistry.keySet());
    }

    @Override
    public void addView(View view, ViewGroup.LayoutParams params) {
        this.delegate.addView(view, params);
        // Registered after the delegate call, so if the delegate throws the view is not recorded.
        viewRegistry.put(view, null);
    }

    @Override
    public Display getDefaultDisplay() {
        return this.delegate.getDefaultDisplay();
    }

    @Override
    public void removeView(View view) {
        this.delegate.removeView(view);
        // Removed only after the delegate succeeds; updateViewLayout leaves the registry
        // unchanged.
        viewRegistry.remove(view);
    }

    @Override
    public void removeViewImmediate(View view) {
        this.delegate.removeViewImmediate(view);
        viewRegistry.remove(view);
    }

    @Override
    public void updateViewLayout(View view, ViewGroup.LayoutParams params) {
        this.delegate.updateViewLayout(view, params);
    }

    @Override
    public void requestAppKeyboardShortcuts(KeyboardShortcutsReceiver receiver, int deviceId) {
        this.delegate.requestAppKeyboardShortcuts(receiver, deviceId);
    }

    @Override
    public Region getCurrentImeTouchRegion() {
        return this.delegate.getCurrentImeTouchRegion();
    }
}
