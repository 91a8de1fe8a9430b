/*
 * Collects the voice nodes currently on screen. The strategies are tried in a fixed order: screen
 * overlays, dialog, dialog fragment, then activity. The first whose onViewsCollected returns true
 * supplies the root views. The walker then visits the view tree breadth-first and passes each node
 * it finds to the callback, after setting that strategy as the node's overlay. Nodes come from a
 * view's vts_nodes tag, either as a linked VtsNodeInfo list or as a NodeChain of finders run
 * against that view.
 */
package com.baidu.car.radio.vts.core;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Consumer;

import com.baidu.car.radio.R;
import com.baidu.car.radio.vts.node.window.ActivityWindowProvider;
import com.baidu.car.radio.vts.node.window.DialogFragmentWindowProvider;
import com.baidu.car.radio.vts.node.window.DialogWindowProvider;
import com.baidu.car.radio.vts.node.window.ScreenOverlayProvider;
import com.baidu.car.radio.sdk.base.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class VtsNodeWalker {

    /**
     * Scratch list filled by the chosen strategy and emptied once copied into the queue, so it
     * starts empty on the next walk.
     */
    private final List<View> views = new ArrayList<>();
    private final List<ViewFocusCallback> strategies;

    public VtsNodeWalker() {
        this.strategies = Arrays.asList(
                new ScreenOverlayProvider(),
                new DialogWindowProvider(), new DialogFragmentWindowProvider(),
                new ActivityWindowProvider()
        );
    }

    // Breadth-first walk over the visible view tree of the first strategy that provides root views.
    public void walk(Consumer<VtsNodeInfo> callback) {
        ViewFocusCallback strategy = null;
        for (ViewFocusCallback st : this.strategies) {
            if (st.onViewsCollected(this.views)) {
                strategy = st;
                break;
            }
        }
        // A strategy that returns true but adds no views still ends the search, and the walk then
        // reports nothing.
        if (null == strategy || this.views.isEmpty()) {
            return;
        }
        Queue<View> queue = new LinkedList<>();
        queue.addAll(this.views);
        this.views.clear();
        // Timing covers only the traversal, not strategy selection.
        long cost = SystemClock.elapsedRealtimeNanos();
        while (!queue.isEmpty()) {
            View view = queue.poll();
            // The loop checks isEmpty first, so null here means a null view was queued; break then
            // ends the whole walk, not just this branch.
            if (null == view) {
                break;
            }
            // Skipping here also skips the whole subtree, because children are only queued further
            // down.
            if (view.getVisibility() != View.VISIBLE) {
                continue;
            }
            // A vts_null_node tag prunes the view and all its descendants the same way.
            if (view.getTag(R.id.vts_null_node) != null) {
                continue;
            }
            Object nodes = view.getTag(R.id.vts_nodes);
            if (nodes instanceof VtsNodeInfo) {
                VtsNodeInfo node = (VtsNodeInfo) nodes;
                while (null != node) {
                    callback.accept(node.setOverlay(strategy));
                    node = node.next;
                }
            } else if (nodes instanceof VtsNodeInfo.NodeChain) {
                VtsNodeInfo.NodeChain chain = (VtsNodeInfo.NodeChain) nodes;
                while (null != chain) {
                    // Each finder gets the view that carries the tag.
                    VtsNodeInfo node = chain.finder.find(view);
                    if (null != node) {
                        callback.accept(node.setOverlay(strategy));
                    }
                    chain = chain.next;
                }
            }
            // Only descend into children that intersect the parent's bounds.
            if (view instanceof ViewGroup && view.getTag(R.id.vts_leaf_node) == null) {
                // A view tagged vts_leaf_node still reports its own nodes, but its children are
                // not visited.
                ViewGroup parent = (ViewGroup) view;
                int count = parent.getChildCount();
                int w = parent.getWidth();
                int h = parent.getHeight();
                for (int i = 0; i < count; ++i) {
                    View child = parent.getChildAt(i);
                    // Child bounds are in parent coordinates. In a 400-wide parent, a child
                    // spanning 400 to 600 fails left < 400 and is skipped, while one spanning -50
                    // to 10 overlaps and is queued.
                    if (child.getRight() > 0 && child.getLeft() < w && child.getBottom() > 0 && child.getTop() < h) {
                        queue.offer(parent.getChildAt(i));
                    }
                }
            }
        }
        cost = SystemClock.elapsedRealtimeNanos() - cost;
        // cost is in nanoseconds; dividing by 1000 gives microseconds.
        Logger.debug("VtsNodeWalker", "walk finished, cost time = " + (cost / 1000) + "macros");
    }

}
