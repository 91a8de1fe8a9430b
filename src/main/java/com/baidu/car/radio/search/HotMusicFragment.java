/*
 * Shows the hot music list in the column style, with covers off and loop play on. Both reload and
 * load-more call the view model's loadHotMusic, and getResult exposes the matching live data.
 */
package com.baidu.car.radio.search;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.LiveData;

import com.baidu.car.radio.R;
import com.baidu.car.radio.adapter.ItemWrapper;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class HotMusicFragment extends ColumnStyleFragment {
    public static final Companion Companion3 = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final HotMusicFragment create() {
            return new HotMusicFragment();
        }
    }

    @Override
    protected boolean showCover() {
        return false;
    }

    @Override
    protected int getListType() {
        // This list type value is specific to this page; the other hot pages each return a
        // different one.
        return 1;
    }

    public static final HotMusicFragment newInstance() {
        return Companion3.create();
    }

    @Override
    public void refreshData() {
    }

    @Override
    public CharSequence buildSuggestion(String src) {
        Intrinsics.checkNotNullParameter(src, "src");
        // Returns the suggestion text unchanged.
        return src;
    }

    @Override
    protected void loadMoreData() {
        // Load-more sends the same request as a reload.
        reload();
    }

    @Override
    public String getQuery() {
        String string;
        // Every call returns the same string resource, whatever has been loaded.
        string = getString(R.string.audio_one_click_empty);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.audio_one_click_empty)");
        return string;
    }

    @Override
    public void reload() {
        viewModel.loadHotMusic();
    }

    @Override
    public LiveData<ItemWrapper<MediaListEntity>> getResult() {
        LiveData<ItemWrapper<MediaListEntity>> liveData =
                viewModel.getHotMusicResult();
        Intrinsics.checkNotNullExpressionValue(liveData, "mViewModel.hotMusicLiveData");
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
    protected boolean isLoopPlay() {
        return true;
    }
}
