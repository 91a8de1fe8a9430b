/*
 * Declares the search-history operations that KeywordDaoImpl runs against the keywords table.
 */
package com.baidu.car.radio.video.search.db;

import java.util.List;

public interface KeywordDao {
    void clearAll();

    void deleteKeyword(String keyword);

    List<Keyword> getRecentKeywords();

    void insert(Keyword keyword);
}
