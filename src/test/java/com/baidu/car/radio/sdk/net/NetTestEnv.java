/*
 * Prepares the network layer for tests. Every call fills the common params, a static param and the
 * signer keys. The first call only also starts the IovStubServer and a local JDK HttpServer proxy
 * in front of it, then writes an iov.config into the app's files dir that points both hosts at the
 * proxy. The proxy logs each request into seen. It then either answers with a body registered
 * through reply or forwards the request to the stub and relays the status and body. Tests call
 * setUp in @Before and afterwards inspect what the SDK sent through seen and lastSeen.
 */
package com.baidu.car.radio.sdk.net;

import android.content.Context;

import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;
import com.baidu.car.radio.sdk.net.http.CommonParams;
import com.baidu.car.radio.sdk.net.http.EnvConfig;
import com.baidu.car.radio.sdk.net.http.HttpSigner;
import com.baidu.car.radio.sdk.net.http.ParamRegistry;
import com.baidu.car.radio.sdk.net.http.ServerUrls;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import iovstub.IovStubServer;

/**
 * Points the network layer at the IoV stand-in server (iovstub) through a small recording proxy, the
 * way the app's dev setting does (iov.config), and sets the common params and signer keys the SDK
 * configuration would set. The proxy records each request and can answer a path with a given body.
 */
public final class NetTestEnv {
    /** One request as the server saw it. */
    public static final class Seen {
        /**
         * The request URI as the proxy received it, raw query included.
         */
        public final URI uri;
        public final Map<String, List<String>> headers;

        Seen(URI uri, Map<String, List<String>> headers) {
            this.uri = uri;
            this.headers = headers;
        }

        /**
         * Compares names ignoring case, as HTTP header names are case-insensitive, and skips a
         * null key. It returns the first value of the first match, or null when the header is
         * absent.
         */
        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name)) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }
    }

    /**
     * Public so tests can recompute the expected signature from the same prefix and postfix given
     * to HttpSigner.
     */
    public static final String SIGN_PREFIX = "prefix-key";
    public static final String SIGN_POSTFIX = "postfix-secret";

    private static IovStubServer server;
    private static HttpServer proxy;
    /**
     * Written by the proxy's handler thread and read by the test thread, hence the concurrent
     * collections; setUp never clears seen, so lastSeen searches from the newest entry.
     */
    private static final List<Seen> seen = new CopyOnWriteArrayList<>();
    /**
     * Canned bodies keyed by decoded request path; an entry answers every later request to that
     * path until the next setUp clears the map.
     */
    private static final Map<String, String> replies = new ConcurrentHashMap<>();

    private NetTestEnv() {
    }

    /**
     * Params and signer keys are reset on every call, while the servers and the config file are
     * set up on the first call only.
     */
    public static synchronized void setUp(Context context) throws IOException {
        AppContextHolder.getInstance().init(context);
        NetStateManager.getInstance().init(context);
        CommonParams.putParamValue("cuid", "test-cuid");
        CommonParams.putParamValue("appid", "app-1");
        CommonParams.putParamValue("vehicle_channel", "radio");
        CommonParams.setEnabled(true);
        ParamRegistry.registerStaticParam("client_id", "client-1");
        HttpSigner.configure("ak-1", "cn-1", SIGN_PREFIX, SIGN_POSTFIX);
        // Cleared before the early return, so canned replies from an earlier test never answer a
        // later one.
        replies.clear();
        // A non-null proxy means both servers are already running and the config file is written,
        // so a JVM keeps one stub and one proxy.
        if (proxy != null) {
            return;
        }
        // Port 0 lets the system pick a free port, which server.port() then reports.
        server = IovStubServer.start(0);
        String target = "http://127.0.0.1:" + server.port();
        proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path is handed to forward, together with the stub's base URL.
        proxy.createContext("/", exchange -> forward(exchange, target));
        proxy.start();
        // The trailing slash is part of the string, which the check below compares with
        // ServerUrls.privateFmBaseUrl exactly.
        String host = "http://127.0.0.1:" + proxy.getAddress().getPort() + "/";
        File files = context.getFilesDir();
        files.mkdirs();
        // env=dev and road=http are written, and both iov_host and dumi_host are set to the proxy.
        Files.write(new File(files, "iov.config").toPath(), ("env=dev\nroad=http\niov_host=" + host
                + "\ndumi_host=" + host + "\n").getBytes(StandardCharsets.UTF_8));
        // Debug mode is switched on only after the file exists. The check below fails fast if
        // ServerUrls does not show the proxy host.
        EnvConfig.setDebugMode(true);
        if (!ServerUrls.privateFmBaseUrl.equals(host)) {
            throw new IllegalStateException("EnvConfig was read before the test set it up: "
                    + ServerUrls.privateFmBaseUrl);
        }
    }

    /** The next requests to path get this body (status 200) instead of the stand-in's answer. */
    public static void reply(String path, String body) {
        replies.put(path, body);
    }

    public static List<Seen> seen() {
        return seen;
    }

    /**
     * Scans newest first and compares the decoded path only, ignoring the query; returns null if
     * no request matched.
     */
    public static Seen lastSeen(String path) {
        for (int i = seen.size() - 1; i >= 0; i--) {
            if (seen.get(i).uri.getPath().equals(path)) {
                return seen.get(i);
            }
        }
        return null;
    }

    private static void forward(HttpExchange exchange, String target) throws IOException {
        URI uri = exchange.getRequestURI();
        // The request is recorded before a reply is chosen, so requests answered with a canned
        // body are logged too.
        seen.add(new Seen(uri, exchange.getRequestHeaders()));
        byte[] body;
        int code = 200;
        String canned = replies.get(uri.getPath());
        if (canned != null) {
            body = canned.getBytes(StandardCharsets.UTF_8);
        } else {
            // The stub URL is rebuilt from the raw path and raw query, so the percent-encoded
            // query the SDK signed reaches the stub unchanged.
            HttpURLConnection c = (HttpURLConnection) new URL(target + uri.getRawPath()
                    + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery())).openConnection();
            String bduss = exchange.getRequestHeaders().getFirst("BDUSS"); // the Baidu session the stand-in reads
            if (bduss != null) {
                c.setRequestProperty("BDUSS", bduss);
            }
            // The body is read in full; when it is empty, the forwarded request keeps
            // HttpURLConnection's default GET, whatever method arrived.
            byte[] request = exchange.getRequestBody().readAllBytes();
            if (request.length > 0) { // a form POST goes on with its method, type and body
                c.setRequestMethod(exchange.getRequestMethod());
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                if (type != null) {
                    c.setRequestProperty("Content-Type", type);
                }
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(request);
                }
            }
            // getResponseCode sends the request. From 400 up the body comes from the error stream,
            // which can be null, and then an empty body is relayed.
            code = c.getResponseCode();
            try (InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                if (in != null) {
                    in.transferTo(out);
                }
                body = out.toByteArray();
            }
        }
        // Every answer, canned or relayed, is labelled as UTF-8 JSON and sent with its exact
        // length; a canned reply always has status 200.
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
