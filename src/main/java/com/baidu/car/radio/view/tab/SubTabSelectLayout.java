/*
 * Tab strip with two groups: a LinearLayout of fixed tabs built from TabEntry lists, and a
 * horizontal RecyclerView of scrolling tabs backed by TabSelectAdapter, which also receives the
 * TabIndicator. setTabSelectCallback must run before selectTab or setScrollerTab, because it
 * creates the adapter those methods use; only refreshScroller checks for a missing adapter.
 * Selection lives in two places, the selected flag of each scroller TabEntry and the selected
 * state of each fixed tab view, and selectTab updates both. Clicks on fixed tabs publish the
 * entry's index through the callback's status.
 */
package com.baidu.car.radio.view.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.business.home.HomeStatusViewModel;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.faceos.api.FaceOsManager;
import com.baidu.car.radio.view.tab.adapter.TabSelectAdapter;

import java.util.List;

public class SubTabSelectLayout extends ConstraintLayout {

    private TabSelectAdapter scrollerAdapter;
    private LinearLayout fixTabLayout;
    private TabIndicator indicator;
    private RecyclerView scrollerView;
    /**
     * Set by setTabSelectCallback and written to on every fixed-tab click, so it must be set
     * before any fixed tab can be clicked.
     */
    private HomeStatusViewModel tabSelectCallback;

    public SubTabSelectLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubTabSelectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so root is this layout and the lookups below search its newly
        // inflated children.
        View root = inflater.inflate(R.layout.layout_tab_select, this, true);
        fixTabLayout = root.findViewById(R.id.tab_fix_layout);
        scrollerView = root.findViewById(R.id.tab_scroller_layout);
        indicator = root.findViewById(R.id.tab_select_indicator);
    }

    public void setTabSelectCallback(HomeStatusViewModel callback) {
        tabSelectCallback = callback;
        // Each call replaces the scroller's adapter and layout manager with new instances built
        // around the given callback.
        scrollerAdapter = new TabSelectAdapter(getContext(), callback, indicator);
        scrollerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        ((SimpleItemAnimator) scrollerView.getItemAnimator()).setSupportsChangeAnimations(false);
        scrollerView.setAdapter(scrollerAdapter);
        refreshScroller();
    }

    public void refreshScroller() {
        if (scrollerAdapter != null) {
            scrollerAdapter.refreshSelected();
        }
    }

    /**
     * 更新选中状态. 滚动tab和预设tab都需要update选中状态
     *
     * @param index 选中tab的index.
     */
    public void selectTab(int index) {
        // Scroller tabs are matched by list position, so index 2 selects the third item; every
        // item is notified, so all rows rebind.
        for (int i = 0; i < scrollerAdapter.getItemCount(); i++) {
            TabEntry entry = (TabEntry) scrollerAdapter.getItem(i);
            if (index == i) {
                entry.selected = true;
            } else {
                entry.selected = false;
            }
            scrollerAdapter.notifyItemChanged(i);
        }

        // Fixed tabs are matched by their entry's index field, not by child position, so one index
        // can select a fixed tab and a scroller tab at the same time.
        for (int i = 0; i < fixTabLayout.getChildCount(); i++) {
            View child = fixTabLayout.getChildAt(i);
            TabEntry entry = (TabEntry) child.getTag();
            if (entry.index == index) {
                child.setSelected(true);
            } else {
                child.setSelected(false);
            }
        }
    }

    public void setFixTab(List<TabEntry> fixEntrance) {
        Logger.debug("TabSelectLayout", "setFixTab() called with: fixEntrance = [" + fixEntrance + "]");
        // Existing fixed tabs are removed first, so a second call replaces the set instead of
        // appending to it.
        fixTabLayout.removeAllViews();
        for (TabEntry entry : fixEntrance) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.layout_tab_fix_item, fixTabLayout, false);
            TextView tab = itemView.findViewById(R.id.tab_fix_item);
            // The lambda captures this iteration's entry, so each tab reports its own index when
            // clicked.
            tab.setOnClickListener(v -> {
                onFixTabClick(tab, entry, v);
            });
            // The tag carries the entry so the click handler and selectTab can read its index back
            // from the view.
            tab.setTag(entry);
            tab.setText(entry.title);
            fixTabLayout.addView(itemView);
        }
    }

    private void onFixTabClick(TextView view, TabEntry item, View v) {
        // 未登录时不更新选中状态
        if (FaceOsManager.getInstance().hasBduss()) {
            view.setSelected(true);
            selectTab(((TabEntry) view.getTag()).index);
        }
        // The index is published on every click, including when hasBduss is false and the visible
        // selection was left unchanged.
        tabSelectCallback.status.setValue(item.index);
    }



    public void setScrollerTab(List<TabEntry> scrollerTab) {
        Logger.debug("TabSelectLayout", "setScrollerTab() called with: scrollerTab = [" + scrollerTab + "]");
        // Needs setTabSelectCallback to have run first, because scrollerAdapter is created there.
        scrollerAdapter.setItems(scrollerTab);
    }

    /**
     * index identifies a tab for selectTab and for the status value; selected is the flag
     * selectTab writes on scroller items.
     */
    public static class TabEntry {
        public String title;
        public int index;
        public int order;
        public boolean selected;
    }

}
