package com.baidu.car.radio.sdk.core.api;

import com.baidu.car.radio.sdk.net.http.bean.XMLYQRCodeData;

/**
 * 喜马拉雅车机版接入线路api
 */
public interface IXimalayaApi {

    /**
     * 自动绑定token
     */
    void autoBind(CarRadioDataCallback<Boolean> callback);

    /**
     * 获取喜马拉雅绑定二维码
     */
    void loadBindQRCode(CarRadioDataCallback<XMLYQRCodeData> callback);

    /**
     * 闭环轮询请求
     *
     * @param ticket 每次扫描二维码前都需要重新获取的 ticket。
     * @return 是否停止轮询
     */
    boolean pollAuthResult(String ticket);

    /**
     * 获取脱敏手机号
     */
    void loadDesensitizedPhone(CarRadioDataCallback<String> callback);
}
