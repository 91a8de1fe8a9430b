/*
 * Carries one search keyword and the time it was last used, as a row of the keywords table.
 */
package com.baidu.car.radio.video.search.db;

public class Keyword {
    public final long accessTime;
    public final String keyword;

    public Keyword(String keyword, long accessTime) {
        this.keyword = keyword;
        this.accessTime = accessTime;
    }
}
