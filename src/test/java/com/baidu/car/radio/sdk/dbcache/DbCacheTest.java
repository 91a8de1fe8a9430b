/*
 * Exercises DbCacheImpl, a disk cache of DCS entities looked up by key and device id. Each test
 * puts entries and then reads them back through await, because a put is not readable at once. The
 * first test reads through a second instance to show that the data lives in the database rather
 * than in the instance. It also checks grouping by mapping key and removal of a whole group. The
 * second test checks that an entry whose expiry time has passed reads as null.
 */
package com.baidu.car.radio.sdk.dbcache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.baidu.car.radio.sdk.dcs.DcsRecord;
import com.baidu.car.radio.sdk.dcs.entity.DcsEntity;
import com.baidu.car.radio.sdk.dcs.entity.DcsEntityAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.function.Supplier;

/**
 * DCS answers cached on disk (Room car_radio.db through DcsCacheDaoImpl) are read back by uuid and
 * key, grouped by mapping key, and dropped by group or when expired.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DbCacheTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void entryPersistsAndIsReadBackByANewInstance() throws Exception {
        DbCacheImpl cache = new DbCacheImpl();
        cache.init(context);
        // Expiry is one minute ahead in epoch milliseconds, so both entries stay live for the
        // whole test.
        long expire = System.currentTimeMillis() + 60_000;
        // Both entries share device "dev", mapping key "list-1" and module MUSIC; only the key and
        // the JSON data differ.
        cache.put("url-1", new DcsEntityAdapter(
                new DcsEntity("dev", "url-1", "{\"a\":1}", expire, "list-1", "MUSIC", "")));
        cache.put("url-2", new DcsEntityAdapter(
                new DcsEntity("dev", "url-2", "{\"a\":2}", expire, "list-1", "MUSIC", "")));

        // A new instance initialized on the same context must find what the first instance wrote.
        DbCacheImpl reopened = new DbCacheImpl();
        reopened.init(context);
        // get returns null until the background write lands, so await keeps retrying it.
        DcsRecord<DcsEntity> record = await(() -> reopened.<DcsEntity>get("url-2", "dev"));
        assertEquals("{\"a\":2}", record.getEntity().getData());
        assertEquals("list-1", record.getMappingKey());
        // The puts are written in the background: both entries arrive in the group.
        await(() -> reopened.<DcsEntity>getAll("list-1", "MUSIC", "dev").size() == 2 ? Boolean.TRUE : null);
        // Lookups are per device: the same key under another device id misses.
        assertNull(reopened.get("url-2", "other-device"));

        // Removing one key drops its whole mapping group, as the memory cache does.
        reopened.remove("url-1", "dev");
        await(() -> reopened.<DcsEntity>getAll("list-1", "MUSIC", "dev").isEmpty() ? Boolean.TRUE : null);
        assertNull(reopened.get("url-2", "dev"));
    }

    @Test
    public void expiredEntryIsAMiss() throws Exception {
        DbCacheImpl cache = new DbCacheImpl();
        cache.init(context);
        // Expiry is one millisecond in the past, with an empty mapping key.
        cache.put("old", new DcsEntityAdapter(
                new DcsEntity("dev", "old", "x", System.currentTimeMillis() - 1, "", "RADIO", "")));
        cache.put("fresh", new DcsEntityAdapter(
                new DcsEntity("dev", "fresh", "y", System.currentTimeMillis() + 60_000, "", "RADIO", "")));
        // Waiting for the fresh entry gives the background writes time to land before the expired
        // one is checked.
        await(() -> cache.<DcsEntity>get("fresh", "dev"));
        assertNull(cache.get("old", "dev"));
        assertNotNull(cache.get("fresh", "dev"));
    }

    /**
     * Calls the probe until it returns non-null or 10 s pass, sleeping 20 ms between calls. It
     * fails with "timed out" if the value is still null, and otherwise returns it. Unlike the
     * helpers in the looper-driven tests, it does not idle the main looper.
     */
    private static <T> T await(Supplier<T> probe) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        T value = probe.get();
        while (value == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            value = probe.get();
        }
        assertNotNull("timed out", value);
        return value;
    }
}
