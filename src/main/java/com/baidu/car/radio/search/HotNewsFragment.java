/*
 * Shows the hot news list in the column style, with covers and loop play on. Both reload and
 * load-more call the view model's loadHotNews, and getResult exposes the matching live data.
 */
package com.baidu.car.radio.search;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.LiveData;

import com.baidu.car.radio.R;
import com.baidu.car.radio.adapter.ItemWrapper;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class HotNewsFragment extends ColumnStyleFragment {
    public static final Companion Companion4 = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final HotNewsFragment create() {
            return new HotNewsFragment();
        }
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
    public boolean isVtsEnabled() {
        return false;
    }

    @Override
    protected boolean showCover() {
        return true;
    }

    @Override
    protected int getListType() {
        // This list type value is specific to this page; the other hot pages each return a
        // different one.
        return 3;
    }

    public static final HotNewsFragment newInstance() {
        return Companion4.create();
    }

    @Override
    public void refreshData() {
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
        viewModel.loadHotNews();
    }

    @Override
    public LiveData<ItemWrapper<MediaListEntity>> getResult() {
        LiveData<ItemWrapper<MediaListEntity>> liveData =
                viewModel.getHotNewsResult();
        Intrinsics.checkNotNullExpressionValue(liveData, "mViewModel.hotNewsLiveData");
        return liveData;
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
