package com.baidu.media.util;

import android.content.Context;

/**
 * Screen measures of the com.baidu.media library.
 */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    /** Converts density-independent pixels to whole pixels, rounded. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
