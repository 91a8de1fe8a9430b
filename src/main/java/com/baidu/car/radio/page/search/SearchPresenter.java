/*
 * Keeps the search history in memory, newest first, and writes a copy of it in the background
 * after each change. loadHistory merges the stored list with keywords searched before it returned.
 * Each search gets a sequence number so that only the newest answer reaches the view. The view and
 * the listener are optional, and null checks guard each call to them.
 */
package com.baidu.car.radio.page.search;

import com.baidu.car.radio.page.search.searchresult.SearchResultContract;
import com.baidu.media.base.Result;
import com.baidu.media.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the older search page: shows the history (newest first, at most
 * {@link #MAX_HISTORY} keywords, each once), runs searches through the data source, and hands
 * results and the closing of the page to the host's listener. Data calls run in the background.
 */
public class SearchPresenter implements SearchContract.Presenter {
    public static final int MAX_HISTORY = 10;

    private final SearchDataSource dataSource;
    private SearchListener searchListener;
    private SearchContract.SearchView view;
    private final List<String> history = new ArrayList<>();
    /**
     * While this is true, search does not save, because the list still lacks the stored keywords;
     * the merge saves instead.
     */
    private boolean historyLoading;
    private int searchSeq;

    public SearchPresenter(SearchDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public SearchPresenter setSearchListener(SearchListener listener) {
        this.searchListener = listener;
        return this;
    }

    public void setView(SearchContract.SearchView view) {
        this.view = view;
    }

    @Override
    public void loadHistory() {
        historyLoading = true;
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                final Result<List<String>> result = dataSource.getHistory();
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Pending holds whatever was searched during the load. Example: stored
                        // [a,b,c] and searches "x" then "b" give pending [b,x]. The loop moves x
                        // and then b to the front, giving [b,x,a,c], with b appearing once.
                        final List<String> pending = new ArrayList<>(history);
                        history.clear();
                        if (result.isSucceed() && result.getData() != null) {
                            history.addAll(result.getData());
                        }
                        for (int i = pending.size() - 1; i >= 0; i--) {
                            history.remove(pending.get(i));
                            history.add(0, pending.get(i));
                        }
                        // Trims from the end, so the oldest keywords go first.
                        while (history.size() > MAX_HISTORY) {
                            history.remove(history.size() - 1);
                        }
                        historyLoading = false;
                        if (!pending.isEmpty()) {
                            saveHistory();
                        }
                        if (view != null) {
                            view.showHistory(new ArrayList<>(history));
                        }
                    }
                });
            }
        });
    }

    @Override
    public void deleteHistory(int position) {
        // Out-of-range positions, such as a stale tap, are ignored.
        if (position < 0 || position >= history.size()) {
            return;
        }
        history.remove(position);
        saveHistory();
        if (view != null) {
            view.onHistoryItemDeleted(position);
        }
    }

    @Override
    public void clearHistory() {
        history.clear();
        saveHistory();
        if (view != null) {
            view.onHistoryCleared();
        }
    }

    @Override
    public void search(final String keyword) {
        // Removing before adding moves a repeated keyword to the front. Example: [a,b,c] searched
        // with b becomes [b,a,c].
        history.remove(keyword);
        history.add(0, keyword);
        while (history.size() > MAX_HISTORY) {
            history.remove(history.size() - 1);
        }
        if (!historyLoading) {
            saveHistory();
        }
        if (view != null) {
            view.showLoading();
        }
        final int seq = ++searchSeq;
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                final Result<SearchResultContract> result = dataSource.getSearchResult(keyword);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A newer search has started, so this answer is dropped and a slow older
                        // answer never replaces newer results.
                        if (seq != searchSeq) {
                            return;
                        }
                        onSearched(keyword, result);
                    }
                });
            }
        });
    }

    private void onSearched(String keyword, Result<SearchResultContract> result) {
        // With no view, nothing is shown and the listener is not told either.
        if (view == null) {
            return;
        }
        view.hideLoading();
        if (!result.isSucceed() || result.getData() == null) {
            view.showError(keyword);
            return;
        }
        SearchResultContract contract = result.getData();
        if (contract.getItems().isEmpty()) {
            view.showNoResult();
        } else {
            view.showSearchResult(keyword, contract.getItems());
        }
        if (searchListener != null) {
            searchListener.onSearchResult(contract);
        }
    }

    @Override
    public void openResult(SearchResultContract.SearchResultItem item) {
        if (searchListener != null) {
            searchListener.onItemClick(item);
        }
    }

    @Override
    public void back() {
        if (searchListener != null) {
            searchListener.onClose();
        }
    }

    private void saveHistory() {
        // The copy is taken on the calling thread, so the background write sees a fixed list while
        // history keeps changing.
        final List<String> keys = new ArrayList<>(history);
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                dataSource.updateHistory(keys);
            }
        });
    }
}
