/*
 * Wraps the DirectiveStructure list sent in a namespace registration request, held in a public
 * field.
 */
package com.baidu.car.radio.sdk.net.dcs.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 注册命名空间请求
 */
public final class RegisterStatePayload implements Serializable {

    /**
     * List<DirectiveStructure>指令列表
     */
    public List<DirectiveStructure> eventList;

    @Override
    public String toString() {
        // The appended super.toString() is Object's class name and hash code.
        return "{"
                + "\"eventList\":" + eventList
                + "} " + super.toString();
    }
}
