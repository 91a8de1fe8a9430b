/*
 * Search type entry pairing a display name with an int color code. Having no JSONField
 * annotations, it maps to JSON by its Java property names colorType and typeName.
 */
package com.baidu.media.bean.dto.qqmusic.search;

import java.io.Serializable;

public class MusicSearchTypeBean extends MusicSearchBaseBean implements Serializable {
    private static final long serialVersionUID = 1689097878361166743L;
    private int colorType;
    private String typeName;

    public int getColorType() {
        return this.colorType;
    }

    public String getTypeName() {
        return this.typeName;
    }

    public void setColorType(int colorType) {
        this.colorType = colorType;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
