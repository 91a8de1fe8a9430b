/*
 * Shows song search results for one keyword. The keyword is passed in through the arguments under
 * "key" and read back in onCreate. reload sends it to the view model's searchSong, and getResult
 * exposes the matching LiveData. Further pages come through refreshData with nextPageUrl;
 * loadMoreData is empty, isLoadMoreEnabled is false, and covers are hidden.
 */
package com.baidu.car.radio.search;

import android.os.Bundle;

import androidx.lifecycle.LiveData;

import com.baidu.car.radio.R;
import com.baidu.car.radio.adapter.ItemWrapper;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;

import java.util.Objects;

public final class SearchSongFragment extends ColumnStyleFragment {
    /**
     * Overwritten in onCreate from the arguments; reload uses whatever value it holds then.
     */
    private String keyword = "";

    /**
     * 歌曲搜索fragment的工厂类。
     */
    public static final class Factory {
        private Factory() {
        }

        /**
         * 创建歌曲搜索fragment。
         *
         * @param keyWord 关键词
         *
         * @return 搜索fragment
         */
        public final SearchSongFragment create(String keyWord) {
            // Putting the keyword in the arguments keeps it across system recreation of the
            // fragment.
            SearchSongFragment fragment = new SearchSongFragment();
            Bundle bundle = new Bundle();
            bundle.putString("key", keyWord);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    public static final SearchSongFragment.Factory factory =
            new SearchSongFragment.Factory();

    /**
     * 构造新的fragment实例
     *
     * @param keyword 关键词
     *
     * @return fragment实例
     */
    public static final SearchSongFragment newInstance(String keyword) {
        return factory.create(keyword);
    }

    @Override
    public CharSequence buildSuggestion(String src) {
        // Highlights the suggestion text with the shared helper.
        CharSequence highlighted = highLightTextHelper.highlight(src);
        return highlighted;
    }

    @Override
    protected boolean shouldInsertAfterCurrent(MediaListEntity mediaListEntity) {
        MediaListEntity playingList = CarRadioSdk.getMediaHelper().getPlayingList();
        // True only when a list is playing, its module is "MUSIC", and its mapping key differs
        // from the entity's. Example: a playing "MUSIC" list with key A against an entity with key
        // A gives false, and against key B gives true.
        return playingList != null && "MUSIC".equals(playingList.getModule())
                && !Objects.equals(playingList.getMappingKey(), mediaListEntity.getMappingKey());
    }

    @Override
    protected boolean showCover() {
        return false;
    }

    @Override
    protected int getListType() {
        // Same number as the song tab's type in SearchResultFragment.
        return 5;
    }

    @Override
    public void refreshData() {
        // Loads the next page from nextPageUrl rather than searching the keyword again.
        viewModel.loadMoreSongs(nextPageUrl);
    }

    @Override
    protected void loadMoreData() {
    }

    @Override
    public void reload() {
        viewModel.searchSong(keyword);
    }

    @Override
    public LiveData<ItemWrapper<MediaListEntity>> getResult() {
        LiveData<ItemWrapper<MediaListEntity>> result = viewModel.getSongSearchResult();
        return result;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public String getQuery() {
        // Returns a fixed string resource, not the keyword.
        String string = getString(R.string.str_search_not_result);
        return string;
    }

    @Override
    public boolean handleBackPressed() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // String.valueOf gives the text "null" when the bundle or key is missing, so keyword is
        // never null.
        keyword = String.valueOf(arguments == null ? null : arguments.getString("key"));
    }
}
