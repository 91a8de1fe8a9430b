package com.baidu.car.radio.music.viewmodel;

import a.f.b.e_2;
import a.f.b.j;
import a.m;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ai;
import androidx.lifecycle.al;
import androidx.lifecycle.y;

import com.baidu.car.radio.R;
import com.baidu.car.radio.adapter.ItemWrapper;
import com.baidu.car.radio.common.business.status.LoadState2;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumListEntity;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;

import java.util.Arrays;

@m
public final class MusicListViewModel extends ai {

    public static final Companion companion = new Companion(null);
    private final y<MediaListEntity> mediaList = new y<>();
    private final y<RenderAlbumListEntity> albumList = new y<>();
    private final y<ItemWrapper<Boolean>> removeResult = new y<>();
    private final y<LoadState2> loadState = new y<>();
    private final y<MediaListEntity> favoriteMedia = new y<>();
    private final y<ItemWrapper<MediaListEntity>> mediaResult = new y<>();


    /**
     * Each call returns a new result holder that gets only this request's outcome. removeResult
     * also gets it, so long-lived observers such as MusicFavoriteLoader see every removal. Any
     * failure code becomes false.
     */
    public final y<ItemWrapper<Boolean>> removeFavorites(String[] strArr) {
        j.d(strArr, "idList");
        y result = new y();
        // The id array is copied before it is passed, so later changes to the caller's array do
        // not reach the request.
        CarRadioSdk.getMusicApi().removeMyFavoriteMusic((CarRadioDataCallback<Boolean>)
                new CarRadioDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean bool) {
                result.a((Object) new ItemWrapper(true));
                removeResult.a(new ItemWrapper(true));
            }

            @Override
            public void onFailed(int i, String str) {
                result.a((Object) new ItemWrapper(false));
                removeResult.a(new ItemWrapper(false));
            }

            @Override
            public void onStart() {
            }
        }, Arrays.copyOf(strArr, strArr.length));
        return result;
    }

    /**
     * 删除专辑
     *
     * @param type   为2时删除收藏专辑，否则删除自建专辑
     * @param strArr 删除的节点id参数
     */
    public final void removeAlbums(int type, String[] strArr) {
        j.d(strArr, "idList");
        CarRadioDataCallback callback = new CarRadioDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean bool) {
                removeResult.a(new ItemWrapper(true));
            }

            @Override
            public void onFailed(int i, String str) {
                removeResult.a(new ItemWrapper(false));
                // On failure, isNetworkAvailable plays the network-error string when offline. Its
                // return value is ignored here.
                isNetworkAvailable();
            }

            @Override
            public void onStart() {
            }
        };
        // Any type other than 2, including 1, goes to removeMyselfAlbum.
        if (type == 2) {
            CarRadioSdk.getMusicApi().removeMyFavoriteAlbum(callback, Arrays.copyOf(strArr, strArr.length));
        } else {
            CarRadioSdk.getMusicApi().removeMyselfAlbum(callback, Arrays.copyOf(strArr, strArr.length));
        }
    }

    /**
     * Results go to favoriteMedia, not mediaList, so MusicFavoriteLoader's mediaList observer is
     * not triggered. A failure posts null, so observers must handle a null entity.
     */
    public final void loadMediaList(String str) {
        j.d(str, "id");
        CarRadioSdk.getMusicApi().loadMusicList(str, new CarRadioDataCallback<MediaListEntity>() {
            @Override
            public void onSuccess(MediaListEntity mediaListEntity) {
                favoriteMedia.a(mediaListEntity);
            }

            @Override
            public void onFailed(int i, String str) {
                favoriteMedia.a((MediaListEntity) null);
            }

            @Override
            public void onStart() {
            }
        }, true, false);
    }

    /**
     * States go LOADING on start, then FINISH before the album list is posted. On failure they go
     * ERROR and the network-error prompt plays when offline.
     */
    public final void loadFavoriteAlbum(String str, boolean z) {
        j.d(str, "id");
        CarRadioSdk.getMusicApi().loadMusicFavoriteAlbum(str, new CarRadioDataCallback<RenderAlbumListEntity>() {
            @Override
            public void onSuccess(RenderAlbumListEntity renderAlbumListEntity) {
                loadState.a(LoadState2.FINISH);
                j.a(renderAlbumListEntity);
                albumList.a(renderAlbumListEntity);
            }

            @Override
            public void onFailed(int i, String str) {
                loadState.a(LoadState2.ERROR);
                isNetworkAvailable();
            }

            @Override
            public void onStart() {
                loadState.a(LoadState2.LOADING);
            }
        }, z);
    }

    /**
     * moduleType must be exactly "MUSIC" or "NEWS", case-sensitive. Any other value sends no
     * request and changes no field. Only the MUSIC branch also posts mediaResult.
     */
    public final void loadModuleList(String str, boolean z, boolean z2, String str2) {
        j.d(str, "id");
        j.d(str2, "moduleType");
        if (j.a((Object) str2, (Object) "MUSIC")) {
            CarRadioSdk.getMusicApi().loadMusicList(str, new CarRadioDataCallback<MediaListEntity>() {
                @Override
                public void onSuccess(MediaListEntity mediaListEntity) {
                    Logger.warn("MusicListViewModel", j.a("data ", (Object) mediaListEntity));
                    j.a(mediaListEntity);
                    mediaList.a(mediaListEntity);
                    loadState.a(LoadState2.FINISH);
                    mediaResult.a(new ItemWrapper(mediaListEntity));

                }

                @Override
                public void onFailed(int i, String str) {
                    loadState.a(LoadState2.ERROR);
                }

                @Override
                public void onStart() {
                    loadState.a(LoadState2.LOADING);
                }
            }, z, z2);
        } else if (j.a((Object) str2, (Object) "NEWS")) {
            CarRadioSdk.getNewsApi().loadNewsList(str, new CarRadioDataCallback<MediaListEntity>() {
                @Override
                public void onSuccess(MediaListEntity mediaListEntity) {
                    loadState.a(LoadState2.FINISH);
                    j.a(mediaListEntity);
                    mediaList.a(mediaListEntity);
                }

                @Override
                public void onFailed(int i, String str) {
                    loadState.a(LoadState2.ERROR);
                }

                @Override
                public void onStart() {
                    loadState.a(LoadState2.LOADING);
                }
            }, z, z2);
        }
    }

    public final LiveData<LoadState2> getLoadState() {
        return this.loadState;
    }


    public final LiveData<RenderAlbumListEntity> getAlbumList() {
        return this.albumList;
    }

    /**
     * 加载专辑
     */
    public final void loadAlbum(String id) {
        j.d(id, "id");
        CarRadioSdk.getMusicApi().loadMusicAlbum(id, new CarRadioDataCallback<RenderAlbumListEntity>() {

            @Override
            public void onSuccess(RenderAlbumListEntity renderAlbumListEntity) {
                j.d(renderAlbumListEntity, "data");
                // A null or empty album list reports EMPTY and leaves albumList holding its
                // previous value.
                if (renderAlbumListEntity.getAlbumList() == null || renderAlbumListEntity.getAlbumList().isEmpty()) {
                    loadState.a(LoadState2.EMPTY);
                    return;
                }
                loadState.a(LoadState2.FINISH);
                albumList.a(renderAlbumListEntity);
            }

            @Override
            public void onFailed(int i, String str) {
                j.d(str, "msg");
                loadState.a(LoadState2.ERROR);
            }

            @Override
            public void onStart() {
                loadState.a(LoadState2.LOADING);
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

    @m
    public static final class Companion {
        private Companion() {
        }

        public Companion(e_2 marker) {
            this();
        }
    }


    /**
     * When not connected, hands the network-error string to PlaybackController, then returns the
     * connection state.
     */
    public final boolean isNetworkAvailable() {
        boolean isConnected = NetStateManager.getInstance().isConnected();
        if (!isConnected) {
            PlaybackController.getInstance().play(ResourceUtils.getString2(R.string.net_work_error));
        }
        return isConnected;
    }

    @m
    public static final class ViewModelFactory extends al.d_2 {
        /**
         * Ignores modelClass and always builds a MusicListViewModel.
         */
        @Override
        public <T extends ai> T a(Class<T> cls) {
            j.d(cls, "modelClass");
            return (T) new MusicListViewModel();
        }
    }

}
