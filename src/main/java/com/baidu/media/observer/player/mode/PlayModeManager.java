package com.baidu.media.observer.player.mode;

public class PlayModeManager {
}
