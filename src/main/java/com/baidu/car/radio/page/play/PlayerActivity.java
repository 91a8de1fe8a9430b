/*
 * Opens the full player for one kind of play list and fills it from the matching backend. The
 * static starters put some of these into the intent: title, list id, list type index, subscription
 * state and category. isParamsValid copies them into fields, and loadData picks a loader by list
 * type. Each loader is a PlayerDataLoader that fetches raw items and maps them to a MediaList.
 * loadList runs the loader in the background behind a loading dialog, then, on the UI thread,
 * either gives the list and start index to the PlayerPresenter or reports the failure. The
 * activity also forwards position, like and dislike callbacks to its PlayerFragment, and reloads
 * news when PlayIntentManager hands it an intent.
 */
package com.baidu.car.radio.page.play;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.baidu.car.radio.common.ui.base.Factory;
import com.baidu.car.radio.common.ui.base.FragmentSwitcher;
import com.baidu.car.radio.R;
import com.baidu.car.radio.page.BaseActivity;
import com.baidu.car.radio.page.play.player.PlayerContract;
import com.baidu.car.radio.page.play.player.PlayerDataLoader;
import com.baidu.car.radio.page.play.player.PlayerFragment;
import com.baidu.car.radio.page.play.player.PlayerPresenter;
import com.baidu.common.util.CollectionUtils;
import com.baidu.media.base.Result;
import com.baidu.media.bean.base.MediaBean;
import com.baidu.media.bean.base.MediaList;
import com.baidu.media.bean.base.MediaPlayListType;
import com.baidu.media.bean.dto.AudioProgramDetail;
import com.baidu.media.bean.dto.AudioProgramList;
import com.baidu.media.bean.dto.MusicAlbumDetailBean;
import com.baidu.media.bean.dto.MusicBean;
import com.baidu.media.bean.dto.NewsBean;
import com.baidu.media.bean.dto.NewsDetailBean;
import com.baidu.media.bean.dto.qqmusic.detail.MusicBeanForDetail;
import com.baidu.media.bean.dto.qqmusic.home.IndividualRadioBean;
import com.baidu.media.bean.dto.qqmusic.home.RecMusicBean;
import com.baidu.media.bean.dto.qqmusic.home.TopListDetailBean;
import com.baidu.media.bean.mapper.AudioBeanMapper;
import com.baidu.media.bean.mapper.MusicBeanMapper;
import com.baidu.media.bean.mapper.NewsBeanMapper;
import com.baidu.media.bean.mapper.QQMusicBeanMapper;
import com.baidu.media.callback.player.listener.CoverSelectListener;
import com.baidu.media.callback.player.listener.CoverUpdateListener;
import com.baidu.media.callback.player.listener.PlayPositionListener;
import com.baidu.media.player.PlayPositionManager;
import com.baidu.media.player.PlayStateManager;
import com.baidu.media.playback.record.AudioProgressStore;
import com.baidu.media.repository.album.AlbumRepository;
import com.baidu.media.repository.album.AlbumRepositoryImpl;
import com.baidu.media.repository.news.NewsRepository;
import com.baidu.media.repository.news.NewsRepositoryImpl;
import com.baidu.media.repository.qqmusic.QQMusicRepository;
import com.baidu.media.repository.qqmusic.QQMusicRepositoryImpl;
import com.baidu.media.repository.recent.RecentRepository;
import com.baidu.media.repository.recent.RecentRepositoryImpl;
import com.baidu.media.stat.StatUtils;
import com.baidu.media.ui.page.PlayerPageHelper;
import com.baidu.media.ui.view.dialog.LoadingDialog;
import com.baidu.media.util.ClickUtils;
import com.baidu.media.util.Logger;
import com.baidu.media.util.PlayIntentManager;
import com.baidu.media.util.ThreadUtils;
import com.baidu.media.util.ToastUtils;

import java.util.List;

