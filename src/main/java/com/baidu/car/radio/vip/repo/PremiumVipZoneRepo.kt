/*
 * Wraps the premium VIP API calls of CarRadioSdk, each of which reports through a
 * CarRadioDataCallback, as cold Kotlin Flows of FlowPackage values. Every public method follows
 * the same path: build a callback, start the SDK request inside channelFlow, then suspend in
 * awaitClose until the callback closes the channel. A successful request emits START followed by
 * FINISH with the data, and a failed one emits START followed by ERROR, after which the flow
 * completes. The class holds no state of its own, so the only shared piece is the singleton
 * instance.
 */
package com.baidu.car.radio.vip.repo

import android.util.Log
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback
import com.baidu.car.radio.sdk.core.api.CarRadioSdk
import com.baidu.car.radio.sdk.core.bean.RenderAlbumListEntity
import com.baidu.car.radio.sdk.core.bean.RenderCategoryAlbumEntity
import com.baidu.car.radio.sdk.core.bean.RenderCategoryListEntity
import com.baidu.car.radio.sdk.net.bean.processor.RenderPayPage
import com.baidu.car.radio.sdk.net.http.vip.PremiumOrderData
import com.baidu.car.radio.util.offerSafely
import com.baidu.car.radio.vip.FlowPackage
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.channels.awaitClose

/**
 * The private constructor means callers reach this class only through the companion's instance.
 */
class PremiumVipZoneRepo private constructor() {
    companion object {
        /**
         * JvmStatic lets Java callers write PremiumVipZoneRepo.getInstance() instead of going
         * through Companion.
         */
        @JvmStatic
        val instance = PremiumVipZoneRepo()
    }

    /**
     * Collecting this flow starts a new request each time, because channelFlow is cold.
     */
    fun loadCategories(): Flow<FlowPackage<RenderCategoryListEntity>> {
        // channelFlow gives a channel that the SDK callback can send into from outside the
        // collecting coroutine.
        return channelFlow {
            val callback = object : CarRadioDataCallback<RenderCategoryListEntity> {
                override fun onStart() {
                    // START carries null data, so collectors must not read the payload on this
                    // state.
                    offerSafely(FlowPackage(null, FlowPackage.FlowState.START))
                }

                override fun onFailed(errorCode: Int, msg: String?) {
                    offerSafely(FlowPackage(null, FlowPackage.FlowState.ERROR))
                    Log.e("PremiumVipZoneRepo", "loadCategories onFailed: code=$errorCode, msg=$msg")
                    // Closing after the ERROR element lets the collector receive that element and
                    // then see the flow complete, which ends awaitClose.
                    close()
                }


                // data may be null even on success, and it is passed on unchanged inside a FINISH
                // package.
                override fun onSuccess(data: RenderCategoryListEntity?) {
                    val categories = data as RenderCategoryListEntity?
                    onCategoriesLoaded(categories)
                }

                fun onCategoriesLoaded(
                    categories: RenderCategoryListEntity?
                ) {
                    // A null payload here still means FINISH, so collectors tell success from
                    // failure by the state, not by the data.
                    offerSafely(FlowPackage(categories, FlowPackage.FlowState.FINISH))
                    close()
                }
            }
            // The request starts only after the callback exists, so no callback event can arrive
            // before there is a channel to send into.
            CarRadioSdk.getPremiumVipApi().loadAllCategories(callback, false)

            // Without awaitClose the channelFlow block would return at once and the flow would end
            // before the asynchronous callbacks fire. The block runs once the callback closes the
            // channel or the collector cancels.
            awaitClose {
                Log.e("PremiumVipZoneRepo", "awaitClose")
                // Cancelling the producer scope here tears down the flow's coroutine once the
                // channel is closed.
                cancel()
            }
        }
    }

    /**
     * Sends url to the SDK's startOrder call and emits the resulting PremiumOrderData through the
     * same START, then FINISH or ERROR, sequence.
     */
    fun startOrder(url: String): Flow<FlowPackage<PremiumOrderData>> {
        return channelFlow {
            val callback = object : CarRadioDataCallback<PremiumOrderData> {
                override fun onStart() {
                    offerSafely(FlowPackage(null, FlowPackage.FlowState.START))
                }

                override fun onFailed(errorCode: Int, msg: String?) {
                    offerSafely(FlowPackage(null, FlowPackage.FlowState.ERROR))
                    Log.e("PremiumVipZoneRepo", "loadCategories onFailed: code=$errorCode, msg=$msg")
                    close()
                }


                override fun onSuccess(data: PremiumOrderData?) {
                    val categories = data as PremiumOrderData?
                    onOrderLoaded(categories)
                }

                fun onOrderLoaded(
                    categories: PremiumOrderData?
                ) {
                    offerSafely(FlowPackage(categories, FlowPackage.FlowState.FINISH))
                    close()
                }
            }
            CarRadioSdk.getPremiumVipApi().startOrder(url, callback)

            // This awaitClose only logs, so here teardown rests on the channel being closed.
            awaitClose {
                Log.e("PremiumVipZoneRepo", "awaitClose")
            }
        }
    }

