package com.baidu.media.bean.dto;

public class MusicAlbumBean {
}
