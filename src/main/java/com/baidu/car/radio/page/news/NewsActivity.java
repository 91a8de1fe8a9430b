/*
 * Lists news items and starts their playback. initVariables builds the repository and a
 * MediaListPresenter. The presenter's provider loads the news list, maps each item to a MediaEntry
 * carrying its play state, and keeps a parallel MediaList for the player. initView creates or
 * reuses the MediaListFragment tagged "tag_news" and links it with the presenter. Tapping an item
 * calls playItem, which either reopens the player for the current item or fetches detail and
 * installs the whole list as the playlist. A play callback is registered in onResume and
 * unregistered in onPause, keeping the highlighted item in step with the player while the screen
 * is visible.
 */
package com.baidu.car.radio.page.news;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.car.radio.R;
import com.baidu.car.radio.page.BaseActivity;
import com.baidu.car.radio.page.SearchActivity;
import com.baidu.car.radio.page.main.ItemClickListener;
import com.baidu.car.radio.page.main.MediaEntry;
import com.baidu.car.radio.page.main.MediaItemProvider;
import com.baidu.car.radio.page.main.MediaListFragment;
import com.baidu.car.radio.page.main.MediaListPresenter;
import com.baidu.car.radio.page.play.PlayerActivity;
import com.baidu.common.util.CollectionUtils;
import com.baidu.common.util.IndexedMapper;
import com.baidu.media.base.Result;
import com.baidu.media.base.SimpleOnPlayInfoCallback;
import com.baidu.media.bean.base.MediaBean;
import com.baidu.media.bean.base.MediaList;
import com.baidu.media.bean.base.MediaPlayListType;
import com.baidu.media.bean.dto.NewsBean;
import com.baidu.media.bean.dto.NewsDetailBean;
import com.baidu.media.bean.mapper.NewsBeanMapper;
import com.baidu.media.repository.news.NewsRepository;
import com.baidu.media.repository.news.NewsRepositoryImpl;
import com.baidu.media.player.PlayCallbackRegistry;
import com.baidu.media.player.PlayPositionManager;
import com.baidu.media.player.PlayStateManager;
import com.baidu.media.playback.PlayCallback;
import com.baidu.media.playback.PlayMode;
import com.baidu.media.stat.StatUtils;
import com.baidu.media.util.PlayInfoUtils;
import com.baidu.media.util.ThreadUtils;
import com.baidu.media.util.ToastUtils;
import com.baidu.media.ui.view.PlayStateAnimationView;

import java.util.List;

/**
 * description: 新闻列表页面
 */
public class NewsActivity extends BaseActivity {
    TextView tvMusicTitle;
    PlayStateAnimationView ivPlayStatus;
    private FragmentManager fragmentManager;
    private NewsRepository repository;
    /**
     * Filled by loadItems from the same list that produces the entries, so a list position indexes
     * the matching bean here.
     */
    private MediaList mediaList;

    private PlayCallback playCallback;
    private MediaListPresenter listPresenter;

