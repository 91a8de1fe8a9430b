/*
 * States a data load can be in: none, loading, error, finish or empty.
 */
package com.baidu.car.radio.common.business.status;

/**
 * 加载状态枚举
 */
public enum LoadState {
    NONE,
    LOADING,
    ERROR,
    FINISH,
    EMPTY
}
