/*
 * Hooks for focus movement: receiving collected views, allowing moves to or within a view, and
 * learning which view got focus.
 */
package com.baidu.car.radio.vts.core;

import android.view.View;

import java.util.List;

public interface ViewFocusCallback {
    boolean onViewsCollected(List<View> views);

    boolean canMoveFocus(View index, View target);
    boolean canMoveFocusWithin(View view,
                               View index,
                               int which);
    void onViewFocused(View view);
}
