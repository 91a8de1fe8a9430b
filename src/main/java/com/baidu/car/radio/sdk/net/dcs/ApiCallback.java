/*
 * Request callbacks: start, then either success with a result string or failure with a message and
 * a code.
 */
package com.baidu.car.radio.sdk.net.dcs;

import com.baidu.car.radio.sdk.net.dcs.bean.Header;

interface ApiCallback {
    void onStart(Header header);

    void onSuccess(Header header, String player);

    void onFailure(Header header, String player, int code);
}