    /**
     * Decides by id: if the tapped item is already the player's current bean, only the player
     * screen is reopened; otherwise detail is fetched and a new playlist is installed.
     */
    private void playItem(final int position, final String id, final boolean playing) {
        final MediaBean playBean = PlayStateManager.getInstance().getCurrentBean();
        // Uses an empty string when nothing is playing, so the comparison below works without a
        // null check; id itself must be non-null.
        String playId = playBean == null ? "" : playBean.getId();
        if (id.equals(playId)) {
            setNeedFocusOpen(playing);
            PlayerActivity.checkAndStart(this);
        } else {
            ThreadUtils.runInBackground(new Runnable() {
                @Override
                public void run() {
                    // The detail fetch runs off the main thread, and its result is handled back on
                    // the UI thread.
                    final Result<NewsDetailBean> result = repository.getNewsDetail(id);
                    final MediaBean bean = NewsBeanMapper
                            .transform(result.getData());

                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On failure a toast is shown and the current playlist is left
                            // unchanged.
                            if (!result.isSucceed()) {
                                ToastUtils.show(AppContextHolder.getInstance().getContext(), "获取详情失败");
                            } else {
                                // The detail is merged into the existing list entry at the tapped
                                // position, so the playlist keeps its order and only that item
                                // gains the detail fields.
                                MediaBean displayBean = mediaList.getList().get(position);
                                displayBean.merge(bean);
                                // Playlist type, list and position are all set before the player
                                // screen is started, so the player state already names the news
                                // list and the tapped index.
                                PlayStateManager.getInstance().setPlayListType(MediaPlayListType.NEWS);
                                PlayStateManager.getInstance().setPlayList(mediaList);
                                PlayPositionManager.getInstance().setPosition(position);
                                setNeedFocusOpen(playing);
                                PlayerActivity.start(NewsActivity.this, "", "news", null);
                            }
                        }
                    });
                }
            });
        }

    }

    /**
     * Passes a null id when nothing is playing.
     */
    private void highlightPlaying(String id) {
        listPresenter.updatePlayingItem(id);
    }

    private void createPlayCallback() {
        // Only list changes and play-state changes re-highlight the list; bean and mode changes
        // are ignored.
        playCallback = new PlayCallback() {
            @Override
            public void onPlayBeanChanged(int index, MediaBean bean) {
            }

            @Override
            public void onPlayListChanged(MediaPlayListType type, MediaList mediaList) {
                MediaBean playBean = PlayStateManager.getInstance().getCurrentBean();
                String playId = playBean == null ? null : playBean.getId();
                highlightPlaying(playId);
            }

            @Override
            public void onPlayModeChanged(PlayMode mode) {
            }

            @Override
            public void onPlayStateChanged(int index, boolean isPlaying) {
                MediaBean playBean = PlayStateManager.getInstance().getCurrentBean();
                String playId = playBean == null ? null : playBean.getId();
                highlightPlaying(playId);
            }
        };
    }

    private void registerPlayCallback() {
        PlayCallbackRegistry.getInstance().register(playCallback);
    }

    private void unregisterPlayCallback() {
        PlayCallbackRegistry.getInstance().unregister(playCallback);
    }

    /**
     * Mirrors the global playing flag onto the header animation view.
     */
    private void refreshPlayStatus() {
        ivPlayStatus.setPlaying(PlayStateManager.getInstance().isPlaying());
    }

    @Override
    protected void initVariables() {
        repository = new NewsRepositoryImpl();
        fragmentManager = getSupportFragmentManager();
        // On failure, the repository result is merged into ret and returned with no data. On
        // success, each NewsBean is mapped to an entry in list order.
        listPresenter = new MediaListPresenter(new MediaItemProvider() {
            @Override
            public Result<List<MediaEntry>> loadItems() {
                Result<List<MediaEntry>> ret = new Result<>();
                Result<List<NewsBean>> result = repository.getNewsList();
                if (!result.isSucceed()) {
                    return ret.merge(result);
                }

                List<NewsBean> newsBeanList = result.getData();
                ret.setData(
                        CollectionUtils.map(
                                newsBeanList,
                                new IndexedMapper<NewsBean, MediaEntry>() {
                                    @Override
                                    public MediaEntry apply(int index, NewsBean bean) {
                                        // Every news entry uses view type 0, the fixed news icon,
                                        // and is playable; the source bean is attached as its
                                        // data.
                                        MediaEntry entry = new MediaEntry()
                                                .setViewType(0)
                                                .setTitle(bean.getTitle())
                                                .setId(bean.getId())
                                                .setIconRes(R.mipmap.news_bg)
                                                .setSubTitle(bean.getSubtitle())
                                                .setPlayable(true)
                                                .setData(bean);
                                        // Example: if the current bean has id "a" and is playing,
                                        // entry "a" gets state 2 and every other entry gets 0; if
                                        // "a" is paused, it gets 1.
                                        MediaBean playBean = PlayStateManager.getInstance().getCurrentBean();
                                        String playId = playBean == null
                                                ? null
                                                : playBean.getId();
                                        // icon state: 2 playing, 1 paused, 0 not the current item
                                        if (playId != null && playId.equals(entry.getId())) {
                                            if (PlayStateManager.getInstance().isPlaying()) {
                                                entry.setPlayState(2);
                                            } else {
                                                entry.setPlayState(1);
                                            }
                                        } else {
                                            entry.setPlayState(0);
                                        }
                                        return entry;
                                    }
                                }));
                // Built from the same newsBeanList as the entries, so the indices line up for
                // playItem's position lookup.
                mediaList = NewsBeanMapper.transform(newsBeanList);
                return ret.setSucceed(true);
            }
        }).setOnItemClickListener(new ItemClickListener() {

            @Override
            public void onItemClick(int position, MediaEntry item, boolean isFavorite) {
                // The third argument is passed on as playItem's playing flag, which only feeds
                // setNeedFocusOpen.
                playItem(position, item.getId(), isFavorite);
            }
        });

        createPlayCallback();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_news);
        ButterKnife.bind(this);
        tvMusicTitle.setText(getIntent().getStringExtra("param_title"));
        // Reuses a fragment that already exists under the tag, for example after the activity is
        // recreated, so a second copy is never added to the container.
        Fragment fragment = fragmentManager.findFragmentByTag("tag_news");
        MediaListFragment mediaListFragment;
        if (fragment != null && fragment instanceof MediaListFragment) {
            mediaListFragment = (MediaListFragment) fragment;
        } else {
            mediaListFragment = MediaListFragment.newInstance(2);
            fragmentManager.beginTransaction().add(R.id.fl_container, mediaListFragment, "tag_news").commit();
        }
        // Links both directions: the fragment holds the presenter, and the presenter pushes items
        // to the fragment.
        mediaListFragment.setPresenter(listPresenter);
        listPresenter.attachView(mediaListFragment);
        // This observer only refreshes the header play animation; the list highlight is handled by
        // playCallback.
        PlayInfoUtils.observePlayInfo(this, new SimpleOnPlayInfoCallback() {
            @Override
            public void onPlayBeanChanged(int index, MediaBean bean) {
            }

            @Override
            public void onPlayStateChanged(int index, boolean isPlaying) {
                refreshPlayStatus();
            }
        });
        // Sets the initial header state before any play callback arrives.
        refreshPlayStatus();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // While paused the callback is detached, so the list receives no highlight updates.
        unregisterPlayCallback();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Catches up on any play changes missed while paused, then registers again for live
        // updates.
        MediaBean playBean = PlayStateManager.getInstance().getCurrentBean();
        String playId = playBean == null ? null : playBean.getId();
        highlightPlaying(playId);
        refreshPlayStatus();
        registerPlayCallback();
    }

    /**
     * The back and title views both close the screen. The play-status view opens the player,
     * passing whether that view had focus as the focus-open flag.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back || view.getId() == R.id.tv_music_title) {
            mActivity.finish();
            StatUtils.onEvent("MUS30009");
        } else if (view.getId() == R.id.search_img) {
            SearchActivity.start(mContext);
        } else if (view.getId() == R.id.v_play_status) {
            setNeedFocusOpen(view.isFocused());
            PlayerActivity.checkAndStart(mContext);
        }
    }
}
