/*
 * Caches DCS records on disk in a Room database behind the DiskCache interface. `init` must run
 * first: it opens the database and starts a background sweep of expired rows. Reads (`get`,
 * `getAll`) run synchronously on the caller's thread. Writes and deletes are launched on IO
 * coroutines and return before they finish. Rows that share a nonempty mapping key act as a group,
 * so expiring or removing one member deletes its group, and `dao` lets coroutines call the DAO's
 * Java-declared suspend methods.
 */
package com.baidu.car.radio.sdk.dbcache

import android.content.Context
import androidx.room.Room
import com.baidu.car.radio.sdk.cache.DiskCache
import com.baidu.car.radio.sdk.dcs.DcsRecord
import com.baidu.car.radio.sdk.dcs.entity.DcsEntity
import com.baidu.car.radio.sdk.dcs.entity.DcsEntityAdapter
import com.baidu.car.radio.sdk.dbcache.internal.CarRadioDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * DbCache是一种用于DCS接口数据的磁盘缓存实现，基于Room实现。
 */
class DbCacheImpl : DiskCache {
    /**
     * Only `init` sets this, so calling any other method before `init` throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mCarRadioDatabase: CarRadioDatabase

    /**
     * 根据key和uuid，取出DcsEntity
     */
    override fun <T> get(key: String, uuid: String): DcsRecord<T>? {
        mCarRadioDatabase.dcsDao.findEntity(key, uuid)?.let {
            // An expired row counts as a miss. `remove` deletes it asynchronously, so an immediate
            // second `get` may find the same row and take this branch again.
            if (it.isExpired) {
                remove(key, uuid)
                return null
            }
            @Suppress("UNCHECKED_CAST")
            return DcsEntityAdapter(it) as DcsRecord<T>
        }
        return null
    }

    /**
     * Gives an empty list, never null, when the DAO returns null.
     */
    override fun <T> getAll(mappingKey: String, moduleType: String, uuid: String): List<DcsRecord<T>> {
        val result = mutableListOf<DcsRecord<T>>()
        mCarRadioDatabase.dcsDao
                .findByKeyAndModule(mappingKey, moduleType, uuid)?.map {
            @Suppress("UNCHECKED_CAST")
            DcsEntityAdapter(it) as DcsRecord<T>
        }?.let {
            result.addAll(it)
        }
        return result
    }

    override fun clear() {
        // Each call creates a new scope and nothing waits for it, so a `get` made right after may
        // still see the old rows.
        CoroutineScope(Dispatchers.IO).launch {
            dao<Unit> { mCarRadioDatabase.dcsDao.deleteAll(it) }
        }
    }

    override fun init(context: Context) {
        mCarRadioDatabase = Room.databaseBuilder(context.applicationContext,
                CarRadioDatabase::class.java, "car_radio.db")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build()
        // This only launches the sweep; the deleting happens on an IO thread after `init` returns.
        mCarRadioDatabase.runInTransaction {
            cleanExpiredInBackground()
        }
    }

    /**
     * 根据mappingKey，清空对应的Entity
     */
    override fun clearByMappingKey(mappingKey: String) {
        CoroutineScope(Dispatchers.IO).launch {
            dao<Unit> { mCarRadioDatabase.dcsDao.deleteByMappingKey(mappingKey, it) }
        }
    }

    override fun put(key: String, value: DcsRecord<*>) {
        CoroutineScope(Dispatchers.IO).launch {
            // The stored entity must be a DcsEntity; any other type throws ClassCastException
            // inside the coroutine, not in the caller.
            dao<Long> { mCarRadioDatabase.dcsDao.insertEntity(value.entity as DcsEntity, it) }
        }
    }

    /**
     * 根据key和uuid，使对应的DcsEntity失效
     */
    override fun remove(key: String, uuid: String) {
        mCarRadioDatabase.runInTransaction {
            invalidateInBackground(key, uuid)
        }
    }

    override fun removeByModuleType(moduleType: String, uuid: String) {
        CoroutineScope(Dispatchers.IO).launch {
            mCarRadioDatabase.dcsDao.removeEntries(moduleType, uuid)
        }
    }

    private fun invalidateInBackground(key: String, uuid: String) {
        CoroutineScope(Dispatchers.IO).launch {
            val entity = mCarRadioDatabase.dcsDao.findEntity(key, uuid)
            // For example, if key `a` belongs to group `g`, every `g` row for this uuid is
            // deleted. If the mapping key is empty, only the row for `a` and this uuid is deleted.
            if (entity != null && entity.mappingKey.isNotEmpty()) {
                dao<Unit> { mCarRadioDatabase.dcsDao.deleteGroup(entity.mappingKey, uuid, it) }
            } else {
                dao<Int> { mCarRadioDatabase.dcsDao.deleteEntity(key, uuid, it) }
            }
        }
    }

    private fun cleanExpiredInBackground() {
        CoroutineScope(Dispatchers.IO).launch {
            // One timestamp is captured so that the group deletes and the final sweep use the same
            // cutoff.
            val now = System.currentTimeMillis()
            mCarRadioDatabase.dcsDao.findExpiredBefore(now)?.let { list ->
                // Rows without a mapping key form no group; deleteExpired removes them below.
                list.filter { it.mappingKey.isNotEmpty() }.forEach { entity ->
                    dao<Unit> { mCarRadioDatabase.dcsDao.deleteByMappingKey(entity.mappingKey, it) }
                }
            }
            // Runs after the group deletes and catches expired rows that have no mapping key.
            dao<Unit> { mCarRadioDatabase.dcsDao.deleteExpired(now, it) }
        }
    }

    /**
     * Calls a DcsDao suspend method (declared in Java with its Continuation) from a coroutine.
     */
    private suspend fun <R> dao(call: (Continuation<R>) -> Any?): R =
            suspendCoroutineUninterceptedOrReturn { call(it) }

    companion object {
        private val TAG by lazy {
            DbCacheImpl::class.java.simpleName
        }
    }
}
