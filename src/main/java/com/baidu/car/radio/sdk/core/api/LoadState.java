package com.baidu.car.radio.sdk.core.api;

/**
 * play media load state
 */
public enum LoadState {
    /**
     * Returned by IMediaHelper.nextPage and previousPage.
     */
    START,

    LOADING,

    NO_MORE,

    NO_PLAYING_LIST
}
