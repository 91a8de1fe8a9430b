package com.baidu.car.radio.sdk.core.processor;

import android.text.TextUtils;

import com.baidu.car.radio.sdk.core.processor.base.MessageProcessor;
import com.baidu.car.radio.sdk.net.bean.processor.UnicastDeepLink;
import com.baidu.car.radio.sdk.net.dcs.DcsManager;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;

/**
 * 深链接指令处理器
 */
public class UnicastDeepLinkProcessor extends MessageProcessor<UnicastDeepLink> {

    @Override
    public Class<UnicastDeepLink> getPayloadClass() {
        return UnicastDeepLink.class;
    }

    @Override
    public boolean process(Header header, UnicastDeepLink payload) {
        // A null payload reports true, while a payload with or without a URL reports false, even
        // after the deep link is opened.
        if (payload == null) {
            return true;
        }
        String url = payload.getUrl();
        if (!TextUtils.isEmpty(url)) {
            DcsManager.getInstance().uploadLinkClick(url);
        }
        return false;
    }
}
