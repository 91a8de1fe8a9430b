/*
 * Shows the music home page: a list fragment whose presenter loads four fixed tiles followed by
 * chart albums, and a header with the account avatar and a play-state icon. initVariables builds
 * the repositories, the presenter and a play callback. initView attaches the fragment and the
 * presenter, and loadData fetches user info in the background to refresh the avatar. The
 * mediaItems list built by the presenter's provider is shared state that refreshItemStates later
 * edits when playback changes; the callback is registered only between onResume and onPause. Taps
 * on a tile go to handleItemClick, which either reopens the player for the list already playing or
 * opens the matching source list.
 */
package com.baidu.car.radio.page.music;

import android.app.Activity;
import android.content.Intent;
import androidx.constraintlayout.widget.ConstraintLayout;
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
import com.baidu.common.util.Condition;
import com.baidu.car.radio.R;
import com.baidu.car.radio.page.BaseActivity;
import com.baidu.car.radio.page.SearchActivity;
import com.baidu.car.radio.page.main.ItemClickListener;
import com.baidu.car.radio.page.main.MediaEntry;
import com.baidu.car.radio.page.main.MediaItemProvider;
import com.baidu.car.radio.page.main.MediaListFragment;
import com.baidu.car.radio.page.main.MediaListPresenter;
import com.baidu.car.radio.page.my.AccountActivity;
import com.baidu.car.radio.page.play.PlayerActivity;
import com.baidu.car.radio.page.play.SourceListActivity;
import com.baidu.media.account.session.SessionManager;
import com.baidu.media.account.qqmusic.QQLoginInfo;
import com.baidu.media.base.Result;
import com.baidu.media.base.SimpleOnPlayInfoCallback;
import com.baidu.media.base.glide.GlideCircleTransform;
import com.baidu.media.bean.base.MediaBean;
import com.baidu.media.bean.base.MediaList;
import com.baidu.media.bean.base.MediaPlayListType;
import com.baidu.media.bean.dto.MusicAlbumBean;
import com.baidu.media.bean.dto.login.qqmusic.QQUserInfoBean;
import com.baidu.media.bean.dto.qqmusic.favorite.FavoriteSongBeanWrapper;
import com.baidu.media.bean.dto.qqmusic.home.TopListBean;
import com.baidu.media.bean.mapper.MusicBeanMapper;
import com.baidu.media.data.qqmusic.login.QQMusicLoginApi;
import com.baidu.media.data.music.MusicRepository;
import com.baidu.media.data.music.MusicRepositoryImpl;
import com.baidu.media.repository.recent.RecentRepository;
import com.baidu.media.repository.recent.RecentRepositoryImpl;
import com.baidu.media.player.PlayCallbackRegistry;
import com.baidu.media.player.PlayStateManager;
import com.baidu.media.playback.PlayCallback;
import com.baidu.media.playback.PlayMode;
import com.baidu.media.account.session.LoginSessionImpl;
import com.baidu.media.stat.StatUtils;
import com.baidu.media.ui.view.PlayStateAnimationView;
import com.baidu.media.util.Logger;
import com.baidu.media.util.NetworkUtils;
import com.baidu.media.util.PlayInfoUtils;
import com.baidu.media.util.ThreadUtils;
import com.baidu.media.util.ToastUtils;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MusicActivity extends BaseActivity {
    TextView tvMusicTitle;
    PlayStateAnimationView ivPlayStatus;
    ImageView ivAccount;
    TextView tvAccount;
    View backView;
    ConstraintLayout clUserCenter;
    PlayStateAnimationView ivPlayStatusLeft;
    public MediaListFragment mediaListFragment;
    private FragmentManager fragmentManager;
    public MediaListPresenter mediaListPresenter;
    /**
     * Set only by SelfMusicActivity, and true while that subclass is resumed. When true,
     * refreshItemStates skips the per-entry bookkeeping and only notifies position 2 and the
     * presenter.
     */
    public boolean selfMode;
    /**
     * Entries produced by the top-list provider: indices 0 to 3 are the fixed tiles and 4 onward
     * are chart albums. It stays null until the presenter first loads, and refreshItemStates edits
     * it in place.
     */
    private ArrayList<MediaEntry> mediaItems;
    public MusicRepository musicRepository;
    private RecentRepository playerStore;
    /**
     * Built in initVariables and registered with PlayCallbackRegistry only while the page is
     * resumed, so list and state changes refresh the tiles without updates reaching a paused page.
     */
    public PlayCallback playListener;

    /**
     * Returns null for a null context instead of an Intent. The title travels as the param_title
     * extra that initView displays.
     */
    public static Intent createIntent(Activity context, String title) {
        if (context == null) {
            return null;
        }
        Intent intent = new Intent(context, MusicActivity.class);
        intent.putExtra("param_title", title);
        return intent;
    }

    /**
     * 列表子项点击事件.
     *
     * @param position  子项位置
     * @param mediaEntry 点击的数据
     */
    private void handleItemClick(int position, MediaEntry mediaEntry, boolean callbyKey) {
        // Positions 0 to 3 are the fixed tiles inserted by loadItems. Each one first checks
        // whether its album id is the current play list; if it is, the player is reopened instead
        // of the source list.
        if (position == 0) {
            if ("recommend".equals(PlayStateManager.getInstance().getPlayList().getAlbumId())) {
                setNeedFocusOpen(callbyKey);
                PlayerActivity.checkAndStart(MusicActivity.this);
            } else {
                setNeedFocusOpen(callbyKey);
                SourceListActivity.start(this, "每日随心", "recommend", MediaPlayListType.DAILY);
            }
            StatUtils.onEvent("MUS30013");
        } else if (position == 1) {
            if ("favorite".equals(PlayStateManager.getInstance().getPlayList().getAlbumId())) {
                setNeedFocusOpen(callbyKey);
                PlayerActivity.checkAndStart(this);
            } else {
                // Favorites need a network check and a fetch first, so a tap while offline shows a
                // toast and returns before the stat event is sent.
                if (NetworkUtils.isNetworkAvailable(mContext)) {
                    loadFavoriteSongs(callbyKey);
                } else {
                    ToastUtils.showToast(mContext, "当前无网络连接");
                    return;
                }

            }
            StatUtils.onEvent("MUS30022");
        } else if (position == 2) {
            gotoSelfMusicPage(callbyKey);
        } else if (position == 3) {
            gotoIndividualRadioPage(callbyKey);
            StatUtils.onEvent("MUS30023");
        } else {
            // Positions 4 onward are chart albums. An empty album id never matches the current
            // list, so such an entry always opens the source list.
            String albumId = mediaEntry.getAlbumId();
            String albumTitle = mediaEntry.getTitle();
            if (!TextUtils.isEmpty(albumId)
                    && albumId.equals(PlayStateManager.getInstance().getPlayList().getAlbumId())) {
                setNeedFocusOpen(callbyKey);
                PlayerActivity.checkAndStart(this);
            } else {
                setNeedFocusOpen(callbyKey);
                SourceListActivity.start(this, albumTitle, albumId, MediaPlayListType.MUSIC);
            }
            StatUtils.onEventWithLabel("MUS30024", albumTitle);
        }
    }

    /**
     * 从Fragment跳转过来.
     */
    public static void startFromFragment(Fragment fragment, String title) {
        // Does nothing when the fragment is not attached to an activity.
        FragmentActivity context = fragment.getActivity();
        if (context != null) {
            Intent intent = new Intent(context, MusicActivity.class);
            intent.putExtra("param_title", title);
            fragment.startActivity(createIntent(context, title));
        }
    }

    /**
     * 刷新列表内子项的状态.
     */
    private void refreshItemStates(final String playingAlbumId) {
        // With selfMode on, or when the current play list is not a self-built one, only tile 2 is
        // notified and the presenter receives the playing album id.
        if (selfMode || MediaPlayListType.SELF != PlayStateManager.getInstance().getPlayListType()) {
            mediaListFragment.notifyItemChanged(2, 0);
            mediaListPresenter.setPlayingAlbumId(playingAlbumId);
            return;
        }
        if (null != mediaListFragment) {
            //普通专辑专辑刷新
            final int nonPsItemPos = CollectionUtils.indexOf(mediaItems, new Condition<MediaEntry>() {
                @Override
                public boolean matches(MediaEntry entry) {
                    return entry.getPlayState() != 0;
                }
            });
            MediaEntry mediaItem = CollectionUtils.getOrNull(mediaItems, nonPsItemPos);
            if (null != mediaItem) {
                mediaItem.setPlayState(0);
                mediaListFragment.notifyItemChanged(nonPsItemPos, 0);
            }
            //自建歌单刷新
            MediaEntry selfListItem = CollectionUtils.getOrNull(mediaItems, 2);
            if (PlayStateManager.getInstance().isPlaying()) {
                if (null != selfListItem) {
                    selfListItem.setPlayState(2);
                }
                mediaListFragment.notifyItemChanged(2, 2);
            } else {
                if (null != selfListItem) {
                    selfListItem.setPlayState(1);
                }
                mediaListFragment.notifyItemChanged(2, 1);
            }
        }
    }

    /**
     * on account clicked.
     *
     * @param view the view to be clicked
     */
    private void onAccountClicked(View view) {
        StatUtils.onEvent("MUS30011");
        // Logged-in users go straight to the account page. Otherwise the session's login flow is
        // handed an intent for the account page.
        if (SessionManager.getInstance().getSession().isLoggedIn()) {
            setNeedFocusOpen(view.isFocused());
            AccountActivity.start(this);
        } else {
            Intent intent = new Intent(this, AccountActivity.class);
            SessionManager.getInstance().getSession().login(this, intent);
        }
    }

    /**
     * load account icon judge by qqLoginInfo.
     */
    private void loadAccountAvatar() {
        // Without login info there is no avatar URL, so the icon already in the view stays.
        QQLoginInfo qqLoginInfo = SessionManager.getInstance().getSession().getLoginInfo();
        if (null == qqLoginInfo) {
            return;
        }

        // Glide rejects a destroyed activity, and this method can be reached from the UI-thread
        // post in loadData after the page has closed.
        if (isDestroyed() || isFinishing()) {
            return;
        }

        // Crops the avatar to a circle and uses the user icon as both the placeholder and the
        // error image.
        Glide.with(this)
                .load(qqLoginInfo.getHeadImgUrl())
                .transform(new GlideCircleTransform(mContext))
                .placeholder(R.mipmap.icon_user)
                .error(R.mipmap.icon_user)
                .into(ivAccount);
    }

    /**
     * 跳转至我喜欢歌单页面.
     */
    private void gotoFavoritePage(boolean callbyKey) {
        // Only reached from loadFavoriteSongs, after the favorites list has proved non-empty.
        if ("favorite".equals(PlayStateManager.getInstance().getPlayList().getAlbumId())) {
            setNeedFocusOpen(callbyKey);
            PlayerActivity.checkAndStart(this);
        } else {
            setNeedFocusOpen(callbyKey);
            SourceListActivity.start(this, "我喜欢的", "favorite", MediaPlayListType.LIKE);
        }
    }

    /**
     * 注册监听器.
     */
    private void registerPlayListener() {
        PlayCallbackRegistry.getInstance().register(playListener);
    }

    /**
     * 跳转至自建歌单名列表页面.
     */
    private void gotoSelfMusicPage(boolean callbyKey) {
        Logger.debug("debugtag", "gotoSelfMusicListPage");
        setNeedFocusOpen(callbyKey);
        SelfMusicActivity.start(this, "自建歌单");
    }

    /**
     * 取消监听器.
     */
    private void unregisterPlayListener() {
        PlayCallbackRegistry.getInstance().unregister(playListener);
    }

    /**
     * 跳转至个性电台页面.
     */
    private void gotoIndividualRadioPage(boolean callbyKey) {
        // Personal radio opens as a MUSIC-typed source list under the individual_radio album id,
        // the same id that loadItems gives tile 3.
        if ("individual_radio".equals(PlayStateManager.getInstance().getPlayList().getAlbumId())) {
            setNeedFocusOpen(callbyKey);
            PlayerActivity.checkAndStart(this);
        } else {
            setNeedFocusOpen(callbyKey);
            SourceListActivity.start(this, "个性电台", "individual_radio",
                    MediaPlayListType.MUSIC);
        }
    }

    /**
     * 更新播放状态标示.
     */
    private void updatePlayStatusIcon() {
        // Reflects only the global playing flag; the header icon carries no per-album state.
        ivPlayStatusLeft.setPlaying(PlayStateManager.getInstance().isPlaying());
    }

    /**
     * Both list changes and state changes end in refreshItemStates. A list change passes the new
     * list's album id, while a state change reads the current list from PlayStateManager.
     */
    public void initPlayListener() {
        playListener = new PlayCallback() {
            @Override
            public void onPlayBeanChanged(int index, MediaBean media) {

            }

            @Override
            public void onPlayListChanged(MediaPlayListType listType, MediaList mediaList) {
                refreshItemStates(mediaList.getAlbumId());
            }

            @Override
            public void onPlayModeChanged(PlayMode playMode) {
            }

            @Override
            public void onPlayStateChanged(int index, boolean isPlaying) {
                MediaList mediaList = PlayStateManager.getInstance().getPlayList();
                refreshItemStates(mediaList.getAlbumId());
            }
        };
    }

    public void loadFavoriteSongs(final boolean callbyKey) {
        // The fetch runs on a worker thread; every toast and the navigation happen back on the UI
        // thread.
        ThreadUtils.runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                // Only the first page of 50 songs is fetched. It decides whether favorites are
                // empty, not what the page shows.
                final Result<FavoriteSongBeanWrapper> result = musicRepository.getFavoriteSongs(1, 50);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A thrown error shows the load-error string. A failure without a
                        // throwable shows the empty-favorites toast, unless the error code is
                        // 6001, which shows nothing.
                        if (!result.isSucceed()) {
                            if (result.getThrowable() != null) {
                                ToastUtils.showToast(mContext,
                                        getResources().getString(R.string.load_error));
                            } else {
                                if (result.getErrorCode() != 6001) {
                                    ToastUtils.showToast(mContext,
                                            "暂无“我喜欢的”歌曲");
                                }

                            }
                        } else {
                            FavoriteSongBeanWrapper bean = result.getData();
                            // A successful but null or empty result also counts as having no
                            // favorites, so the page opens only when at least one song came back.
                            if (bean == null || bean.getList() == null || bean.getList().isEmpty()) {
                                ToastUtils.showToast(mContext,
                                        "暂无“我喜欢的”歌曲");
                            } else {
                                gotoFavoritePage(callbyKey);
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void initVariables() {
        // initView uses fragmentManager and mediaListPresenter, so this method must run before it.
        playerStore = new RecentRepositoryImpl();
        musicRepository = new MusicRepositoryImpl();
        fragmentManager = getSupportFragmentManager();
        mediaListPresenter = new MediaListPresenter(new MediaItemProvider() {
            @Override
            public Result<List<MediaEntry>> loadItems() {
                Result<List<MediaEntry>> result = new Result<>();
                // A failed top-list call is merged into the returned result, and no entries are
                // built.
                Result<TopListBean> musicResult = musicRepository.getTopList();
                if (!musicResult.isSucceed()) {
                    return result.merge(musicResult);
                }
                List<MusicAlbumBean> musicAlbumBeanList = MusicBeanMapper.transform(musicResult.getData());
                if (null == musicAlbumBeanList) {
                    musicAlbumBeanList = new ArrayList<>();
                }
                // Four empty beans are inserted at indices 0 to 3 so the fixed tiles take the
                // first positions. With ten chart albums the list holds 14 entries and chart album
                // k sits at position k + 4, which handleItemClick and refreshItemStates rely on.
                MusicAlbumBean dailyRecommendBean = new MusicAlbumBean();
                musicAlbumBeanList.add(0, dailyRecommendBean);
                MusicAlbumBean favoriteSongBean = new MusicAlbumBean();
                musicAlbumBeanList.add(1, favoriteSongBean);
                MusicAlbumBean selfMusicListBean = new MusicAlbumBean();
                musicAlbumBeanList.add(2, selfMusicListBean);
                MusicAlbumBean individualRadioBean = new MusicAlbumBean();
                musicAlbumBeanList.add(3, individualRadioBean);
                // Each entry's play state is 2 when its album is the current play list and
                // playing, 1 when it is current but paused, and 0 otherwise.
                mediaItems = CollectionUtils.map(musicAlbumBeanList, new IndexedMapper<MusicAlbumBean, MediaEntry>() {
                    @Override
                    public MediaEntry apply(int index, MusicAlbumBean musicAlbumBean) {
                        MediaEntry mediaEntry = new MediaEntry();
                        if (index == 0) {
                            // The daily tile shows today's day of the month, for example 07 on the
                            // seventh.
                            mediaEntry.setDate(new SimpleDateFormat("dd").format(new Date())).setTitle("每日\n随心")
                                    .setViewType(3).setIconRes(R.mipmap.img_qq_mrsx).setData(musicAlbumBean)
                                    .setAlbumId("recommend");
                            if ("recommend"
                                    .equals(PlayStateManager.getInstance().getPlayList().getAlbumId())) {
                                if (PlayStateManager.getInstance().isPlaying()) {
                                    mediaEntry.setPlayState(2);

                                } else {
                                    mediaEntry.setPlayState(1);
                                }
                            } else {
                                mediaEntry.setPlayState(0);
                            }
                        } else if (index == 1) {
                            mediaEntry.setViewType(2).setTitle("我喜\n欢的").setIconRes(R.mipmap.img_qq_like)
                                    .setData(musicAlbumBean).setAlbumId("favorite");
                            if ("favorite".equals(PlayStateManager.getInstance().getPlayList().getAlbumId())) {
                                if (PlayStateManager.getInstance().isPlaying()) {
                                    mediaEntry.setPlayState(2);

                                } else {
                                    mediaEntry.setPlayState(1);
                                }
                            } else {
                                mediaEntry.setPlayState(0);
                            }
                        } else if (index == 2) {
                            mediaEntry.setViewType(2).setTitle("自建\n歌单").setIconRes(R.mipmap.img_qq_self)
                                    .setData(musicAlbumBean).setAlbumId("self");
                            String albumId = PlayStateManager.getInstance().getPlayList().getAlbumId();
                            MediaPlayListType type = PlayStateManager.getInstance().getPlayListType();
                            // The self-built tile matches on play-list type SELF rather than on an
                            // album id, because it covers every self-built list.
                            if (MediaPlayListType.SELF == type) {
                                if (PlayStateManager.getInstance().isPlaying()) {
                                    mediaEntry.setPlayState(2);

                                } else {
                                    mediaEntry.setPlayState(1);
                                }
                            } else {
                                mediaEntry.setPlayState(0);
                            }
                        } else if (index == 3) {
                            mediaEntry.setViewType(2).setTitle("个性\n电台").setIconRes(R.mipmap.img_qq_radio)
                                    .setData(musicAlbumBean).setAlbumId("individual_radio");
                            if ("individual_radio".equals(PlayStateManager.getInstance().getPlayList().getAlbumId())) {
                                if (PlayStateManager.getInstance().isPlaying()) {
                                    mediaEntry.setPlayState(2);

                                } else {
                                    mediaEntry.setPlayState(1);
                                }
                            } else {
                                mediaEntry.setPlayState(0);
                            }
                        } else {
                            mediaEntry.setAlbumId(musicAlbumBean.getId()).setTitle(musicAlbumBean.getTitle())
                                    .setCoverUrl(musicAlbumBean.getPic()).setViewType(0).setData(musicAlbumBean);
                            String albumId = PlayStateManager.getInstance().getPlayList().getAlbumId();
                            // The null check keeps a chart entry from matching when the play list
                            // has no album id.
                            if (null != albumId && albumId.equals(mediaEntry.getAlbumId())) {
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
                });
                // mediaItems is kept so that refreshItemStates can edit these same entries later.
                result.setData(mediaItems);
                return result.setSucceed(true);
            }
        }).setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position, MediaEntry mediaEntry, boolean callbyKey) {
                handleItemClick(position, mediaEntry, callbyKey);
            }
        });
        // Only creates the callback; registration waits for onResume.
        initPlayListener();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_music);
        ButterKnife.bind(this);
        tvMusicTitle.setText(getIntent().getStringExtra("param_title"));
        // A fragment already registered under tag_music, as after the activity is recreated, is
        // reused so that a second list is not added to fl_container.
        Fragment tagFragment = fragmentManager.findFragmentByTag("tag_music");
        if (!(tagFragment instanceof MediaListFragment)) {
            mediaListFragment =
                    MediaListFragment.newInstance(0);
            fragmentManager.beginTransaction().add(R.id.fl_container, mediaListFragment, "tag_music").commit();
        } else {
            mediaListFragment = (MediaListFragment) tagFragment;
        }
        // Fragment and presenter are linked both ways, and loading goes through the presenter's
        // provider.
        mediaListFragment.setPresenter(mediaListPresenter);
        mediaListPresenter.attachView(mediaListFragment);

        // The header icon is updated by this observer, separately from the PlayCallback that
        // drives the tile states.
        PlayInfoUtils.observePlayInfo(this, new SimpleOnPlayInfoCallback() {
            @Override
            public void onPlayBeanChanged(int index, MediaBean media) {
            }

            @Override
            public void onPlayStateChanged(int index, boolean isPlaying) {
                updatePlayStatusIcon();
            }
        });
        updatePlayStatusIcon();
        // For key navigation, moving right from the back view lands on the account avatar.
        backView.setNextFocusRightId(ivAccount.getId());
        clUserCenter.setVisibility(View.VISIBLE);
    }

    @Override
    protected void loadData() {
        ThreadUtils.runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                // Runs on a worker thread because fetchUserInfo returns its Result directly, using
                // the session's access token.
                Result<QQUserInfoBean> qqUserInfoBeanResult = new QQMusicLoginApi()
                        .fetchUserInfo(SessionManager.getInstance().getSession().getAccessToken());
                if (qqUserInfoBeanResult.getData() != null) {
                    // The cast assumes the session is a LoginSessionImpl. The user info is stored
                    // there before the avatar is reloaded on the UI thread.
                    LoginSessionImpl loginSession = (LoginSessionImpl) SessionManager.getInstance().getSession();
                    loginSession.setUserInfo(qqUserInfoBeanResult.getData());
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadAccountAvatar();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops tile updates while another page is in front.
        unregisterPlayListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tiles and the header are refreshed before the listener is registered again, which picks
        // up changes made while the page was paused.
        MediaList list = PlayStateManager.getInstance().getPlayList();
        refreshItemStates(list.getAlbumId());
        updatePlayStatusIcon();
        registerPlayListener();
        loadAccountAvatar();
    }

    public void onViewClicked(View view) {
        // Dispatches by view id for every click that the view binding routes here.
        if (view.getId() == R.id.iv_back) {
            mActivity.finish();
            StatUtils.onEvent("MUS30009");
        } else if (view.getId() == R.id.tv_playing_title || view.getId() == R.id.cl_two || view.getId() == R.id.v_play_status || view.getId() == R.id.iv_play_status_left) {
            setNeedFocusOpen(view.isFocused());
            PlayerActivity.checkAndStart(mContext);
        } else if (view.getId() == R.id.iv_account || view.getId() == R.id.iv_account_left || view.getId() == R.id.tv_account_left || view.getId() == R.id.cl_one) {
            onAccountClicked(view);
        } else if (view.getId() == R.id.search_img) {
            SearchActivity.start(mContext);
        }
    }
}
