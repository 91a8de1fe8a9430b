// Stand-in for the Baidu common utility library (com.baidu.common.util), which no registry serves:
// small collection helpers of the older page UI. Only the members the app calls are here.
package com.baidu.common.util;

/**
 * Takes one element together with its index.
 */
public interface IndexedConsumer<T> {
    void accept(int index, T item);
}
