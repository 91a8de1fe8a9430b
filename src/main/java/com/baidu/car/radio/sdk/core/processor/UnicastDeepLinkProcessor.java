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
        // A null payload or a payload without a URL reports false, while a payload with a URL
        // reports true once the deep link is opened.
        if (payload == null) {
            return false;
        }
        String url = payload.getUrl();
        if (!TextUtils.isEmpty(url)) {
            DcsManager.getInstance().uploadLinkClick(url);
            return true;
        }
        return false;
    }
}
