/*
 * Shows one playable media list chosen by the list type passed in the launch intent. The static
 * start methods pack the title, list id, type index, subscribe flag and category id into extras,
 * and isParamsValid unpacks them into fields. loadData switches on the type and builds a
 * PlayerDataLoader backed by the matching repository. loadList runs that loader on a background
 * thread, then on the UI thread hands either a MediaList or an error to the presenter attached to
 * the single SourceListFragment. The error layer in constraintLayout calls loadData again when its
 * refresh button is tapped.
 */
package com.baidu.car.radio.page.play;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.car.radio.common.ui.base.Factory;
import com.baidu.car.radio.common.ui.base.FragmentSwitcher;
import com.baidu.common.util.CollectionUtils;
import com.baidu.car.radio.R;
import com.baidu.car.radio.page.BaseActivity;
import com.baidu.car.radio.page.play.list.SourceListFragment;
import com.baidu.car.radio.page.play.player.PlayerDataLoader;
import com.baidu.car.radio.page.play.contract.SourceListContract;
import com.baidu.car.radio.page.play.presenter.SourceListPresenterImpl;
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
import com.baidu.media.bean.dto.qqmusic.favorite.FavoriteSongBeanWrapper;
import com.baidu.media.bean.dto.qqmusic.home.IndividualRadioBean;
import com.baidu.media.bean.dto.qqmusic.home.PlayListBean;
import com.baidu.media.bean.dto.qqmusic.home.RecMusicBean;
import com.baidu.media.bean.dto.qqmusic.home.TopListDetailBean;
import com.baidu.media.bean.mapper.AudioBeanMapper;
import com.baidu.media.bean.mapper.MusicBeanMapper;
import com.baidu.media.bean.mapper.NewsBeanMapper;
import com.baidu.media.bean.mapper.QQMusicBeanMapper;
import com.baidu.media.playback.record.AudioProgressStore;
import com.baidu.media.player.PlayPositionManager;
import com.baidu.media.play.list.callback.PlayItemListener;
import com.baidu.media.repository.album.AlbumRepository;
import com.baidu.media.repository.album.AlbumRepositoryImpl;
import com.baidu.media.repository.news.NewsRepository;
import com.baidu.media.repository.news.NewsRepositoryImpl;
import com.baidu.media.repository.qqmusic.QQMusicRepository;
import com.baidu.media.repository.qqmusic.QQMusicRepositoryImpl;
import com.baidu.media.repository.recent.RecentRepository;
import com.baidu.media.repository.recent.RecentRepositoryImpl;
import com.baidu.media.stat.StatUtils;
import com.baidu.media.ui.view.dialog.LoadingDialog;
import com.baidu.media.util.ClickUtils;
import com.baidu.media.util.Logger;
import com.baidu.media.util.NetworkUtils;
import com.baidu.media.util.ThreadUtils;
import com.baidu.media.util.ToastUtils;

import java.util.List;

public class SourceListActivity extends BaseActivity implements PlayItemListener {

    private static final String TAG = SourceListActivity.class.getSimpleName();

     /**
      * Container for the error layer. ButterKnife.bind in initView fills it through the generated
      * binding, so it is null until then.
      */
     FrameLayout constraintLayout;

    /**
     * Presenter created in initFragment and attached to listFragment; every list or error result
     * goes through it.
     */
    private SourceListContract.SourceListPresenter listAdapter;
    private SourceListFragment listFragment;
    private FragmentSwitcher pageSwitcher;

    /**
     * Row to start from, passed to showList. It stays 0 unless the audio loader restores a saved
     * index that is valid for the loaded page.
     */
    private int currentIndex;

    private LoadingDialog loadingDialog;

    /**
     * Parsed from the type index extra; loadData switches on it to pick a loader.
     */
    private MediaPlayListType listType;

    private String title;
    private String listId;

    /**
     * A value of 1 marks the audio list as liked in loadAudio. isParamsValid defaults it to 0 when
     * the extra is absent.
     */
    private int subscribe;

    /**
     * Copied onto each loaded MediaList. Only startFromFragment puts this extra, so lists opened
     * through start get null.
     */
    private String categoryId;

