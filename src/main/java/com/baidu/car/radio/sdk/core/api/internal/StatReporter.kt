/*
 * Builds one playback statistics record per played item and saves it through QNStat. startTracking
 * installs a network listener and a player observer. The observer's onChanged flushes the previous
 * item's record through report and then starts a new StatBase, while onUpdated appends PLAY, PAUSE
 * and DRAG operations and tracks progress. report appends a FINISH entry, fills in the play mode
 * code, saves base and operations as one event, and resets the per-record state.
 */
package com.baidu.car.radio.sdk.core.api.internal

import android.os.SystemClock
import com.baidu.car.radio.sdk.base.app.AppContextHolder
import com.baidu.car.radio.sdk.core.utils.LogUtils
import com.baidu.car.radio.sdk.net.patch.Patch
import com.baidu.car.radio.sdk.net.patch.PlayItem
import com.baidu.car.radio.sdk.net.patch.PlayMode
import com.baidu.car.radio.sdk.net.patch.PlaybackState
import com.baidu.car.radio.sdk.player.playmanager.AudioPlayerManager
import com.baidu.car.radio.sdk.player.playmanager.PlayItemListener
import com.baidu.car.radio.stat.QNStat
import com.baidu.car.radio.stat.internal.data.QnEvent
import com.baidu.car.radio.stat.internal.data.StatContext
import com.baidu.car.radio.stat.internal.net.NetStateManager
import com.baidu.car.radio.stat.internal.net.NetStateManager.NetworkHelper.NetConnChangedListener
import com.baidu.car.radio.stat.internal.net.NetStateManager.NetworkHelper.NetworkType
import com.google.gson.Gson
import com.google.gson.JsonObject

class StatReporter private constructor() {
    private val gson = Gson()
    /**
     * This is the record for the item now playing. It is null before the first item and after
     * report, and while it is null report does nothing.
     */
    private var stat:StatBase? = null
    /**
     * This is the last item seen by onChanged. Its id becomes the next record's prevInfo, and its
     * module selects the play mode in report.
     */
    private var currentItem: PlayItem? = null
    private var playStatus: PlaybackState? = null
    private var playModeType:PlayMode? = null
    /**
     * This is the latest progress in whole seconds from progress patches, and it becomes the
     * FINISH position. For example, 12,345 ms becomes 12. report does not reset it.
     */
    private var progressSeconds:Int = 0

    /**
     * These are the operations for the current record; report serializes them as "op" and then
     * clears them.
     */
    private val operations = mutableListOf<StatDo>()


    companion object {

        private val sInstance = StatReporter()

        @JvmStatic
        val instance: StatReporter
            get() = sInstance
    }

