/*
 * Keeps cache records in process memory behind one shared instance. A least-recently-used map of
 * up to 100 entries holds the records, and a group index lists the keys stored under each
 * mappingKey and moduleType pair. put fills both maps, remove uses the index to drop a whole
 * group, and clear empties both. The uuid arguments are ignored here, and removing by module type
 * or by mapping key clears everything.
 */
package com.baidu.car.radio.sdk.cache;

import android.content.Context;

import com.baidu.car.radio.sdk.dcs.DcsRecord;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.collections.SetsKt;

public final class MemoryCache implements DiskCache {
    // Access-ordered map that keeps at most 100 entries.
    public static final class LruMap extends LinkedHashMap<String, DcsRecord<?>> {
        public Set<Map.Entry<String, DcsRecord<?>>> getEntries() {
            return super.entrySet();
        }

        public DcsRecord<?> get(String key) {
            return super.get(key);
        }

        @Override
        public Set<String> keySet() {
            return super.keySet();
        }

        public int getSize() {
            return super.size();
        }

        public boolean containsKey(String key) {
            return super.containsKey(key);
        }

        public boolean containsValue(DcsRecord<?> value) {
            return super.containsValue(value);
        }

        @Override
        public Collection<DcsRecord<?>> values() {
            return super.values();
        }

        public DcsRecord<?> getOrDefault(String key, DcsRecord<?> defaultValue) {
            return super.getOrDefault(key, defaultValue);
        }

        public boolean remove(String key, DcsRecord<?> value) {
            return super.remove(key, value);
        }

        public DcsRecord<?> remove(String key) {
            return super.remove(key);
        }

        public LruMap() {
            // Passing true orders entries by access, so each get moves its entry to the end.
            // removeEldestEntry then drops the entry least recently read or written; putting a
            // 101st entry evicts it.
            super(16, 0.75F, true);
        }

        @Override
        protected boolean removeEldestEntry(Map.Entry<String, DcsRecord<?>> eldest) {
            return this.size() > 100;
        }
    }
    /**
     * Because get on an access-ordered map also reorders it, get is synchronized along with the
     * writers.
     */
    private static final MemoryCache.LruMap lruMap = new MemoryCache.LruMap();
    // Keys grouped by mappingKey + moduleType.
    private static final ConcurrentHashMap<String, Set<String>> groupIndex = new ConcurrentHashMap<>();
    public static final MemoryCache INSTANCE = new MemoryCache();
    private MemoryCache() {
    }
    @Override
    public void init(Context context) {
    }
    @Override
    public synchronized void put(String key, DcsRecord<?> value) {
        lruMap.put(key, value);
        String mappingKey = value.getMappingKey();
        String moduleType = value.getModuleType();

        // A record with an empty mapping key is stored but not indexed. Otherwise its key joins
        // the set under mappingKey + moduleType; for example, "list" + "music" gives "listmusic".
        if (mappingKey.length() > 0) {
            if (groupIndex.get(mappingKey + moduleType) != null) {
                Set<String> set = groupIndex.get(mappingKey + moduleType);
                if (set != null) {
                    set.add(key);
                }
            } else {
                Set<String> keySet = SetsKt.mutableSetOf(new String[]{key});
                groupIndex.put(mappingKey + moduleType, keySet);
            }
        }
    }
    @Override
    public synchronized <T> DcsRecord<T> get(String key, String uuid) {
        return (DcsRecord<T>) lruMap.get(key);
    }
    @Override
    public <T> List<DcsRecord<T>> getAll(String mappingKey, String moduleType, String uuid) {
        // Grouped reads are not served from memory; this always returns null.
        return null;
    }
    @Override
    public synchronized void clear() {
        lruMap.clear();
        groupIndex.clear();
    }
    @Override
    public synchronized void remove(String key, String uuid) {
        DcsRecord<?> dcsRecord = lruMap.get(key);
        if (dcsRecord != null) {
            // Removing one key removes every key in its group; for example, deleting "a" also
            // deletes "b" if both were put with the same mapping key and module type.
            Set<String> set = groupIndex.get(dcsRecord.getMappingKey() + dcsRecord.getModuleType());
            if (set != null) {
                for (String groupKey : set) {
                    lruMap.remove(groupKey);
                }
            }
        }
        lruMap.remove(key);
    }
    @Override
    public void removeByModuleType(String moduleType, String uuid) {
        // Ignores both arguments and empties the whole cache, as clearByMappingKey does.
        clear();
    }
    @Override
    public void clearByMappingKey(String mappingKey) {
        clear();
    }
}
