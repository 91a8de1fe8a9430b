/*
 * Holds the Window of the most recently resumed dialog fragment in a static weak reference, so
 * other code can reach it through getActiveWindow without keeping the window alive.
 */
package com.baidu.car.radio.common.ui.base;

import android.view.Window;

import androidx.fragment.app.DialogFragment;

import java.lang.ref.WeakReference;

/**
 * 封装基础DialogFragment
 */
public class BaseDialogFragment extends DialogFragment {

    private static WeakReference<Window> sWindowRef;

    /**
     * 获取当前显示的 DialogFragment 的 Window，没有则 null
     *
     * @return 返回 Window
     */
    public static Window getActiveWindow() {
        return sWindowRef == null ? null : sWindowRef.get();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The entry is cleared only if it belongs to this dialog, so pausing an older dialog does
        // not erase a newer dialog's window.
        if (sWindowRef != null && sWindowRef.get() == getDialog().getWindow()) {
            sWindowRef = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        sWindowRef = new WeakReference<>(getDialog().getWindow());
    }
}
