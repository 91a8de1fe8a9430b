package com.baidu.media.playback.request;

public class MediaPlayHelper {
}
