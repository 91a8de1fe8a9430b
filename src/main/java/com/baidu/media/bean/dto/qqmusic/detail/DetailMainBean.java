package com.baidu.media.bean.dto.qqmusic.detail;

public class DetailMainBean {
}
