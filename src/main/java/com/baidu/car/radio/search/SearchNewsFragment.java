/*
 * News search results built on ColumnStyleFragment. newInstance stores the keyword under "key",
 * onCreate reads it back, reload runs the news search for it, and getResult hands the news result
 * LiveData to the base class. Covers are shown, and load-more and refresh do nothing.
 * shouldInsertAfterCurrent decides whether a chosen item goes after the item now playing.
 */
package com.baidu.car.radio.search;

import android.os.Bundle;

import androidx.lifecycle.LiveData;

import com.baidu.car.radio.R;
import com.baidu.car.radio.adapter.ItemWrapper;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SearchNewsFragment extends ColumnStyleFragment {

    /**
     * Static holder whose newInstance does the argument setup; the static newInstance delegates to
     * it.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Stays empty until onCreate reads the arguments.
     */
    private String keyword = "";

    public static final SearchNewsFragment newInstance(String keyWord) {
        return Companion.newInstance(keyWord);
    }

    @Override
    public int getListType() {
        return 10;
    }

    @Override
    public CharSequence buildSuggestion(String src) {
        CharSequence sequence = highLightTextHelper.highlight(src);
        return sequence;
    }

    @Override
    public void refreshData() {

    }

    @Override
    protected void loadMoreData() {
        // do nothing.
    }

    @Override
    protected boolean showCover() {
        return true;
    }

    @Override
    protected boolean shouldInsertAfterCurrent(MediaListEntity mediaListEntity) {
        // True only when something is playing, its module is "NEWS", and its mapping key differs
        // from the chosen entity's. Intrinsics.areEqual is null-safe, so null modules or keys
        // compare without throwing. Example: playing NEWS with key A and choosing key B gives
        // true; choosing A again gives false.
        final MediaListEntity currentEntity = CarRadioSdk.getMediaHelper().getPlayingList();
        return currentEntity != null
                && Intrinsics.areEqual("NEWS", currentEntity.getModule())
                // 不是当前节目重复添加
                && !Intrinsics.areEqual(currentEntity.getMappingKey(), mediaListEntity.getMappingKey());
    }

    @Override
    public void reload() {
        viewModel.searchNews(keyword);
    }

    @Override
    public LiveData<ItemWrapper<MediaListEntity>> getResult() {
        LiveData<ItemWrapper<MediaListEntity>> data = viewModel.getNewsSearchResult();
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
        // null.
        keyword = String.valueOf(arguments == null ? null : arguments.getString("key"));
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final SearchNewsFragment newInstance(String keyWord) {
            SearchNewsFragment fragment = new SearchNewsFragment();
            Bundle bundle = new Bundle();
            // The key must match the one read in onCreate. Fragment arguments are kept when the
            // fragment is recreated.
            bundle.putString("key", keyWord);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
