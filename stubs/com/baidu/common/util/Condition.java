// Stand-in for the Baidu common utility library (com.baidu.common.util), which no registry serves:
// small collection helpers of the older page UI. Only the members the app calls are here.
package com.baidu.common.util;

/**
 * Tests one element.
 */
public interface Condition<T> {
    boolean matches(T item);
}
