/*
 * Loads the daily songs off the main thread and, back on the UI thread, makes them the player's
 * play list, tagged with the given album id and play list type, then moves the player to the given
 * position. The view is optional: loading feedback goes to it only when one is attached, and a
 * view that is gone when the load completes drops the result without touching the player. A
 * failure shows the repository's message as a toast, or the generic failure state when there is no
 * message.
 */
package com.baidu.car.radio.page.main.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.media.base.Result;
import com.baidu.media.bean.base.MediaList;
import com.baidu.media.bean.base.MediaPlayListType;
import com.baidu.media.bean.dto.qqmusic.home.RecMusicBean;
import com.baidu.media.bean.mapper.QQMusicBeanMapper;
import com.baidu.media.player.PlayPositionManager;
import com.baidu.media.player.PlayStateManager;
import com.baidu.media.repository.qqmusic.QQMusicRepository;
import com.baidu.media.repository.qqmusic.QQMusicRepositoryImpl;
import com.baidu.media.util.ThreadUtils;

import java.util.List;

/**
 * Plays the daily songs from the music home page: loads them in the background, makes them the
 * play list (album "recommend") and starts at the position asked for.
 */
public class MusicMainPresenter implements MusicMainContract.Presenter {
    private final Context context;
    private final QQMusicRepository repository = new QQMusicRepositoryImpl();
    private MusicMainContract.View view;

    public MusicMainPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(MusicMainContract.View view) {
        this.view = view;
    }

    @Override
    public void loadAlbum(final String albumId, final MediaPlayListType type, final int position) {
        if (view != null) {
            view.showLoading();
        }
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                // The fetch takes no argument, so every call loads the same daily list; albumId is
                // used only below, to tag the list that is built.
                final Result<List<RecMusicBean>> result = repository.getDailyRecommend();
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onAlbumLoaded(result, albumId, type, position);
                    }
                });
            }
        });
    }

    private void onAlbumLoaded(Result<List<RecMusicBean>> result, String albumId,
            MediaPlayListType type, int position) {
        // If the view was detached during the load, the result is discarded and the player's list
        // stays as it was.
        if (view == null) {
            return;
        }
        view.hideLoading();
        // A non-empty error message is shown as a toast; with no message, the generic failure view
        // is shown instead.
        if (!result.isSucceed()) {
            if (TextUtils.isEmpty(result.getErrorMsg())) {
                view.showLoadFailed();
            } else {
                view.showToast(result.getErrorMsg());
            }
            return;
        }
        MediaList mediaList = QQMusicBeanMapper.transform(result.getData(), type);
        // An empty mapped list counts as a failure, so the player never receives a list with
        // nothing in it.
        if (mediaList == null || mediaList.getList().isEmpty()) {
            view.showLoadFailed();
            return;
        }
        mediaList.setAlbumId(albumId);
        // The type and the list are set before the position, so the position is an index into the
        // list that was just set.
        PlayStateManager.getInstance().setPlayListType(type);
        PlayStateManager.getInstance().setPlayList(mediaList);
        PlayPositionManager.getInstance().setPosition(position);
    }
}
