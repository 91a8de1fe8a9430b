package com.baidu.media.bean.dto.login.qqmusic;

public class QQUserInfoBean {
}
