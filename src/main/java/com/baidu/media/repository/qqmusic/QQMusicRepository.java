package com.baidu.media.repository.qqmusic;

public class QQMusicRepository {
}
