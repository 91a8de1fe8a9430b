/*
 * Maps each event type string to one EventProcessor and hands dispatched events to the matching
 * processor on a background thread. It is a process-wide singleton, and its registration map is
 * concurrent, so providers can be registered while events are being dispatched. Events whose type
 * has no registered processor are dropped silently.
 */
package com.baidu.car.radio.sdk.core.dataprovider;

import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.core.event.data.EventData;
import com.baidu.car.radio.sdk.core.event.processor.EventProcessor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按data通道注册的处理器注册表
 * 接收{@link DataProviderManager}发过来的事件
 */
public class DataProviderRegistry {

    /**
     * Holds one processor per type; registering the same type again replaces the previous
     * processor.
     */
    private final Map<String, EventProcessor> providers = new ConcurrentHashMap<>();

    private DataProviderRegistry() {
    }

    public static DataProviderRegistry getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void dispatch(EventData data) {
        // Both early returns drop the event before any background work is scheduled.
        if (providers.isEmpty()) {
            return;
        }
        final String type = data.getType();
        EventProcessor processor = providers.get(type);
        if (processor == null) {
            return;
        }
        // The processor is looked up now, so if it is replaced after this point the event still
        // goes to the old one.
        ThreadUtils.runInBackground(() -> dispatchToProvider(processor, data));
    }

    public void registerProvider(String type, EventProcessor processor) {
        providers.put(type, processor);
    }

    private static void dispatchToProvider(EventProcessor processor, EventData data) {
        processor.process(data);
    }

    /**
     * The holder class is initialized on first use, which creates the singleton lazily and
     * thread-safely through JVM class initialization.
     */
    private static class InstanceHolder {
        private static final DataProviderRegistry INSTANCE = new DataProviderRegistry();
    }
}
