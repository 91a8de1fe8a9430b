/*
 * Audio search results page. reload() runs the view model's audio search with the keyword taken
 * from the "key" argument. Results arrive through getSearchAudioLiveData, and refreshData loads
 * the audio page at nextPageUrl. Load-more is disabled and back presses are not consumed.
 * Instances should be built with newInstance or CREATOR so that the argument is present.
 */
package com.baidu.car.radio.search;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.baidu.car.radio.R;
import com.baidu.car.radio.adapter.ItemWrapper;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumListEntity;

/**
 * 搜索结果列表页——根据音频搜索的资源页面
 */
public final class SearchAudioFragment extends AudioCardStyleFragment {
    private String keyword = "";

    @Override
    public CharSequence buildSuggestion(final String src) {
        CharSequence ret = highLightTextHelper.highlight(src);
        return ret;
    }

    @Override
    protected int getListType() {
        return 11;
    }

    @Override
    public LiveData<ItemWrapper<RenderAlbumListEntity>> getResult() {
        return viewModel.getSearchAudioLiveData();
    }

    @Override
    public void refreshData() {
        // Requests the page at nextPageUrl rather than repeating the keyword search.
        viewModel.loadAudioAlbums(nextPageUrl);
    }

    @Override
    protected void loadMoreData() {
        // no-op
    }

    @Override
    public void reload() {
        viewModel.searchAudio(keyword);
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public String getQuery() {
        return getString(R.string.str_search_not_result);
    }

    public static SearchAudioFragment newInstance(final String keyword) {
        return CREATOR.createWithKeyword(keyword);
    }

    @Override
    public boolean handleBackPressed() {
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

        public static SearchAudioFragment createWithKeyword(final String keyWord) {
            SearchAudioFragment fragment = new SearchAudioFragment();
            Bundle bundle = new Bundle();
            bundle.putString("key", keyWord);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
