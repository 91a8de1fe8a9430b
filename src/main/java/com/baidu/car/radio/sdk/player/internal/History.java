/*
 * Immutable record of one played source, holding its id, title, module, play item and access time,
 * stored as one row of the play_history table.
 */
package com.baidu.car.radio.sdk.player.internal;

public class History {
    public final long accessTime;
    public final String module;
    public final String playItem;
    public final String sourceId;
    public final String title;

    /**
     * Arguments take playItem before accessTime, which differs from the table's column order.
     */
    public History(String sourceId, String title, String module, String playItem, long accessTime) {
        this.sourceId = sourceId;
        this.title = title;
        this.module = module;
        this.accessTime = accessTime;
        this.playItem = playItem;
    }

    @Override
    public String toString() {
        return "History{sourceId='" + this.sourceId + "', title='" + this.title + "', module='" + this.module + "', accessTime=" + this.accessTime + ", playItem='" + this.playItem + "'}";
    }
}
