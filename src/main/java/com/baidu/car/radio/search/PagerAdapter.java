/*
 * Feeds the search activity's two pages. Each fragment is created once, stored on the activity and
 * returned again on later calls, so the activity's back, touch and search handling reach the same
 * instance the pager shows. When the default page is first created, it is also wired as the back
 * handler, the history click target and the visible-rect listener.
 */
package com.baidu.car.radio.search;

import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class PagerAdapter extends FragmentStateAdapter {
    /**
     * Holds the activity that owns the page fragments.
     */
    final GlobalSearchActivity activity;

    PagerAdapter(GlobalSearchActivity globalSearchActivity) {
        super(globalSearchActivity);
        this.activity = globalSearchActivity;
    }

    @Override
    public Fragment createFragment(int position) {
        HandleBackFragment fragment;
        // Position 0 is the default page and position 1 the result page; getItemCount must stay at
        // 2 to match these branches.
        if (position == 0) {
            if (GlobalSearchActivity.getDefaultFragment(
                    activity) == null) {
                // This setup runs only the first time; later calls reuse the stored fragment
                // without wiring it again.
                GlobalSearchActivity.setDefaultFragment(activity, SearchDefaultFragment.newInstance());
                GlobalSearchActivity.setBackHandler(activity, GlobalSearchActivity.getDefaultFragment(activity));
                if (GlobalSearchActivity.getDefaultFragment(activity) !=
                        null)
                    GlobalSearchActivity.getDefaultFragment(
                            activity).setOnSearchHistoryClickListener(
                            keyword -> onSearchHistoryClick(activity, keyword));
                if (GlobalSearchActivity.getDefaultFragment(activity) !=
                        null)
                    GlobalSearchActivity.getDefaultFragment(activity).setVisibleRectListener(activity);
            }
            fragment = GlobalSearchActivity.getDefaultFragment(activity);
        } else if (position == 1) {
            if (GlobalSearchActivity.getResultFragment(
                    activity) == null) {
                GlobalSearchActivity.setResultFragment(activity, SearchResultFragment.newInstance());
            }
            fragment = GlobalSearchActivity.getResultFragment(activity);
        } else {
            // Any other position is rejected.
            throw new IllegalArgumentException("ERROR POSITION IN GLOBAL SEARCH");
        }
        Intrinsics.checkNotNull(fragment);
        return fragment;
    }

    private static final void onSearchHistoryClick(final GlobalSearchActivity globalSearchActivity, String keyword) {
        Intrinsics.checkNotNullParameter(globalSearchActivity, "this$0");
        // The lambda's keyword is checked to be non-null before the search runs.
        Intrinsics.checkNotNullExpressionValue(keyword, "key");
        GlobalSearchActivity.searchKeyword(globalSearchActivity, keyword);
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
