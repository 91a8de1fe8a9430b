/*
 * Shows the albums of one audio category in a four-column grid and lets the user open an album or
 * subscribe to it. A presenter supplied through setPresenter drives it. loadData and the refresh
 * button ask the presenter to refresh, and it answers through showAlbums, showEmpty, showError or
 * showContent, which switch the visible layer of clLayer. Item taps and subscribe taps go back to
 * the presenter. From initVariables until onDestroy the fragment also listens to
 * SubscribeChangeManager, and patches the subscribe flag of cached albums when a change is
 * reported.
 */
package com.baidu.car.radio.page.audio;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.baidu.android.recyclerview.BaseRecyclerAdapter;
import com.baidu.android.recyclerview.OnItemClickListener;
import com.baidu.android.recyclerview.ViewHolderCreator;
import com.baidu.car.radio.R;
import com.baidu.car.radio.page.BaseFragment;
import com.baidu.car.radio.page.audiosublist.AudioSubContract;
import com.baidu.car.radio.page.play.PlayerActivity;
import com.baidu.car.radio.page.play.SourceListActivity;
import com.baidu.car.radio.view.HandleKeyEventRecyclerView;
import com.baidu.media.bean.base.MediaPlayListType;
import com.baidu.media.bean.dto.AudioAlbumList;
import com.baidu.media.player.PlayStateManager;
import com.baidu.media.observer.audio.subscribe.OnSubscribeChangeListener;
import com.baidu.media.observer.audio.subscribe.SubscribeChangeManager;
import com.baidu.media.ui.view.dialog.LoadingDialog;
import com.baidu.car.radio.common.ui.view.layerlayout.LayerConstraintLayout;
import com.baidu.media.util.NetworkUtils;
import com.baidu.media.util.ToastUtils;

import java.util.List;

public class AudioSubFragment extends BaseFragment implements AudioSubContract.View, OnSubscribeChangeListener {
    /**
     * Shows the grid as layer 0, the layer showAlbums switches to, and the loading, error and
     * empty layouts as layers 1 to 3, inflated in createView; the view binding assigns it along
     * with rvList.
     */
    LayerConstraintLayout clLayer;
    HandleKeyEventRecyclerView rvList;

    /**
     * Set by setPresenter; it must be set before loadData or any click handler runs, since each of
     * them dereferences it without a null check.
     */
    private AudioSubContract.Presenter presenter;

    private String categoryId;
    /**
     * The last list passed to showAlbums; onSubscribeChanged edits these beans in place and
     * submits the same list again.
     */
    private List<AudioAlbumList.ListBean> albums;
    private LoadingDialog dialog;

    private BaseRecyclerAdapter<AudioAlbumList.ListBean, AudioItemHolder> adapter;

