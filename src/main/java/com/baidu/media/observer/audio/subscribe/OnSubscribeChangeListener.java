package com.baidu.media.observer.audio.subscribe;

public interface OnSubscribeChangeListener {
}