public class PlayerActivity extends BaseActivity implements PlayIntentManager.IntentListener
        , CoverSelectListener, PlayPositionListener, CoverUpdateListener {

    private static final String TAG = PlayerActivity.class.getSimpleName();

    /**
     * These fields are filled by isParamsValid from the intent and read later by the loaders, by
     * loadList and by the fragment factory.
     */
    private String title;
    private String listId;
    private String categoryId;
    private int subscribeState;
    private MediaPlayListType listType;
    private FragmentSwitcher fragmentSwitcher;
    private PlayerFragment playerFragment;
    /**
     * 当前要播放的播放索引
     */
    private int currentIndex;
    /**
     * Created in initFragment. stopPlayback and loadList dereference it, so initView must have run
     * before loadData.
     */
    private PlayerContract.Presenter playerPresenter;

    /**
     * 启动播放器
     *
     * @param context 上下文
     * @param title   标题
     * @param listId  列表id
     * @param type    播放列表类型
     */
    public static void start(Context context,
                             String title,
                             String listId,
                             MediaPlayListType type) {
        // The page is marked before the intent is sent, the same way startFromFragmentWithCategory
        // does it.
        PlayerPageHelper.markPage("com.baidu.car.radio.page.play.PlayerActivity");
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("param_title", title);
        intent.putExtra("param_list_id", listId);
        // A null type is stored as -1, and isParamsValid turns it back through
        // MediaPlayListType.fromIndex. No subscription or category extra is put here, so on the
        // receiving side those read as 0 and null.
        intent.putExtra("param_type", type == null ? -1 : type.getIndex());
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void checkAndStart(final Context context) {
        // isFastClick drops a call that comes too soon after the previous one, so repeated taps
        // open one page; PlayerPageHelper.open does the actual opening.
        if (ClickUtils.isFastClick()) {
            return;
        }
        PlayerPageHelper.open(context);
    }

    /**
     * 启动播放器
     *
     * @param fragment 发起跳转的Fragment
     */
    public static void startFromFragment(Fragment fragment) {
        // Passes no title, list id or type, so the type extra becomes -1 and the subscription
        // state 0.
        startFromFragmentWithList(fragment, null, 0,
                null, null);
    }

    /**
     * 启动播放器
     *
     * @param fragment  发起跳转的Fragment
     * @param title     标题
     * @param listId    列表id
     * @param type      播放列表类型
     */
    public static void startFromFragmentWithList(Fragment fragment,
                                                 String title,
                                                 int subscribeState,
                                                 String listId,
                                                 MediaPlayListType type) {
        // Same as the category form, with a null category id.
        startFromFragmentWithCategory(fragment, title, subscribeState, listId,
                null, type);
    }

    /**
     * 启动播放器
     *
     * @param fragment
     *            发起跳转的Fragment
     * @param title
     *            标题
     * @param listId
     *            列表id
     * @param type
     *            播放列表类型
     */
    public static void startFromFragmentWithCategory(Fragment fragment,
            String title, int subscribeState, String listId, String categoryId,
            MediaPlayListType type) {
        // Uses the same fast-click guard as checkAndStart. A fragment that is not attached has no
        // activity, and then nothing is started.
        if (!ClickUtils.isFastClick()) {
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                PlayerPageHelper
                        .markPage("com.baidu.car.radio.page.play.PlayerActivity");
                Intent intent = new Intent(activity, PlayerActivity.class);
                intent.putExtra("param_title", title);
                intent.putExtra("param_subscribe", subscribeState);
                intent.putExtra("param_list_id", listId);
                intent.putExtra("param_type", type == null ? -1 : type
                        .getIndex());
                intent.putExtra("param_category_id", categoryId);
                // Starting through the fragment launches from its host activity, so no NEW_TASK
                // flag is needed here.
                fragment.startActivity(intent);
            }
        }
    }

    @Override
    protected void initVariables() {
        currentIndex = 0;
        Intent intent = getIntent();
        // The lyric flag is optional; with no intent or no extra it stays false.
        boolean isShowLyric = false;
        if (intent != null) {
            isShowLyric = intent.getBooleanExtra(
                    "param_show_lyric", false);
        }
        Logger.d("PlayerActivity isShowLyric=" + isShowLyric);
        // The anonymous factory below needs an effectively final copy of the flag.
        final boolean finalIsShowLyric = isShowLyric;
        fragmentSwitcher = new FragmentSwitcher(getSupportFragmentManager())
                .register(0, R.id.cl_player_fragment,
                        PlayerFragment.class, new Factory() {
                            @Override
                            public Object create() {
                                return newInstance();
                            }

                            public PlayerFragment newInstance() {
                                // listType is read from the field when the factory runs, not when
                                // it is registered, so the fragment receives whatever value
                                // isParamsValid has stored by then.
                                return PlayerFragment
                                        .newInstance(finalIsShowLyric,
                                                listType);
                            }
                        });
    }

    @Override
    protected void initView() {
        // The initFragment call below needs the switcher built in initVariables. The
        // PlayIntentManager listener set here holds this activity until onDestroy calls release.
        setContentView(R.layout.activity_player);
        ButterKnife.bind(this);
        //获取PlayerFragment
        initFragment();

        //初始化PlayIntentManager
        PlayIntentManager.getInstance().init();
        //设置this监听
        PlayIntentManager.getInstance().setListener(this);
    }

    /**
     * 获取当前的传值
     *
     * @param intent
     * @return true 参数正确
     */
    @Override
    protected boolean isParamsValid(Intent intent) {
        Logger.d(TAG, "==isParamsValid==");
        // Every extra is stored into fields before the base class is asked, so the fields hold
        // this intent's values whatever the base check returns. An absent type becomes -1 and an
        // absent subscription becomes 0.
        title = intent.getStringExtra("param_title");
        listId = intent.getStringExtra("param_list_id");
        int typeIndex = intent.getIntExtra("param_type", -1);
        subscribeState = intent.getIntExtra("param_subscribe", 0);
        listType = MediaPlayListType.fromIndex(typeIndex);
        categoryId = intent.getStringExtra("param_category_id");
        return super.isParamsValid(intent);
    }

    @Override
    protected void loadData() {
        // With no list type, nothing is fetched; the presenter only restores its play state.
        if (listType == null) {
            stopPlayback();
        } else {
            Logger.d(TAG, "mType==" + listType);
            // Every branch except LOCAL goes through loadList and so shows the loading dialog.
            // RECENT_AUDIO shares the audio loader with AUDIO; only the type tag passed in
            // differs.
            switch (listType) {
            case DAILY:
                //每日推荐
                loadDailyRecommend(MediaPlayListType.DAILY);
                break;
            case NEWS:
                //新闻
                loadNews(MediaPlayListType.NEWS, title);
                break;

            case MUSIC:
                //音乐
                loadMusic(MediaPlayListType.MUSIC);
                break;

            case AUDIO:
                //电台
                loadAudio(MediaPlayListType.AUDIO);
                break;

            case RECENT_AUDIO:
                //最近播放
                loadAudio(MediaPlayListType.RECENT_AUDIO);
                break;
            case RECENT_PLAY:
                //最近一起播放
                loadMusicAlbum(MediaPlayListType.RECENT_PLAY);
                break;
            case LOCAL:
                //本地音乐
                PlayPositionManager.getInstance().playLocal();
                break;
            default:
                // A type without a branch is only logged, and no list is loaded.
                Logger.e(TAG, "error list type : " + listType);
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The event is recorded on every resume, so each return to the page counts again.
        StatUtils.onEvent("MUS30039");
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity goes away would leak its window, so it is
        // dismissed here before the intent listener is released.
        super.onDestroy();
        //关闭弹窗
        hideLoading();
        //解除监听
        PlayIntentManager.getInstance().release();
    }

    /**
     * 停止播放
     */
    private void stopPlayback() {
        // Used when no list type was given, so the player keeps its existing state instead of
        // starting a new list.
        playerPresenter.restorePlayState();
    }

    /**
     * 加载音乐列表
     */
    private void loadMusic(final MediaPlayListType type) {
        // The list id individual_radio selects the radio loader; any other id is treated as a top
        // list id.
        if("individual_radio".equals(listId)) {
            loadIndividualRadio(type);
        } else {
            loadList(title, listId, type,
                    new PlayerDataLoader<MusicBeanForDetail, MusicBean>() {

                        // Each loader instance builds its own repository, so state such as
                        // topListDetail belongs to a single load.
                        QQMusicRepository qqRepository =
                                new QQMusicRepositoryImpl();
                        private TopListDetailBean topListDetail;

                        @Override
                        public Result<List<MusicBeanForDetail>> loadList(String id) {
                            Result result = new Result<>();
                            // Only the first page of the top list is requested.
                            int page = 1;
                            Result<TopListDetailBean> songs = qqRepository.getTopListDetail(id, page);
                            if (songs.isSucceed()) {
                                topListDetail = songs.getData();
                                List<MusicBeanForDetail> data = topListDetail.getSongs();
                                result.setSucceed(true);
                                result.setData(data);
                            } else {
                                // On failure, the new result is merged with the failed response
                                // and returned, and topListDetail keeps its earlier value.
                                return result.merge(songs);
                            }

                            return result;
                        }

                        @Override
                        public MediaBean toMediaBean(MusicBean bean) {
                            return MusicBeanMapper.transform(bean);
                        }

                        @Override
                        public MediaList toMediaList(List<MusicBeanForDetail> beanList) {
                            MediaList mediaList = QQMusicBeanMapper
                                    .transform(type, beanList);
                            mediaList.setThisPage(1);
                            // topListDetail is set by a successful loadList, so the album id is
                            // attached only when that ran first; otherwise it stays unset.
                            if (topListDetail != null) {
                                mediaList.setAlbumId(topListDetail.getTopId());
                            }
                            return mediaList;
                        }

                        @Override
                        public Result<MusicBean> loadDetail(String id) {
                            return qqRepository.getSongDetail(id);
                        }
                    });
        }
    }

    /**
     * 加载音频节目
     */
    private void loadAudio(final MediaPlayListType type) {
        loadList(title, listId, type,
                new PlayerDataLoader<AudioProgramList.ListBean, AudioProgramDetail>() {

                    // loadList writes this paging state, and toMediaList and loadDetail read it
                    // back, so loadList must run first on the same instance.
                    private boolean isFirstPage;
                    private boolean isLastPage;
                    // 20 is only the starting value; loadList replaces it with the stored page
                    // size.
                    private int pageSize = 20;
                    private int page;
                    private int sourceId;

                    AlbumRepository albumRepository =
                            new AlbumRepositoryImpl();

                    @Override
                    public Result<List<AudioProgramList.ListBean>> loadList(String id) {
                        // The stored progress for this album holds the source id at 0, the last
                        // played index at 1, the page at 2 and the page size at 3, as assigned
                        // below.
                        int[] pageInfo = AudioProgressStore.getInstance().getProgress(id);
                        sourceId = pageInfo[0];
                        int lastPlayIndex = pageInfo[1];
                        page = pageInfo[2];
                        pageSize = pageInfo[3];
                        Result<AudioProgramList> audios =
                                albumRepository
                                        .getProgramList(id, pageSize, page);
                        AudioProgramList audioProgramList = audios.getData();
                        if (audioProgramList != null) {
                            List<AudioProgramList.ListBean> data = audioProgramList.getList();
                            // 有声断点
                            Logger.d("有声断点index=" + lastPlayIndex);
                            // A stored index is used only if it falls inside the fetched page.
                            // Example: index 3 in a page of 20 items shows a toast for the 4th
                            // program and sets currentIndex to 3, which loadList later uses as the
                            // start. Index 25 is ignored, and currentIndex keeps its value.
                            if (CollectionUtils
                                    .isValidIndex(data, lastPlayIndex)) {
                                notifyBreakpoint(lastPlayIndex);
                                currentIndex = lastPlayIndex;
                            }
                            isLastPage = audioProgramList.isIsLastPage();
                            isFirstPage = audioProgramList.isIsFirstPage();
                            // A page mismatch between request and response is only logged. The
                            // server's items are still used, and toMediaList keeps the requested
                            // page number.
                            if (page != audioProgramList.getPage()) {
                                Logger.e("error audio req page from "
                                        + page
                                        + " to server response "
                                        + audioProgramList.getPage()
                                        + ", "
                                        + audioProgramList.getPsize());
                            }
                            // Success or failure comes from the repository result through merge,
                            // with this page's items as data.
                            return new Result()
                                    .merge(audios)
                                    .setData(data);
                        } else {
                            // A missing body is reported as failure with a fixed message, whatever
                            // the request itself reported.
                            return new Result()
                                    .setSucceed(false)
                                    .setErrorMsg("无法获取数据");
                        }
                    }

                    @Override
                    public MediaBean toMediaBean(AudioProgramDetail detail) {
                        return AudioBeanMapper.transform(detail);
                    }

                    @Override
                    public MediaList toMediaList(List<AudioProgramList.ListBean> programs) {
                        MediaList list = AudioBeanMapper
                                .transform(programs, page, type);
                        list.setLastPage(isLastPage);
                        list.setFirstPage(isFirstPage);
                        list.setThisPage(page);
                        list.setPerPageSize(pageSize);
                        // Only state 1 marks the album as liked. State 0, which is the default
                        // when no extra is passed, and any other value mark it as not liked.
                        if (subscribeState == 1) {
                            list.setLike(true);
                        } else {
                            list.setLike(false);
                        }
                        return list;
                    }

                    @Override
                    public Result<AudioProgramDetail> loadDetail(
                            String id) {
                        // The detail request carries the activity's list id and the source id
                        // taken from stored progress, as a string.
                        return albumRepository.getProgramDetail(id,
                                listId, String.valueOf(sourceId));
                    }
                });
    }

    /**
     * 加载最近播放的歌单
     */
    private void loadMusicAlbum(final MediaPlayListType type) {
        loadList(title, listId, type,
                new PlayerDataLoader<MusicAlbumDetailBean, MusicBean>() {

                    RecentRepository recentRepository = new RecentRepositoryImpl();

                    @Override
                    public Result<List<MusicAlbumDetailBean>> loadList(String id) {
                        // Returns the repository result unchanged, without checking it here.
                        return recentRepository.getMusicAlbumDetails(id);
                    }

                    @Override
                    public MediaBean toMediaBean(MusicBean detail) {
                        return MusicBeanMapper.transform(detail);
                    }

                    @Override
                    public MediaList toMediaList(List<MusicAlbumDetailBean> musicAlbumDetailBeans) {
                        MediaList list = MusicBeanMapper
                                .transform(musicAlbumDetailBeans, type);
                        return list;
                    }

                    @Override
                    public Result<MusicBean> loadDetail(
                            String id) {
                        return recentRepository.getSongDetail(id);
                    }
                });
    }


    /**
     * 加载新闻
     */
    private void loadNews(final MediaPlayListType type, String title) {
        Logger.d(TAG, "loadNews");
        // News uses no list id. The title comes from the caller: either the page's title extra or
        // the title given to loadNewsFromIntent.
        loadList(title, null, type,
                new PlayerDataLoader<NewsBean, NewsDetailBean>() {

                    private NewsRepository newsRepository = new NewsRepositoryImpl();

                    @Override
                    public Result<List<NewsBean>> loadList(String id) {
                        return newsRepository.getNewsList();
                    }

                    @Override
                    public MediaBean toMediaBean(NewsDetailBean bean) {
                        return NewsBeanMapper.transform(bean);
                    }

                    @Override
                    public MediaList toMediaList(List<NewsBean> newsBeans) {
                        return NewsBeanMapper.transform(newsBeans);
                    }

                    @Override
                    public Result<NewsDetailBean> loadDetail(String id) {
                        return newsRepository.getNewsDetail(id);
                    }
                });
    }

    /**
     * 加载每日推荐
     */
    private void loadDailyRecommend(final MediaPlayListType type) {
        loadList(title, listId, type,
                new PlayerDataLoader<RecMusicBean, MusicBean>() {

                    QQMusicRepository qqRepository =
                            new QQMusicRepositoryImpl();

                    @Override
                    public Result<List<RecMusicBean>> loadList(String id) {
                        // The id is ignored, because daily recommendations take no list id.
                        return qqRepository.getDailyRecommend();
                    }

                    @Override
                    public MediaBean toMediaBean(MusicBean bean) {
                        return MusicBeanMapper.transform(bean);
                    }

                    @Override
                    public MediaList toMediaList(List<RecMusicBean> recMusicBeans) {
                        return QQMusicBeanMapper
                                .transform(recMusicBeans, type);
                    }

                    @Override
                    public Result<MusicBean> loadDetail(String id) {
                        return qqRepository.getSongDetail(id);
                    }
                });
    }

    /**
     * 加载单曲电台
     */
    public void loadIndividualRadio(final MediaPlayListType type) {
        loadList(title, listId, type,
                new PlayerDataLoader<RecMusicBean, MusicBean>() {
                    QQMusicRepository qqRepository =
                            new QQMusicRepositoryImpl();

                    @Override
                    public Result<List<RecMusicBean>> loadList(String id) {
                        Result result = new Result<>();
                        // Asks for the radio with a fixed action string and ignores id.
                        Result<IndividualRadioBean> resultData = qqRepository.getIndividualRadio("get_recommand_song");
                        if (resultData.isSucceed()) {
                            IndividualRadioBean data = resultData.getData();
                            result.setSucceed(true);
                            // On success, only the inner list of the radio response is kept as
                            // data.
                            result.setData(data.getList());
                        } else {
                            return result.merge(resultData);
                        }
                        return result;
                    }

                    @Override
                    public MediaBean toMediaBean(MusicBean bean) {
                        return MusicBeanMapper.transform(bean);
                    }

                    @Override
                    public MediaList toMediaList(List<RecMusicBean> recMusicBeans) {
                        // Tags the list as MUSIC with the individual_radio marker, whatever type
                        // was passed in.
                        return QQMusicBeanMapper
                                .transform(recMusicBeans, MediaPlayListType.MUSIC, "individual_radio");
                    }

                    @Override
                    public Result<MusicBean> loadDetail(String id) {
                        return qqRepository.getSongDetail(id);
                    }
                });
    }

    private void initFragment() {
        // The fragment comes from key 0 registered in initVariables. Presenter and fragment are
        // then linked both ways.
        playerFragment = (PlayerFragment) fragmentSwitcher
                .getFragment(0);
        playerPresenter = new PlayerPresenter();
        playerFragment.setPresenter(playerPresenter);
        playerPresenter.attachView(playerFragment);
    }

    @Override
    public void switchPlayPosition(int playIndex) {
        // The fragment is null before initView; a position given then is dropped. The cover
        // callbacks below use the same guard.
        if (playerFragment != null) {
            playerFragment.playAt(playIndex);
        }
    }

    @Override
    public void loadNewsFromIntent(Intent intent) {
        // Reads the news title from the intent's title extra; a null intent is ignored.
        if (intent != null) {
            String newsTitle = intent
                    .getStringExtra("title");
            loadNews(MediaPlayListType.NEWS, newsTitle);
        }
    }

    @Override
    public void onCoverItemSelected(boolean play, int position) {
        if (playerFragment != null) {
            // A selected cover sets the like state at that position; an updated cover, handled
            // below, sets the dislike state instead.
            playerFragment.setLikeAt(position, play);
        }
    }

    public void reload() {
        // Repeats loadData with the fields as they stand, so it refetches the same list type and
        // id. currentIndex is not reset.
        loadData();
    }

    @Override
    public void onCoverItemUpdated(boolean play, int position) {
        if (playerFragment != null) {
            playerFragment.setDislikeAt(position, play);
        }
    }

    /**
     * 加载列表
     *
     * @param id            标题
     * @param listId        列表id
     * @param listType      列表类型
     * @param dataLoader    加载
     * @param <T>           T
     * @param <D>           D
     */
    private <T, D> void loadList(final String id, final String listId,
                                 final MediaPlayListType listType,
                                 final PlayerDataLoader<T, D> dataLoader) {
        // The dialog is shown before the background work starts. The UI runnable hides it first,
        // whatever the outcome.
        showLoading();
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                // 后台线程数据加载
                final Result requestResult = dataLoader.load(id, listId);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // UI线程显示结果
                        PlayerActivity.this.hideLoading();
                        // Failure path: RECENT_PLAY always shows a fixed message, and other types
                        // show the result's message unless the error code is 6001, which shows
                        // nothing.
                        if (requestResult.isSucceed()) {
                            // The cast assumes the loader placed a MediaList in the result. From
                            // here on, listType is the parameter, which shadows the field of the
                            // same name.
                            MediaList mediaList = (MediaList) requestResult.getData();
                            mediaList.setCategoryId(categoryId);
                            // The play list type is set globally before the presenter receives the
                            // list.
                            PlayStateManager.getInstance().setPlayListType(listType);
                            // Lists whose type has fromType 2 drop the category and always start
                            // at index 0. Other lists start at currentIndex, which is 0 unless the
                            // audio loader found a resume point.
                            if (listType.getFromType() == 2) {
                                mediaList.setCategoryId("");
                                playerPresenter.setPlayList(mediaList, 0);
                            } else {
                                playerPresenter.setPlayList(mediaList, currentIndex);
                            }
                        } else {
                            //歌单被删除了
                            if (listType.equals(MediaPlayListType.RECENT_PLAY)) {
                                PlayerActivity.this.showToast("无法获取歌曲列表");
                            } else if (requestResult.getErrorCode() != 6001){
                                // 其他情况，若有错误码信息，则弹出toast，如歌单内无歌曲的情况
                                PlayerActivity.this.showToast(requestResult.getErrorMsg());
                            }
                            // Whatever toast was shown, playback is made available again and the
                            // presenter is told that the load failed.
                            PlayPositionManager.getInstance().setPlayable(true);
                            PlayerActivity.this.playerPresenter.onLoadFailed();
                        }
                    }
                });
            }
        });
    }

    /**
     * 显示指定信息的Toast
     *
     * @param msg toast msg
     */
    /**
     * Tells the user that the album resumes at its breakpoint; called from the loading thread.
     */
    private void notifyBreakpoint(final int index) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Converts the zero-based index to the number the user sees: index 0 reads as the
                // 1st program, and index 3 as the 4th.
                showToast("从第" + (index + 1) + "个节目继续播放");
            }
        });
    }

    private void showToast(String msg) {
        ToastUtils.show(this, msg);
    }

    /**
     * loading弹窗
     */
    private LoadingDialog loadingDialog;

    /**
     * 显示loading弹窗
     */
    private void showLoading() {
        // One dialog is created lazily and reused for every load. hideLoading does nothing when no
        // dialog was ever created.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mActivity);
        }
        loadingDialog.show();
    }

    /**
     * 隐藏loading弹窗
     */
    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
