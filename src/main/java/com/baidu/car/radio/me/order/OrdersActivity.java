/*
 * Hosts the orders page as a tabbed menu of three tab types, each backed by an OrdersFragment
 * filtered by that type. start puts the wanted type into the default_type extra. onCreate sets the
 * tab list, finds the index of that type and selects it, falling back to the first tab.
 */
package com.baidu.car.radio.me.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.BaseMenuActivity;

import java.util.Arrays;
import java.util.List;

public class OrdersActivity extends BaseMenuActivity<Integer> {
    /**
     * Tab type values. createTabFragment looks them up by the value it is given, which works only
     * because each value equals its position.
     */
    private static final List<Integer> tabTypes = Arrays.asList(
            0,
            1,
            2
    );
    public static void start(Context context) {
        start(context, tabTypes.get(0));
    }

    public static void start(Context context, int defaultType) {
        Intent intent = new Intent(context, OrdersActivity.class);
        intent.putExtra("default_type", defaultType);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK;
        // without it startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setItems(tabTypes);
        Intent intent = getIntent();
        int type  = intent.getIntExtra("default_type", tabTypes.get(0));
        int curIndex = 0;
        // An unknown type keeps index 0; for example, a default_type of 2 selects the third tab.
        for (int i = 0; i < tabTypes.size(); i++) {
            if (tabTypes.get(i) == type) {
                curIndex = i;
                break;
            }
        }
        selectTab(curIndex);
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.orders_title);
    }

    @Override
    protected void loadData() {

    }

    protected String getTabTag(Integer item) {
        return getTabTitle(item);
    }

    @Override
    protected Fragment createFragment(Integer data) {
        return createTabFragment(data);
    }

    /**
     * Titles also serve as tab tags through getTabTag; values other than 0, 1 and 2 give an empty
     * string.
     */
    protected String getTabTitle(Integer tab) {
        switch (tab) {
        case 0:
            return getString(R.string.all_orders);
        case 1:
            return getString(R.string.membership_orders);
        case 2:
            return getString(R.string.album_orders);
        }
        return "";
    }

    @Override
    protected String getTabSubtitle() {
        return "订单";
    }

    protected Fragment createTabFragment(Integer data) {
        return OrdersFragment.newInstance(tabTypes.get(data));
    }
}
