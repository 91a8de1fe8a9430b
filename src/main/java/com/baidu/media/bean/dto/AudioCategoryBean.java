/*
 * Holds one audio category decoded by fastjson, with JSONField annotations binding the keys
 * category, cover_url, current_audience_count and id to fields that are read and written through
 * plain getters and setters.
 */
package com.baidu.media.bean.dto;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class AudioCategoryBean implements Serializable {

    private static final long serialVersionUID = 2232212083157968279L;
    @JSONField(name = "category")
    private String category;
    @JSONField(name = "cover_url")
    private String coverUrl;
    /**
     * An int cannot be null, so a missing key leaves this at 0, which reads the same as a real
     * count of zero.
     */
    @JSONField(name = "current_audience_count")
    private int currentAudienceCount;
    @JSONField(name = "id")
    private String id;


    /**
     * No equals or hashCode is defined, so two categories with the same id are still different
     * objects to collections.
     */
    public String getCategory() {
        return category;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getCurrentAudienceCount() {
        return currentAudienceCount;
    }

    public String getId() {
        return id;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCurrentAudienceCount(int currentAudienceCount) {
        this.currentAudienceCount = currentAudienceCount;
    }

    public void setId(String id) {
        this.id = id;
    }
}
