/*
 * Drives DcsManager end to end against the stub through NetTestEnv. setUp prepares the network and
 * initializes DcsManager once per JVM, guarded by a static flag. It then registers PassOn
 * processors for RenderHomePage and RequireLogin under the media screen namespace. Each test sends
 * a localDcs link or an event with a Recorder as its UploadCallback and pumps the main looper
 * until a result arrives. The tests cover callbacks, failure strings, the recorded request's
 * params and signature, duplicate suppression and the 15 s event timeout.
 */
package com.baidu.car.radio.sdk.net.dcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.baidu.car.radio.sdk.base.functional.Callback;
import com.baidu.car.radio.sdk.net.NetTestEnv;
import com.baidu.car.radio.sdk.net.bean.processor.RenderHomePage;
import com.baidu.car.radio.sdk.net.bean.processor.RequireLogin;
import com.baidu.car.radio.sdk.net.dcs.bean.DcsRequest;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;
import com.baidu.car.radio.sdk.net.dcs.handler.DirectiveHandler;
import com.baidu.car.radio.sdk.net.dcs.upload.UploadCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The DCS request path: a localDcs:// URL goes through DcsManager's interceptor chain to its
 * HandlerRegistry handler, which calls the IoV server (the stand-in, behind a recording proxy) with
 * the common params and the signature; the IOVResponse's directive comes back parsed into the
 * payload bean and reaches the caller's callbacks; failures reach onFailed with their codes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DcsRequestRoutingTest {
    /**
     * The namespace both processors are registered under, and the one the canned directives carry.
     */
    private static final String SCREEN = "ai.dueros.device_interface.extensions.iov_media_screen";
    /**
     * Static because JUnit creates a new test instance per test while DcsManager is a singleton,
     * so init runs only once.
     */
    private static boolean initialized;

    /** Records what DcsManager hands to the caller's UploadCallback. */
    private static final class Recorder implements UploadCallback<Object> {
        /**
         * Atomic and volatile fields, because the callbacks are not promised to run on the test
         * thread.
         */
        final AtomicReference<Object> command = new AtomicReference<>();
        final AtomicReference<String> failure = new AtomicReference<>();
        /**
         * Stays -1 until onTimeout fires, and then holds the value it was given.
         */
        volatile long timeout = -1;

        @Override
        public void onStart() {
        }

        @Override
        public void onTimeout(long id) {
            timeout = id;
        }

        @Override
        public void onCommandReceived(Header header, Object data) {
            command.set(data);
        }

        @Override
        public void onFailed(int code, String text) {
            // Stored as "code|text" so one string covers both; an empty text gives, for example,
            // "-108|".
            failure.set(code + "|" + text);
        }
    }

    /** A processor as the SDK registers them: hands the payload to the request's callbacks. */
    private static class PassOn<T> implements DirectiveHandler<T, T> {
        private final Class<T> type;
        /**
         * Returned from the callback-taking process: true for RenderHomePage and false for
         * RequireLogin.
         */
        private final boolean result;

        PassOn(Class<T> type, boolean result) {
            this.type = type;
            this.result = result;
        }

        @Override
        public boolean process(Header h, T p) {
            // Only the callback-taking process passes the payload on; this overload and dispatch
            // do nothing.
            return false;
        }

        @Override
        public void dispatch(Header h, T p, List<Callback<T>> callbacks) {
        }

        @Override
        public boolean process(Header h, T p, List<Callback<T>> callbacks) {
            // Each callback given with the request receives the parsed payload, in list order; a
            // null list is skipped.
            if (callbacks != null) {
                for (Callback<T> callback : callbacks) {
                    callback.accept(p);
                }
            }
            return result;
        }

        @Override
        public boolean isAsync() {
            return false;
        }

        @Override
        public Class<T> getPayloadClass() {
            return type;
        }

        @Override
        public String getName(T p) {
            return "";
        }

        @Override
        public String getNamespace(T p) {
            return "";
        }

        @Override
        public long getTimestamp(T p) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NetTestEnv.setUp(app);
        // setUp runs before every test, but init runs only on the first; the processors are
        // registered again each time with new PassOn instances.
        if (!initialized) {
            initialized = true;
            DcsManager.getInstance().init(app, new ArrayList<>());
        }
        DcsManager.getInstance().registerProcessor(SCREEN, "RenderHomePage",
                new PassOn<>(RenderHomePage.class, true));
        DcsManager.getInstance().registerProcessor(SCREEN, "RequireLogin",
                new PassOn<>(RequireLogin.class, false));
    }

    /**
     * Checks done every 20 ms for up to 10 s and idles the main looper each round so posted
     * callbacks run. A final idle flushes work posted after done became true. It never fails by
     * itself, and the test's asserts report a timeout.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Hex MD5 of the UTF-8 bytes; %032x pads with zeros on the left because BigInteger drops
     * leading zeros.
     */
    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }

    @Test
    public void localDcsUrlReachesItsHandlerSignedAndComesBackAsTheEntity() throws Exception {
        Recorder recorder = new Recorder();
        AtomicReference<RenderHomePage> page = new AtomicReference<>();
        // The cast picks the overload that takes a typed RenderHomePage callback in addition to
        // the recorder.
        DcsManager.getInstance().uploadLinkClick("localDcs://audio_homepage", recorder,
                (Callback<RenderHomePage>) page::set);
        // Stops on success or failure, so a failure shows up in the first assert instead of as a
        // timeout.
        await(() -> recorder.command.get() != null || recorder.failure.get() != null);

        assertNull(recorder.failure.get());
        RenderHomePage home = page.get();
        assertNotNull(home);
        assertEquals("UNICAST", home.getType());
        // Type and title are the stub's homepage answer as parsed into the bean.
        assertEquals("有声", home.getTitle());
        assertTrue(recorder.command.get() instanceof RenderHomePage);

        NetTestEnv.Seen request = NetTestEnv.lastSeen("/bot_iovunicast/ximalaya/homepage");
        assertNotNull("HomepageHandler called the Ximalaya homepage", request);
        // Re-parsed with Android's Uri so the query parameters can be read decoded.
        Uri uri = Uri.parse(request.uri.toString());
        assertEquals("test-cuid", uri.getQueryParameter("cuid"));
        assertEquals("app-1", uri.getQueryParameter("appid"));
        assertEquals("ak-1", uri.getQueryParameter("ak"));
        assertEquals("cn-1", uri.getQueryParameter("cn"));
        assertNotNull(uri.getQueryParameter("timestamp"));
        // The expected signature is built from each param except sign, written as name=URL-encoded
        // value. The strings are sorted by TreeMap's string order, joined with no separator and
        // wrapped in the prefix and postfix, then MD5-hashed. For example, ak=ak-1 and cn=cn-1
        // alone would give "prefix-keyak=ak-1cn=cn-1postfix-secret".
        TreeMap<String, String> sorted = new TreeMap<>();
        for (String name : uri.getQueryParameterNames()) {
            if (!"sign".equals(name)) {
                sorted.put(name + "=" + URLEncoder.encode(uri.getQueryParameter(name), "UTF-8"), "");
            }
        }
        assertEquals(md5(NetTestEnv.SIGN_PREFIX + String.join("", sorted.keySet())
                + NetTestEnv.SIGN_POSTFIX), uri.getQueryParameter("sign"));
        // The static param registered as client_id is expected as a header, not as a query
        // parameter.
        assertEquals("client-1", request.header("client_id"));
    }

    @Test
    public void failingIovResponseReachesOnFailedWithItsStatus() throws Exception {
        // Registered before the call, so the proxy answers the VIP zone request with status 7
        // instead of forwarding it.
        NetTestEnv.reply("/bot_iovunicast/ximalaya/getvipzone",
                "{\"status\":7,\"message\":\"denied\",\"logId\":\"log-7\"}");
        Recorder recorder = new Recorder();
        DcsManager.getInstance().uploadLinkClick("localDcs://audio_vip_zone", recorder);
        await(() -> recorder.failure.get() != null);

        String failure = recorder.failure.get();
        assertNotNull(failure);
        // A failing IOVResponse arrives as code -1, with the server's status and message inside
        // the text.
        assertTrue(failure, failure.startsWith("-1|"));
        assertTrue(failure, failure.contains("status=7"));
        assertTrue(failure, failure.contains("msg=denied"));
        assertNull(recorder.command.get());
    }

    @Test
    public void requireLoginDirectiveFailsWithTheProvidersLoginCode() throws Exception {
        // A successful status 0 whose data holds one RequireLogin directive from VEHICLE_XIMALAYA;
        // its PassOn returns false.
        NetTestEnv.reply("/bot_iovunicast/ximalaya/getbuyalbums", "{\"status\":0,\"logId\":\"l\",\"data\":["
                + "{\"header\":{\"namespace\":\"" + SCREEN + "\",\"name\":\"RequireLogin\","
                + "\"messageId\":\"m1\",\"dialogRequestId\":\"d1\"},"
                + "\"payload\":{\"serviceProvider\":\"VEHICLE_XIMALAYA\",\"token\":\"t\"}}]}");
        Recorder recorder = new Recorder();
        DcsManager.getInstance().uploadLinkClick("localDcs://audio_purchased", recorder);
        await(() -> recorder.failure.get() != null);

        // The failure is code -108 with an empty text, and no other outcome is accepted.
        assertEquals("-108|", recorder.failure.get());
    }

    @Test
    public void aDirectiveDeliveredTwiceIsHandledOnce() {
        // Both deliveries carry the same messageId and dialogRequestId.
        String directive = "{\"header\":{\"namespace\":\"" + SCREEN + "\",\"name\":\"RenderHomePage\","
                + "\"messageId\":\"same-message\",\"dialogRequestId\":\"same-dialog\"},"
                + "\"payload\":{\"type\":\"MUSIC\",\"title\":\"t\"}}";
        // The first call returns a result and the identical second one returns null; no network is
        // involved.
        assertNotNull(DcsManager.getInstance().processDcsData2(directive, false));
        assertNull(DcsManager.getInstance().processDcsData2(directive, false));
    }

    @Test
    public void anUnansweredEventTimesOutAfter15Seconds() {
        // A LinkClicked event that no directive will answer.
        Header header = new Header("ai.dueros.device_interface.screen", "LinkClicked");
        header.setDialogRequestId("timeout-dialog");
        header.setMessageId("timeout-message");
        Recorder recorder = new Recorder();
        DcsManager.getInstance().uploadEvent(new DcsRequest<>(header, new Object()), recorder);

        // After 14.9 s of fake time nothing has timed out; 0.2 s more passes 15 s, and onTimeout
        // reports 15000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(14900));
        assertEquals(-1, recorder.timeout);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(15000L, recorder.timeout);
        // A timeout reaches onTimeout only, not onFailed.
        assertFalse(recorder.failure.get() != null);
    }
}
