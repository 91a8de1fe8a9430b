/*
 * Shows the music list for one category URL passed in as an argument. onCreate reads the URL and
 * gets a CategoryViewModel scoped to this fragment. onViewCreated finds the DynamicLoadView and
 * puts it on the loading layer. It then subscribes to the view model's load state and list, and
 * starts the load. Load states switch the view's layer, and each posted list is handed to the view
 * to display.
 */
package com.baidu.car.radio.home.music.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.common.ui.base.BaseFragment;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.view.DynamicLoadView;
import com.baidu.car.radio.vts.core.VtsHub;

/**
 * 音乐分类更多二级页面
 * {@link CategoryViewModel}
 */
public class CategoryFragment extends BaseFragment {

    private DynamicLoadView loadView;
    private CategoryViewModel viewModel;
    private String url;


    /**
     * The URL is stored under "url", which readArguments reads back in onCreate. Keeping it in the
     * arguments Bundle means it is still there when the system re-creates the fragment.
     */
    public static CategoryFragment newInstance(String url) {
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        CategoryFragment fragment = new CategoryFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    private void observeData() {
        // Observers use the view lifecycle owner, so they stop when the view is destroyed and are
        // added again the next time onViewCreated runs.
        viewModel.getLoadState().observe(getViewLifecycleOwner(), this::updateLoadState);
        viewModel.mediaList.observe(getViewLifecycleOwner(), this::refreshPlayList);
    }

    // Layers: 2 loading, 1 error, 0 list
    private void updateLoadState(LoadState state) {
        // Any LoadState value other than the three listed leaves the current layer unchanged.
        switch (state) {
            case LOADING:
                loadView.setLayer(2);
                break;
            case ERROR:
                loadView.setLayer(1);
                break;
            case FINISH:
                loadView.setLayer(0);
                break;
            default:
                break;
        }
    }

    /**
     * Runs for every list the view model posts. This includes lists from requestMusicList calls,
     * which leave the load state alone.
     */
    private void refreshPlayList(MediaListEntity offlineAudioList) {
        Logger.debug("CategoryFragment", "refreshPlayList() called with: offlineAudioList = [" + offlineAudioList + "]");
        loadView.showPlayList(offlineAudioList);
    }

    /**
     * The view gets the URL and the view model before the first request is queued.
     */
    private void loadData() {
        loadView.setUrl(url);
        loadView.setMusicViewModel(viewModel);
        viewModel.loadMusicList(url);
    }

    /**
     * A null Bundle leaves url null, and that null is then passed to loadMusicList. A
     * ViewModelProvider scoped to this fragment returns the same CategoryViewModel after a
     * configuration change.
     */
    protected void readArguments(Bundle arguments) {
        if (arguments != null) {
            url = arguments.getString("url");
        }
        viewModel = new ViewModelProvider(this).get(CategoryViewModel.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_music_category_layout, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only when the fragment is first shown.
        VtsHub.getInstance().requestReport();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        loadView = view.findViewById(R.id.music_category_list);
        loadView.setAdapter(this);
        // The loading layer is set directly because the view model's LOADING arrives later,
        // through postValue, from the SDK's onStart callback.
        loadView.setLayer(2);
        // Observers are registered before loadData, so the states and list posted by that request
        // are delivered.
        observeData();
        loadData();
    }
}
