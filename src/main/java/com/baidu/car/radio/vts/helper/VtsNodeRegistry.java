/*
 * Keeps one process-wide map from each Context to that context's keyed VtsNodeInfo entries, so
 * click handling can look up all nodes of a screen. registerLifecycle creates an empty map for a
 * context and observes the given owner so the entry is cleared and removed on ON_DESTROY. getNodes
 * returns that map, or null when the context was never registered or has been destroyed. Both
 * getInstance paths return the same static instance.
 */
package com.baidu.car.radio.vts.helper;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.baidu.car.radio.vts.core.VtsNodeInfo;
import com.baidu.car.radio.vts.key.VtsKeyed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * vts节点注册表,便于在执行点击vts动作前获取到context对应的所有vtsNode列表
 */
public final class VtsNodeRegistry {
    public static final Companion Companion = new Companion();
    private static final VtsNodeRegistry instance = new VtsNodeRegistry();
    /**
     * Contexts are held strongly here until their lifecycle's destroy event removes them.
     */
    private final Map<Context, Map<VtsKeyed, VtsNodeInfo>> nodesByContext = new LinkedHashMap<>();

    public static final VtsNodeRegistry getInstance() {
        return Companion.getInstance();
    }

    public static final class Companion {
        public final VtsNodeRegistry getInstance() {
            return VtsNodeRegistry.getDefault();
        }

        private Companion() {
        }
    }

    /**
     * Returns the live map itself, so callers that write to it change the registry.
     */
    public final Map<VtsKeyed, VtsNodeInfo> getNodes(Context context) {
        return nodesByContext.get(context);
    }

    /**
     * 承载context，因为关联了生命周期，在不使用的时候自动清理
     * register时，用与context对应的lifecycleOwner执行
     */
    public final void registerLifecycle(final Context context, LifecycleOwner lifecycleOwner) {
        // An existing map is kept, so registering again does not drop nodes, but each call adds
        // one more observer.
        Map<VtsKeyed, VtsNodeInfo> it = nodesByContext.get(context);
        if (it == null) {
            Map<VtsKeyed, VtsNodeInfo> value = new LinkedHashMap<>();
            nodesByContext.put(context, value);
        }

        lifecycleOwner.getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public final void destroy() {
                // Clearing first means anyone still holding the map from getNodes sees it empty
                // rather than stale.
                Map<VtsKeyed, VtsNodeInfo> map = nodesByContext.get(context);
                if (map != null) {
                    map.clear();
                }

                nodesByContext.remove(context);
            }
        });
    }


    public static final VtsNodeRegistry getDefault() {
        return instance;
    }
}
