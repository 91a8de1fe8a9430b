/*
 * Holds the VtsNodeInfo list for one report. of stores the given list reference as it is, even
 * null, and toString prints it.
 */
package com.baidu.car.radio.vts.core;

import java.util.List;

/**
 * 上下文信息
 */
public class VtsContext {
    private List<VtsNodeInfo> nodes;

    public static VtsContext of(List<VtsNodeInfo> nodes) {
        VtsContext context = new VtsContext();
        context.nodes = nodes;
        return context;
    }

    public List<VtsNodeInfo> getNodes() {
        return nodes;
    }

    @Override
    public String toString() {
        return "VtsContext{" +
                "nodes=" + nodes +
                '}';
    }
}
