package com.baidu.media.data.music;

public class MusicRepository {
}
