/*
 * Callback that receives a whole list of Rect values in one call.
 */
package com.baidu.car.radio.search;

import android.graphics.Rect;

import java.util.List;

public interface RectsListener {
    void onRectsChanged(List<Rect> rects);
}
