package com.baidu.car.radio.sdk.net.http.bean;

/**
 * QQ音乐 授权登录结果，登录是否成功由外层 DumiResult 的 code 表示
 */
public final class QQMusicLoginResult {
}
