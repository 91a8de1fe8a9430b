/*
 * Holds the observable state of a paged media list screen, plus the loading hooks that subclasses
 * fill in. The three loading methods return null here. MediaListViewModel overrides them and
 * writes the protected MutableLiveData fields, while activities read the state through the
 * LiveData getters. loadFailed is never written directly: a MediatorLiveData recomputes it
 * whenever loading or contentVisible changes, so it always matches those two fields.
 */
package com.baidu.car.radio.audio.medialist;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.baidu.car.radio.common.business.status.AppViewModel;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;

public class BaseMediaListViewModel extends AppViewModel {
    /**
     * 加载列表数据
     */
    public LiveData<MediaListEntity> loadList(final boolean refresh, final boolean forceRefresh) {
        // Subclasses such as MediaListViewModel override this; MediaListActivity.loadData calls
        // observe on whatever is returned.
        return null;
    }

    /**
     * 设置标题
     */
    public void setTitle(final CharSequence title) {
        // LiveData.setValue must be called on the main thread, so the title has to be set from
        // there.
        this.title.setValue(title);
    }

    /**
     * 加载下一页数据
     * @return 下一页数据
     */
    public LiveData<MediaListEntity> loadNextPage() {
        return null;
    }

    /**
     * 加载上一页数据
     * @return 上一页数据
     */
    public LiveData<MediaListEntity> loadPreviousPage() {
        return null;
    }

    // 从网络/本地缓存加载到的媒体列表对象
    protected MediaListEntity mediaList;

    // 页面内容显示与否
    protected final MutableLiveData<Boolean> contentVisible = new MutableLiveData<>();
    // loading显示与否
    protected final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    // 有没有上一页
    protected final MutableLiveData<Boolean> hasPreviousPage = new MutableLiveData<>(true);
    // 有没有下一页
    protected final MutableLiveData<Boolean> hasNextPage = new MutableLiveData<>(true);
    // 是否正在加载下一页
    protected final MutableLiveData<Boolean> loadingNext = new MutableLiveData<>();
    // 是否正在加载上一页
    protected final MutableLiveData<Boolean> loadingPrevious = new MutableLiveData<>();

    // 加载上一页错误
    protected final MutableLiveData<Boolean> previousLoadError = new MutableLiveData<>();
    // 加载下一页错误
    protected final MutableLiveData<Boolean> nextLoadError = new MutableLiveData<>();

    // 当前页面的标题
    protected final MutableLiveData<CharSequence> title = new MutableLiveData<>();

    /**
     * Starts at -1; MediaListViewModel.onDataReceived overwrites it with the size of the loaded
     * entity.
     */
    protected final MutableLiveData<Integer> selectedIndex = new MutableLiveData<>(-1);

    /**
     * MediaListViewModel writes the network error message here when a forced refresh finds no
     * connection, and MediaListActivity passes every non-null value to PlaybackController.play.
     */
    protected final MutableLiveData<String> searchKeyword = new MutableLiveData<>();

    /* 以下方法将数据公开出去，以供Activity观察之 */

    // 加载失败：既不在加载，也没有内容（加载开始前两者都为空，不算失败）
    private final MediatorLiveData<Boolean> loadFailed = new MediatorLiveData<>();

    public BaseMediaListViewModel(final Application app) {
        super(app);
        // Both sources feed the same recomputation, so a change to either field re-derives
        // loadFailed from the current values of both.
        loadFailed.addSource(loading, value -> updateLoadFailed());
        loadFailed.addSource(contentVisible, value -> updateLoadFailed());
    }

    private void updateLoadFailed() {
        // True only when both values are exactly FALSE, and null does not count as false. Before
        // any load both are null, so the result is false. MediaListViewModel.hideLoading sets both
        // to false, which makes it true.
        loadFailed.setValue(Boolean.FALSE.equals(loading.getValue())
                && Boolean.FALSE.equals(contentVisible.getValue()));
    }

    public LiveData<Boolean> getLoadFailed() {
        return loadFailed;
    }

    public LiveData<Boolean> getContentVisible() {
        return contentVisible;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    // 是否有下一页
    public LiveData<Boolean> getHasNextPage() {
        return hasNextPage;
    }

    // 当前页面的标题
    public LiveData<CharSequence> getTitle() {
        return title;
    }

    public LiveData<Integer> getSelectedIndex() {
        return selectedIndex;
    }

    // 请求下一页时，遇到错误
    public LiveData<Boolean> getNextLoadError() {
        return nextLoadError;
    }

    // 请求上一页时，遇到错误
    public LiveData<Boolean> getPreviousLoadError() {
        return previousLoadError;
    }

    public LiveData<String> getSearchKeyword() {
        return searchKeyword;
    }
}
