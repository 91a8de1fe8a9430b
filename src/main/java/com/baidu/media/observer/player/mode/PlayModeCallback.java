package com.baidu.media.observer.player.mode;

public interface PlayModeCallback {
}
