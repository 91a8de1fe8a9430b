/*
 * A skinnable Material tab layout that marks a tab's TextView as selected or unselected as tabs
 * change, and can also bold it. New tabs can be given a custom view from a layout id set as an
 * attribute. tabViewMap is passed to TextViewFinder both when tabs are created and when they
 * change state.
 */
package com.baidu.car.radio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.util.TextViewFinder;
import com.baidu.car.radio.util.ViewBindings;
import com.google.android.material.tabs.TabLayout;

import skin.support.design.widget.SkinMaterialTabLayout;

import java.util.HashMap;
import java.util.Map;

public class CategoryTabLayout2 extends SkinMaterialTabLayout {

    /**
     * When attrs is null this stays false. When attrs is present but the attribute is missing, it
     * defaults to true.
     */
    private boolean animateTabs;

    /*
     * 自定义tab id
     * */
    private int customTabLayoutId = -1;
    /**
     * Map from tab to TextView that is shared with TextViewFinder by newTab and
     * updateTabSelection.
     */
    private Map<TabLayout.Tab, TextView> tabViewMap = new HashMap<>();

    public CategoryTabLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);

    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CategoryTabLayout2);
            customTabLayoutId = typedArray.getResourceId(0, -1);
            animateTabs = typedArray.getBoolean(1, true);
            typedArray.recycle();
        }
        // The listener is registered even when attrs is null, so selection styling always runs.
        addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabSelection(tab, true);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabSelection(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Does nothing when the tab is null or when no TextView is found for it.
     */
    private void updateTabSelection(TabLayout.Tab tab, boolean selected) {
        if (tab == null) {
            return;
        }
        TextView textView = TextViewFinder.findTextView(tab, tabViewMap);
        if (textView == null) {
            return;
        }
        // Bold is toggled only when animateTabs is on, while the selected state is always set.
        if (animateTabs) {
            ViewBindings.setBold(textView, selected);
        }
        textView.setSelected(selected);
    }

    @Override
    public TabLayout.Tab newTab() {
        TabLayout.Tab tab = super.newTab();
        // -1 means no custom layout. Otherwise every new tab gets the inflated custom view.
        if (customTabLayoutId != -1) {
            tab.setCustomView(customTabLayoutId);
        } else {
            TextViewFinder.findTextView(tab, tabViewMap);
        }
        return tab;
    }
}
