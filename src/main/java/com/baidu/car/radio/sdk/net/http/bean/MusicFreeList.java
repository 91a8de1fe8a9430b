/*
 * Read-only holder for one page of free audio items: an item type string, the item list, a mapping
 * key and whether more items follow.
 */
package com.baidu.car.radio.sdk.net.http.bean;

import com.baidu.car.radio.sdk.net.http.mediaurl.MediaUrlBean;

import java.util.List;

public class MusicFreeList {
    private String audioItemType;
    /**
     * Package-private with no setter, so only code in this package or a reflection-based reader
     * such as a JSON deserializer can fill it.
     */
    List<MediaUrlBean> audioItems;
    private boolean hasMore;
    private String mappingKey;

    public String getAudioItemType() {
        return this.audioItemType;
    }

    public List<MediaUrlBean> getAudioItems() {
        return this.audioItems;
    }

    public String getMappingKey() {
        return this.mappingKey;
    }

    public boolean isHasMore() {
        return this.hasMore;
    }
}
