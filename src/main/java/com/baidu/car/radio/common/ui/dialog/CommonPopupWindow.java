/*
 * A PopupWindow built on a context wrapper whose window service is a WindowManagerWrapper, so the
 * popup's window manager calls pass through that wrapper.
 */
package com.baidu.car.radio.common.ui.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.baidu.car.radio.util.WindowManagerWrapper;

/**
 * 基类PopupWindow，该类用于包装WindowManager。
 */
public class CommonPopupWindow extends PopupWindow {

    public CommonPopupWindow(Context context) {
        super(new WindowContextWrapper(context));
    }

    static class WindowContextWrapper extends ContextWrapper {

        public WindowContextWrapper(Context base) {
            super(base);
        }

        @Override
        public Object getSystemService(String name) {
            Object service = super.getSystemService(name);
            if (Context.WINDOW_SERVICE.equals(name)) {
                // A new wrapper is made on each lookup; any other service name is returned
                // unchanged.
                return new WindowManagerWrapper((WindowManager) service);
            }
            return service;
        }
    }
}
