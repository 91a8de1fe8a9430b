/*
 * Stores each incoming event as a backup record and decides when the stored batch should be
 * flushed. process first saves the event through saveEvent, then counts the stored records. It
 * calls the sender's flush once there are at least five and a minute has passed since the upload
 * timestamp in StatPrefs.
 */
package com.baidu.car.radio.stat.internal.impl

import com.baidu.car.radio.stat.internal.pipeline.DataSender
import com.baidu.car.radio.stat.internal.pipeline.DataStage
import com.baidu.car.radio.stat.internal.util.DebugLog
import com.baidu.car.radio.stat.internal.util.StatPrefs
import com.baidu.car.radio.stat.internal.data.QnEvent
import com.baidu.car.radio.stat.internal.data.sub.QNDataWrapper
import com.baidu.car.radio.stat.internal.db.StatDatabase
import com.baidu.car.radio.stat.internal.db.event.StatEventRecord
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class NormalTask : DataStage {
    private val gson = Gson()
    /**
     * Returns true only when flush was called, which doesn't mean anything was uploaded. For
     * example, 5 records with the last upload 70000 ms ago trigger a flush, while 4 records, or a
     * last upload 30000 ms ago, return false.
     */
    override fun process(sender: DataSender, data: QnEvent): Boolean {
        runBlocking {
            saveEvent(data)
        }
        val backupDao = StatDatabase.getInstance().backupDao
        val countBackups = backupDao.countBackups()
        // flush once at least 5 records are stored and a minute has passed since the last upload
        if (countBackups >= 5) {
            val currentTimeMillis = System.currentTimeMillis()
            val lastTime =
                StatPrefs.INSTANCE.getLong("KEY_LAST_UPLOAD_TIMESTAMP")
            if (currentTimeMillis - lastTime >= 60000L) {
                sender.flush()
                return true
            }
        }
        return false
    }

    private suspend fun saveEvent(data: QnEvent) {

        val wrapper = QNDataWrapper(data)
        val json = gson.toJson(wrapper)
        DebugLog.debug("QN_STAT", "onEvent: $json")
        val backupDao = StatDatabase.getInstance().backupDao
        suspendCoroutineUninterceptedOrReturn<Unit> {
            backupDao.insert(StatEventRecord(data.eventType, json, System.currentTimeMillis()), it)
        }
    }
}
