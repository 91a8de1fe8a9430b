/*
 * Feeds ViewPager2 with the home tabs: AI, listen, an optional video tab, and profile. The tabs
 * are built once in the constructor. TabInfo.position is a fixed tab code from 0 to 3, not a list
 * index. When the video tab is hidden, profile sits at index 2 but keeps code 3. createFragment
 * resolves pages through those codes. getFragment and getTitles read the same list, so their order
 * matches the pager's.
 */
package com.baidu.car.radio.home.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.home.ListenFragment;
import com.baidu.car.radio.home.ai.AIFragment;
import com.baidu.car.radio.me.profile.ProfileFragment;
import com.baidu.car.radio.video.home.ShortVideoHomeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页tab adapter
 */
public class HomeTabAdapter extends FragmentStateAdapter {

    /**
     * Fragments are built once in the constructor, and createFragment hands out these stored
     * instances first. When the pager builds a page again, a new instance takes the stored one's
     * place.
     */
    private final List<TabInfo> tabs = new ArrayList<>();
    /**
     * Read only while initTabs runs, so the tab set is fixed for the adapter's lifetime.
     */
    private boolean showVideoTab;

    public HomeTabAdapter(FragmentActivity fragmentActivity, boolean showVideoTab) {
        super(fragmentActivity);
        this.showVideoTab = showVideoTab;
        initTabs();
    }

    private String getTabTitle(int titleResId) {
        return ResourceUtils.getString(titleResId);
    }

    private void initTabs() {
        tabs.add(new TabInfo(0, getTabTitle(R.string.home_tab_sui_xin), AIFragment.newInstance()));
        tabs.add(new TabInfo(1, getTabTitle(R.string.home_tab_listen), ListenFragment.newInstance()));
        if (showVideoTab) {
            tabs.add(new TabInfo(2, getTabTitle(R.string.home_tab_watch), ShortVideoHomeFragment.newInstance()));
        }
        tabs.add(new TabInfo(3, getTabTitle(R.string.home_tab_my), ProfileFragment.newInstance()));
    }

    @Override
    public Fragment createFragment(int position) {
        // A position outside the list throws IndexOutOfBoundsException. Each call after the first
        // builds a fresh fragment and stores it, so getFragment returns the latest instance.
        TabInfo tab = tabs.get(position);
        if (tab.created) {
            tab.fragment = newFragment(tab.position);
        }
        tab.created = true;
        return tab.fragment;
    }

    /**
     * Maps a tab code, not a list index. With the video tab hidden, index 2 holds code 3 and
     * yields a ProfileFragment. Any code other than 0–2 also yields profile.
     */
    private Fragment newFragment(int tabPosition) {
        switch (tabPosition) {
            case 0:
                return AIFragment.newInstance();
            case 1:
                return ListenFragment.newInstance();
            case 2:
                return ShortVideoHomeFragment.newInstance();
            default:
                return ProfileFragment.newInstance();
        }
    }

    public Fragment getFragment(int position) {
        // Before the pager first requests this page, the result is the fragment prebuilt in
        // initTabs.
        return tabs.get(position).fragment;
    }

    /**
     * 获取所有tab的标题列表
     */
    public List<String> getTitles() {
        List<String> titles = new ArrayList<>();
        for (TabInfo tab : tabs) {
            titles.add(tab.title);
        }
        return titles;
    }

    /**
     * 清空所有tab
     */
    public void clearTabs() {
        // Only empties the list, after which getItemCount reports 0 and getTitles returns an empty
        // list.
        tabs.clear();
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    static class TabInfo {

        /**
         * The fixed tab code used by newFragment, which differs from the list index when the video
         * tab is hidden.
         */
        int position;
        String title;
        Fragment fragment;
        /**
         * False until the first createFragment call for this tab. From then on, every call builds
         * a new fragment.
         */
        boolean created;

        public TabInfo(int position, String title, Fragment fragment) {
            this.position = position;
            this.title = title;
            this.fragment = fragment;
        }
    }
}
