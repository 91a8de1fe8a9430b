/*
 * Lists a minimal set of directive namespaces, each paired with the directive names registered
 * under it, and turns them into DirectiveStructure entries through getEventList. It holds the
 * network, event-flow and custom user interaction entries, all three of which also appear in the
 * larger registries in this package.
 */
package com.baidu.car.radio.sdk.core.processor.command;

import com.baidu.car.radio.sdk.net.dcs.bean.DirectiveStructure;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum BasicDirectiveRegistry {
    /**
     * 网络状态变更下发
     */
    DIRECTIVE_NETWORK("local.ai.dueros.device_interface.dcs_network",
            "ConnectionState"),

    /**
     * 发送结果下发
     */
    DIRECTIVE_EVENT_FLOW("local.ai.dueros.device_interface.dcs_event_flow",
            "SendResult"),

    /**
     * Given only a namespace, varargs makes nameList an empty array, so this entry is reported
     * with an empty name list.
     */
    DIRECTIVE_CUSTOM_USER_INTERACTION("ai.dueros.device_interface.extensions.custom_user_interaction");

    private final String nameSpace;

    private final String[] nameList;

    BasicDirectiveRegistry(String nameSpace, String... nameList) {
        this.nameSpace = nameSpace;
        this.nameList = nameList;
    }

    public static List<DirectiveStructure> getEventList() {
        List<DirectiveStructure> list = new ArrayList<>();

        for (BasicDirectiveRegistry directive : BasicDirectiveRegistry.values()) {
            List<String> names = new ArrayList<>();
            if (directive.nameList != null) {
                names.addAll(Arrays.asList(directive.nameList));
            }

            list.add(new DirectiveStructure(directive.nameSpace, names));
        }

        return list;
    }
}
