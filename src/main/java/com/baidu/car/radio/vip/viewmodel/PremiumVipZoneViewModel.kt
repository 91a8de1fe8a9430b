/*
 * Drives the premium VIP zone screen: a UI call starts a load, the repository flow emits
 * FlowPackage steps, and each step becomes a LoadState plus, on success, a data value. The four
 * list and product loads write the same loadState, so the screen sees one combined status. Orders
 * report through their own orderState. The getters hand out the mutable holders typed as LiveData,
 * so only this class sets them.
 */
package com.baidu.car.radio.vip.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.baidu.car.radio.common.business.status.LoadState
import com.baidu.car.radio.sdk.core.bean.RenderAlbumListEntity
import com.baidu.car.radio.sdk.core.bean.RenderCategoryAlbumEntity
import com.baidu.car.radio.sdk.core.bean.RenderCategoryListEntity
import com.baidu.car.radio.sdk.net.bean.processor.RenderPayPage
import com.baidu.car.radio.sdk.net.http.vip.PremiumOrderData
import com.baidu.car.radio.vip.FlowPackage
import com.baidu.car.radio.vip.repo.PremiumVipZoneRepo
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * Screen-level state for the premium VIP zone. Each load method turns its repository flow into a
 * data LiveData plus a LoadState, and all jobs run in viewModelScope, so they stop when the
 * ViewModel is cleared. Results are collected on the main thread, where the LiveData values are
 * set; the SDK's DCS requests answer from their own threads, and the order request, which blocks on
 * the network, runs on the IO dispatcher.
 */
class PremiumVipZoneViewModel : ViewModel() {

    private val repository = PremiumVipZoneRepo.instance

    /**
     * Each holder keeps its last successful result until the next FINISH with data replaces it; a
     * later error or empty result does not clear it.
     */
    private val categoryListData = MutableLiveData<RenderCategoryListEntity>()
    private val albumListData = MutableLiveData<RenderAlbumListEntity>()
    private val categoryAlbumListData = MutableLiveData<RenderCategoryAlbumEntity>()
    private val payPageData = MutableLiveData<RenderPayPage>()
    private val orderData = MutableLiveData<PremiumOrderData>()
    /**
     * Shared by loadAlbums, loadCategoryAlbums, loadCategories and loadAllProduct, so the latest
     * emission from any of them wins. For example, if loadCategories reaches FINISH and then
     * loadAlbums emits START, this reads LOADING even though the categories are ready.
     */
    private val loadState = MutableLiveData<LoadState>()
    /**
     * Kept apart from loadState so that an order in progress neither hides nor overwrites the
     * status of the zone's lists.
     */
    private val orderState = MutableLiveData<LoadState>()


    /**
     * Forwards url unchanged to the repository and reports progress through orderState and
     * orderData only.
     */
    fun startOrder(url: String) {
        viewModelScope.launch(Dispatchers.Main) {
            // flowOn moves only the upstream repository flow to the IO dispatcher; the catch and
            // collect blocks below still run on Main, where setting LiveData.value is allowed.
            repository.startOrder(url).flowOn(Dispatchers.IO)
                .catch {
                    // The catch operator sees only exceptions thrown upstream, not those from the
                    // collect block. Once it runs, the flow completes, so ERROR is the last state
                    // for this call.
                    orderState.value = LoadState.ERROR
                    Log.e(TAG, "loadAlbums: e=${it}")
                }.collect {
                    try {
                        when (it.state) {
                            FlowPackage.FlowState.FINISH -> {
                                val data = it.data
                                // A FINISH step with null data counts as EMPTY, and orderData
                                // keeps its previous value.
                                if (data == null) {
                                    orderState.value = LoadState.EMPTY
                                } else {
                                    // The data is set before the state, so an observer that reacts
                                    // to FINISH already finds the new order in orderData.
                                    orderData.value = data
                                    orderState.value = LoadState.FINISH
                                }
                            }
                            // States other than START, FINISH and ERROR fall into the empty else
                            // branch and leave orderState unchanged.
                            FlowPackage.FlowState.START -> orderState.value = LoadState.LOADING
                            FlowPackage.FlowState.ERROR -> orderState.value = LoadState.ERROR
                            else -> {}
                        }
                    } catch (e: CancellationException) {
                        // ignore cancellation
                    }
                }
        }
    }

    /**
     * Passes id and isForceRefresh straight to the repository; a START then FINISH with data
     * yields LOADING, then albumListData set, then FINISH.
     */
    fun loadAlbums(id: String, isForceRefresh: Boolean) {
        viewModelScope.launch(Dispatchers.Main) {
            // With no flowOn here, the upstream runs in this coroutine's Main context unless the
            // repository's flow switches threads itself.
            repository.loadAlbumsById(id, isForceRefresh)
                .catch {
                    loadState.value = LoadState.ERROR
                    Log.e(TAG, "loadAlbums: e=${it}")
                }.collect {
                    try {
                        when (it.state) {
                            FlowPackage.FlowState.FINISH -> {
                                val data = it.data
                                if (data == null) {
                                    loadState.value = LoadState.EMPTY
                                } else {
                                    albumListData.value = data
                                    loadState.value = LoadState.FINISH
                                }
                            }
                            FlowPackage.FlowState.START -> loadState.value = LoadState.LOADING
                            FlowPackage.FlowState.ERROR -> loadState.value = LoadState.ERROR
                            else -> {}
                        }
                    } catch (e: CancellationException) {
                        // ignore cancellation
                    }
                }
        }
    }

