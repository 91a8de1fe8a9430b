/*
 * Pairs a value with a mutable selected flag, which is false until set.
 */
package com.baidu.car.radio.adapter;

public class ItemWrapper<T> {
    public T value;
    public boolean selected = false;

    public ItemWrapper(T value) {
        this.value = value;
    }
}
