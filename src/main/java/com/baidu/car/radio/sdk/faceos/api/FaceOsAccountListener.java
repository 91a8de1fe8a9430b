package com.baidu.car.radio.sdk.faceos.api;

/**
 * faceOS账号回调接口，用于登录、账号查询以及注销时的回调。
 */
public interface FaceOsAccountListener {

    /**
     * 加载faceOS账号信息时的回调接口。
     *
     * @param data faceOS提供的账号信息
     */
    void onAccountReceived(FaceOsData data);

    /**
     * 登录faceOS时的回调接口
     *
     * @param data faceOS提供的账号信息
     */
    void onLoginResponse(FaceOsData data);

    /**
     * 注销faceOS账号时的回调接口。
     *
     * @param data faceOS提供的账号信息
     */
    void onLogoutResponse(FaceOsData data);
}
