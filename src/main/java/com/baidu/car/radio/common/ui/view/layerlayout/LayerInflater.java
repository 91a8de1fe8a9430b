package com.baidu.car.radio.common.ui.view.layerlayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Utils to do inflation.
 *
 */
public class LayerInflater {

    /**
     * Inflate the given layout and return newly added children.
     *
     * @param context the context for {@link LayoutInflater}.
     * @param layout  the layout res.
     * @param parent  the parent view group in which we can compare.
     * @return the list of newly added children.
     */
    static List<View> inflateAndDiff(Context context, int layout,
                                     ViewGroup parent) {

        // The snapshot is taken before inflating, so the diff yields exactly the views this call
        // attached. A merge root can add several children; any other root adds one.
        List<View> before = collectChildren(parent);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(layout, parent, true);

        List<View> after = collectChildren(parent);

        // View keeps identity equality, so removeAll drops the earlier children and leaves the new
        // ones in child order. If nothing new was added, the list is empty.
        after.removeAll(before);
        return after;
    }

    /**
     * Collect all the children of the given {@link ViewGroup}.
     *
     * @param parent the parent {@link ViewGroup}.
     * @return list of children of the parent.
     */
    private static List<View> collectChildren(ViewGroup parent) {
        List<View> children = new ArrayList<>();
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            children.add(parent.getChildAt(i));
        }
        return children;
    }

}
