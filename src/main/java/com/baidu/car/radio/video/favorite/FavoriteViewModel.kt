/*
 * Pages the favourite short-video list from CarRadioSdk into videoList, keeps a set of selected
 * videos, and deletes that selection through the SDK. Loading runs on Dispatchers.IO. Each
 * non-empty page schedules a silent load of the next page, so the whole list is fetched until an
 * empty page comes back. state reports load and delete progress, but silent loads never post to
 * it. Every update goes out through postValue, so observers may see only the latest of several
 * quick posts.
 */
package com.baidu.car.radio.video.favorite

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import com.baidu.car.radio.sdk.base.log.Logger
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback
import com.baidu.car.radio.sdk.core.api.CarRadioSdk
import com.baidu.car.radio.sdk.video.ShortVideo
import com.baidu.car.radio.video.util.VideoFavoriteManager
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FavoriteViewModel : ViewModel() {

    private val videoListSource: MutableLiveData<List<ShortVideo>> = MutableLiveData()
    val videoList: LiveData<List<ShortVideo>> = videoListSource

    /**
     * The next page to request, starting at 1. It moves forward only in onSuccess, so after a
     * failure the next loadData call asks for the same page again.
     */
    private var pageNumber = AtomicInteger(1)

    /**
     * Set true in onStart and false in onSuccess or onFailed. While it is true, loadData returns
     * at once.
     */
    private val loading = AtomicBoolean(false)

    private val selectedCountSource: MutableLiveData<Int> = MutableLiveData()
    val selectedCount: LiveData<Int> = selectedCountSource
    var selectMode = false
    /**
     * The same mutable set is posted on every change, so observers hold this instance, not a
     * snapshot.
     */
    private val selectedVideos = hashSetOf<ShortVideo>()
    private val selectedVideosSource = MutableLiveData<Set<ShortVideo>>()
    val selectedVideosLiveData: LiveData<Set<ShortVideo>> = selectedVideosSource

    private val messageCodeSource = MutableLiveData<Int>()
    val messageCode: MutableLiveData<Int>
        get() = messageCodeSource

    fun updateSelectedCount(size: Int) {
        selectedCountSource.postValue(size)
    }

    fun toggleSelection(video: ShortVideo?) {
        Logger.debug(TAG, "toggleSelection() called with: video = [$video]")
        if (video == null) return
        // Adding or removing depends on ShortVideo's equals and hashCode.
        if (selectedVideos.contains(video)) {
            selectedVideos.remove(video)
        } else {
            selectedVideos.add(video)

        }
        selectedVideosSource.postValue(selectedVideos)
    }


    fun loadData(silent: Boolean = false) {
        if (loading.get()) {
            Logger.warn(TAG, "loadData: is loading, quit")
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            CarRadioSdk.getShortVideoApi()
                .loadFavoriteVideoList(pageNumber.get(), object : CarRadioDataCallback<List<ShortVideo>> {
                    override fun onSuccess(data: List<ShortVideo>) {
                        Logger.debug(
                            TAG,
                            "onSuccess: ${data.size}, ${Thread.currentThread()}"
                        )

                        // Page 1 replaces the list, and later pages are appended to the held list.
                        // For example, page 1 with 20 items posts 20, page 2 with 5 posts 25, and
                        // page 3 with 0 posts the same 25 and ends the chain.
                        if (pageNumber.get() == 1) {
                            videoListSource.postValue(data)
                        } else {
                            val accumulator = mutableListOf<ShortVideo>()
                            val oldList = videoListSource.value

                            oldList?.let {
                                accumulator.addAll(it)
                            }
                            if (data.isNotEmpty()) {
                                accumulator.addAll(data)
                            }
                            videoListSource.postValue(accumulator)

                        }
                        loading.set(false)
                        if (!silent) stateSource.postValue(LoadState.LOADED)
                        // Advanced even for an empty page, so a later loadData call requests the
                        // page after it.
                        pageNumber.getAndIncrement()


                        // 继续加载列表: from the main thread, after the list posted above is set,
                        // so the next page appends to it
                        if (data.isNotEmpty()) {
                            viewModelScope.launch(Dispatchers.Main) { loadData(true) }
                        }
                    }

                    override fun onFailed(code: Int, msg: String) {
                        Logger.error(
                            TAG,
                            "onFailed() called with: code = [$code], msg = [$msg]"
                        )
                        loading.set(false)
                        // A silent follow-up load ends quietly on failure, and its page is retried
                        // by the next call.
                        if (silent) return
                        stateSource.postValue(LoadState.ERROR)
                    }

                    override fun onStart() {
                        Logger.debug(TAG, "onStart() called")
                        loading.set(true)
                        if (silent) return
                        stateSource.postValue(LoadState.LOADING)
                    }

                })

        }
    }

    fun isSelected(video: ShortVideo?): Boolean {
        video ?: return false
        return selectedVideos.contains(video)
    }

    private val stateSource: MutableLiveData<LoadState> = MutableLiveData()
    val state: LiveData<LoadState> = stateSource

    /**
     * The selection is copied into an array before launching, so changes made afterwards do not
     * alter which videos are removed.
     */
    fun deleteSelection() {
        val size = selectedVideos.size
        Logger.debug(
            TAG,
            "deleteSelection() called $size"
        )
        if (size == 0) return
        val selectedIds = selectedVideos.toTypedArray()

        viewModelScope.launch(Dispatchers.IO) {


            stateSource.postValue(LoadState.DELETING)

            val api = CarRadioSdk.getShortVideoApi()
            // The SDK call runs directly on the IO coroutine, and its Boolean decides only the
            // final DELETE_SUCCEED or DELETE_FAILED state. The list below is filtered, and
            // VideoFavoriteManager is told about each removed video, whatever the result.
            val result = api.removeFavorite(*selectedIds)
            Logger.debug(TAG, "deleteSelection: result: $result")


            // 删除已选择项
            val accumulator = mutableListOf<ShortVideo>()

            videoListSource.value?.forEach { video ->
                if (!selectedIds.contains(video)) {
                    accumulator.add(video)
                } else {
                    VideoFavoriteManager.onFavoriteRemoved(video)
                }
            }
            videoListSource.postValue(accumulator)
            withContext(Dispatchers.Main) {
                // Only the snapshotted videos leave the selection, so anything selected during the
                // delete stays selected.
                selectedVideos.removeAll(selectedIds)
                selectedVideosSource.postValue(selectedVideos)
            }

            stateSource.postValue(if (result) LoadState.DELETE_SUCCEED else LoadState.DELETE_FAILED)
        }


    }

    fun clearSelection() {
        selectedVideos.clear()
        selectedVideosSource.postValue(selectedVideos)
    }

    /**
     * Sits after stateSource in declaration order, so stateSource is initialized before loadData's
     * callbacks post to it. The first load is not silent, so state passes through LOADING.
     */
    init {
        VideoFavoriteManager.load()
        loadData()


    }


    /**
     * LOADING, LOADED and ERROR come only from non-silent loads. The other three come from
     * deleteSelection.
     */
    enum class LoadState {
        LOADING,

        LOADED,

        ERROR,

        /** 状态：正在删除当前已选中项 **/
        DELETING,

        /** 状态：删除已选中项成功 **/
        DELETE_SUCCEED,

        /** 状态：删除已选中项失败 **/
        DELETE_FAILED
    }

    companion object {
        private const val TAG = "FavoriteViewModel"
    }

}
