/*
 * Saves, for each media module, the last played item id, its playback progress and the playing
 * list in the default KvStore so that they can be read back later. init registers PlayManager
 * observers that write on a background thread under keys built as SAVE_KEY plus a kind prefix plus
 * the module, for example "LATEST_MEDIA_ITEM_RADIO". The three getters read those keys and throw
 * until init has run, and clearAll and remove delete them. One eager instance is shared through
 * getInstance.
 */
package com.baidu.car.radio.sdk.core.api

import com.baidu.car.radio.sdk.base.executor.ThreadUtils
import com.baidu.car.radio.sdk.base.kv.KvStore
import com.baidu.car.radio.sdk.base.log.Logger
import com.baidu.car.radio.sdk.base.utils.JsonUtils
import com.baidu.car.radio.sdk.core.bean.MediaListEntity
import com.baidu.car.radio.sdk.faceos.FaceOsRegistry
import com.baidu.car.radio.sdk.net.patch.PlayItem
import com.baidu.car.radio.sdk.net.patch.Patch
import com.baidu.car.radio.sdk.player.playmanager.PlayItemListener
import com.baidu.car.radio.sdk.player.playmanager.PlayManager

class LatestMediaManager private constructor() {
    /**
     * Set only at the end of init; every getter checks it first.
     */
    private var mIsInit: Boolean = false

    companion object {
        private const val TAG = "LatestMediaManager"
        private const val PROGRESS_KEY = "PROGRESS_"
        private const val ITEM_KEY = "ITEM_"
        private const val LIST_KEY = "LIST_"
        private const val SAVE_KEY = "LATEST_MEDIA_"


        private val S_INSTANCE = LatestMediaManager()

        @JvmStatic
        fun getInstance(): LatestMediaManager {
            return S_INSTANCE
        }
    }

    fun init() {
        PlayManager.getInstance().addPlaybackObserver(object : PlayItemListener {
            override fun onChanged(item: PlayItem?) {
                Logger.info(TAG, "onChanged() called with:" +
                    "currentUser=${FaceOsRegistry.getAccountBridge()?.getAccountId()}, item = $item" +
                    "}")
                // A null item writes nothing, so the last saved values remain.
                if (item == null) {
                    return
                }

                // For module "RADIO" this writes "LATEST_MEDIA_ITEM_RADIO" and
                // "LATEST_MEDIA_PROGRESS_RADIO".
                ThreadUtils.runOnBackground(Runnable {
                    KvStore.getDefaultStore().apply {
                        put(SAVE_KEY + ITEM_KEY + item.module, item.id)
                        put(SAVE_KEY + PROGRESS_KEY + item.module, item.offsetInMilliseconds)
                    }
                })
            }

            override fun onUpdated(list: MutableList<Patch>?) {
                Logger.info(TAG, "onUpdated() called with:" +
                    "currentUser=${FaceOsRegistry.getAccountBridge()?.getAccountId()}, " +
                        "item = ${list?.joinToString { "file=${it.fieldName}, value=${it.getPayload<Any?>()}; " }}")
                // Progress patches carry no module, so they are stored under the current item's
                // module; with no current item they are ignored.
                val item = PlayManager.getInstance().currentItem
                item ?: return

                list ?: return
                for (patch in list) {
                    // Only the first progress patch in a batch is saved, since the return ends the
                    // loop.
                    if ("PlayItem#progress" == patch.fieldName) {
                        ThreadUtils.runOnBackground( Runnable {
                            KvStore.getDefaultStore().apply { put(SAVE_KEY + PROGRESS_KEY + item.module, patch.getPayload<Long>()) }
                        })
                        return
                    }
                }
            }
        })
        //保存 list
        PlayManager.getInstance().setPlaylistObserver (observer@{
            // The observer ignores what it is passed and reads the playing list from the media
            // helper instead.
            val list : MediaListEntity? = CarRadioSdk.getMediaHelper().getPlayingList()
            Logger.info(TAG, "addPlayItemListObserver() called " +
                "currentUser=${FaceOsRegistry.getAccountBridge()?.getAccountId()}, list=$list")
            if (list == null) {
                return@observer
            }

            ThreadUtils.runOnBackground( Runnable {
                // The list is wrapped in a new MediaListEntity, serialized to JSON and stored
                // under that wrapper's module.
                val wrapEntity = MediaListEntity(list)
                KvStore.getDefaultStore().apply{ put(SAVE_KEY + LIST_KEY + wrapEntity.module, JsonUtils.toJson(wrapEntity)) }
            })
        })

        mIsInit = true
    }

