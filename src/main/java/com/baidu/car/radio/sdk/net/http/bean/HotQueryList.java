/*
 * Holds a list of HotQuery items in the field list. toString prints it as {list=...} with no class
 * name.
 */
package com.baidu.car.radio.sdk.net.http.bean;

import java.util.List;

public final class HotQueryList {

    private List<HotQuery> list;

    public List<HotQuery> getList() {
        return list;
    }

    public void setList(final List<HotQuery> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "{" +
                "list=" + list +
                '}';
    }
}
