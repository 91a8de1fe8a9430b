/*
 * Checks that a request sent through SigningInterceptor to a port with no listener surfaces the
 * connection's own IOException. The port comes from a socket that is bound and then closed, so the
 * request has nowhere to connect. The interceptor must pass that failure on rather than turn it
 * into a different error.
 */
package com.baidu.car.radio.sdk.video.internal;

import static org.junit.Assert.assertThrows;

import com.baidu.car.radio.music.MusicSdkEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.ServerSocket;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * A video API request that cannot connect fails with its I/O error, not with an interceptor
 * that returned no response.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SigningInterceptorTest {

    @Test
    public void aRefusedConnectionFailsWithItsIoError() throws Exception {
        MusicSdkEnv.setUp(RuntimeEnvironment.getApplication());
        int port;
        // Binding port 0 lets the OS pick a free port; the try-with-resources closes the socket
        // again, so the port is left with nothing listening and the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new SigningInterceptor())
                .build();
        Request request = new Request.Builder()
                .url("http://127.0.0.1:" + port + "/iovservice/mainvideo/search?query=a")
                .build();
        // assertThrows also fails when a different exception type escapes, such as the
        // NullPointerException OkHttp raises for an interceptor that returns null, so only the
        // refused connection's IOException passes.
        assertThrows(IOException.class, () -> client.newCall(request).execute());
    }
}
