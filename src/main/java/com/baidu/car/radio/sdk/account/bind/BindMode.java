/*
 * Two account binding modes: one shared by the whole device, or one per signed-in user.
 */
package com.baidu.car.radio.sdk.account.bind;

public enum  BindMode {
    /** 设备模式 **/
    DEVICE,
    /** 用户模式 **/
    USER
}
