/*
 * Receives an item click with the adapter position and the item's data.
 */
package com.baidu.car.radio.adapter.listener;

public interface OnItemClickListener<D> {
    void onItemClick(int position, D value);
}
