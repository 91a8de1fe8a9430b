package com.baidu.media.data.qqmusic.login;

public class QQMusicLoginApi {
}
