/*
 * Shows a list of recent listening sources: one fixed music folder entry followed by one entry per
 * audio album, each marked with whether it belongs to the current play list and whether it is
 * playing. MediaListPresenter gets its entries from the provider built in initVariables and passes
 * clicks back to onAlbumItemClick. That method either opens the player for the album already
 * playing or opens the source list for the clicked album. The needRefresh flag ties the pieces
 * together: clicks and audio play-list changes set it, and onResume reloads the list only when it
 * is true, then clears it.
 */
package com.baidu.car.radio.page.recent;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.common.util.CollectionUtils;
import com.baidu.common.util.IndexedMapper;
import com.baidu.car.radio.R;
import com.baidu.car.radio.page.BaseActivity;
import com.baidu.car.radio.page.SearchActivity;
import com.baidu.car.radio.page.main.ItemClickListener;
import com.baidu.car.radio.page.main.MediaEntry;
import com.baidu.car.radio.page.main.MediaItemProvider;
import com.baidu.car.radio.page.main.MediaListFragment;
import com.baidu.car.radio.page.main.MediaListPresenter;
import com.baidu.car.radio.page.play.PlayerActivity;
import com.baidu.car.radio.page.play.SourceListActivity;
import com.baidu.media.base.Result;
import com.baidu.media.base.SimpleOnPlayInfoCallback;
import com.baidu.media.bean.base.MediaBean;
import com.baidu.media.bean.base.MediaList;
import com.baidu.media.bean.base.MediaPlayListType;
import com.baidu.media.bean.dto.AudioAlbumList;
import com.baidu.media.bean.dto.MusicAlbumDetailBean;
import com.baidu.media.repository.album.AlbumRepository;
import com.baidu.media.repository.album.AlbumRepositoryImpl;
import com.baidu.media.repository.recent.RecentRepository;
import com.baidu.media.repository.recent.RecentRepositoryImpl;
import com.baidu.media.player.PlayCallbackRegistry;
import com.baidu.media.player.PlayStateManager;
import com.baidu.media.playback.PlayCallback;
import com.baidu.media.playback.PlayMode;
import com.baidu.media.stat.StatUtils;
import com.baidu.media.util.PlayInfoUtils;
import com.baidu.media.util.ThreadUtils;
import com.baidu.media.util.ToastUtils;
import com.baidu.media.ui.view.PlayStateAnimationView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements PlayCallback only so that onPlayListChanged can flag the list for reload; its other
 * callbacks do nothing.
 */
public class RecentPlayActivity extends BaseActivity implements PlayCallback {
    /**
     * These view fields are filled in by RecentPlayActivity_ViewBinding during ButterKnife.bind in
     * initView, so they are package-visible and are null before that call.
     */
    TextView tvMusicTitle;
    ImageView ivSearch;
    PlayStateAnimationView ivPlayStatus;
    PlayStateAnimationView ivPlayStatusLeft;

    private FragmentManager fragmentManager;
    private MediaListPresenter pageController;
    private AlbumRepository albumRepository;
    private RecentRepository recentRepository;
    /**
     * Starts true so that the first onResume loads the list. onResume clears it after each check,
     * and clicks or audio play-list changes set it again for the next resume.
     */
    boolean needRefresh = true;

