/*
 * Shows the current play queue as MediaBeanWrapper rows in a RecyclerView and passes row taps to a
 * PlayListContract presenter. The presenter sends rows and play-status changes back through
 * setMediaBeans, addMediaBeans and showPlayStatus. Reaching either edge of the list runs a
 * background PlayListLoader request keyed on PlayStateManager's current bean, with a loading
 * indicator shown until the result or error reaches the main thread. setPresenter must be called
 * before loadData, onResume or onPause run, and readArguments must set context before
 * initRecyclerView builds the adapter.
 */
package com.baidu.car.radio.page.play.list;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.util.Log;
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
import com.baidu.car.radio.view.HandleKeyEventRecyclerView;
import com.baidu.car.radio.view.ListItemDecoration;
import com.baidu.media.bean.LoadMoreResultBean;
import com.baidu.media.bean.base.MediaBean;
import com.baidu.media.bean.base.MediaList;
import com.baidu.media.data.loader.PlayListLoader;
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
public class PlayListFragment extends BaseFragment implements PlayListContract.PlayListView {
    /**
     * Filled by PlayListFragment_ViewBinding during ButterKnife.bind in onCreateView, so it is
     * null before then.
     */
    HandleKeyEventRecyclerView rvList;

    /**
     * Created in initRecyclerView; setMediaBeans, addMediaBeans and showPlayStatus all depend on
     * that having run.
     */
    private BaseRecyclerAdapter<MediaBeanWrapper, PlayListViewHolder> adapter;
    private Context context;

    private PlayListContract.Presenter presenter;

    /**
     * Runs PlayListLoader.loadMore on an io thread and delivers its single result to the main
     * thread. isUpdateCurrent is true when the top edge is reached and false for the bottom edge.
     * The loading indicator is hidden on both the result and error paths. The result path only
     * logs the result and toasts its message; the adapter is not changed here.
     */
    @SuppressLint("CheckResult")
    private void loadMediaList(MediaBean mediaBean, boolean isUpdateCurrent) {
        LoadingUtils.show();
        Observable.create(new ObservableOnSubscribe<LoadMoreResultBean>() {

            @Override
            public void subscribe(ObservableEmitter<LoadMoreResultBean> emitter) throws Exception {
                // This is a blocking call; subscribeOn(Schedulers.io()) keeps it off the main
                // thread.
                LoadMoreResultBean resultBean = PlayListLoader.getInstance().loadMore(isUpdateCurrent, mediaBean);
                emitter.onNext(resultBean);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<LoadMoreResultBean>() {
            @Override
            public void accept(LoadMoreResultBean resultBean) throws Exception {
                LoadingUtils.hide();
                Logger.log("debugdev", "==resultBean==" + resultBean.toString());
                ToastUtils.show(getContext(), resultBean.getResultMsg());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LoadingUtils.hide();
                Logger.log("debugdev", "==loadMore error==" + throwable);
            }
        });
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
                        // While offline a tap only shows a short toast, so the presenter receives
                        // clicks only when a connection exists.
                        if (!NetworkUtils.isConnected(context)) {
                            ToastUtils.showShort(context, "当前无网络连接");
                        } else {
                            presenter.onItemClick(position, item);
                        }
                    }
                });

        adapter.setItemClickEnabled(true);
        rvList.setLayoutManager(new SmoothScroLinerLayoutManager(context));
        rvList.setAdapter(adapter);
        rvList.addItemDecoration(new LineDividerDecoration(1, Color.parseColor("#19FFFFFF"))
                .leftMargin(ScreenUtils.dpToPx(context, 70.0F)));
        rvList.setHasFixedSize(true);
        ((SimpleItemAnimator) rvList.getItemAnimator()).setSupportsChangeAnimations(false);
        rvList.setItemAnimator(null);

        // Both edges reuse loadMediaList with the current bean: the start edge passes true and the
        // end edge passes false. Each one is skipped while offline.
        rvList.setOnRefresh(new HandleKeyEventRecyclerView.OnEdgeReachedListener() {

            @SuppressLint("CheckResult")
            @Override
            public void onReachStart() {
                Logger.log("debugdev", "==onPullDownToRefresh==" + NetworkUtils.isConnected(getContext()));
                if (!NetworkUtils.isConnected(getContext())) {
                    ToastUtils.show(getContext(), "无网络连接");
                    return;
                }

                // If there is no current bean, no request is made.
                MediaBean mediaBean = PlayStateManager.getInstance().getCurrentBean();
                if (mediaBean != null) {
                    loadMediaList(mediaBean, true);
                }
            }

            @Override
            public void onReachEnd() {
                Logger.log("debugdev", "==onPullUpToRefresh==" + NetworkUtils.isConnected(getContext()));
                if (!NetworkUtils.isConnected(getContext())) {
                    ToastUtils.show(getContext(), "无网络连接");
                    return;
                }

                MediaBean mediaBean = PlayStateManager.getInstance().getCurrentBean();
                if (mediaBean != null) {
                    loadMediaList(mediaBean, false);
                }
            }
        });
    }

    /**
     * The arguments bundle is left empty because readArguments here takes nothing from it.
     */
    public static PlayListFragment newInstance() {
        Bundle args = new Bundle();

        PlayListFragment fragment = new PlayListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup savedInstanceState) {
        // Inflates the layout with attachToRoot true into the container, which arrives in the
        // parameter named savedInstanceState. The layout must contain rv_list so the binding can
        // find it.
        View rootView = inflater.inflate(R.layout.fragment_play_list, savedInstanceState, true);
        ButterKnife.bind(this, rootView);
        initRecyclerView();
        return null;
    }

    @Override
    protected void loadData() {
        // The first load is left to the presenter.
        presenter.start();
    }

    public void setPresenter(PlayListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setMediaBeans(List<MediaBeanWrapper> mediaBeans) {
        // Replaces every row; addMediaBeans appends rows instead.
        adapter.setData(mediaBeans);
    }

    @Override
    public void scrollToPosition(int position) {
        rvList.scrollToPosition(position);
    }

    @Override
    public void addMediaBeans(List<MediaBeanWrapper> mediaBeans) {
        adapter.addData(mediaBeans);
    }

    @Override
    public void smoothScrollToPosition(int position) {
        rvList.smoothScrollToPosition(position);
    }

    @Override
    protected void readArguments(Bundle savedInstanceState) {
        // initRecyclerView uses this context for the adapter, the holders and the toasts, so it
        // must be set first.
        context = getContext();
    }

    @Override
    public void showPlayStatus(int position, int playStatus) {
        Log.d("debugdev", "showPlayStatus", new Exception());
        // Passing the Integer status as a payload lets PlayListViewHolder.bindPayloads update only
        // the status views rather than rebinding the whole row. The new Exception only records the
        // caller's stack in the log.
        adapter.notifyItemChanged(position, playStatus);
    }

    /**
     * 播放对应的歌曲
     */
    public void playItem(int position) {
        // Plays from PlayStateManager's queue, not from the adapter's rows, so position is an
        // index into that queue.
        MediaList mediaList = PlayStateManager.getInstance().getPlayList();
        // 如果选择的歌曲在播放列表中
        if (mediaList.getList() != null && position < mediaList.getList().size()) {
            // The position is set before play() so that the chosen entry is the one started.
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
