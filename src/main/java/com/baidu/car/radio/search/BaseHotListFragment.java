/*
 * Base for hot-list search tabs; it keeps the parent fragment as a Readiness callback and centers
 * list content horizontally.
 */
package com.baidu.car.radio.search;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * The base fragment class for hot list tabs of search.
 */
public abstract class BaseHotListFragment extends BaseSearchListFragment implements
        ScrollListener, RectListener {

    private Readiness parentCallback;

    private boolean isInitialized = false;

    private boolean isVisibleToUser = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment parent = getParentFragment();
        // Stays null when there is no parent fragment or the parent does not implement Readiness.
        if (parent instanceof Readiness) {
            this.parentCallback = (Readiness) parent;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Centers the content within the content layout once the view exists.
        binding.contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
    }

}
