/*
 * Serves both contracts at once: one or both views may be attached, and every result is sent to
 * each view that is attached. refresh and subscribe each do their repository call on a background
 * thread through ThreadUtils, then handle the reply on the UI thread. The loaded albums and
 * playingAlbumId are shared state. markPlaying runs after each successful load and on each
 * setPlayingAlbumId, so the play marks follow both the list and the playing album.
 */
package com.baidu.car.radio.page.audiosublist;

import android.text.TextUtils;

import com.baidu.media.base.Result;
import com.baidu.media.bean.dto.AudioAlbumList;
import com.baidu.media.data.collect.CollectRepository;
import com.baidu.media.observer.audio.subscribe.SubscribeChangeManager;
import com.baidu.media.player.PlayStateManager;
import com.baidu.media.repository.album.AlbumRepository;
import com.baidu.media.repository.album.AlbumRepositoryImpl;
import com.baidu.media.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads one audio album list for either audio album page: the recommended albums
 * ("audio_recal"), the subscribed ones ("audio_sub") or a category's (any other type, by the
 * category id). It marks the album being played (2 playing, 1 paused), subscribes and
 * unsubscribes albums, and opens the tapped one.
 */
public class AudioSubListPresenter implements AudioSubContract.Presenter, AudioSubListContract.Presenter {
    public static final String TYPE_RECOMMEND = "audio_recal";
    public static final String TYPE_SUBSCRIBED = "audio_sub";

    private final String category;
    private final String categoryId;
    private final String type;
    private final AlbumRepository albumRepository = new AlbumRepositoryImpl();
    private final CollectRepository collectRepository = new CollectRepository();
    /**
     * Either view may be null, and every callback checks before calling it.
     */
    private AudioSubContract.View subView;
    private AudioSubListContract.View listView;
    /**
     * Replaced on each successful load and never null; a failed load keeps the previous list.
     */
    private List<AudioAlbumList.ListBean> albums = new ArrayList<>();
    /**
     * Survives reloads, so a fresh list is marked again in onLoaded.
     */
    private String playingAlbumId;

    public AudioSubListPresenter(String category, String categoryId, String type) {
        this.category = category;
        this.categoryId = categoryId;
        this.type = type;
    }

    public void attachView(AudioSubContract.View view) {
        this.subView = view;
    }

    public void attachView(AudioSubListContract.View view) {
        this.listView = view;
    }

    @Override
    public void refresh() {
        if (subView != null) {
            subView.showContent();
        }
        if (listView != null) {
            listView.showLoading();
        }
        // The load runs off the UI thread; onLoaded is posted back so the views are touched only
        // on the UI thread.
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                final Result<AudioAlbumList> result = load();
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onLoaded(result);
                    }
                });
            }
        });
    }

    /**
     * Example: type "audio_sub" gives the subscribed albums, while a null type matches neither
     * constant and falls through to the category request. category and categoryId are used only on
     * that path.
     */
    private Result<AudioAlbumList> load() {
        if (TYPE_RECOMMEND.equals(type)) {
            return albumRepository.getRecommendAlbums();
        }
        if (TYPE_SUBSCRIBED.equals(type)) {
            return albumRepository.getSubscribedAlbums();
        }
        return albumRepository.getCategoryAlbums(categoryId, category);
    }

    private void onLoaded(Result<AudioAlbumList> result) {
        // Hidden before the result is checked, so loading also stops on failure.
        if (listView != null) {
            listView.hideLoading();
        }
        if (!result.isSucceed()) {
            if (subView != null) {
                subView.showError();
            }
            if (listView != null) {
                listView.showError();
            }
            return;
        }
        List<AudioAlbumList.ListBean> list = result.getData() == null ? null : result.getData().getList();
        // A null payload or list becomes an empty list, so the views get showEmpty.
        albums = list == null ? new ArrayList<AudioAlbumList.ListBean>() : list;
        // Marked before showing, so the views receive albums that already carry their play state.
        markPlaying();
        if (albums.isEmpty()) {
            if (subView != null) {
                subView.showEmpty();
            }
            if (listView != null) {
                listView.showEmpty();
            }
            return;
        }
        if (subView != null) {
            subView.showAlbums(albums);
        }
        if (listView != null) {
            listView.showAlbums(albums);
        }
    }

    @Override
    public void onItemClick(int position, AudioAlbumList.ListBean album, boolean focused) {
        if (subView != null) {
            subView.openAlbum(album, focused);
        }
    }

    @Override
    public void onItemClick(int position, AudioAlbumList.ListBean album) {
        if (listView != null) {
            listView.openAlbum(album);
        }
    }

    @Override
    public void subscribe(final AudioAlbumList.ListBean album, final int position, int from,
            boolean subscribe) {
        // With from 0 the flag toggles and the subscribe argument is ignored: isSubscribe 1 gives
        // target false, and any other value gives true. Any other from uses subscribe as given.
        final boolean target = from == 0 ? album.getIsSubscribe() != 1 : subscribe;
        // The button at that position stays disabled while the request runs and is enabled again
        // when the reply arrives, whether it succeeded or failed.
        setSubscribeEnable(position, false);
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                final Result<?> result = collectRepository.subscribeAlbum(album.getAlbumId(), target);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setSubscribeEnable(position, true);
                        if (!result.isSucceed()) {
                            // Shows the server's message when there is one; otherwise shows a
                            // fixed text chosen by target.
                            showToast(TextUtils.isEmpty(result.getErrorMsg())
                                    ? (target ? "订阅失败" : "取消订阅失败") : result.getErrorMsg());
                            return;
                        }
                        // Stored on the bean, so the next toggle starts from the new state.
                        album.setIsSubscribe(target ? 1 : 0);
                        if (subView != null) {
                            subView.updateSubscribe(position, target);
                        }
                        if (listView != null) {
                            listView.onSubscribeResult(position, target);
                        }
                        // Other listeners hear of the change only after a success and after the
                        // views are updated.
                        SubscribeChangeManager.getInstance().notifySubscribeChanged(target, album.getAlbumId());
                    }
                });
            }
        });
    }

    /** Marks the album being played in the loaded list; null marks none. */
    public void setPlayingAlbumId(String albumId) {
        playingAlbumId = albumId;
        markPlaying();
        // Sends -1 and 0 rather than a tile position; the views learn only that the marks changed.
        if (subView != null) {
            subView.updateProgress(-1, 0);
        }
        if (listView != null) {
            listView.updateProgress(-1, 0);
        }
    }

    private void markPlaying() {
        // Example: playingAlbumId "a", albums a and b, player paused: a gets 1 and b gets 0. While
        // playing, a would get 2.
        int state = PlayStateManager.getInstance().isPlaying() ? 2 : 1;
        for (AudioAlbumList.ListBean album : albums) {
            // A null id matches nothing, so every album is set to 0.
            boolean playing = playingAlbumId != null && playingAlbumId.equals(album.getAlbumId());
            album.setPlayStatus(playing ? state : 0);
        }
    }

    private void setSubscribeEnable(int position, boolean enable) {
        if (subView != null) {
            subView.setSubscribeEnable(position, enable);
        }
        if (listView != null) {
            listView.setSubscribeEnable(position, enable);
        }
    }

    private void showToast(String msg) {
        if (subView != null) {
            subView.showToast(msg);
        }
        if (listView != null) {
            listView.showToast(msg);
        }
    }
}
