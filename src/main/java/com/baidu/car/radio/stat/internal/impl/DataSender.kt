/*
 * Uploads statistic events and keeps a local backup of those that can't be sent. forward
 * serializes one event and uploads it online, storing it in the backup table when offline or when
 * the upload fails. flush uploads every backed-up record as one offline batch and deletes them on
 * success. Both block the caller with runBlocking and share the backup DAO and upload timestamp
 * with NormalTask.
 */
package com.baidu.car.radio.stat.internal.impl

import com.baidu.car.radio.stat.internal.pipeline.DataSender
import com.baidu.car.radio.stat.internal.util.DebugLog
import com.baidu.car.radio.stat.internal.util.StatPrefs
import com.baidu.car.radio.stat.internal.data.EventType
import com.baidu.car.radio.stat.internal.data.QnEvent
import com.baidu.car.radio.stat.internal.data.StatContext
import com.baidu.car.radio.stat.internal.data.sub.QNDataWrapper
import com.baidu.car.radio.stat.internal.db.StatDatabase
import com.baidu.car.radio.stat.internal.db.event.StatEventRecord
import com.baidu.car.radio.stat.internal.net.NetStateManager
import com.baidu.car.radio.stat.internal.net.RequestUtils
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.CoroutineContext

class DataSenderImpl : DataSender, CoroutineScope {
    companion object {
        private const val TAG = "DataSender"
    }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private val scope = CoroutineScope(Dispatchers.IO)
    private val gson = Gson()
    override fun forward(data: QnEvent) = runBlocking {
        val wrapper = QNDataWrapper(data)
        val toJson = gson.toJson(wrapper)
        DebugLog.debug(TAG, "send() called with: json = $toJson")
        // With no connection the event goes straight to the backup table, so a later flush can
        // send it.
        if (!NetStateManager.isConnected(StatContext.INSTANCE.application!!)) {
            storeEvent(data, toJson)
            DebugLog.debug(TAG, "send() called error: no net connected")
            return@runBlocking
        }
        val result = uploadToChannel(data.eventType, toJson)
        // errorNo 0 counts as success; any other value keeps the event as a backup.
        if (result.errorNo == 0) {
            DebugLog.debug(TAG, "send() called success: json = $toJson, result=$result")
        } else {
            storeEvent(data, toJson)
            DebugLog.debug(TAG, "send() called error: json = $toJson, result=$result")
        }

    }

    /**
     * Synchronized on this instance, so two flushes can't both load and upload the same rows
     * before one of them deletes them.
     */
    @Synchronized
    override fun flush() {
        if (NetStateManager.isConnected(StatContext.INSTANCE.application!!).not()) {
            return
        }
        runBlocking {
            val backupDao = StatDatabase.getInstance().backupDao
            // The DAO call gets the continuation directly; the block yields either the loaded list
            // or the suspension marker.
            val backups = suspendCoroutineUninterceptedOrReturn<List<StatEventRecord>> { backupDao.loadAll(it) }
            if (backups.isNullOrEmpty()) {
                DebugLog.debug(TAG, "send all data called, but data is empty")
                return@runBlocking
            }
            // Records are joined one per line, each followed by a newline: records a and b become
            // a, newline, b, newline.
            val sb = StringBuilder()
            backups.forEach {
                sb.append(it.json).append("\n")
            }
            val json = sb.toString()
            val result = uploadJson(json)
            if (result.errorNo == 0) {
                // Deletes only the rows that were loaded, so records inserted during the upload
                // stay for the next flush.
                suspendCoroutineUninterceptedOrReturn<Unit> { backupDao.delete(backups, it) }
            } else {
                DebugLog.debug(TAG, "send all data called error: result=$result")
            }
            // Written whether or not the upload succeeded, so NormalTask's one-minute wait
            // restarts either way.
            StatPrefs.INSTANCE.putLong("KEY_LAST_UPLOAD_TIMESTAMP", System.currentTimeMillis())
        }
    }

    private suspend fun storeEvent(data: QnEvent, json: String) {
        val recordDao = StatDatabase.getInstance().backupDao
        suspendCoroutineUninterceptedOrReturn<Unit> {
            recordDao.insert(StatEventRecord(data.eventType, json, System.currentTimeMillis()), it)
        }
    }

    private suspend fun uploadToChannel(eventType: EventType, streamData: String) =
        RequestUtils.getInstance().sendOnline(streamData)

    private suspend fun uploadJson(json: String) = RequestUtils.getInstance().sendOffline(json)
}
