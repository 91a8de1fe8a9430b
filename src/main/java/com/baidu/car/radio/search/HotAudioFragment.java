package com.baidu.car.radio.search;

import a.f.b.j;
import a.m;

import androidx.lifecycle.LiveData;

import com.baidu.car.radio.R;
import com.baidu.car.radio.adapter.ItemWrapper;
import com.baidu.car.radio.common.business.status.LoadState2;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumListEntity;
import com.baidu.car.radio.vts.core.VtsHub;

@m
public final class HotAudioFragment extends AudioCardStyleFragment {
    public static final Companion Companion = new Companion(null);

    @m
    public static final class Companion {
        private Companion() {
        }

        public Companion(a.f.b.e_2 marker) {
            this();
        }

        public final HotAudioFragment create() {
            return new HotAudioFragment();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        viewModel.getStatus(getListType()).observe(
                getViewLifecycleOwner(), state -> {
                    onLoadingStateChanged(this, state);
                });
    }

    /**
     * On ERROR, both refresh-layout calls get false; otherwise both calls run without arguments.
     * The page state is replaced only while no albums are held or once loading finishes, so
     * intermediate states do not cover a list already filled. A report request always follows.
     */
    private static void onLoadingStateChanged(HotAudioFragment hotAudioFragment, LoadState2 loadState2) {
        j.d(hotAudioFragment, "this$0");
        j.d(loadState2, "pageLoadingState");
        if (loadState2 == LoadState2.ERROR) {
            hotAudioFragment.binding.refreshLayout.i(false);
            hotAudioFragment.binding.refreshLayout.h(false);
        } else {
            hotAudioFragment.binding.refreshLayout.c();
            hotAudioFragment.binding.refreshLayout.b();
        }
        if (hotAudioFragment.getTotalAlbums() == null || loadState2 == LoadState2.FINISH) {
            hotAudioFragment.loadState.set(loadState2);
        }
        VtsHub.getInstance().requestReportOnMain();
    }

    @Override
    protected int getListType() {
        // Key for this list's loading status in the view model. Each hot list uses its own value,
        // from 1 to 4.
        return 4;
    }

    public static final HotAudioFragment newInstance() {
        return Companion.create();
    }

    @Override
    public void refreshData() {
    }

    @Override
    public CharSequence buildSuggestion(String str) {
        j.d(str, "src");
        return str;
    }

    @Override
    protected void loadMoreData() {
        reload();
    }

    @Override
    public void reload() {
        viewModel.loadHotAudio2();
    }

    @Override
    public LiveData<ItemWrapper<RenderAlbumListEntity>> getResult() {
        LiveData<ItemWrapper<RenderAlbumListEntity>> liveData =
                viewModel.getHotAudioResult();
        j.b(liveData, "mViewModel.hotAudioLiveData");
        return liveData;
    }

    @Override
    public boolean isVtsEnabled() {
        return false;
    }

    @Override
    public boolean hasInput() {
        return true;
    }

    @Override
    public boolean handleBackPressed() {
        return true;
    }

    @Override
    public String getQuery() {
        String string;
        string = getString(R.string.audio_one_click_empty);
        j.b(string, "getString(R.string.audio_one_click_empty)");
        return string;
    }
}
