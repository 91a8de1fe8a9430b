/*
 * Shows the hot radio list in the radio card style, with long-click turned on for items. Both
 * reload and load-more call the view model's loadHotRadio, and getResult exposes the matching live
 * data.
 */
package com.baidu.car.radio.search;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.LiveData;

import com.baidu.car.radio.R;
import com.baidu.car.radio.adapter.ItemWrapper;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class HotRadioFragment extends RadioCardStyleFragment {
    public static final Companion Companion5 = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final HotRadioFragment create() {
            return new HotRadioFragment();
        }
    }

    @Override
    public CharSequence buildSuggestion(String src) {
        Intrinsics.checkNotNullParameter(src, "src");
        // Returns the suggestion text unchanged.
        return src;
    }

    @Override
    protected boolean onItemLongClick() {
        return true;
    }

    @Override
    protected int getListType() {
        // This list type value is specific to this page; the other hot pages each return a
        // different one.
        return 2;
    }

    public static final HotRadioFragment newInstance() {
        return Companion5.create();
    }

    @Override
    public void refreshData() {
    }

    @Override
    protected void loadMoreData() {
        // Load-more sends the same request as a reload.
        reload();
    }

    @Override
    public String getQuery() {
        String string;
        string = getString(R.string.audio_one_click_empty);
        // Every call returns the same string resource, whatever has been loaded.
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.audio_one_click_empty)");
        return string;
    }

    @Override
    public void reload() {
        viewModel.loadHotRadio();
    }

    @Override
    public LiveData<ItemWrapper<MediaListEntity>> getResult() {
        LiveData<ItemWrapper<MediaListEntity>> liveData = viewModel.getHotRadioResult();
        Intrinsics.checkNotNullExpressionValue(liveData, "mViewModel.hotRadioLiveData");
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
}
