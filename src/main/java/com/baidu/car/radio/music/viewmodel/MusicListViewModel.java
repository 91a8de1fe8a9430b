/*
 * Wraps the music and news calls of CarRadioSdk and turns each callback into LiveData updates,
 * always through postValue, so callbacks may arrive on any thread. Removals of favorites and
 * albums both post to removeResult, and removeFavorites also returns a LiveData of its own. Music
 * lists go to mediaList, album lists to albumList, and loadMediaList's list to favoriteMedia.
 * Failures in removeAlbums and loadFavoriteAlbum also run isNetworkAvailable, which plays the
 * net_work_error string when offline.
 */
package com.baidu.car.radio.music.viewmodel;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;

import com.baidu.car.radio.R;
import com.baidu.car.radio.adapter.ItemWrapper;
import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumListEntity;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;

import java.util.Arrays;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MusicListViewModel extends ViewModel {

    public static final Companion companion = new Companion(null);
    private final MutableLiveData<MediaListEntity> mediaList = new MutableLiveData<>();
    private final MutableLiveData<RenderAlbumListEntity> albumList = new MutableLiveData<>();
    private final MutableLiveData<ItemWrapper<Boolean>> removeResult = new MutableLiveData<>();
    /**
     * Shared by loadFavoriteAlbum, loadModuleList and loadAlbum, so observers see the state of
     * whichever request posted last; removals and loadMediaList never touch it.
     */
    private final MutableLiveData<LoadState> loadState = new MutableLiveData<>();
    /**
     * Separate from mediaList, so loadMediaList's result does not reach observers of getMediaList
     * such as MusicFavoriteLoader.
     */
    private final MutableLiveData<MediaListEntity> favoriteMedia = new MutableLiveData<>();
    /**
     * Posted only by the MUSIC branch of loadModuleList, one wrapper per successful load.
     */
    private final MutableLiveData<ItemWrapper<MediaListEntity>> mediaResult = new MutableLiveData<>();


    /**
     * Each call returns a fresh LiveData carrying only this request's outcome, while removeResult
     * gets the same outcome. onSuccess posts true whatever Boolean the SDK passes. The ids go out
     * as a copy made by Arrays.copyOf, so later changes to the caller's array do not reach the
     * request.
     */
    public final MutableLiveData<ItemWrapper<Boolean>> removeFavorites(String[] idList) {
        Intrinsics.checkNotNullParameter(idList, "idList");
        MutableLiveData result = new MutableLiveData();
        CarRadioSdk.getMusicApi().removeMyFavoriteMusic(
                new CarRadioDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean bool) {
                result.postValue(new ItemWrapper(true));
                removeResult.postValue(new ItemWrapper(true));
            }

            @Override
            public void onFailed(int code, String error) {
                result.postValue(new ItemWrapper(false));
                removeResult.postValue(new ItemWrapper(false));
            }

            @Override
            public void onStart() {
            }
        }, Arrays.copyOf(idList, idList.length));
        return result;
    }

    /**
     * 删除专辑
     *
     * @param type   为2时删除收藏专辑，否则删除自建专辑
     * @param idList 删除的节点id参数
     */
    public final void removeAlbums(int type, String[] idList) {
        Intrinsics.checkNotNullParameter(idList, "idList");
        CarRadioDataCallback callback = new CarRadioDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean bool) {
                removeResult.postValue(new ItemWrapper(true));
            }

            @Override
            public void onFailed(int code, String error) {
                removeResult.postValue(new ItemWrapper(false));
                // The return value is ignored; the call is made for its prompt when offline.
                isNetworkAvailable();
            }

            @Override
            public void onStart() {
            }
        };
        if (type == 2) {
            CarRadioSdk.getMusicApi().removeMyFavoriteAlbum(callback, Arrays.copyOf(idList, idList.length));
        } else {
            CarRadioSdk.getMusicApi().removeMyselfAlbum(callback, Arrays.copyOf(idList, idList.length));
        }
    }

    /**
     * Posts to favoriteMedia only, and a failure posts null, so observers must handle a null list;
     * loadState is not touched.
     */
    public final void loadMediaList(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        CarRadioSdk.getMusicApi().loadMusicList(id, new CarRadioDataCallback<MediaListEntity>() {
            @Override
            public void onSuccess(MediaListEntity mediaListEntity) {
                favoriteMedia.postValue(mediaListEntity);
            }

            @Override
            public void onFailed(int code, String error) {
                favoriteMedia.postValue(null);
            }

            @Override
            public void onStart() {
            }
        }, true, false);
    }

    /**
     * onSuccess posts FINISH before checking the entity, so a null result leaves loadState at
     * FINISH while checkNotNull throws and albumList keeps its last value.
     */
    public final void loadFavoriteAlbum(String id, boolean force) {
        Intrinsics.checkNotNullParameter(id, "id");
        CarRadioSdk.getMusicApi().loadMusicFavoriteAlbum(id, new CarRadioDataCallback<RenderAlbumListEntity>() {
            @Override
            public void onSuccess(RenderAlbumListEntity renderAlbumListEntity) {
                loadState.postValue(LoadState.FINISH);
                Intrinsics.checkNotNull(renderAlbumListEntity);
                albumList.postValue(renderAlbumListEntity);
            }

            @Override
            public void onFailed(int code, String error) {
                loadState.postValue(LoadState.ERROR);
                isNetworkAvailable();
            }

            @Override
            public void onStart() {
                loadState.postValue(LoadState.LOADING);
            }
        }, force);
    }

    /**
     * Picks the API by moduleType: MUSIC loads a music list, NEWS a news list, and any other value
     * does nothing and posts no state. z and z2 are forwarded unchanged as the two trailing
     * arguments of either call.
     */
    public final void loadModuleList(String id, boolean z, boolean z2, String moduleType) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(moduleType, "moduleType");
        if (Intrinsics.areEqual(moduleType, "MUSIC")) {
            CarRadioSdk.getMusicApi().loadMusicList(id, new CarRadioDataCallback<MediaListEntity>() {
                @Override
                public void onSuccess(MediaListEntity mediaListEntity) {
                    Logger.warn("MusicListViewModel", Intrinsics.stringPlus("data ", mediaListEntity));
                    // checkNotNull runs after the log, so a null entity is logged, then the throw
                    // stops every post below.
                    Intrinsics.checkNotNull(mediaListEntity);
                    mediaList.postValue(mediaListEntity);
                    loadState.postValue(LoadState.FINISH);
                    mediaResult.postValue(new ItemWrapper(mediaListEntity));

                }

                @Override
                public void onFailed(int code, String error) {
                    loadState.postValue(LoadState.ERROR);
                }

                @Override
                public void onStart() {
                    loadState.postValue(LoadState.LOADING);
                }
            }, z, z2);
        } else if (Intrinsics.areEqual(moduleType, "NEWS")) {
            CarRadioSdk.getNewsApi().loadNewsList(id, new CarRadioDataCallback<MediaListEntity>() {
                @Override
                public void onSuccess(MediaListEntity mediaListEntity) {
                    loadState.postValue(LoadState.FINISH);
                    Intrinsics.checkNotNull(mediaListEntity);
                    mediaList.postValue(mediaListEntity);
                }

                @Override
                public void onFailed(int code, String error) {
                    loadState.postValue(LoadState.ERROR);
                }

                @Override
                public void onStart() {
                    loadState.postValue(LoadState.LOADING);
                }
            }, z, z2);
        }
    }

    /**
     * Exposed as read-only LiveData, so callers can observe but not post.
     */
    public final LiveData<LoadState> getLoadState() {
        return this.loadState;
    }


    public final LiveData<RenderAlbumListEntity> getAlbumList() {
        return this.albumList;
    }

    /**
     * 加载专辑
     */
    public final void loadAlbum(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        CarRadioSdk.getMusicApi().loadMusicAlbum(id, new CarRadioDataCallback<RenderAlbumListEntity>() {

            @Override
            public void onSuccess(RenderAlbumListEntity renderAlbumListEntity) {
                // Throws on a null entity before any state is posted.
                Intrinsics.checkNotNullParameter(renderAlbumListEntity, "data");
                // An empty or null album list posts EMPTY and leaves albumList holding the
                // previous result.
                if (renderAlbumListEntity.getAlbumList() == null || renderAlbumListEntity.getAlbumList().isEmpty()) {
                    loadState.postValue(LoadState.EMPTY);
                    return;
                }
                loadState.postValue(LoadState.FINISH);
                albumList.postValue(renderAlbumListEntity);
            }

            @Override
            public void onFailed(int code, String error) {
                Intrinsics.checkNotNullParameter(error, "msg");
                loadState.postValue(LoadState.ERROR);
            }

            @Override
            public void onStart() {
                loadState.postValue(LoadState.LOADING);
            }


        }, false);
    }

    public final LiveData<ItemWrapper<Boolean>> getRemoveResult() {
        return this.removeResult;
    }

    public final LiveData<MediaListEntity> getMediaList() {
        return this.mediaList;
    }

    public final LiveData<MediaListEntity> getFavoriteMedia() {
        return this.favoriteMedia;
    }

    public final LiveData<ItemWrapper<MediaListEntity>> getMediaResult() {
        return this.mediaResult;
    }

    /**
     * Companion has no members; its public constructor only forwards to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }


    /**
     * Returns the current connectivity and, when offline, first plays the net_work_error string
     * through PlaybackController.
     */
    public final boolean isNetworkAvailable() {
        boolean isConnected = NetStateManager.getInstance().isConnected();
        if (!isConnected) {
            PlaybackController.getInstance().play(ResourceUtils.getString(R.string.net_work_error));
        }
        return isConnected;
    }

    /**
     * Ignores modelClass and always builds a MusicListViewModel, so it serves only requests for
     * that class or a supertype; any other class fails with ClassCastException where the result is
     * used.
     */
    public static final class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            return (T) new MusicListViewModel();
        }
    }

}