    /**
     * No statistics are collected until this runs, because the player observer is only added here.
     */
    fun startTracking() {
        NetStateManager.registerReceiver(AppContextHolder.getInstance().context)
        NetStateManager.addListener(NetStatusListener())
        AudioPlayerManager.getInstance().addPlaybackObserver(object : PlayItemListener {
            override fun onChanged(item: PlayItem?) {
                // The previous item's record is flushed before stat is replaced. On the first
                // change stat is null, so nothing is saved.
                report()
                item?.let {
                    // play mode is left at 0 because report fills it in. prevInfo is the previous
                    // item's id, or empty for the first item. audition is 1 only for a trial MUSIC
                    // item.
                    stat = StatBase(
                            it.id,
                            LogUtils.buildTag(it),
                            0,
                            currentItem?.id?: "",
                            LogUtils.sourceNameOf(it),
                            it.albumId ?: "",
                            it.mappingKey?:"",
                            (AudioPlayerManager.getInstance().progress / 1000).toInt(),
                            if (it.module == "MUSIC" && it.isTrialResource) 1 else 0,
                            it.scenesId?:""
                    )

                    // This is assigned after stat is built so that prevInfo above still reads the
                    // earlier item.
                    currentItem = it
                }
            }

            override fun onUpdated(patches: MutableList<Patch>?) {
                patches?.forEach { patch ->
                    when {
                        "PlayItem#playStatus" == patch.fieldName -> {
                            val item = patch.getPayload<PlaybackState>()
                            // Only transitions into PLAYING or PAUSE count, and repeating the
                            // current state is ignored, so a second PAUSE patch in a row adds
                            // nothing.
                            if (playStatus != item && (item == PlaybackState.PLAYING || item == PlaybackState.PAUSE)) {
                                playStatus = item
                                // totalPlayTime is overwritten with the current progress at each
                                // counted change; it is not summed.
                                stat?.totalPlayTime = (AudioPlayerManager.getInstance().progress / 1000).toInt()
                                // A PAUSE is added only after some entry exists, so a list never
                                // starts with PAUSE. For example, PAUSE and then PLAY at 30,000 ms
                                // give a single PLAY entry at position 30.
                                if (item == PlaybackState.PLAYING || operations.isNotEmpty()) {
                                    operations.add(StatDo(if (item == PlaybackState.PLAYING) StatDo.OperateType.PLAY.operate else StatDo.OperateType.PAUSE.operate,
                                            (AudioPlayerManager.getInstance().progress / 1000).toInt()
                                            , (SystemClock.elapsedRealtime() / 1000).toInt()))
                                }
                            }
                        }

                        "PlayItem#playMode" == patch.fieldName -> {
                            val playMode = patch.getPayload<PlayMode?>()
                            if (playModeType != playMode) {
                                playModeType = playMode
                            }
                        }

                        "PlayItem#progress" == patch.fieldName -> {
                            progressSeconds = (patch.getPayload<Long>()/1000).toInt()
                        }

                        "PlayItem#seekTo" == patch.fieldName -> {
                            // A seek is recorded as DRAG at the target position in seconds, and
                            // only once an earlier entry exists.
                            if (operations.isNotEmpty()) {
                                operations.add(StatDo(StatDo.OperateType.DRAG.operate
                                        , (patch.getPayload<Long>()/1000).toInt(), (SystemClock.elapsedRealtime() / 1000).toInt()))
                            }
                        }
                    }
                }


            }

        })
    }

    private fun report() {
        stat?.let {
            operations.add(StatDo(StatDo.OperateType.FINISH.operate, progressSeconds,
                    (SystemClock.elapsedRealtime() / 1000).toInt()))

            val obj = JsonObject()
            // The mode is read from the player at report time for the last item's module, not
            // captured when the item started.
            val playMode = AudioPlayerManager.getInstance().getPlayModeFor(currentItem?.module)
            // Both random variants map to 4, and any other mode, including null, falls back to
            // SEQUENCE.
            val type = when(playMode) {
                PlayMode.RANDOM_PLAY, PlayMode.RANDOM_PLAY_WITH_RECORD -> StatBase.PlayMode.RANDOM
                PlayMode.SINGLE_LOOP -> StatBase.PlayMode.SINGLE_LOOP
                PlayMode.LIST_LOOP -> StatBase.PlayMode.LIST_LOOP
                else -> StatBase.PlayMode.SEQUENCE
            }
            // A fresh StatBase carries the mapped play_mode code, so the stored record's playMode
            // field itself stays unchanged.
            obj.add("base", gson.toJsonTree(StatBase(it.id, it.module, type.playMode, it.prevInfo,
                    it.sourceName, it.albumId, it.mappingKey, it.totalPlayTime, it.audition, it.feed)))
            obj.add("op", gson.toJsonTree(ArrayList(operations)))
            QNStat.getInstance().saveRecord(QnEvent.Factory().createObject(
                    obj
            ).build())

            // Resetting playStatus lets the next item's first PLAYING patch pass the state check
            // even if the player never left PLAYING.
            stat = null
            operations.clear()
            playModeType = null
            playStatus = null

        }
    }

    /**
     * Copies the new network type's str into StatContext's carInfo, and does nothing while carInfo
     * is null.
     */
    class NetStatusListener : NetConnChangedListener {
        override fun onNetworkChanged(connectStatus: NetworkType) {
            StatContext.INSTANCE.carInfo?.let {
                it.netProvider = connectStatus.str
            }
        }
    }
}
