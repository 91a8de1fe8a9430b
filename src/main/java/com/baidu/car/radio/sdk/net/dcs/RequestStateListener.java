/*
 * Two no-argument hooks, start and finish, with no call order enforced here.
 */
package com.baidu.car.radio.sdk.net.dcs;

public interface RequestStateListener {
    void start();

    void finish();
}
