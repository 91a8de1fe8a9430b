package com.baidu.media.bean.dto;

public class AlbumSongBean {
}
