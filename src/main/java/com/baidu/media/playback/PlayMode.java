package com.baidu.media.playback;

/**
 * Order in which the older player moves through its list.
 */
public enum PlayMode {
    /** The list in order, starting again after the last item. */
    MODE_LIST_LOOP,
    /** A random item of the list each time. */
    MODE_RANDOM,
    /** The current item again. */
    MODE_SINGLE
}