    /**
     * Covers only these four modules; any other module needs remove(type).
     */
    fun clearAll() {
        KvStore.getDefaultStore().apply {
            remove(SAVE_KEY + PROGRESS_KEY + "MUSIC")
            remove(SAVE_KEY + ITEM_KEY + "MUSIC")
            remove(SAVE_KEY + LIST_KEY + "MUSIC")

            remove(SAVE_KEY + PROGRESS_KEY + "RADIO")
            remove(SAVE_KEY + ITEM_KEY + "RADIO")
            remove(SAVE_KEY + LIST_KEY + "RADIO")

            remove(SAVE_KEY + PROGRESS_KEY + "AUDIO")
            remove(SAVE_KEY + ITEM_KEY + "AUDIO")
            remove(SAVE_KEY + LIST_KEY + "AUDIO")

            remove(SAVE_KEY + PROGRESS_KEY + "NEWS")
            remove(SAVE_KEY + ITEM_KEY + "NEWS")
            remove(SAVE_KEY + LIST_KEY + "NEWS")
        }
    }

    fun remove(type: String) {
        KvStore.getDefaultStore().apply {
            remove(SAVE_KEY + PROGRESS_KEY + type)
            remove(SAVE_KEY + ITEM_KEY + type)
            remove(SAVE_KEY + LIST_KEY + type)
        }
    }

    /**
     * Returns an empty string when no id was saved for the type.
     */
    fun getLatestItemByType(type: String): String {
        if (!mIsInit) {
            throw RuntimeException("NOT INIT, DO YOU HAVE CUSTOM MAIN ACCOUNT PROVIDER?")
        }
        var loadResult = KvStore.getDefaultStore().getString(SAVE_KEY + ITEM_KEY + type, "")
        Logger.info(TAG, "getLatestItemByType called type=[$type], loadResult=[$loadResult]")
        return loadResult!!
    }

    fun getLatestListByType(type: String): MediaListEntity? {
        if (!mIsInit) {
            throw RuntimeException("NOT INIT, DO YOU HAVE CUSTOM MAIN ACCOUNT PROVIDER?")
        }
        var loadResult = KvStore.getDefaultStore().getString(SAVE_KEY + LIST_KEY + type)
        Logger.info(TAG, "getLatestListByType called type=[$type], loadResult=[$loadResult]")
        // Nothing saved, or an empty string, gives null.
        if (loadResult.isNullOrEmpty()) {
            return null
        }

        return try {
            val restoreListEntity = JsonUtils.fromJson(loadResult, MediaListEntity::class.java)
            // The parsed list is passed through restoreFromPersistence before it is returned; any
            // exception from parsing or restoring gives null.
            CarRadioSdk.restoreFromPersistence(restoreListEntity)
            restoreListEntity
        } catch (e: Exception) {
            null
        }
    }

    fun getLatestProgressByType(type: String): Long {
        if (!mIsInit) {
            throw RuntimeException("NOT INIT, DO YOU HAVE CUSTOM MAIN ACCOUNT PROVIDER?")
        }
        // Returns 0 when no progress was saved for the type.
        var loadResult = KvStore.getDefaultStore().getLong(SAVE_KEY + PROGRESS_KEY + type, 0)
        Logger.info(TAG, "getLatestProgressByType called type=[$type], loadResult=[$loadResult]")
        return loadResult
    }
}
