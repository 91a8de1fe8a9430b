package com.baidu.car.radio.common.ui.view.layerlayout;

import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The store that records the views and their visibilities. The
 * store will automatically set the unselected layer's views'
 * visibility to {@link View#GONE}.
 *
 */
public class LayerVisibilityStore {

    /**
     * The views of each layer.
     */
    private final SparseArray<List<View>> layerViews = new SparseArray<>();

    /**
     * The current visible layer.
     */
    private int currentLayer;

    /**
     * Set the visibility for a given layer.
     *
     * @param layer the target layer.
     */
    private void setLayerVisibility(int layer, int visibility) {
        // A layer with no views is a no-op.
        List<View> views = layerViews.get(layer);
        if (views == null) {
            return;
        }

        for (View view : views) {
            view.setVisibility(visibility);
        }
    }

    /**
     * @return the current layer of this store.
     */
    public int getCurrentLayer() {
        return currentLayer;
    }

    public void setCurrentLayer(int layer) {
        // Returning early means that setting the same layer again does not reset views whose
        // visibility was changed from outside.
        if (currentLayer == layer) {
            return;
        }

        // The old layer is hidden first, so its views go GONE even if the new layer has none.
        // currentLayer starts at 0.
        setLayerVisibility(currentLayer, View.GONE);
        currentLayer = layer;
        setLayerVisibility(layer, View.VISIBLE);
    }

    public void addView(int layer, View view) {
        if (view == null) {
            return;
        }
        List<View> views = layerViews.get(layer);
        if (views == null) {
            views = new ArrayList<>();
            layerViews.put(layer, views);
        }
        // Duplicates are not checked; the same view added twice is listed twice.
        views.add(view);
        // A new view takes effect at once: it is visible only if added to the current layer.
        view.setVisibility(layer == currentLayer ? View.VISIBLE : View.GONE);
    }

    public void addViews(int layer, List<View> newViews) {
        if (newViews == null) {
            return;
        }

        // An empty list still creates the layer's entry.
        List<View> views = layerViews.get(layer);
        if (views == null) {
            views = new ArrayList<>();
            layerViews.put(layer, views);
        }

        views.addAll(newViews);

        for (View view : newViews) {
            view.setVisibility(layer == currentLayer ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Linear in all stored views. Used to find children that no layer owns yet.
     */
    public boolean containsView(View view) {
        int count = layerViews.size();
        for (int i = 0; i < count; i++) {
            int key = layerViews.keyAt(i);
            List<View> views = layerViews.get(key);
            if (views == null) {
                continue;
            }

            if (views.contains(view)) {
                return true;
            }
        }
        return false;
    }
}
