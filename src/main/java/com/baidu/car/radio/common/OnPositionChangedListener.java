/*
 * Callback that receives a new position as an int.
 */
package com.baidu.car.radio.common;


public interface OnPositionChangedListener {
    void onChanged(int pos);
}
