/*
 * Shows the home screen's main tab titles as a vertical, skinnable RecyclerView list. The
 * constructor sets up the layout manager, a bottom spacing decoration and the adapter. After that,
 * setTabs and setSelIndex push titles and the selected position into the adapter. dispatchTabClick
 * hands a clicked position, with the view laid out at that position, to the one registered
 * listener.
 */
package com.baidu.car.radio.view.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.common.ui.view.recyclerview.EdgeSpacingDecoration;
import com.baidu.car.radio.skin.view.SkinCompatRecyclerView;
import com.baidu.car.radio.view.tab.adapter.MainSelectTabAdapter;

import java.util.List;

/**
 * 首页的竖向tab.
 */
public class MainSelectTab extends SkinCompatRecyclerView {

    private MainSelectTabAdapter adapter;

    private TabClickListener tabClickListener;


    public MainSelectTab(Context context, AttributeSet attrs) {
        // The two-argument constructor uses the library's recyclerViewStyle theme attribute as the
        // default style.
        this(context, attrs, R.attr.recyclerViewStyle);
    }

    public MainSelectTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The adapter gets a reference to this view and is created before setAdapter; every later
        // method delegates to it.
        adapter = new MainSelectTabAdapter(context, this);
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        int bottomMargin = ResourceUtils.getDimensionPixelSize(R.dimen.home_main_tab_margin_bottom);
        // Only the bottom edge of each item gets spacing, sized from the home tab bottom margin
        // dimension.
        addItemDecoration(new EdgeSpacingDecoration(0, 0, 0, bottomMargin));
        ((SimpleItemAnimator)getItemAnimator()).setSupportsChangeAnimations(false);
        setAdapter(adapter);
    }

    /**
     * Titles are replaced first, then the position is marked as selected in the adapter.
     */
    public void setTabs(List<String> tabs, int position) {
        adapter.setItems(tabs);
        adapter.setSelectedPosition(position);
    }

    public void dispatchTabClick(int position) {
        if (tabClickListener != null) {
            // findViewByPosition returns null when the row at that position is not laid out, so
            // the listener can get a null view while still receiving the index.
            tabClickListener.onTabClick(getLayoutManager().findViewByPosition(position), position);
        }
    }

    public void setOnTabClickListener(TabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    public void setSelIndex(int index) {
        adapter.setSelectedPosition(index);
    }

    /**
     * Forces every row to rebind without changing the items or the selection.
     */
    public void applyScrollbarColor() {
        adapter.notifyDataSetChanged();
    }

    public interface TabClickListener {

        void onTabClick(View view, int index);
    }
}
