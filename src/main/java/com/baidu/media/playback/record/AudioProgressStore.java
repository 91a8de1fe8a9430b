package com.baidu.media.playback.record;

public class AudioProgressStore {
}
