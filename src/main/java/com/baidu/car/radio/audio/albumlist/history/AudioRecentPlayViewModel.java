/*
 * Turns the activity's load and delete requests into repository calls and republishes their
 * progress as LiveData. Loads report through refreshing and loadFailed, deletes through deleting
 * and deleteSucceeded, and a load that checks the network and finds none reports through
 * errorMessage. The status setters use postValue because the load callbacks run on the
 * repository's background thread.
 */
package com.baidu.car.radio.audio.albumlist.history;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.baidu.car.radio.common.business.status.AppViewModel;
import com.baidu.car.radio.common.business.status.ErrorMessages;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumListEntity;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;

import java.util.Collection;

/**
 * Backs the recent-play screen. Load and delete results both feed one albumList, and each
 * request's LiveData is attached as a source only until its first value or the next request of
 * its kind, since a failed request never gives one.
 */
public class AudioRecentPlayViewModel extends AppViewModel {
    private final MutableLiveData<Boolean> refreshing = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loadFailed = new MutableLiveData<>();
    private final MediatorLiveData<RenderAlbumListEntity> albumList = new MediatorLiveData<>();
    private final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    private final MutableLiveData<Boolean> deleting = new MutableLiveData<>();
    private final MutableLiveData<Boolean> deleteSucceeded = new MutableLiveData<>();
    private LiveData<RenderAlbumListEntity> pendingLoad;
    private LiveData<RenderAlbumListEntity> pendingDelete;

    public AudioRecentPlayViewModel(Application application) {
        super(application);
    }

    /**
     * force decides whether an offline result marks the refresh as failed; checkNetwork decides
     * whether connectivity is checked at all. Example: (true, true) while offline sets refreshing
     * to false, loadFailed to true and the network message. (false, true) offline only sets the
     * message. (true, false) never checks and goes straight to the repository.
     */
    public void loadRecentPlay(boolean force, boolean checkNetwork) {
        if (checkNetwork && !NetStateManager.getInstance().isConnected()) {
            if (force) {
                refreshing.setValue(false);
                loadFailed.setValue(true);
            }
            errorMessage.setValue(ErrorMessages.getNetworkErrorMessage());
            return;
        }

        RecentPlayRepository repo = RecentPlayRepository.getInstance();
        // The started callback runs synchronously inside this call, before the background work is
        // queued.
        final LiveData<RenderAlbumListEntity> source = repo.loadRecentPlayListWithCallbacks(
                () -> setRefreshing(force),
                this::onRefreshSucceeded,
                this::onRefreshFailed);
        // Detaching the previous request stops a late answer to an older load from overwriting a
        // newer one.
        if (pendingLoad != null) {
            albumList.removeSource(pendingLoad);
        }
        pendingLoad = source;
        albumList.addSource(source, list -> applyAlbumListRefresh(source, list));
    }

    /**
     * Receives the force flag: only a forced load marks refreshing, but every load clears an
     * earlier failure.
     */
    private void setRefreshing(boolean loading) {
        if (loading) {
            refreshing.postValue(true);
        }
        loadFailed.postValue(false);
    }

    private void onRefreshSucceeded() {
        refreshing.postValue(false);
        loadFailed.postValue(false);
    }

    private void onRefreshFailed() {
        refreshing.postValue(false);
        loadFailed.postValue(true);
    }

    /**
     * Detaching on the first value makes each request deliver once; a null value leaves the
     * current list in place.
     */
    private void applyAlbumListRefresh(LiveData<RenderAlbumListEntity> source, RenderAlbumListEntity data) {
        albumList.removeSource(source);
        if (data == null) {
            return;
        }
        albumList.setValue(data);
    }

    /**
     * Unlike loading, no connectivity check runs before the repository call.
     */
    public void deleteRecentPlay(Collection<String> ids) {
        RecentPlayRepository repo = RecentPlayRepository.getInstance();
        final LiveData<RenderAlbumListEntity> source = repo.deleteHistory(ids,
                this::onDeleteStarted,
                this::onDeleteFailed,
                this::onDeleteSucceeded);
        // Uses the same replacement rule as loads but is tracked separately, so a delete never
        // detaches a pending load.
        if (pendingDelete != null) {
            albumList.removeSource(pendingDelete);
        }
        pendingDelete = source;
        albumList.addSource(source, list -> applyAlbumListUpdate(source, list));
    }

    private void onDeleteStarted() {
        deleting.postValue(true);
    }

    private void onDeleteFailed() {
        deleting.postValue(false);
        deleteSucceeded.postValue(false);
    }

    private void onDeleteSucceeded() {
        deleting.postValue(false);
        deleteSucceeded.postValue(true);
    }

    /**
     * A successful delete hands back the remaining albums, which become the new list; null is
     * ignored.
     */
    private void applyAlbumListUpdate(LiveData<RenderAlbumListEntity> source, RenderAlbumListEntity data) {
        albumList.removeSource(source);
        if (data == null) {
            return;
        }
        albumList.setValue(data);
    }

    public LiveData<Boolean> getRefreshing() {
        return refreshing;
    }

    public LiveData<Boolean> getLoadFailed() {
        return loadFailed;
    }

    public LiveData<RenderAlbumListEntity> getAlbumList() {
        return albumList;
    }

    public LiveData<Boolean> getDeleteSucceeded() {
        return deleteSucceeded;
    }

    public LiveData<Boolean> getDeleting() {
        return deleting;
    }

    public MutableLiveData<String> getErrorMessage() {
        return errorMessage;
    }
}
