package com.baidu.media.observer.player.progress;

public interface ProgressCallback {
}
