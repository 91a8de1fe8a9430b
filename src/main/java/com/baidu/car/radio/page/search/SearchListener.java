package com.baidu.car.radio.page.search;

import com.baidu.car.radio.page.search.searchresult.SearchResultContract;

/**
 * What the host page does for the older search page.
 */
public interface SearchListener {
    /** The user left the search. */
    void onClose();

    void onItemClick(SearchResultContract.SearchResultItem item);

    /** A search came back with results. */
    void onSearchResult(SearchResultContract result);
}
