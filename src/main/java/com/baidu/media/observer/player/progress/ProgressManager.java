package com.baidu.media.observer.player.progress;

public class ProgressManager {
}
