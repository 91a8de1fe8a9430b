package com.baidu.car.radio.sdk.core.api;

/**
 * intercept do play same item
 */
public interface IPlaySameItemListener {
    /**
     * true continues the current item, as IMediaHelper.playMediaList documents for its handler
     * parameter.
     */
    boolean isContinue();
}
