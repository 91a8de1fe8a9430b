package com.baidu.car.radio.sdk.core.api;

import a.m;

/**
 * intercept do play same item
 */
@m
public interface IPlaySameItemListener {
    /**
     * true continues the current item, as IMediaHelper.playMediaList documents for its handler
     * parameter.
     */
    boolean isContinue();
}
