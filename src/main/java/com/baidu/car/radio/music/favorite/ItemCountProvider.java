/*
 * Single-method contract for anything that can report how many items it holds.
 */
package com.baidu.car.radio.music.favorite;


public interface ItemCountProvider {
    int getItemCount();
}
