package com.baidu.media.bean.dto.qqmusic.home;

public class MusicBeanForPlayList {
}
