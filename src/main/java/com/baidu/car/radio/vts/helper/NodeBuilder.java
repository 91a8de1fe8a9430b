/*
 * Builds a VtsNodeInfo for a root view on demand and caches it per key, so repeated lookups of the
 * same item reuse one node object. find asks the subclass for a key and index, returns the cached
 * node with its view swapped when the index still matches, and otherwise builds a list-item node,
 * lets configure fill it, and stores it in the shared map.
 */
package com.baidu.car.radio.vts.helper;

import android.view.View;

import com.baidu.car.radio.vts.core.VtsNodeInfo;

import java.util.Map;

/**
 * Description: 构建者基类
 */
public abstract class NodeBuilder<T> implements VtsNodeInfo.NodeFinder {

    /**
     * Cache supplied by the caller and shared with it; it may be null, in which case every find
     * builds a new node and nothing is stored.
     */
    private final Map<T, VtsNodeInfo> nodeMap;

    public NodeBuilder(Map<T, VtsNodeInfo> nodeMap) {
        this.nodeMap = nodeMap;
    }

    /**
     * 获取索引
     *
     * @return 索引
     */
    protected abstract int getIndex();

    /**
     * 获取节点对应的key
     *
     * @return key
     */
    protected abstract T getKey();

    @Override
    public VtsNodeInfo find(View rootView) {
        final T key = getKey();
        // A null key yields no node at all; nothing is built or cached.
        if (key == null) {
            return null;
        }

        final int index = getIndex();
        final Map<T, VtsNodeInfo> nodeMap = this.nodeMap;
        if (nodeMap != null) {
            final VtsNodeInfo oldNode = nodeMap.get(key);
            // Reuse needs the same key and the same index; a key whose index changed gets a fresh
            // node that overwrites the old map entry.
            if (oldNode != null && oldNode.index == index) {
                oldNode.view = rootView;
                onNodeReused(oldNode);
                return oldNode;
            }
        }

        final VtsNodeInfo.VtsNodeBuilder builder = VtsNodeInfo.listItem(null, index).setView(rootView);

        configure(builder, index, key);

        final VtsNodeInfo newNode = builder.build();
        // onNodeReused runs for both reused and newly built nodes, so subclasses get one hook for
        // both paths.
        onNodeReused(newNode);

        if (nodeMap != null) {
            nodeMap.put(key, newNode);
        }
        return newNode;
    }

    protected abstract void configure(VtsNodeInfo.VtsNodeBuilder builder, int index, T key);

    protected void onNodeReused(VtsNodeInfo newNode) {
    }
}