    /**
     * Returns the mutable holder itself under the read-only type, so observers share the instance
     * that the load methods update.
     */
    fun getCategoryList(): LiveData<RenderCategoryListEntity> {
        return categoryListData
    }

    /**
     * Same state mapping as loadAlbums, but the result goes to categoryAlbumListData while the
     * status still goes to the shared loadState.
     */
    fun loadCategoryAlbums(id: String, isForceRefresh: Boolean) {
        viewModelScope.launch(Dispatchers.Main) {
            repository.loadCategoryAlbumsById(id, isForceRefresh)
                .catch {
                    loadState.value = LoadState.ERROR
                    Log.e(TAG, "loadAlbums: e=${it}")
                }.collect {
                    try {
                        when (it.state) {
                            FlowPackage.FlowState.FINISH -> {
                                val data = it.data
                                if (data == null) {
                                    loadState.value = LoadState.EMPTY
                                } else {
                                    categoryAlbumListData.value = data
                                    loadState.value = LoadState.FINISH
                                }
                            }
                            FlowPackage.FlowState.START -> loadState.value = LoadState.LOADING
                            FlowPackage.FlowState.ERROR -> loadState.value = LoadState.ERROR
                            else -> {}
                        }
                    } catch (e: CancellationException) {
                        // ignore cancellation
                    }
                }
        }
    }

    fun getAlbumList(): LiveData<RenderAlbumListEntity> {
        return albumListData
    }

    fun getCategoryAlbumList(): LiveData<RenderCategoryAlbumEntity> {
        return categoryAlbumListData
    }

    fun getPayPage(): LiveData<RenderPayPage> {
        return payPageData
    }

    fun getOrderData(): LiveData<PremiumOrderData> {
        return orderData
    }

    fun getLoadState(): LiveData<LoadState> {
        return loadState
    }

    fun getOrderState(): LiveData<LoadState> {
        return orderState
    }

    /**
     * Uses the same EMPTY value that a FINISH with no data produces, so observers cannot tell a
     * cleared state from an empty result.
     */
    fun clearLoadState() {
        loadState.value = LoadState.EMPTY
    }

    /**
     * Fills categoryListData; every emission is logged before it is mapped, and the mapping is
     * otherwise the same as in the other list loads.
     */
    fun loadCategories() {
        viewModelScope.launch(Dispatchers.Main) {
            repository.loadCategories()
                .catch {
                    loadState.value = LoadState.ERROR
                    Log.e(TAG, "loadCategories: e=${it}")
                }.collect {
                    try {
                        Log.e(TAG, "loadCategories: it=${it}")
                        when (it.state) {
                            FlowPackage.FlowState.FINISH -> {
                                val data = it.data
                                if (data == null) {
                                    loadState.value = LoadState.EMPTY
                                } else {
                                    categoryListData.value = data
                                    loadState.value = LoadState.FINISH
                                }
                            }
                            FlowPackage.FlowState.START -> loadState.value = LoadState.LOADING
                            FlowPackage.FlowState.ERROR -> loadState.value = LoadState.ERROR
                            else -> {}
                        }
                    } catch (e: CancellationException) {
                        // ignore cancellation
                    }
                }

        }
    }


    /**
     * The repository's product result is delivered as a RenderPayPage through payPageData, which
     * getPayPage exposes.
     */
    fun loadAllProduct() {
        viewModelScope.launch(Dispatchers.Main) {
            repository.loadAllProduct()
                .catch {
                    loadState.value = LoadState.ERROR
                    Log.e(TAG, "loadAlbums: e=${it}")
                }.collect {
                    try {
                        when (it.state) {
                            FlowPackage.FlowState.FINISH -> {
                                val data = it.data
                                if (data == null) {
                                    loadState.value = LoadState.EMPTY
                                } else {
                                    payPageData.value = data
                                    loadState.value = LoadState.FINISH
                                }
                            }
                            FlowPackage.FlowState.START -> loadState.value = LoadState.LOADING
                            FlowPackage.FlowState.ERROR -> loadState.value = LoadState.ERROR
                            else -> {}
                        }
                    } catch (e: CancellationException) {
                        // ignore cancellation
                    }
                }
        }
    }

    companion object {
        /**
         * Log tag for every message from this class, including each error from the catch blocks.
         */
        private const val TAG = "PremiumVipZoneViewModel"
    }
}