    /**
     * isForceRefresh goes straight to the SDK's loadAlbums call, and this class does no caching of
     * its own.
     */
    fun loadAlbumsById(
        id: String,
        isForceRefresh: Boolean
    ): Flow<FlowPackage<RenderAlbumListEntity>> {
        return channelFlow {
            val callback = object : CarRadioDataCallback<RenderAlbumListEntity> {
                override fun onStart() {
                    offerSafely(FlowPackage(null, FlowPackage.FlowState.START))
                }

                override fun onFailed(errorCode: Int, msg: String?) {
                    offerSafely(FlowPackage(null, FlowPackage.FlowState.ERROR))
                    Log.e("PremiumVipZoneRepo", "loadCategories onFailed: code=$errorCode, msg=$msg")
                    close()
                }

                override fun onSuccess(data: RenderAlbumListEntity?) {
                    val categories = data as RenderAlbumListEntity?
                    onAlbumsLoaded(categories)
                }

                fun onAlbumsLoaded(
                    categories: RenderAlbumListEntity?
                ) {
                    offerSafely(FlowPackage(categories, FlowPackage.FlowState.FINISH))
                    close()
                }
            }


            // The argument order is id, callback, isForceRefresh, which differs from
            // loadAllCategories, where the callback comes first.
            CarRadioSdk.getPremiumVipApi().loadAlbums(id, callback, isForceRefresh)

            awaitClose {
                Log.e("PremiumVipZoneRepo", "awaitClose")
                cancel()
            }
        }
    }

    /**
     * Takes no arguments and emits the pay page in a FINISH package, or an ERROR package if the
     * SDK reports failure.
     */
    fun loadAllProduct(): Flow<FlowPackage<RenderPayPage>> {
        return channelFlow {
            val callback = object : CarRadioDataCallback<RenderPayPage> {
                override fun onStart() {
                    offerSafely(FlowPackage(null, FlowPackage.FlowState.START))
                }

                override fun onFailed(errorCode: Int, msg: String?) {
                    offerSafely(FlowPackage(null, FlowPackage.FlowState.ERROR))
                    Log.e("PremiumVipZoneRepo", "loadCategories onFailed: code=$errorCode, msg=$msg")
                    close()
                }


                override fun onSuccess(data: RenderPayPage?) {
                    val categories = data as RenderPayPage?
                    onPayPageLoaded(categories)
                }

                fun onPayPageLoaded(
                    categories: RenderPayPage?
                ) {
                    offerSafely(FlowPackage(categories, FlowPackage.FlowState.FINISH))
                    close()
                }
            }


            CarRadioSdk.getPremiumVipApi().loadAllProduct(callback)

            awaitClose {
                Log.e("PremiumVipZoneRepo", "awaitClose")
                cancel()
            }
        }
    }

    /**
     * Has the same shape as loadAlbumsById but carries RenderCategoryAlbumEntity and goes through
     * loadCategoryAlbums.
     */
    fun loadCategoryAlbumsById(
        id: String,
        isForceRefresh: Boolean
    ): Flow<FlowPackage<RenderCategoryAlbumEntity>> {
        return channelFlow {
            val callback = object : CarRadioDataCallback<RenderCategoryAlbumEntity> {
                override fun onStart() {
                    offerSafely(FlowPackage(null, FlowPackage.FlowState.START))
                }

                override fun onFailed(errorCode: Int, msg: String?) {
                    offerSafely(FlowPackage(null, FlowPackage.FlowState.ERROR))
                    Log.e("PremiumVipZoneRepo", "loadCategories onFailed: code=$errorCode, msg=$msg")
                    close()
                }

                override fun onSuccess(data: RenderCategoryAlbumEntity?) {
                    val categories = data as RenderCategoryAlbumEntity?
                    onCategoryAlbumsLoaded(categories)
                }

                fun onCategoryAlbumsLoaded(
                    categories: RenderCategoryAlbumEntity?
                ) {
                    offerSafely(FlowPackage(categories, FlowPackage.FlowState.FINISH))
                    close()
                }
            }


            // Each collection sends a new request with the given id, so collecting this flow twice
            // requests the same category albums twice.
            CarRadioSdk.getPremiumVipApi().loadCategoryAlbums(id, callback, isForceRefresh)

            awaitClose {
                Log.e("PremiumVipZoneRepo", "awaitClose")
                cancel()
            }
        }
    }
}
