package com.baidu.car.radio.sdk.net.http.music;

import c.c.f;
import c.c.t;
import c.c.y;

import com.baidu.car.radio.sdk.net.bean.music.LyricContent;
import com.baidu.car.radio.sdk.net.http.bean.DumiResult;
import com.baidu.car.radio.sdk.net.http.bean.QQMusicLoginQrCodeData;
import com.baidu.car.radio.sdk.net.http.bean.QQMusicLoginResult;
import com.baidu.car.radio.sdk.net.http.bean.QQMusicLoginScanResult;

import d.e_2;

/**
 * 音乐相关接口
 */
public interface MusicApi {
    /**
     * 登录用户信息
     *
     * @return 返回的用户登录信息
     */
    @f(a = "/v20161223/iov/userinfo")
    c.b_2<String> fetchUserInfo();

    /**
     * 登录二维码
     *
     * @param type 音乐平台
     * @return 返回二维码数据
     */
    @f(a = "/v20161223/iov/loginqrcode")
    e_2<DumiResult<QQMusicLoginQrCodeData>> fetchLoginQrCode(@t(a = "type") String type);

    /**
     * 获取开发者授权登录信息
     *
     * @param type    音乐平台
     * @param appAuth app授权码
     * @return 开发者登录信息
     */
    @f(a = "")
    e_2<DumiResult<QQMusicLoginResult>> login(@t(a = "type") String type,
                                              @t(a = "app_auth") String appAuth);

    /**
     * 登出用户
     *
     * @param token token数据
     * @return 由服务器返回的数据表示操作结果
     */
    @f(a = "/v20161223/iov/logout?version=V2")
    e_2<DumiResult<Object>> logout(@t(a = "token") String token);

    /**
     * 获取扫码结果
     *
     * @param authCode 登录凭证
     * @return 扫码结果
     */
    @f(a = "/v20161223/iov/authpoll")
    e_2<DumiResult<QQMusicLoginScanResult>> pollLoginScan(@t(a = "auth_code") String authCode);

    /**
     * 获取歌词
     *
     * @param lyricUrl 歌词url
     * @return 歌词
     */
    @f
    e_2<DumiResult<LyricContent>> fetchLyricByUrl(@y String lyricUrl);

    /**
     * 查询歌曲的歌词
     *
     * @param sourceId 歌曲ID
     * @return 歌曲歌词
     */
    @f(a = "/bot_iovmusic/api/getsonglyric")
    e_2<DumiResult<LyricContent>> fetchSongLyric(@t(a = "sourceId") String sourceId);
}
