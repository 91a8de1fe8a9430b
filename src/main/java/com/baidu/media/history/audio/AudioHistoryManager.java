package com.baidu.media.history.audio;

public class AudioHistoryManager {
}
