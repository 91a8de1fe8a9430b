/*
 * Shows the hot audio list in the audio card style. Both reload and load-more call the view
 * model's loadHotAudio, and getResult exposes the matching live data. initViews also observes the
 * status stream for this page's list type. Each state change settles the refresh layout, may
 * update the page load state, and asks VtsHub for a report on the main thread.
 */
package com.baidu.car.radio.search;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.LiveData;

import com.baidu.car.radio.R;
import com.baidu.car.radio.adapter.ItemWrapper;
import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumListEntity;
import com.baidu.car.radio.vts.core.VtsHub;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class HotAudioFragment extends AudioCardStyleFragment {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final HotAudioFragment create() {
            return new HotAudioFragment();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The observer is tied to the view lifecycle owner, so it stops receiving updates when the
        // fragment's view is destroyed.
        viewModel.getStatus(getListType()).observe(
                getViewLifecycleOwner(), state -> {
                    onLoadingStateChanged(this, state);
                });
    }

    private static void onLoadingStateChanged(HotAudioFragment hotAudioFragment, LoadState loadState2) {
        Intrinsics.checkNotNullParameter(hotAudioFragment, "this$0");
        Intrinsics.checkNotNullParameter(loadState2, "pageLoadingState");
        // ERROR ends both the load-more and the refresh animation with the failed flag; every
        // other state ends them as successful.
        if (loadState2 == LoadState.ERROR) {
            hotAudioFragment.binding.refreshLayout.finishLoadMore(false);
            hotAudioFragment.binding.refreshLayout.finishRefresh(false);
        } else {
            hotAudioFragment.binding.refreshLayout.finishLoadMore();
            hotAudioFragment.binding.refreshLayout.finishRefresh();
        }
        // The page state changes only while no albums are loaded yet, or when the state is FINISH.
        // For example, an ERROR that arrives after albums exist leaves loadState as it was.
        if (hotAudioFragment.getTotalAlbums() == null || loadState2 == LoadState.FINISH) {
            hotAudioFragment.loadState.set(loadState2);
        }
        // A report is requested after every status change, whatever the state.
        VtsHub.getInstance().requestReportOnMain();
    }

    @Override
    protected int getListType() {
        // This value is the key passed to viewModel.getStatus in initViews to pick this page's
        // status stream.
        return 4;
    }

    public static final HotAudioFragment newInstance() {
        return Companion.create();
    }

    @Override
    public void refreshData() {
    }

    @Override
    public CharSequence buildSuggestion(String src) {
        Intrinsics.checkNotNullParameter(src, "src");
        // Returns the source text unchanged, with no highlighting or reformatting.
        return src;
    }

    @Override
    protected void loadMoreData() {
        // Load-more sends the same request as a reload.
        reload();
    }

    @Override
    public void reload() {
        viewModel.loadHotAudio();
    }

    @Override
    public LiveData<ItemWrapper<RenderAlbumListEntity>> getResult() {
        LiveData<ItemWrapper<RenderAlbumListEntity>> liveData =
                viewModel.getHotAudioResult();
        Intrinsics.checkNotNullExpressionValue(liveData, "mViewModel.hotAudioLiveData");
        return liveData;
    }

    @Override
    public boolean isVtsEnabled() {
        return false;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public boolean handleBackPressed() {
        return true;
    }

    @Override
    public String getQuery() {
        String string;
        // Every call returns the same string resource, whatever has been loaded.
        string = getString(R.string.audio_one_click_empty);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.audio_one_click_empty)");
        return string;
    }
}
