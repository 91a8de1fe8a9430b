/*
 * Handles a clear-list command by forwarding the payload's type to PageLiveData.setHint and
 * reporting true.
 */
package com.baidu.car.radio.sdk.core.processor;

import com.baidu.car.radio.sdk.core.processor.base.MessageProcessor;
import com.baidu.car.radio.sdk.core.processor.bean.ClearList;
import com.baidu.car.radio.sdk.core.processor.command.PageLiveData;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;

/**
 * 清空列表的处理器
 */
public class ClearListProcessor extends MessageProcessor<ClearList> {

    @Override
    public Class<ClearList> getPayloadClass() {
        return ClearList.class;
    }

    @Override
    public boolean process(Header header, ClearList payload) {
        // The type is passed unchanged, so a null or empty value reaches setHint as it is.
        PageLiveData.setHint(payload.type);
        return true;
    }
}
