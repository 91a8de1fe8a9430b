/*
 * Two-level cache for string data keyed by string: the shared MemoryCache is always used, and a
 * disk cache is used once attachDiskCache supplies one. Writes go to both levels. Reads try memory
 * first, drop an expired memory entry, then fall back to disk and copy a hit into memory. Entries
 * carry the device UUID, and lookups and most removals pass it along. Until a disk cache is
 * attached, every disk step is skipped.
 */
package com.baidu.car.radio.sdk.cache;

import android.content.Context;

import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.car.radio.sdk.base.utils.DeviceInfo;
import com.baidu.car.radio.sdk.dcs.DcsRecord;
import com.baidu.car.radio.sdk.dcs.entity.DcsEntity;
import com.baidu.car.radio.sdk.dcs.entity.DcsEntityAdapter;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class CacheManager {
    /**
     * The companion and the static getInstance both return the single instance, which is created
     * eagerly when the class loads.
     */
    public static final Companion Companion = new Companion();
    private static final Lazy<String> tag = LazyKt.lazy(SimpleNameProvider.INSTANCE);
    private DiskCache diskCache;
    private final MemoryCache memoryCache = MemoryCache.INSTANCE;
    private static final CacheManager instance = new CacheManager();
    public static final class EntryFactory {
        public static final EntryFactory INSTANCE = new EntryFactory();
        private EntryFactory() {
        }

        /**
         * Builds the entity with the current device UUID as its first field and an empty string as
         * its last.
         */
        public final DcsEntity createEntry(String key, String data, long expireTimestamp, String mappingKey, String moduleType) {
            String uuid = DeviceInfo.getInstance().getUuid();
            return new DcsEntity(uuid, key, data, expireTimestamp, mappingKey, moduleType, "");
        }
    }
    public static final class Companion {
        private Companion() {
        }

        public final CacheManager getInstance() {
            return CacheManager.instance;
        }
    }
    private CacheManager() {
    }

    public static CacheManager getInstance() {
        return Companion.getInstance();
    }

    /**
     * Stores the disk cache, then initialises it with the application context held by
     * AppContextHolder.
     */
    public final void attachDiskCache(DiskCache diskCache) {
        this.diskCache = diskCache;
        Context context = AppContextHolder.getInstance().getContext();
        diskCache.init(context);
    }

    public final void put(String key, String data, long expireTimestamp, String mappingKey, String moduleType) {
        DcsEntity entity = EntryFactory.INSTANCE.createEntry(key, data, expireTimestamp, mappingKey, moduleType);
        // One adapter object goes into both levels, so memory and disk receive the same record.
        DcsEntityAdapter dcsEntityAdapter = new DcsEntityAdapter(entity);
        this.memoryCache.put(key, dcsEntityAdapter);
        DiskCache diskCache = this.diskCache;
        if (diskCache != null) {
            diskCache.put(key, dcsEntityAdapter);
        }
    }

    public final void remove(String key) {
        // In memory, removing one key can also drop other keys in the same group; see
        // MemoryCache.remove.
        this.memoryCache.remove(key, DeviceInfo.getInstance().getUuid());
        DiskCache diskCache = this.diskCache;
        if (diskCache != null) {
            String uuid = DeviceInfo.getInstance().getUuid();
            diskCache.remove(key, uuid);
        }
    }

    public final void removeByModuleType(String moduleType) {
        this.memoryCache.removeByModuleType(moduleType, DeviceInfo.getInstance().getUuid());
        DiskCache diskCache = this.diskCache;
        if (diskCache != null) {
            String uuid = DeviceInfo.getInstance().getUuid();
            diskCache.removeByModuleType(moduleType, uuid);
        }
    }

    public final void removeByMappingKey(String mappingKey) {
        // Mapping-key removal passes no device UUID, unlike the other removals.
        this.memoryCache.clearByMappingKey(mappingKey);
        DiskCache diskCache = this.diskCache;
        if (diskCache != null) {
            diskCache.clearByMappingKey(mappingKey);
        }
    }

    // Returns the memory entry for the key, dropping it when it has expired.
    private DcsRecord<DcsEntity> getValidEntry(String key) {
        DcsRecord<DcsEntity> dcsRecord = this.memoryCache.get(key, DeviceInfo.getInstance().getUuid());
        if (dcsRecord != null) {
            if (dcsRecord.isExpired()) {
                this.memoryCache.remove(key, DeviceInfo.getInstance().getUuid());
                return null;
            }
        }
        return dcsRecord;
    }

    public final String getValue(String key) {
        // Check the cache before reading
        DcsRecord<DcsEntity> entry = this.getValidEntry(key);

        // Reached on a memory miss or an expired entry. For example, a disk record whose data is
        // "x" is copied into memory and "x" is returned. A disk record with null data, or no
        // record at all, returns null and promotes nothing.
        if (entry == null) {
            DiskCache disk = this.diskCache;
            DcsRecord<DcsEntity> dcsRecord = null;

            if (disk != null) {
                String deviceId = DeviceInfo.getInstance().getUuid();
                dcsRecord = disk.get(key, deviceId);
            }

            String stringData = null;
            if (dcsRecord != null) {
                final DcsEntity entity = dcsRecord.getEntity();
                if (entity != null) {
                    stringData = entity.getData();
                }
            }

            if (stringData != null) {
                // Promote the disk entry to the memory cache
                this.memoryCache.put(key, dcsRecord);
            }
            return stringData;
        } else {
            // A valid memory hit returns its data without touching the disk cache.
            return entry.getEntity().getData();
        }
    }

    /**
     * Reads only from the disk cache and never consults memory; the result is null when no disk
     * cache is attached.
     */
    public final List<DcsRecord<DcsEntity>> getEntriesByMapping(String mappingKey, String moduleType) {
        DiskCache diskCache = this.diskCache;
        List<DcsRecord<DcsEntity>> all = null;

        if (diskCache != null) {
            String deviceId = DeviceInfo.getInstance().getUuid();
            all = diskCache.getAll(mappingKey, moduleType, deviceId);
        }

        return all;
    }

    public final void clearAll() {
        this.memoryCache.clear();

        DiskCache diskCache = this.diskCache;
        if (diskCache != null) {
            diskCache.clear();
        }

    }
}
