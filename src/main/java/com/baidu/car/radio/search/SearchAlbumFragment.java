/*
 * Album search results page. reload() sends the keyword to the view model's album search, and the
 * results arrive through getSearchAlbumLiveData. Tapping an album opens PureListActivity for it.
 * The keyword comes from the "key" argument that onCreate reads, so instances should be built with
 * newInstance or CREATOR. Load-more is turned off, and refreshData asks for the album page at
 * nextPageUrl.
 */
package com.baidu.car.radio.search;

import android.os.Bundle;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.baidu.car.radio.R;
import com.baidu.car.radio.adapter.ItemWrapper;
import com.baidu.car.radio.common.PureListActivity;
import com.baidu.car.radio.music.selection.MusicSelectionState;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumListEntity;

/**
 * 搜索结果列表页——根据专辑搜索的资源页面
 */
public final class SearchAlbumFragment extends CardStyleFragment {
    /**
     * Stays empty until onCreate replaces it from the arguments.
     */
    private String keyword = "";

    @Override
    protected int getListType() {
        return 7;
    }

    @Override
    public LiveData<ItemWrapper<RenderAlbumListEntity>> getResult() {
        return viewModel.getSearchAlbumLiveData();
    }

    @Override
    public void refreshData() {
        // Requests the page at nextPageUrl rather than repeating the keyword search.
        viewModel.loadMusicAlbum(nextPageUrl);
    }

    @Override
    protected void loadMoreData() {
        // no-op
    }

    @Override
    protected boolean isIndexVisible() {
        return true;
    }

    @Override
    protected void onItemClick(final MusicSelectionState bean) {
        // Opens the album's track list with the module, title and id that were copied into the
        // bean.
        PureListActivity.start(context, bean.module, bean.getTitle(), bean.id);
    }

    @DrawableRes
    @Override
    protected int getCoverSize() {
        return R.mipmap.cover_default_music_long;
    }

    @Override
    public CharSequence buildSuggestion(final String src) {
        CharSequence ret = highLightTextHelper.highlight(src);
        return ret;
    }

    @Override
    public void reload() {
        viewModel.searchAlbum(keyword);
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public String getQuery() {
        // Returns the no-result message, not the keyword.
        return getString(R.string.str_search_not_result);
    }

    public static SearchAlbumFragment newInstance(final String keyword) {
        return CREATOR.createWithKeyword(keyword);
    }

    @Override
    public boolean handleBackPressed() {
        // Returning false leaves back handling to the caller.
        return false;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // A missing bundle or key becomes the text "null", because String.valueOf on a null object
        // returns that string.
        keyword = String.valueOf(null == bundle ? null : bundle.getString("key"));
    }

    public static final class CREATOR {
        private CREATOR() {
        }

        /**
         * Stores the keyword under "key", the name that onCreate reads.
         */
        public static SearchAlbumFragment createWithKeyword(final String keyWord) {
            SearchAlbumFragment fragment = new SearchAlbumFragment();
            Bundle bundle = new Bundle();
            bundle.putString("key", keyWord);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