    /**
     * Packs the name and id into the arguments so they survive recreation; only param_category_id
     * is read back, in initVariables.
     */
    public static AudioSubFragment newInstance(String categoryName, String categoryId) {
        Bundle args = new Bundle();
        args.putString("param_category", categoryName);
        args.putString("param_category_id", categoryId);
        AudioSubFragment fragment = new AudioSubFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initRecyclerView() {
        // Four columns that scroll vertically, not reversed.
        GridLayoutManager layoutManager =
                new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false);
        rvList.setLayoutManager(layoutManager);
        rvList.setNextTopViewId(R.id.iv_back);
        adapter = new BaseRecyclerAdapter<AudioAlbumList.ListBean, AudioItemHolder>(context)
                .setLayoutId(R.layout.item_audio_detail_result)
                .setViewHolderCreator(new ViewHolderCreator() {
                    @Override
                    public AudioItemHolder create(View view, int layoutResId) {
                        return new AudioItemHolder(context, view)
                                .setOnSubscribeClickListener(new OnItemClickListener<AudioAlbumList.ListBean>() {
                                    @Override
                                    public void onItemClick(ViewGroup parent, View itemView, int position,
                                                            AudioAlbumList.ListBean listBean) {
                                        // Subscribe taps go straight to the presenter with 0 and
                                        // false, with no confirmation step.
                                        presenter.subscribe(listBean, position, 0, false);
                                    }
                                });
                    }
                }).setOnItemClickListener(new OnItemClickListener<AudioAlbumList.ListBean>() {
                    @Override
                    public void onItemClick(ViewGroup parent, View itemView, int pos, AudioAlbumList.ListBean data) {
                        presenter.onItemClick(pos, data, itemView.isFocused());
                    }
                });
        rvList.setAdapter(adapter);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_audio_sublist, container, false);
        ButterKnife.bind(this, view);
        // These indices are the ones the show methods pass to setLayer: 1 loading, 2 error and 3
        // empty, while 0 is the grid itself.
        clLayer.inflateLayer(1, R.layout.layer_loadingfortitlepage_land);
        clLayer.inflateLayer(2, R.layout.layer_load_error_land);
        clLayer.inflateLayer(3, R.layout.layer_empty);
        // The refresh view is looked up only after the layers are inflated, because it sits inside
        // one of them. With no network a toast is shown and the presenter is not called.
        clLayer.findViewById(R.id.refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isConnected(context)) {
                    ToastUtils.show(context, "当前无网络连接");
                    return;
                }
                presenter.refresh();
            }
        });
        initRecyclerView();
        return view;
    }

    @Override
    protected void loadData() {
        presenter.refresh();
    }

    @Override
    public void setSubscribeEnable(int position, boolean subscribe) {
    }

    public void setPresenter(AudioSubContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Does nothing when the album id is null or empty. If the id is the album of the current play
     * list and that list is of type AUDIO, the player opens directly. Any other album, or the same
     * id under another list type, opens the source list with the name, subscribe flag, album id
     * and this categoryId. The focus flag is set before either start.
     */
    @Override
    public void openAlbum(AudioAlbumList.ListBean listBean, boolean isNeedDownload) {
        String albumId = listBean.getAlbumId();
        if (!TextUtils.isEmpty(albumId)) {
            if (albumId.equals(PlayStateManager.getInstance().getPlayList().getAlbumId())
                    && MediaPlayListType.AUDIO == PlayStateManager.getInstance().getPlayList().getPlayListType()) {
                setNeedFocusOpen(isNeedDownload);
                PlayerActivity.startFromFragment(this);
            } else {
                setNeedFocusOpen(isNeedDownload);
                SourceListActivity.startFromFragment(this, listBean.getName(),
                        listBean.getIsSubscribe(), albumId, categoryId, MediaPlayListType.AUDIO);
            }
        }
    }

    @Override
    public void showAlbums(List<AudioAlbumList.ListBean> list) {
        // Keeps the reference for onSubscribeChanged, then shows layer 0 so the grid is visible.
        this.albums = list;
        clLayer.setLayer(0);
        adapter.setData(list);
    }

    /**
     * info is compared with album ids. Every matching album, duplicates included, gets isSubscribe
     * 1 on success and 0 otherwise; for example, info "A" with success false sets each album "A"
     * to 0. Null or empty info, or no cached albums, leaves the grid untouched.
     */
    @Override
    public void onSubscribeChanged(boolean success, String info) {
        if (!TextUtils.isEmpty(info) && albums != null && albums.size() != 0) {
            for (int i = 0; i < albums.size(); i++) {
                if (info.equals(albums.get(i).getAlbumId())) {
                    albums.get(i).setIsSubscribe(success ? 1 : 0);
                }
            }
            adapter.setData(albums);
        }
    }

    @Override
    public void showEmpty() {
        clLayer.setLayer(3);
    }

    @Override
    public void showError() {
        clLayer.setLayer(2);
    }

    /**
     * Switches to layer 1, the loading layout inflated in createView.
     */
    @Override
    public void showContent() {
        clLayer.setLayer(1);
    }

    @Override
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void updateProgress(int position, int progress) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateSubscribe(int position, boolean subscribe) {
        // The toast shows which way the subscription went; after it, only the item at position is
        // refreshed.
        if (subscribe) {
            ToastUtils.show(getContext(), "已订阅");
        } else {
            ToastUtils.show(context, "已取消订阅");
        }
        if (adapter != null) {
            // Turn off change animations before refreshing the item.
            if (rvList.getItemAnimator() instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) rvList.getItemAnimator()).setSupportsChangeAnimations(false);
            }
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(context, msg);
    }

    /**
     * categoryId comes from the arguments written by newInstance and is later handed to the source
     * list in openAlbum; with no arguments it stays null.
     */
    @Override
    protected void initVariables(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (null != bundle) {
            categoryId = bundle.getString("param_category_id");
        }
        // Paired with the unregister in onDestroy(). Without that call the manager keeps a reference to
        // this fragment.
        SubscribeChangeManager.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // dismissDialog checks for null, so this call is harmless when no dialog was created.
        dismissDialog();
        SubscribeChangeManager.getInstance().unregister(this);
    }
}
