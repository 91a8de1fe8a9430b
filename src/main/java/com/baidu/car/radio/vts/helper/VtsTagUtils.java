/*
 * Stores voice node data in a view's vts_nodes tag, either as a linked list of VtsNodeInfo or as a
 * chain of NodeFinder wrappers. Each add method either replaces the tag or, when append is set and
 * the tag already holds the same kind, walks to the tail and links the new items there. getNode
 * and matchNode read back only a VtsNodeInfo head, so a view tagged with a NodeChain reads as
 * having no node.
 */
package com.baidu.car.radio.vts.helper;

import android.text.TextUtils;
import android.view.View;

import com.baidu.car.radio.R;
import com.baidu.car.radio.vts.core.VtsNodeInfo;

/**
 * Description: vts功能辅助类,隔离vts的实现逻辑
 */
public final class VtsTagUtils {
    public static void clearNodes(final View view) {
        view.setTag(R.id.vts_nodes, null);
    }

    public static void addNodeFinder(final View view, final VtsNodeInfo.NodeFinder finder) {
        addNodeCallback(view, false, finder);
    }

    public static void addNodeCallback(final View view, final boolean append, final VtsNodeInfo.NodeFinder finder) {
        // A null finder leaves the existing tag untouched.
        if (finder == null) return;

        final VtsNodeInfo.NodeChain chain = new VtsNodeInfo.NodeChain(finder);
        final Object tag = view.getTag(R.id.vts_nodes);
        final VtsNodeInfo.NodeChain oldChain = tag instanceof VtsNodeInfo.NodeChain ? (VtsNodeInfo.NodeChain) tag : null;

        // When the tag holds a VtsNodeInfo list instead of a chain, append is ignored and the list
        // is replaced.
        if (oldChain != null && append) {
            VtsNodeInfo.NodeChain lastNode = oldChain;
            while (lastNode.getNext() != null) {
                lastNode = lastNode.getNext();
            }
            lastNode.setNext(chain);
        } else {
            view.setTag(R.id.vts_nodes, chain);
        }
    }

    public static void addNodes(final View view, final boolean append,
                                final VtsNodeInfo.VtsNodeBuilder... builders) {
        final int length = builders.length;
        // With no builders the old tag stays, even when append is false.
        if (length == 0) {
            return;
        }

        // 获取上一次或固有的 tag的值初始化
        final Object oldTag = view.getTag(R.id.vts_nodes);
        VtsNodeInfo oldNode = oldTag instanceof VtsNodeInfo ? (VtsNodeInfo) oldTag : null;

        // Every builder gets this view set before build, so each node refers to the view it is
        // stored on.
        final VtsNodeInfo firstNode = builders[0].setView(view).build();

        if (oldNode != null && append) {
            while (oldNode.next != null) {
                oldNode = oldNode.next;
            }
            // When appending, the head stays in the tag and only the tail's next changes; a
            // NodeChain tag falls to the replace branch.
            oldNode.next = firstNode;
        } else {
            view.setTag(R.id.vts_nodes, firstNode);
        }

        VtsNodeInfo currentNode = firstNode;

        for (int i = 1; i < length; i++) {
            currentNode.next = builders[i].setView(view).build();
            currentNode = currentNode.next;
        }

        // Terminates the new list, so whatever the last built node linked to is dropped.
        currentNode.next = null;
    }

    public static void addNodes(final View view, final VtsNodeInfo.VtsNodeBuilder... builders) {
        addNodes(view, false, builders);
    }

    public static boolean matchNode(final View view, final int index,
                                    final String nodeName) {
        final Object tag = view.getTag(R.id.vts_nodes);
        final VtsNodeInfo node = tag instanceof VtsNodeInfo ? (VtsNodeInfo) tag : null;
        // Only the head node is compared; later nodes in the list are ignored.
        return node != null && node.index == index
                && TextUtils.equals(node.name, nodeName);
    }

    public static VtsNodeInfo getNode(final View view) {
        if (view == null) {
            return null;
        }

        final Object tag = view.getTag(R.id.vts_nodes);
        return tag instanceof VtsNodeInfo ? (VtsNodeInfo) tag : null;
    }
}
