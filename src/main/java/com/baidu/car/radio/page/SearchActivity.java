/*
 * Search screen that hosts either a song search fragment or an audio/album search fragment, chosen
 * by the searchType extra, and turns a tapped result into a play list before opening
 * PlayerActivity. initVariables creates the fragment manager and repositories, initView adds or
 * reuses the fragment in fl_container, and loadData wires a SearchPresenter to the song fragment
 * through a data source backed by SearchRepository. Music and news results first fetch details on
 * a background thread via ThreadUtils, then return to the UI thread to hide loading and either
 * show a toast or start playback. Every playback path replaces the list in PlayStateManager and
 * resets PlayPositionManager to position 0.
 */
package com.baidu.car.radio.page;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;

import butterknife.ButterKnife;

import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.common.util.CollectionUtils;
import com.baidu.common.util.Condition;
import com.baidu.common.util.IndexedMapper;
import com.baidu.car.radio.R;
import com.baidu.car.radio.page.play.PlayerActivity;
import com.baidu.car.radio.page.search.SearchAudioCallback;
import com.baidu.car.radio.page.search.SearchAudioFragment;
import com.baidu.car.radio.page.search.SearchDataSource;
import com.baidu.car.radio.page.search.SearchFragment;
import com.baidu.car.radio.page.search.SearchListener;
import com.baidu.car.radio.page.search.SearchPresenter;
import com.baidu.car.radio.page.search.searchresult.SearchResultContract;
import com.baidu.media.base.Result;
import com.baidu.media.bean.base.MediaBean;
import com.baidu.media.bean.base.MediaList;
import com.baidu.media.bean.base.MediaPlayListType;
import com.baidu.media.bean.dto.AudioSearchBean;
import com.baidu.media.bean.dto.MusicBean;
import com.baidu.media.bean.dto.MusicSearchBean;
import com.baidu.media.bean.dto.NewsDetailBean;
import com.baidu.media.bean.dto.NewsSearchBean;
import com.baidu.media.bean.dto.SearchSugBaseBean;
import com.baidu.media.bean.dto.SearchSugResult;
import com.baidu.media.bean.search.SugMusicEntity;
import com.baidu.media.bean.mapper.AudioBeanMapper;
import com.baidu.media.bean.mapper.MusicBeanMapper;
import com.baidu.media.bean.mapper.NewsBeanMapper;
import com.baidu.media.repository.recent.RecentRepository;
import com.baidu.media.repository.recent.RecentRepositoryImpl;
import com.baidu.media.repository.news.NewsRepository;
import com.baidu.media.repository.news.NewsRepositoryImpl;
import com.baidu.media.data.search.SearchRepository;
import com.baidu.media.player.PlayPositionManager;
import com.baidu.media.player.PlayStateManager;
import com.baidu.media.util.KeyboardUtils;
import com.baidu.media.util.LoadingUtils;
import com.baidu.media.util.Logger;
import com.baidu.media.util.ThreadUtils;
import com.baidu.media.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {

    private FragmentManager fragmentManager;
    private SearchFragment searchFragment;
    private SearchAudioFragment audioFragment;
    private SearchRepository searchRepository;
    private RecentRepository musicRepository;
    private NewsRepository newsRepository;
    private int searchType;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the caller is not an Activity, as Android requires for
     * starts from other contexts; with no searchType extra, initView falls back to song search
     * (0).
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * searchType 0 opens song search and 1 audio search; any other value makes initView add no
     * fragment.
     */
    public static void startWithType(Context context, int searchType) {
        Intent intent = new Intent(context, SearchActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("searchType", searchType);
        context.startActivity(intent);
    }

    /**
     * Only delegates; the loading indicator and playback are handled by loadMusicDetail.
     */
    private void playMusicById(final String musicId) {
        loadMusicDetail(musicId);
    }

    private void showLoading() {
        LoadingUtils.show();
    }

    private void hideLoading() {
        LoadingUtils.hide();
    }

    /**
     * Fetches the song detail off the UI thread, maps it there, and only on the UI thread hides
     * loading and decides the outcome. Failures with codes 1001 or 1002 show the "failed to get
     * details" toast; any other failure code hides loading without a message. Playback starts only
     * when the result succeeded.
     */
    private void loadMusicDetail(final String musicId) {
        showLoading();
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                final Result<MusicBean> result = musicRepository.getSongDetail(musicId);
                final MediaBean mediaBean = MusicBeanMapper.transform(result.getData());
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        if (!result.isSucceed()) {
                            int errorCode = result.getErrorCode();
                            if (errorCode == 1001) {
                                ToastUtils.show(AppContextHolder.getInstance().getContext(), "获取详情失败");
                            } else if (errorCode == 1002) {
                                ToastUtils.show(AppContextHolder.getInstance().getContext(), "获取详情失败");
                            }
                        } else {
                            playMusic(mediaBean);
                        }
                    }
                });

            }
        });
    }

    /**
     * Same flow as loadMusicDetail, using the news repository and starting news playback on
     * success.
     */
    private void loadNewsDetail(final String newsId) {
        showLoading();
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                final Result<NewsDetailBean> result = newsRepository.getNewsDetail(newsId);
                final MediaBean mediaBean = NewsBeanMapper.transform(result.getData());
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        if (!result.isSucceed()) {
                            int errorCode = result.getErrorCode();
                            if (errorCode == 1001) {
                                ToastUtils.show(AppContextHolder.getInstance().getContext(), "获取详情失败");
                            } else if (errorCode == 1002) {
                                ToastUtils.show(AppContextHolder.getInstance().getContext(), "获取详情失败");
                            }
                        } else {
                            playNews(mediaBean);
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds a one-item SEARCH_NEWS list, stores it with its type, resets the position to 0 and
     * opens the player titled "我搜索的" ("my searches"); a null bean does nothing.
     */
    public void playNews(MediaBean newsBean) {
        if (newsBean != null) {
            MediaList mediaList = new MediaList();
            List<MediaBean> list = new ArrayList<>();
            list.add(newsBean);
            mediaList.setPlayListType(MediaPlayListType.SEARCH_NEWS);
            mediaList.setList(list);
            PlayStateManager.getInstance().setPlayListType(MediaPlayListType.SEARCH_NEWS);
            PlayStateManager.getInstance().setPlayList(mediaList);
            PlayPositionManager.getInstance().reset();
            PlayPositionManager.getInstance().setPosition(0);
            PlayerActivity.start(this, "我搜索的", "news", null);
        }
    }

    /**
     * Unlike news and music, the mapper builds the whole play list from the search bean, so the
     * audio result is played without a detail request.
     */
    public void playAudio(AudioSearchBean audioSearchBean) {
        if (audioSearchBean != null) {
            MediaList mediaList = AudioBeanMapper
                    .transform(MediaPlayListType.SEARCH_AUDIO, audioSearchBean);
            PlayStateManager.getInstance().setPlayList(mediaList);
            PlayStateManager.getInstance().setPlayListType(MediaPlayListType.SEARCH_AUDIO);
            PlayPositionManager.getInstance().reset();
            PlayPositionManager.getInstance().setPosition(0);
            PlayerActivity.start(this, "我搜索的", "audio", null);
        }
    }

    /**
     * No null check here; it is only reached after a successful detail load, and the third player
     * argument is "1" rather than a type name.
     */
    public void playMusic(MediaBean newsBean) {
        MediaList mediaList = new MediaList();
        List<MediaBean> list = new ArrayList<>();
        list.add(newsBean);
        mediaList.setPlayListType(MediaPlayListType.SEARCH_MUSIC);
        mediaList.setList(list);
        PlayStateManager.getInstance().setPlayListType(MediaPlayListType.SEARCH_MUSIC);
        PlayStateManager.getInstance().setPlayList(mediaList);
        PlayPositionManager.getInstance().reset();
        PlayPositionManager.getInstance().setPosition(0);
        PlayerActivity.start(this, "我搜索的", "1", null);
    }

    @Override
    protected void initVariables() {
        // The repositories created here are used from background threads in the detail loads and
        // from the presenter's data source.
        fragmentManager = getSupportFragmentManager();
        searchRepository = new SearchRepository();
        musicRepository = new RecentRepositoryImpl();
        newsRepository = new NewsRepositoryImpl();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_music_search);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extra defaults to 0, song search.
            searchType = intent.getIntExtra("searchType", 0);
            if (searchType == 0) {
                // After recreation the FragmentManager restores the earlier fragment, so an
                // existing one of the right type is reused instead of adding a second one to
                // fl_container.
                @SuppressLint("RestrictedApi") Fragment fragment = fragmentManager
                        .findFragmentById(R.id.fl_container);
                if (fragment != null && fragment instanceof SearchFragment) {
                    searchFragment = (SearchFragment) fragment;
                } else {
                    searchFragment = SearchFragment
                            .newInstance("搜索歌曲、歌手");
                    fragmentManager.beginTransaction()
                            .add(R.id.fl_container, searchFragment).commit();
                }
            } else if (searchType == 1) {
                @SuppressLint("RestrictedApi") Fragment fragment = fragmentManager
                        .findFragmentById(R.id.fl_container);
                if (fragment != null && fragment instanceof SearchAudioFragment) {
                    audioFragment = (SearchAudioFragment) fragment;
                } else {
                    audioFragment = SearchAudioFragment
                            .newInstance("搜索有声、专辑");
                    fragmentManager.beginTransaction()
                            .add(R.id.fl_container, audioFragment).commit();
                }
                // The presenter and view are linked both ways on every initView, including for a
                // restored fragment, because a new callback is created each time.
                SearchAudioCallback callback = new SearchAudioCallback();
                audioFragment.setPresenter(callback);
                callback.setView(audioFragment);

            }
        } else {
            // No intent at all behaves like searchType 0.
            @SuppressLint("RestrictedApi") Fragment fragment = fragmentManager
                    .findFragmentById(R.id.fl_container);
            if (fragment != null && fragment instanceof SearchFragment) {
                searchFragment = (SearchFragment) fragment;
            } else {
                searchFragment = SearchFragment
                        .newInstance("搜索歌曲、歌手");
                fragmentManager.beginTransaction()
                        .add(R.id.fl_container, searchFragment).commit();
            }
        }
    }

    @Override
    protected void loadData() {
        // Built for every search type, but attached only when a song fragment exists; audio search
        // is driven by the SearchAudioCallback set in initView.
        SearchPresenter searchPresenter = new SearchPresenter(new SearchDataSource() {
            @Override
            public Result<List<String>> getHistory() {
                return searchRepository.getSearchHistory();
            }

            @Override
            public Result<SearchResultContract> getSearchResult(String query) {
                // Requests song suggestions using the query for both text arguments; a failed call
                // passes its error on through merge, and a succeeded call with no data becomes a
                // failure with code 1002.
                Result<SearchResultContract> result = new Result<>();
                Result<SearchSugResult> searchSugResult = searchRepository
                        .getSuggestions(query, query, "song");
                if (!searchSugResult.isSucceed()) {
                    return result.merge(searchSugResult);
                }
                SearchSugResult searchSugResultData = searchSugResult.getData();
                if (searchSugResultData == null) {
                    return result.setSucceed(false).setErrorCode(1002);
                }

                List<SugMusicEntity> song = searchSugResultData.getSong();

                CollectionUtils.filter(song, new Condition<SugMusicEntity>() {
                    @Override
                    public boolean matches(SugMusicEntity entity) {
                        // Only entries with a non-empty id, album name and title pass the
                        // condition.
                        return !TextUtils.isEmpty(entity.getId())
                                && !TextUtils.isEmpty(entity.getAlbumName())
                                && !TextUtils.isEmpty(entity.getTitle());
                    }
                });

                SearchResultContract contract = new SearchResultContract();

                List<SearchResultContract.SearchResultItem> searchResultItems
                        = CollectionUtils.map(song,
                        new IndexedMapper<SugMusicEntity, SearchResultContract.SearchResultItem>() {
                            @Override
                            public SearchResultContract.SearchResultItem apply(int index,
                                                                           SugMusicEntity item) {
                                // Singer becomes the subtitle; the entity is kept as data so
                                // onItemClick can recognise it as SugMusicEntity and play it by
                                // id. The index is not used.
                                SearchResultContract.SearchResultItem searchResultItem
                                        = new SearchResultContract.SearchResultItem();
                                searchResultItem.setId(item.getId());
                                searchResultItem.setTitle(item.getTitle());
                                searchResultItem.setSubTitle(item.getSinger());
                                searchResultItem.setData(item);
                                return searchResultItem;
                            }
                        });

                contract.setItems(searchResultItems);

                // Kept so onSearchResult can read the TTS text from the raw suggestion result.
                contract.setRawData(searchSugResultData);

                return result.setSucceed(true).setData(contract);
            }

            @Override
            public Result<Object> updateHistory(List<String> keys) {
                return searchRepository.updateSearchHistory(keys);
            }

        }).setSearchListener(new SearchListener() {
            @Override
            public void onClose() {
                //关闭搜索界面
                KeyboardUtils.hideKeyboard(mActivity);
                finish();
            }

            @Override
            public void onItemClick(SearchResultContract.SearchResultItem searchResultItem) {
                // Audio beans play at once from the search data; music and news beans fetch
                // details first; song beans and suggestion entities go through playMusicById. Data
                // of any other type is ignored.
                Object data = searchResultItem.getData();
                if (data instanceof AudioSearchBean) {
                    AudioSearchBean audioSearchBean = (AudioSearchBean) data;
                    playAudio(audioSearchBean);
                } else if (data instanceof MusicSearchBean) {
                    MusicSearchBean musicSearchBean = (MusicSearchBean) data;
                    loadMusicDetail(musicSearchBean.getId());
                } else if (data instanceof NewsSearchBean) {
                    NewsSearchBean newsSearchBean = (NewsSearchBean) data;
                    loadNewsDetail(newsSearchBean.getId());
                } else if (data instanceof SearchSugBaseBean.DataBean.SongBean) {
                    SearchSugBaseBean.DataBean.SongBean songBean = (SearchSugBaseBean
                            .DataBean.SongBean) data;
                    playMusicById(songBean.getId());
                } else if (data instanceof SugMusicEntity) {
                    SugMusicEntity entity = (SugMusicEntity) data;
                    playMusicById(entity.getId());
                }
            }

            @Override
            public void onSearchResult(SearchResultContract result) {
                // Only the TTS text of suggestion results is logged; other raw data is ignored.
                Object rawData = result.getRawData();
                if (rawData instanceof SearchSugResult) {
                    SearchSugResult searchSugResult = (SearchSugResult) rawData;
                    String tts = searchSugResult.getTts();
                    if (!TextUtils.isEmpty(tts)) {
                        Logger.i("SearchActivity", tts);
                    }
                }
            }
        });
        // Links presenter and fragment both ways; with audio search searchFragment is null and
        // this step is skipped.
        if (searchFragment != null) {
            searchFragment.setPresenter(searchPresenter);
            searchPresenter.setView(searchFragment);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen loses the foreground.
        KeyboardUtils.hideKeyboard(this);
    }
}
