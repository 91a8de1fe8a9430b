package com.baidu.car.radio.sdk.dbcache

import android.content.Context
import androidx.room.Room
import com.baidu.car.radio.sdk.cache.DiskCache
import com.baidu.car.radio.sdk.dcs.DcsRecord
import com.baidu.car.radio.sdk.cache.internal.base.entity.DcsEntity
import com.baidu.car.radio.sdk.dcs.entity.DcsEntityAdapter
import com.baidu.car.radio.sdk.dbcache.internal.CarRadioDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * DbCache是一种用于DCS接口数据的磁盘缓存实现，基于Room实现。
 */
class DbCacheImpl : DiskCache {
    /**
     * Must be set by init before any other call, or access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mCarRadioDatabase: CarRadioDatabase

    /**
     * 根据key和uuid，取出DcsEntity
     */
    override fun <T> get(key: String, uuid: String): DcsRecord<T>? {
        mCarRadioDatabase.dcsDao.findEntity(key, uuid)?.let {
            // An expired row is reported as a miss at once, while its removal runs in the
            // background, so the row may briefly remain in the table.
            if (it.isExpired) {
                invalidate(key, uuid)
                return null
            }
            return DcsEntityAdapter(it)
        }
        return null
    }

    override fun <T> getAll(mappingKey: String, moduleType: String, uuid: String): List<DcsRecord<T>> {
        // Never null: a null DAO result yields an empty list.
        val result = mutableListOf<DcsRecord<T>>()
        mCarRadioDatabase.dcsDao
                .findByKeyAndModule(mappingKey, moduleType, uuid)?.map {
            DcsEntityAdapter<T>(it)
        }?.let {
            result.addAll(it)
        }
        return result
    }

    override fun clear() {
        // Returns before rows are deleted, so an immediate get may still find them.
        CoroutineScope(Dispatchers.IO).launch {
            mCarRadioDatabase.dcsDao.deleteAll()
        }
    }

    override fun init(context: Context) {
        // Main-thread queries are allowed because get and getAll query synchronously on the
        // caller's thread. A schema version change drops all cached rows instead of failing to
        // open.
        mCarRadioDatabase = Room.databaseBuilder(context.applicationContext,
                CarRadioDatabase::class.java, "car_radio.db")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build()
        mCarRadioDatabase.a {
            cleanExpiredInBackground()
        }
    }

    /**
     * 根据mappingKey，清空对应的Entity
     */
    override fun invalidateWithMappingKey(mappingKey: String) {
        CoroutineScope(Dispatchers.IO).launch {
            mCarRadioDatabase.dcsDao.deleteByUuid(mappingKey)
        }
    }

    override fun put(key: String, value: DcsRecord<*>) {
        CoroutineScope(Dispatchers.IO).launch {
            // The key argument is not used. value.entity must be a DcsEntity, or the cast throws
            // inside the coroutine.
            mCarRadioDatabase.dcsDao.insertEntity(value.entity as DcsEntity)
        }
    }

    /**
     * 根据key和uuid，使对应的DcsEntity失效
     */
    override fun invalidate(key: String, uuid: String) {
        mCarRadioDatabase.a {
            invalidateInBackground(key, uuid)
        }
    }

    override fun invalidateWithType(moduleType: String, uuid: String) {
        CoroutineScope(Dispatchers.IO).launch {
            mCarRadioDatabase.dcsDao.removeEntries(moduleType, uuid)
        }
    }

    private fun invalidateInBackground(key: String, uuid: String) {
        CoroutineScope(Dispatchers.IO).launch {
            val entity = mCarRadioDatabase.dcsDao.findEntity(key, uuid)
            if (entity != null && entity.mappingKey.isNotEmpty()) {
                mCarRadioDatabase.dcsDao.updateData(entity.mappingKey, uuid)
            } else {
                mCarRadioDatabase.dcsDao.countByKey(key, uuid)
            }
        }
    }

    private fun cleanExpiredInBackground() {
        CoroutineScope(Dispatchers.IO).launch {
            mCarRadioDatabase.dcsDao.deleteExpired(System.currentTimeMillis())
            mCarRadioDatabase.dcsDao.findExpiredBefore(System.currentTimeMillis())?.let { list ->
                list.forEach {
                    mCarRadioDatabase.dcsDao.deleteByUuid(it.mappingKey)
                }
            }
        }
    }

    companion object {
        private val TAG by lazy {
            DbCacheImpl::class.java.simpleName
        }
    }
}
