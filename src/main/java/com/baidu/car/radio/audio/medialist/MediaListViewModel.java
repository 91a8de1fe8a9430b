/*
 * Concrete list view model. It loads the first page through MediaListLoader and further pages
 * straight from the audio API, using the page links held in the current MediaListEntity. loadList
 * turns the loader's hooks into loading and contentVisible values, and onDataReceived stores the
 * entity and derives the paging flags from it. loadNextPage and loadPreviousPage merge each new
 * page into a new MediaListEntity built from the current one, make that the current list and
 * publish it, while posting their loading and error flags from the SDK callbacks. loadList passes
 * whatever listId holds when it is called, so setListId comes first.
 */
package com.baidu.car.radio.audio.medialist;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.baidu.car.radio.common.business.status.ErrorMessages;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;

public class MediaListViewModel extends BaseMediaListViewModel {

    public MediaListViewModel(final Application app) {
        super(app);
    }

    @Override
    public LiveData<MediaListEntity> loadList(final boolean refresh, final boolean forceRefresh) {
        // 1.如果是刷新操作，但无网络，不继续加载
        final MediatorLiveData<MediaListEntity> data = new MediatorLiveData<>();
        // With no connection, a forced refresh stops here. No request is made, the returned
        // LiveData never receives a value, and the network error message goes to searchKeyword.
        if (forceRefresh && !NetStateManager.getInstance().isConnected()) {
            if (refresh) {
                // loading true with contentVisible false keeps the base class's loadFailed false.
                loading.setValue(true);
                contentVisible.setValue(false);
            }
            searchKeyword.setValue(ErrorMessages.getNetworkErrorMessage());
            return data;
        }
        // 2.观察从loader加载到的数据
        final MediaListViewModel viewModel = this;
        // onLoading shows loading, onSuccess shows content and onFailure hides both. onSuccess and
        // onFailure run on the loader's background thread, which is why the helpers post their
        // values. On a memory cache hit no hook runs, so loading and contentVisible keep their
        // earlier values.
        data.addSource(MediaListLoader.getInstance().load(listId, forceRefresh, () -> viewModel.showLoading(), () -> viewModel.showContent(), () -> viewModel.hideLoading()), (Observer<MediaListEntity>) (newData) -> viewModel.onDataReceived(data, newData));
        return data;
    }

    private void onDataReceived(final MediatorLiveData<MediaListEntity> data, final MediaListEntity newData) {
        Logger.debug(TAG, "mediator received data");
        // This entity is the base that later next-page and previous-page merges copy from.
        MediaListViewModel.this.mediaList = newData;
        // 2.2 根据数据设置状态
        MediaListViewModel.this.hasPreviousPage.setValue(!TextUtils.isEmpty(mediaList.getPreviousPage()));
        MediaListViewModel.this.hasNextPage.setValue(!TextUtils.isEmpty(mediaList.getNextPage()));
        // selectedIndex receives the entity's size.
        MediaListViewModel.this.selectedIndex.setValue(mediaList.getSize());
        // 2.3 发布最终获取到的媒体列表
        data.setValue(newData);
    }

    private String listId;

    private void showLoading() {
        loading.postValue(true);
        contentVisible.postValue(false);
    }

    /**
     * Both false makes the base class's loadFailed true.
     */
    private void hideLoading() {
        loading.postValue(false);
        contentVisible.postValue(false);
    }

    /**
     * Content visible makes the base class's loadFailed false.
     */
    private void showContent() {
        loading.postValue(false);
        contentVisible.postValue(true);
    }

    private static final String TAG = "AudioMediaListViewModel";

    public void setListId(final String listId) {
        this.listId = listId;
    }

