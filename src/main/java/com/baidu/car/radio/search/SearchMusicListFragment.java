/*
 * Music album search results built on CardStyleFragment. newInstance stores the keyword under
 * "key", onCreate reads it back, reload searches music lists for it, and getResult hands the album
 * list LiveData to the base class to render. Clicking an album opens PureListActivity with its
 * module, title and id. Load-more is disabled, and refreshData requests the album list from the
 * base class's nextPageUrl.
 */
package com.baidu.car.radio.search;

import android.os.Bundle;

import androidx.lifecycle.LiveData;

import com.baidu.car.radio.R;
import com.baidu.car.radio.adapter.ItemWrapper;
import com.baidu.car.radio.common.PureListActivity;
import com.baidu.car.radio.music.selection.MusicSelectionState;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumListEntity;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SearchMusicListFragment extends CardStyleFragment {

    /**
     * Static holder whose newInstance does the argument setup; the static newInstance delegates to
     * it.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Stays empty until onCreate reads the arguments.
     */
    private String keyword = "";

    public static final SearchMusicListFragment newInstance(String keyWord) {
        return Companion.newInstance(keyWord);
    }

    @Override
    public int getListType() {
        return 8;
    }

    @Override
    public CharSequence buildSuggestion(String src) {
        CharSequence sequence = highLightTextHelper.highlight(src);
        return sequence;
    }

    @Override
    protected void onItemClick(MusicSelectionState bean) {
        PureListActivity.start(context, bean.module, bean.getTitle(), bean.id);
    }

    @Override
    protected int getCoverSize() {
        return R.mipmap.cover_default_music_long;
    }

    @Override
    public void refreshData() {
        // Uses nextPageUrl inherited from the base class.
        viewModel.loadMusicAlbumList(nextPageUrl);
    }

    @Override
    protected void loadMoreData() {
        // do nothing.
    }

    @Override
    protected boolean isIndexVisible() {
        return true;
    }

    @Override
    public void reload() {
        viewModel.searchMusicList(keyword);
    }

    @Override
    public LiveData<ItemWrapper<RenderAlbumListEntity>> getResult() {
        LiveData<ItemWrapper<RenderAlbumListEntity>> data = viewModel.getMusicAlbumListResult();
        return data;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        // Matches the empty loadMoreData, so the base class does not request more pages.
        return false;
    }

    @Override
    public String getQuery() {
        // Returns the no-result string, not the keyword.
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
        // String.valueOf turns a missing bundle or key into the text "null", so keyword is never
        // null; with no "key" argument it becomes "null".
        keyword = String.valueOf(arguments == null ? null : arguments.getString("key"));
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final SearchMusicListFragment newInstance(String keyWord) {
            SearchMusicListFragment fragment = new SearchMusicListFragment();
            Bundle bundle = new Bundle();
            // The key must match the one read in onCreate. Fragment arguments are kept when the
            // fragment is recreated.
            bundle.putString("key", keyWord);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
