/*
 * Lists one singer's albums in a four-column grid, backed by a MusicListViewModel scoped to this
 * fragment. The singer id arrives in the arguments under "id". reload passes it to loadAlbum, and
 * refreshData passes nextPageUrl to the same method. getResult wraps the view model's album list
 * and caches a "MUSIC"-prefixed mapping key for each album under the singer id before publishing
 * each value. Load states reach loadState through two observers, handleState and applyState. Once
 * albumItems has entries, both let only FINISH through.
 */
package com.baidu.car.radio.search;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.baidu.car.radio.R;
import com.baidu.car.radio.adapter.ItemWrapper;
import com.baidu.car.radio.common.PureListActivity;
import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.music.selection.MusicSelectionState;
import com.baidu.car.radio.music.viewmodel.MusicListViewModel;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumEntity;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumListEntity;
import com.baidu.car.radio.vts.core.VtsHub;

import java.util.ArrayList;
import java.util.List;

/**
 * 歌手专辑列表fragment。
 */
public final class SingerAlbumFragment extends CardStyleFragment {
    /**
     * Overwritten in onCreate from the "id" argument.
     */
    private String singerId = "";

    /**
     * 歌手专辑列表fragment的工厂类。
     */
    public static final class Factory {
        private Factory() {
        }

        /**
         * 创建专辑列表fragment。
         *
         * @param singerId 歌手id
         *
         * @return 专辑列表fragment
         */
        public final SingerAlbumFragment create(String singerId) {
            SingerAlbumFragment fragment = new SingerAlbumFragment();
            Bundle bundle = new Bundle();
            bundle.putString("id", singerId);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    /**
     * Created in onCreate. getResult dereferences it without a null check, so it must not be
     * called before onCreate.
     */
    private MusicListViewModel musicListViewModel;

    public static final SingerAlbumFragment.Factory factory =
            new SingerAlbumFragment.Factory();

    /**
     * 构造新的fragment实例
     *
     * @param singerId 歌手id
     *
     * @return fragment实例
     */
    public static final SingerAlbumFragment newInstance(String singerId) {
        return factory.create(singerId);
    }

    @Override
    public CharSequence buildSuggestion(String src) {
        // Returns the text unchanged, without the highlighting the search fragments apply.
        return src;
    }

    @Override
    protected void onItemClick(MusicSelectionState bean) {
        // Opens the album's own list from its module, title and id.
        PureListActivity.start(context, bean.module, bean.getTitle(), bean.id);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        binding.noDataBinding.setMessage(getString(R.string.str_not_album));
        binding.recyclerView.setLayoutManager(new GridLayoutManager(context, 4));

        if (musicListViewModel != null) {
            LiveData<LoadState> state = musicListViewModel.getLoadState();
            if (state != null) {
                // Observed with the view's lifecycle owner, so this observer ends when the view is
                // destroyed.
                state.observe(getViewLifecycleOwner(), this::handleState);
            }
        }

        binding.getRoot().setPadding(
                ResourceUtils.getInteger(R.integer.singer_album_root_padding_left),
                ResourceUtils.getInteger(R.integer.singer_album_root_padding_top),
                ResourceUtils.getInteger(R.integer.singer_album_root_padding_right),
                ResourceUtils.getInteger(R.integer.singer_album_root_padding_bottom));
        binding.recyclerView.setPadding(0, 0, 76, 0);
    }

    private void handleState(LoadState state) {
        // Example: while albums are shown, any state other than FINISH is dropped so the grid
        // stays in place; with no albums every state is passed on.
        if (albumItems.isEmpty() || state == LoadState.FINISH) {
            loadState.set(state);
        }
        // Requested on every state, whether or not loadState changed.
        VtsHub.getInstance().requestReportOnMain();
    }

    @Override
    protected int getCoverSize() {
        // Returns the drawable resource id of the default cover, not a size.
        return R.mipmap.cover_default_music_long;
    }

    @Override
    protected int getListType() {
        return -1;
    }

    @Override
    public void refreshData() {
        if (musicListViewModel != null) {
            // Same loader as reload, given the next page URL instead of the singer id.
            musicListViewModel.loadAlbum(nextPageUrl);
        }
    }

    @Override
    protected void loadMoreData() {
    }

    @Override
    public void reload() {
        if (musicListViewModel != null) {
            musicListViewModel.loadAlbum(singerId);
        }
    }

    @Override
    protected boolean isIndexVisible() {
        return true;
    }

    @Override
    public LiveData<ItemWrapper<RenderAlbumListEntity>> getResult() {
        // Each call builds a new mediator with its own source, so repeated calls give separate
        // LiveData objects.
        MediatorLiveData<ItemWrapper<RenderAlbumListEntity>> mediatorLiveData =
                new MediatorLiveData<>();
        mediatorLiveData.addSource(musicListViewModel.getAlbumList(), renderAlbumListEntity -> {
            ArrayList<String> types = new ArrayList<>();
            List<RenderAlbumEntity> albumList = renderAlbumListEntity.getAlbumList();
            for (RenderAlbumEntity albumEntity : albumList) {
                // Example: albums with ids 11 and 12 give the keys "MUSIC11" and "MUSIC12", cached
                // under singerId.
                types.add("MUSIC" + albumEntity.getId());
            }
            GlobalSearchActivity.Companion.cacheMappingKeys(singerId, types);
            // The keys are cached before the value is set, so observers of the mediator see the
            // cache already updated.
            mediatorLiveData.setValue(new ItemWrapper<>(renderAlbumListEntity));
        });
        return mediatorLiveData;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public String getQuery() {
        String string = getString(R.string.audio_one_click_empty);
        return string;
    }

    @Override
    public boolean handleBackPressed() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // String.valueOf yields the text "null" when the bundle or key is missing.
        singerId = String.valueOf(arguments == null ? null : arguments.getString("id"));
        // Using this fragment as the owner scopes the view model to it, so it outlives
        // configuration changes but is not shared with other fragments.
        musicListViewModel = new ViewModelProvider(this, new MusicListViewModel.ViewModelFactory())
                .get(MusicListViewModel.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.refreshLayout.setEnableRefresh(false);
        if (musicListViewModel != null) {
            LiveData<LoadState> loadStateData = musicListViewModel.getLoadState();
            if (loadStateData != null) {
                loadStateData.observe(getViewLifecycleOwner(), this::applyState);
            }
        }
        // Runs after super.onViewCreated, so it replaces any root padding set during that call.
        binding.getRoot().setPadding(126, 24, 0, 0);
    }

    private void applyState(LoadState state) {
        // Same rule as handleState, but without the report request.
        if (albumItems.isEmpty() || state == LoadState.FINISH) {
            loadState.set(state);
        }
    }
}
