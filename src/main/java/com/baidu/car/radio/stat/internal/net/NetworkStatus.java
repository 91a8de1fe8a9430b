/*
 * Keeps one process-wide connectivity flag, read through the static isConnected method and false
 * until something assigns it.
 */
package com.baidu.car.radio.stat.internal.net;

public final class NetworkStatus {

    public static final NetworkStatus INSTANCE = new NetworkStatus();
    private static boolean connected;

    private NetworkStatus() {
    }

    public static final boolean isConnected() {
        return connected;
    }
}
