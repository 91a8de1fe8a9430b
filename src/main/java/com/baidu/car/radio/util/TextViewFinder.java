/*
 * Finds the TextView shown in a TabLayout tab and optionally memoizes it per tab. It tries the
 * cache first. Next it checks the custom view's android.R.id.text1. Last, it scans the children of
 * tab.view, or of its lone child ViewGroup. A found view is stored in the cache when one is given,
 * while a miss returns null and stores nothing, so it is searched again on the next call.
 */
package com.baidu.car.radio.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.util.Map;

public final class TextViewFinder {

    public static TextView findTextView(TabLayout.Tab tab, Map<TabLayout.Tab, TextView> cache) {
        if (cache != null) {
            TextView cached = cache.get(tab);
            if (cached != null) {
                return cached;
            }
        }
        View customView = tab.getCustomView();
        // When customView exists, only its android.R.id.text1 is checked, and the children of
        // tab.view are never searched.
        if (customView != null) {
            TextView cur = customView.findViewById(android.R.id.text1);
            if (cur != null && cache != null) {
                cache.put(tab, cur);
            }
            return cur;
        }
        ViewGroup container = tab.view;
        int childCount = tab.view.getChildCount();
        if (childCount == 0) {
            return null;
        }
        // 只有一个子 ViewGroup 时在其内部查找
        if (childCount == 1) {
            View child = tab.view.getChildAt(0);
            if (child instanceof ViewGroup) {
                container = (ViewGroup) child;
                childCount = container.getChildCount();
            }
        }
        // Only direct children of the chosen container are scanned, so a TextView nested deeper is
        // not found, and the first TextView in child order wins.
        for (int i = 0; i < childCount; i++) {
            View child = container.getChildAt(i);
            if (child instanceof TextView) {
                if (cache != null) {
                    cache.put(tab, (TextView) child);
                }
                return (TextView) child;
            }
        }
        return null;
    }
}
