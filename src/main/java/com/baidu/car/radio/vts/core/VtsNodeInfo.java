/*
 * Describes one voice-interaction target on screen, with its kind, name, position index and spoken
 * phrases, and registers it with an InteractionManager through the callback held by its NodeType.
 * Nodes are made through VtsNodeBuilder, which the static factories take from a shared pool or
 * create new. build() copies the builder's fields into a new node, then resets the builder and
 * returns it to the pool. Nodes can be linked through next, and a NodeChain links NodeFinder
 * callbacks that produce nodes from a view when asked. A node's filter, overlay, view and next
 * stay changeable after build.
 */
package com.baidu.car.radio.vts.core;

import android.view.View;

import androidx.annotation.ArrayRes;
import androidx.annotation.NonNull;

import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.sdk.base.functional.BiCallback;
import com.baidu.codriver.client.vts.InteractionListener;
import com.baidu.codriver.client.vts.InteractionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class VtsNodeInfo {

    public final NodeType type;
    public final String name;
    public final int index;

    public final String[] utterance;
    public final boolean enabled;
    public final InteractionListener action;
    /**
     * Volatile so a write on one thread is seen by others; it starts as the builder's view but,
     * unlike the fields above, can be replaced later.
     */
    public volatile View view;

    /**
     * Next node attached to the same view; the walker follows this link and reports each node in
     * turn.
     */
    public VtsNodeInfo next;

    /**
     * Checked by passesFilter(); null means the node passes.
     */
    private androidx.core.util.Predicate<VtsNodeInfo> filter;
    /**
     * Set by the walker to the strategy whose root views led to this node; null until the node is
     * walked.
     */
    private ViewFocusCallback overlay;

    private VtsNodeInfo(@NonNull VtsNodeBuilder builder) {
        this.type = builder.type;
        this.name = builder.name;
        this.index = builder.index;
        // A builder with no utterances gives a null array, not an empty one; otherwise the list is
        // copied, so later reuse of the pooled builder cannot change this node.
        if (builder.utterance == null) {
            this.utterance = null;
        } else {
            this.utterance = builder.utterance.toArray(new String[builder.utterance.size()]);
        }
        this.action = builder.action;
        this.view = builder.view;
        this.enabled = builder.enabled;
        this.filter = builder.filter;
    }

    /**
     * Resolves the string resource to the name, then marks the node as a list selection at the
     * given index.
     */
    public static VtsNodeBuilder listItemRes(int nameRes, int index) {
        return obtainRes(NodeType.LIST_SELECT, nameRes).setIndex(index);
    }

    public static VtsNodeBuilder obtainRes(NodeType type, int nameRes) {
        return obtain(type, ResourceUtils.getString(nameRes));
    }

    /**
     * A pooled builder has been reset, so setting type and name here leaves it in the same state
     * as a newly made builder.
     */
    public static VtsNodeBuilder obtain(NodeType type, String name) {
        VtsNodeBuilder builder = pool.poll();
        if (null == builder) {
            return new VtsNodeBuilder(type, name);
        }
        return builder.setType(type).setName(name);
    }

    /**
     * Returns this so the walker can hand the node straight to its callback.
     */
    public VtsNodeInfo setOverlay(ViewFocusCallback overlay) {
        this.overlay = overlay;
        return this;
    }

    public void setFilter(androidx.core.util.Predicate<VtsNodeInfo> filter) {
        this.filter = filter;
    }

    /**
     * Runs the registration lambda for this node's type; SCROLL and PAGER pass none of the node's
     * fields.
     */
    void register(InteractionManager im) {
        this.type.register.accept(im, this);
    }

    public boolean passesFilter() {
        return null == filter || filter.test(this);
    }

    public ViewFocusCallback getOverlay() {
        return overlay;
    }

    @Override
    public String toString() {
        return "VtsNodeInfo{" +
                "type=" + type +
                ", name='" + name + '\'' +
                ", index=" + index +
                ", utterance=" + Arrays.toString(utterance) +
                '}';
    }

    /**
     * Factories below this one use fixed name strings instead of resources; their index stays 0
     * unless setIndex is called.
     */
    public static VtsNodeBuilder tab(String name, int position) {
        return obtain(NodeType.TAB, name).setIndex(position);
    }

    public static VtsNodeBuilder listItem(String name, int position) {
        return obtain(NodeType.LIST_SELECT, name).setIndex(position);
    }

    public static VtsNodeBuilder back() {
        return obtain(NodeType.BACK, "uni_name_back");
    }

    public static VtsNodeBuilder horizontalList() {
        return obtain(NodeType.SCROLL, "uni_name_list_h");
    }

    public static VtsNodeBuilder verticalList() {
        return obtain(NodeType.SCROLL, "uni_name_list_v");
    }

    public static VtsNodeBuilder pager() {
        return obtain(NodeType.PAGER, "uni_name_pager");
    }

    public static VtsNodeBuilder listControl() {
        return obtain(NodeType.LIST_CONTROL, "uni_name_list_control");
    }

    public static VtsNodeBuilder favorite() {
        return obtain(NodeType.FAVORITE, "uni_name_favorite");
    }

    /**
     * Singly linked list of finders; the walker runs each finder on the tagged view and skips
     * finders that return null.
     */
    public static class NodeChain {
        final NodeFinder finder;
        NodeChain next;

        public NodeChain(NodeFinder finder) {
            this.finder = finder;
        }

        public NodeChain getNext() {
            return next;
        }

        public void setNext(NodeChain next) {
            this.next = next;
        }
    }

    /**
     * Produces a node for the given view when the walk reaches it; may return null.
     */
    public interface NodeFinder {
        VtsNodeInfo find(View view);
    }

    /**
     * Each constant carries the InteractionManager call for its kind, and the fields passed
     * differ: TAB, LIST_SELECT and FAVORITE pass name, index and utterances, while LIST_CONTROL
     * and BACK pass no index.
     */
    public enum NodeType {
        TAB((tm, info) -> {
            tm.registerTab(info.name, info.index, info.utterance);
        }),
        LIST_SELECT((ls, info) -> ls.registerListSelect(info.name, info.index, info.utterance)),
        LIST_CONTROL((ls, info) -> ls.registerListCtrl(info.name, info.utterance)),
        BACK((ls, info) -> ls.registerBack(info.name, info.utterance)),
        SCROLL((ls, ignored) -> ls.registerScroll()),
        FAVORITE(((im, data) -> im.registerFavorite(data.name, data.index, data.utterance))),
        PAGER(((im, data) -> im.registerPager()));

        private final BiCallback<InteractionManager, VtsNodeInfo> register;

        NodeType(BiCallback<InteractionManager, VtsNodeInfo> register) {
            this.register = register;
        }
    }

    // Builders are reset and recycled here after build(), then reused by obtain().
    private static Queue<VtsNodeInfo.VtsNodeBuilder> pool = new LinkedList<>();

    /**
     * Fields start at index 0, enabled false and everything else null apart from type and name,
     * and reset() returns them to that state.
     */
    public static class VtsNodeBuilder {

        private NodeType type;

        private String name;

        private int index;

        private List<String> utterance;

        private boolean enabled;

        private View view;

        private InteractionListener action;

        private androidx.core.util.Predicate<VtsNodeInfo> filter;

        public VtsNodeBuilder(NodeType type, String name) {
            this.type = type;
            this.name = name;
        }

        /**
         * Clears every field, type and name included, so a pooled builder carries nothing from its
         * previous node.
         */
        public VtsNodeBuilder reset() {
            this.type = null;
            this.name = null;
            this.action = null;
            this.index = 0;
            this.utterance = null;
            this.enabled = false;
            this.view = null;
            this.filter = null;
            return this;
        }

        public VtsNodeBuilder setIndex(int index) {
            this.index = index;
            return this;
        }

        public VtsNodeBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public VtsNodeBuilder setFilter(androidx.core.util.Predicate<VtsNodeInfo> filter) {
            this.filter = filter;
            return this;
        }

        public VtsNodeBuilder setAction(InteractionListener action) {
            this.action = action;
            return this;
        }

        /**
         * Package-private: the type is picked by the factories in VtsNodeInfo.
         */
        VtsNodeBuilder setType(NodeType type) {
            this.type = type;
            return this;
        }

        public VtsNodeBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public VtsNodeBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /**
         * Creates the list on first use and appends in order, keeping duplicates. A call with no
         * arguments still creates an empty list, which build() turns into an empty array instead
         * of null.
         */
        public VtsNodeBuilder addUtterances(String... args) {
            if (null == this.utterance) {
                this.utterance = new ArrayList<>();
            }
            Collections.addAll(this.utterance, args);
            return this;
        }

        @NonNull
        public VtsNodeBuilder addUtteranceRes(@ArrayRes int arrayRes) {
            // Zero is never a valid resource id, so it means no utterances and leaves the list as
            // it was, null included.
            if (arrayRes == 0) {
                return this;
            }
            return addUtterances(ResourceUtils.getStringArray(arrayRes));
        }

        public VtsNodeBuilder addUtterance(String arg) {
            if (null == this.utterance) {
                this.utterance = new ArrayList<>();
            }
            this.utterance.add(arg);
            return this;
        }

        /**
         * The node copies the utterance list before reset() drops it. After this call the builder
         * sits in the pool and may be handed to another caller, so it must not be used again.
         */
        public VtsNodeInfo build() {
            VtsNodeInfo node = new VtsNodeInfo(this);
            pool.offer(reset());
            return node;
        }

    }

}
