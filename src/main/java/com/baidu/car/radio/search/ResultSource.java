/*
 * Generic source with a reload trigger and a LiveData that carries wrapped results.
 */
package com.baidu.car.radio.search;

import androidx.lifecycle.LiveData;

import com.baidu.car.radio.adapter.ItemWrapper;

public interface ResultSource<T> {
    void reload();
    LiveData<ItemWrapper<T>> getResult();
}
