package com.baidu.car.radio.page;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;

/**
 * The tiles of an older list page (MediaListFragment's list).
 */
public final class ListPages {
    private ListPages() {
    }

    /** Waits for the page's list to hold tiles and lays it out; null when none came. */
    public static RecyclerView awaitTiles(Activity activity) throws InterruptedException {
        final RecyclerView list = activity.findViewById(R.id.rv_list);
        PageTestEnv.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        if (list.getAdapter() == null || list.getAdapter().getItemCount() == 0) {
            return null;
        }
        PageTestEnv.layOut(list);
        return list;
    }
}
