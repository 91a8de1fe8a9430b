package com.baidu.car.radio.common.ui.view.layerlayout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The manager for extending layer inflation.
 *
 */
public class LayerManager {

    /**
     * the context from {@link LayerConstraintLayout}.
     */
    private final Context context;

    /**
     * the parent view-group.
     */
    private final ViewGroup container;

    /**
     * the store for views.
     */
    private final LayerVisibilityStore store;

    /**
     * Constructor for a layer manager.
     *
     * @param container the view group to be managed.
     */
    public LayerManager(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
        this.store = new LayerVisibilityStore();
    }

    /**
     * Register the children that may be added from xml.
     */
    private void registerUnassignedChildren() {
        // Any child not yet in the store goes to layer 0 and is visible only while layer 0 is
        // current. Children added earlier by inflateLayer are already stored and keep their own
        // layer.
        int childCount = container.getChildCount();
        if (childCount == 0) {
            return;
        }

        for (int i = 0; i < childCount; i++) {
            View view = container.getChildAt(i);
            // containsView scans every layer, so this loop grows with children times stored views.
            if (!store.containsView(view)) {
                store.addView(0, view);
            }
        }
    }

    /**
     * Get the current layer available. See {@link LayerVisibilityStore#getCurrentLayer()}.
     *
     * @return the current layer.
     */
    public int getCurrentLayer() {
        return store.getCurrentLayer();
    }

    /**
     * Set the visible layer. See{@link LayerVisibilityStore#setCurrentLayer(int)}.
     *
     * @param layer the layer to be set as visible.
     */
    public void setCurrentLayer(int layer) {
        // A layer that was never populated is accepted; switching to it just hides the current
        // views.
        store.setCurrentLayer(layer);
    }

    /**
     * Inflate a new layout associating with the given key.
     *
     * @param key    the key associating with an inflating layout.
     * @param layout the inflating layout.
     */
    public void inflateLayer(int key, int layout) {
        // Inflate the new layout which have added new views to container.
        List<View> views = LayerInflater.inflateAndDiff(context, layout, container);
        // Associate the new views with a given layer.
        store.addViews(key, views);
    }

    /**
     * Try to add views that are not assigned automatically.
     */
    public void onInflateFinished() {
        // Must run after the XML children are attached, otherwise there is nothing for it to
        // register.
        registerUnassignedChildren();
    }

}
