// Replacement for the Baidu timer utility (com.baidu.android.timer), which no registry serves:
// the callback of RepeatTimer. Only the members the app calls are here.
package com.baidu.android.timer;

/**
 * Called on every tick of a {@link RepeatTimer}.
 */
public interface TickCallback {

    /**
     * @param count the number of ticks before this one (0 on the first tick)
     */
    void onTick(long count);
}
