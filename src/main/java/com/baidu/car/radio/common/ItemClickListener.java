package com.baidu.car.radio.common;

/**
 * recyclerView item click listener
 *
 */
public interface ItemClickListener<T> {

    /**
     * when item click
     *
     * @param t        data
     * @param position position
     */
    void onItemClick(T t, int position);
}
