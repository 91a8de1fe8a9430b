/*
 * Connects the shared search presenter to a SearchRepository for audio programs and to a
 * SearchAudioFragment. The anonymous data source passes history reads and writes straight to the
 * repository, and turns each audio suggestion into one result row. setView must be called before
 * any events reach the presenter, because it installs the listener that closes the activity or
 * plays a tapped program.
 */
package com.baidu.car.radio.page.search;

import com.baidu.car.radio.page.SearchActivity;
import com.baidu.car.radio.page.search.searchresult.SearchResultContract;
import com.baidu.media.base.Result;
import com.baidu.media.bean.dto.AudioSearchBean;
import com.baidu.media.bean.dto.SearchSugResult;
import com.baidu.media.data.search.SearchRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the audio search page: searches audio programs (sharing the search history); the
 * search page plays the tapped one.
 */
public class SearchAudioCallback extends SearchPresenter {
    private SearchAudioFragment fragment;

    public SearchAudioCallback() {
        this(new SearchRepository());
    }

    private SearchAudioCallback(final SearchRepository repository) {
        super(new SearchDataSource() {
            @Override
            public Result<List<String>> getHistory() {
                return repository.getSearchHistory();
            }

            @Override
            public Result<Object> updateHistory(List<String> keys) {
                return repository.updateSearchHistory(keys);
            }

            @Override
            public Result<SearchResultContract> getSearchResult(String query) {
                // The query is passed as both arguments, and only audio results are asked for.
                Result<SearchSugResult> found =
                        repository.getSuggestions(query, query, SearchRepository.TYPE_AUDIO);
                Result<SearchResultContract> result = new Result<SearchResultContract>().merge(found);
                // A failed lookup returns without data, and the presenter shows an error for any
                // result that failed or has no data.
                if (!found.isSucceed()) {
                    return result;
                }
                List<SearchResultContract.SearchResultItem> items = new ArrayList<>();
                // A null answer or a null audio list still gives an empty item list. The page then
                // shows "no result" rather than an error.
                List<AudioSearchBean> audios = found.getData() == null ? null : found.getData().getAudio();
                if (audios != null) {
                    for (AudioSearchBean audio : audios) {
                        SearchResultContract.SearchResultItem item = new SearchResultContract.SearchResultItem();
                        item.setId(audio.getId());
                        item.setTitle(audio.getTitle());
                        item.setSubTitle(audio.getAlbum());
                        // The bean is kept on the row so that onItemClick can get it back with an
                        // instanceof check.
                        item.setData(audio);
                        items.add(item);
                    }
                }
                SearchResultContract contract = new SearchResultContract();
                contract.setItems(items);
                // The full suggestion answer stays available as raw data next to the mapped rows.
                contract.setRawData(found.getData());
                return result.setData(contract);
            }
        });
    }

    /**
     * The listener reads fragment.getActivity() each time an event arrives, so a fragment that is
     * no longer attached finishes nothing and plays nothing.
     */
    public void setView(SearchAudioFragment view) {
        super.setView(view);
        this.fragment = view;
        setSearchListener(new SearchListener() {
            @Override
            public void onClose() {
                if (fragment.getActivity() != null) {
                    fragment.getActivity().finish();
                }
            }

            @Override
            public void onItemClick(SearchResultContract.SearchResultItem item) {
                // The search page plays a found program as a one-item search list.
                if (item.getData() instanceof AudioSearchBean
                        && fragment.getActivity() instanceof SearchActivity) {
                    ((SearchActivity) fragment.getActivity()).playAudio((AudioSearchBean) item.getData());
                }
            }

            // The presenter has already passed the items to the view, so nothing more is done
            // here.
            @Override
            public void onSearchResult(SearchResultContract result) {
            }
        });
    }
}
