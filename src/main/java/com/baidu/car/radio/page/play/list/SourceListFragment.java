/*
 * Shows the items of one media source, chosen by a listId read from the fragment arguments, and
 * passes row taps to a SourceListContract presenter before closing the host activity. Reaching an
 * edge loads more through SourceListLoader on an io thread, and a successful result is handed back
 * to presenter.updateMediaList. Error and title display go through the host, which is cast to
 * SourceListActivity, so this fragment must be hosted by that activity. setPresenter must be
 * called before loadData, onResume, onPause or any edge load runs.
 */
package com.baidu.car.radio.page.play.list;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.baidu.android.base.BaseFragment;
import com.baidu.android.recyclerview.BaseRecyclerAdapter;
import com.baidu.android.recyclerview.OnItemClickListener;
import com.baidu.android.recyclerview.SmoothScroLinerLayoutManager;
import com.baidu.android.recyclerview.ViewHolderCreator;
import com.baidu.android.recyclerview.decoration.LineDividerDecoration;
import com.baidu.car.radio.R;
import com.baidu.car.radio.page.play.SourceListActivity;
import com.baidu.car.radio.page.play.contract.SourceListContract;
import com.baidu.car.radio.view.HandleKeyEventRecyclerView;
import com.baidu.car.radio.view.ListItemDecoration;
import com.baidu.common.util.CollectionUtils;
import com.baidu.media.bean.LoadMoreResultBean;
import com.baidu.media.bean.base.MediaList;
import com.baidu.media.data.loader.SourceListLoader;
import com.baidu.media.player.PlayPositionManager;
import com.baidu.media.player.PlayStateManager;
import com.baidu.media.util.LoadingUtils;
import com.baidu.media.util.Logger;
import com.baidu.media.util.NetworkUtils;
import com.baidu.media.util.ScreenUtils;
import com.baidu.media.util.ToastUtils;

import java.util.List;

/**
 * 播放列表
 */
public class SourceListFragment extends BaseFragment implements SourceListContract.View {
    /**
     * Filled by SourceListFragment_ViewBinding during ButterKnife.bind in onCreateView.
     */
    HandleKeyEventRecyclerView rvList;

    private BaseRecyclerAdapter<MediaBeanWrapper, PlayListViewHolder> adapter;
    private Context context;

    /**
     * Read from the arguments in readArguments and used for every load of this source.
     */
    private String listId;

    private SourceListContract.Presenter presenter;

