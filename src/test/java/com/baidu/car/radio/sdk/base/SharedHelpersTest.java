/*
 * Checks the shared base helpers inside a Robolectric application: CacheFile and KvStore
 * persistence, ThreadUtils moving work between a worker and the main looper, AppLauncher routes,
 * url keys, JSON round trips with generic types, time texts and null-tolerant list helpers. setUp
 * registers the application with AppContextHolder before every test. The main looper only runs
 * queued tasks when a test idles it through the shadow, so each scheduling test decides exactly
 * when posted work executes.
 */
package com.baidu.car.radio.sdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.kv.KvStore;
import com.baidu.car.radio.sdk.base.router.launcher.AppLauncher;
import com.baidu.car.radio.sdk.base.utils.CacheFile;
import com.baidu.car.radio.sdk.base.utils.DateFormatter;
import com.baidu.car.radio.sdk.base.utils.JsonUtils;
import com.baidu.car.radio.sdk.base.utils.UrlUtils;
import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The rules the shared helpers give the jobs: key-value stores persist, ThreadUtils runs work off
 * and back on the main thread, and the url keys, JSON types and time texts stay stable.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SharedHelpersTest {

    /**
     * The application context; also used to open the preferences file directly and compare it with
     * CacheFile.
     */
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Runs before each test so helpers created in the test body find the application in the
        // holder.
        AppContextHolder.getInstance().init(context);
    }

    @Test
    public void cacheFileSurvivesANewInstance() {
        // Two instances with one name share storage: values written through file are read through
        // reopened. The direct read shows they land in the private SharedPreferences file of that
        // same name.
        CacheFile file = new CacheFile("helpers-test");
        file.putString("s", "text");
        file.put("l", 42L);
        file.putInt("i", 7);
        file.putBoolean("b", true);

        CacheFile reopened = new CacheFile("helpers-test");
        assertEquals("text", reopened.getString("s"));
        assertEquals(42L, reopened.getLong("l"));
        assertEquals(7, reopened.getInt("i"));
        assertTrue(reopened.getBoolean("b"));
        assertEquals("text", context.getSharedPreferences("helpers-test", Context.MODE_PRIVATE)
                .getString("s", null));

        // A removal made through reopened is visible through file. The two-argument getString then
        // returns the supplied default for the missing key.
        reopened.remove("s");
        assertNull(file.getString("s"));
        assertEquals("dflt", file.getString("s", "dflt"));
        // After clear, a missing long reads back as 0 through the other instance.
        file.clear();
        assertEquals(0L, reopened.getLong("l"));
    }

    @Test
    public void userStoresFollowTheUid() {
        // The default store follows the current uid: "k" written for alice is absent for bob and
        // present again for alice, while the global store keeps "g" across uid changes. The uid
        // goes back to null at the end so later tests run without a user.
        KvStore.setUid("alice");
        KvStore.getDefaultStore().putString("k", "for alice");
        KvStore.getDefaultGlobalStore().putString("g", "shared");
        KvStore.setUid("bob");
        assertNull(KvStore.getDefaultStore().getString("k"));
        assertEquals("shared", KvStore.getDefaultGlobalStore().getString("g"));
        KvStore.setUid("alice");
        assertEquals("for alice", KvStore.getDefaultStore().getString("k"));
        KvStore.setUid(null);
    }

    @Test
    public void backgroundWorkPostsItsResultToTheMainThread() throws Exception {
        Thread main = Looper.getMainLooper().getThread();
        AtomicReference<Thread> worker = new AtomicReference<>();
        AtomicReference<Thread> back = new AtomicReference<>();
        // The worker counts down only after post has returned, so once await succeeds the main
        // task is queued but not run, and back is still null.
        CountDownLatch posted = new CountDownLatch(1);

        ThreadUtils.execute(() -> {
            worker.set(Thread.currentThread());
            ThreadUtils.post(() -> back.set(Thread.currentThread()));
            posted.countDown();
        });
        // The five-second bound stops the test from hanging if the worker never runs.
        assertTrue(posted.await(5, TimeUnit.SECONDS));
        assertNotSame(main, worker.get());
        assertNull(back.get());

        // Idling runs the queued task, which records the main looper's thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(main, back.get());
    }

    @Test
    public void mainThreadFormsRunInlineOrQueued() {
        List<String> log = new ArrayList<>();
        // Called on the main thread, runOnMainThread runs at once, while post and postDelayed only
        // queue, so only "inline" is logged here.
        ThreadUtils.runOnMainThread(() -> log.add("inline"));
        ThreadUtils.post(() -> log.add("posted"));
        ThreadUtils.postDelayed(() -> log.add("delayed"), 500);
        assertEquals(Arrays.asList("inline"), log);

        // idle runs only tasks that are already due. The 500 ms task waits until idleFor advances
        // the looper clock by 500 ms.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("inline", "posted"), log);
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("inline", "posted", "delayed"), log);
    }

    @Test
    public void onlyTheLastExclusiveTaskRuns() {
        List<String> log = new ArrayList<>();
        // The second postExclusive comes before the looper runs and displaces the pending first
        // task, so one idle logs only "second".
        ThreadUtils.postExclusive(() -> log.add("first"));
        ThreadUtils.postExclusive(() -> log.add("second"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("second"), log);
    }

    @Test
    public void routesOpenWithTheirData() {
        AtomicReference<Object> opened = new AtomicReference<>();
        AppLauncher.getInstance().init(context);
        // The handler receives the context and the launch data. Launching an unregistered name
        // must not throw, and opened keeps "payload".
        AppLauncher.getInstance().register("test_page", (ctx, data) -> opened.set(data));
        AppLauncher.getInstance().launch("test_page", "payload");
        AppLauncher.getInstance().launch("missing_page");
        assertEquals("payload", opened.get());
    }

    @Test
    public void urlKeysAreStableDigests() {
        // resolve must equal toKey, a key is 32 characters, and adding a query string changes the
        // key. The empty url is pinned to a fixed expected value, and encode then decode restores
        // the space and ampersand.
        String url = "dueros://audio_live/vehicle/favoriteClear";
        assertEquals(UrlUtils.toKey(url), UrlUtils.resolve(url));
        assertEquals(32, UrlUtils.toKey(url).length());
        assertFalse(UrlUtils.toKey(url).equals(UrlUtils.toKey(url + "?page=2")));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", UrlUtils.toKey(""));
        assertEquals("a b&c", UrlUtils.decode(UrlUtils.encode("a b&c")));
    }

    @Test
    public void jsonTypesKeepTheirGenericArguments() {
        Map<String, List<Integer>> map = new HashMap<>();
        map.put("NEWS", Arrays.asList(1, 2));
        String json = JsonUtils.toJson(map);
        // Nesting JsonType spells out HashMap<String, ArrayList<Integer>>: a raw class followed by
        // argument types, with the inner JsonType standing for the list values. The numbers
        // therefore come back as Integer and the parsed map equals the original.
        Map<String, List<Integer>> parsed = JsonUtils.fromJson(json, new JsonUtils.JsonType(
                HashMap.class, String.class, new JsonUtils.JsonType(ArrayList.class, Integer.class)));
        assertEquals(map, parsed);
        assertEquals(Arrays.asList("a", "b"), JsonUtils.fromJsonList("[\"a\",\"b\"]", String.class));
        // Malformed or empty JSON yields null instead of an exception.
        assertNull(JsonUtils.fromJson("{broken", HashMap.class));
        assertNull(JsonUtils.fromJson("", HashMap.class));
    }

    @Test
    public void playTimesAndLists() {
        // 61,000 ms is 1 min 1 s, giving "01:01". formatDuration adds an hour field, so 3,661,000
        // ms gives "1:01:01". A negative input to format gives "00:00".
        assertEquals("01:01", DateFormatter.formatTime(61_000));
        assertEquals("1:01:01", DateFormatter.formatDuration(3_661_000));
        assertEquals("00:00", DateFormatter.format(-5));
        // ListUtils tolerate null lists and bad indexes: get on null and getOrNull past the end
        // give null, the size of null is 0, and append to null yields a one-element list.
        assertNull(ListUtils.get(null, 0));
        assertNull(ListUtils.getOrNull(Arrays.asList("x"), 1));
        assertEquals("x", ListUtils.getItem(Arrays.asList("x"), 0));
        assertEquals(0, ListUtils.size(null));
        assertEquals(Arrays.asList("y"), ListUtils.append(null, "y"));
    }
}
