/*
 * Pairs a namespace with the names under it. deepClone gives a copy whose list can be changed
 * without affecting the original.
 */
package com.baidu.car.radio.sdk.net.dcs.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Directive 结构
 */
public final class DirectiveStructure {
    private final String namespace;
    private final List<String> nameList;

    public DirectiveStructure(String namespace, List<String> nameList) {
        this.namespace = namespace;
        this.nameList = nameList;
    }

    /**
     * Copies the list into a new ArrayList, and a null list becomes an empty one. The strings
     * themselves are shared, not copied.
     */
    public DirectiveStructure deepClone() {
        List<String> nameList = new ArrayList<>();
        if (this.nameList != null) {
            nameList.addAll(this.nameList);
        }
        return new DirectiveStructure(this.namespace, nameList);
    }

    @Override
    public String toString() {
        return "DirectiveStructure{"
                + "namespace='" + namespace + '\''
                + ", nameList=" + nameList
                + '}';
    }
}
