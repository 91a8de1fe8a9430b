/*
 * Shows a category's albums in a four-column grid, opens an album on tap and toggles
 * subscriptions, asking for confirmation before a cancel. A presenter set by the hosting activity
 * does the loading and subscribing. Results come back through showAlbums, showEmpty, showError,
 * updateProgress, setSubscribeEnable and onSubscribeResult; the last three refresh one item with a
 * payload rather than rebinding the whole list. From creation until onDestroy the fragment is
 * registered with SubscribeChangeManager and PlayCallbackRegistry, and the activity also calls
 * updateSubscribe and playAlbumAt by position.
 */
package com.baidu.car.radio.page.audiosublist;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.baidu.car.radio.page.BaseFragment;
import com.baidu.car.radio.page.audio.AudioItemHolder;
import com.baidu.android.recyclerview.BaseRecyclerAdapter;
import com.baidu.android.recyclerview.OnItemClickListener;
import com.baidu.android.recyclerview.ViewHolderCreator;
import com.baidu.car.radio.R;
import com.baidu.car.radio.page.play.PlayerActivity;
import com.baidu.car.radio.page.play.SourceListActivity;
import com.baidu.car.radio.view.HandleKeyEventRecyclerView;
import com.baidu.car.radio.view.ListItemDecoration;
import com.baidu.media.bean.base.MediaBean;
import com.baidu.media.bean.base.MediaList;
import com.baidu.media.bean.base.MediaPlayListType;
import com.baidu.media.bean.dto.AudioAlbumList;
import com.baidu.media.playback.PlayCallback;
import com.baidu.media.playback.PlayMode;
import com.baidu.media.player.PlayCallbackRegistry;
import com.baidu.media.player.PlayStateManager;
import com.baidu.media.observer.audio.subscribe.OnSubscribeChangeListener;
import com.baidu.media.observer.audio.subscribe.SubscribeChangeManager;
import com.baidu.media.ui.view.dialog.CommonDialog;
import com.baidu.media.ui.view.dialog.LoadingDialog;
import com.baidu.car.radio.common.ui.view.layerlayout.LayerConstraintLayout;
import com.baidu.media.util.ToastUtils;

import java.util.List;

public class AudioSubListFragment extends BaseFragment implements AudioSubListContract.View, OnSubscribeChangeListener {
    private AudioSubListContract.Presenter presenter;

    /**
     * Layer 0 shows the grid; createView inflates the loading, error and empty layouts as layers 1
     * to 3.
     */
    LayerConstraintLayout clLayer;
    HandleKeyEventRecyclerView rvList;

    /**
     * Kept in a field so onDestroy unregisters the same instance that createView registered.
     */
    private PlayCallback playListListener;
    private BaseRecyclerAdapter<AudioAlbumList.ListBean, AudioItemHolder> adapter;
    private LoadingDialog loadingDialog;
    private String categoryId;
    /**
     * The last list from showAlbums; the positions passed to updateSubscribe and playAlbumAt index
     * into it.
     */
    private List<AudioAlbumList.ListBean> albums;
    private CommonDialog cancelDialog;
    // Item waiting for confirmation in the cancel dialog.
    private final AudioAlbumList.ListBean[] selectedBeans = new AudioAlbumList.ListBean[1];
    /**
     * One-element arrays give the dialog's listener, which is created once, a slot to read the
     * latest target from; this one holds the matching adapter position.
     */
    private final int[] selectedPosition = new int[1];

