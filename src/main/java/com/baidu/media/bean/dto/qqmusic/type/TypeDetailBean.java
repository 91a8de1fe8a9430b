/*
 * Describes one category within a category group, with fields mapped from snake_case JSON keys by
 * fastjson. The text fields (id, name, description and image links) are strings that stay null
 * when absent. The four flag and mode fields are ints that default to 0 when their key is missing.
 * The bean applies no checks or defaults of its own, so the code that reads the int values decides
 * what they mean.
 */
package com.baidu.media.bean.dto.qqmusic.type;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class TypeDetailBean implements Serializable {
    private static final long serialVersionUID = 6859613382060038254L;
    @JSONField(name = "category_desc")
    private String categoryDesc;
    @JSONField(name = "category_id")
    private String categoryId;
    @JSONField(name = "category_imgurl")
    private String categoryImgurl;
    /**
     * Because this is an int, a missing key and an explicit 0 cannot be told apart after parsing.
     */
    @JSONField(name = "category_is_hot")
    private int categoryIsHot;
    @JSONField(name = "category_is_new")
    private int categoryIsNew;
    @JSONField(name = "category_name")
    private String categoryName;
    @JSONField(name = "category_share_pic")
    private String categorySharePic;
    /**
     * categoryShowDetail and categoryShowType are raw ints passed through unchanged, and the
     * setters enforce no range, so setCategoryShowType(-1) is stored as -1.
     */
    @JSONField(name = "category_show_detail")
    private int categoryShowDetail;
    @JSONField(name = "category_show_type")
    private int categoryShowType;

    public String getCategoryDesc() {
        return this.categoryDesc;
    }

    /**
     * categoryId is a string, so ids are compared as text.
     */
    public String getCategoryId() {
        return this.categoryId;
    }

    public String getCategoryImgurl() {
        return this.categoryImgurl;
    }

    public int getCategoryIsHot() {
        return this.categoryIsHot;
    }

    public int getCategoryIsNew() {
        return this.categoryIsNew;
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    public String getCategorySharePic() {
        return this.categorySharePic;
    }

    public int getCategoryShowDetail() {
        return this.categoryShowDetail;
    }

    public int getCategoryShowType() {
        return this.categoryShowType;
    }

    public void setCategoryDesc(String categoryDesc) {
        this.categoryDesc = categoryDesc;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryImgurl(String categoryImgurl) {
        this.categoryImgurl = categoryImgurl;
    }

    public void setCategoryIsHot(int categoryIsHot) {
        this.categoryIsHot = categoryIsHot;
    }

    public void setCategoryIsNew(int categoryIsNew) {
        this.categoryIsNew = categoryIsNew;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategorySharePic(String categorySharePic) {
        this.categorySharePic = categorySharePic;
    }

    public void setCategoryShowDetail(int categoryShowDetail) {
        this.categoryShowDetail = categoryShowDetail;
    }

    public void setCategoryShowType(int categoryShowType) {
        this.categoryShowType = categoryShowType;
    }
}