    /**
     * Entries with an empty album id are ignored. The refresh argument is the click's playChanged
     * flag, and it is copied into needRefresh only on paths that leave this screen, so the list
     * reloads on return. Example: a click at position 0 with album id "1", while another album
     * plays, takes the background branch.
     */
    private void onAlbumItemClick(int position, final MediaEntry entry, final boolean refresh) {
        final String albumId = entry.getAlbumId();
        if (!TextUtils.isEmpty(albumId)) {
            // A matching album id is not enough on its own: the playing list must also be one of
            // the two recent types. The same album playing from another page therefore opens its
            // source list instead of the player.
            MediaList playingList = PlayStateManager.getInstance().getPlayList();
            if (albumId.equals(playingList.getAlbumId())
                    && (MediaPlayListType.RECENT_PLAY == playingList.getPlayListType()
                    || MediaPlayListType.RECENT_AUDIO == playingList.getPlayListType())) {
                needRefresh = refresh;
                PlayerActivity.checkAndStart(this);
            } else if (position == 0 && "1".equals(albumId)) {
                //第一个音乐文件夹，显示播放列表
                ThreadUtils.runOnBackground(new Runnable() {
                    @Override
                    public void run() {
                        Result<List<MusicAlbumDetailBean>> detailListResult = recentRepository.getMusicAlbumDetails("1");
                        ThreadUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // A null or empty detail list shows a toast and leaves needRefresh
                                // unchanged.
                                if (detailListResult.getData() != null && detailListResult.getData().size() > 0) {
                                    needRefresh = refresh;
                                    SourceListActivity.start(RecentPlayActivity.this, entry.getTitle(), albumId, MediaPlayListType.RECENT_PLAY);
                                } else {
                                    ToastUtils.show(RecentPlayActivity.this, "暂无播放列表");
                                }
                            }
                        });
                    }
                });
            } else {
                // Every other album opens with the RECENT_AUDIO type, including album "1" clicked
                // at a position other than 0.
                needRefresh = refresh;
                SourceListActivity.start(this, entry.getTitle(), albumId, MediaPlayListType.RECENT_AUDIO);
            }
        }
    }

    /**
     * Does nothing if the fragment is no longer attached to an activity. The title travels as the
     * param_title extra, which initView reads.
     */
    public static void start(Fragment fragment, String title) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, RecentPlayActivity.class);
            intent.putExtra("param_title", title);
            fragment.startActivity(intent);
        }
    }

    private void setSelectedAlbum(String id) {
        // Called by refreshPlayingAlbum with null when no recent-type list is current.
        pageController.setPlayingAlbumId(id);
    }

    /**
     * Created once in initVariables and registered only between onResume and onPause, so highlight
     * updates stop while the screen is hidden.
     */
    private PlayCallback playListener;

    /**
     * Only play-list changes and play-state changes matter here; both recompute the highlighted
     * album.
     */
    private void createPlayListener() {
        playListener = new PlayCallback() {
            @Override
            public void onPlayBeanChanged(int position, MediaBean playBean) {
            }

            @Override
            public void onPlayListChanged(MediaPlayListType playListType, MediaList playList) {
                refreshPlayingAlbum();
            }

            @Override
            public void onPlayModeChanged(PlayMode mode) {
            }

            @Override
            public void onPlayStateChanged(int position, boolean playing) {
                refreshPlayingAlbum();
            }

        };
    }

    /**
     * Called from onResume and undone in onPause, so this listener is active only while the screen
     * is in the foreground.
     */
    private void registerPlayListener() {
        PlayCallbackRegistry.getInstance().register(playListener);
    }

    private void unregisterPlayListener() {
        PlayCallbackRegistry.getInstance().unregister(playListener);
    }


    /**
     * 刷新“最近播放”的选中样式
     */
    private void refreshPlayingAlbum() {
        // Highlights the playing album only when the current list is one of the two recent types.
        // Otherwise the selection is cleared, even if something is playing.
        MediaList list = PlayStateManager.getInstance().getPlayList();
        if (list == null || !isRecentPlaying()) {
            setSelectedAlbum(null);
        } else {
            setSelectedAlbum(list.getAlbumId());
        }
    }

    /**
     * 根据当前播放状态刷新动画
     */
    private void updatePlayStatus() {
        // Only the left indicator is updated from the global playing state.
        ivPlayStatusLeft.setPlaying(PlayStateManager.getInstance().isPlaying());
    }

    private boolean isRecentPlaying() {
        MediaPlayListType playListType = PlayStateManager.getInstance().getPlayListType();
        // Calling equals on the constants means a null play-list type simply yields false.
        return MediaPlayListType.RECENT_AUDIO.equals(playListType)
                || MediaPlayListType.RECENT_PLAY.equals(playListType);
    }

    @Override
    protected boolean isParamsValid(Intent intent) {
        // Any intent is accepted; a missing title extra just leaves the title text empty.
        return true;
    }

    @Override
    protected void initVariables() {
        // initView depends on fragmentManager and pageController being set here.
        fragmentManager = getSupportFragmentManager();
        albumRepository = new AlbumRepositoryImpl();
        recentRepository = new RecentRepositoryImpl();
        pageController = new MediaListPresenter(new MediaItemProvider() {
            @Override
            public Result<List<MediaEntry>> loadItems() {
                // Builds the music folder entry first, then one entry per audio album. If either
                // repository call fails, its result is merged into the empty listResult and
                // returned early, without any entries set.
                Result listResult = new Result<>();
                List<MediaEntry> entries = new ArrayList<>();
                //文件夹
                Result<List<MusicAlbumDetailBean>> musicResult = recentRepository.getMusicAlbumDetails("1");
                if (!musicResult.isSucceed()) {
                    return listResult.merge(musicResult);
                }
                MediaEntry audioFolder = new MediaEntry()
                        .setViewType(4)
                        .setTitle("最近播放「音乐」")
                        .setSubTitle("音乐")
                        .setIconRes(R.mipmap.ic_listen_music_light)
                        .setAlbumId("1")
                        .setData(musicResult.getData());
                // Music folder state: 2 when the playing list's album id is "1" and playback is
                // running, 1 when it is that album but paused, 0 otherwise. Unlike the album
                // entries below, the list type is not checked here.
                if ("1".equals(PlayStateManager.getInstance().getPlayList().getAlbumId())) {
                    if (PlayStateManager.getInstance().isPlaying()) {
                        audioFolder.setPlayState(2);
                    } else {
                        audioFolder.setPlayState(1);
                    }
                } else {
                    audioFolder.setPlayState(0);
                }
                entries.add(audioFolder);
                Result<AudioAlbumList> albumList = albumRepository.getAudioAlbumList();
                if (!albumList.isSucceed()) {
                    return listResult.merge(albumList);
                }
                entries.addAll(CollectionUtils.map(albumList.getData().getList(), new IndexedMapper<AudioAlbumList.ListBean, MediaEntry>() {
                    @Override
                    public MediaEntry apply(int index, AudioAlbumList.ListBean audioAlbum) {
                        MediaEntry mediaEntry = new MediaEntry()
                                .setViewType(4)
                                .setTitle(audioAlbum.getName())
                                .setSubTitle("有声")
                                .setCoverUrl(audioAlbum.getCoverUrl())
                                .setAlbumId(audioAlbum.getAlbumId())
                                .setData(audioAlbum);
                        // An album is marked only when the playing list is RECENT_AUDIO and its
                        // album id matches. Example: a paused RECENT_AUDIO list with album id "42"
                        // gives state 1 on the entry whose id is "42" and state 0 on all the
                        // others.
                        if (PlayStateManager.getInstance().getPlayList().getPlayListType() != MediaPlayListType.RECENT_AUDIO) {
                            mediaEntry.setPlayState(0);
                        } else {
                            String playingAlbumId = PlayStateManager.getInstance().getPlayList().getAlbumId();
                            if (playingAlbumId != null && playingAlbumId.equals(mediaEntry.getAlbumId())) {
                                if (PlayStateManager.getInstance().isPlaying()) {
                                    mediaEntry.setPlayState(2);
                                } else {
                                    mediaEntry.setPlayState(1);
                                }
                            } else {
                                mediaEntry.setPlayState(0);
                            }
                        }
                        return mediaEntry;
                    }
                }));

                // Success is set explicitly because listResult started out empty.
                return listResult.setData(entries).setSucceed(true);
            }
        }).setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position, MediaEntry entry, boolean playChanged) {
                onAlbumItemClick(position, entry, playChanged);
            }
        });
        createPlayListener();
    }

    @Override
    protected void initView() {
        // Reset so that the first onResume after creation or recreation reloads the list.
        needRefresh = true;
        setContentView(R.layout.activity_recent_play);
        ButterKnife.bind(this);
        tvMusicTitle.setText(getIntent().getStringExtra("param_title"));
        ivSearch.setVisibility(View.GONE);
        // Looking the fragment up by tag lets a fragment restored after recreation be reused
        // rather than adding a second one. Either way, the fragment is given the new presenter.
        Fragment fragment = fragmentManager.findFragmentByTag("recent_play");
        MediaListFragment mediaListFragment = null;
        if (!(fragment instanceof MediaListFragment)) {
            mediaListFragment = MediaListFragment.newInstance(3);
            fragmentManager.beginTransaction().add(R.id.fl_container, mediaListFragment, "recent_play").commit();
        } else {
            mediaListFragment = (MediaListFragment) fragment;
        }
        mediaListFragment.setPresenter(pageController);
        pageController.attachView(mediaListFragment);
        // Keeps the left play-status animation in step with play-state changes while the activity
        // is observed.
        PlayInfoUtils.observePlayInfo(this, new SimpleOnPlayInfoCallback() {

            @Override
            public void onPlayBeanChanged(int position, MediaBean playBean) {
            }

            @Override
            public void onPlayStateChanged(int position, boolean playing) {
                updatePlayStatus();
            }
        });
        // Registered for the whole activity lifetime, unlike playListener, so audio play-list
        // changes are still noted while another screen is on top. It is unregistered in onDestroy.
        PlayCallbackRegistry.getInstance().register(this);
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PlayCallbackRegistry.getInstance().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Highlight updates stop while the screen is hidden; onResume recomputes them on return.
        unregisterPlayListener();
    }

    @Override
    public void onPlayBeanChanged(int position, MediaBean playBean) {
    }

    @Override
    public void onPlayListChanged(MediaPlayListType playListType, MediaList playList) {
        // Non-audio list changes are ignored. An audio list change makes the next onResume reload
        // the entries, because their play states are fixed when the list is loaded.
        if (MediaPlayListType.isAudio(playListType)) {
            needRefresh = true;
        }
    }

    @Override
    public void onPlayModeChanged(PlayMode mode) {
    }

    @Override
    public void onPlayStateChanged(int position, boolean playing) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list reloads only when flagged. The highlight and status animation, however, are
        // recomputed on every resume, because playback may have changed while the screen was
        // hidden.
        if (needRefresh) {
            pageController.refresh();
        }
        needRefresh = false;
        refreshPlayingAlbum();
        updatePlayStatus();
        registerPlayListener();
    }

    /**
     * Receives every click wired by the view binding. Back and the title both close the screen and
     * log a stat event; the play-status views open the player.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.search_img) {
            SearchActivity.start(mContext);
        } else if (view.getId() == R.id.iv_back || view.getId() == R.id.tv_music_title) {
            mActivity.finish();
            StatUtils.onEvent("MUS30009");
        } else if (view.getId() == R.id.iv_play_status_left || view.getId() == R.id.tv_playing_title || view.getId() == R.id.v_play_status) {
            PlayerActivity.checkAndStart(mContext);
        }
    }

}
