/*
 * Callback that receives horizontal and vertical scroll deltas as two ints.
 */
package com.baidu.car.radio.search;

public interface ScrollListener {
    void onScrolled(int dx,int dy);
}
