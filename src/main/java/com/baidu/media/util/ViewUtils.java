package com.baidu.media.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * View helpers of the com.baidu.media library.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** Inflates a layout into the container. */
    public static View inflate(LayoutInflater inflater, ViewGroup container, int layoutId) {
        return inflater.inflate(layoutId, container, true);
    }
}
