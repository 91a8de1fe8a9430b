/*
 * Stores each login-requirement message in PageLiveData and always returns false; no callbacks are
 * involved.
 */
package com.baidu.car.radio.sdk.core.processor;

import com.baidu.car.radio.sdk.core.processor.base.MessageProcessor;
import com.baidu.car.radio.sdk.core.processor.command.PageLiveData;
import com.baidu.car.radio.sdk.net.bean.processor.RequireLogin;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;

/**
 * 是否需要登录。
 * See {@link RequireLogin}
 */
public class RequireLoginProcessor extends MessageProcessor<RequireLogin> {

    @Override
    public Class<RequireLogin> getPayloadClass() {
        return RequireLogin.class;
    }

    @Override
    public boolean process(Header header, RequireLogin requireLoginMessage) {
        // The message is passed on as received, including when it is null.
        PageLiveData.setLoginRequirement(requireLoginMessage);
        return false;
    }
}
