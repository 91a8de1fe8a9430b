/*
 * Holds the state behind the search screen. Each hot list and search kind has an int type, 1-4 for
 * hot lists and 5-11 for searches, and that type keys both a lazily created LoadState holder and a
 * cached fragment; each kind also has its own result LiveData. Every load or search method checks
 * connectivity first. When offline it posts ERROR and skips the SDK call; otherwise it passes the
 * SDK a callback that posts status changes and the wrapped entity. A keyword search and the by-id
 * load of the same kind share one status holder and one result stream. History edits reach
 * observers only after refreshHistory runs.
 */
package com.baidu.car.radio.search;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.baidu.car.radio.adapter.ItemWrapper;
import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumListEntity;
import com.baidu.car.radio.sdk.core.bean.RenderCategoryListEntity;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;
import com.baidu.car.radio.sdk.net.http.search.SearchHistory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchViewModel extends ViewModel {

    /**
     * Caches fragments by type: 1-4 are the hot lists, 5-11 the search results.
     */
    public static class SearchFragmentFactory {
        /**
         * Keyword-search fragments keyed by types 5-11; each keeps the keyword it was first built
         * with until clear() empties this map.
         */
        private final Map<Integer, BaseSearchListFragment> searchFragments = new HashMap<>();
        /**
         * Hot-list fragments keyed by types 1-4; clear() leaves this map alone, so each of these
         * is built at most once per factory.
         */
        private final Map<Integer, BaseSearchListFragment> typeFragments = new HashMap<>();

        /**
         * Returns the cached hot-list fragment for the type, or builds and caches one; any type
         * outside 1-4 throws IllegalArgumentException, even a type that already has a search
         * fragment cached.
         */
        public BaseSearchListFragment createFragment(int type) {
            BaseSearchListFragment fragment = typeFragments.get(type);
            if (fragment == null) {
                switch (type) {
                    case 1:
                        fragment = HotMusicFragment.newInstance();
                        break;
                    case 2:
                        fragment = HotRadioFragment.newInstance();
                        break;
                    case 3:
                        fragment = HotNewsFragment.newInstance();
                        break;
                    case 4:
                        fragment = HotAudioFragment.newInstance();
                        break;
                    default:
                        throw new IllegalArgumentException("error type type=" + type);
                }
                // Because of this cache, a second createFragment(2) call returns the same
                // HotRadioFragment instance instead of a new one.
                typeFragments.put(type, fragment);
            }
            return fragment;
        }

        /**
         * Looks up by type only, so the keyword matters only on a cache miss: getFragment(5, "a")
         * followed by getFragment(5, "b") returns the fragment built for "a". Any type outside
         * 5-11 throws IllegalArgumentException.
         */
        public BaseSearchListFragment getFragment(int type, String keyword) {
            BaseSearchListFragment fragment = searchFragments.get(type);
            if (fragment == null) {
                switch (type) {
                    case 8:
                        fragment = SearchMusicListFragment.newInstance(keyword);
                        break;
                    case 7:
                        fragment = SearchAlbumFragment.newInstance(keyword);
                        break;
                    case 11:
                        fragment = SearchAudioFragment.newInstance(keyword);
                        break;
                    case 10:
                        fragment = SearchNewsFragment.newInstance(keyword);
                        break;
                    case 9:
                        fragment = SearchRadioFragment.newInstance(keyword);
                        break;
                    case 6:
                        fragment = SearchSingerFragment.newInstance(keyword);
                        break;
                    case 5:
                        fragment = SearchSongFragment.newInstance(keyword);
                        break;
                    default:
                        throw new IllegalArgumentException("error type type=" + type);
                }
                searchFragments.put(type, fragment);
            }
            return fragment;
        }

        /**
         * After this, the next getFragment call builds a fresh fragment with the keyword it
         * is given.
         */
        public void clear() {
            searchFragments.clear();
        }
    }

    /**
     * Keyword store behind the history methods; its contents reach historyResult only through
     * refreshHistory.
     */
    private final SearchHistory historyStore;
    private final MutableLiveData<List<String>> historyResult;
    /**
     * LoadState holders keyed by the same type numbers the fragment factory uses; an entry is
     * created on the first getStatus call for its type and is never removed.
     */
    private final Map<Integer, MutableLiveData<LoadState>> statusByType;

    private final MutableLiveData<ItemWrapper<MediaListEntity>> hotMusicResult;
    private final MutableLiveData<ItemWrapper<MediaListEntity>> hotNewsResult;
    private final MutableLiveData<ItemWrapper<MediaListEntity>> hotRadioResult;
    private final MutableLiveData<ItemWrapper<RenderAlbumListEntity>> hotAudioResult;
    private final MutableLiveData<ItemWrapper<MediaListEntity>> songSearchResult;
    private final MutableLiveData<ItemWrapper<MediaListEntity>> newsSearchResult;
    private final MutableLiveData<ItemWrapper<MediaListEntity>> radioSearchResult;
    /**
     * Fed by both searchAlbum and loadMusicAlbum, and exposed through getSearchAlbumLiveData.
     */
    private final MutableLiveData<ItemWrapper<RenderAlbumListEntity>> musicAlbumResult;
    /**
     * Fed by both searchAudio and loadAudioAlbums, and exposed through getSearchAudioLiveData.
     */
    private final MutableLiveData<ItemWrapper<RenderAlbumListEntity>> audioAlbumResult;
    /**
     * Fed by both searchMusicList and loadMusicAlbumList, and tracked under status 8.
     */
    private final MutableLiveData<ItemWrapper<RenderAlbumListEntity>> musicAlbumListResult;
    /**
     * Only one RenderCategoryListEntity stream exists, so singer search results and category loads
     * overwrite each other here.
     */
    private final MutableLiveData<ItemWrapper<RenderCategoryListEntity>> musicCategoryResult;

    private final SearchFragmentFactory fragmentFactory;

    public SearchViewModel() {
        // Every instance of this ViewModel builds its store with the same fixed name argument.
        historyStore = new SearchHistory("global");
        // Starts with no value, so getHistory observers receive nothing until refreshHistory
        // posts.
        historyResult = new MutableLiveData<>();
        statusByType = new HashMap<>();

        hotMusicResult = new MutableLiveData<>();
        hotNewsResult = new MutableLiveData<>();
        hotRadioResult = new MutableLiveData<>();
        hotAudioResult = new MutableLiveData<>();
        songSearchResult = new MutableLiveData<>();
        newsSearchResult = new MutableLiveData<>();
        radioSearchResult = new MutableLiveData<>();
        musicAlbumResult = new MutableLiveData<>();
        audioAlbumResult = new MutableLiveData<>();
        musicAlbumListResult = new MutableLiveData<>();
        musicCategoryResult = new MutableLiveData<>();
        fragmentFactory = new SearchFragmentFactory();
    }


    /**
     * Creates the holder lazily so a fragment can observe a type before any load starts. Later
     * calls return the same instance, which lets searchRadio and loadMoreRadio both report through
     * type 9. The mutable type is returned, so callers can post to it as well.
     */
    public MutableLiveData<LoadState> getStatus(int type) {
        MutableLiveData<LoadState> result = statusByType.get(type);
        if (result == null) {
            result = new MutableLiveData<>();
            statusByType.put(type, result);
        }
        return result;
    }

    public void loadHotMusic() {
        MutableLiveData<LoadState> status = getStatus(1);
        // The offline check runs before any callback is built, so no LOADING is posted and the
        // holder goes straight to ERROR.
        if (!NetStateManager.getInstance().isConnected()) {
            status.postValue(LoadState.ERROR);
            return;
        }

        // The callback captures the status 1 holder, so every post it makes lands there, whatever
        // loads run later.
        CarRadioDataCallback<MediaListEntity> callback = new CarRadioDataCallback<MediaListEntity>() {
            @Override
            public void onStart() {
                status.postValue(LoadState.LOADING);
            }

            @Override
            public void onSuccess(MediaListEntity result) {
                handleResult(result);
            }

            @Override
            public void onFailed(int errcode, String errmsg) {
                status.postValue(LoadState.ERROR);
            }

            // Posts FINISH before checking emptiness, so an empty list posts FINISH and then
            // EMPTY; postValue dispatches only the latest pending value, so observers may see only
            // EMPTY. hotMusicResult keeps its previous value when the list is empty.
            private void handleResult(MediaListEntity result) {
                status.postValue(LoadState.FINISH);
                if (result.isEmpty()) {
                    status.postValue(LoadState.EMPTY);
                } else {
                    hotMusicResult.postValue(new ItemWrapper<>(result));
                }
            }
        };

        CarRadioSdk.getMusicApi().loadHotMusic(callback);
    }

    public void loadHotRadio() {
        MutableLiveData<LoadState> status = getStatus(2);
        if (!NetStateManager.getInstance().isConnected()) {
            status.postValue(LoadState.ERROR);
            return;
        }

        CarRadioDataCallback<MediaListEntity> callback = new CarRadioDataCallback<MediaListEntity>() {
            @Override
            public void onStart() {
                status.postValue(LoadState.LOADING);
            }

            @Override
            public void onSuccess(MediaListEntity result) {
                handleResult(result);
            }

            @Override
            public void onFailed(int errcode, String errmsg) {
                status.postValue(LoadState.ERROR);
            }

            // Unlike loadHotMusic, this posts FINISH only together with a non-empty list, so an
            // empty result posts EMPTY alone.
            private void handleResult(MediaListEntity result) {
                if (result.isEmpty()) {
                    status.postValue(LoadState.EMPTY);
                } else {
                    status.postValue(LoadState.FINISH);
                    hotRadioResult.postValue(new ItemWrapper<>(result));
                }
            }
        };

        CarRadioSdk.getRadioApi().loadHotRadio(callback);
    }

    public void loadHotNews() {
        MutableLiveData<LoadState> status = getStatus(3);
        if (!NetStateManager.getInstance().isConnected()) {
            status.postValue(LoadState.ERROR);
            return;
        }

        CarRadioDataCallback<MediaListEntity> callback = new CarRadioDataCallback<MediaListEntity>() {
            @Override
            public void onStart() {
                status.postValue(LoadState.LOADING);
            }

            @Override
            public void onSuccess(MediaListEntity result) {
                handleResult(result);
            }

            @Override
            public void onFailed(int errcode, String errmsg) {
                status.postValue(LoadState.ERROR);
            }

            // Same order as loadHotMusic: FINISH always, followed by EMPTY when the list is empty.
            private void handleResult(MediaListEntity result) {
                status.postValue(LoadState.FINISH);
                if (result.isEmpty()) {
                    status.postValue(LoadState.EMPTY);
                } else {
                    hotNewsResult.postValue(new ItemWrapper<>(result));
                }
            }
        };

        CarRadioSdk.getNewsApi().loadHotNews(callback);
    }

    public void loadHotAudio() {
        MutableLiveData<LoadState> status = getStatus(4);
        if (!NetStateManager.getInstance().isConnected()) {
            status.postValue(LoadState.ERROR);
            return;
        }

        CarRadioDataCallback<RenderAlbumListEntity> callback = new CarRadioDataCallback<RenderAlbumListEntity>() {
            @Override
            public void onStart() {
                status.postValue(LoadState.LOADING);
            }

            @Override
            public void onSuccess(RenderAlbumListEntity result) {
                handleResult(result);
            }

            @Override
            public void onFailed(int errcode, String errmsg) {
                status.postValue(LoadState.ERROR);
            }

            private void handleResult(RenderAlbumListEntity result) {
                status.postValue(LoadState.FINISH);
                // Unlike the MediaListEntity loaders, this checks for a null entity and for a null
                // or empty album list; all three cases post EMPTY after FINISH.
                if (result != null && result.getAlbumList() != null && result.getAlbumList().size() != 0) {
                    hotAudioResult.postValue(new ItemWrapper<>(result));
                } else {
                    status.postValue(LoadState.EMPTY);
                }
            }
        };

        CarRadioSdk.getAudioApi().loadHotAudio(callback);
    }

    /**
     * These getters expose the mutable holders as read-only LiveData, so results can only be
     * posted from inside this class.
     */
    public LiveData<ItemWrapper<MediaListEntity>> getHotMusicResult() {
        return hotMusicResult;
    }

    public LiveData<ItemWrapper<MediaListEntity>> getHotRadioResult() {
        return hotRadioResult;
    }

    public LiveData<ItemWrapper<MediaListEntity>> getHotNewsResult() {
        return hotNewsResult;
    }

    public LiveData<ItemWrapper<RenderAlbumListEntity>> getHotAudioResult() {
        return hotAudioResult;
    }

    public LiveData<ItemWrapper<MediaListEntity>> getSongSearchResult() {
        return songSearchResult;
    }

    public LiveData<ItemWrapper<MediaListEntity>> getRadioSearchResult() {
        return radioSearchResult;
    }

    public LiveData<ItemWrapper<MediaListEntity>> getNewsSearchResult() {
        return newsSearchResult;
    }

    /**
     * Returns musicAlbumResult, which carries both keyword album searches and by-id album loads.
     */
    public LiveData<ItemWrapper<RenderAlbumListEntity>> getSearchAlbumLiveData() {
        return musicAlbumResult;
    }

    public LiveData<ItemWrapper<RenderAlbumListEntity>> getMusicAlbumListResult() {
        return musicAlbumListResult;
    }

    public LiveData<ItemWrapper<RenderAlbumListEntity>> getSearchAudioLiveData() {
        return audioAlbumResult;
    }

    public LiveData<ItemWrapper<RenderCategoryListEntity>> getMusicCategoryResult() {
        return musicCategoryResult;
    }

    public void searchSong(String keyword) {
        MutableLiveData<LoadState> status = getStatus(5);
        if (!NetStateManager.getInstance().isConnected()) {
            status.postValue(LoadState.ERROR);
            return;
        }

        CarRadioDataCallback<MediaListEntity> callback = new CarRadioDataCallback<MediaListEntity>() {
            @Override
            public void onStart() {
                status.postValue(LoadState.LOADING);
            }

            @Override
            public void onSuccess(MediaListEntity result) {
                // Status 5 is shared with loadMoreSongs. A song search and a by-id music list
                // load report into the same holder.
                status.postValue(LoadState.FINISH);
                if (result.isEmpty()) {
                    status.postValue(LoadState.EMPTY);
                } else {
                    songSearchResult.postValue(new ItemWrapper<>(result));
                }
            }

            @Override
            public void onFailed(int errcode, String errmsg) {
                status.postValue(LoadState.ERROR);
            }

        };

        // The keyword goes straight to the SDK, with no trimming or empty check in this method.
        CarRadioSdk.getMusicApi().searchMusic(callback, keyword);
    }

    public void searchAudio(String keyword) {
        MutableLiveData<LoadState> status = getStatus(11);
        if (!NetStateManager.getInstance().isConnected()) {
            status.postValue(LoadState.ERROR);
            return;
        }

        CarRadioDataCallback<RenderAlbumListEntity> callback = new CarRadioDataCallback<RenderAlbumListEntity>() {
            @Override
            public void onStart() {
                status.postValue(LoadState.LOADING);
            }

            @Override
            public void onSuccess(RenderAlbumListEntity result) {
                // Uses the same null-safe check as loadHotAudio, but posts FINISH only together
                // with a non-empty album list.
                if (result != null && result.getAlbumList() != null && result.getAlbumList().size() != 0) {
                    status.postValue(LoadState.FINISH);
                    audioAlbumResult.postValue(new ItemWrapper<>(result));
                } else {
                    status.postValue(LoadState.EMPTY);
                }
            }

            @Override
            public void onFailed(int errcode, String errmsg) {
                status.postValue(LoadState.ERROR);
            }

        };

        CarRadioSdk.getAudioApi().searchAudio(callback, keyword);
    }

    public void searchRadio(String keyword) {
        MutableLiveData<LoadState> status = getStatus(9);
        if (!NetStateManager.getInstance().isConnected()) {
            status.postValue(LoadState.ERROR);
            return;
        }

        CarRadioDataCallback<MediaListEntity> callback = new CarRadioDataCallback<MediaListEntity>() {
            @Override
            public void onStart() {
                status.postValue(LoadState.LOADING);
            }

            @Override
            public void onSuccess(MediaListEntity result) {
                // Same order as loadHotRadio: FINISH only goes with a non-empty list.
                if (result.isEmpty()) {
                    status.postValue(LoadState.EMPTY);
                } else {
                    status.postValue(LoadState.FINISH);
                    radioSearchResult.postValue(new ItemWrapper<>(result));
                }
            }

            @Override
            public void onFailed(int errcode, String errmsg) {
                status.postValue(LoadState.ERROR);
            }

        };

        CarRadioSdk.getRadioApi().searchRadio(callback, keyword);
    }

    public void searchNews(String keyword) {
        MutableLiveData<LoadState> status = getStatus(10);
        if (!NetStateManager.getInstance().isConnected()) {
            status.postValue(LoadState.ERROR);
            return;
        }

        CarRadioDataCallback<MediaListEntity> callback = new CarRadioDataCallback<MediaListEntity>() {
            @Override
            public void onStart() {
                status.postValue(LoadState.LOADING);
            }

            @Override
            public void onSuccess(MediaListEntity result) {
                // Posts FINISH before EMPTY, as loadHotNews does; an empty search leaves the
                // previous newsSearchResult published.
                status.postValue(LoadState.FINISH);
                if (result.isEmpty()) {
                    status.postValue(LoadState.EMPTY);
                } else {
                    newsSearchResult.postValue(new ItemWrapper<>(result));
                }
            }

            @Override
            public void onFailed(int errcode, String errmsg) {
                status.postValue(LoadState.ERROR);
            }

        };

        CarRadioSdk.getNewsApi().searchNews(callback, keyword);
    }

    public void searchSinger(String keyword) {
        MutableLiveData<LoadState> status = getStatus(6);
        if (!NetStateManager.getInstance().isConnected()) {
            status.postValue(LoadState.ERROR);
            return;
        }

        CarRadioDataCallback<RenderCategoryListEntity> callback = new CarRadioDataCallback<RenderCategoryListEntity>() {
            @Override
            public void onStart() {
                status.postValue(LoadState.LOADING);
            }

            @Override
            public void onSuccess(RenderCategoryListEntity result) {
                status.postValue(LoadState.FINISH);
                // Singer search publishes into musicCategoryResult. Status 6 is shared with
                // loadMusicCategory.
                if (result != null && result.getCategoryList() != null && result.getCategoryList().size() != 0) {
                    musicCategoryResult.postValue(new ItemWrapper<>(result));
                } else {
                    // A null entity, or a null or empty category list, leaves musicCategoryResult
                    // untouched.
                    status.postValue(LoadState.EMPTY);
                }
            }

            @Override
            public void onFailed(int errcode, String errmsg) {
                status.postValue(LoadState.ERROR);
            }
        };

        CarRadioSdk.getMusicApi().searchSinger(callback, keyword);
    }

    public void searchAlbum(String keyword) {
        MutableLiveData<LoadState> status = getStatus(7);
        if (!NetStateManager.getInstance().isConnected()) {
            status.postValue(LoadState.ERROR);
            return;
        }

        CarRadioDataCallback<RenderAlbumListEntity> callback = new CarRadioDataCallback<RenderAlbumListEntity>() {
            @Override
            public void onStart() {
                status.postValue(LoadState.LOADING);
            }

            @Override
            public void onSuccess(RenderAlbumListEntity result) {
                // FINISH comes first, then EMPTY on a null entity or a null or empty album list.
                status.postValue(LoadState.FINISH);
                if (result != null && result.getAlbumList() != null && result.getAlbumList().size() != 0) {
                    // Status 7 and musicAlbumResult are shared with loadMusicAlbum.
                    musicAlbumResult.postValue(new ItemWrapper<>(result));
                } else {
                    status.postValue(LoadState.EMPTY);
                }
            }

            @Override
            public void onFailed(int errcode, String errmsg) {
                status.postValue(LoadState.ERROR);
            }

        };

        CarRadioSdk.getMusicApi().searchAlbum(callback, keyword);
    }

    public void searchMusicList(String keyword) {
        MutableLiveData<LoadState> status = getStatus(8);
        if (!NetStateManager.getInstance().isConnected()) {
            status.postValue(LoadState.ERROR);
            return;
        }

        CarRadioDataCallback<RenderAlbumListEntity> callback = new CarRadioDataCallback<RenderAlbumListEntity>() {
            @Override
            public void onStart() {
                status.postValue(LoadState.LOADING);
            }

            @Override
            public void onSuccess(RenderAlbumListEntity result) {
                // Same FINISH-then-EMPTY order under status 8; musicAlbumListResult changes only
                // for a non-empty list.
                status.postValue(LoadState.FINISH);
                if (result != null && result.getAlbumList() != null && result.getAlbumList().size() != 0) {
                    musicAlbumListResult.postValue(new ItemWrapper<>(result));
                } else {
                    status.postValue(LoadState.EMPTY);
                }
            }

            @Override
            public void onFailed(int errcode, String errmsg) {
                status.postValue(LoadState.ERROR);
            }
        };

        CarRadioSdk.getMusicApi().searchMusicList(callback, keyword);
    }


    /**
     * By-id load into songSearchResult. onStart posts nothing and success does not touch the
     * status, so status 5 keeps whatever searchSong last left there, such as FINISH. A failure is
     * the only thing that changes it, to ERROR.
     */
    public void loadMoreSongs(final String id) {
        final MutableLiveData<LoadState> status = getStatus(5);
        if (!NetStateManager.getInstance().isConnected()) {
            status.postValue(LoadState.ERROR);
            return;
        }

        CarRadioDataCallback<MediaListEntity> callback = new CarRadioDataCallback<MediaListEntity>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(MediaListEntity result) {
                handleResult(result);
            }

            @Override
            public void onFailed(int errcode, String errmsg) {
                status.postValue(LoadState.ERROR);
            }

            private void handleResult(MediaListEntity result) {
                // Publishes with no emptiness check, so whatever the SDK returns, an empty list
                // included, replaces the current song results.
                songSearchResult.postValue(new ItemWrapper<>(result));
            }
        };
        CarRadioSdk.getMusicApi().loadMusicList(id, callback, true, false);
    }

    /**
     * Same pattern as loadMoreSongs, writing into radioSearchResult. Status 9 is only set to
     * ERROR.
     */
    public void loadMoreRadio(String id) {
        final MutableLiveData<LoadState> status = getStatus(9);
        if (!NetStateManager.getInstance().isConnected()) {
            status.postValue(LoadState.ERROR);
            return;
        }

        CarRadioDataCallback<MediaListEntity> callback = new CarRadioDataCallback<MediaListEntity>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(MediaListEntity result) {
                handleResult(result);
            }

            @Override
            public void onFailed(int errcode, String errmsg) {
                status.postValue(LoadState.ERROR);
            }

            private void handleResult(MediaListEntity result) {
                // Replaces radioSearchResult with whatever the SDK returns, empty lists included.
                radioSearchResult.postValue(new ItemWrapper<>(result));
            }
        };
        CarRadioSdk.getRadioApi().loadRadioList(id, callback, true, false);
    }

    /**
     * By-id album load that shares status 7 and musicAlbumResult with searchAlbum; only a failure
     * changes the status.
     */
    public void loadMusicAlbum(final String id) {
        final MutableLiveData<LoadState> status = getStatus(7);
        if (!NetStateManager.getInstance().isConnected()) {
            status.postValue(LoadState.ERROR);
            return;
        }

        CarRadioDataCallback<RenderAlbumListEntity> callback = new CarRadioDataCallback<RenderAlbumListEntity>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(RenderAlbumListEntity result) {
                handleResult(result);
            }

            @Override
            public void onFailed(int errcode, String errmsg) {
                status.postValue(LoadState.ERROR);
            }

            private void handleResult(RenderAlbumListEntity result) {
                musicAlbumResult.postValue(new ItemWrapper<>(result));
            }
        };
        CarRadioSdk.getMusicApi().loadMusicAlbum(id, callback, true);
    }

    /**
     * Writes into audioAlbumResult under status 11, the same pair searchAudio uses; a success
     * leaves the status as it was.
     */
    public void loadAudioAlbums(String id) {
        final MutableLiveData<LoadState> status = getStatus(11);
        if (!NetStateManager.getInstance().isConnected()) {
            status.postValue(LoadState.ERROR);
            return;
        }

        CarRadioDataCallback<RenderAlbumListEntity> callback = new CarRadioDataCallback<RenderAlbumListEntity>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(RenderAlbumListEntity result) {
                handleResult(result);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                status.postValue(LoadState.ERROR);
            }

            private void handleResult(RenderAlbumListEntity result) {
                audioAlbumResult.postValue(new ItemWrapper<>(result));
            }
        };
        CarRadioSdk.getAudioApi().loadAlbums(id, callback, true);
    }

    /**
     * This method posts only ERROR to status 8; results go to musicAlbumListResult even when they
     * are empty.
     */
    public void loadMusicAlbumList(String id) {
        final MutableLiveData<LoadState> status = getStatus(8);
        if (!NetStateManager.getInstance().isConnected()) {
            status.postValue(LoadState.ERROR);
            return;
        }

        CarRadioDataCallback<RenderAlbumListEntity> callback = new CarRadioDataCallback<RenderAlbumListEntity>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(RenderAlbumListEntity result) {
                handleResult(result);
            }

            @Override
            public void onFailed(int errcode, String errmsg) {
                status.postValue(LoadState.ERROR);
            }

            private void handleResult(RenderAlbumListEntity result) {
                musicAlbumListResult.postValue(new ItemWrapper<>(result));
            }
        };
        // Calls the same loadMusicAlbum API as loadMusicAlbum(String), but publishes into
        // musicAlbumListResult under status 8.
        CarRadioSdk.getMusicApi().loadMusicAlbum(id, callback, true);
    }

    /**
     * Shares status 6 and musicCategoryResult with searchSinger, so a category load replaces any
     * singer results already published there.
     */
    public void loadMusicCategory(String id) {
        final MutableLiveData<LoadState> status = getStatus(6);
        if (!NetStateManager.getInstance().isConnected()) {
            status.postValue(LoadState.ERROR);
            return;
        }

        CarRadioDataCallback<RenderCategoryListEntity> callback = new CarRadioDataCallback<RenderCategoryListEntity>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(RenderCategoryListEntity result) {
                handleResult(result);
            }

            @Override
            public void onFailed(int errcode, String errmsg) {
                status.postValue(LoadState.ERROR);
            }

            private void handleResult(RenderCategoryListEntity result) {
                musicCategoryResult.postValue(new ItemWrapper<RenderCategoryListEntity>(result));
            }
        };
        CarRadioSdk.getMusicApi().loadMusicCategory(id, callback, true);
    }

    /**
     * Writes only to the store; call refreshHistory afterwards so getHistory observers see the new
     * keyword.
     */
    public void saveHistory(String query) {
        historyStore.addKeyword(query);
    }

    /**
     * As with saveHistory, the LiveData is not updated until refreshHistory runs.
     */
    public void removeHistory(String query) {
        historyStore.removeKeyword(query);
    }

    public void clearHistory() {
        historyStore.clear();
    }

    public LiveData<List<String>> getHistory() {
        return historyResult;
    }

    /**
     * Reads the store's current list and posts it; postValue lets this be called from any thread,
     * and delivery happens on the main thread.
     */
    public void refreshHistory() {
        historyResult.postValue(historyStore.getHistory());
    }

    /**
     * Returns the single factory built in the constructor, so fragments cached there live as long
     * as this ViewModel.
     */
    public SearchFragmentFactory getFragmentFactory() {
        return fragmentFactory;
    }
}
