package com.baidu.media.settings.music;

public class MusicQualityManager {
}
