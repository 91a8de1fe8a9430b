/*
 * Top level of the category reply. list holds the groups as TypeItemBean entries, and number is an
 * int read from the "number" key, 0 if missing. The bean does not check that number equals
 * list.size().
 */
package com.baidu.media.bean.dto.qqmusic.type;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class TypeResultBean implements Serializable {
    private static final long serialVersionUID = -4995860597600776458L;
    @JSONField(name = "list")
    private List<TypeItemBean> list;
    @JSONField(name = "number")
    private int number;

    public List<TypeItemBean> getList() {
        return this.list;
    }

    public int getNumber() {
        return this.number;
    }

    public void setList(List<TypeItemBean> list) {
        this.list = list;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
