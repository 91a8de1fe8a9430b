/*
 * Lists the namespaces the protocol defines for events. getEventList turns them into
 * DirectiveStructure entries, one per constant in declaration order.
 */
package com.baidu.car.radio.sdk.net.dcs.bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 协议定义的event list
 */
public enum DefaultEventList {
    NAMESPACE_NETWORK(NameSpace.NAMESPACE_NETWORK),
    NAMESPACE_EVENT_FLOW(NameSpace.NAMESPACE_EVENT_FLOW),
    NAMESPACE_APP_STATE(NameSpace.NAMESPACE_APP_STATE),
    NAMESPACE_HOME_PAGE(NameSpace.NAMESPACE_HOME_PAGE),
    NAMESPACE_SCREEN_RESULT(NameSpace.NAMESPACE_SCREEN_RESULT),
    NAMESPACE_AUDIO_LIVE(NameSpace.NAMESPACE_AUDIO_LIVE),
    NAMESPACE_FORM(NameSpace.NAMESPACE_FORM),
    NAMESPACE_AUTHENTICATION(NameSpace.NAMESPACE_AUTHENTICATION),
    NAMESPACE_AUDIO_PLAYER(NameSpace.NAMESPACE_AUDIO_PLAYER),
    NAMESPACE_VOICE_OUTPUT(NameSpace.NAMESPACE_VOICE_OUTPUT),
    NAMESPACE_CUSTOM_USER_INTERACTION(NameSpace.NAMESPACE_CUSTOM_USER_INTERACTION),
    NAMESPACE_APP(NameSpace.NAMESPACE_APP),
    ;

    private final String nameSpace;
    private final String[] nameList;

    /**
     * Each constant passes only a namespace, so Java hands the varargs an empty array. The
     * resulting name list is therefore empty, not null.
     */
    DefaultEventList(String nameSpace, String... nameList) {
        this.nameSpace = nameSpace;
        this.nameList = nameList;
    }

    /**
     * Builds new lists on every call, so callers may edit the result without touching the enum.
     * With the twelve constants shown, it returns twelve structures, each with an empty name list.
     */
    public static List<DirectiveStructure> getEventList() {
        List<DirectiveStructure> directiveStructures = new ArrayList<>();
        for (DefaultEventList eventList : DefaultEventList.values()) {
            List<String> nameList = new ArrayList<>();
            if (eventList.nameList != null) {
                nameList.addAll(Arrays.asList(eventList.nameList));
            }
            directiveStructures.add(new DirectiveStructure(eventList.nameSpace, nameList));
        }
        return directiveStructures;
    }
}
