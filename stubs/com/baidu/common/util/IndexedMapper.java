// Stand-in for the Baidu common utility library (com.baidu.common.util), which no registry serves:
// small collection helpers of the older page UI. Only the members the app calls are here.
package com.baidu.common.util;

/**
 * Maps one element, knowing its index, to a new value.
 */
public interface IndexedMapper<T, R> {
    R apply(int index, T item);
}
