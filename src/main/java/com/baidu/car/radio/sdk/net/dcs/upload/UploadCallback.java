package com.baidu.car.radio.sdk.net.dcs.upload;

import com.baidu.car.radio.sdk.net.dcs.bean.Header;

/**
 * @ClassName UploadCallback
 * @Description 上传回调
 **/
public interface UploadCallback<T> {

    /**
     * 网络未连接
     */
    int UPLOAD_ERROR_NET_DISCONNECTED = -1;
    /**
     * 失败
     */
    int UPLOAD_ERROR_FAILED = -2;

    /**
     * requestId为空
     */
    int UPLOAD_ERROR_EMPTY_REQUEST_ID = -3;

    /**
     * -105 类型不匹配
     */
    int CODE_NOT_EXPECTED_TYPE = -105;
    /**
     * -106 需要登录百度账号
     */
    int CODE_REQUIRE_LOGIN_BAIDU = -106;
    /**
     * -107 需要登录QQ音乐账号
     */
    int CODE_REQUIRE_LOGIN_QQ_MUSIC = -107;
    /**
     * -108 需要登录喜马拉雅账号
     */
    int CODE_REQUIRE_LOGIN_XMLY = -108;
    /**
     * -109 需要登录酷我音乐账号
     */
    int CODE_REQUIRE_LOGIN_KW_MUSIC = -109;

    /**
     * 开始请求
     */
    void onStart();

    /**
     * 回复超时
     */
    void onTimeout(long id);

    /**
     * 回复指令
     */
    void onCommandReceived(Header header, T data);

    /**
     * 失败
     */
    void onFailed(int code, String text);

}
