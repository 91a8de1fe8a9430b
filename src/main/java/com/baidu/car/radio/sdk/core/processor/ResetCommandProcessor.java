/*
 * Handles the reset command by re-running MusicCategoryInitializer.registerCategories and then
 * calling PageLiveData.notifyCollapsed, reporting true.
 */
package com.baidu.car.radio.sdk.core.processor;

import com.baidu.car.radio.sdk.core.processor.base.MessageProcessor;
import com.baidu.car.radio.sdk.core.processor.command.PageLiveData;
import com.baidu.car.radio.sdk.core.utils.MusicCategoryInitializer;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;

public class ResetCommandProcessor extends MessageProcessor<Object> {

    @Override
    public Class<Object> getPayloadClass() {
        return null;
    }

    @Override
    public boolean process(Header header, Object payload) {
        // Categories are registered before the collapse notification is sent.
        MusicCategoryInitializer.getInstance().registerCategories();
        PageLiveData.notifyCollapsed();
        return true;
    }
}
