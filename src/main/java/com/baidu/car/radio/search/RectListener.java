/*
 * Callback that receives one android.graphics.Rect each time onRectChanged is invoked.
 */
package com.baidu.car.radio.search;

import android.graphics.Rect;

public interface RectListener {
    void onRectChanged(Rect rect);
}
