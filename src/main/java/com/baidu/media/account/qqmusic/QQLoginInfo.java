package com.baidu.media.account.qqmusic;

public class QQLoginInfo {
}
