package com.baidu.media.observer.player.state;

public interface StateChangeCallback {
}
