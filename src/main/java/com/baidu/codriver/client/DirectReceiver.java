/*
 * Callbacks for connection-state changes and for raw payloads from the remote service.
 */
package com.baidu.codriver.client;

public interface DirectReceiver {
    void onConnectionChanged(boolean connected);

    void onReceived(String pkg, String direct, String data);

}
