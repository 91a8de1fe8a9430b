/*
 * Pairs the screen of the older search page with the presenter behind it. Presenter methods are
 * the user's actions, and view methods are what the presenter asks the screen to show.
 */
package com.baidu.car.radio.page.search;

import com.baidu.car.radio.page.search.searchresult.SearchResultContract;

import java.util.List;

/**
 * Between the older search page ({@link SearchFragment}) and its presenter.
 */
public interface SearchContract {

    interface SearchView {
        void showLoading();

        void hideLoading();

        void showHistory(List<String> keywords);

        /**
         * The position is the index just removed from the list last given to showHistory, so the
         * view can remove just that row.
         */
        void onHistoryItemDeleted(int position);

        void onHistoryCleared();

        void showSearchResult(String keyword, List<SearchResultContract.SearchResultItem> items);

        void showNoResult();

        void showError(String keyword);
    }

    interface Presenter {
        void loadHistory();

        void deleteHistory(int position);

        void clearHistory();

        void search(String keyword);

        void openResult(SearchResultContract.SearchResultItem item);

        void back();
    }
}
