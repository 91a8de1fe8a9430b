package com.baidu.car.radio.common.ui.base;

/**
 * create takes no arguments, so any configuration must be captured when the factory itself is
 * built.
 */
public interface Factory<T> {
    /**
     * return a new instance of T
     * 工厂接口。
     */
    T create();
}
