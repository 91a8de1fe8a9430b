/*
 * Receives voice interaction events as an InteractionListener and routes each one to a node from
 * the last registered context. register rebuilds a table of nodes keyed by type and then by name,
 * and rebinds PreformClickManager cover roots for nodes that have views. Each event finds its node
 * by a fixed name or by the name it carries, then posts to the UI thread. There a dispatch method
 * sets currentNode, resolves the handler and calls the matching method. defaultHandler and
 * scrollHandler read the node back from currentNode, so they work only inside such a dispatch.
 */
package com.baidu.car.radio.vts.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.vts.helper.VtsViewUtils;
import com.baidu.car.radio.vts.widget.PreformClickKt;
import com.baidu.car.radio.vts.widget.PreformClickManager;
import com.baidu.codriver.client.vts.InteractionListener;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class VtsDispatcher implements InteractionListener {

    private VtsDispatcher() {
    }

    public static final VtsDispatcher INSTANCE = new VtsDispatcher();
    /**
     * Static, but every access goes through the synchronized register and findNode, which both
     * lock on INSTANCE.
     */
    private static final Map<VtsNodeInfo.NodeType, Map<String, VtsNodeInfo>> handlersByType =
            new EnumMap<>(VtsNodeInfo.NodeType.class);

    /**
     * No handler: defaultHandler acts on the node's view. Enabled list or tab node with a view:
     * scrollHandler clicks it, then calls the handler. Otherwise the node's handler is called directly.
     */
    private InteractionListener resolveHandler(VtsNodeInfo node) {
        if (node.action == null) {
            return defaultHandler;
        }
        return (node.enabled && node.view != null
                && (node.type == VtsNodeInfo.NodeType.LIST_SELECT
                        || node.type == VtsNodeInfo.NodeType.TAB))
                ? scrollHandler : node.action;
    }

    /**
     * Empties the inner maps but keeps them, so any node type seen before keeps its map object.
     */
    private static void clearNodes() {
        for (Map<String, VtsNodeInfo> nodes : handlersByType.values()) {
            nodes.clear();
        }
    }

    public synchronized void register(VtsContext context) {
        // A new context replaces the old one completely: nodes and cover roots from earlier
        // registrations are dropped first.
        clearNodes();
        PreformClickManager instance = PreformClickManager.getSharedInstance();
        instance.clearCoverRoots();
        List<VtsNodeInfo> nodeList = context.getNodes();
        if (nodeList != null) {
            for (VtsNodeInfo info : nodeList) {
                Map<String, VtsNodeInfo> nodes = handlersByType.get(info.type);
                if (nodes == null) {
                    nodes = new HashMap<>();
                    handlersByType.put(info.type, nodes);
                }
                // A later node with the same type and name replaces the earlier one. A null name
                // can be stored, but findNode never looks it up.
                nodes.put(info.name, info);
                if (info.view != null) {
                    instance.bindCoverRoot(info.view, info.getOverlay());
                }
            }
        }
    }

    /**
     * A character counts as blank if Java sees it as whitespace or a Unicode space, and an empty
     * string is blank. For example, a name of two spaces is blank.
     */
    private static boolean isBlank(CharSequence text) {
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (!Character.isWhitespace(ch) && !Character.isSpaceChar(ch)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Null or blank names find nothing, and index plays no part in the lookup. For example, type
     * TAB with name "x" returns the TAB node registered as "x", or null.
     */
    private synchronized VtsNodeInfo findNode(VtsNodeInfo.NodeType type, String name, int index) {
        if (name == null || isBlank(name)) {
            return null;
        }
        Map<String, VtsNodeInfo> nodes = handlersByType.get(type);
        return (nodes != null) ? nodes.get(name) : null;
    }

    /**
     * Used when a node has no action. List and tab selects click the node's view, and a scroll
     * moves the view when it is a RecyclerView. Events not overridden here use
     * InteractionListener's default methods.
     */
    private static final InteractionListener defaultHandler = new InteractionListener() {
        @Override
        public void onListSelect(String name, int index) {
            VtsNodeInfo it = VtsDispatcher.getCurrentNode();
            View view = (it != null) ? it.view : null;
            if (view != null) {
                PreformClickKt.performNodeClick(view, it);
            }
        }

        @Override
        public void onScroll(String direction, String speed, int distance) {
            VtsNodeInfo viewInfo = VtsDispatcher.getCurrentNode();
            View view = (viewInfo != null) ? viewInfo.view : null;
            RecyclerView recyclerView = (view instanceof RecyclerView)
                    ? (RecyclerView)view : null;
            if (recyclerView != null) {
                // Direction, speed and distance pass to VtsViewUtils unchanged; a view that is not
                // a RecyclerView is ignored.
                VtsViewUtils.scrollRecyclerBy(recyclerView, direction, speed, distance);
            }
        }

        @Override
        public void onTabSelect(String name, int index) {
            VtsNodeInfo it = VtsDispatcher.getCurrentNode();
            View view = (it != null) ? it.view : null;
            if (view != null) {
                PreformClickKt.performNodeClick(view, it);
            }
        }
    };

    // Clicks the node's view first, then passes the event on to the node's own handler.
    private static final InteractionListener scrollHandler = new InteractionListener() {
        // These run after the click and forward to the node's own action; a null action makes them
        // do nothing.
        private static final void tabSelect(VtsNodeInfo node, String name, int index) {
            InteractionListener handler = node.action;
            if (handler != null) {
                handler.onTabSelect(name, index);
            }
        }

        private static final void listSelect(VtsNodeInfo node, String name, int index) {
            InteractionListener handler = node.action;
            if (handler != null) {
                handler.onListSelect(name, index);
            }
        }

        @Override
        public void onListSelect(String name, int index) {
            VtsNodeInfo it = VtsDispatcher.getCurrentNode();
            View view = (it != null) ? it.view : null;
            if (view != null) {
                // The node is captured in the lambda rather than read from currentNode, because a
                // click that completes later would find currentNode already reset to null.
                PreformClickKt.performNodeClick(view,
                        it,
                        () -> listSelect(it, name, index));
            }
        }

        @Override
        public void onTabSelect(String name, int index) {
            VtsNodeInfo it = VtsDispatcher.getCurrentNode();
            View view = (it != null) ? it.view : null;
            if (view != null) {
                PreformClickKt.performNodeClick(view,
                        it,
                        () -> tabSelect(it, name, index));
            }
        }
    };

    // Node being dispatched; set only while its handler runs.
    private static VtsNodeInfo currentNode;

    public static final VtsNodeInfo getCurrentNode() {
        return currentNode;
    }

    private static final void dispatchTabSwitch(VtsNodeInfo node, String name, int index) {
        // Dispatch methods run on the UI thread and wrap one handler call with currentNode set, so
        // handlers can read the node through getCurrentNode.
        currentNode = node;
        INSTANCE.resolveHandler(node).onTabSelect(name, index);
        currentNode = null;
    }

    private static final void dispatchFavorite(VtsNodeInfo node, String name, int index, String mediaSource) {
        currentNode = node;
        INSTANCE.resolveHandler(node).onFavorite(name, index, mediaSource);
        currentNode = null;
    }

    private static final void dispatchScroll(VtsNodeInfo node, String direction, String speed, int distance) {
        currentNode = node;
        INSTANCE.resolveHandler(node).onScroll(direction, speed, distance);
        currentNode = null;
    }

    private static final void dispatchSearch(VtsNodeInfo node, String keyword) {
        currentNode = node;
        INSTANCE.resolveHandler(node).onListCtrl(keyword);
        currentNode = null;
    }

    private static final void dispatchBack(VtsNodeInfo node) {
        currentNode = node;
        INSTANCE.resolveHandler(node).onBack();
        currentNode = null;
    }

    private static final void dispatchListSelect(VtsNodeInfo node, String name, int index) {
        currentNode = node;
        INSTANCE.resolveHandler(node).onListSelect(name, index);
        currentNode = null;
    }

    private static final void dispatchPager(VtsNodeInfo node, String direction, int orientation) {
        currentNode = node;
        INSTANCE.resolveHandler(node).onPager(direction, orientation);
        currentNode = null;
    }

    @Override
    public void onBack() {
        // Back uses a fixed name, so only a BACK node registered as uni_name_back responds.
        VtsNodeInfo it = findNode(VtsNodeInfo.NodeType.BACK, "uni_name_back", 0);
        if (it != null) {
            // The lookup runs on the calling thread under the lock; the handler runs later on the
            // UI thread.
            ThreadUtils.runOnUiThread(() -> dispatchBack(it));
        }
    }

    /**
     * Maps left and right to the horizontal list name and up and down to the vertical one. Any
     * other direction, or null, gives null, which findNode rejects, so the scroll is dropped. For
     * example, "down" selects uni_name_list_v.
     */
    private String resolveScrollName(String direction) {
        if (direction != null) {
            switch (direction) {
                case "right":
                case "left":
                    return "uni_name_list_h";
                case "up":
                case "down":
                    return "uni_name_list_v";
            }
        }
        return null;
    }

    @Override
    public void onListCtrl(String keyword) {
        VtsNodeInfo it = findNode(VtsNodeInfo.NodeType.LIST_CONTROL,
                "uni_name_list_control",
                0);
        if (it != null) {
            ThreadUtils.runOnUiThread(() -> dispatchSearch(it, keyword));
        }
    }

    @Override
    public void onListSelect(String indexType, int index) {
        // The spoken index type is used as the lookup name, so the node must be registered under
        // exactly that string.
        VtsNodeInfo it = findNode(VtsNodeInfo.NodeType.LIST_SELECT, indexType, index);
        if (it != null) {
            ThreadUtils.runOnUiThread(() -> dispatchListSelect(it, indexType, index));
        }
    }

    @Override
    public void onTabSelect(String indexType, int index) {
        VtsNodeInfo it = findNode(VtsNodeInfo.NodeType.TAB, indexType, index);
        if (it != null) {
            ThreadUtils.runOnUiThread(() -> dispatchTabSwitch(it, indexType, index));
        }
    }

    @Override
    public void onPager(String direction, int index) {
        // index is passed on as the orientation argument of onPager.
        VtsNodeInfo it = findNode(VtsNodeInfo.NodeType.PAGER, "uni_name_pager", 0);
        if (it != null) {
            ThreadUtils.runOnUiThread(() -> dispatchPager(it, direction, index));
        }
    }

    @Override
    public void onFavorite(String name, int index, String extraParams) {
        // index is passed to findNode but does not affect the lookup; extraParams reaches the
        // handler as mediaSource.
        VtsNodeInfo it = findNode(VtsNodeInfo.NodeType.FAVORITE, "uni_name_favorite", index);
        if (it != null) {
            ThreadUtils.runOnUiThread(() -> dispatchFavorite(it, name, index, extraParams));
        }
    }

    @Override
    public void onScroll(String direction, String speed, int distance) {
        VtsNodeInfo it = findNode(VtsNodeInfo.NodeType.SCROLL, resolveScrollName(direction), 0);
        if (it != null) {
            ThreadUtils.runOnUiThread(() -> dispatchScroll(it, direction, speed, distance));
        }
    }
}
