package com.baidu.car.radio.page.search;

import com.baidu.car.radio.page.search.searchresult.SearchResultContract;
import com.baidu.media.base.Result;

import java.util.List;

/**
 * Where the older search page gets its history and results; called off the main thread.
 */
public interface SearchDataSource {
    /** Newest first. */
    Result<List<String>> getHistory();

    Result<Object> updateHistory(List<String> keys);

    Result<SearchResultContract> getSearchResult(String query);
}