    /**
     * A null type is sent as index -1. Android requires FLAG_ACTIVITY_NEW_TASK when an activity is
     * started from a non-Activity context, hence the check.
     */
    public static void start(Context context, String title, String listId, MediaPlayListType type) {
        Intent intent = new Intent(context, SourceListActivity.class);
        intent.putExtra("param_title", title);
        intent.putExtra("param_list_id", listId);
        intent.putExtra("param_type", type == null ? -1 : type.getIndex());
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    /**
     * Same as the full overload, with a null category id.
     */
    public static void startFromFragment(Fragment fragment, String title, int subscribe, String listId, MediaPlayListType listType) {
        startFromFragment(fragment, title, subscribe, listId, null, listType);
    }

    /**
     * The launch is dropped with a toast when no network is available. It is dropped silently when
     * ClickUtils reports a fast repeated click, or when the fragment has no activity.
     */
    public static void startFromFragment(Fragment fragment, String title, int subscribe, String listId, String categoryId, MediaPlayListType listType) {
        if (!NetworkUtils.isNetworkAvailable(fragment.getContext())) {
            ToastUtils.show(fragment.getContext(), "当前无网络连接");
            return;
        }

        if (ClickUtils.isFastClick()) {
            return;
        }

        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, SourceListActivity.class);
            intent.putExtra("param_title", title);
            intent.putExtra("param_subscribe", subscribe);
            intent.putExtra("param_list_id", listId);
            intent.putExtra("param_type", listType == null ? -1 : listType.getIndex());
            intent.putExtra("param_category_id", categoryId);
            fragment.startActivity(intent);
        }
    }

    /**
     * News ignores the list id: the loader fetches the whole news list, and loadList is given a
     * null id.
     */
    private void loadNews(MediaPlayListType type, String title) {
        Logger.debug(TAG, "loadNews");
        PlayerDataLoader<NewsBean, NewsDetailBean> loader = new PlayerDataLoader<NewsBean, NewsDetailBean>() {
            private NewsRepository newsRepository = new NewsRepositoryImpl();

            @Override
            public Result<List<NewsBean>> loadList(String id) {
                return newsRepository.getNewsList();
            }

            @Override
            public MediaBean toMediaBean(NewsDetailBean data) {
                return NewsBeanMapper.transform(data);
            }

            @Override
            public MediaList toMediaList(List<NewsBean> list) {
                return NewsBeanMapper.transform(list);
            }

            @Override
            public Result<NewsDetailBean> loadDetail(String id) {
                return newsRepository.getNewsDetail(id);
            }
        };

        loadList(title, null, type, loader);
    }

    /**
     * Shared pipeline for every loader: show the dialog, call loader.load(title, id) off the UI
     * thread, then back on the UI thread hide the dialog and pass the result to the presenter. The
     * data of a successful result is cast to MediaList.
     */
    private <T, D> void loadList(String title,
                                 String id,
                                 MediaPlayListType type,
                                 PlayerDataLoader<T, D> loader) {

        showLoading();

        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {

                Result result = loader.load(title, id);

                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();

                        // On failure, recent-play shows a fixed toast. Other types toast the
                        // result's own message unless its error code is 6001. In every failure
                        // case the presenter then shows the error.
                        if (!result.isSucceed()) {
                            //特殊处理
                            if (type.equals(MediaPlayListType.RECENT_PLAY)) {
                                showToast("无法获取歌曲列表");
                            } else if (result.getErrorCode() != 6001) {
                                showToast(result.getErrorMsg());
                            }

                            //提示错误信息
                            listAdapter.showError(result.getErrorMsg());
                            return;
                        }

                        MediaList data = (MediaList) result.getData();
                        // The category id is stamped here, so the presenter receives it for every
                        // type loaded through this path.
                        data.setCategoryId(categoryId);

                        listAdapter.showList(data, currentIndex, type);
                    }
                });
            }
        });
    }

    private void showToast(String msg) {
        ToastUtils.show(this, msg);
    }

    /**
     * Needs pageSwitcher from initVariables, because slot 0 is the SourceListFragment registered
     * there. Presenter and fragment are linked both ways.
     */
    private void initFragment() {
        listFragment = (SourceListFragment) pageSwitcher.getFragment(0);
        listAdapter = new SourceListPresenterImpl();
        listFragment.setPresenter(listAdapter);
        listAdapter.attachView(listFragment);
    }

    /**
     * Loads page 1 of the playlist identified by listId.
     */
    private void loadAlbum(MediaPlayListType type) {
        PlayerDataLoader<MusicAlbumDetailBean, MusicBean> loader
                = new PlayerDataLoader<MusicAlbumDetailBean, MusicBean>() {

            QQMusicRepositoryImpl repository = new QQMusicRepositoryImpl();

            @Override
            public Result<List<MusicAlbumDetailBean>> loadList(String id) {
                Result<List<MusicAlbumDetailBean>> result = new Result<>();
                Result<PlayListBean> playListResult = repository.getPlayList(id, 1);

                PlayListBean data = playListResult.getData();
                // A failed call or missing payload returns a fresh Result. This code sets neither
                // its data nor its success flag, and copies none of the repository's error details
                // into it.
                if (!playListResult.isSucceed() || data == null) {
                    return result;
                } else {
                    result.setData(data.getList()).setSucceed(true);
                }

                return result;
            }

            @Override
            public MediaBean toMediaBean(MusicBean data) {
                return MusicBeanMapper.transform(data);
            }

            @Override
            public MediaList toMediaList(List<MusicAlbumDetailBean> list) {
                MediaList mediaList = MusicBeanMapper.transform(list, type);
                // The list is always page 1 here and is tagged with album id "self".
                mediaList.setThisPage(1);
                mediaList.setAlbumId("self");
                return mediaList;
            }

            @Override
            public Result<MusicBean> loadDetail(String id) {
                return repository.getSongDetail(id);
            }
        };

        loadList(title, listId, type, loader);
    }

    /**
     * Creates the dialog on first use and reuses it on later loads.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mActivity);
        }
        loadingDialog.show();
    }

    /**
     * Recent-play reads from the recent repository keyed by listId. For its failures, loadList
     * shows a fixed toast instead of the server message.
     */
    private void loadRecentPlay(MediaPlayListType type) {
        PlayerDataLoader<MusicAlbumDetailBean, MusicBean> loader
                = new PlayerDataLoader<MusicAlbumDetailBean, MusicBean>() {

            RecentRepository repository = new RecentRepositoryImpl();

            @Override
            public Result<List<MusicAlbumDetailBean>> loadList(String id) {
                return repository.getMusicAlbumDetails(id);
            }

            @Override
            public MediaBean toMediaBean(MusicBean data) {
                return MusicBeanMapper.transform(data);
            }

            @Override
            public MediaList toMediaList(List<MusicAlbumDetailBean> list) {
                return MusicBeanMapper.transform(list, type);
            }

            @Override
            public Result<MusicBean> loadDetail(String id) {
                return repository.getSongDetail(id);
            }
        };

        loadList(title, listId, type, loader);
    }

    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Daily recommendations ignore the id, though listId is still passed along to loadList.
     */
    private void loadDaily(MediaPlayListType type) {
        PlayerDataLoader<RecMusicBean, MusicBean> loader
                = new PlayerDataLoader<RecMusicBean, MusicBean>() {

            QQMusicRepository repository = new QQMusicRepositoryImpl();

            @Override
            public Result<List<RecMusicBean>> loadList(String id) {
                return repository.getDailyRecommend();
            }

            @Override
            public MediaBean toMediaBean(MusicBean data) {
                return MusicBeanMapper.transform(data);
            }

            @Override
            public MediaList toMediaList(List<RecMusicBean> list) {
                return QQMusicBeanMapper.transform(list, type);
            }

            @Override
            public Result<MusicBean> loadDetail(String id) {
                return repository.getSongDetail(id);
            }
        };

        loadList(title, listId, type, loader);
    }

    private void loadMusic(MediaPlayListType type) {
        // The id "individual_radio" is routed to loadRecommend. Every other id is treated as a top
        // list, and its page 1 is loaded.
        if ("individual_radio".equals(listId)) {
            loadRecommend(type);
        } else {
            PlayerDataLoader<MusicBeanForDetail, MusicBean> loader
                    = new PlayerDataLoader<MusicBeanForDetail, MusicBean>() {

                // Set by loadList on success and read by toMediaList for the album id, so it is
                // only present after a successful loadList on this loader.
                private TopListDetailBean topListDetail;

                QQMusicRepository repository = new QQMusicRepositoryImpl();

                @Override
                public Result<List<MusicBeanForDetail>> loadList(String id) {
                    Result<List<MusicBeanForDetail>> result = new Result<>();
                    Result<TopListDetailBean> topListResult = repository.getTopListDetail(id, 1);

                    //这里只负责加载歌曲列表
                    if (!topListResult.isSucceed()) {
                        // The failed top-list result is merged into the returned result rather
                        // than dropped.
                        result = result.merge(topListResult);
                    } else {
                        topListDetail = topListResult.getData();
                        List<MusicBeanForDetail> data = topListDetail.getSongs();
                        result.setSucceed(true);
                        result.setData(data);
                    }

                    return result;
                }

                @Override
                public MediaBean toMediaBean(MusicBean data) {
                    return MusicBeanMapper.transform(data);
                }

                @Override
                public MediaList toMediaList(List<MusicBeanForDetail> list) {
                    MediaList mediaList = QQMusicBeanMapper.transform(type, list);
                    mediaList.setThisPage(1);

                    // The album id comes from the detail captured in loadList and stays unset when
                    // that detail is null.
                    if (topListDetail != null) {
                        mediaList.setAlbumId(topListDetail.getTopId());
                    }

                    return mediaList;
                }

                @Override
                public Result<MusicBean> loadDetail(String id) {
                    return repository.getSongDetail(id);
                }
            };

            loadList(title, listId, type, loader);
        }
    }

    /**
     * Audio lists resume from a stored position. The progress store supplies the offset, saved
     * index, page and page size for the album, and that page is requested.
     */
    private void loadAudio(MediaPlayListType type) {
        PlayerDataLoader<AudioProgramList.ListBean, AudioProgramDetail> loader
                = new PlayerDataLoader<AudioProgramList.ListBean, AudioProgramDetail>() {
            // These fields carry state from loadList to toMediaList and loadDetail, so both read
            // whatever the most recent loadList stored.
            private int pageSize = 20;
            private int page;
            private int offset;

            boolean lastPage;

            boolean firstPage;
            AlbumRepository repository = new AlbumRepositoryImpl();

            @Override
            public Result<List<AudioProgramList.ListBean>> loadList(String id) {
                Result<List<AudioProgramList.ListBean>> result;
                Result<AudioProgramList> audioProgramList;

                // Array layout used here: [0] offset, [1] saved index, [2] page, [3] page size.
                // Element [3] overwrites the initial page size of 20.
                int[] pageInfos = AudioProgressStore.getInstance().getProgress(id);
                offset = pageInfos[0];
                int index = pageInfos[1];
                page = pageInfos[2];
                pageSize = pageInfos[3];

                audioProgramList = repository.getProgramList(id, pageSize, page);

                AudioProgramList data = audioProgramList.getData();
                // Only a missing payload is turned into a failure with a fixed message. Otherwise
                // the repository result is merged into a new Result whose data is the program
                // list.
                if (data == null) {
                    result = new Result<List<AudioProgramList.ListBean>>().setSucceed(false).setErrorMsg("无法获取数据");
                } else {
                    List<AudioProgramList.ListBean> list = data.getList();
                    Logger.debug("有声断点index=" + index);
                    // When the saved index falls inside this page, the fragment is told to play it
                    // and currentIndex is updated so showList starts there. An out-of-range index
                    // leaves both untouched.
                    if (CollectionUtils.isValidIndex(list, index)) {
                        onPlayItem(index);
                        currentIndex = index;
                    }

                    lastPage = data.isIsLastPage();
                    firstPage = data.isIsFirstPage();
                    // A mismatch between the requested and returned page is only logged; page
                    // keeps the requested value for toMediaList.
                    if (page != data.getPage()) {
                        Logger.error("error audio req page from " + page + " to server response " + data.getPage() + ", " + data.getPsize());
                    }

                    result = new Result<List<AudioProgramList.ListBean>>()
                            .merge(audioProgramList).setData(list);
                }

                return result;
            }

            @Override
            public MediaBean toMediaBean(AudioProgramDetail data) {
                return AudioBeanMapper.transform(data);
            }

            @Override
            public MediaList toMediaList(List<AudioProgramList.ListBean> list) {
                MediaList mediaList = AudioBeanMapper.transform(list, page, type);
                mediaList.setLastPage(lastPage);
                mediaList.setFirstPage(firstPage);
                mediaList.setThisPage(page);
                mediaList.setPerPageSize(pageSize);
                // subscribe == 1 marks the list as liked; any other value, including the default
                // 0, marks it not liked.
                mediaList.setLike(subscribe == 1);

                return mediaList;
            }

            @Override
            public Result<AudioProgramDetail> loadDetail(String id) {
                // The detail call sends listId and the offset from the last loadList as a string,
                // so offset 40 becomes "40".
                return repository.getProgramDetail(id, listId, String.valueOf(offset));
            }
        };

        loadList(title, listId, type, loader);
    }

    /**
     * Play-list callback; it is ignored until initFragment has set listFragment.
     */
    @Override
    public void onPlayItem(int index) {
        if (listFragment != null) {
            listFragment.playItem(index);
        }
    }

    /**
     * Fetches page 1 of the favorite songs, at most 50, outside loadList, so no loading dialog is
     * shown. A failure shows the presenter's error view. An empty or missing list only shows a
     * toast and leaves the view as it was.
     */
    public void loadLike(final MediaPlayListType listType) {
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                final Result<FavoriteSongBeanWrapper> result = new QQMusicRepositoryImpl().getFavoriteSongs(1, 50);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!result.isSucceed()) {
                            listAdapter.showError(result.getErrorMsg());
                            return;
                        }

                        FavoriteSongBeanWrapper wrapper = result.getData();

                        if (wrapper == null || wrapper.getList() == null || wrapper.getList().isEmpty()) {
                            ToastUtils.show(mContext, "暂无“我喜欢的”歌曲");
                            return;
                        }

                        // The list gets page 1 and the category id from the intent, plus a fixed
                        // album name and the album id "favorite".
                        MediaList list = QQMusicBeanMapper.transform(wrapper.getList(), MediaPlayListType.LIKE);
                        list.setAlbumName("我喜欢的");
                        list.setThisPage(1);
                        list.setCategoryId(categoryId);
                        list.setAlbumId("favorite");
                        listAdapter.showList(list, currentIndex, listType);
                    }
                });
            }
        });
    }

    //显示错误信息
    public void showErrorView(String msg) {
        // Replaces anything in the container with a freshly inflated error layer, so
        // constraintLayout must already be bound.
        LayoutInflater inflater = LayoutInflater.from(this);
        //清空容器
        constraintLayout.removeAllViews();
        //拿到空页面view
        View emptyView = inflater.inflate(R.layout.layer_load_error_land, null);
        //设置重新刷新
        TextView tvRefresh = emptyView.findViewById(R.id.refresh);
        TextView tvRemind = emptyView.findViewById(R.id.tv_remind_content);
        //没有更多数据时只显示提示，隐藏刷新按钮
        if (TextUtils.equals(msg, "没有更多数据")) {
            tvRemind.setText(msg);
            tvRefresh.setVisibility(View.GONE);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        emptyView.setLayoutParams(layoutParams);
        //显示空页面
        constraintLayout.addView(emptyView);
        // Refresh clears the layer and reruns loadData, which picks the loader again from
        // listType.
        tvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                constraintLayout.removeAllViews();
                loadData();
            }
        });
    }

    /**
     * Removes the error layer without reloading.
     */
    public void clearErrorView() {
        constraintLayout.removeAllViews();
    }

    /**
     * Ignores the id and loads the individual radio recommendations. The mapper is always given
     * type MUSIC and the tag "individual_radio", whatever type is passed in.
     */
    public void loadRecommend(MediaPlayListType type) {
        PlayerDataLoader<RecMusicBean, MusicBean> loader
                = new PlayerDataLoader<RecMusicBean, MusicBean>() {

            QQMusicRepository repository = new QQMusicRepositoryImpl();

            @Override
            public Result<List<RecMusicBean>> loadList(String id) {
                Result<List<RecMusicBean>> result = new Result<>();
                Result<IndividualRadioBean> radioResult = repository.getIndividualRadio("get_recommand_song");

                //这里只负责加载歌曲列表
                if (!radioResult.isSucceed()) {
                    result = result.merge(radioResult);
                } else {
                    IndividualRadioBean data = radioResult.getData();
                    result.setSucceed(true);
                    result.setData(data.getList());
                }

                return result;
            }

            @Override
            public MediaBean toMediaBean(MusicBean data) {
                return MusicBeanMapper.transform(data);
            }

            @Override
            public MediaList toMediaList(List<RecMusicBean> list) {
                return QQMusicBeanMapper.transform(list, MediaPlayListType.MUSIC, "individual_radio");
            }

            @Override
            public Result<MusicBean> loadDetail(String id) {
                return repository.getSongDetail(id);
            }
        };

        loadList(title, listId, type, loader);
    }

    @Override
    protected void initVariables() {
        // Registers slot 0 inside R.id.rv_list. The factory reads listId when the fragment is
        // created, not at registration.
        pageSwitcher = new FragmentSwitcher(getSupportFragmentManager())
                .register(0, R.id.rv_list, SourceListFragment.class, new Factory() {
                    @Override
                    public SourceListFragment create() {
                        return SourceListFragment.newInstance(listId);
                    }
                });
    }

    @Override
    protected void initView() {
        // The layout is set before ButterKnife.bind, which looks up the error container and click
        // targets in it.
        setContentView(R.layout.activity_source_list);

        //注册，使View和当前Activity绑定
        ButterKnife.bind(this);
        initFragment();
    }

    @Override
    protected boolean isParamsValid(Intent params) {
        Logger.debug(TAG, "==isParamsValid==");
        // Reads every launch extra into fields; a missing type becomes -1 and a missing subscribe
        // becomes 0. Validity itself is decided by the base class.
        title = params.getStringExtra("param_title");
        listId = params.getStringExtra("param_list_id");
        int type = params.getIntExtra("param_type", -1);
        subscribe = params.getIntExtra("param_subscribe", 0);
        listType = MediaPlayListType.fromIndex(type);
        categoryId = params.getStringExtra("param_category_id");

        return super.isParamsValid(params);
    }

    @Override
    protected void loadData() {
        // Each type maps to one loader. LOCAL only refreshes PlayPositionManager and shows no
        // list; unknown types are logged and nothing is loaded.
        switch (listType) {
            case DAILY:
                loadDaily(MediaPlayListType.DAILY);
                break;
            case NEWS:
                loadNews(MediaPlayListType.NEWS, title);
                break;
            case MUSIC:
                loadMusic(MediaPlayListType.MUSIC);
                break;
            case AUDIO:
                loadAudio(MediaPlayListType.AUDIO);
                break;
            case RECENT_AUDIO:
                loadAudio(MediaPlayListType.RECENT_AUDIO);
                break;
            case RECENT_PLAY:
                loadRecentPlay(MediaPlayListType.RECENT_PLAY);
                break;
            case LOCAL:
                PlayPositionManager.getInstance().refresh();
                break;
            case LIKE:
                loadLike(MediaPlayListType.LIKE);
                break;
            case SELF:
                loadAlbum(MediaPlayListType.SELF);
                break;
            default:
                Logger.error(TAG, "error list type : " + listType);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing the loading dialog here keeps it from staying open after the activity is
        // destroyed.
        super.onDestroy();
        hideLoading();
    }

    /**
     * The view binding wires this to both the back icon and the title. It logs a stat event, then
     * closes the screen.
     */
    public void onViewClicked() {
        StatUtils.onEvent("MUS30009");
        finish();
    }
}
