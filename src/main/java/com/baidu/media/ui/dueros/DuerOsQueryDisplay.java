package com.baidu.media.ui.dueros;

import android.content.Context;
import android.content.Intent;

/**
 * Answers the assistant's query request while the app is active by opening the older search
 * page, where the user's query is typed or spoken.
 */
public final class DuerOsQueryDisplay {
    static final String SEARCH_PAGE = "com.baidu.car.radio.page.SearchActivity";

    private DuerOsQueryDisplay() {
    }

    public static void show(Context context) {
        Intent intent = new Intent().setClassName(context, SEARCH_PAGE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }
}
