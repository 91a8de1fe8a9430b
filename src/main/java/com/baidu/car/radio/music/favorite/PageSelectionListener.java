/*
 * Callback contract that receives the position of a newly selected page.
 */
package com.baidu.car.radio.music.favorite;


public interface PageSelectionListener {
    void onPageSelected(int position);
}
