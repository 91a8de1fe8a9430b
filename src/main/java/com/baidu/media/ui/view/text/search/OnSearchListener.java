package com.baidu.media.ui.view.text.search;

/**
 * A search asked for in a {@link com.baidu.media.ui.view.SearchBar}.
 */
public interface OnSearchListener {
    /**
     * @param keyword the text of the box, trimmed (may be empty)
     */
    void onSearch(SearchEditText.SearchSource source, String keyword);
}