    public static AudioSubListFragment newInstance(String categoryName, String categoryId) {
        Bundle args = new Bundle();
        args.putString("param_category", categoryName);
        args.putString("param_category_id", categoryId);
        AudioSubListFragment fragment = new AudioSubListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the dialog once and reuses it. The target is stored only while the dialog is closed,
     * so a second tap while it shows does not change the album the confirm button acts on.
     */
    private void showCancelDialog(final int position, AudioAlbumList.ListBean listBean) {
        if (cancelDialog == null) {
            cancelDialog = new CommonDialog(activity).setCancelText("取消").setConfirmText("确定")
                    .setMessage("确定要取消订阅吗？").setOnConfirmClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the slots when confirm is pressed; capturing position and listBean
                    // here would freeze the values of the first call inside the reused listener.
                    presenter.subscribe(selectedBeans[0], selectedPosition[0], 0, false);
                }
            });
        }
        if (!cancelDialog.isShowing()) {
            selectedBeans[0] = listBean;
            selectedPosition[0] = position;
            cancelDialog.show();
        }
    }

    private void initRecyclerView() {
        rvList.setNextTopViewId(R.id.iv_back);
        rvList.setHasFixedSize(true);
        rvList.addItemDecoration(new ListItemDecoration());
        // Up to 10 off-screen item views stay cached and can come back for the same position
        // without being rebound.
        rvList.setItemViewCacheSize(10);
        rvList.setDrawingCacheEnabled(true);
        // Four columns, in GridLayoutManager's default vertical orientation.
        GridLayoutManager layoutManager =
                new GridLayoutManager(context, 4);
        rvList.setLayoutManager(layoutManager);
        adapter = new BaseRecyclerAdapter<AudioAlbumList.ListBean, AudioItemHolder>(context)
                .setLayoutId(R.layout.item_audio_detail_result)
                .setViewHolderCreator(new ViewHolderCreator() {
                    @Override
                    public AudioItemHolder create(View view, int layoutResId) {
                        return new AudioItemHolder(context, view)
                                .setOnSubscribeClickListener(new OnItemClickListener<AudioAlbumList.ListBean>() {
                                    @Override
                                    public void onItemClick(ViewGroup parent, View itemView, int pos, final AudioAlbumList.ListBean data) {
                                        // A subscribed album (isSubscribe 1) goes through the
                                        // confirmation dialog; any other value subscribes at once.
                                        boolean select = data.getIsSubscribe() == 1;
                                        if (select) {
                                            showCancelDialog(pos, data);
                                        } else {
                                            presenter.subscribe(data, pos, 0, false);
                                        }
                                    }
                                });
                    }
                })
                .setOnItemClickListener(new OnItemClickListener<AudioAlbumList.ListBean>() {
                    @Override
                    public void onItemClick(ViewGroup parent, View itemView, int pos, AudioAlbumList.ListBean data) {
                        presenter.onItemClick(pos, data);
                    }
                });
        rvList.setAdapter(adapter);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        final View view = inflater.inflate(R.layout.fragment_audio_sublist, container, false);
        ButterKnife.bind(this, view);
        clLayer.inflateLayer(1, R.layout.layer_loading_land);
        clLayer.inflateLayer(2, R.layout.layer_load_error_land);
        clLayer.inflateLayer(3, R.layout.layer_empty);
        // Looked up after the layers are inflated, because the refresh view sits inside one of
        // them.
        clLayer.findViewById(R.id.refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.refresh();
            }
        });
        playListListener = new PlayCallback() {
            @Override
            public void onPlayListChanged(MediaPlayListType type, MediaList list) {

            }

            @Override
            public void onPlayStateChanged(int oldState, boolean changeTo) {

            }

            @Override
            public void onPlayBeanChanged(int playIndex, MediaBean oldMedia) {

            }

            @Override
            public void onPlayModeChanged(PlayMode playMode) {

            }
        };
        // Unregistered in onDestroy(). Keep the pair together, or the registry keeps this fragment alive.
        PlayCallbackRegistry.getInstance().register(playListListener);
        initRecyclerView();
        return view;
    }

    @Override
    protected void loadData() {
        presenter.refresh();
    }

    @Override
    public void setSubscribeEnable(int position, boolean subscribe) {
        Bundle bundle = new Bundle();
        bundle.putString("subscribe_enable", subscribe ? "true" : "false");
        // Sends a Bundle payload whose subscribe_enable value is the string true or false, so only
        // this item is told of the change.
        adapter.notifyItemChanged(position, bundle);
    }

    public void setPresenter(AudioSubListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Ignores an empty album id. The album of the current AUDIO play list opens the player. For
     * any other album, the current play list, when present, gets this album id written in and
     * stored back before the source list opens. For example, if album "A" is playing as AUDIO,
     * tapping "B" sets the play list's album id to "B" and then opens the source list for "B".
     */
    @Override
    public void openAlbum(AudioAlbumList.ListBean listBean) {
        String albumId = listBean.getAlbumId();
        if (TextUtils.isEmpty(albumId)) {
            return;
        }
        if (albumId.equals(PlayStateManager.getInstance().getPlayList().getAlbumId())
                && MediaPlayListType.AUDIO == PlayStateManager.getInstance().getPlayList().getPlayListType()) {
            PlayerActivity.startFromFragment(this);
        } else {
            MediaList mediaList = PlayStateManager.getInstance().getPlayList();
            if (mediaList != null) {
                mediaList.setAlbumId(albumId);
                PlayStateManager.getInstance().setPlayList(mediaList);
            }
            SourceListActivity.startFromFragment(this, listBean.getName(), listBean.getIsSubscribe(), albumId,
                    categoryId, MediaPlayListType.AUDIO);
        }
    }

    @Override
    public void showAlbums(List<AudioAlbumList.ListBean> list) {
        // Keeps the reference for onSubscribeChanged, updateSubscribe and playAlbumAt, then
        // switches to the grid layer.
        this.albums = list;
        clLayer.setLayer(0);
        adapter.setData(list);
    }

    /**
     * info is taken as an album id. Each matching album's isSubscribe becomes 1 on success or 0
     * otherwise, and then the same list is submitted again to redraw. Empty info or no cached
     * albums does nothing.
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
    public void updateProgress(final int position, final int progress) {
        // The progress is boxed as an Integer payload, so the holder can tell it apart from the
        // Bundle payloads that carry subscribe state.
        adapter.notifyItemChanged(position, Integer.valueOf(progress));
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(context, msg);
    }

    @Override
    public void showLoading() {
        // Created on first use and reused by later calls.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.show();
    }

    @Override
    public void onSubscribeResult(int position, boolean subscribe) {
        if (subscribe) {
            ToastUtils.show(getContext(), "收藏成功");
        } else {
            ToastUtils.show(context, "取消收藏");
        }
        // A payload with key subscribe and the string true or false refreshes only that item.
        Bundle bundle = new Bundle();
        bundle.putString("subscribe", subscribe ? "true" : "false");
        adapter.notifyItemChanged(position, bundle);
    }

    @Override
    public void showError() {
        clLayer.setLayer(2);
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void updateSubscribe(int position, boolean subscribe) {
        // Returns quietly before any data or presenter exists, but position must still lie within
        // albums. Passes 1 and the requested state, where taps on an item pass 0 and false.
        if (albums == null || albums.size() == 0 || presenter == null) {
            return;
        }
        presenter.subscribe(albums.get(position), position, 1, subscribe);
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (null != bundle) {
            categoryId = bundle.getString("param_category_id");
        }
        SubscribeChangeManager.getInstance().register(this);
    }

    /**
     * Same guard as updateSubscribe, then opens the album at position through openAlbum directly,
     * without going through the presenter.
     */
    public void playAlbumAt(int position) {
        if (albums == null || albums.size() == 0) {
            return;
        }
        openAlbum(albums.get(position));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The loading dialog was created with the activity, so it is dismissed when the view goes
        // even if the fragment itself lives on.
        hideLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses again in case showLoading ran after onDestroyView, then unregisters the
        // listeners added in createView and initVariables.
        hideLoading();
        PlayCallbackRegistry.getInstance().unregister(playListListener);
        SubscribeChangeManager.getInstance().unregister(this);
    }
}