    /**
     * Loads are keyed on presenter.getSourceType() and listId rather than on the current bean, so
     * they run even when nothing is playing. isUpdateCurrent is true for the start edge and false
     * for the end edge. The result message is toasted whether or not the load succeeded.
     */
    @SuppressLint("CheckResult")
    private void loadMediaList(boolean isUpdateCurrent) {
        LoadingUtils.show();
        Observable.create(new ObservableOnSubscribe<LoadMoreResultBean>() {

            @Override
            public void subscribe(ObservableEmitter<LoadMoreResultBean> emitter) throws Exception {
                // presenter is read on the io thread here, so it must already be set when an edge
                // is reached.
                LoadMoreResultBean resultBean = SourceListLoader.getInstance().loadMore(isUpdateCurrent, presenter.getSourceType(), listId);
                emitter.onNext(resultBean);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<LoadMoreResultBean>() {
            @Override
            public void accept(LoadMoreResultBean resultBean) throws Exception {
                LoadingUtils.hide();
                Logger.log("debugdev", "==resultBean==" + resultBean.toString());
                // A failed result skips the update and only shows its message.
                if (resultBean.isSuccess()) {
                    // The loaded list goes to the presenter with position 0 and the list's own
                    // play-list type. getList() is dereferenced here, so a successful result needs
                    // a non-null list.
                    presenter.updateMediaList(resultBean.getList(), 0, resultBean.getList().getPlayListType());
                }
                ToastUtils.showShort(context, resultBean.getResultMsg());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LoadingUtils.hide();
                Logger.log("debugdev", "==load error==" + throwable);
            }
        });
    }

    /**
     * readArguments reads this same "listId" key, so the two must match.
     */
    public static SourceListFragment newInstance(String listId) {
        Bundle args = new Bundle();
        args.putString("listId", listId);

        SourceListFragment fragment = new SourceListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initRecyclerView() {
        rvList.setNextTopViewId(R.id.iv_back);
        rvList.addItemDecoration(new ListItemDecoration());
        rvList.setHasFixedSize(true);
        rvList.setItemViewCacheSize(10);
        rvList.setDrawingCacheEnabled(true);

        adapter = new BaseRecyclerAdapter<MediaBeanWrapper, PlayListViewHolder>
                (context).setLayoutId(R.layout.music_list_item).
                setViewHolderCreator(new ViewHolderCreator() {
                    @Override
                    public PlayListViewHolder create(View itemView, int viewType) {
                        return new PlayListViewHolder(itemView, context);
                    }
                })
                .setOnItemClickListener(new OnItemClickListener<MediaBeanWrapper>() {
                    @Override
                    public void onItemClick(ViewGroup parent, View itemView, final int position, final MediaBeanWrapper item) {
                        if (!NetworkUtils.isConnected(context)) {
                            ToastUtils.showShort(context, "当前无网络连接");
                        } else {
                            // The tap goes to the presenter first, and then the host activity is
                            // finished. An offline tap leaves the activity open.
                            presenter.onItemClick(position, item);
                            Activity activity = getActivity();
                            if (activity != null) {
                                activity.finish();
                            }
                        }
                    }
                });

        adapter.setItemClickEnabled(true);
        rvList.setLayoutManager(new SmoothScroLinerLayoutManager(context));
        rvList.setAdapter(adapter);
        rvList.addItemDecoration(new LineDividerDecoration(1, Color.parseColor("#19FFFFFF"))
                .leftMargin(ScreenUtils.dpToPx(context, 70.0F)));
        ((SimpleItemAnimator) rvList.getItemAnimator()).setSupportsChangeAnimations(false);
        rvList.setItemAnimator(null);

        // Neither edge checks for a current bean; the start edge passes true, the end edge passes
        // false, and both are skipped while offline.
        rvList.setOnRefresh(new HandleKeyEventRecyclerView.OnEdgeReachedListener() {

            @Override
            public void onReachStart() {
                Logger.log("==onPullDownToRefresh==");

                if (!NetworkUtils.isConnected(getContext())) {
                    ToastUtils.show(getContext(), "无网络连接");
                    return;
                }
                loadMediaList(true);
            }

            @Override
            public void onReachEnd() {
                Logger.log("==onPullUpToRefresh==");
                if (!NetworkUtils.isConnected(getContext())) {
                    ToastUtils.show(getContext(), "无网络连接");
                    return;
                }
                loadMediaList(false);
            }
        });
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_play_list, savedInstanceState, true);
        ButterKnife.bind(this, rootView);
        initRecyclerView();
        return null;
    }

    @Override
    protected void loadData() {
        presenter.start();
    }

    public void setPresenter(SourceListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setMediaBeans(List<MediaBeanWrapper> mediaBeans) {
        // A null or empty list is only logged, so the existing rows and the host's error view stay
        // as they are.
        if (CollectionUtils.isEmpty(mediaBeans)) {
            Logger.log("==mediaBeanWrappers is null==");
        } else {
            Activity activity = getActivity();
            // The host's error view is cleared before the rows are replaced; the cast fails if the
            // host is not a SourceListActivity.
            if (activity != null) {
                Logger.log("==showMediaList hideErrorView==");
                ((SourceListActivity) activity).clearErrorView();
            }
            adapter.setData(mediaBeans);
        }

    }

    @Override
    public void showPlayStatus(int position, int playStatus) {
        // The Integer payload lets PlayListViewHolder.bindPayloads refresh only the row's status
        // views.
        adapter.notifyItemChanged(position, playStatus);
    }

    @Override
    public void addMediaBeans(List<MediaBeanWrapper> mediaBeans) {
        // A null or empty list is ignored, so the adapter is never asked to append nothing.
        if (mediaBeans != null && mediaBeans.size() > 0) {
            adapter.addData(mediaBeans);
        }
    }

    @Override
    protected void readArguments(Bundle savedInstanceState) {
        context = getContext();
        // If the bundle has no "listId" key, listId is null, and that null is passed to every
        // later load.
        listId = savedInstanceState.getString("listId");
    }

    @Override
    public void showTitle(String title) {
        // The title is shown through the host's error view, which setMediaBeans clears once a
        // non-empty list arrives.
        Activity activity = getActivity();
        if (activity != null) {
            ((SourceListActivity) activity).showErrorView(title);
        }
    }

    /**
     * 播放对应的歌曲
     */
    public void playItem(int position) {
        // Plays from PlayStateManager's queue, so position is an index into that queue, not into
        // this adapter.
        MediaList mediaList = PlayStateManager.getInstance().getPlayList();
        // 如果选择的歌曲在播放列表中
        if (mediaList.getList() != null && position < mediaList.getList().size()) {
            PlayStateManager.getInstance().setPlayPosition(position);
            PlayPositionManager.getInstance().play();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter subscription follows the base call here and is released in onPause().
        presenter.subscribe();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matches the subscribe in onResume, so the presenter listens only while the fragment is
        // resumed.
        presenter.unsubscribe();
    }
}
