/*
 * One named group of categories. fastjson fills groupId and groupName from their keys and
 * categoryList from the "category_list" array of TypeDetailBean entries. The list is assigned and
 * returned as is, and it stays null when the key is absent.
 */
package com.baidu.media.bean.dto.qqmusic.type;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class TypeItemBean implements Serializable {
    private static final long serialVersionUID = -1172402462231629424L;
    @JSONField(name = "category_list")
    private List<TypeDetailBean> categoryList;
    /**
     * Group ids are kept as strings, like the category ids.
     */
    @JSONField(name = "group_id")
    private String groupId;
    @JSONField(name = "group_name")
    private String groupName;

    public List<TypeDetailBean> getCategoryList() {
        return this.categoryList;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public void setCategoryList(List<TypeDetailBean> categoryList) {
        this.categoryList = categoryList;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
