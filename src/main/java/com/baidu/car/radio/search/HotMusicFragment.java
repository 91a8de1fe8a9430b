package com.baidu.car.radio.search;

import a.f.b.j;
import a.m;

import androidx.lifecycle.LiveData;

import com.baidu.car.radio.R;
import com.baidu.car.radio.adapter.ItemWrapper;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;

@m
public final class HotMusicFragment extends ColumnStyleFragment {
    public static final Companion Companion3 = new Companion(null);

    @m
    public static final class Companion {
        private Companion() {
        }

        public Companion(a.f.b.e_2 marker) {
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
        // List type 1. The values 1 to 4 keep the hot lists apart in the view model.
        return 1;
    }

    public static final HotMusicFragment newInstance() {
        return Companion3.create();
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
    public String getQuery() {
        String string;
        string = getString(R.string.audio_one_click_empty);
        j.b(string, "getString(R.string.audio_one_click_empty)");
        return string;
    }

    @Override
    public void reload() {
        viewModel.loadHotMusic2();
    }

    @Override
    public LiveData<ItemWrapper<MediaListEntity>> getResult() {
        LiveData<ItemWrapper<MediaListEntity>> liveData =
                viewModel.getHotMusicResult();
        j.b((Object)liveData, "mViewModel.hotMusicLiveData");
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
    protected boolean isLoopPlay() {
        return true;
    }
}
