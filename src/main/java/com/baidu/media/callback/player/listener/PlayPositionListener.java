package com.baidu.media.callback.player.listener;

public interface PlayPositionListener {
}
