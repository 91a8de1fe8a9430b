package com.baidu.car.radio;

/**
 * Data-binding property ids of this app. The binding classes notify and dispatch their variables
 * by their own numeric ids; only the whole-object id is shared.
 */
public class BR {
  public static final int _all = 0;
}
