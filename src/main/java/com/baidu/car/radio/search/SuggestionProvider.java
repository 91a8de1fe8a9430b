/*
 * Declares a load-more flag, the current query, and suggestion text built from a query.
 */
package com.baidu.car.radio.search;

public interface SuggestionProvider {
    boolean isLoadMoreEnabled();

    String getQuery();

    CharSequence buildSuggestion(String query);

}
