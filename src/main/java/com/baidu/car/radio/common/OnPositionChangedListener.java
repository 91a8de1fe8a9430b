package com.baidu.car.radio.common;

import a.m;

@m
public interface OnPositionChangedListener {
    /**
     * Called with the new position.
     */
    void onChanged(int pos);
}
