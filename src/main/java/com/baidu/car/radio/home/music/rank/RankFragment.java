/*
 * Shows a ranking list with a title; both the title and the list URL come from fragment arguments.
 * onCreate reads them and gets a RankViewModel scoped to this fragment. onViewCreated binds the
 * title and the DynamicLoadView, then observes the view model and starts the load. Load states
 * switch the view's layer, and posted lists are passed to the view for display.
 */
package com.baidu.car.radio.home.music.rank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.common.ui.base.BaseFragment;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.view.DynamicLoadView;
import com.baidu.car.radio.vts.core.VtsHub;

import java.util.List;

/**
 * 榜单二级界面
 * {@link RankViewModel}
 */
public class RankFragment extends BaseFragment {

    private TextView titleView;
    private DynamicLoadView listView;
    private RankViewModel viewModel;
    private String url;
    private String title;

    /**
     * name is stored as "title" and shown in the header TextView. url is used for the request.
     */
    public static RankFragment newInstance(String name, String url) {
        Bundle args = new Bundle();
        args.putString("title", name);
        args.putString("url", url);
        RankFragment fragment = new RankFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Used as the list observer, so it runs for every list the view model posts.
     */
    private List<PlayItem> convertToItems(MediaListEntity offlineAudioList) {
        return listView.showPlayList(offlineAudioList);
    }

    // Layers: 2 loading, 1 error, 0 list
    private void updateLoadState(LoadState state) {
        // Any LoadState value other than the three listed leaves the current layer unchanged.
        switch (state) {
            case LOADING:
                listView.setLayer(2);
                break;
            case ERROR:
                listView.setLayer(1);
                break;
            case FINISH:
                listView.setLayer(0);
                break;
            default:
                break;
        }
    }

    private void loadData() {
        listView.setUrl(url);
        listView.setMusicViewModel(viewModel);
        // The view gets the URL and the view model before the first request is queued.
        viewModel.loadMusicList(url);
    }

    private void observeData() {
        viewModel.getLoadState().observe(getViewLifecycleOwner(), this::updateLoadState);
        // Observers are bound to the view lifecycle and are re-added when the view is created
        // again.
        viewModel.mediaList.observe(getViewLifecycleOwner(), this::convertToItems);
    }

    protected void initData() {
        // Observers are registered before the load starts, so the states posted by that request
        // reach updateLoadState.
        observeData();
        loadData();
    }

    /**
     * With a null Bundle, url and title stay null. The null url is then passed to loadMusicList,
     * and setText(null) leaves the title empty.
     */
    protected void readArguments(Bundle arguments) {
        if (arguments != null) {
            url = arguments.getString("url");
            title = arguments.getString("title");
        }
        viewModel = new ViewModelProvider(this).get(RankViewModel.class);
    }

    protected void initViews(View view) {
        titleView = view.findViewById(R.id.music_rank_title);
        listView = view.findViewById(R.id.music_rank_list);
        listView.setAdapter(this);
        titleView.setText(title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_music_rank_layout, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        VtsHub.getInstance().requestReport();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initViews must come first, because initData uses listView for both observing and
        // loading.
        initViews(view);
        initData();
    }
}
