/*
 * handle decides whether a URL belongs to the handler; the shown implementations then build a
 * header with createHeader and pass it to dispatch.
 */
package com.baidu.car.radio.sdk.net.dcs;

import com.baidu.car.radio.sdk.net.dcs.bean.Header;

/**
 * Handle local url directive.
 */
interface DirectiveHandler {
    Header createHeader(String url);

    boolean handle(String url, boolean navigate, boolean withToken, ApiCallback callback);

    boolean dispatch(String url, Header header, boolean navigate, boolean withToken, ApiCallback callback);
}
