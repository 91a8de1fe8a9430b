package com.baidu.media.bean.vo;

/**
 * 描述： 歌曲数据
 */

public class MusicVo {

}
