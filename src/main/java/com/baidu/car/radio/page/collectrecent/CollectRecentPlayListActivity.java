/*
 * Shows a list of collected or recently played media that arrives in the launching intent, and
 * hands the chosen item to the player. initVariables reads the "type" extra and takes the
 * MediaList from either "collectList" or "recentList". initView then binds the views, builds the
 * adapter and copies the list into row wrappers. A row tap or onPlayItem goes through openPlayer,
 * which makes this list the shared play list in PlayStateManager, tags it by list type, starts
 * playback and opens the player page. Like and collect callbacks send the request on a background
 * thread and show the result on the UI thread.
 */
package com.baidu.car.radio.page.collectrecent;

import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.car.radio.page.BaseActivity;
import com.baidu.android.recyclerview.OnItemClickListener;
import com.baidu.android.recyclerview.BaseRecyclerAdapter;
import com.baidu.android.recyclerview.ViewHolderCreator;
import com.baidu.android.recyclerview.decoration.LineDividerDecoration;
import com.baidu.common.util.CollectionUtils;
import com.baidu.common.util.IndexedMapper;
import com.baidu.car.radio.R;
import com.baidu.car.radio.page.play.list.MediaBeanWrapper;
import com.baidu.media.base.Result;
import com.baidu.media.bean.base.MediaBean;
import com.baidu.media.bean.base.MediaList;
import com.baidu.media.bean.base.MediaPlayListType;
import com.baidu.media.data.collect.CollectRepository;
import com.baidu.media.favorite.core.listener.OnCollectChangedListener;
import com.baidu.media.favorite.core.listener.OnLikeChangedListener;
import com.baidu.media.favorite.core.listener.OnPlayItemListener;
import com.baidu.media.observer.audio.subscribe.SubscribeChangeManager;
import com.baidu.media.helper.CollectParamBuilder;
import com.baidu.media.helper.FavoriteRefresher;
import com.baidu.media.player.MessageManager;
import com.baidu.media.player.PlayPositionManager;
import com.baidu.media.player.PlayStateManager;
import com.baidu.media.ui.navigation.ActivityNavigator;
import com.baidu.media.util.Logger;
import com.baidu.media.util.ResourceUtils;
import com.baidu.media.util.ScreenUtils;
import com.baidu.media.util.ThreadUtils;
import com.baidu.stats.event.EventTracker;

import java.util.ArrayList;
import java.util.List;

