package com.baidu.car.radio.music;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.api.CarRadioSdkConfiguration;
import com.baidu.car.radio.sdk.core.processor.command.DirectiveRegistry;
import com.baidu.car.radio.sdk.net.NetTestEnv;
import com.baidu.car.radio.sdk.net.http.ServerUrls;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The music, search and QQ Music tests' start: CarRadioSdk set up on the HTTP road against the IoV
 * stand-in (behind NetTestEnv's recording proxy), as ExApplication configures it.
 */
public final class MusicSdkEnv {
    private static boolean initialized;

    private MusicSdkEnv() {
    }

    public static synchronized void setUp(Application app) throws IOException {
        NetTestEnv.setUp(app);
        if (initialized) {
            return;
        }
        initialized = true;
        CarRadioSdkConfiguration configuration = CarRadioSdkConfiguration
                .newBuilder("app-1", "client-1", "", "ak-1", "cn-1")
                .setSignPrefix(NetTestEnv.SIGN_PREFIX)
                .setSignPostfix(NetTestEnv.SIGN_POSTFIX)
                .setEventList(DirectiveRegistry.getEventList())
                .isHttp(true)
                .build();
        AtomicReference<String> error = new AtomicReference<>();
        CarRadioSdk.initialize(app, configuration, new CarRadioSdk.InitializeCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String message) {
                error.set(message);
            }
        });
        assertNull(error.get());
    }

    /** Runs the main looper until done holds or 10 s pass. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The stand-in's test control: marks the QR login with this auth code scanned. */
    public static void markScanned(String authCode) throws IOException {
        call("stub/scan?auth_code=" + URLEncoder.encode(authCode, StandardCharsets.UTF_8.name()));
    }

    /** Plays songs on the server side: the stand-in's music history gets these song ids. */
    public static void addMusicHistory(String... songIds) throws IOException {
        StringBuilder batch = new StringBuilder("[");
        for (String id : songIds) {
            batch.append(batch.length() > 1 ? "," : "").append("{\"sourceId\":\"").append(id).append("\"}");
        }
        call("bot_iovmusic/api/addhistory?batchSongList="
                + URLEncoder.encode(batch.append("]").toString(), StandardCharsets.UTF_8.name()));
    }

    /** Favourites songs on the server side, as the player's like button does. */
    public static void addFavoriteSongs(String... songIds) throws IOException {
        call("bot_iovmusic/api/opersongtolist?cmd=1&idList="
                + URLEncoder.encode(String.join(",", songIds), StandardCharsets.UTF_8.name()));
    }

    private static void call(String pathAndQuery) throws IOException {
        URL url = new URL(ServerUrls.privateFmBaseUrl + pathAndQuery);
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        try (InputStream in = c.getInputStream()) {
            in.readAllBytes();
        }
    }
}