    @Override
    public LiveData<MediaListEntity> loadNextPage() {
        final MutableLiveData<MediaListEntity> data = new MutableLiveData<>();

        // Nothing has been loaded yet, so the returned LiveData stays empty.
        if (this.mediaList == null) {
            return data;
        }

        //获取下一页链接
        final String nextLink = this.mediaList.getNextPage();

        //下一页不存在
        if (TextUtils.isEmpty(nextLink)) {
            // hasNextPage is cleared, and the returned LiveData stays empty.
            hasNextPage.setValue(false);
            return data;
        }

        //加载下一页
        CarRadioSdk.getAudioApi().loadAudios(nextLink, new CarRadioDataCallback() {
            @Override
            public void onStart() {
                //显示加载提示
                MediaListViewModel.this.loadingNext.postValue(true);
                //重置错误状态
                MediaListViewModel.this.nextLoadError.postValue(false);
            }

            public void onLoaded(final MediaListEntity nextPage) {
                //隐藏加载提示
                MediaListViewModel.this.loadingNext.postValue(false);
                //重置错误状态
                MediaListViewModel.this.nextLoadError.postValue(false);

                // Flags are already reset above, so a null page or a missing current list ends the
                // request without publishing anything.
                if (nextPage == null || MediaListViewModel.this.mediaList == null) {
                    return;
                }

                //追加到当前列表的副本
                final MediaListEntity newMediaList = new MediaListEntity(MediaListViewModel.this.mediaList);
                // Appending to a new entity built from the current one means the published list is
                // a different object from the previous one. If appendList returns false, nothing
                // changes.
                final boolean appended = newMediaList.appendList(nextPage);
                if (!appended) {
                    return;
                }

                // The merged entity becomes the base for the next request. hasNextPage then
                // follows its next link.
                MediaListViewModel.this.mediaList = newMediaList;

                //显示新数据
                MediaListViewModel.this.hasNextPage.setValue(!TextUtils.isEmpty(newMediaList.getNextPage()));
                data.postValue( newMediaList);
            }

            @Override
            public void onSuccess(final Object o) {
                onLoaded((MediaListEntity) o);
            }

            // Sets nextLoadError true, which MediaListActivity turns into a failed load-more
            // finish.
            @Override
            public void onFailed(final int errorCode, final String errorMsg) {
                //隐藏提示内容
                MediaListViewModel.this.loadingNext.postValue(false);
                //显示错误状态
                MediaListViewModel.this.nextLoadError.postValue(true);

            }
        }, false, false);
        //返回liveData
        return data;
    }

    @Override
    public LiveData<MediaListEntity> loadPreviousPage() {
        //返回的业务数据
        final MutableLiveData<MediaListEntity> data = new MutableLiveData<>();

        if (this.mediaList == null) {
            return data;
        }

        //获取上一页链接
        final String prevLink = mediaList.getPreviousPage();

        //如果上一页不存在
        if (TextUtils.isEmpty(prevLink)) {
            // Unlike loadNextPage, an empty previous link leaves hasPreviousPage unchanged.
            return data;
        }

        //加载上一页
        CarRadioSdk.getAudioApi().loadAudios(prevLink, new CarRadioDataCallback() {
            @Override
            public void onStart() {
                //显示提示内容
                MediaListViewModel.this.loadingPrevious.postValue(true);
                //重置加载错误
                MediaListViewModel.this.previousLoadError.postValue(false);
            }

            public void onLoaded(final MediaListEntity previousPage) {
                //隐藏提示内容
                MediaListViewModel.this.loadingPrevious.postValue(false);
                //重置加载错误
                MediaListViewModel.this.previousLoadError.postValue(false);

                // A null page or a missing current list ends the request without publishing
                // anything.
                if (previousPage == null || MediaListViewModel.this.mediaList == null) {
                    return;
                }

                //插入到当前列表副本的前面
                final MediaListEntity newMediaList = new MediaListEntity(MediaListViewModel.this.mediaList);
                // The previous page goes in front of a new entity built from the current list. If
                // prependList returns false, nothing is published.
                final boolean prepended = newMediaList.prependList(previousPage);
                if (!prepended) {
                    return;
                }
                MediaListViewModel.this.mediaList = newMediaList;

                //更新是否有上一页
                MediaListViewModel.this.hasPreviousPage.setValue(!TextUtils.isEmpty(newMediaList.getPreviousPage()));

                //显示新数据
                data.postValue( newMediaList);

            }

            @Override
            public void onSuccess(final Object o) {
                onLoaded((MediaListEntity) o);
            }

            // Sets previousLoadError true, which MediaListActivity turns into a failed
            // pull-to-refresh finish.
            @Override
            public void onFailed(final int errorCode, final String errorMsg) {
                //隐藏提示内容
                MediaListViewModel.this.loadingPrevious.postValue(false);
                //更新加载错误
                MediaListViewModel.this.previousLoadError.postValue(true);

            }
        }, false, false);
        //返回liveData
        return data;
    }
}
