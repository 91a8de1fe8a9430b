/*
 * Keeps a most-recent-first list of search keywords, capped at 100 and persisted as JSON in a
 * CacheFile named per instance. The list is read from the file lazily on first access and then
 * held in memory. Every change rewrites the whole list, and the public methods are synchronized so
 * changes to the in-memory list do not interleave.
 */
package com.baidu.car.radio.sdk.net.http.search;

import android.text.TextUtils;

import com.baidu.car.radio.sdk.base.utils.CacheFile;
import com.baidu.car.radio.sdk.base.utils.JsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public final class SearchHistory {
    private static final String KEY = "key_search_history";

    /**
     * Appended to the constructor name, so "music" is stored as "music_search_file_cache" and
     * differently named instances keep separate histories.
     */
    private static final String FILE_CACHE_POSTFIX = "_search_file_cache";
    private final CacheFile cache;

    /**
     * Null until first loaded. Every public method except clear loads it before use.
     */
    private List<String> history;

    public SearchHistory(String name) {
        cache = new CacheFile(name + FILE_CACHE_POSTFIX);
    }

    private void saveHistory(List<String> history) {
        // An empty list deletes the key rather than storing "[]".
        if (history == null || history.size() == 0) {
            cache.remove(KEY);
            return;
        }
        String json = JsonUtils.toJson(history);
        cache.put(KEY, json);
    }

    private List<String> loadHistory() {
        String json = cache.getString(KEY);
        if (!TextUtils.isEmpty(json)) {
            try {
                List<String> list = JsonUtils.fromJson(json,
                        new TypeToken<List<String>>() {}.getType());
                if (list != null) {
                    return list;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A missing, empty, malformed or null-parsing entry gives a fresh empty list.
        return new ArrayList<>();
    }

    /**
     * Get current search history.
     *
     * @return Search history.
     */
    public synchronized List<String> getHistory() {
        if (history == null) {
            history = loadHistory();
        }
        // Returns a copy so callers never touch the cached list outside the lock.
        return new ArrayList<>(history);
    }

    /**
     * Save given keyword into search history.
     *
     * @param keyword Keyword to be saved.
     */
    public synchronized void addKeyword(String keyword) {
        if (keyword == null || keyword.length() == 0) {
            return;
        }
        if (history == null) {
            history = loadHistory();
        }
        // Removing first keeps each keyword only once, so re-adding an existing keyword moves it
        // to the front.
        history.remove(keyword);
        history.add(0, keyword);
        int historyCount = 100;
        int size = history.size();
        // Only one entry is added per call, so the list can exceed the cap by at most one. For
        // example, 100 stored entries plus a new keyword gives 101, and the oldest entry at index
        // 100 is dropped.
        if (size > historyCount) {
            history.remove(size - 1);
        }
        saveHistory(history);
    }

    /**
     * Clear all current history.
     */
    public synchronized void clear() {
        if (history != null) {
            history.clear();
        }
        // If nothing was loaded yet, history is null, and saveHistory still removes the stored
        // key.
        saveHistory(history);
    }

    /**
     * Remove given keyword in search history
     *
     * @param keyword Keyword to be removed.
     */
    public synchronized void removeKeyword(String keyword) {
        if (keyword == null || keyword.length() == 0) {
            return;
        }
        if (history == null) {
            history = loadHistory();
        }
        // Storage is rewritten only when the keyword was actually present.
        if (history.remove(keyword)) {
            saveHistory(history);
        }
    }
}