public class CollectRecentPlayListActivity extends BaseActivity implements OnPlayItemListener, OnLikeChangedListener,
        OnCollectChangedListener {
    /**
     * Filled in by CollectRecentPlayListActivity_ViewBinding when ButterKnife.bind runs in
     * initView, and set back to null by its unbind.
     */
    RecyclerView rvList;
    TextView tvListSize;
    TextView tvTitle;
    /**
     * Created in setupRecyclerView, which must run before refreshWrappers hands the adapter its
     * data.
     */
    private BaseRecyclerAdapter<MediaBeanWrapper, CollectrecentListViewHolder> adapter;
    /**
     * Kept as one list instance that refreshWrappers clears and refills, so the adapter is always
     * given the same object.
     */
    private List<MediaBeanWrapper> wrappers = new ArrayList<>();
    /**
     * Stays null when "type" is not 0 to 3 or the matching extra is absent. openPlayer installs
     * this same object as the global play list.
     */
    private MediaList mediaList;
    private int listType;//列表类型 0收藏音乐; 1收藏电台; 2最近播放列表 ; 3最近收听列表
    /**
     * Read only by openPlayer for list type 3, where it becomes the play list's album id.
     */
    private String albumId;
    private final CollectRepository collectManager = new CollectRepository();

    private void setupRecyclerView() {
        // Each row uses music_list_item with a CollectrecentListViewHolder, and a tap plays the
        // list from the tapped position.
        adapter = new BaseRecyclerAdapter<MediaBeanWrapper, CollectrecentListViewHolder>(mContext)
                .setLayoutId(R.layout.music_list_item)
                .setViewHolderCreator(new ViewHolderCreator() {
                    @Override
                    public Object create(View view, int viewType) {
                        // The untyped factory method delegates to the typed helper, so the adapter
                        // gets a CollectrecentListViewHolder.
                        return newViewHolder(view, viewType);
                    }

                    public CollectrecentListViewHolder newViewHolder(View view, int viewType) {
                        return new CollectrecentListViewHolder(view);
                    }
                })
                .setOnItemClickListener(new OnItemClickListener<MediaBeanWrapper>() {
                    @Override
                    public void onItemClick(ViewGroup parent, View view, int position,
                                            MediaBeanWrapper info) {
                        openPlayer(position);
                    }
                });

        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(adapter);
        // The divider is inset 80 dp on each side, converted to pixels for this screen's density.
        rvList.addItemDecoration(new LineDividerDecoration(
                2, 0x1AFFFFFF)
                .leftMargin(ScreenUtils.dpToPx(mContext, 80.0f))
                .rightMargin(ScreenUtils.dpToPx(mContext, 80.0f)));

        // The count comes from the raw list size, so the title is left unset when no list arrived.
        if (mediaList != null) {
            updateTitle(mediaList.getList().size());
        }
    }

    @Override
    public void onLikeChanged(boolean like, int position) {
        if (mediaList != null) {
            MediaBean mediaBean = mediaList.getList().get(position);
            setLikeState(like, mediaBean);
        }

    }

    @Override
    public void onCollectChanged(boolean like, int position) {
        if (mediaList != null) {
            MediaBean mediaBean = mediaList.getList().get(position);
            setLikeState(like, mediaBean);
        }
    }

    /**
     * 收藏或者取消收藏
     */
    private void setLikeState(final boolean like, final MediaBean mediaBean) {
        // The request type follows the global play list type in PlayStateManager, not this page's
        // listType. For an audio play list the whole album from mediaList.getAlbumId() is
        // subscribed and mediaBean is ignored; otherwise only that single song is collected.
        if (mediaList == null) {
            return;
        }
        MediaPlayListType playListType = PlayStateManager.getInstance().getPlayListType();
        if (MediaPlayListType.isAudioList(playListType)) {//收藏专辑
            // The repository call runs off the UI thread, and its result is posted back to the UI
            // thread because toasts and list state are touched there.
            ThreadUtils.runInBackground(new Runnable() {
                @Override
                public void run() {
                    final Result result = collectManager.subscribeAlbum(
                            mediaList.getAlbumId(), like);
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String toast;
                            // On failure only a toast is shown, chosen by the requested direction,
                            // and the like flag is left unchanged.
                            if (!result.isSucceed()) {
                                toast = like ? ResourceUtils.getString(R.string.subscribe_failed)
                                        : ResourceUtils.getString(R.string.subscribe_cancel_failed);
                                MessageManager.getInstance().getToaster().show(toast);
                            } else {
                                toast = like ? ResourceUtils.getString(R.string.subscribe_succeed)
                                        : ResourceUtils.getString(R.string.subscribe_cancel);
                                MessageManager.getInstance().getToaster().show(toast);
                                // On success the list's flag is updated, listeners are told about
                                // the album id, an event is logged and favorites are refreshed.
                                mediaList.setLike(like);
                                SubscribeChangeManager.getInstance().notifySubscribeChanged(like, mediaList.getAlbumId());
                                EventTracker.getInstance().onEvent("LIKE_001");
                                FavoriteRefresher.refresh();
                            }
                        }
                    });

                }
            });
        } else {//收藏歌曲
            // An empty category for the bean's fromType stops here with a log message, before any
            // request is sent.
            final String collect = CollectParamBuilder.buildCollectParam(mediaBean, like);
            final String category = CollectParamBuilder.getCategory(mediaBean.getFromType());
            if (TextUtils.isEmpty(category)) {
                Logger.error("点击收藏参数不合法");
                return;
            }
            ThreadUtils.runInBackground(new Runnable() {
                @Override
                public void run() {
                    final Result result = collectManager.collect(
                            category, collect, "qq");
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String toast;
                            if (!result.isSucceed()) {
                                toast = like ? ResourceUtils.getString(R.string.collect_failed)
                                        : ResourceUtils.getString(R.string.collect_cancel_failed);
                                MessageManager.getInstance().getToaster().show(toast);
                            } else {
                                toast = like ? ResourceUtils.getString(R.string.collect_succeed)
                                        : ResourceUtils.getString(R.string.collect_cancel);
                                MessageManager.getInstance().getToaster().show(toast);
                                // Only the single bean's flag changes here; unlike the album
                                // branch, no subscribe-change notification is sent.
                                mediaBean.setLike(like);
                                EventTracker.getInstance().onEvent("LIKE_001");
                                FavoriteRefresher.refresh();
                            }
                        }
                    });

                }
            });
        }


    }

    /**
     * Each MediaBean is wrapped with a second argument of 0, one wrapper per list item. The method
     * needs both adapter and mediaList to be non-null.
     */
    private void refreshWrappers() {
        wrappers.clear();
        wrappers.addAll(CollectionUtils.map(mediaList.getList(),
                new IndexedMapper<MediaBean, MediaBeanWrapper>() {
                    @Override
                    public MediaBeanWrapper apply(int index, MediaBean input) {
                        return new MediaBeanWrapper(input, 0);
                    }
                }));
        adapter.setData(wrappers);
    }

    @Override
    protected void initVariables() {
        // The default of -1 matches none of the branches below, so mediaList stays null when no
        // type is passed.
        listType = getIntent().getIntExtra("type", -1);
        albumId = getIntent().getStringExtra("albumId");
        // Types 0 and 1 read "collectList"; types 2 and 3 read "recentList".
        if (listType == 0 || listType == 1) {
            mediaList = (MediaList) getIntent().getSerializableExtra("collectList");
        } else if (listType == 2 || listType == 3) {
            mediaList = (MediaList) getIntent().getSerializableExtra("recentList");
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_collect_recent_play_list);
        // Binding must come first, because setupRecyclerView uses rvList, tvListSize and tvTitle.
        ButterKnife.bind(this);
        setupRecyclerView();
        refreshWrappers();
    }

    @Override
    protected void loadData() {

    }

    /**
     * For example, a size of 12 gives "(12首)". For a type outside 0 to 3 the title view keeps
     * whatever text the layout gave it.
     */
    private void updateTitle(int sizee) {
        String size = "(" + sizee + "首)";
        tvListSize.setText(size);

        if (listType == 0 || listType == 1) {//收藏列表
            tvTitle.setText("收藏列表");
        } else if (listType == 2 || listType == 3) {//最近播放列表
            tvTitle.setText("最近播放列表");
        }
    }

    /**
     * The binding class wires this to the iv_close view.
     */
    public void onViewClicked() {
        finish();
    }


    private void openPlayer(int position) {
        // The running player page is closed by class name before the new one is started with the
        // new list.
        ActivityNavigator.finishActivity("com.baidu.car.radio.page.play.PlayerActivity");
        // setPlayList must come first, because the branches below change the object that
        // getPlayList returns.
        PlayStateManager.getInstance().setPlayList(mediaList);
        // Mapping: 0 gives LIKE with album "favorite", 1 gives AUDIO with category "audio_sub", 2
        // gives RECENT_PLAY with album "1", and 3 gives RECENT_AUDIO with the intent's albumId.
        // Any other type leaves the play list type as it was.
        if (listType == 0) {
            PlayStateManager.getInstance().setPlayListType(MediaPlayListType.LIKE);
            PlayStateManager.getInstance().getPlayList().setAlbumId("favorite");
        } else if (listType == 1) {
            PlayStateManager.getInstance().setPlayListType(MediaPlayListType.AUDIO);
            PlayStateManager.getInstance().getPlayList().setCategoryId("audio_sub");
        } else if (listType == 2) {//最近播放列表
            PlayStateManager.getInstance().setPlayListType(MediaPlayListType.RECENT_PLAY);
            PlayStateManager.getInstance().getPlayList().setAlbumId("1");
        } else if (listType == 3) {
            PlayStateManager.getInstance().setPlayListType(MediaPlayListType.RECENT_AUDIO);
            PlayStateManager.getInstance().getPlayList().setAlbumId(albumId);
        }
        PlayPositionManager.getInstance().playAt(position, 1);
        Intent intent = new Intent();
        intent.setClassName(getPackageName(), "com.baidu.car.radio.page.play.PlayerActivity");
        // NEW_TASK together with CLEAR_TOP starts the player by class name, and this page then
        // finishes so that going back does not return to it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onPlayItem(int position) {
        openPlayer(position);
    }

}
